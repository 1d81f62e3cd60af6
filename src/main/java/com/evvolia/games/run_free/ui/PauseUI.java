/*
 * Runs the in-game pause overlay: a menu of option toggles, return-to-main and resume, plus a
 * gift-purchase panel and two message popups that can take the menu's place. Sprite rows come from
 * one resource table, and the UI_* constants are row indexes into it. setPause opens or closes the
 * UI, and doAction runs each frame to animate the menu in or out through mFrame. touchUp handles
 * taps. GameUtil.pauseUiType is shared with the rest of the game: 1 means the menu is shown and 2
 * means a popup has replaced it, and the popup methods keep it in sync.
 */
package com.evvolia.games.run_free.ui;

import android.view.KeyEvent;

import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.pay.SmsInfo;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.input.touch.TouchEvent;

public class PauseUI extends UI {

	public static final int FRAME_APPEAR = 6;

	public static final int TOUCH_ACTION_BGM = 0;
	public static final int TOUCH_ACTION_SND = 1;
	public static final int TOUCH_ACTION_VIBRATE = 2;
	public static final int TOUCH_ACTION_MAIN = 3;
	public static final int TOUCH_ACTION_RESUME = 4;

	public static final int UI_STATE_APPEAR = 2;
	public static final int UI_STATE_PAUSE = 4;
	public static final int UI_STATE_CLOSE = 8;

	public static final int UI_PAUSE_NONE = -1;// 不显示
	public static final int UI_PAUSE_BTN_BGM = 0;// 打开音乐
	public static final int UI_PAUSE_BTN_SND = 1;// 打开音效
	public static final int UI_PAUSE_BTN_VIBRATE = 2;// 打开震动
	public static final int UI_PAUSE_BTN_MAIN = 3;// 返回主页
	public static final int UI_PAUSE_BTN_RESUME = 4;// 返回游戏

	public static final int UI_MSG_POP_BG = 16;// 弹窗背景
	public static final int UI_MSG_POP_TXT = 17;// 弹窗文字
	public static final int UI_MSG_POP_OK = 18;// 弹窗确认按钮
	public static final int UI_MSG_POP_CANCLE = 19;// 弹窗取消按钮
	public static final int UI_MSG_POP_YES = 20;// 弹窗确定按钮

	public static final int UI_PAUSE_POP_BG = 5;// 弹窗背景
	public static final int UI_PAUSE_POP_GIFT00 = 6;// 礼品图片00
	public static final int UI_PAUSE_POP_GIFT01 = 7;// 礼品图片01
	public static final int UI_PAUSE_POP_GIFT02 = 8;// 礼品图片02
	public static final int UI_PAUSE_POP_GIFT03 = 9;// 礼品图片03
	public static final int UI_PAUSE_POP_GIFT04 = 10;// 礼品图片04
	public static final int UI_PAUSE_POP_BTN = 11;// 弹窗按钮
	public static final int UI_PAUSE_POP_TXT01 = 12;// 弹窗文字01
	public static final int UI_PAUSE_POP_TXT02 = 13;// 弹窗文字02
	public static final int UI_PAUSE_POP_LEFT = 14;// 左箭头
	public static final int UI_PAUSE_POP_RIGHT = 15;// 右箭头

