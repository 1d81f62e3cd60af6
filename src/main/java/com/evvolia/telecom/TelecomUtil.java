/*
 * Central billing configuration for one build: the TELECOM constant picks an entry in several
 * per-carrier tables, and every getter indexes those tables with it, so TELECOM must stay within
 * TC_SK..TC_GOOGLE (0..5). Product IDs come from PAY_IDS, whose column index is the pay type, and
 * getPayTypePayID maps an ID back to that index. Prices live in the encoded store mv under
 * APP_PAY_KEYS and are only there after setEncPayPrice runs, so it must precede getPayPrice,
 * getPayAmount, getPayTitle and sendBillLog.
 */
package com.evvolia.telecom;

import android.app.Activity;
import android.content.Intent;

import com.evvolia.util.BillLog;
import com.evvolia.util.GameUtil;
import com.evvolia.util.StringUtil;
import com.evvolia.util.VarEncode;

public class TelecomUtil {
	public static final int TC_NONE = -1;
	public static final int TC_SK = 0;
	public static final int TC_SK_FREE = 1;
	public static final int TC_SK_AIR = 2;
	public static final int TC_KT = 3;
	public static final int TC_LG = 4;
	public static final int TC_GOOGLE = 5;
	
	
	/**
	 * Every table lookup below uses this as its index; for example, APP_IDS[5] is null, so
	 * getAPPID returns null in this build.
	 */
	public static final int TELECOM = TC_GOOGLE;
	
	public static final String[] APP_IDS = {
		(GameUtil.IS_FREE ? "YOUR_SK_APP_ID_FREE" : "YOUR_SK_APP_ID"),		// SK
		"YOUR_SK_FREE_APP_ID",						// SK FREE
		"YOUR_SK_AIR_APP_ID",						// SK AIR
		(GameUtil.IS_FREE ? "YOUR_KT_APP_ID_FREE" : "YOUR_KT_APP_ID"),			// KT
		(GameUtil.IS_FREE ? "YOUR_LG_APP_ID_FREE" : "YOUR_LG_APP_ID"),		// LG
		null,						// Google
	};
	public static final int[] NOTICE_GUBUN	= {1, 1, 1, 3, 4, 1};

	public static TelecomCallback mTCCallback;

	public static final String GAME_ID = "1076";
	
	
	/**
	 * Pay types double as indexes into each PAY_IDS row and into APP_PAY_KEYS, so their order must
	 * match those arrays.
	 */
	public static final int PAY_TYPE_RING2500	= 0;
	public static final int PAY_TYPE_RING12500	= 1;
	public static final int PAY_TYPE_RING25000	= 2;
	public static final int PAY_TYPE_RING75000	= 3;
	public static final int PAY_TYPE_RING125000	= 4;
	public static final int PAY_TYPE_PREMIUM	= 5;
	public static final int PAY_TYPE_NONE		= -1;
	
	/**
	 * Rows follow the TC_* order and columns the PAY_TYPE_* order. A null in the premium column
	 * means that carrier has no premium product, and getPayID returns null for it.
	 */
	private static final String[][] PAY_IDS = 	{
		(GameUtil.IS_FREE ?
			new String[] {"0900473674", "0900473675",
		        "0900473676", "0900473677", "0900473678",
		        "0900550476"
			} : new String[] {"0900473102", "0900473103", "0900473104", "0900473105", "0900473106", null } // SK
		),
		new String[] {"0900325804",	"0900325805", "0900395024",	"0900395025", "0900395026", null },			// SK FREE
		new String[] {"0900325804",	"0900325805", "0900395024",	"0900395025", "0900395026", null },			// SK AIR
		(GameUtil.IS_FREE ? 
		new String[] { "107603001",	"107603002", "107603003", "107603004", "107603005", null } :
		new String[] { "107603101",	"107603102", "107603103", "107603104", "107603105", null } 
		),			// KT

		(GameUtil.IS_FREE ?
		new String[] {"Q02D10154112", "Q02D10154113",
	        "Q02D10154114", "Q02D10154115", "Q02D10154116", null
		} : 
		new String[] {"Q02D10154118", "Q02D10154119",
	        "Q02D10154120", "Q02D10154121", "Q02D10154122", null
		} // LG
		),
		new String[] {"2500ring", "12500ring", "25000ring", "75000ring", "125000ring", "3000prem" }, // Google
		
	};
	
