/*
 * Runs an in-game shop screen with four tabs (partner birds, cats, items, ring packs). Each frame
 * it rebuilds the screen from a bit-flag state and one shared selection index. Static tables
 * describe every sprite (RSRCS), every touchable sprite (TOUCH_UIS), the number sprites and the
 * text slots, and setEncPrices loads the price table into a VarEncode store that getPrice reads.
 * openStore records where to return to and opens the UI with the appear bit set. doAction plays
 * the appear animation, then calls setUIAll each frame, which hides everything and re-shows the
 * active tab through doBird, doCat, doItem or doRing. touchUp turns a released sprite into a tab
 * switch, a selection change or a purchase, which either spends rings through checkPayRing or
 * hands off to SmsInfo and a GameUtil handler message.
 */
package com.evvolia.games.run_free.ui;

import com.evvolia.games.run_free.gamedatas.TextData;
import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.PopupOwner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.pay.SmsInfo;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.VarEncode;

import org.anddev.andengine.entity.shape.Shape;

/**
 * The selection, callback, alpha, pay index and number and text sprite arrays are static fields,
 * so every Store instance shares them.
 */
public class Store extends UI {
	/**
	 * Return-target codes that openStore saves into mCallback and getCallback returns;
	 * CALL_BACK_WORLDMAP also makes an item tab opened with the appear bit start on item slot 8.
	 */
	public static final int CALL_BACK_TITLE = 0;
	public static final int CALL_BACK_WORLDMAP = 1;
	public static final int CALL_BACK_GAME_PREPARE = 2;
	public static final int CALL_BACK_RETRY_PREPARE = 3;
	
	/**
	 * Row indices into PRICE_KEYS and into the local price table in setEncPrices, passed as the
	 * store argument of getPrice; getPrice treats STORE_ITEM_CNT specially by parsing the key text
	 * instead of reading mv.
	 */
	public static final int STORE_BIRD_HATCH = 0;
	public static final int STORE_BIRD_TRANNING = 1;
	public static final int STORE_CAT = 2;
	public static final int STORE_ITEM = 3;
	public static final int STORE_ITEM_CNT = 4;
	
	/**
	 * Number of ring packs; the right ring arrow clamps mSelectUnit to COUNT_RING_UNIT - 1, which
	 * is 4.
	 */
	public static final int COUNT_RING_UNIT = 5;

	public static final int TOUCH_ACTION_NONE = 0;

	/**
	 * State bit flags: each tab has its own bit, and UI_STATE_APPEAR is ORed on top while the
	 * opening animation runs, then doAction removes it.
	 */
	public static final int UI_STATE_BIRD = 0x01;
	public static final int UI_STATE_CAT = 0x01 << 8;
	public static final int UI_STATE_ITEM = 0x01 << 12;
	public static final int UI_STATE_RING = 0x01 << 16;
	public static final int UI_STATE_APPEAR = 0x01 << 20;

	/**
	 * Bird sub-states include their parent's bits: UI_STATE_BIRD_HATCH is 0x03, HATCH_APPLY 0x07,
	 * HATCH_COMPLETE 0x0B, TRAINING 0x11 and TRAINING_APPLY 0x31, so each still contains
	 * UI_STATE_BIRD's 0x01.
	 */
	public static final int UI_STATE_BIRD_HATCH = UI_STATE_BIRD | 0x01 << 1;
	public static final int UI_STATE_BIRD_HATCH_APPLY = UI_STATE_BIRD_HATCH | 0x01 << 2;
	public static final int UI_STATE_BIRD_HATCH_COMPLETE = UI_STATE_BIRD_HATCH | 0x01 << 3;
	public static final int UI_STATE_BIRD_TRAINING = UI_STATE_BIRD | 0x01 << 4;
	public static final int UI_STATE_BIRD_TRAINING_APPLY = UI_STATE_BIRD_TRAINING | 0x01 << 5;

	/**
	 * Indices into RSRCS and mUiSprites; several loops walk them by value, e.g. setVisible() shows
	 * UI_STORE_BG0 through UI_STORE_BTN_CLOSE and setInVisibleAll hides from UI_STORE_TAB_SEL0 to
	 * the end, so the order must be kept.
	 */
	public static final int UI_STORE_BG0 = 0;
	public static final int UI_STORE_BG1 = 1;
	public static final int UI_STORE_BG2 = 2;
	public static final int UI_STORE_BG3 = 3;
	public static final int UI_STORE_BG4 = 4;
	public static final int UI_STORE_BG5 = 5;
	
	public static final int UI_STORE_HAVE_RING_BG = 6;
	
	public static final int UI_STORE_TAB_BIRD = 7;
	public static final int UI_STORE_TAB_CAT = 8;
	public static final int UI_STORE_TAB_ITEM = 9;
	public static final int UI_STORE_TAB_RING = 10;
	public static final int UI_STORE_BTN_FREE_CHARGE = 11;
	public static final int UI_STORE_BTN_CLOSE = 12;
	/**
	 * doBird, doCat, doItem and doRing centre UI_STORE_TAB_SEL0 on the active tab and show it.
	 */
	public static final int UI_STORE_TAB_SEL0 = 13;
	public static final int UI_STORE_TAB_SEL1 = 14;

	// bird
	public static final int UI_STORE_BIRD_EGG_BG = 15;
	public static final int UI_STORE_BIRD_ARROW_LEFT = 16;
	public static final int UI_STORE_BIRD_ARROW_RIGHT = 17;
	public static final int UI_STORE_BIRD_PRGRS_BG = 18;
	public static final int UI_STORE_BIRD_VIEW_BG = 19;
	public static final int UI_STORE_BIRD_INFO_BG = 20;
	public static final int UI_STORE_BIRD_PRGRS_HATCH_TXT = 21;

	/**
	 * Four hatch pips, with the OFF and ON sets in the same order, so doBirdHatch can light ON
	 * pips by offset from UI_STORE_BIRD_PRGRS_HATCH_STEP0_ON.
	 */
	public static final int UI_STORE_BIRD_PRGRS_HATCH_STEP0_OFF = 22;
	public static final int UI_STORE_BIRD_PRGRS_HATCH_STEP1_OFF = 23;
	public static final int UI_STORE_BIRD_PRGRS_HATCH_STEP2_OFF = 24;
	public static final int UI_STORE_BIRD_PRGRS_HATCH_STEP3_OFF = 25;
	public static final int UI_STORE_BIRD_PRGRS_HATCH_STEP0_ON = 26;
	public static final int UI_STORE_BIRD_PRGRS_HATCH_STEP1_ON = 27;
	public static final int UI_STORE_BIRD_PRGRS_HATCH_STEP2_ON = 28;
	public static final int UI_STORE_BIRD_PRGRS_HATCH_STEP3_ON = 29;

	public static final int UI_STORE_BIRD_PRGRS_BTN_HATCH = 30;

	public static final int UI_STORE_BIRD_PRGRS_TRAIN_TXT = 31;
	/**
	 * Five training pips; doBirdTraining lights UI_STORE_BIRD_PRGRS_TRAIN_STEP0_ON up to STEP0_ON
	 * + training - 1.
	 */
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP0_OFF = 32;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP1_OFF = 33;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP2_OFF = 34;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP3_OFF = 35;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP4_OFF = 36;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP0_ON = 37;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP1_ON = 38;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP2_ON = 39;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP3_ON = 40;
	public static final int UI_STORE_BIRD_PRGRS_TRAIN_STEP4_ON = 41;

	public static final int UI_STORE_BIRD_PRGRS_BTN_TRAIN = 42;

	public static final int UI_STORE_BIRD_PRGRS_COMPLETE_TRAIN = 43;

	public static final int UI_STORE_BIRD_VIEW_HATCH = 44;
	public static final int UI_STORE_BIRD_VIEW_HATCH_RING_ICON = 45;
	public static final int UI_STORE_BIRD_VIEW_HATCH_PRICE = 46;
	
	/**
	 * Five partner pictures in partner-index order, chosen by UI_STORE_BIRD_VIEW_TRAIN00 +
	 * mSelectUnit.
	 */
	public static final int UI_STORE_BIRD_VIEW_TRAIN00 = 47;
	public static final int UI_STORE_BIRD_VIEW_TRAIN01 = 48;
	public static final int UI_STORE_BIRD_VIEW_TRAIN02 = 49;
	public static final int UI_STORE_BIRD_VIEW_TRAIN03 = 50;
	public static final int UI_STORE_BIRD_VIEW_TRAIN04 = 51;
	public static final int UI_STORE_BIRD_VIEW_TRAIN_RING_ICON = 52;
	public static final int UI_STORE_BIRD_VIEW_TRAIN_PRICE = 53;
	
	// cat
	public static final int UI_STORE_CAT_UNIT00 = 54;
	/**
	 * Cat units stay in order because touchUp computes the selection as touched index -
	 * UI_STORE_CAT_UNIT00, and the view sprites UI_STORE_CAT_VIEW00 + mSelectUnit follow the same
	 * order.
	 */
	public static final int UI_STORE_CAT_UNIT01 = 55;
	public static final int UI_STORE_CAT_UNIT02 = 56;
	public static final int UI_STORE_CAT_UNIT03 = 57;
	public static final int UI_STORE_CAT_UNIT04 = 58;
	/**
	 * selectUnit places EQUIP and UNIT_SEL relative to a unit sprite and uses their RSRCS x and y
	 * as offsets, not as screen positions.
	 */
	public static final int UI_STORE_CAT_EQUIP = 59;
	public static final int UI_STORE_CAT_UNIT_SEL = 60;
	public static final int UI_STORE_CAT_VIEW_BG = 61;
	public static final int UI_STORE_CAT_INFO_BG = 62;
	
