/*
 * Plays Town's missions in order through the RunSteps helpers. It checks the progress text when
 * each run starts and the map's clear flags after each finish. Clearing the second mission ends
 * the trial, so the full version is bought at the retry before the third run. After all four
 * missions, the Beach stays locked until the chick is hatched in the world map store. A final run
 * from GamePrepare must then be on map index 1.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.maps.MapManager;
import com.evvolia.pay.SmsInfo;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Town's four main missions come one run after another (5 jumps, 100 m, 3500 points, 16
 * skills, all with the parrot); each cleared one is marked on the map; the trial ends at 100/100
 * and the full version goes on; the cleared Town and the hatched chick open the Beach.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {

	@Test
	public void townsMissionsClearTheMapAndOpenTheBeach() {
		Device d = RunSteps.launchIntoRun();
		Runner r = Device.runner();
		MapManager maps = SceneBase.mMapManager;

		// The progress text is count/target; the first mission's target is 5.
		assertEquals("0/5", r.getMissionProgress());
		assertTrue("5 jumps", RunSteps.play(d, 3000, false, () -> r.isMissionState(2)));
		RunSteps.finish(d);
		assertTrue(maps.isClearMission(0, 0));
		assertFalse(maps.isClearMission(0, 1));

		RunSteps.retry(d);
		assertEquals("the next mission: 100 m", "0/100", r.getMissionProgress());
		// The stop condition also accepts an ended run, so a run that ends short of 100 m still
		// returns and the clear assertion then fails.
		RunSteps.clear(d, () -> RunSteps.play(d, 9000, true, () -> r.isMissionState(2) || RunSteps.ended(d)));
		assertTrue(maps.isClearMission(0, 1));
		// isTryGame is static and is false once this clear has gone through.
		assertFalse("100/100 ends the trial", SmsInfo.isTryGame);

		RunSteps.buyFullVersionAtRetry(d);

		RunSteps.toGamePrepare(d);
		RunSteps.startFromPrepare(d);
		RunSteps.passTutorial(d);
		RunSteps.waitRunning(d);
		assertEquals("0/3500", r.getMissionProgress());
		RunSteps.clear(d, () -> RunSteps.play(d, 9000, true, () -> r.isMissionState(2) || RunSteps.ended(d)));
		assertTrue(maps.isClearMission(0, 2));

		RunSteps.retry(d);
		assertEquals("0/16", r.getMissionProgress());
		RunSteps.clear(d, () -> RunSteps.play(d, 9000, true, true, () -> r.isMissionState(2) || RunSteps.ended(d)));
		// All four Town flags are set now, but the Beach stays locked because the chick has not
		// hatched.
		assertTrue("Town is cleared", maps.isClearAllMainMission(0));
		assertTrue("the Beach waits for the chick", maps.isLockedMap(1));

		d.tap(610, 428);
		assertTrue("world map button (in retry's place)", d.waitFor(10, () -> "SceneTitle".equals(d.sceneName())
				&& !d.isLoading()));
		RunSteps.waitShown(d, "WorldMapUI");
		d.tap(740, 50);
		d.waitSeconds(1);
		hatchTheChick(d);
		assertFalse("the Beach is open", maps.isLockedMap(1));

		d.tap(530, 250);
		RunSteps.waitShown(d, "WorldMapUI");
		d.tap(140, 440);
		RunSteps.waitShown(d, "GamePrepare");
		RunSteps.startFromPrepare(d);
		// The running ground layer's map index is 1 for the Beach.
		assertEquals("the run is on the Beach", 1, maps.getLayerRunningGround().geMapIndex());
	}

	/** World map store (full version), bird tab, arrow to the chick, hatch (rings or SMS 4), close. */
	private static void hatchTheChick(Device d) {
		d.tap(740, 440);
		RunSteps.waitShown(d, "Store");
		d.tap(350, 210);
		d.waitSeconds(0.5);
		Runner r = Device.runner();
		// Up to four hatch taps, stopping as soon as partner 1 has hatched. Below 250 rings a paid
		// answer is queued before the tap; at 250 or more, none is queued.
		for (int i = 0; i < 4 && !r.getPartner(1).isCompleteHatch(); i++) {
			if (r.getRing() < 250) {
				SMSPurchase.answerNextOrderPaid();
			}
			d.tap(120, 415);
			d.waitSeconds(1.5);
		}
		assertTrue("the chick hatched", r.getPartner(1).isCompleteHatch());
		d.tap(760, 40);
		assertTrue("store closed", d.waitFor(2, () -> !d.openUis().contains("Store")));
		RunSteps.waitShown(d, "WorldMapUI");
	}
}
