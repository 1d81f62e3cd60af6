/*
 * Runs a preparation screen before a run starts. It shows five partner slots, a ring count, store
 * and start buttons, and a row of eight equippable items seen four at a time, each with its count
 * or a blinking purchase marker. openPrepare resets the purchase flags and opens the UI, and
 * setVisible builds the screen. Each frame, doAction plays the appear animation and then redraws
 * everything through setUIAll. touchUp dispatches on the touched sprite index and passes the
 * resulting action to initTouchDatas. The sprite arrays and the scroll offset mItemFirst are
 * static and shared, and isTouch blocks most touches while the message popup is open.
 */
package com.evvolia.games.run_free.ui;

import com.evvolia.games.run_free.objects.Item;
import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.pay.SmsInfo;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.shape.Shape;

public class RetryPrePare extends UI {
	/**
	 * Action codes that touchUp passes to initTouchDatas; -1 means no action.
	 */
	public static final int TOUCH_ACTION_START	= 0;
	public static final int TOUCH_ACTION_STORE	= 1;
	
	/**
	 * Each UI_ constant is a row index into RSRCS and into mUiSprites. The leading zeros make 00
	 * to 07 octal literals, which equal decimal 0 to 7 only because every digit is below 8.
	 */
	public static final int UI_BIRD_BG00 = 00;
	public static final int UI_BIRD_BG01 = 01;
	public static final int UI_BIRD_BG02 = 02;
	public static final int UI_BIRD_BG03 = 03;
	public static final int UI_BIRD_BG04 = 04;
	public static final int UI_BIRD_EQUIP = 05;
	public static final int UI_ITEM_ARROW_LEFT = 06;
	public static final int UI_ITEM_ARROW_RIGHT = 07;
	public static final int UI_ITEM_UNIT00 = 8;
	public static final int UI_ITEM_UNIT01 = 9;
	public static final int UI_ITEM_UNIT02 = 10;
	public static final int UI_ITEM_UNIT03 = 11;
	public static final int UI_ITEM_UNIT04 = 12;
	public static final int UI_ITEM_UNIT05 = 13;
	public static final int UI_ITEM_UNIT06 = 14;
	public static final int UI_ITEM_UNIT07 = 15;
	public static final int UI_ITEM_EQUIP00 = 16;
	public static final int UI_ITEM_EQUIP01 = 17;
	public static final int UI_ITEM_EQUIP02 = 18;
	public static final int UI_ITEM_EQUIP03 = 19;
	public static final int UI_ITEM_NO_HAVE00 = 20;
	public static final int UI_ITEM_NO_HAVE01 = 21;
	public static final int UI_ITEM_NO_HAVE02 = 22;
	public static final int UI_ITEM_NO_HAVE03 = 23;
	public static final int UI_BTN_STORE = 24;
	public static final int UI_BTN_START = 25;
	public static final int UI_RING_BG = 26;
	public static final int UI_ITEM_NO_BG00 = 27;
	public static final int UI_ITEM_NO_BG01 = 28;
	public static final int UI_ITEM_NO_BG02 = 29;
	public static final int UI_ITEM_NO_BG03 = 30;
	public static final int UI_ITEM_OBTAIN00 = 31;
	public static final int UI_ITEM_OBTAIN01 = 32;
	public static final int UI_ITEM_OBTAIN02 = 33;
	public static final int UI_ITEM_OBTAIN03 = 34;
	public static final int UI_MSG_POP_BG = 35;
	public static final int UI_MSG_POP_TXT = 36;
	public static final int UI_MSG_POP_OK = 37;
	public static final int UI_MSG_POP_CANCLE = 38;
	public static final int UI_MSG_POP_YES = 39;
	
	/**
	 * Number of item slots visible at once. mItemFirst ranges from 0 to this value, so with eight
	 * items the last window shows items 4 to 7.
	 */
	public static final int COUNT_VIEW_ITEM = 4;
	/**
	 * Indexes into mUiNumSprites: entries 0 to 3 hold the counts for the four visible item slots,
	 * and entry 4 holds the ring total.
	 */
	public static final int UI_NUM_ITEM_CNT = 0;
	public static final int UI_NUM_RING = 4;
	
