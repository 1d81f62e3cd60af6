/*
 * Static billing state shared across the game. initSms(num) fills sendCode and, depending on the
 * carrier, the fee name, extend code, price and description for item num, and it records num in
 * smsId. getSmsItem later reads smsId to grant or roll back that item. The call order is initSms
 * first, then the purchase, then getSmsItem with its outcome. Because every field is static, a
 * second initSms before getSmsItem replaces the item that will be granted. Main.sdk must already
 * be set, and callers fill the temp and current fields before calling getSmsItem for the items
 * that read them.
 */
package com.evvolia.pay;

import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.waifang.baidu.Main;

public class SmsInfo {
	/**
	 * These values match the same-named constants in PayActivity.
	 */
	public static final int PAY_REQUEST_CODE = 0x1000; 
	public static final int PAY_RESULT_CODE_SUCCESS = 0x0100; 
	public static final int PAY_RESULT_CODE_FAIL = 0x0200; 
	public static final int PAY_RESULT_CODE_CANCEL = 0x0400;
	/**
	 * Read only by item 4: a value of 1 sets buyBridCode instead of hatching.
	 */
	public static int message;
	
	public static int smsId;
	public static String sendCode = "";
	public static String smsDiscription = "";
	public static String extendCode = "";
	public static boolean isPay = false;
	
	public static boolean isEnterCharge = false;
	public static int buttonType = 0;
	
	public static boolean isHatch = false;
	public static boolean isTrain = false;
	public static boolean isPayMap = false;
	public static boolean isTry = false;
	
	public static boolean isFever = true;
	public static boolean zhengban = false;
	public static boolean isOpenVerify = false; 
	public static boolean isCancle = false;
	public static boolean isZhengBan = false;	
	public static boolean isSoft = false;
	public static int showBg = 0;
	
	public static int buyBridCode;
	/**
	 * Inputs the caller sets before purchase. tempSmsSelect picks item 8's effect and description.
	 * tempSelectUnit picks the item for 1 and the partner for 4 and 5. tempCatSelect is the runner
	 * index for item 6. The current fields are the amounts item 7 adds back.
	 */
	public static int tempSmsSelect; 
	public static int tempSelectUnit;
	public static int tempCatSelect;
	public static int currentLife;
	public static int currentDistance;
	public static int currentScore;
	/**
	 * Counts item 12 grants. Being static, it starts at 0 again whenever the process restarts.
	 */
	public static int oneCount = 0;
	public static boolean isTryGame = true;
	
	public static boolean isLive = false;
	
	public static boolean isPopSms = false;
	public static String orderId;
	public static String feeName = "";
	public static String money = "";
	public static boolean isEnterZhengBan = false;
	public static boolean isPopUi = false;
	public static boolean isFromZhengban = false;	
	
