// Stand-in for China Mobile's MM SMS purchase SDK (not the real library): init succeeds; no SMS is
// sent; every order answers later on the main looper with a failure code unless a test called
// answerNextOrderPaid() (then 1001, paid).
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SMSPurchase {
	private static final int INIT_OK = 100;
	private static final int ORDER_OK = 1001;
	private static final int ORDER_CANCEL = 401;

	private static SMSPurchase sInstance;
	private static boolean sNextPaid = false;

	/** For tests only: the next order answers paid (1001). Consumed by that order. */
	public static synchronized void answerNextOrderPaid() {
		sNextPaid = true;
	}

	private static synchronized boolean takeNextPaid() {
		boolean paid = sNextPaid;
		sNextPaid = false;
		return paid;
	}

	public static synchronized SMSPurchase getInstance() {
		if (sInstance == null)
			sInstance = new SMSPurchase();
		return sInstance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "order ok";
		case ORDER_CANCEL:
			return "order cancelled";
		}
		return "unknown code " + code;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, final String payCode, final OnSMSPurchaseListener listener) {
		final boolean paid = takeNextPaid();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					HashMap<String, String> info = new HashMap<String, String>();
					info.put("Paycode", payCode);
					listener.onBillingFinish(ORDER_OK, info);
				} else {
					listener.onBillingFinish(ORDER_CANCEL, null);
				}
			}
		});
	}
}
