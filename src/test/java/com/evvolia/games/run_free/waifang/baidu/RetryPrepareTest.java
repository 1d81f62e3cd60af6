/*
 * Follows the path from the result screen's retry button to the retry-prepare panel. From there it
 * goes to the store scene and back, and then starts a new run. Before the start button is pressed,
 * run.sav is deleted. A save found afterwards must therefore come from the start itself. The new
 * run must skip the tutorial, count a second play and begin with 2 hearts.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.ui.RunningUI;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * The result's retry opens the retry-prepare; its store leads to the store scene and back to
 * it; its start saves and runs again, without the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryPrepareTest {

	@Test
	public void retryGoesThroughTheStoreAndRunsAgain() {
		Device d = RunSteps.launchIntoRun();
		Runner r = Device.runner();
		RunSteps.stopPlaying(d);
		RunSteps.waitResult(d);
		assertTrue(RunSteps.shows(d, RunSteps.NEW_RECORD));
		// Dismisses the new-record popup; it always shows after the first run.
		d.tap(510, 330);

		d.tap(610, 428);
		RunSteps.waitShown(d, "RetryPrePare");
		assertFalse("the result closed", d.openUis().contains("RunResultUI"));

		d.tap(260, 425);
		// The scene changes behind a loading overlay. The check waits for both the scene name and
		// the end of loading.
		assertTrue("the store scene", d.waitFor(10, () -> "SceneStore".equals(d.sceneName()) && !d.isLoading()));
		RunSteps.waitShown(d, "Store");
		d.tap(760, 40);
		assertTrue("back to the run scene", d.waitFor(10, () -> "SceneRun".equals(d.sceneName()) && !d.isLoading()));
		RunSteps.waitShown(d, "RetryPrePare");

		File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "run.sav");
		// The assertion also requires that a save existed before this point.
		assertTrue(save.delete());
		d.tap(530, 425);
		RunSteps.waitRunning(d);
		assertFalse("no tutorial on a retry", RunningUI.isTutorial());
		assertTrue("the retry saved the game", save.exists());
		// Two plays: the launched run and this retry.
		assertEquals("a second play", 2, r.getTrophyData(Runner.RUN_STATE_NONE, Runner.RUN_DATA_COUNT_PLAY));
		assertEquals("a fresh run", 2, r.getLife());
		// A few meters of running show the retry is live.
		assertTrue(RunSteps.play(d, 300, false, () -> RunningUI.getMoveDst() >= 5));
	}
}
