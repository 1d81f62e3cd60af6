/*
 * Launcher activity that reads the SIM operator code and records in the static field sdk which
 * billing branch (0, 1 or 2) applies. It then starts RunRunRun and closes itself. SmsInfo.initSms
 * reads sdk to pick each item's codes, so sdk has to be set here before any purchase runs.
 */
package com.evvolia.games.run_free.waifang.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class Main extends Activity {
	
	/**
	 * Per-carrier switches. Turning one off sends that carrier's SIMs to the final else branch,
	 * which still sets sdk to 2.
	 */
	public static boolean telcom = true;
	public static boolean unicom = true;
	public static boolean cmcc = true;
	public static byte sdk = 0;
	
	private TelephonyManager tym;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tym = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tym.getSimOperator();
        if (telcom && "46003".equals(operator)) {
        	sdk = 0;
        	System.out.println("是电信卡");
        	// 电信的卡
        	Intent intent = new Intent(Main.this, RunRunRun.class);
        	startActivity(intent);
        } else if (unicom && "46001".equals(operator)) {
        	sdk = 1;
        	System.out.println("是联通卡");
        	// 联通的卡
        	Intent intent = new Intent(Main.this, RunRunRun.class);
        	startActivity(intent);
        } else if (cmcc && ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator) || "898600".equals(operator))) {
        	sdk = 2;
        	System.out.println("是移动卡");
        	// 移动的卡
        	Intent intent = new Intent(Main.this, RunRunRun.class);
        	startActivity(intent);
        } else {
        	sdk = 2;
        	System.out.println("默认调用移动的");
        	Intent intent = new Intent(Main.this, RunRunRun.class);
        	startActivity(intent);
        }
        // Finishing removes the launcher from the back stack, so leaving RunRunRun does not return
        // to this activity.
        finish();
    }

}