	public static final int UI_STORE_CAT_VIEW00 = 63;
	public static final int UI_STORE_CAT_VIEW01 = 64;
	public static final int UI_STORE_CAT_VIEW02 = 65;
	public static final int UI_STORE_CAT_VIEW03 = 66;
	public static final int UI_STORE_CAT_VIEW04 = 67;
	
	public static final int UI_STORE_CAT_PRICE_RING_ICON = 68;
	public static final int UI_STORE_CAT_PRICE_RING_TXT = 69;
	public static final int UI_STORE_CAT_BTN_APPLY = 70;
	
	// item
	public static final int UI_STORE_ITEM_UNIT00 = 71;
	/**
	 * Nine item units, their selection frame and nine count labels; doItem shows this run in one
	 * loop starting at UI_STORE_ITEM_UNIT00, so the indices must stay contiguous.
	 */
	public static final int UI_STORE_ITEM_UNIT01 = 72;
	public static final int UI_STORE_ITEM_UNIT02 = 73;
	public static final int UI_STORE_ITEM_UNIT03 = 74;
	public static final int UI_STORE_ITEM_UNIT04 = 75;
	public static final int UI_STORE_ITEM_UNIT05 = 76;
	public static final int UI_STORE_ITEM_UNIT06 = 77;
	public static final int UI_STORE_ITEM_UNIT07 = 78;
	public static final int UI_STORE_ITEM_UNIT08 = 79;
	public static final int UI_STORE_ITEM_UNIT_SEL = 80;
	public static final int UI_STORE_ITEM_CNT_UNIT00 = 81;
	public static final int UI_STORE_ITEM_CNT_UNIT01 = 82;
	public static final int UI_STORE_ITEM_CNT_UNIT02 = 83;
	public static final int UI_STORE_ITEM_CNT_UNIT03 = 84;
	public static final int UI_STORE_ITEM_CNT_UNIT04 = 85;
	public static final int UI_STORE_ITEM_CNT_UNIT05 = 86;
	public static final int UI_STORE_ITEM_CNT_UNIT06 = 87;
	public static final int UI_STORE_ITEM_CNT_UNIT07 = 88;
	public static final int UI_STORE_ITEM_CNT_UNIT08 = 89;

	public static final int UI_STORE_ITEM_VIEW_BG = 90;
	public static final int UI_STORE_ITEM_PRICE_RING_ICON = 91;
	public static final int UI_STORE_ITEM_PRICE_RING_TXT = 92;
	public static final int UI_STORE_ITEM_BTN_BUY = 93;
	/**
	 * Sale badges; row 1 of ITEM_INFOS picks one of them for each item slot, or -1 for none.
	 */
	public static final int UI_STORE_ITEM_SALE35 = 94;
	public static final int UI_STORE_ITEM_SALE40 = 95;
	
	// ring
	public static final int UI_STORE_RING_BG = 96;
	public static final int UI_STORE_RING_ARROW_LEFT = 97;
	public static final int UI_STORE_RING_ARROW_RIGHT = 98;
	public static final int UI_STORE_RING_BTN_BUY = 99;
	/**
	 * Ring pack icons and price images; the ring tab picks them as UI_STORE_RING_ICON00 +
	 * mSelectUnit and UI_STORE_RING_UNIT1000 + mSelectUnit.
	 */
	public static final int UI_STORE_RING_ICON00 = 100;
	public static final int UI_STORE_RING_ICON01 = 101;
	public static final int UI_STORE_RING_ICON02 = 102;
	public static final int UI_STORE_RING_ICON03 = 103;
	public static final int UI_STORE_RING_ICON04 = 104;
	public static final int UI_STORE_RING_UNIT1000 = 105;
	public static final int UI_STORE_RING_UNIT5000 = 106;
	public static final int UI_STORE_RING_UNIT10000 = 107;
	public static final int UI_STORE_RING_UNIT30000 = 108;
	public static final int UI_STORE_RING_UNIT50000 = 109;
	
	// tapjoy
	public static final int UI_STORE_TAPJOY = 110;

	// number sprites
	public static final int UI_STORE_NUM_RING_HAVE = 0;
	/**
	 * Rows of mUiNumSprites, one for each RSRC_NUMS entry: the owned ring count, the price on the
	 * bird tab and the price on the cat tab.
	 */
	public static final int UI_STORE_NUM_RING_PRICE0 = 1;
	public static final int UI_STORE_NUM_RING_PRICE1 = 2;