	/**
	 * Each row is a resource id, then x, y, width and height, then an optional flag that is passed
	 * through unchanged. Rows whose resource id is 0, like the popup text row, get their content
	 * from setTxtSprites. Several rows here point at drawables and list other sizes than RSRCS_H
	 * (the no-item mark is 2x2 here but 104x104 there). setVisible rescales those ranges only when
	 * GameUtil.memory is 2.
	 */
	public static final int[][] RSRCS_L = {
		{ R.raw.ui_unit_bg, 140, 160, 102, 105 }, // 0
		{ R.raw.ui_unit_bg, 250, 160, 102, 105 }, // 1
		{ R.raw.ui_unit_bg, 360, 160, 102, 105 }, // 2
		{ R.raw.ui_unit_bg, 470, 160, 102, 105 }, // 3
		{ R.raw.ui_unit_bg, 580, 160, 102, 105 }, // 4
		{ R.raw.ui_unit_equip, -3, -2, 106, 107 }, // 헤당장비-5
		{ R.drawable.ui_store_bird_arrow00, 100, 300, 162, 74, 33554690 }, // 6
		{ R.drawable.ui_store_bird_arrow01, 635, 300, 162, 74, 33554690 }, // 7
		{ R.raw.ui_store_item_grass00, 190, 280, 102, 105 }, // 8
		{ R.raw.ui_store_item_grass01, 300, 280, 102, 105 }, // 9
		{ R.raw.ui_store_item_wing00, 410, 280, 102, 105 }, // 10
		{ R.raw.ui_store_item_wing01, 520, 280, 102, 105 }, // 11
		{ R.raw.ui_store_item_pocket00, 630, 280, 102, 105 }, // 12
		{ R.raw.ui_store_item_pocket01, 740, 280, 102, 105 }, // 13
		{ R.raw.ui_store_item_life02, 850, 280, 102, 105 }, // 14
		{ R.raw.ui_store_item_life01, 960, 280, 102, 105 }, // 15
		{ R.raw.ui_unit_equip, 187, 278, 106, 107 }, // 헤당장비-16
		{ R.raw.ui_unit_equip, 297, 278, 106, 107 }, // 헤당장비-17
		{ R.raw.ui_unit_equip, 407, 278, 106, 107 }, // 헤당장비-18
		{ R.raw.ui_unit_equip, 517, 278, 106, 107 }, // 헤당장비-19
		{ R.drawable.ui_item_no, 190, 280, 2, 2 }, // 미보유-20
		{ R.drawable.ui_item_no, 300, 280, 2, 2 }, // 미보유-21
		{ R.drawable.ui_item_no, 410, 280, 2, 2 }, // 미보유-22
		{ R.drawable.ui_item_no, 520, 280, 2, 2 }, // 미보유-23
		{ R.drawable.ui_btn_go_store, 155, 390, 424, 72, 33554690 }, // go 스토어-24
		{ R.drawable.ui_btn_game_start, 430, 390, 424, 72, 33554690 }, // gameStart-25
		{ R.drawable.ui_store_have_ring_bg, 0, 0, 270, 62 }, // 새겨진숫자 bg-26
		{ R.drawable.ui_item_no_bg, 190, 340, 101, 41 }, // 0 미보유(구매하기) bg-27
		{ R.drawable.ui_item_no_bg, 300, 340, 101, 41 }, // 0 미보유(구매하기) bg-28
		{ R.drawable.ui_item_no_bg, 410, 340, 101, 41 }, // 0 미보유(구매하기) bg-29
		{ R.drawable.ui_item_no_bg, 520, 340, 101, 41 }, // 0 미보유(구매하기) bg-30
		{ R.drawable.ui_item_obtain, -30, 0, 300, 38, 33554690 }, // 오브젝트 획득-31
		{ R.drawable.ui_item_obtain, -30, 0, 300, 38, 33554690 }, // 오브젝트 획득-32
		{ R.drawable.ui_item_obtain, -30, 0, 300, 38, 33554690 }, // 오브젝트 획득-33
		{ R.drawable.ui_item_obtain, -30, 0, 300, 38, 33554690 }, // 오브젝트 획득-34
		{ R.drawable.ui_popup_bg, 164, 138, 473, 323 }, // 메시지창 bg-35
		{ 0, 205, 240, 390, 170, 1 }, // 메시지창 txt-36
		{ R.drawable.ui_popup_btn_yes, 209, 356, 320, 68, 33554690 }, // 메시지창 ok-37
		{ R.drawable.ui_popup_btn_no, 431, 356, 320, 68, 33554690 }, // 메시지창 cancle-38
		{ R.drawable.ui_popup_btn_ok, 319, 356, 320, 68, 33554690}, // 메시지창 ok-39
	};
	public static final int[][] RSRCS_H = {
		{ R.raw.ui_unit_bg, 140, 160, 102, 105 }, // 0
		{ R.raw.ui_unit_bg, 250, 160, 102, 105 }, // 1
		{ R.raw.ui_unit_bg, 360, 160, 102, 105 }, // 2
		{ R.raw.ui_unit_bg, 470, 160, 102, 105 }, // 3
		{ R.raw.ui_unit_bg, 580, 160, 102, 105 }, // 4
		{ R.raw.ui_unit_equip, -3, -2, 106, 107 }, // 헤당장비-5
		{ R.raw.ui_store_bird_arrow00, 100, 300, 162, 74, 33554690 }, // 6
		{ R.raw.ui_store_bird_arrow01, 635, 300, 162, 74, 33554690 }, // 7
		{ R.raw.ui_store_item_grass00, 190, 280, 102, 105 }, // 8
		{ R.raw.ui_store_item_grass01, 300, 280, 102, 105 }, // 9
		{ R.raw.ui_store_item_wing00, 410, 280, 102, 105 }, // 10
		{ R.raw.ui_store_item_wing01, 520, 280, 102, 105 }, // 11
		{ R.raw.ui_store_item_pocket00, 630, 280, 102, 105 }, // 12
		{ R.raw.ui_store_item_pocket01, 740, 280, 102, 105 }, // 13
		{ R.raw.ui_store_item_life02, 850, 280, 102, 105 }, // 14
		{ R.raw.ui_store_item_life01, 960, 280, 102, 105 }, // 15
		{ R.raw.ui_unit_equip, 187, 278, 106, 107 }, // 헤당장비-16
		{ R.raw.ui_unit_equip, 297, 278, 106, 107 }, // 헤당장비-17
		{ R.raw.ui_unit_equip, 407, 278, 106, 107 }, // 헤당장비-18
		{ R.raw.ui_unit_equip, 517, 278, 106, 107 }, // 헤당장비-19
		{ R.raw.ui_item_no, 190, 280, 104, 104 }, // 미보유-20
		{ R.raw.ui_item_no, 300, 280, 104, 104 }, // 미보유-21
		{ R.raw.ui_item_no, 410, 280, 104, 104 }, // 미보유-22
		{ R.raw.ui_item_no, 520, 280, 104, 104 }, // 미보유-23
		{ R.raw.ui_btn_go_store, 155, 390, 424, 72, 33554690 }, // go 스토어-24
		{ R.raw.ui_btn_game_start, 430, 390, 424, 72, 33554690 }, // gameStart-25
		{ R.raw.ui_store_have_ring_bg, 0, 0, 270, 62 }, // 새겨진숫자 bg-26
		{ R.raw.ui_item_no_bg, 190, 340, 101, 41 }, // 0 미보유(구매하기) bg-27
		{ R.raw.ui_item_no_bg, 300, 340, 101, 41 }, // 0 미보유(구매하기) bg-28
		{ R.raw.ui_item_no_bg, 410, 340, 101, 41 }, // 0 미보유(구매하기) bg-29
		{ R.raw.ui_item_no_bg, 520, 340, 101, 41 }, // 0 미보유(구매하기) bg-30
		{ R.raw.ui_item_obtain, -30, 0, 300, 38, 33554690 }, // 오브젝트 획득-31
		{ R.raw.ui_item_obtain, -30, 0, 300, 38, 33554690 }, // 오브젝트 획득-32
		{ R.raw.ui_item_obtain, -30, 0, 300, 38, 33554690 }, // 오브젝트 획득-33
		{ R.raw.ui_item_obtain, -30, 0, 300, 38, 33554690 }, // 오브젝트 획득-34
		{ R.raw.ui_popup_bg, 164, 138, 473, 323 }, // 메시지창 bg-35
		{ 0, 205, 240, 390, 170, 1 }, // 메시지창 txt-36
		{ R.raw.ui_popup_btn_yes, 209, 356, 320, 68, 33554690 }, // 메시지창 ok-37
		{ R.raw.ui_popup_btn_no, 431, 356, 320, 68, 33554690 }, // 메시지창 cancle-38
		{ R.raw.ui_popup_btn_ok, 319, 356, 320, 68, 33554690}, // 메시지창 ok-39
	};
	/**
	 * Chosen once when the class loads. RSRCS is the same array object as one of the two tables,
	 * so deal and dealWH change that table in place.
	 */
	public static final int[][] RSRCS = GameUtil.memory == 2 ? RSRCS_L : RSRCS_H;
	/**
	 * Each point is its bird background's x plus 4 and y minus 14; for example, row 0 at (140,
	 * 160) gives (144, 146).
	 */
	public static final int[][] BIRD_POSITIONS = {{144, 146}, {254, 146}, {364, 146}, {474, 146}, {584, 146}};
	
