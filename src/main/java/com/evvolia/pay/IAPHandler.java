package com.evvolia.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.evvolia.games.run_free.waifang.baidu.RunRunRun;

/**
 * Handler of the MM SMS-purchase SDK's messages. 10000: init finished (obj is the reason text);
 * closes the "please wait" dialog that initMM shows.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;

	public IAPHandler(Activity act) {
		// Bound to the main looper, so the dialog is dismissed on the UI thread whichever thread
		// sends.
		super(act.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			System.out.println(msg.obj);
			RunRunRun.dismissProgressDialog();
		}
	}
}
