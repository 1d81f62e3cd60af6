/*
 * Starts the game with operator code 46000 while the door URL points at a server that was started
 * and then stopped. It runs three seconds and checks that MainMenu's static gift and event fields
 * stay null and that the logo scene is still shown. A failed door query therefore stores nothing
 * and does not hold up startup.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evvolia.games.run_free.ui.MainMenu;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the door service down: the startup query fails quietly and stores nothing. */
@RunWith(RobolectricTestRunner.class)
public class DoorInfoOfflineTest {

	@Test
	public void withNoDoorServiceNothingIsStored() throws Exception {
		Device.clearDeviceFiles();
		Device.startServer();
		GameServer gone = GameServer.start(0);
		System.setProperty("door.url", gone.doorUrl());
		gone.stop();
		Device d = Device.start("46000");
		d.realSleepPerFrame = 20;
		d.waitSeconds(3);
		assertNull(MainMenu.mGIFT);
		assertNull(MainMenu.mEventData);
		assertEquals("SceneLogo", d.sceneName());
	}
}
