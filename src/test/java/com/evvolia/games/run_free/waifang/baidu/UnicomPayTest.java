/*
 * Launches with a Unicom SIM and taps an empty item slot in GamePrepare twice, first with the
 * order answered unpaid, then with a paid answer armed. The toast and the counts of items 1, 3, 5
 * and 7 show the result: 0 each after the cancel, 3 each after the payment.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;

import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * With a China Unicom SIM (sdk 1): an empty odd item slot in GamePrepare orders the item bundle
 * (SMS 2) through Unicom's Utils. Unpaid by default; the stand-in's paid switch grants it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnicomPayTest {

	@Test
	public void anEmptyItemSlotOrdersTheBundleThroughUnicom() {
		Device d = TitleSteps.launch("46001");
		assertEquals(1, Main.sdk);
		RunSteps.toGamePrepare(d);

		d.tap(200, 210);
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
		for (int item : new int[] {1, 3, 5, 7}) {
			assertEquals(0, Device.runner().getItemCnt(item));
		}

		Utils.answerNextOrderPaid();
		d.tap(200, 210);
		assertEquals("购买成功。", ShadowToast.getTextOfLatestToast());
		for (int item : new int[] {1, 3, 5, 7}) {
			assertEquals(3, Device.runner().getItemCnt(item));
		}
	}
}
