/*
 * Enters a run and pauses it three ways. It reads the runner's distance before and after 30 frames
 * to tell a paused run from a moving one. The PauseUI found on the first pause is kept, and every
 * later resume is waited for through its isPause flag.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.ui.PauseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The run pauses from the menu button, the BACK key and a return to the app; it resumes from
 * the resume button or BACK, and MAIN leaves for the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void theRunPausesAndResumes() {
		Device d = RunSteps.launchIntoRun();
		Runner r = Device.runner();

		d.tap(24, 23);
		PauseUI pause = (PauseUI) RunSteps.waitShown(d, "PauseUI");
		long at = distance(r);
		d.frames(30);
		assertEquals("paused, the runner stays", at, distance(r));
		d.tap(720, 70);
		assertTrue("resume closes the pause", d.waitFor(3, () -> !pause.isPause()));
		d.frames(5);
		// Five frames after the resume are enough for the distance to grow past the paused value.
		assertTrue("and the run goes on", distance(r) > at);

		d.key(KeyEvent.KEYCODE_BACK);
		RunSteps.waitShown(d, "PauseUI");
		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue("BACK resumes", d.waitFor(3, () -> !pause.isPause()));

		// Pausing and resuming the activity is how leaving the app and coming back is played; the
		// pause panel must be showing afterwards.
		d.controller.pause();
		d.controller.resume();
		RunSteps.waitShown(d, "PauseUI");
		at = distance(r);
		d.frames(30);
		assertEquals("back in the app, the run waits paused", at, distance(r));

		d.tap(690, 440);
		assertTrue("MAIN leaves for the main menu", d.waitFor(10, () -> "SceneTitle".equals(d.sceneName()) && !d.isLoading()));
		RunSteps.waitShown(d, "MainMenu");
	}

	private static long distance(Runner r) {
		return r.getRunData(Runner.RUN_STATE_NONE, Runner.RUN_DATA_DISTANCE);
	}
}