	/**
	 * Indexed by TELECOM, not by pay type; no entry is -1, so sendBillLog logs for every carrier.
	 */
	private static final int PAY_BILL_LOG[] 	= {0, 0, 0, 1, 2, 3 };
//	billLogCode	: Evvolia DataAnalysis Server의 BillCode
//			    -1이면 로그를 보내지 않음

	private static final int[] ADS_PLATFORM 	= {1, 1, 1, 3, 4, 5};			// Adview Code
	/**
	 * Ring amount per price unit: a 5000 price gives 5000 × 2.5 = 12500 rings, matching the
	 * "12500ring" product.
	 */
	public static final float RING_PER_PAY = 2.5f;
	
	
	public static final String[] APP_PAY_IDS 	= new String[] {
		APP_IDS[TC_SK], APP_IDS[TC_SK],APP_IDS[TC_SK_AIR], APP_IDS[TC_KT], APP_IDS[TC_LG], APP_IDS[TC_GOOGLE]
	};
	public static final String[] APP_PAY_KEYS 	= new String[] {
		"PAY_1000", "PAY_5000", "PAY_10000", "PAY_30000", "PAY_50000", "PAY_PREM"
	};
	public static final boolean ISAD = GameUtil.IS_FREE;
	public static final boolean ISFC = GameUtil.IS_FREE;
	
	static VarEncode mv = new VarEncode(891341, 1319047, 245904);
	
	
	