	/**
	 * checkSpriteTouch can only return indexes listed here. Overlays such as the equip frames, the
	 * no-item marks and the popup background are never reported as touched.
	 */
	public static final int[] TOUCH_UIS = {
		UI_BIRD_BG00, UI_BIRD_BG01, UI_BIRD_BG02, UI_BIRD_BG03, UI_BIRD_BG04,
		UI_ITEM_ARROW_LEFT, UI_ITEM_ARROW_RIGHT,
		UI_ITEM_UNIT00, UI_ITEM_UNIT01, UI_ITEM_UNIT02, UI_ITEM_UNIT03, UI_ITEM_UNIT04, UI_ITEM_UNIT05, UI_ITEM_UNIT06, UI_ITEM_UNIT07,
		UI_BTN_START, UI_BTN_STORE,
		UI_MSG_POP_OK, UI_MSG_POP_CANCLE,UI_MSG_POP_YES
	};
	
	/**
	 * The second row has resource id 0, and createSprites gives it a fixed tint.
	 */
	public static final int[][] RSRCS_BG_L = {
		{ R.drawable.ui_result_bg, 77, 128, 657, 351 },
		{ 0, 97, 148, 615, 310, 1073741824 },
	};
	public static final int[][] RSRCS_BG_H = {
		{ R.raw.ui_result_bg, 77, 128, 657, 351 },
		{ 0, 97, 148, 615, 310, 1073741824 },
	};
	/**
	 * Chosen by the same memory test as RSRCS, so the background and the UI always come from the
	 * same table set.
	 */
	public static final int[][] RSRCS_BG = GameUtil.memory == 2 ? RSRCS_BG_L : RSRCS_BG_H;
	/**
	 * The digit strip used by every number sprite on this screen.
	 */
	public static final int[] RSRC_NUMS = { R.raw.ui_result_num_ring, 15, 80, 256, 32, 50331914 };
	/**
	 * Set to false by openMSG and back to true by closeMSG. While it is false, touchUp ignores the
	 * arrows, the item slots, start and store, but bird slots and popup buttons still respond.
	 */
	private boolean isTouch = true;
	/**
	 * While this is false, doItem hides every item count, so the digits do not draw over the
	 * popup.
	 */
	private boolean isNumVisible = true;
	
