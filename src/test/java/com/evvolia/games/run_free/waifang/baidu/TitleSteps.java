package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.pay.SmsInfo;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowToast;

/** The user's steps shared by the title tests: from the launcher to the main menu, and a later start. */
final class TitleSteps {
	private TitleSteps() {
	}

	/** A fresh game (trial) with the given SIM, on the main menu. */
	static Device launch(String sim) {
		// Deletes saved files first, so the game starts as a new trial.
		Device.clearDeviceFiles();
		return toMainMenu(sim);
	}

	static Device toMainMenu(String sim) {
		return toMainMenu(Device.start(sim));
	}

	/** From the logo of a started game, through its touch prompt, to the main menu. */
	static Device toMainMenu(Device d) {
		d.waitSeconds(5);
		// The logo's touch prompt, the same point StartTest touches.
		d.tap(420, 432);
		assertTrue("main menu", d.waitFor(10, () -> "SceneTitle".equals(d.sceneName()) && !d.isLoading()));
		d.waitSeconds(2);
		return d;
	}

	/**
	 * The user leaves the game (pause, stop), the system destroys the activity and later ends the
	 * process; the game's in-memory model goes with it. Then the game is started again.
	 */
	static Device nextStart(Device d, String sim) {
		// Static fields outlive the activity in the test JVM. So the model is dropped by hand to
		// act as the ended process; otherwise the next start would see the old runner and map
		// manager.
		d.controller.pause().stop().destroy();
		SceneBase.mRunner = null;
		SceneBase.mMapManager = null;
		return toMainMenu(sim);
	}

	/** Main menu Game -> world map. */
	static void toWorldMap(Device d) {
		d.tap(260, 150);
		assertTrue("world map", d.waitFor(3, () -> d.openUis().contains("WorldMapUI")));
		d.waitSeconds(1);
	}

	/** Main menu Store -> the store on its bird tab. */
	static void toStore(Device d) {
		d.tap(480, 410);
		assertTrue("store", d.waitFor(3, () -> d.openUis().contains("Store")));
		d.waitSeconds(1);
	}

	/** A tap that offers the carrier SMS of the given id; the SMS answers unpaid. */
	static void tapOffersSmsUnpaid(Device d, float x, float y, int smsId) {
		// Clears the last toast and the SMS id first, so the assertions see only this tap's order.
		ShadowToast.reset();
		SmsInfo.smsId = -1;
		d.tap(x, y);
		// The pay stubs answer through a post to the main looper, so the toast appears only after
		// frames run.
		d.frames(15);
		assertEquals(smsId, SmsInfo.smsId);
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
	}

	/** A private field of the game, read for an assertion. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// A Class means a static field, read with a null receiver; anything else is an
			// instance whose field is read.
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			// Walks up the superclasses, because getDeclaredField finds only fields declared in
			// that very class.
			for (; c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner instanceof Class ? null : owner);
				} catch (NoSuchFieldException e) {
					// look in the superclass
				}
			}
			// No class in the chain declares the name.
			throw new IllegalArgumentException(name);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
