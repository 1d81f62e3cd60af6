package com.evvolia.games.run_free.waifang.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.TextSprite;
import com.evvolia.games.run_free.ui.Popup;
import com.evvolia.games.run_free.ui.UI;

import gameserver.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.IEntity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the device's part for the game under Robolectric: permissions, the app data folder, the SIM,
 * the server stand-in, starting Main and the game it hands on to, frames, taps, keys, and a look at
 * the screen.
 */
public class Device {
	public static final String PACKAGE = "com.evvolia.games.run_free.waifang.baidu";
	/**
	 * Integer division gives 33 ms, so 30 frames advance 990 ms.
	 */
	public static final int FRAME_MS = 1000 / 30;
	/**
	 * Indexed by RunRunRun.mSceneId. Scenes without a name here read as "".
	 */
	static final String[] SCENES = {"SceneLogo", "", "SceneTitle", "", "", "SceneRun", "SceneStore", ""};

	public static GameServer server;

	public ActivityController<RunRunRun> controller;
	public RunRunRun act;
	/** Real milliseconds slept per frame, so that the game's own threads (ranking upload) keep up. */
	public long realSleepPerFrame = 0;

	/** Starts the server stand-in once per process and points the game's URLs at it. */
	public static GameServer startServer() {
		// One server per process. Later calls only reset the properties, which a test may have
		// changed.
		if (server == null) {
			try {
				server = GameServer.start(0);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
		System.setProperty("rank.url", server.rankUrl());
		System.setProperty("door.url", server.doorUrl());
		return server;
	}

	/** Starts the game from its launcher with the SIM operator given (null: no SIM). */
	public static Device start(String simOperator) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE);
		// The game writes files at absolute paths under this folder.
		new File("/data/data/" + PACKAGE).mkdirs();
		if (simOperator != null) {
			// Without this the TelephonyManager keeps its default operator.
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		}
		// Main only gets create. Its started intent is passed on, so RunRunRun gets whatever Main
		// put in it.
		Main main = Robolectric.buildActivity(Main.class).create().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next == null || !RunRunRun.class.getName().equals(next.getComponent().getClassName())) {
			throw new IllegalStateException("Main did not start RunRunRun: " + next);
		}
		Device d = new Device();
		d.controller = Robolectric.buildActivity(RunRunRun.class, next).setup();
		d.act = d.controller.get();
		// One frame so the tasks posted during setup run.
		d.frames(1);
		return d;
	}

	/** Clears what an earlier run left on this machine: the absolute rank/trial file. */
	public static void clearDeviceFiles() {
		// The file is at an absolute path, so it outlives each test's sandbox unless deleted.
		new File("/data/data/" + PACKAGE, "run").delete();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Advances the looper clock and runs the tasks due by then.
			ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
			if (realSleepPerFrame > 0) {
				try {
					Thread.sleep(realSleepPerFrame);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/** Runs frames until the clock has moved on by the given seconds (the game's own sleeps count). */
	public void waitSeconds(double seconds) {
		long end = SystemClock.uptimeMillis() + Math.round(seconds * 1000);
		while (SystemClock.uptimeMillis() < end) {
			frames(1);
		}
	}

	/** Runs frames until the condition holds, at most the given game seconds; returns whether it held. */
	public boolean waitFor(double seconds, java.util.function.BooleanSupplier cond) {
		// Counted in frames, e.g. 2 seconds gives round(2000 / 33) = 61 frames.
		int max = (int) Math.round(seconds * 1000 / FRAME_MS);
		for (int i = 0; i < max; i++) {
			if (cond.getAsBoolean()) {
				return true;
			}
			frames(1);
		}
		return cond.getAsBoolean();
	}

	/** Runs the main looper's tasks one at a time until the condition holds, at most the given count. */
	public boolean stepUntil(int maxTasks, java.util.function.BooleanSupplier cond) {
		ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
		for (int i = 0; i < maxTasks; i++) {
			if (cond.getAsBoolean()) {
				return true;
			}
			// One task per step, so a state that holds only between two tasks is still seen.
			looper.runOneTask();
		}
		return cond.getAsBoolean();
	}

	/** A touch in the 800x480 game space on the render surface, down then up a frame later. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void touch(int action, float x, float y) {
		View surface = act.findViewById(R.id.RenderSurfaceView_Main);
		// A zero-sized surface would move every touch to the origin, so this fails loudly instead.
		if (surface.getWidth() == 0 || surface.getHeight() == 0) {
			throw new IllegalStateException("render surface not laid out");
		}
		long now = SystemClock.uptimeMillis();
		// Scaled from game space to surface pixels, e.g. x 400 on a 1600-wide surface gives 800.
		MotionEvent ev = MotionEvent.obtain(now, now, action,
				x * surface.getWidth() / 800f, y * surface.getHeight() / 480f, 0);
		surface.dispatchTouchEvent(ev);
		ev.recycle();
	}

	public void key(int keyCode) {
		// Sent through the activity, so its key handling sees the event as a real key would.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(1);
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	// ---------------------------------------------------------------- what the screen shows

	public SceneBase scene() {
		// mSceneId is static and below 0 before any scene is set.
		return RunRunRun.mSceneId < 0 || act.mScenes == null ? null : act.mScenes[RunRunRun.mSceneId];
	}

	public String sceneName() {
		return RunRunRun.mSceneId < 0 ? "none" : SCENES[RunRunRun.mSceneId];
	}

	public boolean isLoading() {
		return act.findViewById(R.id.loadingLayout).getVisibility() == View.VISIBLE;
	}

	/** The UIs of the current scene that are open, and the popup if one is. */
	public List<String> openUis() {
		List<String> names = new ArrayList<>();
		SceneBase scene = scene();
		if (scene != null) {
			// Walks up to Object, so UI fields declared in superclasses such as SceneBase count
			// too.
			for (Class<?> c = scene.getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (!UI.class.isAssignableFrom(f.getType())) {
						continue;
					}
					try {
						f.setAccessible(true);
						// Static fields are read without a receiver.
						UI ui = (UI) f.get(Modifier.isStatic(f.getModifiers()) ? null : scene);
						// Each UI class is listed once, even if several fields hold it.
						if (ui != null && ui.isOpen() && !names.contains(ui.getClass().getSimpleName())) {
							names.add(ui.getClass().getSimpleName());
						}
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		int popup = popup();
		if (popup >= 0) {
			names.add("Popup" + popup);
		}
		return names;
	}

	/** The open popup's number, or -1. */
	public static int popup() {
		try {
			// Private members reached by name. These names must match Popup's own.
			Method open = Popup.class.getDeclaredMethod("isOpenPopup");
			open.setAccessible(true);
			if (!(Boolean) open.invoke(null)) {
				return -1;
			}
			Field f = Popup.class.getDeclaredField("mPopup");
			f.setAccessible(true);
			return f.getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the visible text sprites of the current scene. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		SceneBase scene = scene();
		if (scene != null && scene.mScene != null) {
			collect(scene.mScene, out);
		}
		return out;
	}

	private static void collect(IEntity e, List<String> out) {
		// An invisible entity hides its whole subtree, and its children are not visited.
		if (e instanceof org.anddev.andengine.entity.Entity && !((org.anddev.andengine.entity.Entity) e).isVisible()) {
			return;
		}
		if (e instanceof TextSprite) {
			String t = ((TextSprite) e).getText();
			if (t != null && t.trim().length() > 0) {
				// Newlines become spaces, so each sprite gives one entry.
				out.add(t.replace('\n', ' '));
			}
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			collect(e.getChild(i), out);
		}
	}

	public static Runner runner() {
		return SceneBase.mRunner;
	}

	public String describe() {
		StringBuilder sb = new StringBuilder();
		sb.append("scene: ").append(sceneName());
		sb.append(isLoading() ? " (loading)" : "");
		sb.append("\nopen: ").append(openUis());
		sb.append("\ntexts: ").append(texts());
		Runner r = runner();
		if (r != null) {
			sb.append("\nrings: ").append(r.getRing()).append("  items:");
			// Item counters 0 to 8.
			for (int i = 0; i < 9; i++) {
				sb.append(' ').append(r.getItemCnt(i));
			}
			sb.append("  score: ").append(r.getRunScore()).append("  life: ").append(r.getLife())
					.append("  distance: ").append(r.getRunDst());
		}
		return sb.toString();
	}
}