	/**
	 * Rows of this table and RSRCS_H match line for line; only the resource source differs. The
	 * four bottom buttons carry eight entries, ending in FRAME_APPEAR, and only rows longer than
	 * seven entries are animated by doAppearUI. The resume row and all panel and popup rows are
	 * shown without that animation.
	 */
	public static final int[][] RSRCS_L = new int[][] {
			// 暂停菜单
			{ R.drawable.ui_pause_btn_bgm, 8, 409, 336, 67, 33554690, 9, FRAME_APPEAR }, // 音乐按钮
			{ R.drawable.ui_pause_btn_snd, 190, 409, 336, 67, 33554690, 9, FRAME_APPEAR }, // 音效按钮
			{ R.drawable.ui_pause_btn_vibrate, 372, 409, 336, 67, 33554690, 9, FRAME_APPEAR }, // 震动按钮
			{ R.drawable.ui_pause_btn_main, 610, 409, 336, 67, 33554690, 9,FRAME_APPEAR }, // 返回主页按钮
			{ R.drawable.ui_pause_btn_resume, 665, 17, 220, 110, 33554690 }, // 继续
			// -----------------------------------------------------------------------------------
			// 暂停弹出面板
			{ R.drawable.ui_puse_pop_bg, 124, 132, 550, 265 }, // 弹出面板背景
			{ R.drawable.ui_puse_pop_gift00, 152, 165, 493, 138 }, // 礼品图片00
			{ R.drawable.ui_puse_pop_gift01, 325, 148, 164, 164 }, // 礼品图片01
			{ R.drawable.ui_puse_pop_gift02, 325, 148, 164, 164 }, // 礼品图片02
			{ R.drawable.ui_puse_pop_gift03, 325, 148, 164, 164 }, // 礼品图片03
			{ R.drawable.ui_puse_pop_gift04, 325, 148, 164, 164 }, // 礼品图片04
			{ R.drawable.ui_puse_pop_btn, 412, 312, 204, 135,33554945 }, // 购买按钮
			{ R.drawable.ui_puse_pop_txt01, 165, 317, 227, 56 }, // 面板文字01
			{ R.drawable.ui_puse_pop_txt02, 165, 317, 227, 56 }, // 面板文字02
			{ R.drawable.ui_puse_pop_left, 168, 169, 115, 117 }, // 左箭头
			{ R.drawable.ui_puse_pop_right, 517, 169, 115, 117 }, // 右箭头
			// -----------------------------------------------------------------------------------
			// 弹窗
			{ R.drawable.ui_popup_bg, 164, 78, 473, 323 }, // 弹出面板背景
			{ 0, 205, 180, 390, 170, 1 }, // 弹出文字
			{ R.drawable.ui_popup_btn_yes, 209, 296, 320, 68,33554690 }, // 是
			{ R.drawable.ui_popup_btn_no, 431, 296, 320, 68,33554690 }, // 否
			{ R.drawable.ui_popup_btn_ok, 319, 296, 320, 68,33554690 } // 确定
	};

	public static final int[][] RSRCS_H = new int[][] {
			// 暂停菜单
			{ R.raw.ui_pause_btn_bgm, 8, 409, 336, 67, 33554690, 9,FRAME_APPEAR }, // 音乐按钮
			{ R.raw.ui_pause_btn_snd, 190, 409, 336, 67, 33554690, 9,FRAME_APPEAR }, // 音效按钮
			{ R.raw.ui_pause_btn_vibrate, 372, 409, 336, 67, 33554690, 9, FRAME_APPEAR }, // 震动按钮
			{ R.raw.ui_pause_btn_main, 610, 409, 336, 67, 33554690, 9, FRAME_APPEAR }, // 返回主页按钮
			{ R.raw.ui_pause_btn_resume, 665, 17, 220, 110, 33554690 }, // 继续
			// -----------------------------------------------------------------------------------
			// 暂停弹出面板
			{ R.raw.ui_puse_pop_bg, 124, 132, 550, 265 }, // 弹出面板背景
			{ R.raw.ui_puse_pop_gift00, 152, 165, 493, 138 }, // 礼品图片00
			{ R.raw.ui_puse_pop_gift01, 325, 148, 164, 164 }, // 礼品图片01
			{ R.raw.ui_puse_pop_gift02, 325, 148, 164, 164 }, // 礼品图片02
			{ R.raw.ui_puse_pop_gift03, 325, 148, 164, 164 }, // 礼品图片03
			{ R.raw.ui_puse_pop_gift04, 325, 148, 164, 164 }, // 礼品图片04
			{ R.raw.ui_puse_pop_btn, 412, 312, 204, 135,33554945 }, // 购买按钮
			{ R.raw.ui_puse_pop_txt01, 165, 317, 227, 56 }, // 面板文字01
			{ R.raw.ui_puse_pop_txt02, 165, 317, 227, 56 }, // 面板文字02
			{ R.raw.ui_puse_pop_left, 168, 169, 115, 117 }, // 左箭头
			{ R.raw.ui_puse_pop_right, 517, 169, 115, 117 }, // 右箭头
			// -----------------------------------------------------------------------------------
			// 弹窗
			{ R.raw.ui_popup_bg, 164, 78, 473, 323 }, // 弹出面板背景
			{ 0, 205, 180, 390, 170, 1 }, // 弹出文字
			{ R.raw.ui_popup_btn_yes, 209, 296, 320, 68,33554690 }, // 是
			{ R.raw.ui_popup_btn_no, 431, 296, 320, 68,33554690 }, // 否
			{ R.raw.ui_popup_btn_ok, 319, 296, 320, 68,33554690 } // 确定
	};

