/*
 * Plays one trial session. At first, the pause buy and the world map's gift panel both order the
 * cheap bundle; the bundle is then bought from the gift panel. In a second run, both places switch
 * to a single-item order. SmsInfo's static smsId and oneCount record the last order and how many
 * times the bundle was bought. assertBundle checks the four bundle items together.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.pay.SmsInfo;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the trial (China Mobile): until the 0.1-yuan bundle (SMS 12) has been bought once, the
 * pause panel's buy and the world map's gift panel after a result both order it; once bought, with
 * the bundle's items held, the pause panel and the gift panel sell a missing even item (SMS 1).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftOfferTest {
	/**
	 * Tap points shared with GiftItemTest: the in-run menu button and the pause panel's buy
	 * button.
	 */
	static final float[] MENU = {24, 23};
	static final float[] PAUSE_BUY = {510, 340};
	/**
	 * The items the paid bundle grants, 3 of each.
	 */
	static final int[] BUNDLE = {1, 3, 5, 7};

	@Test
	public void theBundleIsGrantedWhenPaid() {
		Device d = RunSteps.launchIntoRun();
		Runner r = Device.runner();

		d.tap(MENU[0], MENU[1]);
		RunSteps.waitShown(d, "PauseUI");
		TitleSteps.tapOffersSmsUnpaid(d, PAUSE_BUY[0], PAUSE_BUY[1], 12);
		// Unpaid: no bundle item is granted and oneCount stays 0.
		assertBundle(r, 0);
		assertEquals(0, SmsInfo.oneCount);

		d.tap(720, 70); // resume
		toWorldMapAfterResult(d);
		// The panel is recognised by its exact text, so any change to that text breaks this check.
		assertTrue("the gift panel", RunSteps.shows(d, "需发送一条短信，0.1元/条"));
		SMSPurchase.answerNextOrderPaid();
		d.tap(290, 410);
		d.frames(5);
		assertEquals(12, SmsInfo.smsId);
		assertEquals(1, SmsInfo.oneCount);
		assertBundle(r, 3);

		d.tap(690, 90); // Town
		RunSteps.waitShown(d, "WorldMapUI");
		d.tap(140, 440);
		RunSteps.waitShown(d, "GamePrepare");
		RunSteps.startFromPrepare(d);
		RunSteps.passTutorial(d);
		RunSteps.waitRunning(d);
		// Grass is read after the run has started, so the expected +10 is counted from whatever is
		// left at that moment.
		int grass = r.getItemCnt(0);
		d.tap(MENU[0], MENU[1]);
		RunSteps.waitShown(d, "PauseUI");
		SMSPurchase.answerNextOrderPaid();
		d.tap(PAUSE_BUY[0], PAUSE_BUY[1]);
		d.frames(5);
		assertEquals(1, SmsInfo.smsId);
		assertEquals("10 grass", grass + 10, r.getItemCnt(0));

		d.tap(720, 70); // resume
		toWorldMapAfterResult(d);
		TitleSteps.tapOffersSmsUnpaid(d, 290, 410, 1); // the gift panel sells a missing even item too
	}

	private static void toWorldMapAfterResult(Device d) {
		RunSteps.stopPlaying(d);
		RunSteps.waitResult(d);
		// A new record brings up an extra panel that has to be dismissed before the world map
		// button can be hit; without a record, this step is skipped.
		if (RunSteps.shows(d, RunSteps.NEW_RECORD)) {
			d.tap(510, 330);
		}
		d.tap(420, 428); // result: world map
		// Waits for both the title scene and the end of loading, since WorldMapUI opens on
		// SceneTitle.
		assertTrue("world map", d.waitFor(10, () -> "SceneTitle".equals(d.sceneName()) && !d.isLoading()));
		RunSteps.waitShown(d, "WorldMapUI");
	}

	private static void assertBundle(Runner r, int count) {
		for (int item : BUNDLE) {
			assertEquals("item " + item, count, r.getItemCnt(item));
		}
	}
}
