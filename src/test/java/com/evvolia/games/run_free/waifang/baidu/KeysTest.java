/*
 * Starts a fresh game and sends keys. BACK is sent on the logo, SEARCH on the title, and BACK over
 * the store and over the trophies. Then the volume keys are tested against Android's music stream
 * while music and sound are switched off in turn in the option panel. The volume is first set to 5
 * through AudioManager, so each key's step of one can be checked by number.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the title: BACK does nothing on the logo and closes the screen on top; SEARCH does
 * nothing; the volume keys turn the music stream up and down while music or sound is on.
 */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {

	@Test
	public void keysOnTheTitle() {
		Device.clearDeviceFiles();
		Device d = Device.start("46000");
		// Five seconds on the logo before BACK, which must leave the logo scene in place.
		d.waitSeconds(5);
		d.key(KeyEvent.KEYCODE_BACK);
		d.waitSeconds(1);
		assertEquals("SceneLogo", d.sceneName());
		// The tap on the logo leads to the title; loading must finish before taps reach the menu.
		d.tap(420, 432);
		assertTrue(d.waitFor(10, () -> "SceneTitle".equals(d.sceneName()) && !d.isLoading()));
		d.waitSeconds(2);

		d.key(KeyEvent.KEYCODE_SEARCH);
		d.waitSeconds(1);
		assertEquals(Arrays.asList("MainMenu"), d.openUis());

		d.tap(480, 410); // store
		d.waitSeconds(1);
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Arrays.asList("MainMenu"), d.openUis());
		d.tap(300, 410); // trophies
		d.waitSeconds(1);
		d.key(KeyEvent.KEYCODE_BACK);
		assertEquals(Arrays.asList("MainMenu"), d.openUis());

		AudioManager audio = (AudioManager) d.act.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5: one up gives 6, then two downs give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		d.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		d.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		d.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// With only music off, the up key still acts: 4 becomes 5.
		d.tap(749, 201); // music off
		d.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals("sound still on", 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		d.tap(749, 274); // sound off
		d.key(KeyEvent.KEYCODE_VOLUME_UP);
		d.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals("both off: the keys leave the volume", 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(Arrays.asList("MainMenu"), d.openUis());
	}
}
