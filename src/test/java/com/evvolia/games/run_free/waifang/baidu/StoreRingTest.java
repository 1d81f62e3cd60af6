/*
 * In the store's ring tab, checks the three ring packs, ordered as SMS 9 to 11. The tab opens on
 * index 2, the 9000 pack. An unpaid order adds nothing. The arrows move over indices 0 to 2 and
 * stop at both ends. Each paid order adds its pack, for running totals of 2000, 7000 and 16000.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;

import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.ui.Store;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store's ring tab (China Mobile, trial) opens on the 9000 pack; the arrows choose the
 * 2000/5000/9000 packs and stop there; tapping the ring image orders the pack's SMS (9-11), which
 * adds the rings only when paid.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRingTest {
	static final float[] LEFT = {100, 260};
	static final float[] RIGHT = {680, 260};
	static final float[] RINGS = {400, 300};

	@Test
	public void ringPacksAddRingsWhenPaid() {
		Device d = TitleSteps.launch("46000");
		TitleSteps.toStore(d);
		d.tap(388, 55); // ring tab
		d.waitSeconds(0.5);
		assertEquals("opens on the 9000 pack", 2, selected());

		TitleSteps.tapOffersSmsUnpaid(d, RINGS[0], RINGS[1], 11);
		assertEquals(0, SceneBase.mRunner.getRing());

		int[] rings = {2000, 5000, 9000};
		int total = 0;
		// Two left taps reach index 0; the third lands where the arrow no longer shows and changes
		// nothing.
		tap(d, LEFT);
		tap(d, LEFT);
		tap(d, LEFT); // the left arrow is gone at the first pack
		for (int pack = 0; pack < 3; pack++) {
			assertEquals(pack, selected());
			// Only the next order is answered as paid, so each pack needs its own arming.
			SMSPurchase.answerNextOrderPaid();
			tap(d, RINGS);
			total += rings[pack];
			assertEquals(total, SceneBase.mRunner.getRing());
			// After the last pack, the right tap does nothing, so the selection stays at 2.
			tap(d, RIGHT);
		}
		assertEquals("the right arrow is gone at the 9000 pack", 2, selected());
	}

	private static void tap(Device d, float[] p) {
		d.tap(p[0], p[1]);
		d.waitSeconds(0.3);
	}

	private static int selected() {
		return TitleSteps.<Integer>field(Store.class, "mSelectUnit");
	}
}