	public void createTextures() {
		super.createTextures(RSRCS_BG);
	}
	
	/**
	 * Runs GameUtil.deal on both tables and then divides the width and height of the bird rows (0
	 * to 5), the item rows (8 to 19) and the popup text row by 0.6, truncating. A width of 102 at
	 * that point becomes 170, and 107 becomes 178. Because the arrays are shared and final, a
	 * second call would divide again.
	 */
	public static void deal(){
		GameUtil.deal(RSRCS);
		GameUtil.deal(RSRCS_BG);
		
		for(int i=UI_BIRD_BG00; i<=UI_BIRD_EQUIP; i++){ //0~5
			RSRCS[i][3] = (int)((double)RSRCS[i][3]/0.6);
			RSRCS[i][4] = (int)((double)RSRCS[i][4]/0.6);
		}
		
		for(int i=UI_ITEM_UNIT00; i<=UI_ITEM_EQUIP03; i++){ //8~19
			RSRCS[i][3] = (int)((double)RSRCS[i][3]/0.6);
			RSRCS[i][4] = (int)((double)RSRCS[i][4]/0.6);
		}
		
		RSRCS[UI_MSG_POP_TXT][3] = (int)((double)RSRCS[UI_MSG_POP_TXT][3]/0.6);
		RSRCS[UI_MSG_POP_TXT][4] = (int)((double)RSRCS[UI_MSG_POP_TXT][4]/0.6);
	}
	public static void dealWH(){
		GameUtil.dealWH(RSRCS);
		GameUtil.dealWH(RSRCS_BG);
	}
	
	/**
	 * These are static, so every instance shares the sprites; clearSprites sets them back to null.
	 */
	private static Shape[] mBgSprites = null;
	private static Shape[][] mUiNumSprites = null;
	private static int mItemFirst = 0;
	
	@Override
	public void createSprites() {
		// Background rows are created before the UI rows, and popup sprites are created separately
		// for rows 35 to 39.
		mBgSprites = SpriteManager.createSprites(mUiScene, RSRCS_BG, false); // 배경
		SpriteManager.setSpriteColor(mBgSprites[1], 0xFFFFF3B9);
		
		mUiSprites = SpriteManager.createSprites(mUiScene, RSRCS, 0.0F, 0.0F); // UI
		SpriteManager.createSprites(mUiScene, null, RSRCS, UI_MSG_POP_BG, UI_MSG_POP_YES, 0, 0); // POPUP
		
		// Slot 4 is the ring counter and slots 0 to 3 are the item counts. Each count is placed at
		// the x and y of item rows 8 to 11, the first four item positions.
		mUiNumSprites = new Shape[5][];
		for (int i=0; i<mUiNumSprites.length; i++) {
			if (i == UI_NUM_RING) {
				// Placed above the ring background by 62, which is that row's height value in the
				// table.
				mUiNumSprites[i] = SpriteManager.createNumSprite(mUiScene, RSRC_NUMS, 10
						, RSRCS[UI_RING_BG][1], RSRCS[UI_RING_BG][2] - 62);
			} else {
				mUiNumSprites[i] = SpriteManager.createNumSprite(mUiScene, RSRC_NUMS, 4
						, RSRCS[i+UI_ITEM_UNIT00][1], RSRCS[i+UI_ITEM_UNIT00][2]);
			}
		}
		
		super.createTouchSprite();
	}

	@Override
	public void clearSprites() {
		super.clearSprites();
		SpriteManager.clearShapes(mBgSprites);
		mBgSprites = null;
		SpriteManager.clearShapes(mUiNumSprites);
		mUiNumSprites = null;
	}
	