	/**
	 * Picked once when the class is initialised and shared with the chosen table, so deal and
	 * dealWH modify RSRCS_L or RSRCS_H in place.
	 */
	public static final int[][] RSRCS = (GameUtil.memory == 2 ? RSRCS_L : RSRCS_H);

	public void createTextures() {
		createTextures(RSRCS);
		// Sprites are made here only for the UI_MSG_POP_TXT row, whose resource id is 0, so the
		// popup text sprite exists even though that row has no image.
		SpriteManager.createSprites(mUiScene, null, RSRCS, UI_MSG_POP_TXT, UI_MSG_POP_TXT, 0, 0);
	}

	/** 搞定资源 */
	public static void deal() {
		GameUtil.deal(RSRCS);
		// Compound division by a double truncates back to int; for example, a width of 390 becomes
		// 650 and a height of 170 becomes 283.
		RSRCS[UI_MSG_POP_TXT][3] /= 0.6;
		RSRCS[UI_MSG_POP_TXT][4] /= 0.6;
	}

	/** 搞定资源 */
	public static void dealWH() {
		GameUtil.dealWH(RSRCS);
	}

	/**
	 * Both checkSpriteTouch and setTileSprite walk this list. Note that row UI_MSG_POP_OK holds
	 * the "yes" image, UI_MSG_POP_CANCLE the "no" image and UI_MSG_POP_YES the "ok" image.
	 */
	public static final int[] TOUCH_UIS = { UI_PAUSE_BTN_BGM,UI_PAUSE_BTN_SND, UI_PAUSE_BTN_VIBRATE, UI_PAUSE_BTN_MAIN, 
			UI_PAUSE_BTN_RESUME, UI_PAUSE_POP_BTN, UI_MSG_POP_OK,UI_MSG_POP_CANCLE,UI_MSG_POP_YES };

	/**
	 * Gift chosen by doApparePop; it drives which panel art is shown and what dealResult requests.
	 */
	private int giftIndex = 6;
	/**
	 * When false, setVisible skips setting the mission text, because a popup is covering the menu.
	 */
	private boolean isAppearMission = true;

	@Override
	public void createSprites() {
		createSprites(RSRCS);
		createTouchSprite();

		// Runs after the sprites exist, so giftIndex is set before setVisible calls
		// showOriginBackground.
		doApparePop();
	}

