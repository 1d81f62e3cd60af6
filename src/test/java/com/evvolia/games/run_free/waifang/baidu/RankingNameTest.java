/*
 * Checks the nickname dialog's input rules against the ranking server started by Device. One other
 * player is posted first, so the board has a known top row. An empty name and a 13-character name
 * each raise their toast and leave the dialog open. Cancel closes the dialog and keeps the default
 * GameUtil.USER_NAME. Cancel still uploads, so the board shows the other player and then this
 * device.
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

/** Nickname dialog: an empty or too long name is refused and the dialog stays; Cancel keeps the name and uploads. */
@RunWith(RobolectricTestRunner.class)
public class RankingNameTest {

	@Test
	public void badLengthsAreRefusedAndCancelStillUploads() throws Exception {
		Device.clearDeviceFiles();
		Device.startServer();
		Device d = Device.start("46000");
		d.realSleepPerFrame = 10;
		RankingTest.post("other-1", "Alpha", 500);
		String name = GameUtil.USER_NAME;
		TitleSteps.toMainMenu(d);

		d.tap(149, 385);
		AlertDialog dialog = RankingTest.waitDialog(d);
		EditText txt = (EditText) dialog.findViewById(R.id.txt);
		assertEquals(name, txt.getText().toString());
		txt.setText("");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// Thirteen characters, one more than the 12 the toast allows.
		txt.setText("abcdefghijklm");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("昵称不超过12个字符！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.cancle).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals("您取消了设置，将会有系统默认分配一个名字", ShadowToast.getTextOfLatestToast());
		// The wait ends only when no popup is up (-1) and the board has text, that is, when the
		// upload has been answered.
		assertTrue("upload answered", d.waitFor(5, () -> Device.popup() == -1 && !d.texts().isEmpty()));
		// The board flattens to name, rank, score triples: Alpha first with 500, then this
		// device's unchanged name twice at rank 2 with 0.
		assertEquals(Arrays.asList("Alpha", "1", "500", name, "2", "0", name, "2", "0"), d.texts());
		assertEquals(name, GameUtil.USER_NAME);
	}
}
