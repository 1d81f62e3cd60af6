/*
 * Drives the in-run heads-up display: it builds HUD sprites from the resource tables, then
 * doAction, called once per frame, reads the Runner and updates the score, distance, hearts,
 * energy and fever gauges, mission status, start countdown, speed-up banner and tutorial boxes.
 * Touch input enters through checkTouch(TouchEvent), which records up to three pointers in
 * mTouchUi and ORs pending action bits into mTouchAction; game code then consumes those bits with
 * isTouchAction(int). All state is static and shared, and createSprites builds on the scene made
 * by createTextures, while clearSprites drops the sprites and the scene. A run state machine gates
 * the ready/start sequence and the tutorial, and a separate fever state machine sequences the
 * fever button effects.
 */
package com.evvolia.games.run_free.ui;

import com.evvolia.games.run_free.gamedatas.Mission;
import com.evvolia.games.run_free.objects.Item;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.pay.SmsInfo;
import com.evvolia.util.GameUtil;

import android.graphics.Color;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * In-game running UI: control buttons, gauges, score, mission status, fever and tutorial.
 */
public class RunningUI {

	/**
	 * Values of mRunStartState: setRunReady moves to READY, setRunStart advances READY to START
	 * and then START_END, isRunStartEnd turns START_END into RUN, and setTutorial moves TUTORIAL
	 * back to NONE once enough touches have been counted.
	 */
	public static final int RUN_STATE_NONE = -1;
	public static final int RUN_STATE_READY = 0;
	public static final int RUN_STATE_START = 1;
	public static final int RUN_STATE_START_END = 2;
	public static final int RUN_STATE_RUN = 3;
	public static final int RUN_STATE_TUTORIAL = 4;

	/**
	 * Marks "no UI element"; it is also the initial fever state, and it has the same value as
	 * FEVER_STATE_NONE (-1).
	 */
	public static final int UI_NONE = -1;

	/**
	 * Indexes into RSRCS and mUiSprites, so their order must match the table rows, because range
	 * loops such as UI_CTRL_BTN00..UI_SPEED_UP07 and UI_TUTORIAL_BIRD00..UI_RECOVER_LIFE05 depend
	 * on it. Index 0 is the runner's control button, and indexes 1 to 5 are chosen by partner
	 * index + 1 in setCtrlBtn.
	 */
	public static final int UI_CTRL_BTN00 = 0;
	public static final int UI_CTRL_BTN10 = 1;
	public static final int UI_CTRL_BTN11 = 2;
	public static final int UI_CTRL_BTN12 = 3;
	public static final int UI_CTRL_BTN13 = 4;
	public static final int UI_CTRL_BTN14 = 5;
	public static final int UI_MENU = 6;

	/**
	 * Each item icon covers a pair of equip slots in setIcons: 0/1, 2/3 and 4/5.
	 */
	public static final int UI_ICON_ITEM0 = 7;
	public static final int UI_ICON_ITEM1 = 8;
	public static final int UI_ICON_ITEM2 = 9;
	/**
	 * Energy gauge parts: background, its right cap, empty indicator and fill bar, plus two "up"
	 * effect sprites that initGaugeUp places at the fill bar's right edge.
	 */
	public static final int UI_GAUGE_ENERGY_BG0 = 10;
	public static final int UI_GAUGE_ENERGY_BG1 = 11;
	public static final int UI_GAUGE_ENERGY_EMP = 12;
	public static final int UI_GAUGE_ENERGY = 13;
	public static final int UI_GAUGE_ENERGY_UP0 = 14;
	public static final int UI_GAUGE_ENERGY_UP1 = 15;

	/**
	 * Only the icon at UI_ICON_PARTNER0 + player.getPartnerIndex() is shown.
	 */
	public static final int UI_ICON_PARTNER0 = 16;
	public static final int UI_ICON_PARTNER1 = 17;
	public static final int UI_ICON_PARTNER2 = 18;
	public static final int UI_ICON_PARTNER3 = 19;
	public static final int UI_ICON_PARTNER4 = 20;

	/**UI index */
	public static final int UI_SCORE = 21;
	public static final int UI_MOVE_DST_M = 22;
	public static final int UI_GAUGE_FEVER_BG = 23;
	public static final int UI_GAUGE_FEVER_TXT = 24;
	public static final int UI_GAUGE_FEVER_BAR = 25;
	public static final int UI_FEVER_FULL_BTN1 = 26;
	public static final int UI_FEVER_FULL_BTN2 = 27;
	public static final int UI_FEVER_TXT_X = 28;
	public static final int UI_MISSION_STATUS_TEXT = 29;
	public static final int UI_MISSION_STATUS_SLASH = 30;
	public static final int UI_MISSION_STATUS_COMPLETE = 31;
	public static final int UI_MISSION_STATUS_COMPLETE_EFFECT = 32;
	public static final int UI_MISSION_STATUS_FAIL = 33;
	/**
	 * Eight speed-up banner sprites animated together by setSpeedUp; two rows reuse the same image
	 * at different x positions.
	 */
	public static final int UI_SPEED_UP00 = 34;
	public static final int UI_SPEED_UP01 = 35;
	public static final int UI_SPEED_UP02 = 36;
	public static final int UI_SPEED_UP03 = 37;
	public static final int UI_SPEED_UP04 = 38;
	public static final int UI_SPEED_UP05 = 39;
	public static final int UI_SPEED_UP06 = 40;
	public static final int UI_SPEED_UP07 = 41;
	/**
	 * BIRD00..04 are the first tutorial box, one per partner index; FEVER and JUMP appear on later
	 * tutorial steps, and TOUCH is the bouncing prompt.
	 */
	public static final int UI_TUTORIAL_BIRD00 = 42;
	public static final int UI_TUTORIAL_BIRD01 = 43;
	public static final int UI_TUTORIAL_BIRD02 = 44;
	public static final int UI_TUTORIAL_BIRD03 = 45;
	public static final int UI_TUTORIAL_BIRD04 = 46;
	public static final int UI_TUTORIAL_FEVER = 47;
	public static final int UI_TUTORIAL_JUMP = 48;
	public static final int UI_TUTORIAL_TOUCH = 49;
	/**
	 * RECOVER_LIFE00 appears on the last life; 01..05 are the low-energy buttons picked per
	 * partner in showExecution (partner 0→02, 1→03, 2→04, 3→05, 4→01).
	 */
	public static final int UI_RECOVER_LIFE00 = 50;
	public static final int UI_RECOVER_LIFE01 = 51;
	public static final int UI_RECOVER_LIFE02 = 52;
	public static final int UI_RECOVER_LIFE03 = 53;
	public static final int UI_RECOVER_LIFE04 = 54;
	public static final int UI_RECOVER_LIFE05 = 55;


	/**
	 * Row layout: resource id, x, y, width, height, and on some rows a sixth packed value that
	 * SpriteManager reads. Rows are addressed by the UI_ constants above, so inserting a row
	 * shifts every later index.
	 */
	public static final int[][] RSRCS_L = {
		//UI_CTRL_BTN
		{R.drawable.ui_run_ctrl_btn00, 640, 370, 330, 88, 0x02000103},
		{R.drawable.ui_run_ctrl_btn10, 50, 370, 330, 88, 0x02000103},
		{R.drawable.ui_run_ctrl_btn11, 50, 370, 330, 88, 0x02000103},
		{R.drawable.ui_run_ctrl_btn12, 50, 370, 330, 88, 0x02000103},
		{R.drawable.ui_run_ctrl_btn13, 50, 370, 330, 88, 0x02000103},
		{R.drawable.ui_run_ctrl_btn14, 50, 370, 330, 88, 0x02000103},
		//UI_MENU
		{R.drawable.ui_run_menu_btn, 0, 0, 96, 47, 0x02000102},
		//UI_ICONS_ITEM
		{R.drawable.ui_run_icon_item00, 46, 32, 33, 34},
		{R.drawable.ui_run_icon_item01, 86, 32, 33, 34},
		{R.drawable.ui_run_icon_item02, 126, 32, 33, 34},
		//UI_GAUGE_ENERGY
		{R.raw.ui_run_gauge_energy00, 31, 66, 147, 21},
		{R.raw.ui_run_gauge_energy01, 177, 66, 8, 21},
		{R.raw.ui_run_gauge_energy_emp, 30, 71, 149, 7},
		{R.raw.ui_run_gauge_energy10, 30, 70, 149, 10},
		{R.drawable.ui_run_gauge_up00, -30, 24, 65, 40},
		{R.drawable.ui_run_gauge_up01, -21, 35, 47, 29},
		//UI_ICONS_PARTNER
		{R.drawable.ui_run_icon_partner00, 0, 45, 44, 47},
		{R.drawable.ui_run_icon_partner01, 0, 45, 37, 48},
		{R.drawable.ui_run_icon_partner02, 0, 45, 35, 44},
		{R.drawable.ui_run_icon_partner03, 0, 45, 37, 44},
		{R.drawable.ui_run_icon_partner04, 0, 45, 39, 45},
		//UI_SCORE
		{R.drawable.ui_run_txt_score, 600, 80, 30, 35},
		{R.drawable.ui_run_txt_dst, 770, 90, 27, 23},
		{R.drawable.ui_run_gauge_fever00, 274, 434, 252, 22},
		{R.drawable.ui_run_gauge_fever_txt, 375, 435, 98, 19, 0x06100102},
		{R.raw.ui_run_gauge_fever01, 276, 437, 248, 15},
		{R.drawable.ui_run_btn_fever00, 677, 276, 123, 94},
		{R.drawable.ui_run_btn_fever01, 680, 284, 115, 91},
		{R.drawable.ui_txt_x, 456, 383, 55, 60},
		{R.drawable.ui_run_txt_mission, 10, 82, 57, 35},
		{R.drawable.ui_run_slash_mission, 0, 114, 21, 29},
		{R.drawable.ui_run_mission_cmplt, 15, 87, 113, 57},
		{R.drawable.ui_run_mission_cmplt_effect, -5, 32, 676, 164, 0x06000104},
		{R.drawable.ui_run_mission_fail, 15, 87, 399, 57, 0x06000103},
		{R.drawable.ui_run_speedup_txt00, 25, 128, 50, 50},
		{R.drawable.ui_run_speedup_txt01, 57, 129, 55, 47},
		{R.drawable.ui_run_speedup_txt02, 98, 128, 50, 50},
		{R.drawable.ui_run_speedup_txt02, 135, 128, 50, 50},
		{R.drawable.ui_run_speedup_txt03, 171, 128, 52, 48},
		{R.drawable.ui_run_speedup_txt04, 222, 122, 57, 58},
		{R.drawable.ui_run_speedup_txt05, 278, 135, 52, 32},
		{R.drawable.ui_run_speedup_txt06, 327, 123, 36, 52},
		{R.drawable.ui_tutorial_run00, 553, 253, 241, 149},
		{R.drawable.ui_tutorial_run01, 553, 253, 241, 149},
		{R.drawable.ui_tutorial_run02, 553, 253, 241, 149},
		{R.drawable.ui_tutorial_run03, 553, 253, 241, 149},
		{R.drawable.ui_tutorial_run04, 553, 253, 241, 149},
		{R.drawable.ui_tutorial_run10, 267, 299, 265, 140},
		{R.drawable.ui_tutorial_run11, 24, 270, 225, 119},
		{R.drawable.ui_txt_touch, 222, 210, 353, 50},
		{R.drawable.ui_run_pop00, 689, 128, 202, 147, 0x02000102},
		{R.drawable.ui_run_pop01, 689, 128, 202, 147, 0x02000102},
		{R.drawable.ui_run_pop02, 689, 128, 202, 147, 0x02000102},
		{R.drawable.ui_run_pop03, 689, 128, 202, 147, 0x02000102},
		{R.drawable.ui_run_pop04, 689, 128, 202, 147, 0x02000102},
		{R.drawable.ui_run_pop05, 689, 128, 202, 147, 0x02000102},
	};

