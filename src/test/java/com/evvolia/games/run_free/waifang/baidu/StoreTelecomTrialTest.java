/*
 * Drives the store in the Telecom trial by tapping screen coordinates on a launched device, then
 * checks the runner's rings, hatch, selected runner and item counts after each refused or accepted
 * purchase.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.scenes.SceneBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With a China Telecom SIM: in the trial the store offers no SMS (it points to the Town
 * missions instead) and sells colours and items not even for rings; hatching for rings stays.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTelecomTrialTest {

	@Test
	public void theTelecomTrialStoreSellsOnlyHatchingForRings() {
		Device d = TitleSteps.launch("46003");
		assertEquals(0, Main.sdk);
		TitleSteps.toStore(d);

		d.tap(350, 210); // bird 1
		d.waitSeconds(0.3);
		refused(d, 130, 416); // hatch without rings
		assertEquals(0, SceneBase.mRunner.getPartner(1).getHatch());
		// 10250 rings minus the hatch leaves the 10000 checked below, so one hatch step of 25
		// costs 250 rings here.
		SceneBase.mRunner.addRing(10250);
		d.tap(130, 416);
		assertEquals(25, SceneBase.mRunner.getPartner(1).getHatch());
		assertEquals(10000, SceneBase.mRunner.getRing());
		d.waitSeconds(1.5);

		d.tap(180, 60); // cat tab
		d.waitSeconds(0.5);
		d.tap(201, 177);
		d.waitSeconds(0.3);
		refused(d, 650, 440); // apply
		assertEquals(0, SceneBase.mRunner.getRunnerIndex());

		d.tap(285, 55); // item tab
		d.waitSeconds(0.5);
		d.tap(201, 177); // grass x3
		d.waitSeconds(0.3);
		refused(d, 650, 440); // buy
		assertEquals(0, SceneBase.mRunner.getItemCnt(1));
		assertEquals(10000, SceneBase.mRunner.getRing());
	}

	/**
	 * Taps a purchase button and expects the refusal: popup 3 with the Town-missions message,
	 * closed by OK, after which no popup (-1) remains.
	 */
	private static void refused(Device d, float x, float y) {
		d.tap(x, y);
		d.waitSeconds(0.5);
		assertEquals(3, Device.popup());
		assertTrue(d.texts().contains("请先在城镇关卡中完成两个 体验任务之后再进行购买！"));
		d.tap(399, 330); // OK
		assertEquals(-1, Device.popup());
		d.waitSeconds(0.3);
	}
}
