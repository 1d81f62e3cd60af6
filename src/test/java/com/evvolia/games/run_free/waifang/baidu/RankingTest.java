/*
 * Checks the first ranking opening: the nickname dialog, the upload, the board in server order,
 * the success toast and the saved name. Before the game runs, four scores are posted straight to
 * the server, one of them under this device's IMEI. That score is the one the game reads back as
 * its best distance. The waitDialog and post helpers are shared with the other ranking tests.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The first ranking opening asks the nickname, uploads it and shows the board the server ranked. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	@Test
	public void theFirstOpeningNamesThePlayerAndShowsTheRankedBoard() throws Exception {
		Device.clearDeviceFiles();
		Device.startServer();
		Device d = Device.start("46000");
		d.realSleepPerFrame = 10;
		post("other-1", "Alpha", 500);
		post("other-2", "Beta", 300);
		post("other-3", "Gamma", 100);
		// Because this device's IMEI carries score 50, the renamed Tester01 appears fourth with
		// 50, and getHighDst reads 50 back from the server.
		post(GameUtil.IMEI, GameUtil.USER_NAME, 50); // this device's best from an earlier game
		TitleSteps.toMainMenu(d);

		d.tap(149, 385);
		AlertDialog dialog = waitDialog(d);
		((EditText) dialog.findViewById(R.id.txt)).setText("Tester01");
		dialog.findViewById(R.id.ok).performClick();
		assertTrue("upload answered", d.waitFor(5, () -> Device.popup() == -1 && !d.texts().isEmpty()));

		assertEquals(Arrays.asList("Alpha", "1", "500", "Beta", "2", "300", "Gamma", "3", "100", "Tester01", "4", "50"),
				d.texts());
		// One more frame before reading the success toast.
		d.frames(1);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// The new name is stored in the USER_INFO data file.
		assertEquals("Tester01", IOUtil.loadDataFile(d.act, "USER_INFO"));
		assertEquals(50, Device.runner().getHighDst());
	}

	/**
	 * Runs frames for up to 2 seconds until the latest AlertDialog exists and is showing, then
	 * returns it. Otherwise the assertion fails the test.
	 */
	static AlertDialog waitDialog(Device d) {
		assertTrue("nickname dialog shows", d.waitFor(2, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Posts a player's best score to the ranking stand-in as the game does. */
	static void post(String imei, String name, int score) throws Exception {
		// name_old equals name_new, so the post sets a score without renaming. Every value is
		// form-encoded as UTF-8 so that names with any characters survive.
		String form = "imei=" + enc(imei) + "&operator=CMCC&rate=800x480&channel=FeiLiu&gameId=MiaoXingRenPaoKu"
				+ "&name_old=" + enc(name) + "&name_new=" + enc(name) + "&score=" + score;
		// The server address comes from the rank.url system property, the same one the game uses.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("rank.url")).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Only a 200 reply counts. Closing the response stream ends the exchange before the next
		// post.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}
}