	/**
	 * Sprite table indexed by the UI_STORE_* constants: each row starts with a raw resource id, x
	 * and y, followed by values that createTextures, createSprites and GameUtil.dealWH use.
	 * selectUnit reads columns 1 and 2 of the selection rows as offsets. createSprites builds the
	 * sprite for row 110 separately, with its own resource.
	 */
	public static final int[][] RSRCS = new int[][] { { R.raw.ui_store_bg00, 0, 0, 237, 85 }, // 0
			{ R.raw.ui_store_bg01, 0, 83, 237, 85 }, // 1
			{ R.raw.ui_store_bg02, 0, 167, 237, 85 }, // 2
			{ R.raw.ui_store_bg00, 0, 249, 237, 85 }, // 3
			{ R.raw.ui_store_bg01, 0, 332, 237, 85 }, // 4
			{ R.raw.ui_store_bg02, 0, 415, 237, 85 }, // 5
			{ R.raw.ui_store_have_ring_bg, 452, 10, 270, 62 }, // 6
			{ R.raw.ui_store_tab00_bird, 18, 2, 194, 111, 33554690 }, // 7
			{ R.raw.ui_store_tab01_cat, 135, 7, 176, 100, 33554690 }, // 8
			{ R.raw.ui_store_tab02_item, 239, 7, 184, 101, 33554690 }, // 9
			{ R.raw.ui_store_tab03_ring, 345, 12, 174, 91, 33554690 }, // 10
			{ 0, 554, 62, 198, 51, 33554690 }, // 11
			{ R.raw.ui_store_btn_close, 726, 3, 152, 74, 33554690 }, // 12
			{ R.raw.ui_store_tab_sel00, 0, 3, 272, 118, 33554690 }, // 13
			{ R.raw.ui_store_tab_sel01, 0, 3, 272, 118, 33554690 }, // 14
		
			// birds
			{ R.raw.ui_store_bird_egg_bg, 101, 123, 202, 159 }, // 15
			{ R.raw.ui_store_bird_arrow00, 10, 172, 162, 74, 33554690 }, // 16
			{ R.raw.ui_store_bird_arrow01, 314, 172, 162, 74, 33554690 }, // 17
			{ R.raw.ui_store_bird_upgrad_bg, 12, 292, 385, 173 }, // 18
			{ R.raw.ui_store_bird_view_bg, 409, 113, 382, 261 }, // 19
			{ R.raw.ui_store_bird_info_bg, 410, 336, 382, 68 }, // 20
			{ R.raw.ui_store_bird_txt_hatch, 29, 309, 163, 52 }, // 21
			{ R.raw.ui_store_bird_train00, 187, 304, 48, 65 }, // 22
			{ R.raw.ui_store_bird_train00, 236, 304, 48, 65 }, // 23
			{ R.raw.ui_store_bird_train00, 285, 304, 48, 65 }, // 24
			{ R.raw.ui_store_bird_train00, 335, 304, 48, 65 }, // 25
			{ R.raw.ui_store_bird_train01, 187, 305, 96, 65, 33554690 }, // 26
			{ R.raw.ui_store_bird_train01, 236, 305, 96, 65, 33554690 }, // 27
			{ R.raw.ui_store_bird_train01, 285, 305, 96, 65, 33554690 }, // 28
			{ R.raw.ui_store_bird_train01, 335, 305, 96, 65, 33554690 }, // 29
		
			{ R.raw.ui_store_bird_btn_hatch, 43, 380, 344, 72, 33554690 }, // 30
			{ R.raw.ui_store_bird_txt_train, 29, 309, 156, 56 }, // 31
		
			{ R.raw.ui_store_bird_train00, 187, 304, 48, 65 }, // 32
			{ R.raw.ui_store_bird_train00, 224, 304, 48, 65 }, // 33
			{ R.raw.ui_store_bird_train00, 261, 304, 48, 65 }, // 34
			{ R.raw.ui_store_bird_train00, 298, 304, 48, 65 }, // 35
			{ R.raw.ui_store_bird_train00, 335, 304, 48, 65 }, // 36
			{ R.raw.ui_store_bird_train01, 187, 305, 96, 65, 33554690 }, // 37
			{ R.raw.ui_store_bird_train01, 224, 305, 96, 65, 33554690 }, // 38
			{ R.raw.ui_store_bird_train01, 261, 305, 96, 65, 33554690 }, // 39
			{ R.raw.ui_store_bird_train01, 298, 305, 96, 65, 33554690 }, // 40
			{ R.raw.ui_store_bird_train01, 335, 305, 96, 65, 33554690 }, // 41
		
			{ R.raw.ui_store_bird_btn_train, 43, 380, 344, 72, 33554690 }, // 42
			{ R.raw.ui_store_bird_train_cmplt, 19, 367, 317, 75 }, // 43
		
			{ R.raw.ui_store_bird_view_hatch, 474, 156, 262, 173 }, // 44
			{ R.raw.ui_store_icon_ring, 415, 118, 48, 50 }, // 45
			{ R.raw.ui_store_bird_price_hatch, 463, 125, 165, 34 }, // 46
		
			{ R.raw.ui_store_bird_view_train00, 432, 180, 312, 155 }, // 47
			{ R.raw.ui_store_bird_view_train01, 543, 155, 119, 175 }, // 48
			{ R.raw.ui_store_bird_view_train02, 458, 185, 303, 143 }, // 49
			{ R.raw.ui_store_bird_view_train03, 507, 180, 204, 149 }, // 50
			{ R.raw.ui_store_bird_view_train04, 450, 200, 305, 128 }, // 51
		
			{ R.raw.ui_store_icon_ring, 415, 118, 48, 50 }, // 52
			{ R.raw.ui_store_bird_price_train, 463, 125, 165, 34 }, // 53
		
			// cats
			{ R.raw.ui_store_cat_unit00, 25, 125, 102, 105 }, // 54
			{ R.raw.ui_store_cat_unit01, 150, 125, 102, 105 }, // 55
			{ R.raw.ui_store_cat_unit02, 275, 125, 102, 105 }, // 56
			{ R.raw.ui_store_cat_unit03, 400, 125, 102, 105 }, // 57
			{ R.raw.ui_store_cat_unit04, 25, 243, 102, 105 }, // 58
			{ R.raw.ui_unit_equip, -3, -2, 106, 107 }, // 59
			{ R.raw.ui_store_unit_sel, -18, -18, 276, 138, 33554690 }, // 60
			{ R.raw.ui_store_unit_view_bg, 524, 130, 250, 303 }, // 61
			{ R.raw.ui_store_bird_info_bg, 138, 280, 382, 68 }, // 62
			{ R.raw.ui_store_cat_view00, 541, 173, 217, 242 }, // 63
			{ R.raw.ui_store_cat_view01, 541, 173, 217, 242 }, // 64
			{ R.raw.ui_store_cat_view02, 541, 173, 217, 242 }, // 65
			{ R.raw.ui_store_cat_view03, 541, 173, 217, 242 }, // 66
			{ R.raw.ui_store_cat_view04, 541, 173, 217, 242 }, // 67
		
			{ R.raw.ui_store_icon_ring, 532, 134, 48, 50 }, // 68
			{ R.raw.ui_store_txt_ring, 0, 142, 31, 32 }, // 69
		
			{ R.raw.ui_store_cat_btn_apply, 568, 407, 344, 72, 33554690 }, // 70
		
			// items
			{ R.raw.ui_store_item_grass00, 25, 125, 102, 105 }, // 71
			{ R.raw.ui_store_item_grass01, 150, 125, 102, 105 }, // 72
			{ R.raw.ui_store_item_wing00, 275, 125, 102, 105 }, // 73
			{ R.raw.ui_store_item_wing01, 400, 125, 102, 105 }, // 74
			{ R.raw.ui_store_item_pocket00, 25, 243, 102, 105 }, // 75
			{ R.raw.ui_store_item_pocket01, 150, 243, 102, 105 }, // 76
			{ R.raw.ui_store_item_life02, 275, 243, 102, 105 }, // 77
			{ R.raw.ui_store_item_life01, 400, 243, 102, 105 }, // 78
			{ 0, 25, 361, 102, 105 }, // 79
		
			{ R.raw.ui_store_unit_sel, -18, -18, 276, 138, 33554690 }, // 80
		
			{ R.raw.ui_store_intem_cnt100, 32, 199, 89, 36 }, // 81
			{ R.raw.ui_store_intem_cnt10, 168, 199, 68, 36 }, // 82
			{ R.raw.ui_store_intem_cnt100, 283, 199, 89, 36 }, // 83
			{ R.raw.ui_store_intem_cnt10, 419, 199, 68, 36 }, // 84
			{ R.raw.ui_store_intem_cnt100, 32, 317, 89, 36 }, // 85
			{ R.raw.ui_store_intem_cnt10, 168, 317, 68, 36 }, // 86
			{ R.raw.ui_store_intem_cnt100, 283, 317, 89, 36 }, // 87
			{ R.raw.ui_store_intem_cnt10, 419, 317, 68, 36 }, // 88
			{ R.raw.ui_store_intem_cnt10, 43, 435, 68, 36 }, // 89
		
			{ R.raw.ui_store_unit_view_bg, 524, 130, 250, 303 }, // 90
			{ R.raw.ui_store_icon_ring, 532, 134, 48, 50 }, // 91
			{ R.raw.ui_store_txt_ring, 0, 142, 31, 32 }, // 92
			{ R.raw.ui_store_btn_buy, 568, 407, 344, 72, 33554690 }, // 93
		
			{ R.raw.ui_store_item_sale, 682, 83, 117, 113 }, // 94
			{ R.raw.ui_store_item_sale, 682, 83, 117, 113 }, // 95
		
			// rings
			{ R.raw.ui_store_ring_bg, 183, 125, 434, 285 }, // 96
			{ R.raw.ui_store_bird_arrow00, 69, 226, 162, 74, 33554690 }, // 97
			{ R.raw.ui_store_bird_arrow01, 649, 226, 162, 74, 33554690 }, // 98
			{ 0, 315, 407, 344, 72, 33554690 }, // 99
		
			{ R.raw.ui_store_ring_icon00, 350, 161, 99, 63 }, // 100
			{ R.raw.ui_store_ring_icon01, 334, 148, 130, 76 }, // 101
			{ R.raw.ui_store_ring_icon02, 318, 148, 164, 78 }, // 102
			{ R.raw.ui_store_ring_icon03, 305, 149, 190, 80 }, // 103
			{ R.raw.ui_store_ring_icon04, 274, 150, 252, 78 }, // 104
		
			{ R.raw.ui_store_ring_p1000, 265, 236, 270, 144 }, // 105
			{ R.raw.ui_store_ring_p5000, 265, 236, 270, 144 }, // 106
			{ R.raw.ui_store_ring_p10000, 265, 236, 270, 144 }, // 107
			{ R.raw.ui_store_ring_p30000, 265, 236, 270, 144 }, // 108
			{ R.raw.ui_store_ring_p50000, 265, 236, 270, 144 }, // 109 
		
			{ 0, 492, 59, 208, 134, 33554945 } // 110 tapjoy
		};

	/**
	 * Sprite indices passed to checkSpriteTouch as the touchable set; touchUp handles these same
	 * indices.
	 */
	public static final int[] TOUCH_UIS = new int[] { UI_STORE_TAB_BIRD,
			UI_STORE_TAB_CAT,
			UI_STORE_TAB_ITEM,
			UI_STORE_TAB_RING,
			UI_STORE_BTN_FREE_CHARGE,
			UI_STORE_BTN_CLOSE,

			// bird
			UI_STORE_BIRD_ARROW_LEFT,
			UI_STORE_BIRD_ARROW_RIGHT,
			UI_STORE_BIRD_PRGRS_BTN_HATCH,
			UI_STORE_BIRD_PRGRS_BTN_TRAIN,

			// cats
			UI_STORE_CAT_UNIT00, UI_STORE_CAT_UNIT01, UI_STORE_CAT_UNIT02, UI_STORE_CAT_UNIT03, UI_STORE_CAT_UNIT04,
			UI_STORE_CAT_BTN_APPLY,
			
			// items
			UI_STORE_ITEM_UNIT00, UI_STORE_ITEM_UNIT01, UI_STORE_ITEM_UNIT02, UI_STORE_ITEM_UNIT03, UI_STORE_ITEM_UNIT04, UI_STORE_ITEM_UNIT05, UI_STORE_ITEM_UNIT06, UI_STORE_ITEM_UNIT07, UI_STORE_ITEM_UNIT08, UI_STORE_ITEM_BTN_BUY, 
			
			// ring
			UI_STORE_RING_ARROW_LEFT, UI_STORE_RING_ARROW_RIGHT, UI_STORE_RING_BG, UI_STORE_RING_BTN_BUY,

			// tapjoy
			UI_STORE_TAPJOY 
	};

	/**
	 * Number-sprite layouts for the rows named by UI_STORE_NUM_*, all created at once by
	 * SpriteManager.createNumSprites in createSprites.
	 */
	public static final int[][] RSRC_NUMS = new int[][] {
		      { R.raw.ui_result_num_ring, 482, 25, 230, 28, 50331914 },
		      { R.raw.ui_result_num_ring, 635, 130, 230, 28, 50331914 },
		      { R.raw.ui_result_num_ring, 576, 143, 230, 28, 50331914 },
		  };

	public static final int TXT_COLOR_POPUP = 0xffffffff; // white
	
	public static final int TXT_COLOR_ITEM_INFO = 0xff000000; // black
	public static final int TXT_COLOR_HATCH_TRAINING = 0xffffffff; // white
	public static final int TXT_COLOR_HIGHLIGHT = 0xffff0000; // red
	
	/**
	 * Text group indices into TextData.STORE_TXTS, TXT_INFOS and mTxtSprites, with TXT_COUNT as
	 * the number of groups. doBirdTraining picks groups 1 to 5 as mSelectUnit + 1, and doItem
	 * picks groups 7 to 15 as mSelectUnit + TXT_ITEM_INFO0.
	 */
	public static final int TXT_COUNT = 17;
	public static final int TXT_HATCH_INFO = 0;
	public static final int TXT_HATCH_INFO_RATE_CURR = 1;

	public static final int TXT_TRAINING_INFO0 = 1;
	public static final int TXT_TRAINING_INFO1 = 2;
	public static final int TXT_TRAINING_INFO2 = 3;
	public static final int TXT_TRAINING_INFO3 = 4;
	public static final int TXT_TRAINING_INFO4 = 5;
	
	public static final int TXT_CAT_INFO = 6;
	
