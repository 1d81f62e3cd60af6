/*
 * Builds PayActivity with an app id, pay id, title, type 3, price 2 and the check flag, finishes
 * it straight away, and reads the result code. The expected code is PAY_RESULT_CODE_CHECK_PAY_OK
 * bitwise-ORed with the type; for example, type 3 is ORed into that constant.
 */
package com.evvolia.games.run_free.waifang.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvolia.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PayActivity, started with its six extras, reports its pay type with its result on finish. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	@Test
	public void leavingReportsThePayTypeWithTheDefaultResult() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		intent.putExtra("APP_ID", "app");
		intent.putExtra("PAY_ID", "pay");
		intent.putExtra("TITLE", "title");
		intent.putExtra("TYPE", 3);
		intent.putExtra("PRICE", 2);
		intent.putExtra("CHECK_PAY", true);
		PayActivity act = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		// Back: the framework's onBackPressed ends in finish(); Robolectric's shadow of it skips an
		// overriding finish(), so the test calls finish() as Back does
		act.finish();
		assertTrue(act.isFinishing());
		// Nothing was paid, yet the default result already carries the check-pay flag together
		// with the type.
		assertEquals(PayActivity.PAY_RESULT_CODE_CHECK_PAY_OK | 3, shadowOf(act).getResultCode());
	}
}