	/**
	 * Same rows and coordinates as RSRCS_L, loaded from raw resources instead of drawables.
	 */
	public static final int[][] RSRCS_H = {
		//UI_CTRL_BTN
		{R.raw.ui_run_ctrl_btn00, 640, 370, 330, 88, 0x02000103},
		{R.raw.ui_run_ctrl_btn10, 50, 370, 330, 88, 0x02000103},
		{R.raw.ui_run_ctrl_btn11, 50, 370, 330, 88, 0x02000103},
		{R.raw.ui_run_ctrl_btn12, 50, 370, 330, 88, 0x02000103},
		{R.raw.ui_run_ctrl_btn13, 50, 370, 330, 88, 0x02000103},
		{R.raw.ui_run_ctrl_btn14, 50, 370, 330, 88, 0x02000103},
		//UI_MENU
		{R.raw.ui_run_menu_btn, 0, 0, 96, 47, 0x02000102},
		//UI_ICONS_ITEM
		{R.raw.ui_run_icon_item00, 46, 32, 33, 34},
		{R.raw.ui_run_icon_item01, 86, 32, 33, 34},
		{R.raw.ui_run_icon_item02, 126, 32, 33, 34},
		//UI_GAUGE_ENERGY
		{R.raw.ui_run_gauge_energy00, 31, 66, 147, 21},
		{R.raw.ui_run_gauge_energy01, 177, 66, 8, 21},
		{R.raw.ui_run_gauge_energy_emp, 30, 71, 149, 7},
		{R.raw.ui_run_gauge_energy10, 30, 70, 149, 10},
		{R.raw.ui_run_gauge_up00, -30, 24, 65, 40},
		{R.raw.ui_run_gauge_up01, -21, 35, 47, 29},
		//UI_ICONS_PARTNER
		{R.raw.ui_run_icon_partner00, 0, 45, 44, 47},
		{R.raw.ui_run_icon_partner01, 0, 45, 37, 48},
		{R.raw.ui_run_icon_partner02, 0, 45, 35, 44},
		{R.raw.ui_run_icon_partner03, 0, 45, 37, 44},
		{R.raw.ui_run_icon_partner04, 0, 45, 39, 45},
		//UI_SCORE
		{R.raw.ui_run_txt_score, 600, 80, 30, 35},
		{R.raw.ui_run_txt_dst, 770, 90, 27, 23},
		{R.raw.ui_run_gauge_fever00, 274, 434, 252, 22},
		{R.raw.ui_run_gauge_fever_txt, 375, 435, 98, 19, 0x06100102},
		{R.raw.ui_run_gauge_fever01, 276, 437, 248, 15},
		{R.raw.ui_run_btn_fever00, 677, 276, 123, 94},
		{R.raw.ui_run_btn_fever01, 680, 284, 115, 91},
		{R.raw.ui_txt_x, 456, 383, 55, 60},
		{R.raw.ui_run_txt_mission, 10, 82, 57, 35},
		{R.raw.ui_run_slash_mission, 0, 114, 21, 29},
		{R.raw.ui_run_mission_cmplt, 15, 87, 113, 57},
		{R.raw.ui_run_mission_cmplt_effect, -5, 32, 676, 164, 0x06000104},
		{R.raw.ui_run_mission_fail, 15, 87, 399, 57, 0x06000103},
		{R.raw.ui_run_speedup_txt00, 25, 128, 50, 50},
		{R.raw.ui_run_speedup_txt01, 57, 129, 55, 47},
		{R.raw.ui_run_speedup_txt02, 98, 128, 50, 50},
		{R.raw.ui_run_speedup_txt02, 135, 128, 50, 50},
		{R.raw.ui_run_speedup_txt03, 171, 128, 52, 48},
		{R.raw.ui_run_speedup_txt04, 222, 122, 57, 58},
		{R.raw.ui_run_speedup_txt05, 278, 135, 52, 32},
		{R.raw.ui_run_speedup_txt06, 327, 123, 36, 52},
		{R.raw.ui_tutorial_run00, 553, 253, 241, 149},
		{R.raw.ui_tutorial_run01, 553, 253, 241, 149},
		{R.raw.ui_tutorial_run02, 553, 253, 241, 149},
		{R.raw.ui_tutorial_run03, 553, 253, 241, 149},
		{R.raw.ui_tutorial_run04, 553, 253, 241, 149},
		{R.raw.ui_tutorial_run10, 267, 299, 265, 140},
		{R.raw.ui_tutorial_run11, 24, 270, 225, 119},
		{R.raw.ui_txt_touch, 222, 210, 353, 50},
		{R.raw.ui_run_pop00, 689, 128, 202, 147, 0x02000102},
		{R.raw.ui_run_pop01, 689, 128, 202, 147, 0x02000102},
		{R.raw.ui_run_pop02, 689, 128, 202, 147, 0x02000102},
		{R.raw.ui_run_pop03, 689, 128, 202, 147, 0x02000102},
		{R.raw.ui_run_pop04, 689, 128, 202, 147, 0x02000102},
		{R.raw.ui_run_pop05, 689, 128, 202, 147, 0x02000102},
	};
	/**
	 * Chosen once at class load, with a memory value of 2 picking the drawable set. deal()
	 * rewrites entries of this shared table in place, so each extra call divides the gauge sizes
	 * by 0.6 again.
	 */
	public static final int[][] RSRCS = GameUtil.memory == 2 ? RSRCS_L : RSRCS_H;

	/**column indexes of mTouchUi */
	public static final int TOUCH_UI = 0;
	/**
	 * Columns of each mTouchUi row: the touched UI index (-1 when the slot is free), the pointer
	 * id, and the raw action code of the latest event.
	 */
	public static final int TOUCH_POINT_ID = 1;
	public static final int TOUCH_ACTION = 2;

	/**
	 * Hit-tested on touch down by checkSpriteTouch in this order, and the first sprite containing
	 * the point wins, so earlier entries take precedence where sprites overlap.
	 */
	public static final int[] TOUCH_UIS = {
		UI_MENU, UI_FEVER_FULL_BTN1, UI_FEVER_FULL_BTN2,
		UI_RECOVER_LIFE00, UI_RECOVER_LIFE01, UI_RECOVER_LIFE02, UI_RECOVER_LIFE03, UI_RECOVER_LIFE04, UI_RECOVER_LIFE05,
	};

	/** touch actions (bit flags) */
	public static final int TOUCH_ACTION_NONE = 0;
	/**
	 * Bits ORed into mTouchAction by checkTouch(TouchEvent) and removed by isTouchAction(int) or
	 * initTouchAction; runner and partner bits can both be pending from two fingers.
	 */
	public static final int TOUCH_ACTION_RUNNER = 1;
	public static final int TOUCH_ACTION_PARTNER = 2;
	public static final int TOUCH_ACTION_FEVER = 4;
	public static final int TOUCH_ACTION_MENU = 8;
	public static final int TOUCH_ACTION_RECOVER = 0xa;

	/****ui number */
	public static final int[][] RSRC_NUMS = {
		//UI_NUM_SCORE
		{R.raw.ui_run_num_score, 390, 85, 220, 27, 0x0300010A},
		{R.raw.ui_run_num_dst, 560, 85, 220, 27, 0x0300010A},
		{R.raw.ui_run_num_mission, 10, 114, 230, 27, 0x0300010A},
		{R.raw.ui_run_num_mission, 0, 114, 230, 27, 0x0300010A},
		{R.raw.ui_num_fever, 495, 385, 480, 54, 0x0300010A},
	};

	/**
	 * Indexes into RSRC_NUMS and mUiNumSprites; SCORE is row 0, although it is declared after DST.
	 */
	public static final int UI_NUM_DST = 1;
	public static final int UI_NUM_SCORE = 0;
	public static final int UI_NUM_MISSION0 = 2;
	public static final int UI_NUM_MISSION1 = 3;
	public static final int UI_NUM_FEVER_COMBO = 4;

	/**heart */
	public static final int[] RSRC_HEARTS = {R.raw.ui_run_life_heart, 50, 5, 56, 27, 0x03000102};

	/** up to 3 touches are tracked at the same time */
	private static int[][] mTouchUi = new int[3][3];
	/**
	 * Output slot of checkSpriteTouch: the TOUCH_UIS entry hit by the latest touch down, or
	 * UI_NONE; checkTouch(TouchEvent) reads it right after that call.
	 */
	private static int mTmpTouchUi = -1;
	/** pending touch actions */
	public static int mTouchAction = TOUCH_ACTION_NONE;

	/**
	 * Lengths of the speed-up and energy-up animations; a counter at or above these values means
	 * idle. setSpeedUp steps by 0.25 per frame, so the banner lasts at most 60 frames (15 / 0.25),
	 * while setGaugeUp steps by 1 for at most 10 frames.
	 */
	public static final int FRAME_SPEED_UP = 15;
	public static final int FRAME_GAUGE_UP = 10;

	/**
	 * setTutorial ends the tutorial once mTouchCount reaches this value, and entering
	 * RUN_STATE_TUTORIAL resets the count to 0.
	 */
	public static final int TUTOR_COUNT = 3;

	/** tutorial touch count */
	private static int mTouchCount = TUTOR_COUNT;


	/**
	 * Rows 0..3 are the fever button appear frames and row 4 is the idle button sprite that
	 * FRAME_EFFECTS moves up and down.
	 */
	public static final int[][] RSRCS_EFFECT_FEVER_L = {
		{R.drawable.ui_run_btn_fever_appear00, 536, 201, 386, 173},
		{R.drawable.ui_run_btn_fever_appear01, 568, 217, 338, 157},
		{R.drawable.ui_run_btn_fever_appear02, 591, 232, 292, 142},
		{R.drawable.ui_run_btn_fever_appear03, 634, 258, 207, 116},
		{R.drawable.ui_run_btn_fever02, 708, 251, 63, 44},
	};

	public static final int[][] RSRCS_EFFECT_FEVER_H = {
		{R.raw.ui_run_btn_fever_appear00, 536, 201, 386, 173},
		{R.raw.ui_run_btn_fever_appear01, 568, 217, 338, 157},
		{R.raw.ui_run_btn_fever_appear02, 591, 232, 292, 142},
		{R.raw.ui_run_btn_fever_appear03, 634, 258, 207, 116},
		{R.raw.ui_run_btn_fever02, 708, 251, 63, 44},
	};
	/**
	 * Chosen by memory mode like RSRCS.
	 */
	public static final int[][] RSRCS_EFFECT_FEVER = GameUtil.memory == 2 ? RSRCS_EFFECT_FEVER_L : RSRCS_EFFECT_FEVER_H;