	public static final int TXT_ITEM_INFO0 = 7;
	public static final int TXT_ITEM_INFO1 = 8;
	public static final int TXT_ITEM_INFO2 = 9;
	public static final int TXT_ITEM_INFO3 = 10;
	public static final int TXT_ITEM_INFO4 = 11;
	public static final int TXT_ITEM_INFO5 = 12;
	public static final int TXT_ITEM_INFO6 = 13;
	public static final int TXT_ITEM_INFO7 = 14;
	public static final int TXT_ITEM_INFO8 = 15;

	public static final int TXT_ITEM_COUNT = 16;

	/**
	 * Layout for each text group: every row holds the colour, x, y and three values passed on to
	 * SpriteManager.createTxtSprite. setVisibleText uses row n for sub-text n; past the last row
	 * it reuses that row's colour and x and places y below the previous sub-text.
	 */
	public static final int[][][] TXT_INFOS = new int[][][] {
			{// TXT_HATCH_INFO
			{ TXT_COLOR_HATCH_TRAINING, 423, 347, 356, 46, 0 }, // 0
					{ TXT_COLOR_HATCH_TRAINING, 570, 374, 356, 46, 0 }, // 1
					{ TXT_COLOR_HIGHLIGHT, 680, 374, 356, 46, 0 }, // 2
			},// TXT_HATCH_INFO
			{ // TXT_TRAINING_INFO0
			{ TXT_COLOR_HATCH_TRAINING, 423, 347, 356, 46, 0 }, // 0
			}, { // TXT_TRAINING_INFO1
			{ TXT_COLOR_HATCH_TRAINING, 423, 347, 356, 46, 0 }, // 0
			}, { // TXT_TRAINING_INFO2
			{ TXT_COLOR_HATCH_TRAINING, 423, 347, 356, 46, 0 }, // 0
			}, { // TXT_TRAINING_INFO3
			{ TXT_COLOR_HATCH_TRAINING, 423, 347, 356, 46, 0 }, // 0
			}, { // TXT_TRAINING_INFO4
			{ TXT_COLOR_HATCH_TRAINING, 423, 347, 356, 46, 0 }, // 0
			}, { // TXT_CAT_INFO
			{ TXT_COLOR_HATCH_TRAINING, 150, 291, 356, 46, 0 }, // 0
			}, { // TXT_ITEM_INFO0
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_INFO1
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_INFO2
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_INFO3
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_INFO4
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_INFO5
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_INFO6
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_INFO7
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_INFO8
			{ TXT_COLOR_ITEM_INFO, 540, 180, 220, 190, 1 }, // 0
			}, { // TXT_ITEM_COUNT
			{ TXT_COLOR_HIGHLIGHT, 540, 360, 220, 20, 1 }, // 0
			}
		};

	/**
	 * Row selectors into ITEM_INFOS: row 0 maps a shop slot to the item id passed to
	 * Runner.addItem and getItemCnt, and row 1 maps it to a sale badge sprite or -1; slots 0 and 2
	 * get the 35 badge, 4 and 6 the 40 badge.
	 */
	public final static int ITEM_INFO_ITEM = 0;
	public final static int ITEM_INFO_SALE_UI = 1;

	public final static int[][] ITEM_INFOS = new int[][] { 
		{ 0, 1, 2, 3, 4, 5, 6, 7, 8 }, // id
				{ UI_STORE_ITEM_SALE35, -1, UI_STORE_ITEM_SALE35, -1, UI_STORE_ITEM_SALE40, -1, UI_STORE_ITEM_SALE40, -1, -1 } // sale ui
		};

	/**
	 * Maps a ring pack index to the pay type passed to TelecomUtil.openPay; setState also uses its
	 * length, RING_PAY_TYPE.length - 3 = 2, as the pack the ring tab opens on.
	 */
	public final static int[] RING_PAY_TYPE = new int[] {
		0, 1, 2, 3, 4, 
	};
	
	/**
	 * Keyed integer store for prices; getPrice only reads back what setEncPrices has written, so
	 * setEncPrices must run before any price lookup.
	 */
	static VarEncode mv = new VarEncode(891341, 1319047, 245904);

	/**
	 * Keys in the same row and column shape as the price table in setEncPrices. The STORE_ITEM_CNT
	 * row also gives the bundle sizes, because getPrice parses these strings directly: even slots
	 * buy 10 units, odd slots 3.
	 */
	public static final String[][] PRICE_KEYS = new String[][] { 
		{ "HATCH_0", "HATCH_1", "HATCH_2", "HATCH_3", "HATCH_4" }, 
		{ "TRAIN_0", "TRAIN_1", "TRAIN_2","TRAIN_3","TRAIN_4" }, 
		{ "CAT_0" }, 
		{ "ITEM_0", "ITEM_1", "ITEM_2", "ITEM_3", "ITEM_4", "ITEM_5", "ITEM_6", "ITEM_7", "ITEM_8" },
		{"10","3","10","3","10","3","10","3","10",}
		};

	/**
	 * Writes each price into mv under the key at the same position in PRICE_KEYS; a row here must
	 * not have more entries than its PRICE_KEYS row, or the key lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void setEncPrices() {
		// Integer arithmetic sets the item prices, e.g. slot 0 is 1300 * 2500 / 1000 = 3250, slot
		// 1 is 500, slot 4 is 3900 and slot 8 is 1000. Hatch prices are per hatch point (see the
		// private getPrice); train prices are per training step.
		int[][] prices = new int[][] { 
				{ 0, 10, 19, 29, 38 },
				{ 1200, 1000, 2000, 2000, 1600},
				{ 1000}, 
				{ 1300 * 2500 / 1000, 200 * 2500 / 1000, 1300 * 2500 / 1000, 200 * 2500 / 1000, 1300 * 3000 / 1000, 200 * 3000 / 1000,
					1300 * 5000 / 1000, 200 * 5000 / 1000, 200 * 5000 / 1000},
				{ 100, 10, 100, 10, 100, 10, 100, 10, 10 }
		};
		for (int i = 0; i < prices.length; i++) {
			for (int j = 0; j < prices[i].length; j++) {
				mv.setInt(PRICE_KEYS[i][j], prices[i][j]);
			}
		}
	}
	/**
	 * Returns the stored price for a store row and slot; for STORE_ITEM_CNT it parses the key
	 * string instead, so getPrice(STORE_ITEM_CNT, 1) is 3. Indices outside PRICE_KEYS throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public final static int getPrice(final int store, final int index){
		return (store == STORE_ITEM_CNT) ?  Integer.parseInt(PRICE_KEYS[store][index]) : mv.getInt(PRICE_KEYS[store][index]);
	} 

	/**
	 * The single screen position passed to BirdUI.attatchSprites when the store becomes visible.
	 */
	public final static int[][] BIRD_POSITIONS = new int[][] { { 157, 146 } };

	private static Shape[][] mUiNumSprites = null;
	private static Shape[][] mTxtSprites = null;

	/**
	 * Shared UI state: mCallback is the return target, mAlpha is the alpha given to each sprite
	 * shown this frame, and mSelectUnit is the current tab's selection (partner 0-4, cat 0-4, item
	 * slot 0-8 or ring pack 0-4).
	 */
	private static int mCallback = CALL_BACK_TITLE;
	private static float mAlpha = 1.0f;
	private static int mSelectUnit = 0;

	/**
	 * The hatch-complete effect fades out over FRAME_HATCH_COMPLETE frames and fades in over as
	 * many again; FRAME_TOUCH sets the blink period of the selection frames in selectUnit.
	 */
	public static final int FRAME_HATCH_COMPLETE = 20;
	public static final int FRAME_TOUCH = 8;

	// api ////////////////////////////////////////////////////////////////////
	public void createTextures() {
		// Builds textures for the whole RSRCS table, then requests the size-20 fonts in every
		// colour the store's text sprites use.
		createTextures(RSRCS);
		SpriteManager.getFont(20, 0xffffffff);
		SpriteManager.getFont(20, TXT_COLOR_ITEM_INFO);
		SpriteManager.getFont(20, TXT_COLOR_HIGHLIGHT);
		SpriteManager.getFont(20, TXT_COLOR_POPUP);
	}

	/**
	 * Applies GameUtil.dealWH to both static sprite tables; it is static, so it needs no instance.
	 */
	public static void dealWH() {
		GameUtil.dealWH(RSRCS);
		GameUtil.dealWH(RSRC_NUMS);
	}

	public void createSprites() {
		createSprites(RSRCS);

		// Background strips are stretched to the width from getUIBGWidth once they have been
		// created.
		for (int i = UI_STORE_BG0; i <= UI_STORE_BG5; i++) {
			SpriteManager.setWidthSprite(mUiSprites[i], getUIBGWidth());
		}

		// The sprite at UI_STORE_TAPJOY is created only when TelecomUtil.isGoogle(),
		// GameUtil.IS_FREE and GameUtil.IS_NETWORK all hold.
		if (TelecomUtil.isGoogle() && GameUtil.IS_FREE && GameUtil.IS_NETWORK) {
			mUiSprites[UI_STORE_TAPJOY] = SpriteManager.createSprite(mUiScene, R.raw.ui_btn_tapjoy0, RSRCS[UI_STORE_TAPJOY]);
		}

		mUiNumSprites = SpriteManager.createNumSprites(mUiScene, RSRC_NUMS, -2, 0, 0);

		// txt
		mTxtSprites = new Shape[TXT_COUNT][];
		// Text slots are sized from TextData.STORE_TXTS but left null here; setVisibleText fills a
		// slot when SpriteManager.changeText reports true.
		for (int i = 0; i < mTxtSprites.length; i++) {
			mTxtSprites[i] = new Shape[TextData.STORE_TXTS[i].length];
		}

		createTouchSprite();
	}

	/**
	 * Turns value into its decimal text, which then replaces the "##" placeholder.
	 */
	public void setVisibleText(int uiTxt, int uiSubTxt, int value) {
		setVisibleText(uiTxt, uiSubTxt, String.valueOf(value));
	}

