/*
 * In the store's cat tab, checks that a colour costs 1000 rings. With 999 rings, SMS 6 is offered
 * and nothing changes. The colour being worn has no apply button, so a second tap spends nothing.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;

import com.evvolia.games.run_free.scenes.SceneBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store's cat tab (in the trial): a colour is applied for 1000 rings; short of rings the
 * colour SMS is offered; the colour worn has no apply button.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCatTest {

	@Test
	public void ringsDyeTheCat() {
		Device d = TitleSteps.launch("46000");
		TitleSteps.toStore(d);
		d.tap(180, 60); // cat tab
		d.waitSeconds(0.5);
		d.tap(201, 177); // colour 1
		d.waitSeconds(0.3);

		SceneBase.mRunner.addRing(999);
		TitleSteps.tapOffersSmsUnpaid(d, 650, 440, 6);
		assertEquals(0, SceneBase.mRunner.getRunnerIndex());
		assertEquals(999, SceneBase.mRunner.getRing());

		// 999 + 1001 = 2000, and applying takes 1000, leaving 1000.
		SceneBase.mRunner.addRing(1001);
		d.tap(650, 440); // apply
		assertEquals(1, SceneBase.mRunner.getRunnerIndex());
		assertEquals(1000, SceneBase.mRunner.getRing());
		d.waitSeconds(0.3);
		d.tap(650, 440); // worn now: no button
		assertEquals(1000, SceneBase.mRunner.getRing());

		d.tap(451, 177); // colour 3
		d.waitSeconds(0.3);
		d.tap(650, 440);
		assertEquals(3, SceneBase.mRunner.getRunnerIndex());
		// Colour 3 also costs 1000, so the remaining 1000 reaches 0.
		assertEquals(0, SceneBase.mRunner.getRing());
	}
}
