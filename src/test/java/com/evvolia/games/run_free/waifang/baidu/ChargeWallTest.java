/*
 * Drives the offer wall under Robolectric against a local game server. It builds the activity from
 * its intent and waits in real time for the wall's worker thread to fill the list. It then checks
 * each row's title, points, state label, text colour and icon filter. Taps are sent as real touch
 * events, the trip to the market is played by stopping and restarting the activity around a
 * package install, and the activity result is read afterwards. A third case aims the door URL at a
 * stopped server and checks that the wall stays empty and open.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvolia.act.ActEvvoliaCharge;

import gameserver.GameServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** The free-points offer wall (ActEvvoliaCharge), started by its intent, fed by the door service. */
@RunWith(RobolectricTestRunner.class)
public class ChargeWallTest {
	/**
	 * Expected state labels, compared verbatim with each row's id_else text: a fresh offer, one
	 * tapped but not installed, one installed on the device, and one the service reports as done.
	 */
	static final String NEW = "<\u52aa\u8150>", CLICKED = "\u72ac\u7262\u541d", INSTALLED = "\u6c72\u6479 \u80af\u4e30",
			DONE = "\u7624\u97ad \u80af\u4e30";

	/**
	 * Set by open(); every test calls open() first, so no activity is shared between tests.
	 */
	ActivityController<ActEvvoliaCharge> controller;
	ActEvvoliaCharge act;
	ListView list;

	@Test
	public void anOfferIsClickedThenInstalledAndTheWallAnswersOk() {
		Device.startServer();
		open();
		// The wait uses real time, not looper time, because the rows arrive from the wall's worker
		// thread.
		assertTrue("offers shown", waitReal(5000, () -> list.getChildCount() == 2));
		// offer 3 is above the age limit of 15; offer 2 is done on the service and shown grey
		assertRow(0, "Offer One", 100, NEW);
		assertRow(1, "Offer Two", 200, DONE);
		// ARGB colours: a fresh offer's title is opaque pale green (alpha ff), while a done
		// offer's is mostly transparent white (alpha 30). Only the done row's icon carries a
		// colour filter.
		assertEquals(0xffc0ffc0, title(0).getCurrentTextColor());
		assertEquals(0x30ffffff, title(1).getCurrentTextColor());
		assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.id_icon)).getColorFilter());
		assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.id_icon)).getColorFilter());

		tapRow(0);
		// Tapping an offer that is not installed starts a market VIEW intent for its package.
		// getNextStartedActivity also removes that intent, so later calls see only later starts.
		Intent market = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.offer1", market.getDataString());
		assertRow(0, "Offer One", 100, CLICKED);

		// the user installs the offer in the market and comes back
		controller.pause().stop();
		installWithLauncher("com.example.offer1");
		// After the stop, install and restart, the same row must read INSTALLED and the result
		// must be RESULT_OK, so the check happens on the way back to the foreground.
		controller.restart().start().resume();
		idle();
		assertRow(0, "Offer One", 100, INSTALLED);
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());

		// an installed offer opens its app
		tapRow(0);
		Intent app = shadowOf(act).getNextStartedActivity();
		// The started component is exactly the Main activity that installWithLauncher registered
		// under the MAIN/LAUNCHER filter.
		assertEquals(new ComponentName("com.example.offer1", "com.example.offer1.Main"), app.getComponent());
	}

	@Test
	public void leavingWithoutAnInstallIsCancelled() {
		Device.startServer();
		open();
		assertTrue("offers shown", waitReal(5000, () -> list.getChildCount() == 2));
		// The market intent is drained here, then a stop and restart with no install must leave
		// the row CLICKED.
		tapRow(0);
		shadowOf(act).getNextStartedActivity();
		controller.pause().stop().restart().start().resume();
		idle();
		assertRow(0, "Offer One", 100, CLICKED);
		act.onBackPressed();
		assertTrue(act.isFinishing());
		// Going back with nothing installed gives RESULT_CANCELED, not the OK of the first test.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
	}

	@Test
	public void withNoDoorServiceTheWallStaysEmpty() throws Exception {
		// A server started on port 0 and then stopped leaves a door URL that nothing is listening
		// on.
		GameServer gone = GameServer.start(0);
		System.setProperty("door.url", gone.doorUrl());
		gone.stop();
		open();
		// The closing of the progress dialog marks the end of the failed load; the activity must
		// still be open after it.
		assertTrue("progress closes", waitReal(5000, () -> !ShadowDialog.getLatestDialog().isShowing()));
		waitReal(300, () -> false); // the worker's list update, posted after the first close
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, list.getChildCount());
		assertFalse(act.isFinishing());
	}

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so rows
	 * are laid out and can be hit by touch.
	 */
	private void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActEvvoliaCharge.class);
		controller = Robolectric.buildActivity(ActEvvoliaCharge.class, intent).setup();
		act = controller.get();
		list = (ListView) act.findViewById(R.id.id_list);
	}

	private void assertRow(int pos, String title, int point, String state) {
		View row = list.getChildAt(pos);
		assertEquals(title, title(pos).getText().toString());
		// The points text is the number followed by a fixed suffix; for example, 100 gives "100"
		// plus that suffix.
		assertEquals(point + "\u76d4 \u9762\u5088", ((TextView) row.findViewById(R.id.id_point)).getText().toString());
		assertEquals(state, ((TextView) row.findViewById(R.id.id_else)).getText().toString());
	}

	private TextView title(int pos) {
		return (TextView) list.getChildAt(pos).findViewById(R.id.id_title);
	}

	/** A finger's tap on the row, down then up. */
	private void tapRow(int pos) {
		View row = list.getChildAt(pos);
		// Uses the row's centre in the list's own coordinates, which is what dispatchTouchEvent on
		// the list expects. For example, a row at top 96 with height 96 is hit at y 144.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		list.dispatchTouchEvent(down);
		// 50 ms of looper time between down and up keeps the press well short of a long press, so
		// the list handles it as a click.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		list.dispatchTouchEvent(up);
		// Both events are recycled only after both have been dispatched.
		down.recycle();
		up.recycle();
		idle();
	}

	private static void installWithLauncher(String pkg) {
		// Registers the package, its Main activity and a MAIN/LAUNCHER filter for it, so a
		// launcher lookup for the package resolves to pkg.Main.
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	private static void idle() {
		// 200 ms of looper time runs work posted to the main thread, including short delays,
		// without any real waiting.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	/** Real time for the wall's worker thread, the main looper idling meanwhile. */
	private static boolean waitReal(long ms, BooleanSupplier cond) {
		// Each round idles 20 ms of looper time, then sleeps 20 ms of real time so the worker can
		// make progress; 5000 ms gives about 125 rounds. The condition is checked once more after
		// the deadline. With a condition that is always false, this is just a pause.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			if (cond.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return cond.getAsBoolean();
	}
}