	/**
	 * Shows one sub-text of a group, replacing "##" with replaceStr when it is non-null. Groups
	 * outside 0 to TXT_COUNT - 1 are ignored, but uiSubTxt is not range-checked.
	 */
	public void setVisibleText(int uiTxt, int uiSubTxt, String replaceStr) {
		if (uiTxt >= 0 && uiTxt < mTxtSprites.length) {
			// String.replaceAll treats "##" as a regex and replaceStr as a replacement pattern, so
			// a dollar sign or backslash in replaceStr would be interpreted; the decimal numbers
			// that callers pass are not affected.
			String text = replaceStr != null ? TextData.STORE_TXTS[uiTxt][uiSubTxt].replaceAll("##", replaceStr)
					: TextData.STORE_TXTS[uiTxt][uiSubTxt];
			Shape sprite = mTxtSprites[uiTxt][uiSubTxt];
			// A new text sprite is built only when SpriteManager.changeText returns true;
			// otherwise the existing sprite is just made visible.
			if (SpriteManager.changeText(sprite, text)) {
				// 보편적으로 선언된 텍스트 위치 정보는 마지막 텍스트와 동일 위치를 가진다.
				int last = TXT_INFOS[uiTxt].length - 1;
				int[][] info = TXT_INFOS[uiTxt];
				// Example: TXT_ITEM_INFO0 has one layout row, so sub-text 1 takes x = 540 from row
				// 0 and y from the bottom of sub-text 0. The previous sub-text must already be
				// built; the loop overloads below fill sub-texts in order 0, 1, and so on.
				boolean isExistInfo = uiSubTxt <= last;
				int[] txtInfo = info[isExistInfo ? uiSubTxt : last];
				float x = txtInfo[1];
				float y = isExistInfo ? txtInfo[2] : SpriteManager.getSpriteBottom(mTxtSprites[uiTxt][uiSubTxt - 1]);
				sprite = SpriteManager.createTxtSprite(mUiScene, text, 20, txtInfo, x, y);
				mTxtSprites[uiTxt][uiSubTxt] = sprite;
			}
			sprite.setVisible(true);
		}
	}

	/**
	 * Fills every sub-text of a group, giving sub-text i the i-th value as its replacement;
	 * sub-texts beyond the values, or all of them when values is null, are shown unreplaced.
	 */
	public void setVisibleText(int uiTxt, int... values) {
		if (uiTxt >= 0 && uiTxt < mTxtSprites.length) {
			for (int i = 0; i < mTxtSprites[uiTxt].length; i++) {
				String str = values != null && i < values.length ? String.valueOf(values[i]) : null;
				setVisibleText(uiTxt, i, str);
			}
		}
	}

	/**
	 * String version of the same loop; the ascending order matters because later sub-texts may be
	 * placed under earlier ones.
	 */
	public void setVisibleText(int uiTxt, String... replaceStr) {
		if (uiTxt >= 0 && uiTxt < mTxtSprites.length) {
			for (int i = 0; i < mTxtSprites[uiTxt].length; i++) {
				String str = replaceStr != null && i < replaceStr.length ? replaceStr[i] : null;
				setVisibleText(uiTxt, i, str);
			}
		}
	}

	/**
	 * Releases the number sprites as well as the base sprites and nulls the array, so
	 * createSprites must run again before setInVisibleAll or setUIAll use mUiNumSprites.
	 */
	public void clearSprites() {
		super.clearSprites();
		SpriteManager.clearShapes(mUiNumSprites);
		mUiNumSprites = null;
	}

	// /////////////////////////////////////////////////////////
	// STORE
	// /////////////////////////////////////////////////////////
	public boolean setState(int state) {
		// The tab-specific selection reset runs only when the base class accepted the state.
		boolean isSet = super.setState(state);

		if (isSet) {
			// adPos goes to SceneBase.showAddMob: 85 while a bird state is set, 83 otherwise.
			int adPos = 83;
			if (isState(UI_STATE_BIRD)) {
				// mState == 1 is plain UI_STATE_BIRD, as set by the bird tab; the selection resets
				// to partner 0, and setStatePartner calls setState again with the hatch or
				// training sub-state for that partner.
				if (mState == 1) {
					mSelectUnit = 0;
					setStatePartner();
				} else if (isState(UI_STATE_APPEAR) && mSelectUnit < 0) {
					mSelectUnit = 0;
				}
				adPos = 85;
			} else if (isState(UI_STATE_CAT)) {
				// The cat tab opens on the cat the runner uses now.
				mSelectUnit = SceneBase.mRunner.getRunnerIndex();
				SceneBase.playSoundIndex(13);
			} else if (isState(UI_STATE_ITEM)) {
				// Opening straight into items from the world map preselects slot 8; every other
				// way in starts at slot 0.
				if (isState(UI_STATE_APPEAR)) {
					if (mCallback == CALL_BACK_WORLDMAP) {
						mSelectUnit = 8;
					} else {
						mSelectUnit = 0;
					}
				} else {
					mSelectUnit = 0;
				}
				SceneBase.playSoundIndex(14);
			} else if (isState(UI_STATE_RING)) {
				// RING_PAY_TYPE.length - 3 is 2, so the ring tab opens on the middle of the five
				// packs.
				mSelectUnit = RING_PAY_TYPE.length - 3;
				SceneBase.playSoundIndex(15);
			}
			SceneBase.showAddMob(adPos, isState(UI_STATE_APPEAR));
		}

		// Last guard for any path that left the -1 from openStore in place, such as a state the
		// base class rejected.
		if (mSelectUnit < 0) {
			mSelectUnit = 0;
		}

		return isSet;
	}

	/**
	 * Default entry: return to the title and open on the training view, with the selection left to
	 * setState.
	 */
	public void openStore() {
		openStore(CALL_BACK_TITLE);
	}

	public void openStore(int callback) {
		openStore(callback, UI_STATE_BIRD_TRAINING);
	}

	public void openStore(int callback, int state) {
		openStore(callback, state, -1);
	}

	/**
	 * mCallback and mSelectUnit are set before openUI so that setState sees them when it handles
	 * UI_STATE_APPEAR; -1 means setState chooses the selection. Media track 1 then starts.
	 */
	public void openStore(int callback, int state, int selectUnit) {
		mCallback = callback;
		mSelectUnit = selectUnit;
		openUI(UI_STATE_APPEAR | state);
		GameUtil.mOption.playMediaPlayer(1);
	}

	/**
	 * After the base close, calls SceneBase.showAddMobOldPosition to undo the showAddMob placement
	 * made in setState.
	 */
	public void closeUI() {
		super.closeUI();
		SceneBase.showAddMobOldPosition();
	}

	// api ////////////////////////////////////////////////////////////////////

	public void initDatas() {
		super.initDatas();
	}

	public int getCallback() {
		return mCallback;
	}

	/**
	 * First display once the sprites exist: shows the fixed frame (backgrounds, ring box, tabs and
	 * buttons), attaches the bird sprites at the scene's last child index, fills in the tab
	 * content once, then starts the appear animation.
	 */
	protected void setVisible() {
		setVisible(UI_STORE_BG0, UI_STORE_BTN_CLOSE, true);

		BirdUI.attatchSprites(mUiScene, (mUiScene.getChildCount() - 1), BIRD_POSITIONS);

		// sprite 생성 후 최초 셋팅
		setUIAll();

		SpriteAnimate.appearUI(mUiScene, mFrame);
	}

	/**
	 * Hides everything from UI_STORE_TAB_SEL0 onward, resets BirdUI and hides all number and text
	 * sprites; sprites below UI_STORE_TAB_SEL0 stay as they are. The null checks cover text slots
	 * that have not been created yet.
	 */
	public void setInVisibleAll() {
		setVisible(UI_STORE_TAB_SEL0, mUiSprites.length - 1, false);
		BirdUI.initUIAll();
		for (int i = 0; i < mUiNumSprites.length; i++) {
			if (mUiNumSprites[i] != null) {
				for (int j = 0; j < mUiNumSprites[i].length; j++) {
					if (mUiNumSprites[i][j] != null) {
						mUiNumSprites[i][j].setVisible(false);
					}
				}
			}
		}
		for (int i = 0; i < mTxtSprites.length; i++) {
			if (mTxtSprites[i] != null) {
				for (int j = 0; j < mTxtSprites[i].length; j++) {
					if (mTxtSprites[i][j] != null) {
						mTxtSprites[i][j].setVisible(false);
					}
				}
			}
		}
	}

	protected int checkSpriteTouch(float tx, float ty) {
		return checkSpriteTouch(TOUCH_UIS, tx, ty);
	}

	protected void touchPopup() {
		Popup.isTouchAction(0x01);
	}

	/**
	 * openPay(int) or openPayConfirmPopup must set this first, because openPay() indexes
	 * RING_PAY_TYPE with it and -1 throws ArrayIndexOutOfBoundsException.
	 */
	private static int mPayIndex = -1;

	public static void openPay(int index) {
		mPayIndex = index;
	}

	public static void openPay() {
		TelecomUtil.openPay(RING_PAY_TYPE[mPayIndex]);
	}

	protected void touchDown(float tx, float ty) {}

