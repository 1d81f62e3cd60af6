/*
 * Starts with cleared device files and checks that the logo scene comes first. A touch on its
 * prompt must lead through the loading overlay to the title scene with only the main menu open.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher starts the game on the logo; its touch prompt leads to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theLogoPromptLeadsToTheMainMenu() {
		Device.clearDeviceFiles();
		Device d = Device.start("46000");
		assertEquals(2, Main.sdk);
		d.waitSeconds(5);
		assertEquals("SceneLogo", d.sceneName());
		// Down, one frame, then up, so the game sees a separate press and release.
		d.touch(MotionEvent.ACTION_DOWN, 420, 432);
		d.frames(1);
		d.touch(MotionEvent.ACTION_UP, 420, 432);
		assertTrue("loading overlay shows", d.stepUntil(20, d::isLoading));
		// The scene is checked only after the overlay has both appeared and hidden again.
		assertTrue("loading overlay hides", d.waitFor(5, () -> !d.isLoading()));
		assertEquals("SceneTitle", d.sceneName());
		assertEquals(Arrays.asList("MainMenu"), d.openUis());
	}
}
