/*
 * Walks the trial world map by tapping locked maps, the ticket, the store and Town. It checks the
 * world map UI's popup state, the selected map, the open UI stack and the map manager's chosen
 * map. BACK is pressed twice to show that it closes the popup before the world map.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.maps.MapManager;
import com.evvolia.games.run_free.ui.WorldMapUI;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the trial: only Town reacts; its popup shows the next mission and starts GamePrepare. The
 * locked maps, the ticket and the store button are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {

	@Test
	public void theTrialOffersTownOnly() {
		Device d = TitleSteps.launch("46000");
		TitleSteps.toWorldMap(d);
		WorldMapUI map = TitleSteps.field(d.scene(), "mWorldMapUI");
		// Maps 1 to 4 start locked; only map 0, Town, is open.
		for (int i = 1; i < 5; i++) {
			assertTrue(SceneBase.mMapManager.isLockedMap(i));
		}

		// Four taps in a row, then a single wait: none of them may open a popup or push another
		// UI.
		d.tap(530, 250); // map 1, locked
		d.tap(90, 75); // map 3, locked
		d.tap(50, 410); // ticket
		d.tap(730, 440); // store
		d.waitSeconds(1);
		assertFalse(map.isState(WorldMapUI.UI_STATE_OPEN_MAP_POPUP));
		assertEquals(Arrays.asList("MainMenu", "WorldMapUI"), d.openUis());

		d.tap(690, 90); // Town
		d.waitSeconds(1);
		assertTrue(map.isState(WorldMapUI.UI_STATE_OPEN_MAP_POPUP));
		assertEquals(0, map.getSelMap());
		// Both sides are trimmed, so padding in the shown text does not fail the comparison.
		assertEquals("Town's first mission", MapManager.getMainMissionText(0, 0).trim(), d.texts().get(0).trim());

		d.tap(398, 70); // popup close
		d.waitSeconds(1);
		assertFalse(map.isState(WorldMapUI.UI_STATE_OPEN_MAP_POPUP));
		d.tap(690, 90);
		d.waitSeconds(1);
		d.key(KeyEvent.KEYCODE_BACK); // BACK closes the popup first
		d.waitSeconds(1);
		assertFalse(map.isState(WorldMapUI.UI_STATE_OPEN_MAP_POPUP));
		assertEquals(Arrays.asList("MainMenu", "WorldMapUI"), d.openUis());
		d.key(KeyEvent.KEYCODE_BACK); // then the world map
		assertEquals(Arrays.asList("MainMenu"), d.openUis());

		TitleSteps.toWorldMap(d);
		d.tap(690, 90);
		d.waitSeconds(1);
		d.tap(220, 410); // start
		// GamePrepare must open within 2, and mMap 0 shows that Town was the map chosen.
		assertTrue(d.waitFor(2, () -> d.openUis().contains("GamePrepare")));
		assertEquals(0, (int) TitleSteps.<Integer>field(SceneBase.mMapManager, "mMap"));
	}
}