	/**
	 * Acts on the sprite that was pressed (mTouchDownUi) when the touch is released, then clears
	 * the touch data in every case.
	 */
	protected void touchUp(float tx, float ty) {
		switch (mTouchDownUi) {
		case UI_STORE_TAPJOY:
			GameUtil.setHandlerMessage(67108864, false);
			SceneBase.playSoundIndex(1);
			break;
		// tabs
		case UI_STORE_TAB_BIRD:
			// Pressing the active tab again does nothing, so a repeat press does not reset the
			// selection.
			if (!isState(UI_STATE_BIRD)) {
				setState(UI_STATE_BIRD);
			}
			break;
		case UI_STORE_TAB_CAT:
			if (!isState(UI_STATE_CAT)) {
				setState(UI_STATE_CAT);
			}
			break;
		case UI_STORE_TAB_ITEM:
			if (!isState(UI_STATE_ITEM)) {
				setState(UI_STATE_ITEM);
			}
			break;
		case UI_STORE_TAB_RING:
			if (!isState(UI_STATE_RING)) {
				setState(UI_STATE_RING);
			}
			break;
		case UI_STORE_BTN_FREE_CHARGE:
			GameUtil.setHandlerMessage(67108864, false);
			SceneBase.playSoundIndex(1);
			break;
		case UI_STORE_BTN_CLOSE:
			closeUI();
			SceneBase.playSoundIndex(3);
			break;
		// btn
		case UI_STORE_BIRD_ARROW_LEFT:
			doChangePartner(false);
			SceneBase.playSoundIndex(1);
			break;
		case UI_STORE_BIRD_ARROW_RIGHT:
			doChangePartner(true);
			SceneBase.playSoundIndex(1);
			break;
		case UI_STORE_BIRD_PRGRS_BTN_HATCH:
		case UI_STORE_BIRD_PRGRS_BTN_TRAIN:
			doUpgradePartner();
			SceneBase.playSoundIndex(2);
			break;

		case UI_STORE_CAT_UNIT00:
		case UI_STORE_CAT_UNIT01:
		case UI_STORE_CAT_UNIT02:
		case UI_STORE_CAT_UNIT03:
		case UI_STORE_CAT_UNIT04:
			// The cat selection is the offset from UI_STORE_CAT_UNIT00, e.g. UI_STORE_CAT_UNIT03
			// (57) gives 3.
			mSelectUnit = mTouchDownUi - UI_STORE_CAT_UNIT00;
			SceneBase.playSoundIndex(1);
			break;
		case UI_STORE_CAT_BTN_APPLY:
			// With Main.sdk == 0 a purchase needs SmsInfo.zhengban, otherwise popup 3 opens; other
			// sdk values skip that check. If checkPayRing(true) finds enough rings it deducts the
			// cat price and the cat is equipped; otherwise the choice goes to
			// SmsInfo.tempCatSelect and SMS flow 6 starts through a handler message.
			if (Main.sdk == 0) {
				if (SmsInfo.zhengban) {
					if (checkPayRing(true) > 0) {
						SceneBase.mRunner.setRunnerIndex(mSelectUnit);
					} else {
						SmsInfo.tempCatSelect = mSelectUnit;
						SmsInfo.initSms(6);
						GameUtil.setHandlerMessage(184549376, false);
					}
					SceneBase.playSoundIndex(2);
				} else {
					Popup.openPopup(3, this);
				}
			} else {
				if (checkPayRing(true) > 0) {
					SceneBase.mRunner.setRunnerIndex(mSelectUnit);
				} else {
					SmsInfo.tempCatSelect = mSelectUnit;
					SmsInfo.initSms(6);
					GameUtil.setHandlerMessage(184549376, false);
				}
				SceneBase.playSoundIndex(2);
			}
			break;

		// item
		case UI_STORE_ITEM_UNIT00:
		case UI_STORE_ITEM_UNIT01:
		case UI_STORE_ITEM_UNIT02:
		case UI_STORE_ITEM_UNIT03:
		case UI_STORE_ITEM_UNIT04:
		case UI_STORE_ITEM_UNIT05:
		case UI_STORE_ITEM_UNIT06:
		case UI_STORE_ITEM_UNIT07:
		case UI_STORE_ITEM_UNIT08:
			// The item slot is the offset from UI_STORE_ITEM_UNIT00, e.g. UI_STORE_ITEM_UNIT05
			// (76) - 71 = 5.
			mSelectUnit = mTouchDownUi - UI_STORE_ITEM_UNIT00;
			SceneBase.playSoundIndex(1);
			break;
		case UI_STORE_ITEM_BTN_BUY:
			// Even slots (10-unit bundles) go to SMS flow 1. Odd slots (3-unit bundles) go to flow
			// 2: they are paid with rings when the runner can afford them, otherwise the handler
			// message is sent. Both first refuse if the bundle would push the owned count above
			// 9999.
			if (Main.sdk == 0) {
				if(SmsInfo.zhengban){
					SmsInfo.tempSelectUnit = mSelectUnit;
					if(mSelectUnit % 2 == 0){
						SmsInfo.initSms(1);
						SmsInfo.tempSmsSelect = mSelectUnit;
						if(checkItemCnt()){
							GameUtil.setHandlerMessage(184549376, false);
						}
					} else{
						SmsInfo.initSms(2);
						if(checkItemCnt()){
							if (checkPayRing(true) > 0) {
								// Adds the bundle size, e.g. 3 for slot 1, to the item id that row
								// 0 of ITEM_INFOS maps the slot to.
								SceneBase.mRunner.addItem(ITEM_INFOS[ITEM_INFO_ITEM][mSelectUnit], getItemCount(mSelectUnit));
							} else {
								GameUtil.setHandlerMessage(184549376, false);
							}
						}
					}
					SceneBase.playSoundIndex(2);
				} else {
					Popup.openPopup(3, this);
				}
				
			} else {
				SmsInfo.tempSelectUnit = mSelectUnit;
				if(mSelectUnit % 2 == 0){
					SmsInfo.initSms(1);
					SmsInfo.tempSmsSelect = mSelectUnit;
					if(checkItemCnt()){
						GameUtil.setHandlerMessage(184549376, false);
					}
				} else{
					SmsInfo.initSms(2);
					if(checkItemCnt()){
						if (checkPayRing(true) > 0) {
							SceneBase.mRunner.addItem(ITEM_INFOS[ITEM_INFO_ITEM][mSelectUnit], getItemCount(mSelectUnit));
						} else {
							GameUtil.setHandlerMessage(184549376, false);
						}
					}
				}
				SceneBase.playSoundIndex(2);
			}
			
			break;

		// pay
		case UI_STORE_RING_BTN_BUY:
		case UI_STORE_RING_BG:
			if (Main.sdk == 0) {
				if(SmsInfo.zhengban){
					// Ring packs 0-4 map to SMS flows 9-13; UI_STORE_RING_BG is also touchable, so
					// tapping the pack picture buys just as the button does.
					SmsInfo.initSms(9 + mSelectUnit);
					GameUtil.setHandlerMessage(184549376, false);
					SceneBase.playSoundIndex(2);
				} else {
					Popup.openPopup(3, this);
				}
			} else {
				SmsInfo.initSms(9 + mSelectUnit);
				GameUtil.setHandlerMessage(184549376, false);
				SceneBase.playSoundIndex(2);
			}
			break;
		// The ring arrows clamp the selection to 0 through COUNT_RING_UNIT - 1 instead of
		// wrapping.
		case UI_STORE_RING_ARROW_LEFT:
			mSelectUnit--;
			if (mSelectUnit < 0) {
				mSelectUnit = 0;
			}
			SceneBase.playSoundIndex(1);
			break;
		case UI_STORE_RING_ARROW_RIGHT:
			mSelectUnit++;
			if (mSelectUnit >= COUNT_RING_UNIT) {
				mSelectUnit = COUNT_RING_UNIT - 1;
			}
			SceneBase.playSoundIndex(1);
			break;
		}

		initTouchDatas();
	}
	
	/**
	 * Calls openPayConfirmPopup with a fixed message string and pay index 2.
	 */
	public static void openPayConfirmPopupLackRing(PopupOwner owner){
		openPayConfirmPopup(owner, "\u60a8\u7684\u73af\u5e01\u4e0d\u8db3\uff0c\u8bf7\u8d2d\u4e70\u3002", 2);
	}
	
	/**
	 * Records payIndex so that a later openPay() pays that pack.
	 */
	public static void openPayConfirmPopup(PopupOwner owner, String extStr, int payIndex){
		mPayIndex = payIndex;
	}
	
	/**
	 * Steps through partners 0-4 with wrap-around (right from 4 goes to 0, left from 0 goes to 4),
	 * then picks the hatch or training view for the new partner.
	 */
	public void doChangePartner(boolean isRight) {
		if (isRight) {
			mSelectUnit++;
		} else {
			mSelectUnit--;
		}

		if (mSelectUnit < 0) {
			mSelectUnit = 4;
		} else if (mSelectUnit > 4) {
			mSelectUnit = 0;
		}
		setStatePartner();
	}

	/**
	 * A partner whose hatch is complete gets the training view and its own sound (index 7 +
	 * partner); any other gets the hatch view.
	 */
	public void setStatePartner() {
		if (SceneBase.mRunner.getPartner(mSelectUnit).isCompleteHatch()) {
			setState(UI_STATE_BIRD_TRAINING);
			SceneBase.playSoundIndex(mSelectUnit + 7);
		} else {
			setState(UI_STATE_BIRD_HATCH);
		}
	}

	/**
	 * Price in rings for the current tab's selection, 0 on the ring tab. Hatching is billed per
	 * remaining hatch point, capped at 25 points per step: partner 2 at 60 has 40 left, capped to
	 * 25, so 19 * 25 = 475; at 90 it is 19 * 10 = 190.
	 */
	private int getPrice() {
		int price = 0;
		if (isState(UI_STATE_BIRD_HATCH)) {
			Partner partner = SceneBase.mRunner.getPartner(mSelectUnit);
			int rmHatch = 100 - partner.getHatch();
			rmHatch = rmHatch > 25 ? 25 : rmHatch;
			price = getPrice(STORE_BIRD_HATCH, mSelectUnit) * rmHatch;
		} else if (isState(UI_STATE_BIRD_TRAINING)) {
			price = getPrice(STORE_BIRD_TRANNING, mSelectUnit);
		} else if (isState(UI_STATE_CAT)) {
			price = getPrice(STORE_CAT, 0);
		} else if (isState(UI_STATE_ITEM)) {
			price = getPrice(STORE_ITEM, mSelectUnit);
		}
		return price;
	}

