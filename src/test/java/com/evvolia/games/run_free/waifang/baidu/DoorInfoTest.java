/*
 * Starts the game with operator code 46000 against the local server and polls for up to five
 * seconds until MainMenu's static gift field is filled. It then checks the stored gift id of 1 and
 * the event value "1", and that the game is still on the logo scene.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.ui.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** At startup, with the network up, the game asks the door service for its gift and event variable. */
@RunWith(RobolectricTestRunner.class)
public class DoorInfoTest {

	@Test
	public void theStartupQueryStoresTheGiftAndEventVariable() {
		Device.clearDeviceFiles();
		Device.startServer();
		Device d = Device.start("46000");
		d.realSleepPerFrame = 20;
		assertTrue("door info stored", d.waitFor(5, () -> MainMenu.mGIFT != null));
		assertEquals(1, MainMenu.mGIFT.GIFTID);
		assertEquals("1", MainMenu.mEventData);
		assertEquals("SceneLogo", d.sceneName());
	}
}
