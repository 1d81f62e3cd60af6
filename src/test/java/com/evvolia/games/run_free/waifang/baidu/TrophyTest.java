/*
 * Raises the runner's run counters directly, then opens the trophy list from the main menu and
 * reads its texts, popup and rewards. Each threshold's reward is checked on the opening after it
 * is passed, and checked again later to show it is not given twice.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trophy list shows each trophy's progress, trophy 0 the average; opening it grants the
 * reward of each threshold passed (10 %: 10 feathers, 25 %: 10 bandages), once, with the reward
 * popup; closing clears the "new" marks.
 */
@RunWith(RobolectricTestRunner.class)
public class TrophyTest {

	@Test
	public void thresholdsPassedGrantTheirRewardOnce() {
		Device d = TitleSteps.launch("46000");
		Runner runner = SceneBase.mRunner;
		openTrophies(d);
		assertEquals(-1, Device.popup());
		// Texts index 0 is trophy 0, the average.
		assertEquals("0%", d.texts().get(0));
		d.tap(760, 40); // close
		assertEquals(Arrays.asList("MainMenu"), d.openUis());

		// a few runs' counters: 5000 jumps and 1000 double jumps complete six of the 48 trophies
		runner.addRunData(Runner.RUN_DATA_COUNT_JUMP, 5000, true);
		runner.addRunData(Runner.RUN_DATA_COUNT_JUMP_DOUBLE, 1000, true);
		assertTrue("the main menu's new mark", runner.isNewAnyCmpltTrophy());
		openTrophies(d);
		assertEquals(0, Device.popup());
		// Six of 48 trophies is 12.5 %, shown as 12%, which passes the 10 % threshold, so item 3
		// rises to the 10 feathers.
		assertTrue(d.texts().containsAll(Arrays.asList("12%", "达成全成就的10%", "获得了奖励羽毛 10个")));
		assertEquals(10, runner.getItemCnt(3));
		d.tap(399, 330); // OK
		d.waitSeconds(1);
		assertEquals(-1, Device.popup());
		d.tap(760, 40);
		// Closing the list cleared the mark that was set before it opened.
		assertFalse(runner.isNewAnyCmpltTrophy());

		// These counters push the shown average to 25 %, which reaches the second threshold.
		runner.addRunData(Runner.RUN_DATA_COUNT_DEFAULT_ACTION, 500, true);
		runner.addRunData(Runner.RUN_DATA_COUNT_HIT_MISSILE, 5000, true);
		openTrophies(d);
		assertTrue(d.texts().containsAll(Arrays.asList("25%", "达成全成就的25%", "获得了奖励绷带 10个")));
		d.tap(399, 330);
		d.waitSeconds(1);
		assertEquals(-1, Device.popup());
		assertEquals(10, runner.getItemCnt(7));
		// The feathers are still 10 after the second opening, and rings stay 0 because both
		// rewards are items.
		assertEquals("the 10 % reward is not given again", 10, runner.getItemCnt(3));
		assertEquals(0, runner.getRing());
	}

	/**
	 * Taps the main menu's trophy button and waits a second for TrophyUI to open.
	 */
	private static void openTrophies(Device d) {
		d.tap(300, 410);
		d.waitSeconds(1);
		assertTrue(d.openUis().contains("TrophyUI"));
	}
}