	/**
	 * Buys one hatch or training step for the selected partner. checkPayRing(false) only checks
	 * that the runner can afford it; addRing(-price) takes the rings afterwards, and only when a
	 * step was applied.
	 */
	public void doUpgradePartner() {
		int price = checkPayRing(false);
		boolean isUpgrade = false;
		int newState = 0;

		// Not enough rings: the partner goes to SmsInfo.tempSelectUnit and SMS flow 4 (hatch) or 5
		// (training) starts, under the same Main.sdk and zhengban rule as the other purchases.
		if (price == 0) {// 환전
			if (Main.sdk == 0) {
				if(SmsInfo.zhengban){
					SmsInfo.tempSelectUnit = mSelectUnit;
					if (isState(UI_STATE_BIRD_HATCH)) {
						SmsInfo.initSms(4);
						GameUtil.setHandlerMessage(184549376, false);
					} else {
						SmsInfo.initSms(5);
						GameUtil.setHandlerMessage(184549376, false);
					}
				} else {
					Popup.openPopup(3, this);
				}
				
			} else {
				SmsInfo.tempSelectUnit = mSelectUnit;
				if (isState(UI_STATE_BIRD_HATCH)) {
					SmsInfo.initSms(4);
					GameUtil.setHandlerMessage(184549376, false);
				} else {
					SmsInfo.initSms(5);
					GameUtil.setHandlerMessage(184549376, false);
				}
			}
		} else {

			Partner partner = SceneBase.mRunner.getPartner(mSelectUnit);
			if (isState(UI_STATE_BIRD_HATCH)) {
				isUpgrade = !partner.isCompleteHatch();
				if (isUpgrade) {
					// Each hatch step adds 25 points, so four steps cover 0 to 100. The new state
					// plays the apply effect, or the complete effect once the egg has hatched.
					partner.doHatch(25);
					newState = partner.isCompleteHatch() ? UI_STATE_BIRD_HATCH_COMPLETE : UI_STATE_BIRD_HATCH_APPLY;
				}
			} else {
				// Training needs a hatched partner with at least one step left; each purchase adds
				// one step.
				isUpgrade = partner.isCompleteHatch() && !partner.isCompleteTraining();
				if (isUpgrade) {
					partner.doTraining(1);
					newState = UI_STATE_BIRD_TRAINING_APPLY;
				}
			}

			if (isUpgrade) {
				SceneBase.mRunner.addRing(-price);
			}

			// Sound 18 marks a finished hatch; 17 marks any other applied step.
			if (newState != 0) {
				setState(newState);
				if (newState == UI_STATE_BIRD_HATCH_COMPLETE) {
					SceneBase.playSoundIndex(18);
				} else {
					SceneBase.playSoundIndex(17);
				}
			}
		}
	}