	/** fever states */
	public static final int FEVER_STATE_NONE = -1;
	/**
	 * Values of mFeverState: APPEAR plays FRAME_EFFECTS rows 0..3 and then switches to BTN, BTN
	 * loops the bouncing button, and BTN_DOWN shows the pressed button while fever runs.
	 */
	public static final int FEVER_STATE_BTN_APPEAR = 0;
	public static final int FEVER_STATE_BTN = 1;
	public static final int FEVER_STATE_BTN_DOWN = 2;

	/** effect button indexes */
	public static final int EFFECT_BTN_FEVER = 0;
	/**
	 * Column in each mEffectBtnSprites row and slot in mIsEffectBtns; setting a flag plays that
	 * effect once on the next startEffectBtn call.
	 */
	public static final int EFFECT_BTN_RUNNER = 1;
	public static final int EFFECT_BTN_PARTNER = 2;

	//life recovery button states
	public static int LIFE_STATE_NONE = -1;
	/**
	 * Only NONE and BTN_DOWN are assigned by the shown code: getTouchAction sets BTN_DOWN for any
	 * recovery button, and showLife or showExecution consume it.
	 */
	public static int LIFE_STATE_BTN_APPEAR = 0;
	public static int LIFE_STATE_BTN = 1;
	public static int LIFE_STATE_BTN_DOWN = 2;
	//fever frames {sprite index, x offset, y offset}
	public static final int[][][][] FRAME_EFFECTS = {
		{//FEVER_STATE_BTN_APPEAR
			{{0, 0, 0}}, {{1, 0, 0}}, {{2, 0, 0}}, {{3, 0, 0}},
		},

		{//FEVER_STATE_BTN
			{{4, 0, 0}},
			{{4, 0, 10}},
			{{4, 0, 20}},
			{{4, 0, 30}},
		},

		{//FEVER_STATE_BTN_DOWN
			{{4, 0, 30}},
		},
	};

	/**
	 * Row 0 is used outside fever and row 1 during fever, with columns following EFFECT_BTN_*. Row
	 * 0's fever column is null; the fever flag is only set while Runner.isFever() is true, so
	 * startEffectBtn reads row 1 for it.
	 */
	public static final int[][][] RSRCS_EFFECT_BTN_L = {
		{null, {R.drawable.ui_run_ctrl_btn_effect, 597, 342, 8, 8, 0x07000104}, //R
				{R.drawable.ui_run_ctrl_btn_effect, 7, 342, 8, 8, 0x07000104}}, //L
		{
				{R.drawable.ui_run_btn_fever_effect, 219, 295, 12, 12, 0x07000203},
				{R.drawable.ui_run_btn_fever_effect, -59, 274, 12, 12, 0x07000203},
				{R.drawable.ui_run_btn_fever_effect, 531, 274, 12, 12, 0x07000203},
		},
	};

	public static final int[][][] RSRCS_EFFECT_BTN_H = {
		{null, {R.raw.ui_run_ctrl_btn_effect, 597, 342, 776, 146, 0x07000104},
				{R.raw.ui_run_ctrl_btn_effect, 7, 342, 776, 146, 0x07000104}},
		{
			{R.raw.ui_run_btn_fever_effect, 638, 258, 975, 570, 0x07000203},
			{R.raw.ui_run_btn_fever_effect, 531, 274, 975, 570, 0x07000203},
			{R.raw.ui_run_btn_fever_effect, -59, 274, 975, 570, 0x07000203},},
	};
	/**
	 * Chosen by memory mode like RSRCS.
	 */
	public static final int[][][] RSRCS_EFFECT_BTN = GameUtil.memory == 2 ? RSRCS_EFFECT_BTN_L : RSRCS_EFFECT_BTN_H;

	/**ready / start UI */
	public static final int[][][] RSRCS_RUN_START_L = {
		{
			{R.drawable.ui_run_ready00, 213, 149, 60, 74},
			{R.drawable.ui_run_ready01, 273, 149, 59, 78},
			{R.drawable.ui_run_ready02, 333, 149, 63, 71},
			{R.drawable.ui_run_ready03, 393, 149, 66, 77},
			{R.drawable.ui_run_ready04, 453, 149, 64, 75},
			{R.drawable.ui_run_ready05, 513, 167, 61, 41},
			{R.drawable.ui_run_ready05, 573, 167, 61, 41},
		},
		{
			{R.drawable.ui_run_start00, 195, 114, 459, 129},
			{R.drawable.ui_run_start01, 209, 134, 439, 92},
			{R.drawable.ui_run_start02, 217, 132, 418, 100},
			{R.drawable.ui_run_start03, 217, 137, 418, 90},
		},
	};

	public static final int[][][] RSRCS_RUN_START_H = {
		{
			{R.raw.ui_run_ready00, 213, 149, 60, 74},
			{R.raw.ui_run_ready01, 273, 149, 59, 78},
			{R.raw.ui_run_ready02, 333, 149, 63, 71},
			{R.raw.ui_run_ready03, 393, 149, 66, 77},
			{R.raw.ui_run_ready04, 453, 149, 64, 75},
			{R.raw.ui_run_ready05, 513, 167, 61, 41},
			{R.raw.ui_run_ready05, 573, 167, 61, 41},
		},
		{
			{R.raw.ui_run_start00, 195, 114, 459, 129},
			{R.raw.ui_run_start01, 209, 134, 439, 92},
			{R.raw.ui_run_start02, 217, 132, 418, 100},
			{R.raw.ui_run_start03, 217, 137, 418, 90},
		},
	};
	/**
	 * Row 0 holds the seven READY sprites shown together, and row 1 the four START images played
	 * in RUN_START_FRAMES order.
	 */
	public static final int[][][] RSRCS_RUN_START = GameUtil.memory == 2 ? RSRCS_RUN_START_L : RSRCS_RUN_START_H;

	/**
	 * Each entry shows for 3 frames, so the six steps take 18 frames, with images 2 and 3
	 * alternating at the end.
	 */
	public static final int[] RUN_START_FRAMES = {0, 1, 2, 3, 2, 3};

	/**
	 * Owns every HUD sprite; createTextures creates it and attachUiScene adds it to the game
	 * scene.
	 */
	private static Scene mUiScene = null;
	/**ui sprites */
	private static Shape[] mUiSprites = null;
	/**number sprite */
	private static Shape[][] mUiNumSprites = null;

	/**
	 * Ten hearts laid side by side; setLife hides those at or beyond the maximum life.
	 */
	private static Shape[] mHeartSprites = null;
	private static Shape[] mEffectFeverSprites = null;
	/**
	 * Indexed [fever ? 1 : 0][EFFECT_BTN_*], mirroring RSRCS_EFFECT_BTN.
	 */
	private static Shape[][] mEffectBtnSprites = null;
	private static Shape[][] mRunStartSprites = null;

	/**
	 * A half-transparent black full-screen rectangle; it is created only while null, and
	 * clearSprites just drops the reference.
	 */
	private static Rectangle mCurtain = null;

	/**
	 * Two debug text shapes, created lazily by setFPSTxt and only when GameUtil.IS_TEST is set.
	 */
	private static Shape[] mUiFPSs = null;

	/**display fps */
	public static float mFPS = 30.0f;
	/**frame time in milliseconds */
	public static long mTimeMillisFPS = getTimeMillisFPS();

	/**move distance */
	public static long mDistance = 0;
	/**running time */
	public static long mTime = 0;
	/**running time in seconds, with fractions */
	private static double mTimeSec = 0;


	/**
	 * Global frame counter that drives blinking and sliding; doAction wraps it to 0 at 100000.
	 */
	private static int mFrame = 0;


	/**
	 * Both counters start at their end values, so nothing plays until initSpeedUp or initGaugeUp
	 * resets them to 0.
	 */
	private static float mFrameSpeedUp = FRAME_SPEED_UP;
	private static float mFrameGaugeUp = FRAME_GAUGE_UP;

	/**Run Start state */
	private static int mRunStartState = RUN_STATE_NONE;
	/** fever frame counter */
	private static int mFrameFever = 0;
	/** fever state */
	private static int mFeverState = UI_NONE;
	/**
	 * The FRAME_EFFECTS row drawn in the current frame, kept so setVisibleFeverSprites can hide
	 * exactly those sprites on the next frame.
	 */
	private static int[][] mDrawFeverFrame = null;

	/**
	 * One pending-effect flag per EFFECT_BTN index, set by touches or by fever and cleared by
	 * startEffectBtn.
	 */
	private static boolean[] mIsEffectBtns = new boolean[3];

	/** life recovery button state */
	private static int mLifeState = LIFE_STATE_NONE;

	/**
	 * Animation counters for the tutorial boxes, indexed by tutorial step; with TUTOR_COUNT at 3,
	 * only slots 0 to 2 are reached.
	 */
	private static int[] mFrameTutorialBoxes = new int[7];
	/*** Measure the time between one screen  */
	static long mCnt = 0;
	/**
	 * Sum of frame times and its count; setFPSTxt shows 1 / (sum / count), so right after
	 * initEspTime the text reads NaN because 0/0 is NaN.
	 */
	static double mSumEspTime = 0;
	/**touched time */
	private static long mTouchTime = 0;
	/**
	 * Called at the end of the start sequence and in initDatas, so the average covers only the
	 * running part.
	 */
	public static void initEspTime(){
		mSumEspTime = 0;
		mCnt = 0;
	}

	/**calculate average FPS */
	public static void addEspTime(float espTime){
        // The average is inverted in setFPSTxt; for example, frames of 0.033 each show about
        // 30.30.
        mSumEspTime +=espTime;
        mCnt++;
	}

    /**texture */
    public static void createTextures(){
    	// The HUD scene must exist before createSprites adds sprites to it.
    	mUiScene = SpriteManager.createScene(0, false);
    }

    /**align */
    public static void deal(){
    	// Tables are adjusted in place by GameUtil.deal. The energy gauge parts and the fever bar
    	// then have their width and height divided by 0.6; for example, a width of 149 becomes
    	// (int)(149 / 0.6) = 248.
    	GameUtil.deal(RSRCS);
    	RSRCS[UI_GAUGE_ENERGY_BG0][3] = (int)(RSRCS[UI_GAUGE_ENERGY_BG0][3]/0.6);
    	RSRCS[UI_GAUGE_ENERGY_BG0][4] = (int)(RSRCS[UI_GAUGE_ENERGY_BG0][4]/0.6);
    	RSRCS[UI_GAUGE_ENERGY_BG1][3] = (int)(RSRCS[UI_GAUGE_ENERGY_BG1][3]/0.6);
    	RSRCS[UI_GAUGE_ENERGY_BG1][4] = (int)(RSRCS[UI_GAUGE_ENERGY_BG1][4]/0.6);
    	RSRCS[UI_GAUGE_ENERGY_EMP][3] = (int)(RSRCS[UI_GAUGE_ENERGY_EMP][3]/0.6);
    	RSRCS[UI_GAUGE_ENERGY_EMP][4] = (int)(RSRCS[UI_GAUGE_ENERGY_EMP][4]/0.6);
    	RSRCS[UI_GAUGE_ENERGY][3] = (int)(RSRCS[UI_GAUGE_ENERGY][3]/0.6);
    	RSRCS[UI_GAUGE_ENERGY][4] = (int)(RSRCS[UI_GAUGE_ENERGY][4]/0.6);
    	RSRCS[UI_GAUGE_FEVER_BAR][3] = (int)(RSRCS[UI_GAUGE_FEVER_BAR][3]/0.6);
    	RSRCS[UI_GAUGE_FEVER_BAR][4] = (int)(RSRCS[UI_GAUGE_FEVER_BAR][4]/0.6);
    	GameUtil.deal(RSRCS_EFFECT_FEVER);
    	GameUtil.deal(RSRCS_RUN_START);
    }

