/*
 * Points the ranking URL at a port where nothing listens, so the upload after the nickname dialog
 * fails. It then checks that the waiting popup 6 gives way to popup 7 over an empty board. Ranking
 * times out on the wall clock, not on frames, so the wait uses real seconds. The rank.url property
 * must be set before Device.start for the game to use the dead address.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the ranking server down: the upload fails and the '更新排行榜失败' popup (7) shows over an empty board. */
@RunWith(RobolectricTestRunner.class)
public class RankingOfflineTest {

	@Test
	public void aFailedUploadShowsPopup7() throws Exception {
		Device.clearDeviceFiles();
		int closedPort;
		// Port 0 picks a free port, and closing the socket at once leaves nothing listening, so
		// connections to it are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		System.setProperty("rank.url", "http://127.0.0.1:" + closedPort + "/ttkp2/ttkp2Service");
		Device d = Device.start("46000");
		d.realSleepPerFrame = 10;
		TitleSteps.toMainMenu(d);

		d.tap(149, 385);
		AlertDialog dialog = RankingTest.waitDialog(d);
		((EditText) dialog.findViewById(R.id.txt)).setText("Tester01");
		dialog.findViewById(R.id.ok).performClick();
		d.frames(2);
		// Two frames after OK, the upload is in progress behind popup 6.
		assertEquals(6, Device.popup());
		assertTrue("failure popup", waitRealSeconds(d, 8, () -> Device.popup() == 7));
		assertEquals(Arrays.asList("MainMenu", "Ranking", "Popup7"), d.openUis());
		// No rows at all: the failed upload leaves the board empty.
		assertEquals(Collections.emptyList(), d.texts());
	}

	/** Runs frames until the condition holds, at most the given real seconds (Ranking times its wait on the wall clock). */
	private static boolean waitRealSeconds(Device d, double seconds, BooleanSupplier cond) {
		// The deadline is in nanoseconds; 8 seconds becomes 8_000_000_000 ns added to now.
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!cond.getAsBoolean() && System.nanoTime() < end) {
			d.frames(1);
		}
		// The condition is read once more after the loop, so a success on the very last frame
		// still returns true.
		return cond.getAsBoolean();
	}
}
