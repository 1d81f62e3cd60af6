package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evvolia.games.run_free.ui.Popup;
import com.evvolia.util.IOUtil;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * BACK on the main menu asks "quit?"; NO or BACK keeps the game, YES saves options and game
 * data and finishes the activity (the System.exit of onDestroy is not reached here).
 */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	@Test
	public void theQuitPopupEndsTheGameOnlyOnYes() {
		Device d = TitleSteps.launch("46000");
		File runSav = d.act.getFileStreamPath("run.sav");
		File runFile = new File("/data/data/" + Device.PACKAGE, "run");

		d.key(KeyEvent.KEYCODE_BACK);
		d.waitSeconds(1);
		d.tap(511, 330); // NO
		assertEquals(Arrays.asList("MainMenu"), d.openUis());
		d.key(KeyEvent.KEYCODE_BACK);
		d.waitSeconds(1);
		d.key(KeyEvent.KEYCODE_BACK); // BACK on the popup answers NO
		assertEquals(Arrays.asList("MainMenu"), d.openUis());
		assertTrue(Popup.isTouchAction(Popup.TOUCH_ACTION_NO));
		d.waitSeconds(1);
		assertFalse(d.act.isFinishing());
		assertFalse(runSav.exists());
		assertFalse(d.act.getFileStreamPath("option.sav").exists());
		assertFalse(runFile.exists());

		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Arrays.asList("MainMenu", "Popup1"), d.openUis());
		d.waitSeconds(1);
		assertTrue(d.texts().contains("是否结束游戏?"));
		d.tap(289, 330); // YES
		assertTrue(d.act.isFinishing());
		assertEquals(-1, RunRunRun.mSceneId);
		assertTrue(runSav.length() > 0);
		assertEquals("1,1,1", IOUtil.loadDataFile(d.act, "option.sav"));
		assertTrue("trial flags and top ranks", runFile.length() > 0);
	}
}