    /** width/height conversion */
    public static void dealWH(){
    	// Also covers the number and effect-button tables, which deal does not touch.
    	GameUtil.dealWH(RSRCS);
    	GameUtil.dealWH(RSRCS_EFFECT_FEVER);
    	GameUtil.dealWH(RSRCS_RUN_START);

    	GameUtil.dealWH(RSRC_NUMS);

    	GameUtil.dealWH(RSRCS_EFFECT_BTN);
    }

    /**sprite */
    public static void createSprites(){
    	//UI_CTRL_BTN_00 - UI_SPEED_UP07
    	mUiSprites = SpriteManager.createSprites(mUiScene, null, RSRCS, UI_CTRL_BTN00, UI_SPEED_UP07, 0, 0);

    	// Each heart sits at the previous x plus its width, so with a width of 56 they land at
    	// offsets 0, 56, 112 and so on.
    	mHeartSprites = new Shape[10];
    	float x = 0;
    	for(int i=0; i<mHeartSprites.length; i++){
    		mHeartSprites[i] = SpriteManager.createSprite(mUiScene, RSRC_HEARTS, x, 0);
    		x += mHeartSprites[i].getWidth();
    	}

    	mEffectFeverSprites = SpriteManager.createSprites(mUiScene, RSRCS_EFFECT_FEVER, 0, 0);
    	// The idle fever button starts with alpha 0.
    	mEffectFeverSprites[4].setAlpha(0);

    	// Creates both rows of button effects, the normal row and the fever row.
    	mEffectBtnSprites = SpriteManager.createSprites(mUiScene, RSRCS_EFFECT_BTN, 0, 0);

    	mUiNumSprites = SpriteManager.createNumSprites(mUiScene, RSRC_NUMS);
    	// Moves the first mission number to its table x with align 0 and a gap of -2.
    	SpriteManager.setPositionNumSprites(mUiNumSprites[UI_NUM_MISSION0], RSRC_NUMS[UI_NUM_MISSION0][1], 0, -2);
    	// Re-spaces the fever combo digits 35 px apart, starting from the first digit's x, in
    	// place of the spacing createNumSprites gave them.
    	x = mUiNumSprites[UI_NUM_FEVER_COMBO][0].getX();
    	float gapX = 35;
    	for(int i=0; i<mUiNumSprites[UI_NUM_FEVER_COMBO].length; i++){
    		SpriteManager.setSpritePosX(mUiNumSprites[UI_NUM_FEVER_COMBO][i], x);
    		x += gapX;
    	}

    	// Created before the tutorial and recovery rows of mUiSprites, so those rows are added to
    	// the scene after, and drawn over, the start sprites.
    	mRunStartSprites = SpriteManager.createSprites(mUiScene, RSRCS_RUN_START, 0, 0);
    	//UI_TUTORIAL_BIRD00 - UI_RECOVER_LIFE05, drawn over the start sprites
		SpriteManager.createSprites(mUiScene, mUiSprites, RSRCS, UI_TUTORIAL_BIRD00, UI_RECOVER_LIFE05, 0, 0);

		// The curtain survives between createSprites calls while its reference is kept;
		// clearSprites nulls it, so the next createSprites makes a new one.
		if(mCurtain == null){
			mCurtain = SpriteManager.createFullRectangle(mUiScene);
	    	mCurtain.setColor(0, 0, 0, 0.5f);
		}

    	// Hides the effect, status and tutorial sprites now that mUiSprites exists.
    	initUIs();
    }

    /**cleaning */
    public static void clearSprites(){
    	// After this, every sprite array, the curtain and the scene are null, so createTextures
    	// and createSprites must run again before doAction, showCurtain or any touch handling.
    	SpriteManager.clearShapes(mUiSprites);
		mUiSprites = null;
		SpriteManager.clearShapes(mUiNumSprites);
		mUiNumSprites = null;
		SpriteManager.clearShapes(mHeartSprites);
		mHeartSprites = null;
		SpriteManager.clearShapes(mEffectFeverSprites);
		mEffectFeverSprites = null;
		SpriteManager.clearShapes(mEffectBtnSprites);
		mEffectBtnSprites = null;
		SpriteManager.clearShapes(mRunStartSprites);
		mRunStartSprites = null;
		mCurtain = null;

		SpriteManager.clearShapes(mUiFPSs);
		mUiFPSs = null;

		mUiScene = null;
    }

    /**texture scene add */
    public static void attachUiScene(Scene scene){
    	// Does nothing if createTextures has not run or clearSprites has dropped the scene.
    	if(mUiScene != null)scene.attachChild(mUiScene);
    }

    /**
     * Acts only on a change, so calling this again with RUN_STATE_TUTORIAL keeps the current
     * tutorial progress.
     */
    public static void setRunState(int state){
    	if(mRunStartState != state){
        	mRunStartState = state;
        	//reset tutorial progress
        	if(isTutorial()){
        		//set 0 for later click
        		mTouchCount = 0;

        		// Restarts every tutorial box animation from its first frame.
        		for(int i = 0; i < mFrameTutorialBoxes.length; i++) {
        			mFrameTutorialBoxes[i] = 0;  
        		}
        	}
    	}
    }
    /**initialization */
    public static void initDatas(){
    	// Starts with no run state, so neither the start sequence nor the tutorial runs until
    	// setRunReady or setRunState.
    	initDatas(RUN_STATE_NONE);
    }

    /**initialization */
    public static void initDatas(int runState){
    	// Resets run values, the speed-up banner, fever and life states, touches and FPS
    	// averaging; the energy-up counter mFrameGaugeUp is left as it is.
    	initRunDatas();
    	mFrame = 0;
    	mFrameSpeedUp = FRAME_SPEED_UP;
    	setRunState(runState);

    	mFrameFever = 0;
    	mFeverState = UI_NONE;
    	mLifeState = LIFE_STATE_NONE;

    	initTouchDatas();
    	initEspTime();
    	initUIs();
    }
    /**run datas */
    public static void initRunDatas(){
    	mDistance = 0;
    	mTime = 0;
    	mTimeSec = 0;

    }
    /**touch datas */
    public static void initTouchDatas(){
    	// Frees all three slots; pointer ids are left in place and are overwritten on the next
    	// touch down.
    	for(int i=0; i<mTouchUi.length; i++){
    		mTouchUi[i][TOUCH_UI] = -1;
    		mTouchUi[i][TOUCH_ACTION] = 0;
    	}
    	mTouchAction = TOUCH_ACTION_NONE;
    }

    public static void initMissionDatas(){
    	// Needs SceneBase.mRunner to be set.
    	MissionUI.setMissionTxt(SceneBase.mRunner.getMissionText());
    	MissionUI.initMissionFrame(false);
    }

    /**FPS get */
    public static float getTimeFPS(){
    	// Frame time in seconds, for example 1 / 30 ≈ 0.0333; with mFPS at 0 this gives Infinity.
    	return 1f / mFPS;
    }

    /**FPS get（long） */
    public static long getTimeMillisFPS(){
		// For example, 30 FPS gives (long)33.33 = 33; with mFPS at 0, Infinity casts to
		// Long.MAX_VALUE.
		return (long)((1000f / mFPS));
    }

    /**set FPS */
	public static float setFPS(float fps){
		// Negative values are clamped to 0, and the cached millisecond time is refreshed so both
		// stay consistent.
		mFPS = fps<0? 0 : fps;
		mTimeMillisFPS = getTimeMillisFPS();
		return getTimeFPS();
	}

	/** Distance (Unit : m )*/
	public static int getMoveDst() {
		// Converts the HUD's accumulated distance, not the runner's, into meters.
		return getDstToMeter(mDistance);
	}

	/**
	 * All movement should pass through here, so that the HUD distance, the runner's distance and
	 * the map layers advance by the same amount.
	 */
	public static void addDistance(int move) {

		/** Accumulative Distance */
		mDistance += move;
		/** Accumulative Distance of the runner */
		SceneBase.mRunner.addDistance(move);

		/** update the map layers */
		SceneBase.mMapManager.setLayerInfo(move);
	}

	public static int getDstToMeter(long dst){
		// 240 distance units make one meter, truncated; for example, 1000 gives 4. Because of abs,
		// negative totals count the same way.
		return (int)(Math.abs(dst)/ 240L);
	}

	public static long getDstFromMeter(int meter){
		// Inverse of getDstToMeter, giving 240 units per meter, so a round trip drops the
		// remainder: 1000 → 4 → 960.
		return meter* 240L;
	}


	/**speed up */
	public static void initSpeedUp(){
		// Restarts the banner; setSpeedUp then runs it from frame 0.
		mFrameSpeedUp = 0;
	}

	/**energy up */
	public static void initGaugeUp(){
		// Places both up effects at the fill bar's current right edge, so the effect follows the
		// gauge width that setGaugeEnergy applied. UP0 shows first, and setGaugeUp swaps in UP1 at
		// frame 4.
		mFrameGaugeUp = 0;
		float x = SpriteManager.getSpriteRight(mUiSprites[UI_GAUGE_ENERGY]);
		SpriteManager.setSpritePosition(mUiSprites[UI_GAUGE_ENERGY_UP0], x, 0, RSRCS[UI_GAUGE_ENERGY_UP0]);
		SpriteManager.setSpritePosition(mUiSprites[UI_GAUGE_ENERGY_UP1], x, 0, RSRCS[UI_GAUGE_ENERGY_UP1]);
		setVisible(UI_GAUGE_ENERGY_UP0, true);
		setVisible(UI_GAUGE_ENERGY_UP1, false);
	}

	/**whether a touched key */
	public static boolean isTouchDown(int touchUi){
		// True while any slot holds this UI, meaning the finger is still down on it.
		return (checkTouch(touchUi) != -1);
	}

	/**
	 * 引数touchUiが押された場所のインデックス返却
	 * @param touchUi
	 * @return  mTouchUi[i]
	 */
	public static int checkTouch(int touchUi) {
		// Returns the first slot holding touchUi, or -1; because of this, every tracked UI can be
		// held by only one finger at a time.
		for(int i=0; i<mTouchUi.length; i++){
			if(mTouchUi[i][TOUCH_UI] == touchUi){
				return i;
			}
		}
		return -1;
	}

	public static void setTouchUiNone(int touchIndex, int touchUi){
		// Clears only when the slot still holds that UI, and it also drops that UI's pending
		// action bits. For recovery buttons, getTouchAction also sets mLifeState to BTN_DOWN.
		if(touchIndex>=0 && touchIndex<mTouchUi.length && mTouchUi[touchIndex][TOUCH_UI] == touchUi){
			initTouchAction(getTouchAction(touchUi));
			mTouchUi[touchIndex][TOUCH_UI] = -1;
		}
	}

