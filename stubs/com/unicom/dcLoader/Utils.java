// Stand-in for China Unicom's pay SDK Utils (not the real library): no SMS is sent; every order
// answers later on the main looper with flag 3 (cancelled) unless a test called answerNextOrderPaid()
// (then flag 9, paid).
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	private static final int PAY_SUCCESS = 9;
	private static final int PAY_CANCEL = 3;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String error);
	}

	private static Utils sInstance;
	private static boolean sNextPaid = false;

	/** For tests only: the next order answers paid (flag 9). Consumed by that order. */
	public static synchronized void answerNextOrderPaid() {
		sNextPaid = true;
	}

	private static synchronized boolean takeNextPaid() {
		boolean paid = sNextPaid;
		sNextPaid = false;
		return paid;
	}

	public static synchronized Utils getInstances() {
		if (sInstance == null)
			sInstance = new Utils();
		return sInstance;
	}

	public void init(Context context, String appId, String cpCode, String cpId, String company,
			String phone, String gameName, String uid, UnipayPayResultListener listener) {
	}

	public void setBaseInfo(Context context, boolean b1, boolean b2, String url) {
	}

	public void pay(Context context, final String payCode, String extendCode, String feeName,
			String money, String orderId, final UnipayPayResultListener listener) {
		final boolean paid = takeNextPaid();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid)
					listener.PayResult(payCode, PAY_SUCCESS, "");
				else
					listener.PayResult(payCode, PAY_CANCEL, "cancelled");
			}
		});
	}
}
