/*
 * Enters a run, opens the pause menu with MENU and switches music, sound and vibration off there.
 * GameUtil.mOption changes at once, but option.sav keeps "1,1,1" until MAIN takes the game back to
 * the title, when it becomes "0,0,0".
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In the pause menu: music, sound and vibration toggled there are saved when the pause is left for the title. */
@RunWith(RobolectricTestRunner.class)
public class OptionsPauseTest {

	@Test
	public void pauseTogglesAreSavedOnTheWayToTheTitle() {
		Device d = RunSteps.launch();
		RunSteps.toGamePrepare(d);
		RunSteps.startFromPrepare(d);
		d.key(KeyEvent.KEYCODE_MENU);
		d.waitSeconds(1);
		assertTrue(d.openUis().contains("PauseUI"));

		d.tap(92, 442); // music
		d.tap(274, 442); // sound
		d.tap(456, 442); // vibrate
		assertFalse(GameUtil.mOption.isPlayMusic());
		assertFalse(GameUtil.mOption.isPlaySound());
		assertFalse(GameUtil.mOption.isVibrate());
		assertEquals("as saved when the run began", "1,1,1", IOUtil.loadDataFile(d.act, "option.sav"));

		d.tap(694, 442); // main
		assertTrue(d.waitFor(10, () -> "SceneTitle".equals(d.sceneName()) && !d.isLoading()));
		assertEquals("0,0,0", IOUtil.loadDataFile(d.act, "option.sav"));
	}
}