	private static int getTouchAction(int ui){
		// Besides mapping a UI to its action bit, this sets mLifeState to BTN_DOWN for every
		// recovery button, so calling it only to hit-test still marks the button as pressed.
		switch (ui) {
		case UI_MENU:
			return TOUCH_ACTION_MENU;
		case UI_FEVER_FULL_BTN1:
		case UI_FEVER_FULL_BTN2:
			return TOUCH_ACTION_FEVER;
		case UI_RECOVER_LIFE00:
			mLifeState = LIFE_STATE_BTN_DOWN;
			return TOUCH_ACTION_NONE;
		case UI_RECOVER_LIFE01:
		case UI_RECOVER_LIFE02:
		case UI_RECOVER_LIFE03:
		case UI_RECOVER_LIFE04:
		case UI_RECOVER_LIFE05:
			mLifeState = LIFE_STATE_BTN_DOWN;
			return TOUCH_ACTION_NONE;
		default:
			return TOUCH_ACTION_NONE;
		}
	}


	public static boolean isTouchAction(int touchAction, int touchIndex){
		// Compares against the raw action code stored by checkTouch(TouchEvent), not against the
		// TOUCH_ACTION bits.
		return touchIndex!=-1 && touchIndex<mTouchUi.length && mTouchUi[touchIndex][TOUCH_ACTION]==touchAction;
	}

	public static int checkTouch(int touchUi, int touchAction){
		// Returns the slot only when touchUi is held and its latest raw action equals touchAction,
		// otherwise -1.
		int touchIndex = checkTouch(touchUi);
		if(isTouchAction(touchAction, touchIndex)) return touchIndex;
		return -1;
	}

	/**
	 * last tutorials to be clicked
	 * @return true if the tutorial is running
	 */
	public static boolean setLastTutorial(){
		// Sets the count to the last step without ending the tutorial; the next touch takes it to
		// TUTOR_COUNT, and setTutorial then finishes.
		if(isTutorial()){
			mTouchCount = TUTOR_COUNT-1;
			return true;
		}
		return false;
	}

	/**
	 * touched processing
	 * @param pTouchEvent  touched event內容
	 */
	public static boolean checkTouch(final TouchEvent pTouchEvent){
		// Touches during the tutorial only advance the step counter and return false, so no
		// gameplay action is recorded.
		if(isTutorial()){
			//a second touch within 200 milliseconds jumps to the last tutorial, otherwise advance one step
			if(pTouchEvent.isActionDown()){
				// For example, downs at 0 ms and 150 ms raise the count once and then jump to the
				// last step, while downs 300 ms apart each raise it by one.
				long time = pTouchEvent.getMotionEvent().getDownTime();
				if(time-mTouchTime<200){
					setLastTutorial();
				}else mTouchCount++;
				mTouchTime = time;
			}
		}else{
			// Returns the slot already tracking this pointer, or else the first free slot; when
			// all three are busy, the touch is ignored and false is returned.
			int touchIndex = getTouchIndex(pTouchEvent.getPointerID(), true);
			if(touchIndex != -1){
				final float x = pTouchEvent.getX();
				final float y = pTouchEvent.getY();
				//center of the screen
				final int centerX = 400;
				// The raw action is stored for every event, so isTouchAction(int, int) sees the
				// most recent one.
				mTouchUi[touchIndex][TOUCH_ACTION] = pTouchEvent.getAction();
				boolean isSetUiNone = false;
				if(pTouchEvent.isActionDown()){
					//down
					mTouchUi[touchIndex][TOUCH_POINT_ID] = pTouchEvent.getPointerID();
					// Only the menu and fever buttons return a nonzero action here. A down on a
					// recovery button returns NONE and falls to the screen-half rule below, with
					// mLifeState already set by getTouchAction.
					if(checkSpriteTouch(x ,y) != TOUCH_ACTION_NONE){
	    				// The slot keeps the hit button so that move and up events can check it;
	    				// the button's action bit is only added on release.
	    				mTouchUi[touchIndex][TOUCH_UI] = mTmpTouchUi;
	    			}else if(x > centerX){
	    				//Right half of the screen to click
	    				mTouchUi[touchIndex][TOUCH_UI] = UI_CTRL_BTN00;//runner
	    				// ORed in so that a runner tap and a partner tap from two fingers can both
	    				// be pending.
	    				mTouchAction |= TOUCH_ACTION_RUNNER;
	    				mIsEffectBtns[EFFECT_BTN_RUNNER] = true;
	    			}else{
	    				//Click left half screen
	    				mTouchUi[touchIndex][TOUCH_UI] = UI_CTRL_BTN10;//partner
	    				mTouchAction |= TOUCH_ACTION_PARTNER;
	    				mIsEffectBtns[EFFECT_BTN_PARTNER] = true;
	    			}
					return true;
				}else{
					//move
					int touchUi = mTouchUi[touchIndex][TOUCH_UI];
					// A control-half finger that crosses the center line cancels every pending
					// action, including bits from other fingers; a button finger that leaves its
					// sprite's bounds only frees its slot.
					if(pTouchEvent.isActionMove()){
						switch (touchUi) {
						case UI_CTRL_BTN00:
							if(x < centerX){
								isSetUiNone = true;
								mTouchAction = TOUCH_ACTION_NONE;
							}
							break;
						case UI_CTRL_BTN10:
							if(x > centerX){
								isSetUiNone = true;
								mTouchAction = TOUCH_ACTION_NONE;
							}
							break;
						default:
							//Move outside the specified area
							if(!isOnSpriteTouch(x, y, touchIndex))isSetUiNone = true;
						}
					}else if(touchUi!=-1 && pTouchEvent.isActionUp()){
						//up
						switch (touchUi) {
						// Releasing a control finger clears all pending actions, so runner and
						// partner bits must be consumed while the finger is still down.
						case UI_CTRL_BTN00:
						case UI_CTRL_BTN10:
							mTouchAction = TOUCH_ACTION_NONE;
							break;
						// The menu plays its sound and then falls through to the default branch to
						// add its action bit.
						case UI_MENU:
							SceneBase.playSoundIndex(1);
						default:
							mTouchAction |= getTouchAction(touchUi);
							break;
						}
						// Every up frees the slot, so the next down can reuse it.
						isSetUiNone = true;
					}
					if(isSetUiNone)clearTouch(touchIndex);
					return true;
				}
			}
		}
		return false;
	}


	/**checks and consumes a touch action */
	public static boolean isTouchAction(int touchAction) {
		// Consuming check: a true result also removes those bits, so only one caller sees each
		// pending action.
		boolean isAction = false;
		if(GameUtil.isAndValue(mTouchAction, touchAction)){
			isAction = true;
			initTouchAction(touchAction);
		}
		return isAction;
	}

	/**initialization respective operation */
	private static void initTouchAction(int touchAction){
		// Removes only the given bits and leaves other pending actions untouched.
		mTouchAction = GameUtil.removeAndValue(mTouchAction, touchAction);
	}

	/**clears the touched ui */
	private static void clearTouch(int touchIndex){
		// UI_NONE equals -1, so this just frees the slot; the stale pointer id is ignored because
		// getTouchIndex checks the UI column first.
		if(mTouchUi[touchIndex][TOUCH_UI]!=UI_NONE) {
			mTouchUi[touchIndex][TOUCH_UI] = -1;
		}
	}

	/**
	 * For example, with slots [free, pointer 0, free], pointer 1 gets slot 0 and pointer 0 gets
	 * slot 1; if isGetNone is false, unknown pointers return -1.
	 */
	private static int getTouchIndex(int touchPointId, boolean isGetNone){
		int noneIndex = -1;
		for(int i=0; i<mTouchUi.length; i++){
			if(mTouchUi[i][TOUCH_UI] != -1){
				if(mTouchUi[i][TOUCH_POINT_ID]==touchPointId)return i;
			}else{
				if(isGetNone && noneIndex==-1)noneIndex = i;
			}
		}
		return noneIndex;
	}

	private static int checkSpriteTouch(float x, float y){
		// Reset on every call, so a miss leaves UI_NONE for the caller.
		mTmpTouchUi = UI_NONE;
		for(int i=0; i<TOUCH_UIS.length; i++){
			// The first listed sprite that contains the point wins, and its action comes from
			// getTouchAction, with that call's side effect on mLifeState.
			if(SpriteManager.isSpriteTouch(mUiSprites[TOUCH_UIS[i]], x, y)){
				mTmpTouchUi = TOUCH_UIS[i];
				return getTouchAction(mTmpTouchUi);
			}
		}
		return TOUCH_ACTION_NONE;
	}

	/**
	 * 画面をぴったりタッチしてるか
	 * @param x
	 * @param y
	 * @param touchIndex index in mTouchUi
	 * @return 真偽値
	 */
	private static boolean isOnSpriteTouch(float x, float y, int touchIndex){
		// Uses SpriteManager.contains, not isSpriteTouch, to decide whether a held button is still
		// under the finger; it returns false for free or out-of-range slots.
		if(touchIndex>=0 && touchIndex<mTouchUi.length && mTouchUi[touchIndex][TOUCH_UI]!=-1){
			return SpriteManager.contains(mUiSprites[mTouchUi[touchIndex][TOUCH_UI]], x, y);
		}
		return false;
	}

	/*** Initial UI  */
	private static void initUIs(){
		// Does nothing before createSprites, which calls it again once the sprites exist.
		if(mUiSprites == null)return;
		
		//hide energy up effects
		setVisible(UI_GAUGE_ENERGY_UP0, UI_GAUGE_ENERGY_UP1, false);

		//hide UI_MISSION_STATUS_COMPLETE until UI_TUTORIAL_TOUCH
		setVisible(UI_MISSION_STATUS_COMPLETE, UI_TUTORIAL_TOUCH, false);
	}

	/** curtain */
	public static void showCurtain(boolean isVisible){
		// mCurtain is null before createSprites and after clearSprites, and calling this then
		// throws a NullPointerException.
		mCurtain.setVisible(isVisible);
	}
	/** per-frame update */
	public static void doAction(int speed, Runner player){
		// Time and distance advance only while the runner is alive, but the rest of the HUD keeps
		// updating after death.
		if(!player.isDeath()){
			/**add time */
			mTimeSec+=getTimeFPS();
			// Whole seconds, truncated: at 30 FPS, 45 frames give about 1.5 s, so mTime is 1.
			mTime = (long)mTimeSec;
			/**distance */
			addDistance(speed);
		}

		// Update order matters: setCtrlBtn consumes runner and partner effect flags before
		// setFever, and setRunStart runs after setFever because both move mFrameFever.
		setFPSTxt(speed);

		/** UI_CTRL_BTN_00 Button ON/OFF   */
		setCtrlBtn(player);
		/** menu */
		setMenu();

		/** life  */
		setLife(player.getLife(), player.getLifeMax());
		/** energy  */
		setGaugeEnergy(player);
		/**energyup */
		setGaugeUp();
		/** icon display  */
		setIcons(player);

		/** score  */
		setScore(player.getRunScore());
		/** distance */
		setMoveDst(getMoveDst());
		/** mission  */
		setMissionStatus(player);

		/** FEVER  */
		setFever(player);
		
		// The recovery buttons are only updated when SmsInfo.zhengban is true; otherwise they keep
		// whatever visibility they had.
		if(SmsInfo.zhengban) {
			setRecoveryLife(player);
		}

		/** Run Start  */
		setRunStart();
		/** speedup */
		setSpeedUp();
		/***tutorial */
		setTutorial(player);

		// While the curtain is visible, its visibility is re-applied through SpriteManager every
		// frame.
		if(mCurtain.isVisible()){
			SpriteManager.setEntityVisible(mCurtain, true);
		}

		// Wrapping keeps the counter small; the blink and slide checks use mFrame % 8, % 12 and %
		// 20.
		mFrame++;
		if(mFrame >= 100000) mFrame = 0;
	}

