// Stand-in for China Mobile's MM SMS purchase SDK (not the real library): the listener RunRunRun implements.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap arg1);
}
