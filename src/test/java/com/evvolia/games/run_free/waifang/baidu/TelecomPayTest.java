/*
 * Writes a finished-trial save file before launch, walks to the world map's start button and
 * checks that it opens the full-version offer instead of GamePrepare. The offer is then tapped
 * twice, first unpaid and then after arming a paid answer. Static SmsInfo flags and the runner's
 * item counts show the outcome. The device files are wiped before and after, so the saved purchase
 * never reaches another test.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.pay.SmsInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import cn.egame.terminal.smspay.EgamePay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * With a China Telecom SIM (sdk 0): once the Town trial missions are done, the world-map start
 * offers the full version (SMS 0) through eGame. Unpaid by default; the stand-in's paid switch unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class TelecomPayTest {

	@Test
	public void theFullVersionOfferBillsThroughEgame() throws IOException {
		// The save must be written after the wipe and before launch, or the game would read a
		// fresh trial file.
		Device.clearDeviceFiles();
		trialFinishedOnThisDevice();
		Device d = TitleSteps.toMainMenu("46003");
		assertEquals(0, Main.sdk);
		TitleSteps.toWorldMap(d);
		d.tap(690, 90);
		d.waitSeconds(2);
		d.tap(140, 440);
		d.waitSeconds(2);
		assertTrue("the trial is over: start opens the full-version offer", SmsInfo.isOpenVerify);
		assertFalse(d.openUis().contains("GamePrepare"));

		// No paid answer is armed yet, so the order is cancelled: the cancel toast shows, the
		// full-version flag stays false and no items are given.
		d.tap(290, 418);
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
		assertFalse(SmsInfo.zhengban);
		assertEquals(1, SmsInfo.showBg);
		assertEquals(0, Device.runner().getItemCnt(1));

		EgamePay.answerNextOrderPaid();
		d.tap(290, 418);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertTrue(SmsInfo.zhengban);
		// The full version grants 3 each of items 1, 3, 5 and 7.
		for (int item : new int[] {1, 3, 5, 7}) {
			assertEquals(3, Device.runner().getItemCnt(item));
		}
		// After buying, the game returns to a bare MainMenu with loading finished, within 5.
		assertTrue(d.waitFor(5, () -> d.openUis().equals(Arrays.asList("MainMenu")) && !d.isLoading()));
	}

	/** The purchase was saved in the machine-wide rank/trial file; other tests must not start bought. */
	@After
	public void forgetThePurchase() {
		Device.clearDeviceFiles();
	}

	/** The rank/trial file as the game leaves it after the Town trial missions: no ranks, trial over, not bought. */
	private static void trialFinishedOnThisDevice() throws IOException {
		File dir = new File("/data/data/" + Device.PACKAGE);
		dir.mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "run")))) {
			// Sixteen zero ints at 4 bytes each, then two false booleans at 1 byte each, make a
			// 66-byte file.
			for (int i = 0; i < 16; i++) {
				out.writeInt(0);
			}
			out.writeBoolean(false);
			out.writeBoolean(false);
		}
	}
}