	/**FPS display (check) */
	private static void setFPSTxt(int speed){
		// Debug text, drawn only in test builds.
		if(GameUtil.IS_TEST){
			if(mUiFPSs == null)mUiFPSs = new Shape[2];
			// Shows the averaged frame rate next to the configured mFPS.
			String fps = (String.format("%.2f", 1.0/(mSumEspTime/mCnt)))+"FPS, "+mFPS;
			// When SpriteManager.changeText returns true, the shape is rebuilt with
			// createTextShape and shown.
			if(SpriteManager.changeText(mUiFPSs[0], fps)){
				mUiFPSs[0] = SpriteManager.createTextShape(mUiFPSs[0], fps,
						20, Color.RED, 10, 140);
				mUiFPSs[0].setVisible(true);
			}
			String strSpeed = String.valueOf(speed);
			if(SpriteManager.changeText(mUiFPSs[1], strSpeed)){
				mUiFPSs[1] = SpriteManager.createTextShape(mUiFPSs[1], strSpeed,
						20, Color.BLUE, 10, 165);
				mUiFPSs[1].setVisible(true);
			}
		}
	}

	/** UI_CTRL_BTN_00 Button ON/OFF   */
	private static void setCtrlBtn(Runner player){
		/**runner ctrl button control  */
		setTouchCtrl(0, player.isCanJump());
		// Partner index + 1 is that partner's control button, so only that button is drawn and the
		// others are hidden; its tile shows disabled when the partner is out of control.
		int partner = player.getPartnerIndex()+1;
		for(int i=1; i<=UI_CTRL_BTN14; i++){
			if(i==partner)setTouchCtrl(partner, !player.getPartner().isOutOfControl());
			else setVisible(i, false);
		}

		// Plays the runner and partner effects requested by touches since the last frame.
		startEffectBtn(EFFECT_BTN_RUNNER);
		startEffectBtn(EFFECT_BTN_PARTNER);
	}

	/** menu  */
	private static void setMenu(){
		// Tile 1 while the menu is held, otherwise tile 0.
		SpriteManager.setTileIndex(mUiSprites[UI_MENU], isTouchDown(UI_MENU)? 1 : 0, true);
	}

	/** energy  */
	private static void setGaugeEnergy(Runner player){
		//widen UI_GAUGE_ENERGY_BG0 by the partner training
		float w = RSRCS[UI_GAUGE_ENERGY_BG0][3]-1;
		// Partner training widens the gauge by a tenth of its base width per point; for example,
		// with a base width of 147, w is 146, and training 5 adds 73 for a total of 219.
		float addGaugeW = player.getPartner().getTraining() * w /10f;
		// Resizes only when the target differs from the current width by more than 5 px, so small
		// changes don't resize every frame.
		if(Math.abs((w+addGaugeW)-mUiSprites[UI_GAUGE_ENERGY_BG0].getWidth())>5){
			SpriteManager.setWidthSprite(mUiSprites[UI_GAUGE_ENERGY_BG0], w+addGaugeW);

			// The right cap follows the background's new right edge.
			float x = SpriteManager.getSpriteRight(mUiSprites[UI_GAUGE_ENERGY_BG0]);
				SpriteManager.setSpritePosX(mUiSprites[UI_GAUGE_ENERGY_BG1], x);

			//extended UI_GAUGE_ENERGY_EMP
			w = RSRCS[UI_GAUGE_ENERGY_EMP][3]-1;
			SpriteManager.setWidthSprite(mUiSprites[UI_GAUGE_ENERGY_EMP], w+addGaugeW);
			//extended UI_GAUGE_ENERGY
			w = RSRCS[UI_GAUGE_ENERGY][3]-1;
			SpriteManager.setWidthSprite(mUiSprites[UI_GAUGE_ENERGY], w+addGaugeW);
			}

		// The empty indicator is requested when the partner is not using energy, and setGauge
		// decides whether it blinks.
		setGauge(UI_GAUGE_ENERGY_BG0, UI_GAUGE_ENERGY, player.getPartner().getEnergyRate(), UI_GAUGE_ENERGY_EMP, !player.getPartner().isUseEnergy());
		setVisible(UI_GAUGE_ENERGY_BG1, true);
	}

	/** item and partner icons */
	private static void setIcons(Runner player){
		// Each icon shows if either slot of its pair is equipped.
		Item item = player.getItem();
		setVisible(UI_ICON_ITEM0, item.isEquipItem(0) || item.isEquipItem(1));
		setVisible(UI_ICON_ITEM1, item.isEquipItem(2) || item.isEquipItem(3));
		setVisible(UI_ICON_ITEM2, item.isEquipItem(4) || item.isEquipItem(5));

		// Converts the partner index into a UI index, for example partner 2 becomes UI 18.
		int partner = player.getPartnerIndex()+UI_ICON_PARTNER0;
		for(int i=UI_ICON_PARTNER0; i<=UI_ICON_PARTNER4; i++){
			setVisible(i, i==partner);
		}
	}

	/** heart  */
	private static void setLife(int cnt, int max){
		// For example, cnt 2 and max 3 give two full hearts, one empty heart and seven hidden
		// ones; a max above 10 still shows only ten hearts.
		for(int i=0; i<mHeartSprites.length; i++){
			boolean isVisible = true;
			if(i<max){
				if(i<cnt)SpriteManager.setTileIndex(mHeartSprites[i], 0);
				else SpriteManager.setTileIndex(mHeartSprites[i], 1);
			}else{
				isVisible = false;
			}
			SpriteManager.setEntityVisible(mHeartSprites[i], isVisible);
		}
	}

	/**score */
	private static void setScore(long score){
		// The long score is cast to int before display, and values above Integer.MAX_VALUE wrap.
		setNums(UI_NUM_SCORE, (int)score);
		setVisible(UI_SCORE, true);
	}

	/** distance displayed */
	private static void setMoveDst(int dst){
		// The distance is already in meters, through getMoveDst.
		setNums(UI_NUM_DST, dst);
		setVisible(UI_MOVE_DST_M, true);
	}

	/** mission progress / result display */
	private static void setMissionStatus(Runner player){
		// Completion is only checked during RUN, not during the ready/start or tutorial states.
		if(mRunStartState == RUN_STATE_RUN) {
			Mission.checkCompleteMission(player);
		}

		// State 1 shows the progress counter; any other state shows the complete or fail result.
		if(Mission.isMissionState(1)){
			setVisible(UI_MISSION_STATUS_TEXT, true);

			// Index 1 is drawn left of the slash and index 0 right of it.
			long[] missionValues = Runner.getProgressValues();

			/** progress UI_NUM_MISSION0 */
			float x = setNums(UI_NUM_MISSION0, (int)missionValues[1], 0);
			//UI_MISSION_STATUS_SLASH setting
			SpriteManager.setSpritePosX(mUiSprites[UI_MISSION_STATUS_SLASH], x);
			// The slash's x comes from the value that setNums returned for the first number.
			setVisible(UI_MISSION_STATUS_SLASH, true);

			// The second number starts right after the slash.
			x += mUiSprites[UI_MISSION_STATUS_SLASH].getWidth();

			//completion UI_NUM_MISSION1 setting
			SpriteManager.setPositionNumSprites(mUiNumSprites[UI_NUM_MISSION1], x, 0, -2);
			setNums(UI_NUM_MISSION1, (int)missionValues[0], 0);
		}else{
			setVisible(UI_MISSION_STATUS_TEXT, false);
			// Slash visibility acts as the flag, so the progress sprites are hidden only once.
			if(mUiSprites[UI_MISSION_STATUS_SLASH].isVisible()){
				SpriteManager.setInVisibleSprites(mUiNumSprites[UI_NUM_MISSION0]);
				SpriteManager.setInVisibleSprites(mUiNumSprites[UI_NUM_MISSION1]);
				setVisible(UI_MISSION_STATUS_SLASH, false);
			}
			// State 4 shows the fail banner and hides the complete ones; the visibility checks
			// make each animation start only once.
			if(Mission.isMissionState(4)){
				if(!mUiSprites[UI_MISSION_STATUS_FAIL].isVisible()){
					setVisible(UI_MISSION_STATUS_COMPLETE, false);
					setVisible(UI_MISSION_STATUS_COMPLETE_EFFECT, false);
					// Plays once over 100 ms frames without looping; the extra false argument is
					// passed through to SpriteManager.
					SpriteManager.startAnimate(mUiSprites[UI_MISSION_STATUS_FAIL], 100, false, false);
				}
			}else{
				if(!mUiSprites[UI_MISSION_STATUS_COMPLETE].isVisible()){
					setVisible(UI_MISSION_STATUS_FAIL, false);
					setVisible(UI_MISSION_STATUS_COMPLETE, true);
					// The complete banner shows right away, while its effect animates once.
					SpriteManager.startAnimate(mUiSprites[UI_MISSION_STATUS_COMPLETE_EFFECT], 100, false);
				}
			}
		}
	}

	/**touch display display  */
	private static void setTouchCtrl(int ui, boolean isCanCtrl){
		// Tile 0 is idle, 1 is held and 2 is disabled; the disabled tile shows whenever the
		// control is blocked, even while it is touched.
		TiledSprite tileSprite;
		tileSprite = (TiledSprite)mUiSprites[ui];
		tileSprite.getCurrentTileIndex();
		int index;
		if(isCanCtrl){
			index = isTouchDown(ui)? 1 : 0;
		}else{
			index = 2;
		}

		SpriteManager.setTileIndex(mUiSprites[ui], index, true);
	}

	/**number setting */
	private static float setNums(int numIndex, int value){
		// Default alignment is 2, as used by the score and distance.
		return setNums(numIndex, value, 2);
	}

	/**number setting */
	private static float setNums(int numIndex, int value, int align){
		return setNums(numIndex, value, align, 0);
	}

	/**number setting */
	private static float setNums(int numIndex, int value, int align, float gap){
		// The returned x is what setMissionStatus uses to place the slash.
		float x = SpriteManager.setNumSprites(mUiNumSprites[numIndex], value, align);
		// A gap of 0 keeps the spacing that setNumSprites produced.
		if(gap != 0){
			SpriteManager.setPositionNumSprites(mUiNumSprites[numIndex], x, align, gap);
		}
		return x;
	}

