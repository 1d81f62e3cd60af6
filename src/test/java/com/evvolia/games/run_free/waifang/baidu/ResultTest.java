/*
 * Plays three runs into the result screen and checks what each one leaves behind. It covers the
 * best score and distance, the local top three ordered by distance, the new-record popup, and the
 * ring payout. The result helper reads row 3 of GameUtil.simpleRankDatas, which holds the run just
 * ended; rows 0 to 2 hold the top three. Run 2 also clears the first map mission, which adds its
 * bonus of 125 rings.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.util.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Three runs through the result screen: best score and distance, the local top 3 by
 * distance, the new-record popup, and the rings earned (mission bonus and one per 30 m); a cleared
 * mission is marked on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	@Test
	public void resultsKeepTheBestsTheTopThreeAndPayRings() {
		Device d = RunSteps.launchIntoRun();
		Runner r = Device.runner();

		RunSteps.stopPlaying(d);
		int[] run1 = result(d);
		assertTrue("the first run is a new record", RunSteps.shows(d, RunSteps.NEW_RECORD));
		d.tap(510, 330);
		assertFalse("NO dismisses it", RunSteps.shows(d, RunSteps.NEW_RECORD));
		assertEquals(run1[1], r.getHighDst());
		assertEquals(run1[0], r.getHighScore());
		assertArrayEquals(run1, top(0));
		// With no mission and a run under 30 m, the expected payout is 0. For example, 29 / 30 =
		// 0.
		assertEquals("under 30 m and no mission: no rings", run1[1] / 30, r.getRing());

		RunSteps.retry(d);
		assertTrue("the mission: 5 jumps", RunSteps.play(d, 3000, false, () -> r.isMissionState(2)));
		RunSteps.playToResult(d);
		int[] run2 = result(d);
		assertTrue(RunSteps.shows(d, RunSteps.NEW_RECORD));
		d.tap(510, 330);
		assertTrue("the mission is cleared on the map", SceneBase.mMapManager.isClearMission(0, 0));
		// Worked example: if run 1 is 20 m and run 2 is 95 m, the total is 0 + 125 + 3 = 128
		// rings.
		assertEquals("mission bonus 125 and one ring per 30 m", run1[1] / 30 + 125 + run2[1] / 30, r.getRing());
		assertArrayEquals(run2, top(0));
		assertArrayEquals(run1, top(1));

		RunSteps.retry(d);
		assertTrue(RunSteps.play(d, 3000, false, () -> RunningUI.getMoveDst() >= 30));
		RunSteps.stopPlaying(d);
		int[] run3 = result(d);
		assertFalse("shorter than the best: no popup", RunSteps.shows(d, RunSteps.NEW_RECORD));
		// Run 3 falls between the other two, so ordering by distance gives run 2, run 3, run 1.
		assertTrue(run3[1] < run2[1] && run3[1] > run1[1]);
		assertEquals("the best distance stays", run2[1], r.getHighDst());
		// The best score is kept on its own, apart from the distance ordering.
		assertEquals(Math.max(run1[0], Math.max(run2[0], run3[0])), r.getHighScore());
		assertArrayEquals(run2, top(0));
		assertArrayEquals("the top 3 by distance", run3, top(1));
		assertArrayEquals(run1, top(2));
		assertEquals(run1[1] / 30 + 125 + run2[1] / 30 + run3[1] / 30, r.getRing());
	}

	/** Waits for the counted result; returns this run's {score, distance} as the result shows them. */
	private static int[] result(Device d) {
		RunSteps.waitResult(d);
		// The result screen's distance must match the running counter that was just stopped.
		assertEquals(RunningUI.getMoveDst(), GameUtil.simpleRankDatas[3][1]);
		return new int[]{GameUtil.simpleRankDatas[3][0], GameUtil.simpleRankDatas[3][1]};
	}

	/**
	 * Returns the {score, distance} pair of a top-three row; row 0 is the longest.
	 */
	private static int[] top(int row) {
		return new int[]{GameUtil.simpleRankDatas[row][0], GameUtil.simpleRankDatas[row][1]};
	}
}
