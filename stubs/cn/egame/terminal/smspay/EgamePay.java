// Stand-in for China Telecom's eGame SMS pay SDK (not the real library): no SMS is sent; every
// order answers later on the main looper, cancelled unless a test called answerNextOrderPaid().
package cn.egame.terminal.smspay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class EgamePay {
	private static boolean sNextPaid = false;

	/** For tests only: the next order answers paySuccess. Consumed by that order. */
	public static synchronized void answerNextOrderPaid() {
		sNextPaid = true;
	}

	private static synchronized boolean takeNextPaid() {
		boolean paid = sNextPaid;
		sNextPaid = false;
		return paid;
	}

	public static void pay(Activity activity, final String payCode, int channel, final EgamePayListener listener) {
		final boolean paid = takeNextPaid();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid)
					listener.paySuccess(payCode);
				else
					listener.payCancel(payCode);
			}
		});
	}
}