	/*** Gauge  */
	private static void setGauge(int uiGaugeBG, int uiGauge, float rate){
		setGauge(uiGaugeBG, uiGauge, rate, -1, false);
	}

	/*** Gauge with optional empty indicator  */
	private static void setGauge(int uiGaugeBG, int uiGauge, float rate, int empUi, boolean isEmpty){
		// The gauge background always shows; the empty indicator is optional, with -1 meaning
		// none.
		setVisible(uiGaugeBG, true);
		if(empUi != -1){
			// A tiled indicator advances one tile per frame; a plain sprite that should show
			// instead blinks 4 frames on and 4 frames off through mFrame % 8.
			if(SpriteManager.isTiledSprite(mUiSprites[empUi])){
				SpriteManager.setNextTileSprite(mUiSprites[empUi]);
			}else if(!SpriteManager.isAnimatedSprite(mUiSprites[empUi]) && isEmpty){
				isEmpty = (mFrame%8<4);
			}
			setVisible(empUi, isEmpty);
		}

		// The fill is drawn from the table x and y at the given rate.
		int[] spriteData = RSRCS[uiGauge];
		SpriteManager.setSpriteGauge(mUiSprites[uiGauge], spriteData[1], spriteData[2], rate);
	}

	/** life recovery button, shown with one life left */
	private static void showLife(Runner player){
    	// Blinks: tile 0 for 2 of every 12 frames, tile 1 for the rest.
    	SpriteManager.setTileIndex(mUiSprites[UI_RECOVER_LIFE00], (mFrame%12<2)? 0 : 1);
    	setVisible(UI_RECOVER_LIFE00, true);

    	// A press sets the SmsInfo fields and GameUtil.runningUiType to 1, then returns to NONE,
    	// so each press triggers once.
    	if(mLifeState == LIFE_STATE_BTN_DOWN){
    		SmsInfo.tempSmsSelect = 1;
    		SmsInfo.initSms(8);
    		GameUtil.runningUiType = 1;
    		mLifeState = LIFE_STATE_NONE;
        }
    }

	/** partner energy button, shown when the partner energy is low */
	private static void showExecution(Runner player){

		// Picks the button for this partner; partner indexes outside 0 to 4 show nothing.
		int partner = player.getPartnerIndex();
		switch (partner) {
		case 0:
			SpriteManager.setTileIndex(mUiSprites[UI_RECOVER_LIFE02], (mFrame%12<2)? 0 : 1);
	    	setVisible(UI_RECOVER_LIFE02, true);
			break;
		case 1:
			SpriteManager.setTileIndex(mUiSprites[UI_RECOVER_LIFE03], (mFrame%12<2)? 0 : 1);
	    	setVisible(UI_RECOVER_LIFE03, true);
			break;
		case 2:
			SpriteManager.setTileIndex(mUiSprites[UI_RECOVER_LIFE04], (mFrame%12<2)? 0 : 1);
	    	setVisible(UI_RECOVER_LIFE04, true);
			break;
		case 3:
			SpriteManager.setTileIndex(mUiSprites[UI_RECOVER_LIFE05], (mFrame%12<2)? 0 : 1);
	    	setVisible(UI_RECOVER_LIFE05, true);
			break;
		case 4:
			SpriteManager.setTileIndex(mUiSprites[UI_RECOVER_LIFE01], (mFrame%12<2)? 0 : 1);
	    	setVisible(UI_RECOVER_LIFE01, true);
			break;
		}
		
		// Same as in showLife, but with selection 2 and runningUiType 2.
		if(mLifeState == LIFE_STATE_BTN_DOWN){
    		SmsInfo.tempSmsSelect = 2;
    		SmsInfo.initSms(8);
    		GameUtil.runningUiType = 2;
    		mLifeState = LIFE_STATE_NONE;
        }
	}
	
	/**life recovery UI all consecutive visible false */
	private static void hideRecoveryLife(){
		// Hides all six buttons, used once neither trigger applies.
		setVisible(UI_RECOVER_LIFE00, false);
		setVisible(UI_RECOVER_LIFE01, false);
		setVisible(UI_RECOVER_LIFE02, false);
		setVisible(UI_RECOVER_LIFE03, false);
		setVisible(UI_RECOVER_LIFE04, false);
		setVisible(UI_RECOVER_LIFE05, false);
	}
	
	/**  life recovery */
	private static void setRecoveryLife(Runner player){
		//last life, or low partner energy
		if(player.getLife() == 1){
			// The last life takes precedence; otherwise an energy rate below 0.3, for example
			// 0.25, shows the partner's button.
			showLife(player);
		}else if(player.getPartner().getEnergyRate() < 0.3f){
			showExecution(player);
		}else{
			hideRecoveryLife();
		}
	}



	/**  FEVER  */
	private static void setFever(Runner player){
		// The fever gauge is drawn every frame without an empty indicator.
		setGauge(UI_GAUGE_FEVER_BG, UI_GAUGE_FEVER_BAR, player.getRateFever());
		setVisible(UI_GAUGE_FEVER_TXT, true);

		// First hides what was drawn last frame, so only the branch below decides what is visible
		// now.
		setVisibleFeverSprites(false);

		// Three cases: fever running, gauge full, or neither, which resets the button state.
		if(Runner.isFever()){
			//fever runner

			if(isFeverState(FEVER_STATE_BTN)){
				// A button still showing when fever begins switches to its pressed form and plays
				// the fever effect.
				setFeverState(FEVER_STATE_BTN_DOWN);

				//effect
				mIsEffectBtns[EFFECT_BTN_FEVER] = true;
			}

			if(isFeverState(FEVER_STATE_BTN_DOWN)){

				//fever button display
				setFeverBtnDown(true);
				// This row has one entry, so with 6 frames per step it shows for 6 frames; then
				// nextFrame sets the state to -1 (NONE), and the pressed button disappears while
				// fever continues.
				setPositionFeverSprites(FEVER_STATE_BTN_DOWN, 6, -1, false);
			}
			setVisible(UI_FEVER_TXT_X, true);
			setNums(UI_NUM_FEVER_COMBO, player.getFeverCombo(), 0);
		}else if(player.isFeverFull()){
			//fever gauge full

			if(isFeverState(FEVER_STATE_NONE)){
				// A full gauge starts the appear animation from NONE only once, until the state is
				// reset.
				setFeverState(FEVER_STATE_BTN_APPEAR);
			}
			if(isFeverState(FEVER_STATE_BTN_APPEAR)){
				//effect show
				setPositionFeverSprites(FEVER_STATE_BTN_APPEAR, 2, FEVER_STATE_BTN, false);
			}else if(isFeverState(FEVER_STATE_BTN)){
				// While held, the pressed button shows at row 0 of BTN_DOWN, because a unitFrame
				// of 0 always selects it.
				if(isTouchDown(UI_FEVER_FULL_BTN1) || isTouchDown(UI_FEVER_FULL_BTN2)){
					setFeverBtnDown(true);
					setPositionFeverSprites(FEVER_STATE_BTN_DOWN, 0, -1, true);
				}else{
					// When not held, the pressed image flashes on 1 of every 8 frames while the
					// button bounces through offsets 0, 10, 20 and 30, at 2 frames each.
					setFeverBtnDown(mFrameFever%8==7);
					//effect display
					setPositionFeverSprites(FEVER_STATE_BTN, 2, -1, true);
				}
			}
			setVisible(UI_FEVER_TXT_X, true);
			setNums(UI_NUM_FEVER_COMBO, player.getFeverCombo(), 0);
		}else if(!isFeverState(FEVER_STATE_NONE)){
			// Neither fever nor full gauge resets the state, so a new full gauge replays the
			// appear animation.
			setFeverState(FEVER_STATE_NONE);
		}

		// The fever column plays only when set above, and the runner and partner columns pick up
		// flags set since setCtrlBtn ran.
		startEffectBtn(EFFECT_BTN_FEVER);
		startEffectBtn(EFFECT_BTN_RUNNER);
		startEffectBtn(EFFECT_BTN_PARTNER);
	}

	/**fever button pressed state */
	private static void setFeverBtnDown(boolean isDown){
		// Exactly one of the two button images is visible.
		setVisible(UI_FEVER_FULL_BTN1, !isDown);
		setVisible(UI_FEVER_FULL_BTN2, isDown);
	}

	private static void startEffectBtn(int btnIndex){

		// The row is chosen by the current fever, and 40 is passed to startAnimate; the flag is
		// cleared so the effect starts once per request.
		if(mIsEffectBtns[btnIndex]){
			SpriteManager.startAnimate(mEffectBtnSprites[Runner.isFever()? 1 : 0][btnIndex], 40, false);
			mIsEffectBtns[btnIndex] = false;
		}
	}

	private static int getFeverEffectLength(int feverState){
		// The number of steps in this state's FRAME_EFFECTS row.
		return FRAME_EFFECTS[feverState].length;
	}

	/**fever UI all at once */
	private static void setVisibleFeverSprites(boolean isVisible){
		// Always hides both button images; only the effect sprites drawn last frame take
		// isVisible.
		setVisible(UI_FEVER_FULL_BTN1, false);
		setVisible(UI_FEVER_FULL_BTN2, false);
		if(mDrawFeverFrame != null){
			for(int i=0; i<mDrawFeverFrame.length; i++){
				SpriteManager.setEntityVisible(mEffectFeverSprites[mDrawFeverFrame[i][0]], isVisible);
			}
			mDrawFeverFrame = null;
		}

		setVisible(UI_FEVER_TXT_X, false);
		SpriteManager.setInVisibleSprites(mUiNumSprites[UI_NUM_FEVER_COMBO]);
	}

	/**fever UI position setting */
	private static void setPositionFeverSprites(int feverState, int unitFrame, int nextState, boolean isLoop){
		//unitFrame: frames per effect step
		int frame = (isLoop && unitFrame!=0)? (mFrameFever%(getFeverEffectLength(feverState) * unitFrame)) : mFrameFever;
		// A looping state takes the counter modulo steps × unitFrame; for example, BTN with
		// unitFrame 2 at mFrameFever 13 gives 13 % 8 = 5, step 2, and a y offset of 20.
		mDrawFeverFrame = FRAME_EFFECTS[feverState][(unitFrame==0)? 0 : frame/unitFrame];
		if(mDrawFeverFrame != null){
			for(int i=0; i<mDrawFeverFrame.length; i++){
				int spriteIndex = mDrawFeverFrame[i][0];
				// Positions come from RSRCS_EFFECT_FEVER plus the frame's x and y offsets.
				float x = RSRCS_EFFECT_FEVER[spriteIndex][1] + mDrawFeverFrame[i][1];
				float y = RSRCS_EFFECT_FEVER[spriteIndex][2] + mDrawFeverFrame[i][2];
				Shape sprite = mEffectFeverSprites[spriteIndex];
				sprite.setPosition(x, y);
				SpriteManager.setEntityVisible(sprite, true);
			}
		}
		nextFrame(feverState, unitFrame, nextState, isLoop);
	}

