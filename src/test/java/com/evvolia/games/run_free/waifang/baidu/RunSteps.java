package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.evvolia.games.run_free.objects.Obstacle;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.maps.LayerRunningGround;
import com.evvolia.games.run_free.ui.RunResultUI;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.games.run_free.ui.UI;
import com.evvolia.pay.SmsInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import mm.sms.purchasesdk.SMSPurchase;

/**
 * The user's steps shared by the run tests: from the launcher to GamePrepare (title, main menu
 * Game, world map Town, map popup start), into a run (start, tutorial), a player who jumps over
 * the gaps (and, if asked, the obstacles) with taps on the right half, and the result's retry.
 */
final class RunSteps {
	/**
	 * Right half jumps; left half makes the parrot slide.
	 */
	static final float[] RIGHT = {600, 240};
	static final float[] LEFT = {200, 240};
	static final String NEW_RECORD = "恭喜您创造了新记录！";

	private RunSteps() {
	}

	/** A fresh game (trial, China Mobile SIM) on the main menu. */
	static Device launch() {
		Device.clearDeviceFiles();
		Device.startServer();
		Device d = TitleSteps.toMainMenu("46000");
		waitShown(d, "MainMenu");
		return d;
	}

	/** Main menu Game -> world map, Town -> map popup, start -> GamePrepare. */
	static void toGamePrepare(Device d) {
		d.tap(200, 100);
		waitShown(d, "WorldMapUI");
		d.tap(690, 90);
		waitShown(d, "WorldMapUI");
		d.tap(140, 440);
		waitShown(d, "GamePrepare");
	}

	/** Waits until the scene's UI of that class is open and has appeared (it takes touches then). */
	static UI waitShown(Device d, String uiClass) {
		// One-element array so the lambda can hand back the UI it found.
		UI[] found = {null};
		assertTrue(uiClass + " shown: " + d.describe(), d.waitFor(5, () -> {
			found[0] = ui(d, uiClass);
			return found[0] != null && found[0].isOpen() && found[0].isAppear();
		}));
		return found[0];
	}

