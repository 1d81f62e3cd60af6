/*
 * The test launches into a run and checks the partner's skill twice: on the ground with LEFT, then
 * in the air after RIGHT. After each press it checks the runner's state, the partner's energy rate
 * and the default-action counter.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Runner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8b: a tap on the left half runs the bird's skill, paid from its energy gauge. */
@RunWith(RobolectricTestRunner.class)
public class PartnerSkillTest {

	@Test
	public void theBirdsSkillOnTheLeftHalfUsesItsEnergy() {
		Device d = RunSteps.launchIntoRun();
		Runner r = Device.runner();
		assertEquals("the parrot", 0, r.getPartnerIndex());
		// A rate of 1 is a full gauge before any skill is used.
		assertEquals(1f, r.getPartner().getEnergyRate(), 0f);

		RunSteps.press(d, RunSteps.LEFT);
		assertEquals("on the ground the parrot slides", Runner.STATE_SLIDING, r.getState());
		// The cost of one ground skill, used as the yardstick for the air skill below.
		float slide = 1f - r.getPartner().getEnergyRate();
		assertTrue("the slide uses energy", slide > 0f);
		assertEquals(1, r.getRunData(Runner.RUN_STATE_NONE, Runner.RUN_DATA_COUNT_DEFAULT_ACTION));

		// Waiting for a full gauge and the running state means the second press starts from the
		// same energy as the first.
		assertTrue("energy comes back while running", d.waitFor(5, () -> r.getPartner().getEnergyRate() == 1f
				&& r.getState() == Runner.STATE_RUN));
		RunSteps.press(d, RunSteps.RIGHT);
		RunSteps.press(d, RunSteps.LEFT);
		assertTrue("in the air it drops quickly", r.isState(Runner.STATE_QUICK_DROP));
		// Requiring more than 1.5 times the slide cost leaves room below an exact doubling.
		assertTrue("at twice the cost", 1f - r.getPartner().getEnergyRate() > slide * 1.5f);
		assertEquals(2, r.getRunData(Runner.RUN_STATE_NONE, Runner.RUN_DATA_COUNT_DEFAULT_ACTION));
	}
}