	// Grants the item bought with the current smsId, or resets its state when the purchase failed
	public static void getSmsItem(boolean result) {				
		if(result) {					
			// An smsId with no matching case grants nothing.
			switch(smsId) {
				case 0:
					 SmsInfo.zhengban = true;
					 SmsInfo.isEnterZhengBan = true;
					 isPopUi = true;
					// Items 0, 2 and 12 each grant the same bundle of 3 each of items 1, 3, 5 and
					// 7. Item 0 also sets the zhengban flags, and item 12 also bumps oneCount.
					SceneBase.mRunner.addItem(1,3);
					SceneBase.mRunner.addItem(3,3);
					SceneBase.mRunner.addItem(5,3);
					SceneBase.mRunner.addItem(7,3);
					isFromZhengban = true;
					break;
				case 1:
					// Grants 10 of whatever item index tempSelectUnit holds at the time of the
					// call.
					SceneBase.mRunner.addItem(SmsInfo.tempSelectUnit,10);
					break;
				case 2:
					SceneBase.mRunner.addItem(1,3);
					SceneBase.mRunner.addItem(3,3);
					SceneBase.mRunner.addItem(5,3);
					SceneBase.mRunner.addItem(7,3);
					break;
				case 3:
					isPayMap = true;
					isTry = true;
					break;
				case 4:
					if (SmsInfo.message == 1) {
						buyBridCode = 1;
					} else {	
						// Hatches the partner at index tempSelectUnit with 100, then marks
						// isHatch.
						SceneBase.mRunner.getPartner(SmsInfo.tempSelectUnit).doHatch(100);
						isHatch = true;
					}
					break;
				case 5:
					SceneBase.mRunner.getPartner(tempSelectUnit).doTraining(5);
					isTrain = true;
					break;
				case 6:
					SceneBase.mRunner.setRunnerIndex(tempCatSelect);
					break;
				case 7:
					SceneBase.mRunner.addLife(currentLife);
					SceneBase.mRunner.addDistance(currentDistance);
					SceneBase.mRunner.addScore(currentScore);
					isLive = true;
					break;
				case 8:
					// Only selections 1 and 2 grant anything. Any other tempSmsSelect completes
					// the call with no effect.
					switch(tempSmsSelect){
						case 1:
							SceneBase.mRunner.setLifeMax(4);
							SceneBase.mRunner.addLife(4);
							break;
						case 2:
							SceneBase.mRunner.getPartner().addEnergy(1000.0f);
							break;
					}
					break;
				case 9:
					// Ring packs: item 9 grants 2000, item 10 grants 5000 and item 11 grants 9000.
					SceneBase.mRunner.addRing(2000);
					break;
				case 10:
					SceneBase.mRunner.addRing(5000);
					break;
				case 11:	
					SceneBase.mRunner.addRing(9000);
					break;
				case 12:
					SceneBase.mRunner.addItem(1,3);
					SceneBase.mRunner.addItem(3,3);
					SceneBase.mRunner.addItem(5,3);
					SceneBase.mRunner.addItem(7,3);
					oneCount++;
					break;
			}
		} else {
			// On failure only items 0, 4, 5 and 12 change state. Item 0 sets showBg to 1, item 12
			// sets it to 0, and items 4 and 5 clear their hatch and train flags.
			switch(smsId) {
				case 0:
					SmsInfo.showBg = 1;
					break;
				case 4:
					SmsInfo.isHatch = false;
					break;
				case 5:
					SmsInfo.isTrain = false;
					break;
				case 12:
					SmsInfo.showBg = 0;
					break;
			}
		
		}
	}
	
