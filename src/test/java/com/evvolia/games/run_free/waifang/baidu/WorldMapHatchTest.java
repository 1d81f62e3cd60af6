/*
 * Buys the full version, opens locked maps' popups on the world map and taps each map's egg. With
 * too few rings, the hatch is refused and the hatch SMS is offered. With enough rings, the bird
 * hatches and the price is deducted. Waits after the purchase count game frames, and the partner's
 * hatch and the runner's rings are read after each step.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.ui.WorldMapUI;
import com.evvolia.pay.SmsInfo;

import java.util.Arrays;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the full version: a locked map's popup shows the unlock case; its egg hatches the map's
 * bird for rings (Store's hatch price times the part left), or, when rings are short, offers the
 * hatch SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldMapHatchTest {

	@Test
	public void theUnlockCaseHatchesForRingsOrOffersTheSms() {
		Device d = TitleSteps.launch("46000");
		buyFullVersion(d);
		// From here on the game's frames sleep 100 ms each (the verify panel's flag stays set), so waits count frames.

		TitleSteps.toWorldMap(d);
		WorldMapUI map = TitleSteps.field(d.scene(), "mWorldMapUI");
		Partner chick = SceneBase.mRunner.getPartner(1);
		assertEquals(0, chick.getHatch());
		d.tap(530, 250); // map 1, locked: its popup opens with the unlock case
		d.frames(60);
		assertTrue(map.isState(WorldMapUI.UI_STATE_OPEN_UNLOCK_CASE));

		d.tap(486, 324); // egg
		d.frames(30);
		assertEquals(4, Device.popup());
		assertTrue(d.texts().contains("1,000环币")); // 10 rings for each of 100 %
		d.tap(289, 330); // YES without the rings
		d.frames(30);
		assertEquals(5, Device.popup());
		// The SMS answers unpaid, so the chick stays unhatched.
		TitleSteps.tapOffersSmsUnpaid(d, 289, 330, 4); // YES to the hatch SMS
		assertEquals(0, chick.getHatch());

		SceneBase.mRunner.addRing(1500);
		d.tap(486, 324);
		d.frames(30);
		d.tap(289, 330);
		d.frames(60);
		// With 1500 rings the 1,000 price leaves 500, and the chick hatches fully to 100.
		assertEquals(100, chick.getHatch());
		assertEquals(500, SceneBase.mRunner.getRing());
		d.tap(486, 324); // a hatched bird's egg is gone
		d.frames(30);
		assertEquals(-1, Device.popup());

		d.tap(398, 70); // popup close
		d.frames(30);
		d.tap(350, 420); // map 2, locked
		d.frames(60);
		assertEquals(2, map.getSelMap());
		d.tap(486, 324);
		d.frames(30);
		// Only 500 rings remain against the 1,900 price, so YES leads to the SMS offer again, this
		// time answered paid.
		assertTrue(d.texts().contains("1,900环币"));
		d.tap(289, 330);
		d.frames(30);
		SMSPurchase.answerNextOrderPaid();
		d.tap(289, 330);
		d.frames(60);
		assertEquals("the paid SMS hatches at once", 100, SceneBase.mRunner.getPartner(2).getHatch());
		// The paid SMS takes no rings, so 500 remain.
		assertEquals(500, SceneBase.mRunner.getRing());
	}

	/**
	 * The trial is over (its Town missions done), so start offers the full version; the purchase
	 * answers unpaid first, then paid.
	 */
	private static void buyFullVersion(Device d) {
		// Clears the static trial flag directly in place of playing the Town missions, so start
		// opens the verify panel instead of GamePrepare.
		SmsInfo.isTryGame = false;
		TitleSteps.toWorldMap(d);
		d.tap(690, 90); // Town
		d.waitSeconds(1);
		d.tap(220, 410); // start
		d.waitSeconds(1);
		assertTrue(SmsInfo.isOpenVerify);
		assertFalse(d.openUis().contains("GamePrepare"));
		// No paid answer is armed, so this first pay tap leaves the game unbought.
		d.tap(294, 419); // pay
		d.waitSeconds(1);
		assertFalse(SmsInfo.zhengban);
		SMSPurchase.answerNextOrderPaid();
		d.tap(294, 419);
		// Waits until the purchase is recorded and the game is back on a bare MainMenu.
		assertTrue(d.waitFor(5, () -> SmsInfo.zhengban && d.openUis().equals(Arrays.asList("MainMenu"))));
		d.waitSeconds(1);
	}
}