	/**
	 * Clears the three SmsInfo flags and equips the runner's starting items. It also resets the
	 * item window to the first four, so every opening starts unscrolled.
	 */
	public void openPrepare() {
		SmsInfo.isPopSms = false;
		SmsInfo.isEnterCharge = false;
		SmsInfo.isLive = false;
		
		SceneBase.mRunner.getItem().initEquipItems();
		mItemFirst = 0;
		openUI();
	}
	
	/**
	 * Hides the mission panels together with the UI; the start button calls this before it returns
	 * TOUCH_ACTION_START.
	 */
	public void closePrepare() {
		super.closeUI();
		MissionUI.visibleMissionAll(false);
	}
	
	@Override
	protected void setVisible() {
		// Only the GameUtil.memory == 2 table set uses drawables at other sizes, so only then are
		// the background, arrows, rows 20 to 35 and the popup buttons rescaled.
		if(GameUtil.memory == 2){
			GameUtil.scale(mBgSprites);
			GameUtil.scale(UI_ITEM_ARROW_LEFT, UI_ITEM_ARROW_RIGHT, mUiSprites);
			GameUtil.scale(UI_ITEM_NO_HAVE00, UI_MSG_POP_BG, mUiSprites);
			GameUtil.scale(UI_MSG_POP_OK, UI_MSG_POP_YES, mUiSprites);
		}
		mBgSprites[00].setVisible(true);
		mBgSprites[01].setVisible(true);
		setVisible(UI_BIRD_BG00, UI_BIRD_BG04, true); // 새 bg
		setVisible(UI_BTN_STORE, UI_RING_BG, true); // 버튼
		// Birds are attached at the current last child index of the scene, so they are inserted
		// relative to the sprites created so far.
		BirdUI.attatchSprites(mUiScene, mUiScene.getChildCount()-1, BIRD_POSITIONS); // 새 attach
		
		if(isViewMission()) {
			SceneBase.mMapManager.setMainMissionCondition(SceneBase.mRunner);
			MissionUI.setMissionTxt(SceneBase.mMapManager.getMainMissionTxt());
		}
		
		// The ring count is written once per opening. setUIAll only refreshes partners, items and
		// the two buttons.
		SpriteManager.setNumSprites(mUiNumSprites[UI_NUM_RING], SceneBase.mRunner.getRing(), 2);
		setUIAll();
		appearUI();
	}
	
	@Override
	protected void touchPopup() {
	}

