/*
 * Base payment activity. onCreate reads the app id, pay id, title, pay type, price and check flag
 * from the launching Intent's extras, then calls initPayDatas and doPurchase, which do nothing
 * here. doShowPayDlg shows a confirm dialog: its positive button calls doCharge, and its negative
 * button or a cancel reports PAY_RESULT_CODE_CANCEL through payResult. payResult stores the code
 * and finishes. finish returns the pay type OR'd with the stored result as the activity's result
 * code. When the window regains focus while the activity is neither paused nor finishing,
 * checkFocus runs.
 */
package com.evvolia.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;

import com.evvolia.util.GameUtil;

public class PayActivity extends Activity
{
	public static final int GOOLE_PAY_CODE = 9009;
	
	public static final String KEY_TITLE = "TITLE";
	public static final String KEY_APP_ID = "APP_ID";
	public static final String KEY_PAY_ID = "PAY_ID";
	public static final String KEY_PAY_TYPE = "TYPE";
	public static final String KEY_PRICE = "PRICE";
	public static final String KEY_CHECK_PAY = "CHECK_PAY";
	
	/**
	 * Result codes start at 0x0100, so with a pay type below 0x0100 the two stay separable after
	 * finish ORs them together. For example, type 2 cancelled gives 2 | 0x0400 = 0x0402. The
	 * CHECK_PAY code reuses the request code value 0x1000.
	 */
	public static final int PAY_REQUEST_CODE = 0x1000; 
	public static final int PAY_RESULT_CODE_SUCCESS = 0x0100; 
	public static final int PAY_RESULT_CODE_FAIL = 0x0200; 
	public static final int PAY_RESULT_CODE_CANCEL = 0x0400; 
	public static final int PAY_RESULT_CODE_OFFLINE = 0x0A00; 
	public static final int PAY_RESULT_CODE_CHECK_PAY = PAY_REQUEST_CODE; 
    public static final int PAY_RESULT_CODE_CHECK_PAY_OK = 0x3000;
    public static final int PAY_RESULT_CODE_CHECK_PAY_NO = 0x5000;	
    
    protected static final String msAlert2 = "<html xmlns=\"http://www.w3.org/1999/xhtml\" ><body bgcolor=\"#000000\" text=\"white\"><font color = \"#ff8080\">\u89d2\u529b \u6cc5\u965b</font> %d\u76d4\u72fc \u7720\u554a <font color = \"#ff8080\">\u6ca5\u710a\u635e\u4fa9\u4e30</font>(\u70f9\u62f3\u4e30\u558a\u6863)\u554a \u4f55\u82de \u9093\u806a\u4fc3.<br />\u5907\u6982\u7a8d\u77eb\u6446\u56bc\u806a\u9cd6?<br />('\u5907\u6982' \u6025\u7436 \u77eb \u5907\u6982 \u80af\u4e30)<br /><br /><font color = \"#ff8080\">\u6267\u884c\u5230\u8fd9\u91cc\u4e86.</font></body></html>";    
    
	private String mAppId = null;
	private String mPayId = null;
	private String mTitle = null;
	private int mPayType = -1;
	private int mPrice = 0;
	private boolean mCheckPay = false;

	/**
	 * The default is CHECK_PAY_OK, so a finish that happens before any payResult call reports
	 * mPayType | 0x3000.
	 */
	private int mPayResult = PAY_RESULT_CODE_CHECK_PAY_OK;
	
	private boolean mIsFinish = false;
	private boolean mIsError = false;
	private boolean mIsPause = false;
	
	private int mErrorValue = 0;
	private int mErrorCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The launching Intent must carry extras, because the bundle is used without a null check.
		// Missing int keys read as 0 and the missing boolean reads as false.
		Bundle bundle = this.getIntent().getExtras();
		mAppId = bundle.getString(KEY_APP_ID);
		mPayId = bundle.getString(KEY_PAY_ID);
		mTitle = bundle.getString(KEY_TITLE);
		mPayType = bundle.getInt(KEY_PAY_TYPE);
		mPrice = bundle.getInt(KEY_PRICE);	
		mCheckPay = bundle.getBoolean(KEY_CHECK_PAY);
		// initPayDatas runs before doPurchase, so the purchase step sees the fields filled in
		// above.
		initPayDatas();		
		doPurchase();		 
	}
	
	void initPayDatas()
	{
		return;
	}
	
	void doCharge(int payType)
	{
		return;
	}
	
	void doPurchase()
	{
		return;
	}
	
	
	protected void checkFocus()
	{
		return;		
	}
	
	@Override
	protected void onPause()
	{
		// mIsPause gates onWindowFocusChanged, so focus gained while paused does not trigger
		// checkFocus.
		mIsPause = true;
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		mIsPause = false;
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{		
		GameUtil.logD("onWindowFocusChanged() : " + hasFocus + ", mFinish : " + mIsFinish + ", mIsPause : " + mIsPause);
		super.onWindowFocusChanged(hasFocus);
		if (mIsPause == false)
		{
			if (hasFocus && mIsFinish == false)
			{
				checkFocus();
			}
		}
	}
	
	@Override
	public void finish()
	{
		// Any call to finish, including the one from payResult, sets the result to the pay type
		// OR'd with the last stored result code.
		setResult(mPayType | mPayResult);
		GameUtil.logD("payResult : " + mPayResult);
		super.finish();
	}
	
    protected void payResult(int result, int... values)
    {
    	mPayResult = result;
    	// Setting mIsFinish before finishing stops later focus changes from calling checkFocus
    	// while the activity closes.
    	mIsFinish = true;
    	finish();
    }		
    
	protected void doShowPayDlg(int payType)
	{
		// The template holds one %d, which is filled with the price read from the Intent.
		String strMsg = String.format(msAlert2, mPrice);
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(Html.fromHtml(strMsg));
		
		builder.setPositiveButton("\u5907\u6982", new AlertDialog.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The charge uses the pay type read from the Intent.
				doCharge(mPayType);
			}
		});
		
		builder.setNegativeButton("\u79d2\u5bb6", new AlertDialog.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				payResult(PAY_RESULT_CODE_CANCEL);
			}
		});
		// Closing the dialog with the back key triggers onCancel, which reports a cancel just as
		// the negative button does.
		builder.setOnCancelListener(new AlertDialog.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				payResult(PAY_RESULT_CODE_CANCEL);
			}
		});
		
		builder.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{				
				// Returning true consumes the menu and search keys while the dialog is up. Every
				// other key returns false and gets default handling.
				if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH)
					return true;
				return false;
			}
		});
		
		builder.create().show();	
	}

	protected void ShowToast(String msg)
	{
		GameUtil.showToastTest(msg, this);		
	}

}