	public void setPause(boolean isPause) {
		if (isPause) {
			SpriteManager.stopAnimate();
			openUI(UI_STATE_APPEAR);
		} else {
			GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_SAVE_OPTION, false);
			closeUI();
			// Setting -1 keeps isAppear false (-1 is not greater than 6), so touches are ignored
			// until the next open animates mFrame past FRAME_APPEAR.
			mFrame = -1;
			SpriteManager.startAnimate();
		}
	}

	/** 根据道具数量选择要推荐的礼品 */
	private void doApparePop() {
		// Items 1, 3, 5 and 7 are checked first. If any count is zero, gift 1 wins. Otherwise the
		// first zero among 0, 2, 4 and 6 is picked. If none is zero, mFrame picks one of them; for
		// example, mFrame 10 gives 10%4 = 2, so gift 4.
		int[] gift01 = {1, 3, 5, 7};
		int[] gift02 = {0, 2, 4, 6};
		int itemCount=0;
		giftIndex = 6;
		for (int i = 0; i < gift01.length; i++) {
			itemCount=SceneBase.mRunner.getItemCnt(gift01[i]);
			if(itemCount==0){
				giftIndex = 1;
				break;
			}
		}
		if(giftIndex!=1){
			boolean isRand=true;
			for (int i = 0; i < gift02.length; i++) {
				itemCount=SceneBase.mRunner.getItemCnt(gift02[i]);
				if(itemCount==0){
					giftIndex = gift02[i];
					isRand=false;
					break;
				}
			}
			if(isRand){
				// The range check keeps mFrame%4 a valid non-negative index; if mFrame is
				// negative, giftIndex stays 6.
				if(mFrame>=0&&mFrame<=1000000){
					giftIndex=gift02[mFrame%4];
				}
			}
		}
	}

	@Override
	protected void setVisible() {
		
		// On the low-memory setting, two index ranges are scaled, and neither includes
		// UI_MSG_POP_TXT, whose size deal already adjusted.
		if(GameUtil.memory==2){
			GameUtil.scale(UI_PAUSE_BTN_BGM, UI_MSG_POP_BG, mUiSprites);
			GameUtil.scale(UI_MSG_POP_OK, UI_MSG_POP_YES, mUiSprites);
		}
		if (GameUtil.pauseUiType == 1) {
			if (isAppearMission) {
				MissionUI.setMissionTxt(SceneBase.mRunner.getMissionText());
			}
			// Shows rows BGM through MAIN; the resume button is left to doAction, which sets it
			// from pauseUiType each frame.
			setVisible(UI_PAUSE_BTN_BGM, UI_PAUSE_BTN_MAIN, true);
			setVisible(UI_PAUSE_POP_BG, true);
			setVisible(UI_PAUSE_POP_BTN, true);
			showOriginBackground(true);
			setTileSprite();
			doAppearUI();
		} else if (GameUtil.pauseUiType == 2) {
			if (SmsInfo.smsId==7) {
				openMSG();
			}else{
			GameUtil.setHandlerMessage(184549376, false);
			}
		}
	}

	public void closePause() {
		// The state guard keeps repeated back presses from restarting the close. mFrame is set to
		// FRAME_APPEAR so isAppear turns false, and doAction then counts it down: from 6, it takes
		// six frames to reach 0, and closeUI runs on the seventh. Closing both popups restores the
		// menu rows before pauseUiType is forced to 1.
		if (!isState(UI_STATE_CLOSE)) {
			setState(UI_STATE_CLOSE);
			mFrame = FRAME_APPEAR;
			setVisibleEtc(false);
			closeMSG();
			closeOkMsg();
			GameUtil.pauseUiType = 1;
		}
	}

	public boolean isPause() {
		return isOpen();
	}

	@Override
	public void checkKeyUp(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			closePause();
			break;
		}
	}

	@Override
	public boolean checkTouch(TouchEvent pTouchEvent) {
		// Touches are ignored while the menu is still animating in or out.
		if (!isAppear())
			return false;
		return super.checkTouch(pTouchEvent);
	}

	@Override
	protected void touchPopup() {

	}

	@Override
	protected void touchDown(float tx, float ty) {

	}

	@Override
	protected void touchUp(float tx, float ty) {
		// Only the main-menu button passes a real action on to initTouchDatas; every other button
		// leaves UI_PAUSE_NONE.
		int action = UI_PAUSE_NONE;
		switch (mTouchDownUi) {
		case UI_PAUSE_BTN_BGM: {
			GameUtil.mOption.changePlayMusic(SceneBase.mMapManager.getBgm());
			SceneBase.playSoundIndex(2);
			break;
		}
		case UI_PAUSE_BTN_SND: {
			GameUtil.mOption.changePlaySound();
			SceneBase.playSoundIndex(2);
			break;
		}
		case UI_PAUSE_BTN_VIBRATE: {
			GameUtil.mOption.changeVibrate();
			SceneBase.playSoundIndex(2);
			break;
		}
		case UI_PAUSE_BTN_MAIN: {
			action = TOUCH_ACTION_MAIN;
			SceneBase.playSoundIndex(2);
			break;
		}
		case UI_PAUSE_BTN_RESUME: {
			closePause();
			SceneBase.playSoundIndex(2);
			break;
		}
		case UI_PAUSE_POP_BTN: {
			// Purchase routing depends on Main.sdk. For sdk 0, a non-zhengban build gets the "ok"
			// popup instead of a purchase. For sdk 2, a non-zhengban build buys the gift only when
			// SmsInfo.oneCount is at least 1; otherwise it starts SMS flow 12 without the click
			// sound. Any other sdk buys directly.
			if (Main.sdk==0) {
				if (SmsInfo.zhengban) {
					dealResult(giftIndex);
					GameUtil.setHandlerMessage(184549376, false);
					SceneBase.playSoundIndex(2);
				} else {
					openOkMsg();
				}
			} else if(Main.sdk==2){
				if (SmsInfo.zhengban) {
					dealResult(giftIndex);
					GameUtil.setHandlerMessage(184549376, false);
					SceneBase.playSoundIndex(2);
				} else {
					if (SmsInfo.oneCount>=1) {
						dealResult(giftIndex);
						GameUtil.setHandlerMessage(184549376, false);
						SceneBase.playSoundIndex(2);
					}else{
						SmsInfo.initSms(12);
						GameUtil.setHandlerMessage(184549376, false);
					}
				}
			}else {
				dealResult(giftIndex);
				GameUtil.setHandlerMessage(184549376, false);
				SceneBase.playSoundIndex(2);
			}
			break;
		}
		case UI_MSG_POP_OK: {
			// pauseUiType 2 means a popup replaced the menu, so the whole pause closes and the
			// global UI flags are reset. Read before closeMSG, which sets it back to 1.
			boolean isPopupOnly = GameUtil.pauseUiType == 2;
			closeMSG();
			if (isPopupOnly) {
				closePause();
				GameUtil.pauseUiType = 1;
				GameUtil.runningUiType = 0;
				GameUtil.isEnterPause = false;
			}
			GameUtil.setHandlerMessage(184549376, false);
			break;
		}
		case UI_MSG_POP_CANCLE: {
			// Same teardown as the OK button, but without posting the handler message.
			boolean isPopupOnly = GameUtil.pauseUiType == 2;
			closeMSG();
			if (isPopupOnly) {
				closePause();
				GameUtil.pauseUiType = 1;
				GameUtil.runningUiType = 0;
				GameUtil.isEnterPause = false;
			}
			break;
			}
		case UI_MSG_POP_YES: {
			closeOkMsg();
			break;
			}
		}
		initTouchDatas(action);
	}

	/**
	 * Even gifts (0, 2, 4, 6) record the gift in SmsInfo.tempSelectUnit and start SMS flow 1. Odd
	 * gifts start flow 2 without recording it. Any other value does nothing.
	 */
	private void dealResult(int giftIndex) {
		switch (giftIndex) {
		case 0:
		case 2:
		case 4:
		case 6:
			SmsInfo.tempSelectUnit = giftIndex;
			SmsInfo.initSms(1);
		break;
		case 1:
		case 3:
		case 5:
		case 7:
			SmsInfo.initSms(2);
		break;
		}
	}



	private void showOriginBackground(boolean isShow) {
		// On sdk 2 without zhengban, the panel always shows the gift-00 art and text 02, whatever
		// giftIndex is.
		if(Main.sdk==2&&!SmsInfo.zhengban){
			setVisible(UI_PAUSE_POP_GIFT00, isShow);
			setVisible(UI_PAUSE_POP_TXT02, isShow);
		}else{
		// Gift 1 shows GIFT00 with text 02. Gifts 0, 2, 4 and 6 show GIFT03, GIFT04, GIFT01 and
		// GIFT02 respectively, each with both arrows and text 01, which is given z-index 2000
		// before it is shown. Gifts 3, 5 and 7 match no case and show nothing, though doApparePop
		// never picks them.
		switch (giftIndex) {
		case 0:
			setVisible(UI_PAUSE_POP_GIFT03, isShow);
			setVisible(UI_PAUSE_POP_LEFT, isShow);
			setVisible(UI_PAUSE_POP_RIGHT, isShow);
			mUiSprites[UI_PAUSE_POP_TXT01].setZIndex(2000);
			setVisible(UI_PAUSE_POP_TXT01, isShow);
			break;
		case 1:
			setVisible(UI_PAUSE_POP_GIFT00, isShow);
			setVisible(UI_PAUSE_POP_TXT02, isShow);
			break;
		case 2:
			setVisible(UI_PAUSE_POP_GIFT04, isShow);
			setVisible(UI_PAUSE_POP_LEFT, isShow);
			setVisible(UI_PAUSE_POP_RIGHT, isShow);
			mUiSprites[UI_PAUSE_POP_TXT01].setZIndex(2000);
			setVisible(UI_PAUSE_POP_TXT01, isShow);
			break;
		case 4:
			setVisible(UI_PAUSE_POP_GIFT01, isShow);
			setVisible(UI_PAUSE_POP_LEFT, isShow);
			setVisible(UI_PAUSE_POP_RIGHT, isShow);
			mUiSprites[UI_PAUSE_POP_TXT01].setZIndex(2000);
			setVisible(UI_PAUSE_POP_TXT01, isShow);
			break;
		case 6:
			setVisible(UI_PAUSE_POP_GIFT02, isShow);
			setVisible(UI_PAUSE_POP_LEFT, isShow);
			setVisible(UI_PAUSE_POP_RIGHT, isShow);
			mUiSprites[UI_PAUSE_POP_TXT01].setZIndex(2000);
			setVisible(UI_PAUSE_POP_TXT01, isShow);
			break;
		}
		}
	}


	private void openOkMsg() {
		setVisible(UI_MSG_POP_BG, true);
		// Shows the single-button popup (row UI_MSG_POP_YES, the "ok" image). It then hides the
		// mission text, rows BGM through POP_BG and the gift art, and sets pauseUiType to 2 so
		// doAction keeps the resume button hidden.
		setTxtSprites(mUiScene, UI_MSG_POP_TXT, SpriteManager.getBoundString("请先在城镇关卡中完成两个\n体验任务之后再进行购买！", RSRCS[UI_MSG_POP_TXT], 10), 20, -1, RSRCS[UI_MSG_POP_TXT]);
		setVisible(UI_MSG_POP_TXT, true);
		setVisible(UI_MSG_POP_YES, true);
		isAppearMission = false;
		MissionUI.disappearMissionAll();
		for (int i = UI_PAUSE_BTN_BGM; i <= UI_PAUSE_POP_BG; i++) {
			setVisible(i, false);
		}
		showOriginBackground(false);
		GameUtil.pauseUiType = 2;
	}

	private void closeOkMsg() {
		setVisible(UI_MSG_POP_BG, false);
		setVisible(UI_MSG_POP_TXT, false);
		setVisible(UI_MSG_POP_YES, false);
		isAppearMission = true;
		MissionUI.appearMission();
		// Undoes openOkMsg. Rows 0 to 5 come back, including resume and the panel background, and
		// pauseUiType returns to 1.
		for (int i = UI_PAUSE_BTN_BGM; i <= UI_PAUSE_POP_BG; i++) {
			setVisible(i, true);
		}
		showOriginBackground(true);
		GameUtil.pauseUiType = 1;
	}

	private void openMSG() {
		setTxtSprites(mUiScene, UI_MSG_POP_TXT, SpriteManager.getBoundString(SmsInfo.smsDiscription, RSRCS[UI_MSG_POP_TXT],20), 20, -1, RSRCS[UI_MSG_POP_TXT]);
		// Rows 16 to 19 are the background, text, "yes" image and "no" image. The buy button is
		// hidden separately because it lies outside the 0 to 5 range that the loop below hides.
		for (int i = UI_MSG_POP_BG; i <= UI_MSG_POP_CANCLE; i++) {
			setVisible(i, true);
		}
		setVisible(UI_PAUSE_POP_BTN, false);
		isAppearMission = false;
		MissionUI.disappearMissionAll();
		for (int i = UI_PAUSE_BTN_BGM; i <= UI_PAUSE_POP_BG; i++) {
			setVisible(i, false);
		}
		showOriginBackground(false);
		GameUtil.pauseUiType = 2;
	}

	private void closeMSG() {
		// Mirrors openMSG. closePause calls this even when no popup is open, so it must tolerate
		// being called with the menu already visible.
		for (int i = UI_MSG_POP_BG; i <= UI_MSG_POP_CANCLE; i++) {
			setVisible(i, false);
		}
		setVisible(UI_PAUSE_POP_BTN, true);
		isAppearMission = true;
		MissionUI.appearMission();
		for (int i = UI_PAUSE_BTN_BGM; i <= UI_PAUSE_POP_BG; i++) {
			setVisible(i, true);
		}
		showOriginBackground(true);
		GameUtil.pauseUiType = 1;
	}

	@Override
	public int checkSpriteTouch(float tx, float ty) {
		return checkSpriteTouch(TOUCH_UIS, tx, ty);
	}

	@Override
	public boolean isAppear() {
		return mFrame > FRAME_APPEAR;
	}

	public void doAction(Runner runner) {
		System.out.println("----"+GameUtil.chargeResult);
		System.out.println("===="+GameUtil.pauseUiType);
		// A charge result of 2 arriving while a popup is showing closes the whole pause and resets
		// the global flags. chargeResult is set to -1 so the teardown runs only once.
		if (GameUtil.chargeResult == 2) {
			if (GameUtil.pauseUiType == 2) {
				closePause();
				GameUtil.pauseUiType = 1;
				GameUtil.runningUiType = 0;
				GameUtil.isEnterPause = false;
				GameUtil.chargeResult = -1;
			}
		} else {
			if (!isPause())
				return;
			// Before the menu has appeared, the APPEAR state moves mFrame up by 2 per frame; for
			// example, from 0 it goes 2, 4, 6, 8, so it passes FRAME_APPEAR on the fourth frame.
			// In any other state, such as closing, it counts down and calls closeUI at 0.
			if (!isAppear()) {// 打开
				doAppearUI();
				if (isState(UI_STATE_APPEAR)) {// 打开
					mFrame += 2;
					MissionUI.appearMission();
				} else {
					if (mFrame == 0) {
						closeUI();
					} else {
						mFrame--;
					}
					MissionUI.disappearMissionAll();
					actionTouchSprite();
				}
			} else {
				// Once the menu is open, this runs every frame, so the resume button follows
				// pauseUiType and the toggle tiles follow the current options.
				if (GameUtil.pauseUiType == 1) {
					setVisibleEtc(true);
				} else if (GameUtil.pauseUiType == 2) {
					setVisibleEtc(false);
				}
				setTileSprite();
				actionTouchSprite();
			}
		}
	}

	private void setVisibleEtc(boolean isVisible) {
		setVisible(UI_PAUSE_BTN_RESUME, isVisible);
	}

	private void doAppearUI() {
		for (int j = 0; j < RSRCS.length; j++) {
			if (RSRCS[j].length > 7) {
				// mFrame is passed through so each button's animation position follows the open or
				// close progress.
				SpriteAnimate.animate(mUiSprites[j], RSRCS[j], mFrame);
			}
		}
	}

	private void setTileSprite() {
		for (int i = 0; i < TOUCH_UIS.length; i++) {
			// Tile 0 means the option is on and tile 1 means it is off. The button under the
			// current touch-down flips its tile: for example, music off gives 1, and while pressed
			// it shows 0. Buttons without an option default to 0 and show 1 while pressed.
			int index = 0;
			int ui = TOUCH_UIS[i];
			switch (ui) {
			case UI_PAUSE_BTN_BGM:
				if (!GameUtil.mOption.isPlayMusic())
					index = 1;
				break;
			case UI_PAUSE_BTN_SND:
				if (!GameUtil.mOption.isPlaySound())
					index = 1;
				break;
			case UI_PAUSE_BTN_VIBRATE:
				if (!GameUtil.mOption.isVibrate())
					index = 1;
				break;
			}
			if (mTouchDownUi == ui) {
				if (index == 0)
					index = 1;
				else
					index = 0;
			}
			SpriteManager.setTileIndex(mUiSprites[ui], index);
		}
	}

}
