/*
 * Shows a one-time consent dialog and reports the user's choice through AgreedCallback, which is
 * stored per instance and read by the dialog listeners. Because checkAgreed returns true for any
 * activity, openAgreedDialog reports agreement at once and returns false without showing anything.
 * When the dialog is shown, confirm writes a marker file and reports true. Cancel or the back key
 * reports false, or finishes the activity if no callback was given.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.unicom.dcLoader.R;

import java.io.File;
import java.io.FileOutputStream;

public class AgreedUsePersonInfo {
	public interface AgreedCallback {
		public abstract void callbackAgreed(boolean agreed);
	}
	private Activity mAct = null;
	private static final String AGREED_FILE = "agreed_use.dat";
	private AgreedCallback mAgreedCallback = null;
	private AlertDialog mDlgAgree = null;


	public AgreedUsePersonInfo(Activity act) {
		mAct = act;
	}


	/**
	 * Returns true only when the dialog is shown; the already-agreed path calls back synchronously
	 * with true before returning.
	 */
	public boolean openAgreedDialog(AgreedCallback callback) {

		if (checkAgreed(mAct)) {
			if (callback != null) {
				callback.callbackAgreed(true);
			}
			return false;
		}

		mAgreedCallback = callback;

		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);

		builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.style.AppTheme);
        builder.setView(LayoutInflater.from(mAct).inflate(com.evvolia.games.run_free.waifang.baidu.R.layout.agreed_use, null));		
        
        builder.setPositiveButton(com.evvolia.games.run_free.waifang.baidu.R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setAgreed();
			}
        });

    	builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
    		public void onCancel(DialogInterface dialog) {
                setNotAgreed();
            }
    	});

    	// Menu and search are consumed with no action. Back dismisses directly and reports
    	// refusal; consuming it keeps the default cancel path from calling setNotAgreed a second
    	// time through the cancel listener.
    	builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
    		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    			boolean bResult = true;

				switch (keyCode) {
					case KeyEvent.KEYCODE_MENU:
					case KeyEvent.KEYCODE_SEARCH:
						break;
					case KeyEvent.KEYCODE_BACK:
						if (mDlgAgree != null)
							mDlgAgree.dismiss();
		                setNotAgreed();
						break;
					default:
						bResult = false;
			             break;
				}
				return bResult;
			}
		});
    	
        mDlgAgree = builder.create();
        mDlgAgree.show();
		
		
		return true;
	}
	
	public static boolean openAgreedDialog(Activity act, AgreedCallback callback) {
		AgreedUsePersonInfo agree = new AgreedUsePersonInfo(act);
		return agree.openAgreedDialog(callback);
	}

	public void setAgreedCallback(AgreedCallback agreedCallback) {
		this.mAgreedCallback = agreedCallback;
	}
	

	/**
	 * Writes and calls back only when the marker file is missing. A failed write is printed and
	 * still reported as agreed, while an existing file produces no callback at all.
	 */
	private void setAgreed() {
		File file = mAct.getFileStreamPath(AGREED_FILE);
		if (file == null || !file.isFile()) {
			FileOutputStream fos = null;
			try {
				fos = mAct.openFileOutput(AGREED_FILE, Context.MODE_PRIVATE);
				fos.write(1);
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try { fos.close(); } catch(Exception e) {}
				}
			}
			
			if (mAgreedCallback != null) {
				mAgreedCallback.callbackAgreed(true);
			}
		}
	}
	
	private void setNotAgreed() {
		if (mAgreedCallback != null) {
			mAgreedCallback.callbackAgreed(false);
		} else {
			mAct.finish();
		}
	}



	public static boolean checkAgreed(Activity act) {
		return true;
	}
}
