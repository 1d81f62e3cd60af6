/*
 * Walks from the main menu through the store into GamePrepare with scripted taps, then checks how
 * the partner and item slots react to ownership and to paid or unpaid SMS orders. A paid answer is
 * queued with answerNextOrderPaid just before the tap that orders; with nothing queued, the order
 * is left unpaid. Once the run starts, each equipped item's count must drop by one while an
 * unequipped item keeps its count. The equipped life item must also raise the heart maximum to
 * three.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Item;
import com.evvolia.games.run_free.objects.Runner;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GamePrepare picks a hatched bird and the owned items; start runs and uses one of each item. */
@RunWith(RobolectricTestRunner.class)
public class GamePrepareTest {
	/** Centres of the bird slots (y 20) and of the item slots (two rows at y 160 and 280). */
	static final float[] BIRD_X = {141, 271, 401, 531, 661};
	/**
	 * ITEM[i] is the x, y tap point of slot i: 0 to 3 are the top row and 4 to 7 the bottom row.
	 */
	static final float[][] ITEM = {{81, 212}, {206, 212}, {331, 212}, {456, 212}, {81, 332}, {206, 332}, {331, 332}, {456, 332}};

	@Test
	public void aHatchedBirdAndOwnedItemsGoIntoTheRun() {
		Device d = RunSteps.launch();
		Runner r = Device.runner();
		hatchTheChickInTheStore(d);
		RunSteps.toGamePrepare(d);

		// Tapping a slot whose bird has not hatched leaves partner 0 selected.
		d.tap(BIRD_X[2], 72);
		assertEquals("the unhatched penguin is refused", 0, r.getPartnerIndex());
		d.tap(BIRD_X[1], 72);
		assertEquals("the hatched chick is picked", 1, r.getPartnerIndex());

		d.tap(ITEM[2][0], ITEM[2][1]);
		d.waitSeconds(1);
		// This slot is empty and its order gets no paid answer, so the count stays 0 and nothing
		// is equipped.
		assertEquals("an empty slot offers SMS 1; unpaid, nothing comes", 0, r.getItemCnt(Item.ITEM_WING0));
		assertFalse(r.getItem().isEquipItem(Item.ITEM_WING0));

		SMSPurchase.answerNextOrderPaid();
		d.tap(ITEM[0][0], ITEM[0][1]);
		// The grant is polled for up to 2 seconds rather than read at once after the tap.
		assertTrue("SMS 1 paid: 10 of the grass", d.waitFor(2, () -> r.getItemCnt(Item.ITEM_GRASS0) == 10));
		assertTrue(r.getItem().isEquipItem(Item.ITEM_GRASS0));

		SMSPurchase.answerNextOrderPaid();
		d.tap(ITEM[7][0], ITEM[7][1]);
		// Slot 7's order grants 3 each of GRASS1, WING1, POCKET1 and LIFE1, and all four are
		// equipped afterwards.
		assertTrue("SMS 2 paid: the bundle, 3 each of the odd items",
				d.waitFor(2, () -> r.getItemCnt(Item.ITEM_LIFE1) == 3));
		assertEquals(3, r.getItemCnt(Item.ITEM_GRASS1));

		// Tapping an owned item's slot moves the equip in that row from GRASS0 to GRASS1 and
		// spends no count.
		d.tap(ITEM[1][0], ITEM[1][1]);
		assertTrue("an owned item is equipped in its row", r.getItem().isEquipItem(Item.ITEM_GRASS1));
		assertFalse(r.getItem().isEquipItem(Item.ITEM_GRASS0));
		assertEquals("for free", 3, r.getItemCnt(Item.ITEM_GRASS1));
		for (int item : new int[]{Item.ITEM_WING1, Item.ITEM_POCKET1, Item.ITEM_LIFE1}) {
			assertTrue(r.getItem().isEquipItem(item));
		}

		RunSteps.startFromPrepare(d);
		RunSteps.passTutorial(d);
		RunSteps.waitRunning(d);
		assertEquals("the chick runs along", 1, r.getPartnerIndex());
		// Each equipped item goes from 3 to 2 when the run starts. GRASS0 was unequipped by the
		// GRASS1 tap, so it stays at 10.
		assertEquals("one of each equipped item is used", 2, r.getItemCnt(Item.ITEM_GRASS1));
		assertEquals(2, r.getItemCnt(Item.ITEM_WING1));
		assertEquals(2, r.getItemCnt(Item.ITEM_POCKET1));
		assertEquals(2, r.getItemCnt(Item.ITEM_LIFE1));
		assertEquals("the grass not equipped is kept", 10, r.getItemCnt(Item.ITEM_GRASS0));
		assertEquals("the bandage gives a third heart", 3, r.getLifeMax());
		assertEquals(3, r.getLife());
	}

	/** Main menu Store, bird tab, arrow to the chick, hatch without rings -> SMS 4 (paid), close. */
	private static void hatchTheChickInTheStore(Device d) {
		d.tap(480, 400);
		RunSteps.waitShown(d, "Store");
		d.tap(350, 210);
		d.waitSeconds(0.5);
		SMSPurchase.answerNextOrderPaid();
		d.tap(120, 415);
		// The wait is on partner 1's hatch flag, not a fixed time; the extra 1.5 s follows before
		// close is tapped.
		assertTrue("the chick hatches", d.waitFor(2, () -> Device.runner().getPartner(1).isCompleteHatch()));
		d.waitSeconds(1.5);
		d.tap(760, 40);
		assertTrue("store closed", d.waitFor(2, () -> !d.openUis().contains("Store")));
		RunSteps.waitShown(d, "MainMenu");
	}
}
