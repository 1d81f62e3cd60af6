/*
 * In the store's bird tab, checks bird selection, hatching and training. The arrows wrap over five
 * birds, indices 0 to 4. Bird 1 starts unhatched. Four hatch taps at 250 rings each take it from 0
 * to 100 %, and the tab then switches to training, which costs 1000 for one level. Without rings,
 * the upgrade tap offers SMS 4 for a hatch and SMS 5 for training. Selection is read from the
 * static Store.mSelectUnit and the tab state from the instance field mState.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;

import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.ui.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store's bird tab (from the main menu, in the trial): the arrows pick the bird (wrapping),
 * hatching adds 25 % for the bird's price times 25, training adds 1 for its training price; short
 * of rings, the hatch or training SMS is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHatchTest {
	static final float[] LEFT = {50, 210}, RIGHT = {350, 210}, UPGRADE = {130, 416};

	@Test
	public void ringsHatchAndTrainABird() {
		Device d = TitleSteps.launch("46000");
		TitleSteps.toStore(d);
		Store store = TitleSteps.field(d.scene(), "mStore");
		assertEquals(0, selected());
		assertEquals(Store.UI_STATE_BIRD_TRAINING, state(store));

		tap(d, LEFT);
		assertEquals("left of the first is the last", 4, selected());
		tap(d, RIGHT);
		tap(d, RIGHT);
		assertEquals(1, selected());
		assertEquals(Store.UI_STATE_BIRD_HATCH, state(store));

		Partner chick = SceneBase.mRunner.getPartner(1);
		// With zero rings, the upgrade tap offers SMS 4 and hatches nothing.
		TitleSteps.tapOffersSmsUnpaid(d, UPGRADE[0], UPGRADE[1], 4);
		assertEquals(0, chick.getHatch());

		// Exactly enough for four hatches and one training level: 1000 + 1000 = 2000.
		SceneBase.mRunner.addRing(4 * 250 + 1000);
		for (int i = 1; i <= 4; i++) {
			tap(d, UPGRADE);
			// Worked example: after the second tap, the hatch is 50 and 2000 - 500 = 1500 rings
			// remain.
			assertEquals(25 * i, chick.getHatch());
			assertEquals(2000 - 250 * i, SceneBase.mRunner.getRing());
			d.waitSeconds(1.5);
		}
		assertEquals("hatched: training", Store.UI_STATE_BIRD_TRAINING, state(store));

		tap(d, UPGRADE);
		assertEquals(1, chick.getTraining());
		assertEquals(0, SceneBase.mRunner.getRing());
		d.waitSeconds(1.5);
		// The training took the rings down to 0, so a second training tap offers SMS 5 instead.
		TitleSteps.tapOffersSmsUnpaid(d, UPGRADE[0], UPGRADE[1], 5);
		assertEquals(1, chick.getTraining());
	}

	private static void tap(Device d, float[] at) {
		d.tap(at[0], at[1]);
		d.waitSeconds(0.3);
	}

	private static int selected() {
		return TitleSteps.<Integer>field(Store.class, "mSelectUnit");
	}

	private static int state(Store store) {
		return TitleSteps.<Integer>field(store, "mState");
	}
}
