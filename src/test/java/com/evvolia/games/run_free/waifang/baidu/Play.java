package com.evvolia.games.run_free.waifang.baidu;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game as a user would, from the launcher.
 * mvn -q test -Dtest=Play -Dsim=46000 -Dplay="wait 4; tap 420 432; wait 3"
 * Steps: wait SECONDS, tap X Y (800x480 game space), key BACK|MENU|SEARCH|VOLUME_UP|VOLUME_DOWN.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() {
		Device.startServer();
		Device d = Device.start(System.getProperty("sim"));
		d.realSleepPerFrame = 5;
		System.out.println("== start\n" + d.describe());
		// Steps are split on ';' and words on whitespace; without -Dplay the run just waits 3
		// seconds.
		for (String step : System.getProperty("play", "wait 3").split(";")) {
			String[] w = step.trim().split("\\s+");
			// A blank step, such as one after a trailing ';', splits to one empty word and is
			// skipped.
			if (w[0].isEmpty()) {
				continue;
			}
			switch (w[0]) {
			case "wait":
				d.waitSeconds(Double.parseDouble(w[1]));
				break;
			case "tap":
				d.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "key":
				d.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1]));
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println("== " + step.trim() + "\n" + d.describe());
		}
	}
}
