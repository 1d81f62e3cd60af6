/*
 * Changes the game state through the store, run data and map manager, then restarts and checks
 * that the new Runner carries the same values. Store purchases bring 4000 rings down to 2250 and
 * leave bird 1 hatched to 25 %. They also set cat colour 2 and three wing items. Town's first
 * mission is cleared by calling the map manager directly. run.sav must not exist until the first
 * device is left. After the next start, the world map offers Town's second mission.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.maps.MapManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * run.sav is written when the game is left (onPause) and read when the title is entered at
 * the next start: rings, items, birds, cat colour, trophies and cleared missions come back.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

	@Test
	public void theGameLeftIsTheGameFoundAtTheNextStart() {
		Device d = TitleSteps.launch("46000");
		Runner runner = SceneBase.mRunner;
		// 4000 rings minus 250 for the hatch, 1000 for the colour and 500 for the wings leaves
		// 2250.
		runner.addRing(4000);
		TitleSteps.toStore(d);
		d.tap(350, 210); // bird 1
		d.waitSeconds(0.3);
		d.tap(130, 416); // hatch 25 %: 250 rings
		d.waitSeconds(1.5);
		d.tap(180, 60); // cat tab
		d.waitSeconds(0.5);
		d.tap(326, 177); // colour 2
		d.waitSeconds(0.3);
		d.tap(650, 440); // 1000 rings
		d.tap(285, 55); // item tab
		d.waitSeconds(0.5);
		d.tap(451, 177); // wing x3
		d.waitSeconds(0.3);
		d.tap(650, 440); // 500 rings
		d.waitSeconds(0.3);
		d.tap(764, 40); // close
		assertEquals(2250, runner.getRing());

		// what a run of Town would leave: counters and its first mission cleared
		runner.addRunData(Runner.RUN_DATA_COUNT_JUMP, 5000, true);
		TitleSteps.toWorldMap(d);
		d.tap(690, 90);
		d.waitSeconds(1);
		d.tap(220, 410);
		d.waitSeconds(1);
		// Called in this order, the three calls give the same map state a finished Town run would
		// leave: try type, then conditions from the runner, then the cleared main mission.
		SceneBase.mMapManager.setMapTryType();
		SceneBase.mMapManager.setMissionCondition(runner);
		SceneBase.mMapManager.clearMainMission();
		assertFalse(d.act.getFileStreamPath("run.sav").exists());

		// nextStart leaves the first device, whose onPause writes run.sav, and returns a freshly
		// started one.
		Device next = TitleSteps.nextStart(d, "46000");
		assertTrue(d.act.getFileStreamPath("run.sav").exists());
		Runner loaded = SceneBase.mRunner;
		// A different Runner instance shows the values were read back from the file rather than
		// kept in memory.
		assertTrue(loaded != runner);
		assertEquals(2250, loaded.getRing());
		assertEquals(25, loaded.getPartner(1).getHatch());
		assertEquals(2, loaded.getRunnerIndex());
		assertEquals(3, loaded.getItemCnt(3));
		assertEquals(5000, loaded.getTrophyData(Runner.RUN_STATE_NONE, Runner.RUN_DATA_COUNT_JUMP));
		assertEquals(100, loaded.getPercentValue(7)); // 5000 jumps
		assertTrue(SceneBase.mMapManager.isClearMission(0, 0));
		assertFalse(SceneBase.mMapManager.isClearMission(0, 1));

		TitleSteps.toWorldMap(next);
		next.tap(690, 90);
		next.waitSeconds(1);
		// Both texts are trimmed, so the comparison ignores surrounding whitespace.
		assertEquals("Town offers its second mission", MapManager.getMainMissionText(0, 1).trim(), next.texts().get(0).trim());
	}
}
