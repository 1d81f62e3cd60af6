/*
 * Toggles the three switches in the main-menu option panel and checks that option.sav changes only
 * when the option button closes the panel. It then restarts the game to see the saved flags read
 * back. The file holds music, sound and vibrate, in that order, as 1 or 0 joined by commas, so
 * sound alone on gives "0,1,0".
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtil;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Music, sound and vibration toggled in the main-menu option panel, saved to option.sav, read at the next start. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	public void optionsToggledInThePanelAreSavedAndReadAtTheNextStart() {
		Device d = TitleSteps.launch("46000");
		assertTrue(GameUtil.mOption.isPlayMusic() && GameUtil.mOption.isPlaySound() && GameUtil.mOption.isVibrate());

		// A press on Store that is cancelled must neither open the store nor stop the following
		// taps from reaching the panel.
		d.touch(MotionEvent.ACTION_DOWN, 480, 410); // a press on Store that the system cancels
		d.frames(1);
		d.touch(MotionEvent.ACTION_CANCEL, 480, 410);
		d.frames(1);
		d.tap(749, 201); // music
		d.tap(749, 274); // sound
		d.tap(749, 348); // vibrate
		assertFalse(GameUtil.mOption.isPlayMusic());
		assertFalse(GameUtil.mOption.isPlaySound());
		assertFalse(GameUtil.mOption.isVibrate());
		assertEquals("not saved while the panel is open", "", IOUtil.loadDataFile(d.act, "option.sav"));

		d.tap(750, 430); // option button: the panel closes and the options are saved
		d.waitSeconds(1);
		assertEquals("0,0,0", IOUtil.loadDataFile(d.act, "option.sav"));

		d.tap(749, 201); // the closed panel's buttons do not react
		assertFalse(GameUtil.mOption.isPlayMusic());

		d.tap(750, 430); // opens again
		d.waitSeconds(1);
		d.tap(749, 274); // sound back on
		d.tap(750, 430);
		d.waitSeconds(1);
		assertEquals("0,1,0", IOUtil.loadDataFile(d.act, "option.sav"));

		// After the restart, the flags match the last saved "0,1,0".
		TitleSteps.nextStart(d, "46000");
		assertFalse(GameUtil.mOption.isPlayMusic());
		assertTrue(GameUtil.mOption.isPlaySound());
		assertFalse(GameUtil.mOption.isVibrate());
	}
}