	private static void nextFrame(int feverState, int unitFrame, int nextState, boolean isLoop){
		// A looping counter wraps at 10000, a multiple of 8, so the BTN cycle stays in phase.
		mFrameFever++;
		if(isLoop){
			if(mFrameFever >= 10000)mFrameFever=0;
		}else if(mFrameFever >= (getFeverEffectLength(feverState) * unitFrame)){
			// A non-looping state moves to nextState after steps × unitFrame frames, for example
			// APPEAR after 4 × 2 = 8.
			setFeverState(nextState);
		}
	}

	private static void setFeverState(int feverState){
		// Every state change restarts the frame counter.
		mFeverState = feverState;
		mFrameFever = 0;
	}

	private static boolean isFeverState(int feverState){
		return mFeverState == feverState;
	}

	/**run Start */
	private static void setRunStart(){
		// Runs only in READY or START, and neither state is entered while fever is showing.
		if((mRunStartState == RUN_STATE_READY || mRunStartState == RUN_STATE_START)){
			// mFrameFever is reused as the counter here; in READY, each sprite is raised 10 px in
			// turn for 5 frames, so seven sprites take 35 frames.
			int frame = mFrameFever/5;

			if(mRunStartState == RUN_STATE_READY){
				int length = mRunStartSprites[0].length;
				if(frame >= length){
					for(int i=0; i<length; i++){
						SpriteManager.setEntityVisible(mRunStartSprites[0][i], false);
					}
					//to Run Start
					setRunState(RUN_STATE_START);
					// Restarts the counter for the START images.
					mFrameFever = 0;

					SceneBase.playSoundIndex(20);	// SE
				}else{
					Shape sprite;
					for(int i=0; i<length; i++){
						sprite = mRunStartSprites[0][i];
						SpriteManager.setEntityVisible(sprite, true);
						// Only the sprite for the current step is lifted 10 px; the others sit at
						// their table y.
						float y = (RSRCS_RUN_START[0][i][2] - ((i==frame)? 10 : 0));
						SpriteManager.setSpritePosY(sprite, y);
					}
				}
				//mission display (so far)
				MissionUI.appearMissionAll();
			}

			if(mRunStartState == RUN_STATE_START){
				// START steps last 3 frames each, so the six entries take 18 frames before
				// START_END.
				frame = mFrameFever/3;
				int length = RUN_START_FRAMES.length;
				if(frame >= length){
					setRunState(RUN_STATE_START_END);
					MissionUI.visibleMissionAll(false);
					initEspTime();
				}else{
					SpriteManager.setEntityVisible(mRunStartSprites[1][RUN_START_FRAMES[frame]], true);
					if(frame < length){
						MissionUI.disappearMissionAll();
					}
				}
				// Hides the previous image; on the first overshoot, frame is 6, which hides
				// RUN_START_FRAMES[5].
				if(frame > 0){
					SpriteManager.setEntityVisible(mRunStartSprites[1][RUN_START_FRAMES[frame-1]], false);
				}
			}
			// Advances the shared counter once per frame during READY and START.
			mFrameFever++;
		}
	}

	/**speed up */
	private static void setSpeedUp(){
		// Three phases by counter value: 0–3 slide in, 3.25–11.75 lift each sprite in turn, and 12
		// onward fade and rise.
		if(mFrameSpeedUp < FRAME_SPEED_UP){
			if(mFrameSpeedUp <= 3){
				// The slide offset is (x / 3) × f − x; with an x of 327, it is −327 at f 0, −218
				// at 1, −109 at 2 and 0 at 3.
				float x = RSRCS[UI_SPEED_UP07][1];
				//slide in from the left
				if(mFrameSpeedUp==3)x=0;
				else x = (x/3)*mFrameSpeedUp - (x);
				for(int i=UI_SPEED_UP00; i<=UI_SPEED_UP07; i++){
					if(mFrameSpeedUp==0){
						setVisible(i, true);
						mUiSprites[i].setAlpha(1.0f);
					}
					setPosition(i, x, 0);
				}
			}else if(mFrameSpeedUp < 12){
				// Only whole counter values, 4 to 11, change the lift, so each sprite is raised 10
				// px for 4 frames, and the previous one drops back.
				if(mFrameSpeedUp == (int)mFrameSpeedUp){
					int index = (int)(mFrameSpeedUp-4) + UI_SPEED_UP00;
					if(index>0)setPosition(index-1, 0, 0);
					setPosition(index, 0, -10);
				}
			}else{
				if(mFrameSpeedUp == 12){
					// At 12 the last sprite drops back before fading begins.
					setPosition(UI_SPEED_UP07, 0, 0);
				}
				//α値setting
				float alpha = mUiSprites[UI_SPEED_UP00].getAlpha()-0.1f;
				// Alpha falls 0.1 per frame, with sprites rising 8 px, and the first sprite's
				// alpha stands for all eight; at zero they are hidden and the counter is parked at
				// FRAME_SPEED_UP.
				if(alpha <= 0){
					for(int i=UI_SPEED_UP00; i<=UI_SPEED_UP07; i++){
						setVisible(i, false);
					}
					mFrameSpeedUp = FRAME_SPEED_UP;
				}else{
					for(int i=UI_SPEED_UP00; i<=UI_SPEED_UP07; i++){
						mUiSprites[i].setAlpha(alpha);
						SpriteManager.moveSprite(mUiSprites[i], 0, -8);
					}
				}
			}
			// A quarter-step per frame stretches the 15-unit timeline over up to 60 frames.
			mFrameSpeedUp+=0.25f;
		}
	}

	/**energy  */
	private static void setGaugeUp(){
		// Frames 0–3 show UP0; at frame 4 UP1 replaces it at full alpha, then fades 0.2 and rises
		// 5 px per frame, until alpha reaches 0 or the counter reaches 10.
		if(mFrameGaugeUp<FRAME_GAUGE_UP){
			if(mFrameGaugeUp>=4){
				if(mFrameGaugeUp==4){
					setVisible(UI_GAUGE_ENERGY_UP0, false);

					setVisible(UI_GAUGE_ENERGY_UP1, true);
					mUiSprites[UI_GAUGE_ENERGY_UP1].setAlpha(1f);
				}else{
					float alpha = mUiSprites[UI_GAUGE_ENERGY_UP1].getAlpha()-0.2f;
					if(alpha <= 0){
						setVisible(UI_GAUGE_ENERGY_UP1, false);
						mFrameGaugeUp = FRAME_GAUGE_UP;
					}else{
						mUiSprites[UI_GAUGE_ENERGY_UP1].setAlpha(alpha);
						SpriteManager.moveSprite(mUiSprites[UI_GAUGE_ENERGY_UP1], 0, -5);
					}
				}
			}
			mFrameGaugeUp++;
		}
	}

	/**tutorial  */
	private static void setTutorial(Runner player){
		// Does nothing outside the tutorial state.
		if(isTutorial()){
			if(mTouchCount >= TUTOR_COUNT){
				// Enough touches end the tutorial and hide every box and the prompt.
				setRunState(RUN_STATE_NONE);
				setVisible(UI_TUTORIAL_BIRD00, UI_TUTORIAL_TOUCH, false);
	    	}else{
	    		// Step 0 shows the partner-specific box and the touch prompt; later steps animate
	    		// the FEVER and JUMP boxes cumulatively, so step 2 shows both.
	    		if(mTouchCount == 0){
	    			animateToutorialBox(UI_TUTORIAL_BIRD00+player.getPartnerIndex(), 0);
	    			setVisible(UI_TUTORIAL_TOUCH, true);
	    		}else{
	    			for(int i=UI_TUTORIAL_FEVER, j=1; i<=UI_TUTORIAL_JUMP && j<=mTouchCount; i++, j++){
		    			animateToutorialBox(i, j);
		    		}
	    		}

	    		//slide display
	    		int unit = 20;
	    		// The prompt bobs: it resets to its table position every 20 frames, rises 1 px per
	    		// frame for frames 1–9 and sinks 1 px for frames 10–19.
	    		int frame = mFrame%unit;
	    		if(frame==0){
	    			SpriteManager.setSpritePosition(mUiSprites[UI_TUTORIAL_TOUCH], RSRCS[UI_TUTORIAL_TOUCH]);
	    		}else{
	    			SpriteManager.moveSprite(mUiSprites[UI_TUTORIAL_TOUCH], 0,
	    					(frame>=(unit/2)? 1 : -1));
	    		}
	    	}
		}
	}

	private static void animateToutorialBox(int ui, int frameIndex){
		// The packed values are passed to SpriteAnimate unchanged; the step's counter advances
		// only when animate returns true.
		if(SpriteAnimate.animate(mUiSprites[ui], RSRCS[ui], 0x80030000, 0x00020003, mFrameTutorialBoxes[frameIndex])){
			mFrameTutorialBoxes[frameIndex]++;
		}
		// Shows the box the first time it is animated.
		if(!mUiSprites[ui].isVisible()){
			setVisible(ui, true);
		}
	}

	/**position setting */
	private static void setPosition(int ui, float x, float y) {
		// x and y are offsets from the table position, so (0, 0) restores the base position.
		if(mUiSprites[ui] != null) mUiSprites[ui].setPosition(RSRCS[ui][1]+x, RSRCS[ui][2]+y);
	}

	private static void setVisible(int ui, boolean isVisible){
		// In memory mode 2, every visibility change re-applies GameUtil.scale to mUiSprites
		// indexes 0–9, 14–24 and 26–55, and to the fever and start sprites; indexes 10–13 and 25,
		// the ones deal divides by 0.6, are skipped.
		if(mUiSprites[ui] != null){
			SpriteManager.setEntityVisible(mUiSprites[ui], isVisible);
			if(GameUtil.memory == 2){
				
				GameUtil.scale(UI_CTRL_BTN00, UI_ICON_ITEM2, mUiSprites);
				GameUtil.scale(UI_GAUGE_ENERGY_UP0, UI_GAUGE_FEVER_TXT, mUiSprites);
				GameUtil.scale(UI_FEVER_FULL_BTN1, UI_RECOVER_LIFE05, mUiSprites);
				
				GameUtil.scale(mEffectFeverSprites);
				GameUtil.scale(mRunStartSprites);
			}
		}
	}

	private static void setVisible(int si, int ei, boolean isVisible){
		// Inclusive range, from si through ei.
		for(int i=si; i<=ei; i++){
			setVisible(i, isVisible);
		}
	}

	public static void setRunReady(){
		// Restarts the shared counter that setRunStart uses for the READY sprites.
		setRunState(RUN_STATE_READY);
		mFrameFever = 0;

		SceneBase.playSoundIndex(19);	// SE
	}
	public static boolean isRunReady(){
		// True for the whole start sequence, from READY through START_END.
		return mRunStartState == RUN_STATE_READY || mRunStartState == RUN_STATE_START ||
				mRunStartState == RUN_STATE_START_END;
	}
	public static boolean isRunStartEnd(){
		// Consuming check: the first call after the sequence ends moves to RUN and returns true,
		// and later calls return false.
		if(mRunStartState == RUN_STATE_START_END){
			setRunState(RUN_STATE_RUN);
			return true;
		}
		return false;
	}
	public static boolean isRunInit(){
		// True before setRunReady and after the tutorial ends.
		return mRunStartState == RUN_STATE_NONE;
	}
	public static boolean isTutorial(){
		// True while tutorial touches are being counted.
		return mRunStartState == RUN_STATE_TUTORIAL;
	}
}