	/**
	 * Refuses when the owned count plus the bundle size would exceed 9999, e.g. 9995 owned plus a
	 * 10-unit bundle, and clears the touch data when it refuses.
	 */
	public boolean checkItemCnt() {
		if(9999 < SceneBase.mRunner.getItemCnt(mSelectUnit) + getItemCount(mSelectUnit)){
			initTouchDatas();
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Returns the price of the current selection when the runner has at least that many rings,
	 * deducting it when isPay is true; returns 0 when the rings fall short. Example: 400 rings
	 * against a 475 hatch price return 0 and nothing is deducted.
	 */
	public int checkPayRing(boolean isPay) {
		int price = getPrice();
		if (SceneBase.mRunner.getRing() < price) {
			price = 0;
		} else {
			if (isPay) {
				SceneBase.mRunner.addRing(-price);
			}
		}
		return price;
	}

	/**
	 * Finds the slot whose id in row 0 of ITEM_INFOS equals item (the last match, if several) and
	 * returns that slot's value in row data; returns -1 when no slot has the id.
	 */
	private static int getItemValue(int data, int item) {
		int index = -1;
		for (int i = 0; i < ITEM_INFOS[ITEM_INFO_ITEM].length; i++) {
			if (ITEM_INFOS[ITEM_INFO_ITEM][i] == item) {
				index = i;
			}
		}
		return index < 0 ? -1 : ITEM_INFOS[data][index];
	}

	/**
	 * Units added per purchase of a slot: 10 for even slots, 3 for odd ones.
	 */
	public static int getItemCount(int item) {
		return getPrice(STORE_ITEM_CNT, item);
	}
	public static int getItemPrice(int item) {
		return getPrice(STORE_ITEM, item);
	}

	// update ///////////////////////////////////////////////////////////////////////
	public void doAction() {
		// While the appear bit is set and the animation is unfinished, each frame advances mFrame;
		// once isAppear() is true the appear bit (1 << 20, i.e. UI_STATE_APPEAR) is removed, and
		// later frames rebuild the UI instead.
		if (isState(UI_STATE_APPEAR) && !isAppear() && SpriteAnimate.appearUI(mUiScene, mFrame)) {
			mFrame++;
			if (isAppear()) {
				removeState(1 << 20);
			}
		} else {
			setUIAll();
			super.doAction();
		}
	}

	/**
	 * Rebuilds the whole screen each frame: hide everything, reset alpha to 1, redraw the tabs and
	 * the ring count, then draw the active tab. The order matters because doBird may lower mAlpha,
	 * and setVisible gives each sprite it shows the current mAlpha.
	 */
	private void setUIAll() {
		Runner runner = SceneBase.mRunner;
		setInVisibleAll();
		mAlpha = 1.0f;

		// 텝
		for (int i = UI_STORE_TAB_BIRD; i <= UI_STORE_BTN_CLOSE; i++) {
			// The pressed one of the tabs, free-charge and close buttons uses tile 1; the rest use
			// tile 0.
			SpriteManager.setTileIndex(mUiSprites[i], mTouchDownUi == i ? 1 : 0);
		}

		// ring
		SpriteManager.setNumSprites(mUiNumSprites[UI_STORE_NUM_RING_HAVE], runner.getRing(), 2);

		if (isState(UI_STATE_BIRD)) {
			doBird(runner);
			// SmsInfo.isHatch and isTrain are handled here: each one switches to the matching
			// completion or apply state and is then cleared, so it fires once.
			if (SmsInfo.isHatch) {
				setState(UI_STATE_BIRD_HATCH_COMPLETE);
				SmsInfo.isHatch = false;
			}
			if (SmsInfo.isTrain) {
				setState(UI_STATE_BIRD_TRAINING_APPLY);
				SmsInfo.isTrain = false;
			}
		} else if (isState(UI_STATE_CAT)) {
			doCat(runner);
		} else if (isState(UI_STATE_ITEM)) {
			doItem(runner);
		} else if (isState(UI_STATE_RING)) {
			doRing(runner);
		}
	}

	private void doBird(Runner runner) {
		Partner partner = runner.getPartner(mSelectUnit);
		
		SpriteManager.setSpritePositionCenterSprite(mUiSprites[UI_STORE_TAB_SEL0], 1, mUiSprites[UI_STORE_TAB_BIRD]);
		setVisible(UI_STORE_TAB_SEL0, true);
		// Shows UI_STORE_BIRD_EGG_BG through UI_STORE_BIRD_INFO_BG, then hides the progress
		// background again.
		for (int i = UI_STORE_BIRD_EGG_BG; i <= UI_STORE_BIRD_INFO_BG; i++) {
			setVisible(i, true);
		}
		setVisible(UI_STORE_BIRD_PRGRS_BG, false);

		// Hatch-complete effect over 40 frames: frames 0-20 fade the egg view from alpha 1 to 0
		// (frame 10 gives 0.5), frames 21-40 fade the trained view in from 0.05 to 1, and frame 40
		// switches to the plain training state.
		if (isState(UI_STATE_BIRD_HATCH_COMPLETE)) {
			if (mFrame <= FRAME_HATCH_COMPLETE) {
				 mAlpha = 1 - (mFrame * 0.05f);
				doBirdHatch(partner);
			} else {
				mAlpha = (mFrame - FRAME_HATCH_COMPLETE) * 0.05f;
				doBirdTraining(partner);
				if (mFrame >= FRAME_HATCH_COMPLETE * 2) {
					setState(UI_STATE_BIRD_TRAINING);
				}
			}
			BirdUI.applyCmpltHatch(mFrame, mAlpha);
		} else {
			if (isState(UI_STATE_BIRD_TRAINING)) {
				doBirdTraining(partner);
			} else {
				if (partner.getPartner() == 0) {
					GameUtil.logD("PARTNER_DEFAULT Hathch!!!!!!!!!!!!!!!!!");
				}
				doBirdHatch(partner);
			}
			// The price number is laid out first, and the x it returns is where the ring label
			// goes.
			float x = SpriteManager.setNumSprites(mUiNumSprites[UI_STORE_NUM_RING_PRICE0], getPrice(), 0);
			SpriteManager.setSpritePosition(mUiSprites[UI_STORE_ITEM_PRICE_RING_TXT], x, -14, RSRCS[UI_STORE_ITEM_PRICE_RING_TXT]);
			setVisible(UI_STORE_ITEM_PRICE_RING_TXT, true);
		}
	}

	/**
	 * Egg view: resets the scene alpha, draws the egg, lights one pip per 25 hatch points and
	 * plays the apply effect until BirdUI.effectUpgradeBird reports it finished.
	 */
	private void doBirdHatch(Partner partner) {
		mUiScene.setAlpha(1.0f);
		BirdUI.doPartnerEgg(partner, mFrame, 0, mAlpha);

		// txt
		setVisible(UI_STORE_BIRD_PRGRS_HATCH_TXT, UI_STORE_BIRD_PRGRS_HATCH_STEP3_OFF, true);

		// one step per 25% hatched
		int hatchStep = partner.getHatch() / 25;
		// Hatch 50 gives step 2 and lights STEP0_ON and STEP1_ON (26-27); below 25 no pip is lit.
		if (hatchStep >= 1) {
			setVisible(UI_STORE_BIRD_PRGRS_HATCH_STEP0_ON, UI_STORE_BIRD_PRGRS_HATCH_STEP0_ON + hatchStep - 1, true);
		}
				
		// apply animation
		if (isState(UI_STATE_BIRD_HATCH_APPLY)) {
			if (BirdUI.effectUpgradeBird(mFrame)) {
				setState(UI_STATE_BIRD_HATCH);
			}
		}
		// Sub-text 0 keeps its fixed text, and sub-text 1 gets the current hatch value.
		setVisibleText(TXT_HATCH_INFO, new String[]{ null, String.valueOf(partner.getHatch()) });
		
		setVisible(UI_STORE_BIRD_PRGRS_BTN_HATCH, true);
		setVisible(UI_STORE_BIRD_VIEW_HATCH, true);
		setVisible(UI_STORE_BIRD_VIEW_HATCH_RING_ICON, true);
		setVisible(UI_STORE_BIRD_VIEW_HATCH_PRICE, true);
	}

	/**
	 * Trained view: the partner sprite, the apply effect, one pip per training step, the partner's
	 * own text group, and either the complete banner or the train button.
	 */
	private void doBirdTraining(Partner partner) {
		BirdUI.doPartnerBird(partner, mFrame, true);
		// apply animation
		if (isState(UI_STATE_BIRD_TRAINING_APPLY)) {
			if (BirdUI.effectUpgradeBird(mFrame)) {
				setState(UI_STATE_BIRD_TRAINING);
			}
		}
		
		setVisible(UI_STORE_BIRD_PRGRS_TRAIN_TXT, UI_STORE_BIRD_PRGRS_TRAIN_STEP4_OFF, true);

		int trainStep = partner.getTraining();
		if (trainStep >= 1) {
			setVisible(UI_STORE_BIRD_PRGRS_TRAIN_STEP0_ON, UI_STORE_BIRD_PRGRS_TRAIN_STEP0_ON + trainStep - 1, true);
		}

		// Partner 0 uses TXT_TRAINING_INFO0 (1) and partner 4 uses TXT_TRAINING_INFO4 (5).
		setVisibleText(mSelectUnit + 1, 0, null);
		
		if (partner.isCompleteTraining()) {
			setVisible(UI_STORE_BIRD_PRGRS_COMPLETE_TRAIN, true);
		} else {
			setVisible(UI_STORE_BIRD_PRGRS_BTN_TRAIN, true);
		}
		setVisible(UI_STORE_BIRD_VIEW_TRAIN00 + mSelectUnit, true);
		setVisible(UI_STORE_BIRD_VIEW_HATCH_RING_ICON, true);
		setVisible(UI_STORE_BIRD_VIEW_TRAIN_PRICE, true);
	}

	/**
	 * Cat tab: one loop shows the units, the equip mark, the selection frame and the view
	 * background. The equip mark follows the runner's cat and the frame follows mSelectUnit; the
	 * apply button appears only when the two differ.
	 */
	private void doCat(Runner runner) {
		SpriteManager.setSpritePositionCenterSprite(mUiSprites[UI_STORE_TAB_SEL0], 1, mUiSprites[UI_STORE_TAB_CAT]);
		setVisible(UI_STORE_TAB_SEL0, true);
		
		int runnerIndex = runner.getRunnerIndex();
		int selIndex = UI_STORE_CAT_UNIT00+mSelectUnit;
		for (int i = UI_STORE_CAT_UNIT00; i <= UI_STORE_CAT_VIEW_BG; i++) {
			if (i == UI_STORE_CAT_UNIT_SEL) {
				selectUnit(UI_STORE_CAT_UNIT_SEL, selIndex);
			} else if (i == UI_STORE_CAT_EQUIP) {
				selectUnit(UI_STORE_CAT_EQUIP, runnerIndex + UI_STORE_CAT_UNIT00);
			}
			setVisible(i, true);
		}
		setVisible(UI_STORE_CAT_INFO_BG, true);
		setVisibleText(TXT_CAT_INFO, 0, null);
		// view
		setVisible(UI_STORE_CAT_VIEW00 + mSelectUnit, true);
		
		// price
		setVisible(UI_STORE_CAT_PRICE_RING_ICON, true);
		float x = SpriteManager.setNumSprites(mUiNumSprites[UI_STORE_NUM_RING_PRICE1], getPrice(), 0);
		SpriteManager.setSpritePosition(mUiSprites[UI_STORE_CAT_PRICE_RING_TXT], x, 0, RSRCS[UI_STORE_CAT_PRICE_RING_TXT]);
		setVisible(UI_STORE_CAT_PRICE_RING_TXT, true);
		
		if (mSelectUnit != runnerIndex) {
			setVisible(UI_STORE_CAT_BTN_APPLY, true);
		}
	}

	/**
	 * Item tab: the info text group is mSelectUnit + TXT_ITEM_INFO0, the count line shows how many
	 * of that item the runner owns, and the sale badge comes from row 1 of ITEM_INFOS.
	 */
	private void doItem(Runner runner) {
		SpriteManager.setSpritePositionCenterSprite(mUiSprites[UI_STORE_TAB_SEL0], 1, mUiSprites[UI_STORE_TAB_ITEM]);
		setVisible(UI_STORE_TAB_SEL0, true);
		
		int selIndex = UI_STORE_ITEM_UNIT00+mSelectUnit;
		for (int i = UI_STORE_ITEM_UNIT00; i < UI_STORE_ITEM_CNT_UNIT08; i++) {
			if (i == UI_STORE_ITEM_UNIT_SEL) {
				selectUnit(UI_STORE_ITEM_UNIT_SEL, selIndex);
			}
			setVisible(i, true);
		}
		setVisible(UI_STORE_ITEM_VIEW_BG, true);
		// The null entries leave every sub-text of the info group unreplaced.
		setVisibleText(mSelectUnit + TXT_ITEM_INFO0, new String[]{null, null});
		
		setVisibleText(TXT_ITEM_COUNT, new String[]{String.valueOf(runner.getItemCnt(ITEM_INFOS[ITEM_INFO_ITEM][mSelectUnit]))});
		setVisible(UI_STORE_ITEM_BTN_BUY, true);
		setVisible(ITEM_INFOS[ITEM_INFO_SALE_UI][mSelectUnit], true);
	}

	/**
	 * Places a selection sprite on a unit, using its RSRCS x and y as offsets:
	 * UI_STORE_CAT_UNIT_SEL (-18, -18) on a unit at (150, 125) lands at (132, 107). Its tile
	 * follows mFrame % 4 < 2, so it changes every two frames.
	 */
	private void selectUnit(int uiSel, int uiUnit) {
		SpriteManager.setTileIndex(mUiSprites[uiSel], mFrame % (FRAME_TOUCH >> 1) < (FRAME_TOUCH >> 2) ? 0 : 1);
		float x = mUiSprites[uiUnit].getX() + RSRCS[uiSel][1];
		float y = mUiSprites[uiUnit].getY() + RSRCS[uiSel][2];
		mUiSprites[uiSel].setPosition(x, y);
	}

	/**
	 * Ring tab: shows the background, arrows and buy button, skipping the left arrow on pack 0 and
	 * the right arrow on pack 2, then shows the selected pack's icon and price image.
	 */
	private void doRing(Runner runner) {
		SpriteManager.setSpritePositionCenterSprite(mUiSprites[UI_STORE_TAB_SEL0], 1, mUiSprites[UI_STORE_TAB_RING]);
		setVisible(UI_STORE_TAB_SEL0, true);

		for (int i = UI_STORE_RING_BG; i <= UI_STORE_RING_BTN_BUY; i++) {
			if ((i == UI_STORE_RING_ARROW_LEFT && mSelectUnit == 0)
					|| (i == UI_STORE_RING_ARROW_RIGHT && mSelectUnit == 2)) {
				continue;
			}
			setVisible(i, true);
		}
		if (mSelectUnit != COUNT_RING_UNIT - 1 || mSelectUnit != 3) {
			setVisible(UI_STORE_RING_ICON00 + mSelectUnit, true);
			setVisible(UI_STORE_RING_UNIT1000 + mSelectUnit, true);
		}
	}

	/**
	 * Each plain show or hide also gives the sprite the current mAlpha, so sprites shown during
	 * the hatch-complete fade take on its alpha.
	 */
	protected void setVisible(int uiSpriteIndex, boolean isVisible) {
		setVisible(uiSpriteIndex, isVisible, true);
	}

	/**
	 * The alpha is set only when the base setVisible, given TOUCH_UIS, returns true.
	 */
	private void setVisible(int uiSpriteIndex, boolean isVisible, boolean isApplyAlpha) {
		if (setVisible(uiSpriteIndex, isVisible, TOUCH_UIS)) {
			if (isApplyAlpha) {
				mUiSprites[uiSpriteIndex].setAlpha(mAlpha);
			}
		}
	}
}
