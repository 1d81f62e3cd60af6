/*
 * In GamePrepare, it buys the bundle with a paid answer and leaves a 10-pocket order unpaid. It
 * then starts a run and opens the pause panel. The gift buy is tried first unpaid and then paid,
 * and the counts of items 0 and 4 show that it grants grass rather than repeating the pocket
 * order.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;

import com.evvolia.games.run_free.objects.Runner;

import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With a Unicom SIM (trial): with the bundle's items held when the run opens, the pause panel's
 * gift is the first missing even item, grass (item 0); its buy orders 10 of it (SMS 1), whatever
 * item the order before was for.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftItemTest {

	@Test
	public void thePauseGiftGrantsItsOwnItem() {
		Device d = TitleSteps.launch("46001");
		RunSteps.toGamePrepare(d);
		Utils.answerNextOrderPaid();
		d.tap(200, 210); // empty slot of item 1: the bundle (SMS 2), paid
		// This unpaid pocket order is the last order placed before the run, the one the pause buy
		// must not repeat.
		TitleSteps.tapOffersSmsUnpaid(d, 80, 330, 1); // empty slot of item 4: 10 pockets, unpaid
		RunSteps.startFromPrepare(d);
		RunSteps.passTutorial(d);
		RunSteps.waitRunning(d);
		Runner r = Device.runner();

		d.tap(GiftOfferTest.MENU[0], GiftOfferTest.MENU[1]);
		RunSteps.waitShown(d, "PauseUI");
		TitleSteps.tapOffersSmsUnpaid(d, GiftOfferTest.PAUSE_BUY[0], GiftOfferTest.PAUSE_BUY[1], 1);
		assertEquals(0, r.getItemCnt(0));
		Utils.answerNextOrderPaid();
		d.tap(GiftOfferTest.PAUSE_BUY[0], GiftOfferTest.PAUSE_BUY[1]);
		// Five frames let the paid answer be applied before the counts are read.
		d.frames(5);
		assertEquals("10 grass", 10, r.getItemCnt(0));
		assertEquals("no pockets", 0, r.getItemCnt(4));
	}
}
