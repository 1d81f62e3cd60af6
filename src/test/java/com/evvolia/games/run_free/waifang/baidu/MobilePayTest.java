/*
 * Launches with operator code 46000. It checks that the chosen payment sdk is 2 and that the wait
 * dialog it shows has closed. It then taps item 0's empty slot in GamePrepare twice: the first
 * time unpaid, with the cancel toast and no items; the second time with a paid answer queued,
 * giving the success toast and 10 of item 0.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * With a China Mobile SIM (sdk 2): MM init closes its "please wait" dialog; an empty even item slot
 * in GamePrepare orders 10 of that item (SMS 1) through MM. Unpaid by default; the stand-in's paid
 * switch grants it.
 */
@RunWith(RobolectricTestRunner.class)
public class MobilePayTest {

	@Test
	public void anEmptyItemSlotOrdersTheItemThroughMm() {
		Device d = TitleSteps.launch("46000");
		assertEquals(2, Main.sdk);
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("请稍候...", shadowOf(wait).getMessage());
		assertFalse("MM init closed the dialog it opened", wait.isShowing());
		RunSteps.toGamePrepare(d);

		// The first order has no paid answer queued, so it ends cancelled.
		d.tap(80, 210);
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Device.runner().getItemCnt(0));

		SMSPurchase.answerNextOrderPaid();
		d.tap(80, 210);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals(10, Device.runner().getItemCnt(0));
	}
}