	/**
	 * Stores PAY_PRICES[i] under APP_PAY_KEYS[i], so the two arrays must stay parallel and equal
	 * in length; for example, PAY_TYPE_RING75000 (3) gets 30000.
	 */
	public static void setEncPayPrice() {
		final int[] PAY_PRICES = new int[] {1000, 5000, 10000, 30000, 50000, 3000};
		
		for (int i = 0; i<APP_PAY_KEYS.length; i++) {
			mv.setInt(APP_PAY_KEYS[i], PAY_PRICES[i]);
		}
	}

	
	/**
	 * Returns true for every carrier listed in the switch, including TC_NONE; only an unlisted
	 * value such as TC_SK_FREE yields false.
	 */
	public static boolean checkArm(Activity act, Runnable runnable) {
		boolean result = true;
		
		switch(TELECOM) {
		case TC_NONE:
		case TC_SK: 
		case TC_SK_AIR:
		case TC_GOOGLE:
		case TC_KT:
		case TC_LG:
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}
	/**
	 * TC_SK_FREE and any unlisted carrier leave the intent null, so nothing is started; TC_NONE
	 * returns before that check.
	 */
	public static void callShop(Activity act) {
		String msg = "evvolia";
		Intent intent = null;
		switch(TELECOM) {
		case TC_SK: 
		case TC_SK_AIR:
			intent = com.evvolia.door.callShop.shopSearchSK(msg);
		    break;
		case TC_LG:
			intent = com.evvolia.door.callShop.shopSearchLG(act, msg);
			break;
		case TC_KT:
			intent = com.evvolia.door.callShop.shopSearchKT(msg);
			break;
		case TC_GOOGLE:
			intent = com.evvolia.door.callShop.shopSearchGoogle(msg);
			break;	
		case TC_SK_FREE:
			break;
		case TC_NONE:
			return;
		}
		
		if (intent != null) {
			act.startActivity(intent);			
		}
	}
	
	public static boolean isSK() {
		return false;
	}
	public static boolean isSKAir() {
		return false;
	}
	public static boolean isGoogle() {
		return false;
	}
	public static boolean isKT() {
		return false;
	}
	public static boolean isLG() {
		return false;
	}
	
	public static boolean isNaver() {
		return false;
	}
	

	public static String getAPPID() {
		return APP_IDS[TELECOM];
	}
	public static String getAPPPayID() {
		return APP_PAY_IDS[TELECOM];
	}
	/**
	 * isNaver is always false, so TC_GOOGLE yields "G"; TC_NONE or an unlisted value yields an
	 * empty string.
	 */
	public static String getCode() {
		String result = "";
		switch(TELECOM) {
		case TC_SK: 
		case TC_SK_FREE:
		case TC_SK_AIR:
			result = "S";
			break;
		case TC_KT:
			result = "K";
			break;
		case TC_LG:
			result = "L";
			break;
		case TC_GOOGLE:
			result = isNaver()?"N":"G";
			break;
		}
		
		return result;
	}

	public static String getPayID(int id) {
		return getPayIDs()[id];
	}

	/**
	 * The index of the match is the pay type; for example, "75000ring" gives 3 under TC_GOOGLE.
	 * Null entries never match, and an unknown ID gives PAY_TYPE_NONE.
	 */
	public static int getPayTypePayID(String payID) {
		if (payID == null) return PAY_TYPE_NONE;
		
		String[] payIDs = getPayIDs();
		for (int i = 0; i<payIDs.length; i++) {
			if (payID.equals(payIDs[i])) return i;
		}
		return PAY_TYPE_NONE;
	}

	// falls back to the SK list when the current telecom has none
	private static String[] getPayIDs() {
		return (PAY_IDS[TELECOM] == null ? PAY_IDS[TC_SK] : PAY_IDS[TELECOM]);
	}

	public static String getPayTitle(int pay) {
    	if (pay == PAY_TYPE_PREMIUM) {
    		return "当前Premium...";
    	} else {
    		return StringUtil.setThousandUnit(getPayAmount(pay), "当前环币...");
    	}
		
	}

	public static int getPayPrice(int pid) {
		return mv.getInt(APP_PAY_KEYS[pid]);
	}

	public static int getPayAmount(int pay) {
    	// Premium is valued at a fixed 8000 rather than its stored 3000 price, giving 8000 × 2.5 =
    	// 20000. Other types use the stored price, e.g. PAY_TYPE_RING2500 gives 1000 × 2.5 = 2500.
    	int price = pay == PAY_TYPE_PREMIUM ? 8000 : getPayPrice(pay);
    	return (int)((float)price * RING_PER_PAY);
	}

	public static int getBillLog() {
		return PAY_BILL_LOG[TELECOM];
	}
	
	public static int getAdsPlatform() {
		return ADS_PLATFORM[TELECOM];
	}
	
	public static int getNoticeGubun() {
		return NOTICE_GUBUN[TELECOM];
	}
    /**
     * True only means the pay type was posted to GameUtil's handler under "PAYTYPE"; it says
     * nothing about the purchase outcome.
     */
    public static boolean openPay(int payType) {
			if (payType == PAY_TYPE_NONE) {
				return false;
			}
			
			GameUtil.setHandlerMessage(256, "PAYTYPE", payType, true);
			return true;
    }

    public static void sendBillLog(Activity activity, int payType) {
    	sendBillLog(activity, payType, null);
    }
    
    /**
     * When payID is null, the product ID is looked up from payType, but the price always comes
     * from payType, so both must refer to the same product.
     */
    public static void sendBillLog(Activity activity, int payType, String payID) {
    	if (getBillLog() != -1)
    		BillLog.sendLog(activity, GAME_ID, payID == null ? getPayID(payType) : payID, getPayPrice(payType), getBillLog(), !GameUtil.IS_STORE);
    }
    public static boolean isCheckPremium() {
    	return TelecomUtil.ISFC;
    }
}
