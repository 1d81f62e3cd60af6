/*
 * In the store's item tab, checks the ring prices of the x3 packs and the SMS-only x10 pack.
 * Bought for rings, each x3 pack in slots 1, 3, 5 and 7 adds 3 items. Their prices are 500, 500,
 * 600 and 1000, subtracted as a running total from 2600. Slot 0 offers its SMS even with 5000
 * rings. The last part checks that an item count cannot pass 9999.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;

import com.evvolia.games.run_free.scenes.SceneBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store's item tab (in the trial): the x3 packs sell for rings (500, 500, 600, 1000),
 * short of rings their SMS is offered; the x10 packs are SMS only; nothing is sold past 9999.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreItemTest {
	/**
	 * Screen centres of the eight item slots in two rows of four.
	 */
	static final float[][] SLOTS = {{76, 177}, {201, 177}, {326, 177}, {451, 177}, {76, 295}, {201, 295}, {326, 295}, {451, 295}};
	static final float[] BUY = {650, 440};

	@Test
	public void ringsBuyTheSmallPacks() {
		Device d = TitleSteps.launch("46000");
		TitleSteps.toStore(d);
		d.tap(285, 55); // item tab
		d.waitSeconds(0.5);

		select(d, 1); // grass x3
		TitleSteps.tapOffersSmsUnpaid(d, BUY[0], BUY[1], 2);
		assertEquals(0, SceneBase.mRunner.getItemCnt(1));

		SceneBase.mRunner.addRing(500 + 500 + 600 + 1000);
		int[] items = {1, 3, 5, 7};
		int[] prices = {500, 500, 600, 1000};
		// 2600 rings drop to 2100, 1600, 1000 and 0 over the four buys.
		int rings = 2600;
		for (int i = 0; i < 4; i++) {
			select(d, items[i]);
			d.tap(BUY[0], BUY[1]);
			rings -= prices[i];
			assertEquals(3, SceneBase.mRunner.getItemCnt(items[i]));
			assertEquals(rings, SceneBase.mRunner.getRing());
		}

		SceneBase.mRunner.addRing(5000);
		select(d, 0); // grass x10: SMS even with the rings
		TitleSteps.tapOffersSmsUnpaid(d, BUY[0], BUY[1], 1);
		assertEquals(0, SceneBase.mRunner.getItemCnt(0));
		assertEquals(5000, SceneBase.mRunner.getRing());

		// Slot 3 already holds 3, so adding 9993 brings it to 9996. One more x3 pack reaches
		// exactly 9999 for 500 rings, and 5000 - 500 = 4500.
		SceneBase.mRunner.addItem(3, 9996 - 3);
		select(d, 3);
		d.tap(BUY[0], BUY[1]);
		assertEquals(9999, SceneBase.mRunner.getItemCnt(3));
		assertEquals(4500, SceneBase.mRunner.getRing());
		d.waitSeconds(0.3);
		// A further pack would exceed 9999, so no items or rings move.
		d.tap(BUY[0], BUY[1]); // past 9999: refused
		assertEquals(9999, SceneBase.mRunner.getItemCnt(3));
		assertEquals(4500, SceneBase.mRunner.getRing());
	}

	private static void select(Device d, int slot) {
		d.tap(SLOTS[slot][0], SLOTS[slot][1]);
		d.waitSeconds(0.3);
	}
}
