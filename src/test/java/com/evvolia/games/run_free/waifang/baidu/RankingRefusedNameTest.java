/*
 * Starts a ranking server with one other player, then does a first opening where Cancel uploads
 * under the default name. Two further openings each upload without a dialog, shown by popup 6
 * appearing and then clearing. Together the three openings raise GameUtil.inRankCount to 3. The
 * rename button then sends a name containing a symbol. The server refuses it, a toast reports the
 * failure, and the old name stays in GameUtil.USER_NAME and on the board.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.evvolia.util.GameUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Later openings: each uploads by itself behind Popup 6; a new name with a symbol, asked through
 * "update name", is refused by the server and the old name comes back with its toast.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingRefusedNameTest {

	@Test
	public void laterOpeningsUploadAndAFlaggedNameIsRefused() throws Exception {
		Device.clearDeviceFiles();
		Device.startServer();
		Device d = Device.start("46000");
		d.realSleepPerFrame = 10;
		RankingTest.post("other-1", "Alpha", 500);
		String name = GameUtil.USER_NAME;
		TitleSteps.toMainMenu(d);

		d.tap(149, 385);
		RankingTest.waitDialog(d).findViewById(R.id.cancle).performClick();
		assertTrue(d.waitFor(5, () -> Device.popup() == -1 && !d.texts().isEmpty()));
		// Openings 2 and 3: close the board with the corner button, wait for the bare main menu,
		// and reopen. Each waits for popup 6 to show and then clear.
		for (int opening = 2; opening <= 3; opening++) {
			d.tap(760, 40);
			assertTrue(d.waitFor(2, () -> d.openUis().equals(Arrays.asList("MainMenu"))));
			d.tap(149, 385);
			assertTrue("uploads by itself", d.waitFor(2, () -> Device.popup() == 6));
			assertTrue(d.waitFor(5, () -> Device.popup() == -1));
		}
		assertEquals(3, GameUtil.inRankCount);

		// The rename button on the open board asks for the nickname again.
		d.tap(270, 250);
		AlertDialog dialog = RankingTest.waitDialog(d);
		((EditText) dialog.findViewById(R.id.txt)).setText("坏名字!");
		dialog.findViewById(R.id.ok).performClick();
		assertTrue(d.waitFor(5, () -> Device.popup() == 6));
		assertTrue(d.waitFor(5, () -> Device.popup() == -1));
		// The refusal toast is read one frame after the popup closes.
		d.frames(1);
		assertEquals("修改失败!(有敏感字符)", ShadowToast.getTextOfLatestToast());
		assertEquals(name, GameUtil.USER_NAME);
		// Elements 6 to 8 are the third name, rank, score triple: this device's old name at rank 2
		// with score 0.
		assertEquals(Arrays.asList(name, "2", "0"), d.texts().subList(6, 9));
	}
}
