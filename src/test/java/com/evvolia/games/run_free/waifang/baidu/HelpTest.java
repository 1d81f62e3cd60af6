/*
 * Opens help from the main menu's option panel. It reads which page is shown through the scene's
 * mHelp field and that object's mUiSprites array. Arrow taps step the page, and the test checks
 * that it stops at 0 and 6. Close and BACK both leave only MainMenu open, and reopening always
 * starts again at page 0.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.evvolia.games.run_free.ui.Help;

import java.util.Arrays;

import org.anddev.andengine.entity.shape.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help from the option panel: 7 pages, arrows stop at the first and last, close and BACK leave. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpPagesThroughSevenPagesAndCloses() {
		Device d = TitleSteps.launch("46000");
		d.tap(749, 128); // help in the option panel
		d.waitSeconds(1);
		assertEquals(Arrays.asList("MainMenu", "Help"), d.openUis());
		assertEquals(0, page(d));

		d.tap(50, 250); // left arrow: none on the first page
		assertEquals(0, page(d));
		// Six right-arrow taps step from page 0 to 6, checked after every tap.
		for (int i = 1; i <= 6; i++) {
			d.tap(749, 250);
			assertEquals(i, page(d));
		}
		d.tap(749, 250); // right arrow: none on the last page
		assertEquals(6, page(d));
		d.tap(50, 250);
		assertEquals(5, page(d));

		d.tap(729, 68); // close
		assertEquals(Arrays.asList("MainMenu"), d.openUis());

		d.tap(749, 128);
		d.waitSeconds(1);
		assertEquals("each opening starts on the first page", 0, page(d));
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Arrays.asList("MainMenu"), d.openUis());
	}

	/** The page the help shows: the one visible page image of the seven. */
	private static int page(Device d) {
		Object help = TitleSteps.field(d.scene(), "mHelp");
		Shape[] sprites = TitleSteps.field(help, "mUiSprites");
		int shown = -1;
		// The pages are the seven consecutive sprites starting at UI_HELP_MAIN00. -1 means no page
		// is visible, and a second visible page fails the assertion.
		for (int i = 0; i < 7; i++) {
			if (sprites[Help.UI_HELP_MAIN00 + i].isVisible()) {
				assertEquals("one page at a time", -1, shown);
				shown = i;
			}
		}
		return shown;
	}
}