	/** The current scene's UI of that class, or null. */
	static UI ui(Device d, String uiClass) {
		// Walks from the scene's class up through its superclasses. The first field whose type's
		// simple name matches is read; a static field is read without an instance.
		for (Class<?> c = d.scene().getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType().getSimpleName().equals(uiClass)) {
					try {
						f.setAccessible(true);
						return (UI) f.get(Modifier.isStatic(f.getModifiers()) ? null : d.scene());
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		// Null when the scene has no field of that type.
		return null;
	}

	/** GamePrepare start -> the run scene, once it has loaded. */
	static void startFromPrepare(Device d) {
		d.tap(650, 440);
		assertTrue("run scene", d.waitFor(10, () -> "SceneRun".equals(d.sceneName()) && !d.isLoading()));
	}

	/** Three taps through the tutorial's hint boxes; the ready count follows. */
	static void passTutorial(Device d) {
		for (int i = 0; i < 3; i++) {
			// Half a second before each tap lets the next hint box appear first.
			d.waitSeconds(0.5);
			press(d, RIGHT);
		}
	}

	/** Waits for the ready count to end and the runner to run. */
	static void waitRunning(Device d) {
		assertTrue("runner runs", d.waitFor(10, () -> Device.runner().getState() == Runner.STATE_RUN));
		// Running must mean the tutorial is over.
		assertFalse(RunningUI.isTutorial());
	}

	/** From the launcher to a running runner. */
	static Device launchIntoRun() {
		Device d = launch();
		toGamePrepare(d);
		startFromPrepare(d);
		passTutorial(d);
		waitRunning(d);
		return d;
	}

	/** A finger down and up again a frame later at the point. */
	static void press(Device d, float[] p) {
		d.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		// One frame between down and up, so the game sees a press rather than a single event.
		d.frames(1);
		d.touch(MotionEvent.ACTION_UP, p[0], p[1]);
		d.frames(1);
	}

	/**
	 * Plays frame by frame until the condition holds or the frames run out: a tap on the right
	 * half before a gap, and a second one over a gap while falling; with avoidObstacles also a tap
	 * on the right half before a ground obstacle and one on the left half (the parrot's slide)
	 * under a flying one. Returns whether the condition held.
	 */
	static boolean play(Device d, int maxFrames, boolean avoidObstacles, BooleanSupplier until) {
		return play(d, maxFrames, avoidObstacles, false, until);
	}

	/** As play, and with slide the parrot slides (left half) whenever the way ahead is clear. */
	static boolean play(Device d, int maxFrames, boolean avoidObstacles, boolean slide, BooleanSupplier until) {
		// Taken before the loop, so the first frame's fall test compares against a real position.
		float prevY = Device.runner().getPositionY();
		for (int i = 0; i < maxFrames; i++) {
			if (until.getAsBoolean()) {
				return true;
			}
			Runner r = Device.runner();
			LayerRunningGround g = r.getRunningGround();
			float x = r.getPositionX();
			float y = r.getPositionY();
			// Looks three frames of speed ahead, at least 30 px. Speed 12 looks 36 px ahead; speed
			// 4 looks 30 px ahead.
			float ahead = Math.max(r.getMoveSpeed(), 10) * 3;
			float[] tap = null;
			if (r.getState() == Runner.STATE_RUN || r.getState() == Runner.STATE_SLIDING) {
				// Scans from 50 px ahead in 10 px steps. A ground point at or below GROUND_BOTTOM
				// is a gap and calls for a jump.
				for (float a = x + 50; a < x + 50 + ahead; a += 10) {
					if (g.getGroundY(a) >= LayerRunningGround.GROUND_BOTTOM) {
						tap = RIGHT;
					}
				}
				// Gaps come first: obstacles are only weighed when no jump is already due.
				if (avoidObstacles && tap == null) {
					for (Obstacle o : g.getObstacles()) {
						// Only active obstacles from the runner to 80 px past the look-ahead
						// count.
						if (!o.isObstacleState() || o.getPositionX() < x || o.getPositionX() > x + 80 + ahead) {
							continue;
						}
						if (!o.isGubun(Obstacle.GUBUN_AIR)) {
							tap = RIGHT;
						} else if (r.getState() == Runner.STATE_RUN) {
							tap = LEFT;
						}
					}
				}
				if (slide && tap == null && r.getState() == Runner.STATE_RUN) {
					tap = LEFT;
				}
			} else if ((r.getState() == Runner.STATE_JUMP || r.getState() == Runner.STATE_DROP) && y > prevY && y > 280) {
				// Ground is checked from 40 px behind to 50 px ahead of the runner.
				if (g.getGroundY(x - 40, x + 50) >= LayerRunningGround.GROUND_BOTTOM) {
					tap = RIGHT;
				}
			}
			prevY = y;
			if (tap != null) {
				// press runs two frames, so a tapping iteration advances two frames and an idle
				// one advances one.
				press(d, tap);
			} else {
				d.frames(1);
			}
		}
		// Tested once more after the last frame.
		return until.getAsBoolean();
	}

	/** Plays on, obstacles not avoided, until the result screen opens. */
	static void playToResult(Device d) {
		assertTrue("result opens", play(d, 9000, false, () -> d.openUis().contains("RunResultUI")));
		assertEquals("SceneRun", d.sceneName());
	}

	/** No more taps: the runner falls into the next gap (or runs into obstacles) and the result opens. */
	static void stopPlaying(Device d) {
		assertTrue("result opens: " + d.describe(), d.waitFor(60, () -> d.openUis().contains("RunResultUI")));
	}

	/** Waits for the result to count its rings up to the end (its buttons work then). */
	static RunResultUI waitResult(Device d) {
		RunResultUI result = (RunResultUI) waitShown(d, "RunResultUI");
		// Until the rings are counted, the result's buttons take no taps.
		assertTrue("result counted", d.waitFor(10, result::isTouchResult));
		return result;
	}

	/** Whether a text of the screen starts so. */
	static boolean shows(Device d, String start) {
		for (String t : d.texts()) {
			// A prefix match, so a text that goes on after the start still counts.
			if (t.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A fresh game bought into the full version by a user's path, on the main menu: Town's first
	 * two missions (5 jumps, 100 m) end the trial at 100/100; the result's retry then offers the
	 * full version (SMS 0), which answers paid.
	 */
	static Device launchFullVersion() {
		Device d = launchIntoRun();
		Runner r = Device.runner();
		// Town's first mission: 5 jumps.
		assertTrue("5 jumps", play(d, 3000, false, () -> r.isMissionState(2)));
		// finish handles both outcomes: the revive offer is declined and the result is counted.
		finish(d);
		retry(d);
		// Second mission, 100 m, with obstacles avoided. The play also stops when the runner is
		// down, so clear can retry.
		clear(d, () -> play(d, 9000, true, () -> r.isMissionState(2) || ended(d)));
		assertFalse("100/100 ends the trial", SmsInfo.isTryGame);
		buyFullVersionAtRetry(d);
		return d;
	}

	/** After 100/100 in the trial, the result's retry offers the full version (SMS 0), paid here. */
	static void buyFullVersionAtRetry(Device d) {
		d.tap(610, 428);
		d.waitSeconds(1);
		// At 100/100 the retry turns into the full-version offer.
		assertEquals("retry offers the full version", RunResultUI.STATE_ZHENGBAN_OPEN, RunResultUI.STATE_ZHENGBAN);
		SMSPurchase.answerNextOrderPaid();
		// 250,430 orders the full version. A paid answer leads back to the title scene with its
		// main menu.
		d.tap(250, 430);
		assertTrue("bought, to the main menu", d.waitFor(10, () -> SmsInfo.zhengban && "SceneTitle".equals(d.sceneName())
				&& !d.isLoading()));
		waitShown(d, "MainMenu");
	}

	/** Plays the mission until it is cleared, retrying after a failed run; then the result. */
	static void clear(Device d, BooleanSupplier play) {
		// At most 4 runs; after that the test fails and reports the mission progress.
		for (int i = 0; i < 4; i++) {
			play.getAsBoolean();
			boolean done = Device.runner().isMissionState(2);
			finish(d);
			if (done) {
				return;
			}
			retry(d);
		}
		throw new AssertionError("mission not cleared: " + Device.runner().getMissionProgress());
	}

	/** The runner is down: the revive offer (full version) or the result has come up. */
	static boolean ended(Device d) {
		return d.openUis().contains("PauseUI") || d.openUis().contains("RunResultUI");
	}

	/**
	 * Stops playing; declines the full version's revive offer (NO closes the pause and the result
	 * follows); waits for the counted result.
	 */
	static void finish(Device d) {
		assertTrue(d.waitFor(60, () -> ended(d)));
		// Only the full version raises the revive offer. The trial goes straight to the result.
		if (d.openUis().contains("PauseUI")) {
			waitShown(d, "PauseUI");
			// 510,330 is NO on the revive offer.
			d.tap(510, 330);
			assertTrue("declining the revive closes the pause", d.waitFor(2, () -> !d.openUis().contains("PauseUI")));
		}
		stopPlaying(d);
		waitResult(d);
		// The record popup would cover the result's buttons.
		if (shows(d, NEW_RECORD)) {
			d.tap(510, 330);
		}
	}

	/** Result retry -> retry-prepare, its start -> the next run, running (no tutorial this time). */
	static void retry(Device d) {
		d.tap(610, 428);
		waitShown(d, "RetryPrePare");
		d.tap(530, 425);
		waitRunning(d);
	}
}
