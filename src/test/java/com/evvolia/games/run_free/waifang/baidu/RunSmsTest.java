/*
 * In the full version, tests the two SMS orders a run offers: the heart refill (SMS 8) and the
 * revive (SMS 7). Each is tried once unpaid, where nothing is granted, and once paid. The order
 * helper taps, lets two frames pass, then pauses and resumes the activity as the order screen
 * would. The pause UI must close after that. The paid refill raises hearts to 4 of 4. The paid
 * revive keeps the run score and refills the hearts once the runner is tapped back into motion.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.pay.SmsInfo;

import mm.sms.purchasesdk.SMSPurchase;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the full version (China Mobile): with one heart left the blinking refill button orders
 * SMS 8 (4 hearts); on death the revive offer's OK orders SMS 7 (full hearts, the score kept,
 * running on). Unpaid, nothing is granted and the pause closes once the game is back from the order.
 */
@RunWith(RobolectricTestRunner.class)
public class RunSmsTest {
	/**
	 * Screen positions of the refill button and of the revive offer's OK.
	 */
	static final float[] REFILL = {720, 200};
	static final float[] OK = {290, 330};

	@Test
	public void refillAndReviveAreGrantedWhenPaid() {
		Device d = RunSteps.launchFullVersion();
		RunSteps.toGamePrepare(d);
		RunSteps.startFromPrepare(d);
		RunSteps.passTutorial(d);
		RunSteps.waitRunning(d);
		Runner r = Device.runner();

		// Plays until one heart remains and the refill button is visible.
		assertTrue("one heart left", RunSteps.play(d, 3000, false, () -> r.getLife() == 1 && lifeButton()));
		order(d, REFILL, false);
		assertEquals(8, SmsInfo.smsId);
		// SmsInfo.smsId records the order even when unpaid, while the hearts stay unchanged.
		assertEquals(1, r.getLife());
		assertTrue("the button still blinks", d.waitFor(1, RunSmsTest::lifeButton));
		order(d, REFILL, true);
		assertEquals(4, r.getLifeMax());
		assertEquals(4, r.getLife());

		int score = dieToTheOffer(d);
		order(d, OK, false);
		assertEquals(7, SmsInfo.smsId);
		// The unpaid revive lets the run end, and the result screen follows.
		RunSteps.stopPlaying(d);
		RunSteps.waitResult(d);
		// This run may or may not beat the best, so the popup is dismissed only if it shows.
		if (RunSteps.shows(d, RunSteps.NEW_RECORD)) {
			d.tap(510, 330);
		}

		RunSteps.retry(d);
		score = dieToTheOffer(d);
		order(d, OK, true);
		assertTrue("revived", d.waitFor(1, () -> !r.isDeath()));
		assertEquals("revived, the score kept", score, r.getRunScore());
		RunSteps.press(d, RunSteps.RIGHT); // the revived runner stands until a tap
		RunSteps.waitRunning(d);
		assertEquals("full hearts", r.getLifeMax(), r.getLife());
		assertFalse(d.openUis().contains("RunResultUI"));
	}

	/** Stops playing until the runner is down and the revive offer shows; the score at death. */
	private static int dieToTheOffer(Device d) {
		// Up to 60 seconds of frames without input lets the runner die.
		assertTrue("revive offer", d.waitFor(60, () -> d.openUis().contains("PauseUI")));
		RunSteps.waitShown(d, "PauseUI");
		assertTrue(RunSteps.shows(d, "即刻满血原地复活"));
		return Device.runner().getRunScore();
	}

	/**
	 * A tap that orders an SMS answered as given; the carrier's order screen covers the game and
	 * the game comes back to the foreground; the pause is gone then.
	 */
	private static void order(Device d, float[] p, boolean paid) {
		// Arming a paid answer affects only the next order; an unpaid order needs no setup.
		if (paid) {
			SMSPurchase.answerNextOrderPaid();
		}
		d.tap(p[0], p[1]);
		d.frames(2);
		// Pausing and resuming the controller reproduces the game leaving the foreground for the
		// order screen and coming back.
		d.controller.pause().resume();
		assertTrue("the pause closes", d.waitFor(1, () -> !d.openUis().contains("PauseUI")));
	}

	private static boolean lifeButton() {
		// mUiSprites is a static array in RunningUI, read by reflection; the refill button's
		// sprite shows its blinking state.
		Shape[] sprites = TitleSteps.field(RunningUI.class, "mUiSprites");
		return sprites[RunningUI.UI_RECOVER_LIFE00].isVisible();
	}
}
