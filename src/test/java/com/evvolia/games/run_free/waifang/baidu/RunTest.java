/*
 * Plays one full run from the GamePrepare start button, through the tutorial, to the result
 * screen. The checks come in order: a jump from a right-half tap, then a ring raising the score.
 * Next, one obstacle hit that costs a heart, and a knockout when the last heart goes. The final
 * check is on the result's score, distance and ring payout. The starting ring count is kept so the
 * payout can be checked as a difference.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.gamedatas.Mission;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.objects.TakeItem;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.util.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A run from the GamePrepare start button to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

	@Test
	public void aRunPlaysFromTheStartButtonUntilTheLastHeartOpensTheResult() {
		Device d = RunSteps.launch();
		RunSteps.toGamePrepare(d);
		RunSteps.startFromPrepare(d);
		assertTrue("tutorial first", RunningUI.isTutorial());
		RunSteps.passTutorial(d);
		RunSteps.waitRunning(d);
		Runner r = Device.runner();
		int rings = r.getRing();

		RunSteps.press(d, RunSteps.RIGHT);
		assertEquals("a tap on the right half jumps", Runner.STATE_JUMP, r.getState());
		assertEquals(1, r.getRunData(Runner.RUN_STATE_NONE, Runner.RUN_DATA_COUNT_JUMP));

		// A one-element array lets the lambda write the score. It keeps the score from the last
		// frame before a ring was counted, so the next assertion compares against the score just
		// before the pickup.
		int[] before = {0};
		assertTrue("a ring is picked up", RunSteps.play(d, 3000, false, () -> {
			if (takenRings(r) > 0) {
				return true;
			}
			before[0] = r.getRunScore();
			return false;
		}));
		assertTrue("the ring raises the score", r.getRunScore() > before[0]);

		assertTrue("an obstacle is hit", RunSteps.play(d, 6000, false, () -> r.getLife() < r.getLifeMax()));
		// The run starts with two hearts, so one hit leaves one.
		assertEquals(1, r.getLife());
		assertEquals(1, r.getRunData(Runner.RUN_STATE_NONE, Runner.RUN_DATA_COUNT_CRASH_OBSTACLE));
		assertTrue(r.isState(Runner.STATE_CRASH));

		assertTrue("the last heart is lost", RunSteps.play(d, 6000, false, () -> r.getLife() == 0));
		assertTrue("knocked out by an obstacle", r.isState(Runner.STATE_KO));
		int score = r.getRunScore();
		RunSteps.playToResult(d);
		int meters = RunningUI.getMoveDst();
		// The knockout happens on an obstacle, so the run has reached at least 100 m.
		assertTrue("obstacles come from 100 m on", meters >= 100);

		RunSteps.waitResult(d);
		assertEquals("the result's score", score, GameUtil.simpleRankDatas[3][0]);
		assertEquals("the result's distance", meters, GameUtil.simpleRankDatas[3][1]);
		// The mission bonus counts only when the mission is complete.
		int missionBonus = Mission.isMissionState(Mission.STATE_COMPLETE) ? Mission.getRingBonus() : 0;
		// Worked example: 0 rings before the run, no mission and 130 m give 0 + 0 + 4 rings.
		assertEquals("rings earned: mission bonus and one per 30 m", rings + missionBonus + meters / 30, r.getRing());
	}

	/**
	 * Adds up the pickup counters of every ring item id from copper to gold, inclusive. The loop
	 * relies on those ids being contiguous.
	 */
	private static int takenRings(Runner r) {
		int n = 0;
		for (int i = TakeItem.ITEM_RING_COPPER; i <= TakeItem.ITEM_RING_GOLD; i++) {
			n += r.getRunData(Runner.RUN_STATE_NONE, Runner.RUN_DATA_COUNT_TAKEITEM + i);
		}
		return n;
	}
}