	// Sets the billing codes of an item for the carrier chosen in Main.sdk (0 telecom, 1 unicom, 2 mobile)
	public static void initSms(int num) {
		// Branches 0 and 2 set only sendCode, plus smsDiscription for items 7 and 8. Branch 1 also
		// sets feeName, extendCode and money, and clears orderId. Any field a branch leaves alone
		// keeps the previous call's value.
		switch(num) {
			case 0:
				switch(Main.sdk) {
					case 0:
						sendCode = "119165";
						break;
					case 1:
						feeName = "正版关卡激活";
						sendCode = "131107014806";
						extendCode = "905595428520131107142426518500001";
						money = "4";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355101";
						break;
				}
				break;
			case 1:
				switch(Main.sdk) {
					case 0:
						sendCode = "119166";
						break;
					case 1:
						feeName = "便利道具";
						sendCode = "131107014807";
						extendCode = "905595428520131107142426518500002";
						money = "2";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355102";
						break;
				}
				break;
			case 2:
				switch(Main.sdk) {
					case 0:
						sendCode = "119167";
						break;
					case 1:
						feeName = "购买道具大礼包 ";
						sendCode = "131107014808";
						extendCode = "905595428520131107142426518500003";
						money = "2";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355103";
						break;
				}
				break;
			case 3:
				switch(Main.sdk) {
					case 0:
						sendCode = "119168";
						break;
					case 1:
						feeName = "关卡试玩";
						sendCode = "131107014809";
						extendCode = "905595428520131107142426518500004";
						money = "2";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355104";
						break;
				}	
				break;
			case 4:
				switch(Main.sdk) {
					case 0:
						sendCode = "119169";
						break;
					case 1:
						feeName = "一键孵化";
						sendCode = "131107014810";
						extendCode = "905595428520131107142426518500005";
						money = "2";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355105";
						break;
				}
				break;
			case 5:
				switch(Main.sdk) {
					case 0:
						sendCode = "119170";
						break;
					case 1:
						feeName = "一键训练";
						sendCode = "131107014811";
						extendCode = "905595428520131107142426518500006";
						money = "2";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355106";
						break;
				}
				break;
			case 6:
				switch(Main.sdk) {
					case 0:
						sendCode = "119171";
						break;
					case 1:
						feeName = "猫咪染色";
						sendCode = "131107014812";
						extendCode = "905595428520131107142426518500007";
						money = "1";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355107";
						break;
				}
				break;
			case 7:
				switch(Main.sdk) {
					case 0:
						sendCode = "119172";
						smsDiscription = "即刻满血原地复活,积分保留继续游戏,需发送1条短信共1元(不含通信费)";
						break;
					case 1:
						feeName = "原地复活";
						sendCode = "131107014813";
						extendCode = "905595428520131107142426518500008";
						smsDiscription = "即刻满血原地复活,积分保留继续游戏,需发送1条短信共1元(不含通信费)";
						money = "1";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355108";
						smsDiscription = "即刻满血原地复活,积分保留继续游戏,需发送1条短信共1元(不含通信费)";
						break;
				}
				break;
			case 8:
				switch(Main.sdk) {
					case 0:
						sendCode = "119173";
						// tempSmsSelect must be set before initSms(8), because it chooses the
						// description. Any value other than 1 or 2 leaves smsDiscription as the
						// previous call left it.
						switch(tempSmsSelect) {
							case 1:
								smsDiscription = "即刻补满生命到4颗心,需发送1条短信共2元(不含通信费)";
								break;
							case 2:
								smsDiscription = "即刻补满小鸟行动力,需发送1条短信共2元(不含通信费)";
								break;
						}						
						break;
					case 1:
						feeName = "便利功能";
						sendCode = "131107014814";
						extendCode = "905595428520131107142426518500009";
						money = "2";
						orderId = "";
						switch(tempSmsSelect) {
							case 1:
								smsDiscription = "即刻补满生命到4颗心,需发送1条短信共2元(不含通信费)";
								break;
							case 2:
								smsDiscription = "即刻补满小鸟行动力,需发送1条短信共2元(不含通信费)";
								break;
						}				
						break;
					case 2:
						sendCode = "30000797355109";
						switch(tempSmsSelect) {
							case 1:
								smsDiscription = "即刻补满生命到4颗心,需发送1条短信共2元(不含通信费)";
								break;
							case 2:
								smsDiscription = "即刻补满小鸟行动力,需发送1条短信共2元(不含通信费)";
								break;
						}				
						break;
				}
				break;
			case 9:
				switch(Main.sdk) {
					case 0:
						sendCode = "119174";
						break;
					case 1:
						feeName = "购买2000环";
						sendCode = "131107014815";
						extendCode = "905595428520131107142426518500010";
						money = "2";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355110";
						break;
				}
				break;
			case 10:
				switch(Main.sdk) {
					case 0:
						sendCode = "119175";
						break;
					case 1:
						feeName = "购买5000环";
						sendCode = "131107014816";
						extendCode = "905595428520131107142426518500011";
						money = "4";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355111";
						break;
				}
				break;
			case 11:
				switch(Main.sdk) {
					case 0:
						sendCode = "119176";
						break;
					case 1:
						feeName = "购买9000环";
						sendCode = "131107014817";
						extendCode = "905595428520131107142426518500012";
						money = "6";
						orderId = "";
						break;
					case 2:
						sendCode = "30000797355112";
						break;
				}
				break;
			case 12:
				// Item 12 ignores Main.sdk and sets only sendCode, so feeName, extendCode, money
				// and smsDiscription keep the previous item's values.
				sendCode = "30000797355113";
				break;
		}
		// smsId is stored even when num falls outside 0 to 12. In that case no code field changes,
		// and getSmsItem later grants nothing for it.
		smsId = num;
	}

}