	@Override
	protected void touchDown(float tx, float ty) {
	}
	/**
	 * Acts on the sprite that was touched down (mTouchDownUi) when the finger lifts. For an item
	 * slot with a count of 0, a purchase is started before the item is equipped. If Main.sdk is 0
	 * and SmsInfo.zhengban is false, the popup opens; otherwise handler message 184549376 is sent.
	 * In both cases setEquipItem still runs. Even slots record their index in
	 * SmsInfo.tempSelectUnit and call initSms(1); odd slots call initSms(2) and leave
	 * tempSelectUnit unchanged.
	 */
	@Override
	protected void touchUp(float tx, float ty) {
		// Stays -1 unless start or store is pressed; initTouchDatas receives it in every case.
		int action = -1;
		Runner runner = SceneBase.mRunner;
		switch (mTouchDownUi) {
		case UI_BIRD_BG00:
		case UI_BIRD_BG01:
		case UI_BIRD_BG02:
		case UI_BIRD_BG03:
		case UI_BIRD_BG04:
			// Bird rows start at 0, so the row index is also the partner index; for example,
			// touching row 3 selects partner 3.
			runner.setPartner(mTouchDownUi - UI_BIRD_BG00);
			break;
			
		case UI_ITEM_ARROW_LEFT:
			if(isTouch){
			// The sound plays even at the left end, where the window cannot move.
			if (mItemFirst > 0) itemScroll(true);
			SceneBase.playSoundIndex(1);
			}
			break;
		case UI_ITEM_ARROW_RIGHT:
			if(isTouch){
			// Movement stops at COUNT_VIEW_ITEM (4), so items 4 to 7 form the last window.
			if (mItemFirst < COUNT_VIEW_ITEM) itemScroll(false);
			SceneBase.playSoundIndex(1);
			}	
			break;
			
			// 장비아이템 교체
		case UI_ITEM_UNIT00:	// 잔디
			if(isTouch){
			// The item index is the row index minus UI_ITEM_UNIT00. doItem moves the sprites when
			// scrolling, so a touched sprite always stands for the same item.
			if (SceneBase.mRunner.getItem().getItemCnt(0) == 0) {// 아이템 보유개수 0개 이면 구매창
				if(Main.sdk == 0){
					SmsInfo.tempSelectUnit=0;
					SmsInfo.initSms(1);
					if(SmsInfo.zhengban){
						GameUtil.setHandlerMessage(184549376, false);
					}else{
						openMSG();
					}
				}else {
					SmsInfo.tempSelectUnit=0;
					SmsInfo.initSms(1);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
			runner.setEquipItem(mTouchDownUi-UI_ITEM_UNIT00); //장비 장착
			}
			break;
		case UI_ITEM_UNIT01:	// 잔디
			if(isTouch){
			if (SceneBase.mRunner.getItem().getItemCnt(1) == 0) {// 아이템 보유개수 0개 이면 구매창
				if(Main.sdk == 0){
					SmsInfo.initSms(2);
					if(SmsInfo.zhengban){
						GameUtil.setHandlerMessage(184549376, false);
					}else{
						openMSG();
					}
				}else {
					SmsInfo.initSms(2);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
			runner.setEquipItem(mTouchDownUi-UI_ITEM_UNIT00);
			}
			break;
		case UI_ITEM_UNIT02:	// 날개
			if(isTouch){
			if (SceneBase.mRunner.getItem().getItemCnt(2) == 0) {// 아이템 보유개수 0개 이면 구매창
				if(Main.sdk == 0){
					SmsInfo.tempSelectUnit=2;
					SmsInfo.initSms(1);
					if(SmsInfo.zhengban){
						GameUtil.setHandlerMessage(184549376, false);
					}else{
						openMSG();
					}
				}else {
					SmsInfo.tempSelectUnit=2;
					SmsInfo.initSms(1);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
			runner.setEquipItem(mTouchDownUi-UI_ITEM_UNIT00);
			}
			break;
		case UI_ITEM_UNIT03:	// 날개
			if(isTouch){
			if (SceneBase.mRunner.getItem().getItemCnt(3) == 0) {// 아이템 보유개수 0개 이면 구매창
				if(Main.sdk == 0){
					SmsInfo.initSms(2);
					if(SmsInfo.zhengban){
						GameUtil.setHandlerMessage(184549376, false);
					}else{
						openMSG();
					}
				}else {
					SmsInfo.initSms(2);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
			runner.setEquipItem(mTouchDownUi-UI_ITEM_UNIT00);
			}
			break;
		case UI_ITEM_UNIT04:	// 포켓
			if(isTouch){
			if (SceneBase.mRunner.getItem().getItemCnt(4) == 0) {// 아이템 보유개수 0개 이면 구매창
				if(Main.sdk == 0){
					SmsInfo.tempSelectUnit=4;
					SmsInfo.initSms(1);
					if(SmsInfo.zhengban){
						GameUtil.setHandlerMessage(184549376, false);
					}else{
						openMSG();
					}
				}else {
					SmsInfo.tempSelectUnit=4;
					SmsInfo.initSms(1);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
			runner.setEquipItem(mTouchDownUi-UI_ITEM_UNIT00);
			}
			break;
		case UI_ITEM_UNIT05:	// 포켓
			if(isTouch){
			if (SceneBase.mRunner.getItem().getItemCnt(5) == 0) {// 아이템 보유개수 0개 이면 구매창
				if(Main.sdk == 0){
					SmsInfo.initSms(2);
					if(SmsInfo.zhengban){
						GameUtil.setHandlerMessage(184549376, false);
					}else{
						openMSG();
					}
				}else {
					SmsInfo.initSms(2);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
			runner.setEquipItem(mTouchDownUi-UI_ITEM_UNIT00);
			}
			break;
		case UI_ITEM_UNIT06:	// 생명
			if(isTouch){
			if (SceneBase.mRunner.getItem().getItemCnt(6) == 0) {// 아이템 보유개수 0개 이면 구매창
				if(Main.sdk == 0){
					SmsInfo.tempSelectUnit=6;
					SmsInfo.initSms(1);
					if(SmsInfo.zhengban){
						GameUtil.setHandlerMessage(184549376, false);
					}else{
						openMSG();
					}
				}else {
					SmsInfo.tempSelectUnit=6;
					SmsInfo.initSms(1);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
			runner.setEquipItem(mTouchDownUi-UI_ITEM_UNIT00);
			}
			break;
		case UI_ITEM_UNIT07: 	// 생명
			if(isTouch){
			if (SceneBase.mRunner.getItem().getItemCnt(7) == 0) {// 아이템 보유개수 0개 이면 구매창
				if(Main.sdk == 0){
					SmsInfo.initSms(2);
					if(SmsInfo.zhengban){
						GameUtil.setHandlerMessage(184549376, false);
					}else{
						openMSG();
					}
				}else {
					SmsInfo.initSms(2);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
			runner.setEquipItem(mTouchDownUi-UI_ITEM_UNIT00);
			}
			break;
			
		// Closes the popup and then sends the same handler message that the item slots send when
		// the popup is skipped.
		case UI_MSG_POP_OK:  //확인 버튼
			closeMSG();
			GameUtil.setHandlerMessage(184549376, false);
			break;
		case UI_MSG_POP_CANCLE:	// CANCLE 버튼
			closeMSG();
			break;
			
		// This is the only popup button that openMSG shows; it just closes the popup.
		case UI_MSG_POP_YES: // 확인 버튼
			closeMSG();
			break;
		case UI_BTN_START: // 게임 시작 버튼
			if(isTouch){
			// SmsInfo.isFever is set before closePrepare hides the screen.
			SmsInfo.isFever = true;
			action = TOUCH_ACTION_START;
			closePrepare();
			SceneBase.playSoundIndex(2);
			}
			break;
		case UI_BTN_STORE: // 스토어 버튼
			if(isTouch){
			// Unlike start, store does not close this screen here.
			action = TOUCH_ACTION_STORE;
			SceneBase.playSoundIndex(2);
			}
			break;
		default:
			break;
		}
		
		// Always called, even when nothing was hit and action is -1.
		initTouchDatas(action);
	}
	/**
	 * Undoes openMSG: re-enables touches and counts, sets GameUtil.fromRetry to -1, shows store
	 * and start again, and hides all popup rows from 35 to 39.
	 */
	private void closeMSG(){
		isTouch = true;
		isNumVisible = true;
		GameUtil.fromRetry = -1;
		setVisible(UI_BTN_STORE, UI_BTN_START, true);
		for(int i=UI_MSG_POP_BG; i<=UI_MSG_POP_YES; i++) setVisible(i, false);
	}
	/**
	 * Shows the background, text and single button of the popup. It also hides store and start and
	 * sets GameUtil.fromRetry to 1. The text is wrapped to the bounds of the text row at size 20
	 * before the sprite is built.
	 */
	private void openMSG(){
		isTouch = false;
		GameUtil.fromRetry = 1;
		isNumVisible = false;
		setVisible(UI_BTN_STORE, UI_BTN_START, false);
		setTxtSprites(mUiScene, UI_MSG_POP_TXT, SpriteManager.getBoundString("请先在城镇关卡中完成两个\n体验任务之后再进行购买！", RSRCS[UI_MSG_POP_TXT], 20), 20, -1, RSRCS[UI_MSG_POP_TXT]);
		for(int i=UI_MSG_POP_BG; i<=UI_MSG_POP_TXT; i++) setVisible(i, true);
		setVisible(UI_MSG_POP_YES, true);
	}

	@Override
	protected int checkSpriteTouch(final float tx, final float ty) {
		return checkSpriteTouch(TOUCH_UIS, tx, ty);
	}
	
	/**
	 * Only changes mItemFirst, clamped to 0 to COUNT_VIEW_ITEM. The sprites move on the next
	 * setUIAll, when doItem recomputes their x from the new offset.
	 */
	private void itemScroll(boolean isLeft) {
		int x = RSRCS[UI_ITEM_UNIT01][1] - RSRCS[UI_ITEM_UNIT00][1];
		
		if (isLeft) {
			if (mItemFirst > 0) mItemFirst--;
		} else {
			if (mItemFirst < COUNT_VIEW_ITEM) mItemFirst++;
			x *= -1;
		}
	}
	
	/**
	 * Opens the screen only when its scene is hidden, and returns true only in that case, so
	 * repeated calls open it once.
	 */
	public boolean isFirst() {
		if (!mUiScene.isVisible()) {
			openPrepare();
			return true;
		}
		
		return false;
	}
	
	private boolean isViewMission() {
		return SceneBase.mMapManager.isMapTryType(0);
	}
	
	/**
	 * If isAppear() is false, appearUI() is called. While it returns true, only the mission panel
	 * animates and mFrame counts up. After that, every frame redraws the whole screen and runs the
	 * base logic.
	 */
	@Override
	public void doAction() {
		if (isAppear() || !appearUI()) {
			setUIAll();
			super.doAction();
		} else {
			if (isViewMission()) {
				MissionUI.appearMission(mFrame, SpriteAnimate.getAppearFrame());
			}
			mFrame++;
		}
	}
	
	/**
	 * Calls doPartner for indexes 0 to 4. On reaching index 8 it calls doItem once and leaves the
	 * loop, so no later index is visited.
	 */
	private void setUIAll() {
		Runner runner = SceneBase.mRunner;
		for (int i=0; i<RSRCS.length; i++) {
			if(i>=UI_BIRD_BG00 && i<=UI_BIRD_BG04){
				doPartner(runner, i);
			}else if(i>=UI_ITEM_UNIT00 && i<=UI_ITEM_EQUIP03){
				doItem(runner.getItem());
				break;
			}
		}
		setTouchTile(UI_BTN_START); // 게임 시작 버튼
		setTouchTile(UI_BTN_STORE); // 스토어 버튼
	}
	
	/**
	 * When this partner is the equipped one, the equip frame moves over its slot at the slot
	 * position plus (-3, -2); for slot 2 that is (357, 158) with the table values. The frame is
	 * only shown here, never hidden. Only hatched birds get their touch tile reset; eggs do not.
	 */
	private void doPartner(Runner runner, int index) {
		Partner partner = runner.getPartner(index);
		boolean equip = runner.getPartner() == partner;
		boolean isEquip = false;
		if (equip) { // 부화 상관 x
			isEquip = true;
		}
		if (isEquip) {
			final float x = RSRCS[UI_BIRD_BG00+index][1]+RSRCS[UI_BIRD_EQUIP][1];
			final float y = RSRCS[UI_BIRD_BG00+index][2]+RSRCS[UI_BIRD_EQUIP][2];
			mUiSprites[UI_BIRD_EQUIP].setVisible(true);
			mUiSprites[UI_BIRD_EQUIP].setPosition(x, y);
		}
		
		if (!partner.isCompleteHatch()) {
			BirdUI.doPartnerEgg(partner, mFrame); // 부화중 새알
		} else {
			BirdUI.doPartnerBird(partner, mFrame, isEquip); // 새
			setTouchUiNoTile(UI_BIRD_BG00+index);
		}
		
	}

	/**
	 * Lays out all eight item sprites in one row spaced by the gap between the first two rows,
	 * which is 110 in the tables, and shifts the row left by mItemFirst gaps. With mItemFirst 2, x
	 * starts at 190 - 220 = -30, so items 2 to 5 land at 190, 300, 410 and 520. Those four are
	 * visible, in slots 0 to 3.
	 */
	private void doItem(Item item) {
		final int pFirst = mItemFirst;
		if (pFirst > 0) {
			setVisible(UI_ITEM_ARROW_LEFT, true);
		} else {
			setVisible(UI_ITEM_ARROW_LEFT, false);
		}
		if (pFirst < COUNT_VIEW_ITEM) {
			setVisible(UI_ITEM_ARROW_RIGHT, true);
		} else {
			setVisible(UI_ITEM_ARROW_RIGHT, false);
		}
		
		final int spGap = RSRCS[UI_ITEM_UNIT01][1] - RSRCS[UI_ITEM_UNIT00][1];
		float x = RSRCS[UI_ITEM_UNIT00][1] + (-pFirst * spGap); //잔디 아이템 x좌표
		boolean isVisible;
		boolean isEquip;
		
		// pos maps an item to one of the four fixed slots that own the purchase marker, count,
		// no-item background and equip frame. Item 5 with mItemFirst 2 uses slot 3.
		int pLast = pFirst + COUNT_VIEW_ITEM;
		for (int i=0; i<8; i++) {
			isVisible = false;
			if (i >= pFirst && i < pLast) {  // 0123
				isVisible = true;
				int pos = i-pFirst;	// 0, 1, 2, 3 사각판 0~7 중 0~3
				
				int cnt = item.getItemCnt(i);
				isEquip = false;
				// A count of zero or less shows the purchase background and blinking marker and
				// hides the count. Owned items hide both and show their count unless the popup is
				// open.
				if (cnt <= 0) {// 미보유 - 장비 X, 0,-> 구매하기 타일
					setVisible(pos+UI_ITEM_NO_BG00, true);
					showPurchase(pos+UI_ITEM_OBTAIN00, pos+UI_ITEM_NO_BG00);
					setVisible(pos+UI_ITEM_OBTAIN00, true); 
					SpriteManager.setVisibleSprites(mUiNumSprites[pos], false);
				} else { // 보유
					setVisible(pos+UI_ITEM_NO_BG00, false);//false로 해서 구매하기 사라짐
					setVisible(pos+UI_ITEM_OBTAIN00, false);//false로 해서 테두리 사라짐
					if (item.isEquipItem(i)) {
						isEquip = true;
					}
					
					setTouchUiNoTile(i+UI_ITEM_UNIT00);
					if (isNumVisible) SpriteManager.setNumSprites(mUiNumSprites[pos], cnt, 2);
				}
				
				// Applied after both branches, so an open popup hides the counts even for owned
				// items.
				if (!isNumVisible) SpriteManager.setVisibleSprites(mUiNumSprites[pos], false);
				
				setVisible(pos+UI_ITEM_EQUIP00, isEquip); // 장비장착중 텍스트
			}
			
			// Every item sprite is moved, including hidden ones, so that x stays in step with the
			// gap sum for the items that follow.
			SpriteManager.setSpritePosX(mUiSprites[i+UI_ITEM_UNIT00], x);
			super.setVisible(i+UI_ITEM_UNIT00, isVisible);
			x += spGap; //다음 아이템의 x좌표
		}
	}

	/**
	 * Shows tile 0 for 2 of every 16 frames and tile 1 otherwise. The marker sits at the target
	 * sprite's position plus the marker row's own x and y, which is (-30, 0) in the tables.
	 */
	private void showPurchase(int pos, int target) {
		SpriteManager.setTileIndex(mUiSprites[pos], mFrame%16<2 ? 0 : 1);
		final float x = mUiSprites[target].getX() + RSRCS[pos][1];
		final float y = mUiSprites[target].getY() + RSRCS[pos][2];
		mUiSprites[pos].setPosition(x, y);
	}
	
	/**
	 * Every show and hide in this class goes through the base overload that also receives
	 * TOUCH_UIS.
	 */
	@Override
	protected void setVisible(int pos, boolean isVisible) {
		super.setVisible(pos, isVisible, TOUCH_UIS);
	}
}
