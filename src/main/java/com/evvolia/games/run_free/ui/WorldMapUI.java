/*
 * Runs the world map screen: five map icons over drifting clouds, a per-map mission popup with a
 * sliding unlock-conditions panel and egg hatching, a payment pop-up and a verify panel. Every
 * sprite comes from one row of RSRCS, addressed by the UI_* constants, and createTextures must run
 * before createSprites because the popup sprites go into a sub-scene made there. Each frame
 * doAction calls setUIAll and setMapPopup, which move clouds, slide panels and step popup
 * animations according to the current UI state. checkSpriteTouch picks the touched sprite from the
 * list for the current state, touchUp acts on it with a separate switch for SmsInfo.zhengban, and
 * purchase requests go through SmsInfo plus a GameUtil handler message.
 */
package com.evvolia.games.run_free.ui;

import android.graphics.Color;
import android.os.SystemClock;

import com.evvolia.games.run_free.gamedatas.TextData;
import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.maps.MapManager;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.pay.SmsInfo;
import com.evvolia.util.GameUtil;
import com.evvolia.util.StringUtil;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;

public class WorldMapUI extends UI{
	
	/**
	 * Action codes handed to initTouchDatas at the end of touchUp. Only TOUCH_ACTION_MAP and
	 * TOUCH_ACTION_STORE are produced in this class.
	 */
	public static final int TOUCH_ACTION_MAP		= 0;
	public static final int TOUCH_ACTION_START		= 1;
	public static final int TOUCH_ACTION_STORE		= 2;
	public static final int TOUCH_ACTION_STORE_ITEM	= 3;
	public static final int TOUCH_ACTION_STORE_BIRD	= 4;
	public static final int TOUCH_ACTION_HELP		= 5;

	/**
	 * Each popup sub-state value contains the bit 2 of UI_STATE_OPEN_MAP_POPUP (6 = 2|4, 14 =
	 * 2|4|8, 18 = 2|16). setMapPopup and keyBack test the sub-states only inside a check for the
	 * popup state.
	 */
	public static final int UI_STATE_OPEN_MAP_POPUP		= 2;
	public static final int UI_STATE_CLOSE_MAP_POPUP	= 18;
	public static final int UI_STATE_OPEN_UNLOCK_CASE	= 6;
	public static final int UI_STATE_HATCH_COMPLETE		= 14;
	
	private static final int FRAME_UNLOCK_CASE			= 5;
	
	/**
	 * Row indices into RSRCS, which are also slots in mUiSprites. They must follow the table row
	 * order, and code relies on runs of consecutive numbers, such as UI_MAP0 + i,
	 * UI_POPUP_MAP0_TITLE + mSelMap and the closePopUi loop from UI_WORLD_POP_BG to
	 * UI_WORLD_POP_CLOSE.
	 */
	public static final int UI_BG						=  0;
	public static final int UI_BTN_CLOSE				=  1;
	public static final int UI_BTN_TICKET				=  2;
	public static final int UI_BTN_STORE				=  3;
	public static final int UI_MAP0						=  4;
	public static final int UI_MAP1						=  5;
	public static final int UI_MAP2						=  6;
	public static final int UI_MAP3						=  7;
	public static final int UI_MAP4						=  8;
	public static final int UI_MAP0_PATH				=  9;
	public static final int UI_MAP1_PATH				= 10;
	public static final int UI_MAP2_PATH				= 11;
	public static final int UI_MAP3_PATH				= 12;
	public static final int UI_MAP4_PATH				= 13;
	public static final int UI_MAP0_LOCK				= 14;
	public static final int UI_MAP1_LOCK				= 15;
	public static final int UI_MAP2_LOCK				= 16;
	public static final int UI_MAP3_LOCK				= 17;
	public static final int UI_MAP4_LOCK				= 18;
	public static final int UI_MAP0_CLEAR				= 19;
	public static final int UI_MAP1_CLEAR				= 20;
	public static final int UI_MAP2_CLEAR				= 21;
	public static final int UI_MAP3_CLEAR				= 22;
	public static final int UI_MAP4_CLEAR				= 23;
	public static final int UI_CLOUD0					= 24;
	public static final int UI_CLOUD1					= 25;
	public static final int UI_CLOUD2					= 26;
	public static final int UI_CLOUD3					= 27;
	public static final int UI_CLOUD4					= 28;
	public static final int UI_CURTAIN					= 29;
	public static final int UI_POPUP_UNLOCK_CASE_BG		= 30;
	public static final int UI_POPUP_BTN_UNLOCK_CASE	= 31;
	public static final int UI_POPUP_BG					= 32;
	public static final int UI_POPUP_BTN_CLOSE			= 33;
	public static final int UI_POPUP_MAP0_TITLE			= 34;
	public static final int UI_POPUP_MAP1_TITLE			= 35;
	public static final int UI_POPUP_MAP2_TITLE			= 36;
	public static final int UI_POPUP_MAP3_TITLE			= 37;
	public static final int UI_POPUP_MAP4_TITLE			= 38;
	public static final int UI_POPUP_MAP0_ICON			= 39;
	public static final int UI_POPUP_MAP1_ICON			= 40;
	public static final int UI_POPUP_MAP2_ICON			= 41;
	public static final int UI_POPUP_MAP3_ICON			= 42;
	public static final int UI_POPUP_MAP4_ICON			= 43;
	public static final int UI_POPUP_MAP_LOCK			= 44;
	public static final int UI_POPUP_MISSION_SEL		= 45;
	public static final int UI_POPUP_MISSION0_ICON		= 46;
	public static final int UI_POPUP_MISSION1_ICON		= 47;
	public static final int UI_POPUP_MISSION2_ICON		= 48;
	public static final int UI_POPUP_MISSION3_ICON		= 49;
	public static final int UI_POPUP_MISSION4_ICON		= 50;
	public static final int UI_POPUP_MISSION_PARTNER0	= 51;
	public static final int UI_POPUP_MISSION_PARTNER1	= 52;
	public static final int UI_POPUP_MISSION_PARTNER2	= 53;
	public static final int UI_POPUP_MISSION_PARTNER3	= 54;
	public static final int UI_POPUP_MISSION_PARTNER4	= 55;
	public static final int UI_POPUP_MISSION_TEXT		= 56;
	public static final int UI_POPUP_BTN_START			= 57;
	public static final int UI_POPUP_BTN_TICKET			= 58;
	public static final int UI_POPUP_UNLOCK_CASE0_OX	= 59;
	public static final int UI_POPUP_UNLOCK_CASE0_TEXT	= 60;
	public static final int UI_POPUP_UNLOCK_CASE1_OX	= 61;
	public static final int UI_POPUP_UNLOCK_CASE1_TEXT	= 62;
	public static final int UI_POPUP_UNLOCK_CASE1_EGG	= 63;
	public static final int UI_POPUP_UNLOCK_CASE1_EGG_TOUCH	= 64;
	
	public static final int UI_WORLD_POP_BG				= 65;		//弹出界面
	public static final int UI_WORLD_POP_BTN_PAY		= 66;
	public static final int UI_WORLD_POP01				= 67;
	public static final int UI_WORLD_POP02				= 68;
	public static final int UI_WORLD_POP04				= 69;
	public static final int UI_WORLD_POP05				= 70;
	public static final int UI_WORLD_POP06				= 71;
	public static final int UI_WORLD_POP07				= 72;
	public static final int UI_WORLD_POP08				= 73;
	public static final int UI_WORLD_POP09				= 74;
	public static final int UI_WORLD_POP10				= 75;
	public static final int UI_WORLD_POP_CLOSE			= 76;
	public static final int UI_WORLD_POP_TXT			= 77;		//文本
	
	public static final int UI_RESULT_ZHENGBAN_BG		= 78;
	public static final int UI_RESULT_ZHENGBAN_01		= 79;
	public static final int UI_RESULT_ZHENGBAN_02		= 80;
	public static final int UI_RESULT_ZHENGBAN_03		= 81;
	public static final int UI_RESULT_ZHENGBAN_04		= 82;
	public static final int UI_RESULT_ZHENGBAN_05		= 83;
	public static final int UI_RESULT_ZHENGBAN_06		= 84;
	public static final int UI_RESULT_ZHENGBAN_07		= 85;
	public static final int UI_RESULT_ZHENGBAN_08		= 86;
	public static final int UI_RESULT_ZHENGBAN_09		= 87;
	public static final int UI_WORLD_POP_SHADE			= 88;

	/**
	 * One row per sprite: image reference, x, y, width, height and an optional sixth value that
	 * SpriteManager reads. slideUI and setLockStateMapPopup treat column 1 as the home x, and deal
	 * rescales columns 3 and 4. Rows whose first value is 0 have no image here; the curtain row is
	 * coloured black at half alpha in createSprites, and rows 56, 60 and 62 are filled by
	 * setTxtSprites.
	 */
	public static final int[][] RSRCS_L = {
		{R.drawable.ui_worldmap_bg, 0, 0, 801, 481},
		{R.drawable.ui_worldmap_btn_close, 731, 1, 142, 71, 33554690},
		{R.drawable.ui_worldmap_btn_ticket, 5, 355, 206, 119, 33554690},
		{R.drawable.ui_worldmap_btn_store, 684, 407, 222, 67, 33554690},
		{R.raw.ui_worldmap_map00, 644, 34, 94, 121},
		{R.raw.ui_worldmap_map01, 473, 186, 118, 128},
		{R.raw.ui_worldmap_map02, 290, 362, 131, 121},
		{R.raw.ui_worldmap_map03, 25, 15, 130, 118},
		{R.raw.ui_worldmap_map04, 195, 100, 115, 115},
		{R.drawable.ui_worldmap_map00_path, 586, 153, 105, 134},
		{R.drawable.ui_worldmap_map01_path, 423, 305, 104, 160},
		{R.drawable.ui_worldmap_map02_path, 75, 131, 201, 293},
		{R.drawable.ui_worldmap_map03_path, 119, 116, 81, 68},
		{R.drawable.ui_worldmap_map04_path, 308, 116, 343, 58},
		{R.drawable.ui_worldmap_map_lock, 661, 63, 63, 65},
		{R.drawable.ui_worldmap_map_lock, 499, 222, 63, 65},
		{R.drawable.ui_worldmap_map_lock, 338, 394, 63, 65},
		{R.drawable.ui_worldmap_map_lock, 61, 44, 63, 65},
		{R.drawable.ui_worldmap_map_lock, 218, 124, 63, 65},
		{R.drawable.ui_worldmap_map_clear, 623, 29, 141, 61},
		{R.drawable.ui_worldmap_map_clear, 461, 178, 141, 61},
		{R.drawable.ui_worldmap_map_clear, 300, 354, 141, 61},
		{R.drawable.ui_worldmap_map_clear, 23, 2, 141, 61},
		{R.drawable.ui_worldmap_map_clear, 180, 75, 141, 61},
		{R.drawable.ui_worldmap_cloud00, 0, 0, 163, 73},
		{R.drawable.ui_worldmap_cloud01, 0, 0, 244, 74},
		{R.drawable.ui_worldmap_cloud02, 0, 0, 243, 78},
		{R.drawable.ui_worldmap_cloud03, 0, 0, 309, 100},
		{R.drawable.ui_worldmap_cloud04, 0, 0, 220, 95},
		{0, 0, 0, 800, 480, 1073741824},
		{R.raw.ui_worldmap_openc_bg, 375, 106, 286, 318},
		{R.drawable.ui_worldmap_openc_btn, 429, 139, 182, 251, 33554690},
		{R.drawable.ui_worldmap_popup, 14, 30, 431, 444},
		{R.drawable.ui_worldmap_popup_close, 358, 30, 162, 81, 33554690},
		{R.drawable.ui_worldmap_map00_title, 14, 0, 273, 71},
		{R.drawable.ui_worldmap_map01_title, 14, 0, 282, 67},
		{R.drawable.ui_worldmap_map02_title, 14, 0, 264, 65},
		{R.drawable.ui_worldmap_map03_title, 14, 0, 274, 59},
		{R.drawable.ui_worldmap_map04_title, 14, 0, 280, 60},
		{R.drawable.ui_worldmap_map00, 179, 75, 94, 121},
		{R.drawable.ui_worldmap_map01, 166, 71, 118, 128},
		{R.drawable.ui_worldmap_map02, 160, 78, 131, 121},
		{R.drawable.ui_worldmap_map03, 160, 79, 130, 118},
		{R.drawable.ui_worldmap_map04, 173, 80, 115, 115},
		{R.drawable.ui_worldmap_map_lock, 197, 99, 63, 65},
		{R.drawable.ui_worldmap_sel_mission, -6, 240, 82, 58, 101319169},
		{R.drawable.ui_worldmap_mission, 38, 211, 148, 75, 50331906},
		{R.drawable.ui_worldmap_mission, 112, 211, 148, 75, 50331906},
		{R.drawable.ui_worldmap_mission, 186, 211, 148, 75, 50331906},
		{R.drawable.ui_worldmap_mission, 260, 211, 148, 75, 50331906},
		{R.drawable.ui_worldmap_mission, 334, 211, 148, 75, 50331906},
		{R.drawable.ui_run_icon_partner00, 70, 294, 44, 47},
		{R.drawable.ui_run_icon_partner01, 70, 294, 37, 48},
		{R.drawable.ui_run_icon_partner02, 70, 294, 35, 44},
		{R.drawable.ui_run_icon_partner03, 70, 294, 37, 44},
		{R.drawable.ui_run_icon_partner04, 70, 294, 39, 45},
		{0, 71, 315, 303, 60, 0},
		{R.drawable.ui_worldmap_btn_start, 73, 362, 295, 154, 33554945},
		{R.drawable.ui_worldmap_btn_use_ticket, 73, 382, 295, 154, 33554945},
		{R.drawable.ui_worldmap_openc_mark, 189, 54, 108, 119},
		{0, 65, 92, 191, 46, 1},
		{R.drawable.ui_worldmap_openc_mark, 189, 169, 108, 119},
		{0, 95, 202, 140, 95, 1},
		{0, 56, 200, 92, 112},
		{R.raw.ui_mark_touch, 18, 200, 234, 51, 101712131},
		//红包界面
		{R.drawable.ui_world_pop_bg, 0, 0, 800, 480},
		{R.drawable.ui_world_pop_btn_pay, 204, 383, 182, 121, 33554945},
		{R.drawable.ui_world_pop_01, 210, 10, 457, 116},
		{R.drawable.ui_world_pop_02, 168, 10, 456, 116},
		{R.drawable.ui_world_pop_04, 595, 10, 50, 50},
		{R.drawable.ui_world_pop_05, 439, 192, 135, 137},
		getTitleL(),
		{R.drawable.ui_world_pop_07, 55, 146, 513, 32},
		{R.drawable.ui_world_pop_08, 61, 146, 496, 32},
		{R.drawable.ui_world_pop_09, 69, 196, 480, 134},
		{R.drawable.ui_world_pop_10, 216, 184, 160, 160},
		{R.drawable.ui_worldmap_popup_close, 719, 33, 162, 81, 33554690},
		{0, 110, 347, 403, 60, 0},
		//正版图片
		{R.drawable.ui_world_pop_bg, 0, 0, 800, 480},
		getTitleL(),
		{R.drawable.ui_worldmap_popup_close, 704, 13, 162, 81, 33554690},
		{R.drawable.ui_world_pop_btn_pay, 203, 389, 182, 121, 33554945},
		{R.drawable.ui_zhengban_pop00, 396, 339, 49, 49},
		{R.drawable.ui_zhengban_pop01, 65, 198, 480, 670, 33555713},
		{R.drawable.ui_zhengban_pop02, 82, 133, 459, 56},
		{R.drawable.ui_zhengban_pop03, 202, 0, 458, 116},
		{R.drawable.ui_zhengban_pop04, 88, 351, 427, 32},
		{R.drawable.ui_zhengban_pop05, 184, 359, 242, 984, 33556481},
		{R.drawable.ui_world_pop_shade, 0, 0, 802, 482},
	};
	/**
	 * Has the same row order as RSRCS_L, but every image comes from raw entries and a few x and y
	 * values differ, for example the mission selector y (251 instead of 240).
	 */
	public static final int[][] RSRCS_H = {
		{R.raw.ui_worldmap_bg, 0, 0, 801, 481},
		{R.raw.ui_worldmap_btn_close, 731, 1, 142, 71, 33554690},
		{R.raw.ui_worldmap_btn_ticket, 5, 355, 206, 119, 33554690},
		{R.raw.ui_worldmap_btn_store, 684, 407, 222, 67, 33554690},
		{R.raw.ui_worldmap_map00, 644, 34, 94, 121},
		{R.raw.ui_worldmap_map01, 473, 186, 118, 128},
		{R.raw.ui_worldmap_map02, 290, 362, 131, 121},
		{R.raw.ui_worldmap_map03, 25, 15, 130, 118},
		{R.raw.ui_worldmap_map04, 195, 100, 115, 115},
		{R.raw.ui_worldmap_map00_path, 586, 153, 105, 134},
		{R.raw.ui_worldmap_map01_path, 423, 305, 104, 160},
		{R.raw.ui_worldmap_map02_path, 75, 131, 201, 293},
		{R.raw.ui_worldmap_map03_path, 119, 116, 81, 68},
		{R.raw.ui_worldmap_map04_path, 308, 116, 343, 58},
		{R.raw.ui_worldmap_map_lock, 661, 63, 63, 65},
		{R.raw.ui_worldmap_map_lock, 499, 222, 63, 65},
		{R.raw.ui_worldmap_map_lock, 338, 394, 63, 65},
		{R.raw.ui_worldmap_map_lock, 61, 44, 63, 65},
		{R.raw.ui_worldmap_map_lock, 218, 124, 63, 65},
		{R.raw.ui_worldmap_map_clear, 623, 29, 141, 61},
		{R.raw.ui_worldmap_map_clear, 461, 178, 141, 61},
		{R.raw.ui_worldmap_map_clear, 300, 354, 141, 61},
		{R.raw.ui_worldmap_map_clear, 23, 2, 141, 61},
		{R.raw.ui_worldmap_map_clear, 180, 75, 141, 61},
		{R.raw.ui_worldmap_cloud00, 0, 0, 163, 73},
		{R.raw.ui_worldmap_cloud01, 0, 0, 244, 74},
		{R.raw.ui_worldmap_cloud02, 0, 0, 243, 78},
		{R.raw.ui_worldmap_cloud03, 0, 0, 309, 100},
		{R.raw.ui_worldmap_cloud04, 0, 0, 220, 95},
		{0, 0, 0, 800, 480, 1073741824},
		{R.raw.ui_worldmap_openc_bg, 429, 106, 286, 318},
		{R.raw.ui_worldmap_openc_btn, 429, 139, 182, 251, 33554690},
		{R.raw.ui_worldmap_popup, 14, 30, 431, 444},
		{R.raw.ui_worldmap_popup_close, 358, 30, 162, 81, 33554690},
		{R.raw.ui_worldmap_map00_title, 14, 0, 273, 71},
		{R.raw.ui_worldmap_map01_title, 14, 0, 282, 67},
		{R.raw.ui_worldmap_map02_title, 14, 0, 264, 65},
		{R.raw.ui_worldmap_map03_title, 14, 0, 274, 59},
		{R.raw.ui_worldmap_map04_title, 14, 0, 280, 60},
		{R.raw.ui_worldmap_map00, 179, 75, 94, 121},
		{R.raw.ui_worldmap_map01, 166, 71, 118, 128},
		{R.raw.ui_worldmap_map02, 160, 78, 131, 121},
		{R.raw.ui_worldmap_map03, 160, 79, 130, 118},
		{R.raw.ui_worldmap_map04, 173, 80, 115, 115},
		{R.raw.ui_worldmap_map_lock, 197, 99, 63, 65},
		{R.raw.ui_worldmap_sel_mission, -6, 251, 82, 58, 101319169},
		{R.raw.ui_worldmap_mission, 38, 212, 148, 75, 50331906},
		{R.raw.ui_worldmap_mission, 112, 212, 148, 75, 50331906},
		{R.raw.ui_worldmap_mission, 186, 212, 148, 75, 50331906},
		{R.raw.ui_worldmap_mission, 260, 212, 148, 75, 50331906},
		{R.raw.ui_worldmap_mission, 334, 212, 148, 75, 50331906},
		{R.raw.ui_run_icon_partner00, 70, 294, 44, 47},
		{R.raw.ui_run_icon_partner01, 70, 294, 37, 48},
		{R.raw.ui_run_icon_partner02, 70, 294, 35, 44},
		{R.raw.ui_run_icon_partner03, 70, 294, 37, 44},
		{R.raw.ui_run_icon_partner04, 70, 294, 39, 45},
		{0, 71, 305, 303, 60, 0},
		{R.raw.ui_worldmap_btn_start, 73, 372, 295, 154, 33554945},
		{R.raw.ui_worldmap_btn_use_ticket, 73, 362, 295, 154, 33554945},
		{R.raw.ui_worldmap_openc_mark, 189, 54, 108, 119},
		{0, 45, 92, 191, 46, 1},
		{R.raw.ui_worldmap_openc_mark, 189, 169, 108, 119},
		{0, 95, 202, 140, 95, 1},
		{0, 11, 162, 92, 112},
		{R.raw.ui_mark_touch, 18, 200, 234, 51, 101712131},
		//红包界面
		{R.raw.ui_world_pop_bg, 0, 0, 800, 480},
		{R.raw.ui_world_pop_btn_pay, 204, 383, 182, 121, 33554945},
		{R.raw.ui_world_pop_01, 210, 0, 457, 116},
		{R.raw.ui_world_pop_02, 168, 0, 456, 116},
		{R.raw.ui_world_pop_04, 595, 0, 50, 50},
		{R.raw.ui_world_pop_05, 439, 192, 135, 137},
		getTitle(),
		{R.raw.ui_world_pop_07, 55, 146, 513, 32},
		{R.raw.ui_world_pop_08, 61, 146, 496, 32},
		{R.raw.ui_world_pop_09, 69, 196, 480, 134},
		{R.raw.ui_world_pop_10, 216, 184, 160, 160},
		{R.raw.ui_worldmap_popup_close, 704, 13, 162, 81, 33554690},
		{0, 110, 347, 303, 60, 0},
		//正版图片
		{R.raw.ui_world_pop_bg, 0, 0, 800, 480},
		getTitle(),
		{R.raw.ui_worldmap_popup_close, 704, 13, 162, 81, 33554690},
		{R.raw.ui_world_pop_btn_pay, 203, 389, 182, 121, 33554945},
		{R.raw.ui_zhengban_pop00, 396, 339, 49, 49},
		{R.raw.ui_zhengban_pop01, 65, 198, 480, 670, 33555713},
		{R.raw.ui_zhengban_pop02, 82, 133, 459, 56},
		{R.raw.ui_zhengban_pop03, 202, 0, 458, 116},
		{R.raw.ui_zhengban_pop04, 88, 351, 427, 32},
		{R.raw.ui_zhengban_pop05, 184, 359, 242, 984, 33556481},
		{R.raw.ui_world_pop_shade, 0, 0, 802, 482},
	};

	/**
	 * Chosen once at class initialisation. RSRCS refers to the chosen array itself, so deal's
	 * in-place edits change RSRCS_L or RSRCS_H directly.
	 */
	public static final int [][]RSRCS = GameUtil.memory == 2 ? RSRCS_L : RSRCS_H;
	public static final int[] RSRC_NUMS	= { R.drawable.ui_result_num_ring , 15 , 90 , 230 , 28 , 50331914 };
	
	/**
	 * Hit-test lists. Index 0 is used while no map popup is open and index 1 while one is, as
	 * checkSpriteTouch selects.
	 */
	public static final int TOUCH_UIS[][] = {
		{UI_BTN_CLOSE, UI_BTN_TICKET, UI_BTN_STORE, UI_MAP0, UI_MAP1, UI_MAP2, UI_MAP3, UI_MAP4, UI_WORLD_POP_BTN_PAY, UI_WORLD_POP_CLOSE},
		{UI_POPUP_BTN_CLOSE, UI_POPUP_BTN_START, UI_POPUP_BTN_TICKET, UI_POPUP_BTN_UNLOCK_CASE, UI_POPUP_UNLOCK_CASE1_EGG, UI_RESULT_ZHENGBAN_02, UI_RESULT_ZHENGBAN_03},
	};
	
	/**
	 * Animation rows for SpriteAnimate.animate on the sub-scene. Row 0 runs while the popup opens
	 * and row 1 while it closes; each is stepped until animate returns false.
	 */
	public static final int [][]POPUP_ANIMATE = {
		{0, 0, 0, 445, 480, 0, -2147483647, 6},
		{0, 0, 0, 445, 480, 0, 48, 3}
	};
	
	public static final String TEXT_LOCK_MISSIONS[] = TextData.WORLDMAP_TEXT_LOCK_MISSIONS;
	public static final String TEXT_UNLOCK_CASES[]  = TextData.WORLDMAP_TEXT_UNLOCK_CASES;
	/**
	 * Offsets handed to BirdUI.attatchSprites when the bird and egg sprites are attached to the
	 * unlock-case panel.
	 */
	public static final int BIRD_POSITIONS[][] = { {11, 162} };
	
	/**
	 * Builds the UI_WORLD_POP06 and UI_RESULT_ZHENGBAN_01 rows of RSRCS_L. Main.sdk values 0 and 1
	 * both pick the "_lt" image and any other value picks the plain one. The call runs during
	 * static initialisation, so Main.sdk must already hold its value by then; later changes do not
	 * alter the table.
	 */
	public static final int[] getTitleL(){
		int [] title;
		if(Main.sdk == 0){
			title = new int[]{ R.drawable.ui_world_pop_06_lt, 0, 0, 189, 143 };
		}else if(Main.sdk == 1){
			title = new int[]{ R.drawable.ui_world_pop_06_lt, 0, 0, 189, 143 };
		}else {
			title = new int[]{ R.drawable.ui_world_pop_06, 0, 0, 189, 143 };
		}
		return title;
	}
	
	/**
	 * Does the same job as getTitleL for RSRCS_H, using raw entries.
	 */
	public static final int[] getTitle(){
		int [] title;
		if(Main.sdk == 0){
			title = new int[]{ R.raw.ui_world_pop_06_lt, 0, 0, 189, 143 };
		}else if(Main.sdk == 1){
			title = new int[]{ R.raw.ui_world_pop_06_lt, 0, 0, 189, 143 };
		}else {
			title = new int[]{ R.raw.ui_world_pop_06, 0, 0, 189, 143 };
		}
		return title;
	}
	
	// ---------------------------------------------------------------------
	// Member
	// ---------------------------------------------------------------------
	private Scene mSubScene = null;
	/**
	 * Horizontal step per frame for each cloud, indexed by ui - UI_CLOUD0. setCloud stores it as a
	 * negative value, so clouds drift left.
	 */
	private float[] mCloudSpeeds = new float[5];
	/**
	 * Selected map, 0 to 4 after a map icon is touched and -1 before that. Many popup rows are
	 * offset by it.
	 */
	private int mSelMap = -1;
	/**
	 * When true, the lock markers are hidden and a locked map's popup offers the start button. It
	 * is reset on opening and after a map action.
	 */
	private boolean mIsUseTicket = false;
	/**
	 * Static, so clearSprites releases it for every instance before nulling it.
	 */
	private static Shape [] mUiNumSprites = null;
	// ---------------------------------------------------------------------
	// Constructor method definition
	// ---------------------------------------------------------------------	
	public WorldMapUI() {};
	
	/**
	 * The sub-scene is created hidden here and only shown by openMapPopup, so createSprites, which
	 * fills it, must come after this call.
	 */
	public void createTextures() {
		createTextures(RSRCS);
		mSubScene = SpriteManager.createScene(0, false); 
		mSubScene.setVisible(false);
		SpriteManager.getFont(20, Color.WHITE);		
	}	
	
	/**
	 * Rescales the shared table in place after GameUtil.deal. The int /= double assignment
	 * truncates, so a width of 94 becomes 156. Each further call divides again (156 then becomes
	 * 260).
	 */
	public static void deal() {
		GameUtil.deal(RSRCS);
		for (int i = 0; i <= 4; ++i) {
			RSRCS[4 + i][3] /= 0.6;
			RSRCS[4 + i][4] /= 0.6;
		}
		RSRCS[UI_POPUP_UNLOCK_CASE_BG][3] /= 0.6;
		RSRCS[UI_POPUP_UNLOCK_CASE_BG][4] /= 0.6;
		// Row 56 is UI_POPUP_MISSION_TEXT and row 64 is UI_POPUP_UNLOCK_CASE1_EGG_TOUCH.
		RSRCS[56][3] /= 0.6;
		RSRCS[56][4] /= 0.6;
		RSRCS[UI_POPUP_UNLOCK_CASE1_EGG][3] /= 0.6;
		RSRCS[UI_POPUP_UNLOCK_CASE1_EGG][4] /= 0.6;
		RSRCS[64][3] /= 0.6;
		RSRCS[64][4] /= 0.6;
	}
	
	public static void dealWH() {
		GameUtil.dealWH(RSRCS);
	}
	
	/**
	 * Builds sprites in runs of consecutive rows that together cover all rows 0 to 88. The first
	 * call creates mUiSprites and later calls fill the same array, so the order of calls matters.
	 */
	public void createSprites() {
		mUiSprites = SpriteManager.createSprites(mUiScene, null, RSRCS, UI_BG, UI_BTN_TICKET, 0, 0);
		SpriteManager.createSprites(mUiScene, mUiSprites, RSRCS, UI_BTN_STORE, UI_CURTAIN, 0, 0);
		mUiSprites[UI_CURTAIN].setColor(0, 0, 0, 0.5f);
		SpriteManager.createSprites(mSubScene, mUiSprites, RSRCS, UI_POPUP_UNLOCK_CASE_BG, UI_POPUP_BTN_TICKET, 0, 0);
		// The unlock-case marks, texts and egg are children of the panel sprite, so they move with
		// it when slideUI shifts the panel.
		SpriteManager.createSprites(mUiSprites[UI_POPUP_UNLOCK_CASE_BG], mUiSprites, RSRCS, UI_POPUP_UNLOCK_CASE0_OX, UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, 0, 0);
		SpriteManager.createSprites(mUiScene, mUiSprites, RSRCS, UI_WORLD_POP_BG, UI_WORLD_POP_TXT, 0, 0);
		SpriteManager.createSprites(mUiScene, mUiSprites, RSRCS, UI_WORLD_POP_SHADE, UI_WORLD_POP_SHADE, 0, 0);
		SpriteManager.createSprites(mSubScene, mUiSprites, RSRCS, UI_RESULT_ZHENGBAN_BG, UI_RESULT_ZHENGBAN_09, 0, 0);
		// The sub-scene is attached after the other main-scene sprites, so the popup and verify
		// panel draw above them.
		mUiScene.attachChild(mSubScene);
		createTouchSprite();
	}
	
	/**
	 * Shows the verify panel in place of the start button and mission text. While
	 * SmsInfo.isOpenVerify is set, setUIAll animates the panel each frame.
	 */
	private void openVerify(){
		setVisible(UI_RESULT_ZHENGBAN_BG, UI_RESULT_ZHENGBAN_09, true);
		setVisible(UI_POPUP_BTN_START, false);
		setVisible(UI_POPUP_MISSION_TEXT, false);
	}
	
	/**
	 * Reverses openVerify and clears SmsInfo.isOpenVerify, which stops the per-frame verify
	 * animation in setUIAll.
	 */
	private void closeVerify(){
		setVisible(UI_RESULT_ZHENGBAN_BG, UI_RESULT_ZHENGBAN_09, false);
		setVisible(UI_POPUP_MISSION_TEXT, true);
		setVisible(UI_POPUP_BTN_START, true);
		SmsInfo.isOpenVerify = false;
	}
	
	/**
	 * The sub-scene reference is dropped here, so createTextures must run again before the popups
	 * can be used.
	 */
	public void clearSprites() {
		super.clearSprites();
		SpriteManager.clearShapes(mUiNumSprites);
		mUiNumSprites = null;
		mSubScene = null;
	}
	
	/**
	 * Clears the ticket flag so a fresh visit shows locked maps as locked.
	 */
	public void openWorldMap() {
		openUI();
		mIsUseTicket = false;
		GameUtil.IS_FIRST = false;
		GameUtil.getRandom(0.0f, 9.0f);
	}
	
	/**
	 * Lays out the screen when it opens. For each map the lock marker shows only if the map is
	 * locked, and the path and clear marks show only if the map is unlocked and all its main
	 * missions are cleared. For example, an unlocked map 2 with every main mission cleared shows
	 * rows 11 and 21 and hides row 16.
	 */
	protected void setVisible() {

		// In the memory == 2 layout the RSRCS_L rows are drawn scaled. UI_POPUP_UNLOCK_CASE1_OX
		// gets its own scale of 1.67 about its top-left corner, and the pop-up close button gets a
		// scale of 2.
		if(GameUtil.memory == 2) {
			GameUtil.scale(UI_BG, UI_CURTAIN, mUiSprites);
			GameUtil.scale(UI_POPUP_BTN_UNLOCK_CASE, UI_POPUP_MISSION_PARTNER4, mUiSprites);
			GameUtil.scale(UI_POPUP_BTN_START, UI_POPUP_UNLOCK_CASE0_OX, mUiSprites);
			mUiSprites[UI_POPUP_UNLOCK_CASE1_OX].setScaleCenter(0, 0);
			mUiSprites[UI_POPUP_UNLOCK_CASE1_OX].setScale(1.67f);
			GameUtil.scale(UI_WORLD_POP_BG, UI_WORLD_POP10, mUiSprites);
			GameUtil.scale(UI_RESULT_ZHENGBAN_BG, UI_WORLD_POP_SHADE, mUiSprites);
			mUiSprites[UI_WORLD_POP_CLOSE].setScale(2);
		}
		
		setVisible(UI_BG, UI_MAP4, true);
		for(int i=0; i<5; ++i) {
			boolean isNew = SceneBase.mMapManager.isLockedMap(i);
			boolean isClear = false;
			if(!isNew) { isClear = isClearMainMission(i); }
			setVisible(UI_MAP0_PATH+i, isClear);
			setVisible(UI_MAP0_CLEAR + i, isClear);
			setVisible(UI_MAP0_LOCK+i, isNew);
		}
		setUIAll();
		
		appearUI();
	}	

	public void closeWorldMap() {
		SceneBase.playSoundIndex(3);
		closeUI();
	}	
	
	/**
	 * Back closes the map popup with its animation if one is open, and otherwise leaves the world
	 * map.
	 */
	protected void keyBack() {
		if(isState(UI_STATE_OPEN_MAP_POPUP)) {
			if(!isState(UI_STATE_CLOSE_MAP_POPUP)) { doCloseMapPopup(); }	// 関閉じボタンを押した直後は戻れない
		}else {
			closeWorldMap();
		}
	}	
	
	/**
	 * Callback for Popup buttons. Popup 4 is the hatch confirmation: it hatches when the ring
	 * count covers getHatchPrice and otherwise opens popup 5. Popup 5 starts an SMS purchase for
	 * the selected map's partner.
	 */
	protected void touchPopup() {
		if(Popup.isTouchAction(1)) {
			if(Popup.isPopup(4)) {
				Partner partner =SceneBase.mRunner.getPartner(mSelMap);
				int ring = SceneBase.mRunner.getRing();
				if(ring >= getHatchPrice(partner) ){
					doHatch();
				}else {
					Popup.openPopup(5, this);
				}
			}else if(Popup.isPopup(5)) {
				SmsInfo.message =1; 
				// Read back in doAction through SmsInfo.buyBridCode to decide which partner to
				// hatch once the purchase is reported.
				SmsInfo.tempSelectUnit = mSelMap;
				SmsInfo.initSms(4);
				GameUtil.setHandlerMessage(184549376, false);
			}
		}
	}
	
	protected void touchDown(float tx, float ty) {
	}
	
	/**
	 * While the egg is held, dragging outside the egg cancels the touch. The panel row is passed
	 * with the egg row because the egg sprite is a child of the panel.
	 */
	protected void touchMove(float tx, float ty) {
		if(mTouchDownUi == UI_POPUP_UNLOCK_CASE1_EGG) {
			if (!SpriteManager.contains(RSRCS, UI_POPUP_UNLOCK_CASE1_EGG, UI_POPUP_UNLOCK_CASE_BG, tx, ty)) {
				initTouchDatas();
			}
		}else {
			super.touchMove(tx, ty);
		}
	}
	
	/**
	 * mTouchDownUi was set from checkSpriteTouch on touch down. Sprites without a case here leave
	 * tAction at -1, and the final initTouchDatas call runs for every release.
	 */
	protected void touchUp(float tx, float ty) {
		int tAction = -1;
		boolean b = false;
		// The zhengban branch handles the whole touch list. The other branch reacts only to the
		// close button, map 0, the popup close and start buttons, the pay pop-up and the verify
		// panel, and it also updates SmsInfo.showBg, which setUIAll uses to show or hide the
		// shade.
		if(SmsInfo.zhengban){
			switch (mTouchDownUi) {
			case UI_BTN_CLOSE:
				closeWorldMap();
				break;
					
				case UI_BTN_STORE:
					tAction = TOUCH_ACTION_STORE;
					SceneBase.playSoundIndex(1);
					break;
					
				case UI_MAP0:
				case UI_MAP1:
				case UI_MAP2:
				case UI_MAP3:
				case UI_MAP4:
					// Turns the icon row into a map number, for example UI_MAP3 (7) - UI_MAP0 (4)
					// = 3.
					mSelMap = mTouchDownUi - UI_MAP0;
					tAction = checkSelMap();
					SceneBase.playSoundIndex(1);
					break;
					
				case UI_POPUP_BTN_CLOSE:
					doCloseMapPopup();
					break;
					
				// The start button begins the run when SmsInfo.isTryGame or SmsInfo.zhengban is
				// set. Otherwise it opens the verify panel instead.
				case UI_POPUP_BTN_START:
					
					if(SmsInfo.isTryGame){
						b = true;
					}else if(SmsInfo.zhengban){
						b = true;
					}
					
					if(b){
						tAction = TOUCH_ACTION_MAP;
						closeMapPopup();
						SceneBase.playSoundIndex(2);
					}else{
						SmsInfo.isOpenVerify = true;
						openVerify();
					}
					break;
					
				// With Main.sdk 0 the ticket purchase needs zhengban and otherwise shows popup 3.
				// Other sdk values always go straight to the SMS request.
				case UI_POPUP_BTN_TICKET:
					if(Main.sdk == 0){
						if(SmsInfo.zhengban){
							SmsInfo.initSms(3);
							GameUtil.setHandlerMessage(184549376, false);
						}else{
							Popup.openPopup(3, this);
						}
					}else{
						SmsInfo.initSms(3);
						GameUtil.setHandlerMessage(184549376, false);
					}
					break;
					
				case UI_POPUP_BTN_UNLOCK_CASE:
					doOpenUnLockCase(true);
					SceneBase.playSoundIndex(2);
					break;

				// Touching a hatched egg only plays the partner's sound, and only outside the
				// hatch-complete state. Touching an unhatched egg opens the hatch confirmation
				// showing the price with thousand separators.
				case UI_POPUP_UNLOCK_CASE1_EGG:
					if(Main.sdk == 0){
						if (SmsInfo.zhengban){
							Partner partner =SceneBase.mRunner.getPartner(mSelMap);
							if (partner.isCompleteHatch()){ 
								if(!isState(UI_STATE_HATCH_COMPLETE)) {
									SceneBase.playSoundIndex(7 + partner.getPartner()); 
								}
							}else {
								System.out.println("------------");
								Popup.openPopup(4, this, null, StringUtil.setThousandUnit(getHatchPrice(partner)));
								SceneBase.playSoundIndex(2);
							}	
						}else{
							Popup.openPopup(3, this);
						}
					}else{
						Partner partner =SceneBase.mRunner.getPartner(mSelMap);
						if (partner.isCompleteHatch()){ 
							if(!isState(UI_STATE_HATCH_COMPLETE)) {
								SceneBase.playSoundIndex(7 + partner.getPartner()); 
							}
						}else {
							Popup.openPopup(4, this, null, StringUtil.setThousandUnit(getHatchPrice(partner)));
							SceneBase.playSoundIndex(2);
						}	
					}
					break;
					
				// Even gift indices 0 to 6 request SMS type 1 for unit 6, and odd indices 1 to 7
				// request type 2. Any other index sends no initSms, but the handler message still
				// goes out and the pop-up still closes.
				case UI_WORLD_POP_BTN_PAY:
				    switch (GameUtil.MSG_GIFT_INDEX) {
				    case 0:
				    case 2:
				    case 4:
				    case 6:
						SmsInfo.tempSelectUnit = 6;
						SmsInfo.initSms(1);
						break;
				    case 1:
				    case 3:
				    case 5:
				    case 7:
						SmsInfo.initSms(2);
						break;
				    default:
						break;
				    }
				    GameUtil.setHandlerMessage(184549376, false);
					closePopUi();
					break;
				case UI_WORLD_POP_CLOSE:
					closePopUi();
					break;
				// These two rows exist only on the verify panel, which is only visible while it is
				// open.
				case UI_RESULT_ZHENGBAN_02:
					closeVerify();
					break;
				case UI_RESULT_ZHENGBAN_03:
					SmsInfo.initSms(0);
					GameUtil.setHandlerMessage(184549376, false);
					break;
			}
		}else{
			switch (mTouchDownUi) {
				case UI_BTN_CLOSE:
					closeWorldMap();
					break;

				  // Sets showBg to 1 so setUIAll hides the shade while the popup is in use.
				  case UI_MAP0:
					  SmsInfo.showBg = 1;
						mSelMap = mTouchDownUi - UI_MAP0;
						tAction = checkSelMap();
						SceneBase.playSoundIndex(1);
						break;
					  
				case UI_POPUP_BTN_CLOSE:
					SmsInfo.showBg = 0;
					doCloseMapPopup();
					break;

				case UI_POPUP_BTN_START:
					SmsInfo.showBg = 0;
					if(SmsInfo.isTryGame){
						b = true;
					}else if(SmsInfo.zhengban){
						b = true;
					}
					if(b){
						tAction = TOUCH_ACTION_MAP;
						closeMapPopup();
						SceneBase.playSoundIndex(2);
					}else{
						SmsInfo.isOpenVerify = true;
						openVerify();
					}
					break;

				case UI_WORLD_POP_BTN_PAY:
				
				    // Before the first counted purchase (oneCount below 1) a different SMS type
				    // (12) is requested instead of the gift-index choice.
				    if(SmsInfo.oneCount >= 1){
				    	switch (GameUtil.MSG_GIFT_INDEX) {
					    case 0:
					    case 2:
					    case 4:
					    case 6:
							SmsInfo.tempSelectUnit = 6;
							SmsInfo.initSms(1);
							break;
					    case 1:
					    case 3:
					    case 5:
					    case 7:
							SmsInfo.initSms(2);
							break;
					    default:
							break;
					    }
					    GameUtil.setHandlerMessage(184549376, false);
						closePopUi();
				    }else{
				    	SmsInfo.initSms(12);
						GameUtil.setHandlerMessage(184549376, false);
						closePopUi();
			
				    }
					break;
				case UI_WORLD_POP_CLOSE:
					SmsInfo.showBg = 0;
					closePopUi();
					break;
				case UI_RESULT_ZHENGBAN_02:
					SmsInfo.showBg = 1;
					closeVerify();
					break;
				case UI_RESULT_ZHENGBAN_03:
					SmsInfo.initSms(0);
					GameUtil.setHandlerMessage(184549376, false);
					break;
			}
		}
	
		// Passing the action lets the overridden initTouchDatas clear the ticket flag after a map
		// action.
		initTouchDatas(tAction);
	}
	
	/**
	 * Charges per missing hatch point: unit price × (100 - hatch). For example, hatch 40 with a
	 * unit price of 5 gives 5 × 60 = 300. A completed hatch costs 0.
	 */
	private int getHatchPrice(Partner partner) {
		int price = 0;
		if(!partner.isCompleteHatch()) {
			int rmHatch = 100 - partner.getHatch();
			price = Store.getPrice(0, partner.getPartner()) * rmHatch;
		}
		return price;
	}
	
	/**
	 * Does nothing while any popup is open or when the price is 0 (already hatched). On success
	 * the HATCH_COMPLETE state makes doPartner wait for BirdUI to finish the hatch animation.
	 */
	private void doHatch() {
		if(!Popup.isOpenPopup(this)) {
			Partner partner = SceneBase.mRunner.getPartner(mSelMap);
			int price = getHatchPrice(partner);
			if(price != 0 && checkPayRing(price)) {
				partner.doHatchCmplt();
				SceneBase.mRunner.addRing(-price);
				setVisible(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, false);
				setVisible(UI_POPUP_UNLOCK_CASE1_OX, true);
				setState(UI_STATE_HATCH_COMPLETE);
				BirdUI.initCmpltHatch();
				SceneBase.playSoundIndex(18);
			}
		}
	}
	
	/**
	 * Buys Store item 8 in the count Store gives for it, but only when no popup is open and the
	 * rings cover the price.
	 */
	private void doBuyTiceks() {
		if(!Popup.isOpenPopup(this)) {
			int price = Store.getItemPrice(8);
			if(checkPayRing(price)) {
				SceneBase.mRunner.addItem(8, Store.getItemCount(8));
				SceneBase.mRunner.addRing(-price);
			}
		}
	}
	
	/**
	 * A ring count equal to the price is enough to pay.
	 */
	public boolean checkPayRing(int price) {
		boolean isPay = false;
		if(SceneBase.mRunner.getRing() >= price) { isPay = true; }
		return isPay;
	}
	
	/**
	 * While the unlock-case panel is open, the egg area is tested first, so it takes priority over
	 * the buttons in TOUCH_UIS[1].
	 */
	protected int checkSpriteTouch(float tx, float ty) {
		if (isState(UI_STATE_OPEN_UNLOCK_CASE) && SpriteManager.contains(RSRCS, UI_POPUP_UNLOCK_CASE1_EGG, UI_POPUP_UNLOCK_CASE_BG, tx, ty)) {
			return UI_POPUP_UNLOCK_CASE1_EGG;
		}else {
			return checkSpriteTouch(isState(UI_STATE_OPEN_MAP_POPUP) ? TOUCH_UIS[1] : TOUCH_UIS[0], tx, ty);
		}
	}
	
	/**
	 * Clearing the ticket flag after a map action means the ticket applies to a single start.
	 */
	protected void initTouchDatas(int touchAction) {
		super.initTouchDatas(touchAction);
		if(touchAction == TOUCH_ACTION_MAP) {
			mIsUseTicket = false;
		}
	}
	
	private boolean isClearMainMission(int map) {
		return SceneBase.mMapManager.isClearAllMainMission(map);
	}
	
	/**
	 * A map whose main missions are all cleared starts at once without a popup. Otherwise the
	 * popup opens and the action stays TOUCH_ACTION_NONE.
	 */
	private int checkSelMap() {
		int tAction = TOUCH_ACTION_NONE;
		if(isClearMainMission(mSelMap)){
			tAction = TOUCH_ACTION_MAP;
			initTouchSprite();
		}else{		
			openMapPopup();
		}
		return tAction;
	}
	
	/**
	 * Resets SpriteAnimate before setMapPopup begins stepping POPUP_ANIMATE[0] on the next frame.
	 */
	private void openMapPopup() {
		setVisible(UI_CURTAIN, true);
		setState(UI_STATE_OPEN_MAP_POPUP);
		SpriteAnimate.initAnimate();
		
		initMapPopup();
		mSubScene.setVisible(true);
		SceneBase.showAddMob(53);
	}
	
	/**
	 * Shows only the selected map's title and icon, for example rows 37 and 42 when mSelMap is 3.
	 */
	private void initMapPopup() {
		setVisible(UI_POPUP_UNLOCK_CASE_BG, UI_POPUP_BTN_UNLOCK_CASE, false);
		setVisible(UI_POPUP_BG, UI_POPUP_BTN_CLOSE, true);
		setVisible(UI_POPUP_MAP0_TITLE, UI_POPUP_MAP4_ICON, false);
		setVisible(UI_POPUP_MAP0_TITLE + mSelMap, true);
		setVisible(UI_POPUP_MAP0_ICON + mSelMap, true);
		setLockStateMapPopup();
		setMapPopup();
	}
	
	/**
	 * Mission icons use tile 0 when cleared and tile 1 otherwise, and index ends one past the last
	 * cleared mission. Map states: unlocked shows the start button and that mission's text; locked
	 * with a ticket shows the start button and the second lock text; locked without a ticket shows
	 * the lock icon and the ticket button. The unlock-case button appears only for a locked map.
	 */
	private void setLockStateMapPopup() {
		setVisible(UI_POPUP_BTN_UNLOCK_CASE, false);
		setVisible(UI_POPUP_MAP_LOCK, UI_POPUP_BTN_TICKET, false);
		
		int count = MapManager.getCountMainMission(mSelMap);
		int index = 0;
		for(int i=0; i<count; ++i) {
			int tile = 0;
			if(!SceneBase.mMapManager.isClearMission(mSelMap, i)) {
				tile = 1;
			}else {
				index = i + 1;
			}
			setTileUi(UI_POPUP_MISSION0_ICON + i, tile, true);
		}
		
		String txt = TEXT_LOCK_MISSIONS[0];
		if(!SceneBase.mMapManager.isLockedMap(mSelMap)) {
			if(index<count){
				// The selector x is the next mission's icon x plus the selector's own x offset,
				// for example 186 + (-6) = 180 for index 2 in RSRCS_L. With every mission cleared,
				// index equals count and no selector is shown.
				SpriteManager.setSpritePosX(mUiSprites[UI_POPUP_MISSION_SEL], RSRCS[UI_POPUP_MISSION0_ICON + index][1] + RSRCS[UI_POPUP_MISSION_SEL][1]);
				setVisible(UI_POPUP_MISSION_SEL, true);
				setVisible(UI_POPUP_MISSION_PARTNER0 + mSelMap, true);
			}
			setVisible(UI_POPUP_BTN_START, true);
			txt = MapManager.getMainMissionText(mSelMap, index);
		}else{
			if(mIsUseTicket) {
				txt = TEXT_LOCK_MISSIONS[1];
				setVisible(UI_POPUP_BTN_START, true);
			}else {
				setVisible(UI_POPUP_MAP_LOCK, true);	
				setVisible(UI_POPUP_BTN_TICKET, true);
			}
			// Places the button one width left of its table x, so its right edge sits at that x.
			// slideUI then hides it as soon as it is asked to close.
			SpriteManager.setSpritePosX(mUiSprites[UI_POPUP_BTN_UNLOCK_CASE], RSRCS[UI_POPUP_BTN_UNLOCK_CASE][1] - mUiSprites[UI_POPUP_BTN_UNLOCK_CASE].getWidth());
			setVisible(UI_POPUP_BTN_UNLOCK_CASE, true);
		}
		
		setTxtSprites(mSubScene, UI_POPUP_MISSION_TEXT, SpriteManager.getBoundString(txt, RSRCS[UI_POPUP_MISSION_TEXT], 20), 20, Color.WHITE, RSRCS[UI_POPUP_MISSION_TEXT]);
		setVisible(UI_POPUP_MISSION_TEXT, true);
		setVisible(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, false);
	}
	
	/**
	 * Fills the two unlock conditions: the previous map's main missions, with its mark shown once
	 * they are all cleared, and hatching the partner, with its mark shown once hatched. The egg
	 * touch area appears only while the egg is unhatched.
	 */
	private void doOpenUnLockCase(boolean isAppear) {
		Partner partner = SceneBase.mRunner.getPartner(mSelMap);
		
		setVisible(UI_POPUP_UNLOCK_CASE0_OX, UI_POPUP_UNLOCK_CASE1_TEXT, false);
		setTxtSprites(mUiSprites[UI_POPUP_UNLOCK_CASE_BG], UI_POPUP_UNLOCK_CASE0_TEXT, MapManager.getMapName(mSelMap - 1) + TEXT_UNLOCK_CASES[0], 20, Color.WHITE, RSRCS[UI_POPUP_UNLOCK_CASE0_TEXT]);
		setVisible(UI_POPUP_UNLOCK_CASE0_TEXT, true);
		setVisible(UI_POPUP_UNLOCK_CASE1_OX, isClearMainMission(mSelMap));
		setTxtSprites(mUiSprites[UI_POPUP_UNLOCK_CASE_BG], UI_POPUP_UNLOCK_CASE1_TEXT, Partner.getName(mSelMap, 0) + TEXT_UNLOCK_CASES[1], 20, Color.WHITE, RSRCS[UI_POPUP_UNLOCK_CASE1_TEXT]);
		setVisible(UI_POPUP_UNLOCK_CASE1_TEXT, true);
		setVisible(UI_POPUP_UNLOCK_CASE0_OX, SceneBase.mMapManager.isClearAllPreMapMainMission(mSelMap));
		setVisible(UI_POPUP_UNLOCK_CASE1_OX, partner.isCompleteHatch());
		
		BirdUI.initUIAll();
		
		if(!partner.isCompleteHatch()) {
			setVisible(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, true);
		}
		
		// Starting one panel width left of its table x, slideUI moves the panel right by a fifth
		// of its width per frame, so it reaches its table x after five frames. With isAppear false
		// the panel is only refreshed and keeps its position.
		if(isAppear) {
			setState(UI_STATE_OPEN_UNLOCK_CASE);
			SpriteManager.setSpritePosX(mUiSprites[UI_POPUP_UNLOCK_CASE_BG], RSRCS[UI_POPUP_UNLOCK_CASE_BG][1] - mUiSprites[UI_POPUP_UNLOCK_CASE_BG].getWidth());
		}
		setVisible(UI_POPUP_UNLOCK_CASE_BG, true);
	}

	/**
	 * Only switches state. setMapPopup then slides out the panel and button, runs POPUP_ANIMATE[1]
	 * and finally calls closeMapPopup.
	 */
	private void doCloseMapPopup() {
		SceneBase.playSoundIndex(3);
		setState(UI_STATE_CLOSE_MAP_POPUP);
		SpriteAnimate.initAnimate();
	}	
	
	/**
	 * Returns to the plain open state, so checkSpriteTouch goes back to TOUCH_UIS[0].
	 */
	private void closeMapPopup() {
		setVisible(UI_CURTAIN, false);
		mSubScene.setVisible(false);
		setState(UI_STATE_OPEN);
	}
	
	private void useTicket() {
	}
	
	/**
	 * A ticket in use hides every lock marker, whatever each map's lock state is.
	 */
	private void setLockState() {
		for(int i=0; i<5; ++i) {
			setVisible(UI_MAP0_LOCK + i, !mIsUseTicket && SceneBase.mMapManager.isLockedMap(i));
		}
	}
	
	/**
	 * Called each frame. While the open state is still playing its appear step only the frame
	 * counter advances; after that the per-frame work below runs.
	 */
	public void doAction() {
		GameUtil.mOption.playMediaPlayer(2);
		if(isState(UI_STATE_OPEN) && !isAppear() && appearUI()) {
			++mFrame;
		}else {
			// buyBridCode 1 marks a partner purchase reported through SmsInfo. It completes that
			// partner's hatch with the same visuals as doHatch, and setting the code to 2 makes
			// this run once.
			if(SmsInfo.buyBridCode==1){
				SceneBase.mRunner.getPartner(SmsInfo.tempSelectUnit).doHatch(100) ;
							
				BirdUI.initCmpltHatch();
				setVisible(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, false);
				setVisible(UI_POPUP_UNLOCK_CASE1_OX, true);
				setState(UI_STATE_HATCH_COMPLETE);
				SceneBase.playSoundIndex(18);
				SmsInfo.buyBridCode = 2;
			}
			// On regaining focus the popup's lock state and the unlock panel are rebuilt without
			// re-sliding, so changes made elsewhere, such as a ticket purchase, show up.
			if(!mIsFocus) {
				if(isState(UI_STATE_OPEN_MAP_POPUP)) {
					setLockStateMapPopup();
					if(mUiSprites[UI_POPUP_UNLOCK_CASE_BG].isVisible()) { doOpenUnLockCase(false); }
				}
				mIsFocus = true;
			}

			setUIAll();
			super.doAction();
		}

	}	

	// 打开充值界面
	private void openPopUi(){
		// Called every frame from setUIAll, but it reveals the pop-up only when
		// GameUtil.MSG_FROM_RESULT is 1 or 2. It resets that value to 0, so the reveal happens
		// once per request. Value 1 shows rows 68, 69, 73 and 74, value 2 shows rows 67, 70, 72
		// and 75, and both hide the map icons and the corner buttons.
		boolean bl = false;
		
		if(GameUtil.MSG_FROM_RESULT != 0){
			// Picks one of two fixed texts: the first when Main.sdk is 2, zhengban is off and no
			// purchase has been counted yet.
			if(Main.sdk == 2 && !SmsInfo.zhengban && SmsInfo.oneCount < 1){
				setTxtSprites(mUiScene, UI_WORLD_POP_TXT, SpriteManager.getBoundString("\u9700\u53d1\u9001\u4e00\u6761\u77ed\u4fe1\uff0c0.1\u5143/\u6761    \u51710.1\u5143(\u4e0d\u542b\u901a\u8baf\u8d39)", RSRCS[UI_WORLD_POP_TXT], 10), 20, Color.BLACK, RSRCS[UI_WORLD_POP_TXT]);
			}else{
				setTxtSprites(mUiScene, UI_WORLD_POP_TXT, SpriteManager.getBoundString("\u9700\u53d1\u9001\u4e00\u6761\u77ed\u4fe1\uff0c2\u5143/\u6761    \u51712\u5143(\u4e0d\u542b\u901a\u8baf\u8d39)", RSRCS[UI_WORLD_POP_TXT], 10), 20, Color.BLACK, RSRCS[UI_WORLD_POP_TXT]);
			}
			setVisible(UI_WORLD_POP_TXT, true);
		}
		if(GameUtil.MSG_FROM_RESULT == 1){
			setVisible(UI_WORLD_POP02, true);
			setVisible(UI_WORLD_POP04, true);
			setVisible(UI_WORLD_POP08, true);
			setVisible(UI_WORLD_POP09, true);
			GameUtil.MSG_FROM_RESULT = 0;
			bl=true;
		}else  if(GameUtil.MSG_FROM_RESULT == 2){
			setVisible(UI_WORLD_POP01, true);
			setVisible(UI_WORLD_POP05, true);
			setVisible(UI_WORLD_POP07, true);
			setVisible(UI_WORLD_POP10, true);
			GameUtil.MSG_FROM_RESULT = 0; 
			bl=true;
		}
		
		if(bl){
			setVisible(UI_WORLD_POP_BG, true);
			setVisible(UI_WORLD_POP_BTN_PAY, true);
			setVisible(UI_WORLD_POP_CLOSE, true);
			setVisible(UI_WORLD_POP06, true);
			setVisible(UI_BTN_CLOSE, false);
			setVisible(UI_BTN_TICKET, false);
			setVisible(UI_BTN_STORE, false);
			setVisible(UI_MAP0, false);
			setVisible(UI_MAP1, false);
			setVisible(UI_MAP2, false);
			setVisible(UI_MAP3, false);
			setVisible(UI_MAP4, false);
			
		}
		setTouchTile(UI_WORLD_POP_BTN_PAY);
	}
	
	// 关闭充值界面
	private void closePopUi(){
		// Hides every pop-up row from UI_WORLD_POP_BG to UI_WORLD_POP_CLOSE plus the text row, and
		// restores the buttons and map icons that openPopUi hid.
		for(int i = UI_WORLD_POP_BG; i <= UI_WORLD_POP_CLOSE; i++){
			setVisible(i, false);
		}
		setVisible(UI_WORLD_POP_TXT, false);
		setVisible(UI_BTN_CLOSE, true);
		setVisible(UI_BTN_TICKET, true);
		setVisible(UI_BTN_STORE, true);
		setVisible(UI_MAP0, true);
		setVisible(UI_MAP1, true);
		setVisible(UI_MAP2, true);
		setVisible(UI_MAP3, true);
		setVisible(UI_MAP4, true);
	}
	
	/**
	 * Per-frame refresh of the shade, touch tiles, lock markers, clouds, popup animation, pay
	 * pop-up and verify panel.
	 */
	private void setUIAll() {
		if(!SmsInfo.zhengban){
			if(SmsInfo.showBg==0){
				setVisible(UI_WORLD_POP_SHADE, true);
			}else{
				setVisible(UI_WORLD_POP_SHADE, false);
			}
		}
		
		setTouchTile(UI_BTN_CLOSE);
		setTouchTile(UI_BTN_TICKET);
		setTouchTile(UI_BTN_STORE);
		setLockState();
		setTouchUiNoTile(UI_MAP0);
		setTouchUiNoTile(UI_MAP1);
		setTouchUiNoTile(UI_MAP2);
		setTouchUiNoTile(UI_MAP3);
		setTouchUiNoTile(UI_MAP4);
		
		// A hidden cloud is placed at a random x from 100 to 700 and then shown. A visible cloud
		// moves by its speed each frame, and once its right edge passes x 0 it reappears at 800 to
		// 900 with a new y and speed.
		for(int i=UI_CLOUD0; i<=UI_CLOUD4; ++i) {
			if(!mUiSprites[i].isVisible()) {
				setCloud(GameUtil.getRandom(100.0f, 700.0f), i);
				setVisible(i, true);
			}else {
				if(SpriteManager.getSpriteRight(mUiSprites[i])<0) {
					setCloud(800 + GameUtil.getRandom(0.0f, 100.0f), i);
				}else {
					SpriteManager.moveSprite(mUiSprites[i], mCloudSpeeds[i-UI_CLOUD0], 0);
				}
			}
		}

		setMapPopup();
		
		// With Main.sdk 0 the pay pop-up is checked only when zhengban is set; every other sdk
		// value checks it every frame.
		if(Main.sdk == 0){
			if(SmsInfo.zhengban){
				openPopUi();
			}
		}else{
			openPopUi();
		}
		
		// The verify panel's two animations are stepped only while SmsInfo.isOpenVerify is set by
		// the start button.
		if(SmsInfo.isOpenVerify){
			setTouchTile(UI_RESULT_ZHENGBAN_03);
			showZhengBan(mFrame);
			showGift(mFrame);
		}
		
	}
	/**
	 * Sets row 87 (UI_RESULT_ZHENGBAN_09) to tile frame % 8, for example tile 5 at frame 13. Each
	 * call sleeps the calling thread for 50 ms.
	 */
	private void showZhengBan(int frame){
		switch(frame % 8){
			case 0:
				SpriteManager.setTileIndex(mUiSprites[87], 0);
				SystemClock.sleep(50);
				break;
			
			case 1:
				SpriteManager.setTileIndex(mUiSprites[87], 1);
				SystemClock.sleep(50);
				break;
				
			case 2:
				SpriteManager.setTileIndex(mUiSprites[87], 2);
				SystemClock.sleep(50);
				break;
				
			case 3:		
				SpriteManager.setTileIndex(mUiSprites[87], 3);
				SystemClock.sleep(50);
				break;
				
			case 4:			
				SpriteManager.setTileIndex(mUiSprites[87], 4);
				SystemClock.sleep(50);
				break;
				
			case 5:
				SpriteManager.setTileIndex(mUiSprites[87], 5);
				SystemClock.sleep(50);
				break;
				
			case 6:
				SpriteManager.setTileIndex(mUiSprites[87], 6);
				SystemClock.sleep(50);
				break;
				
			case 7:
				SpriteManager.setTileIndex(mUiSprites[87], 7);
				SystemClock.sleep(50);
				break;
		}		
	}
	/**
	 * Sets UI_RESULT_ZHENGBAN_05 to tile frame % 5, for example tile 3 at frame 13. Together with
	 * showZhengBan this adds 100 ms of sleep per frame while the verify panel is open.
	 */
	private void showGift(int frame){
		switch(frame % 5){
			case 0:
				SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_05], 0);
				SystemClock.sleep(50);
				break;
			
			case 1:
				SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_05], 1);
				SystemClock.sleep(50);
				break;
				
			case 2:
				SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_05], 2);
				SystemClock.sleep(50);
				break;
				
			case 3:		
				SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_05], 3);
				SystemClock.sleep(50);
				break;
				
			case 4:			
				SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_05], 4);
				SystemClock.sleep(50);
				break;
		}		
	}
	
	/**
	 * Returns -1 until a map icon has been touched.
	 */
	public int getSelMap() { return mSelMap; }
	
	/**
	 * Runs only while the popup state holds. In the unlock-case state the panel slides in and the
	 * partner is animated; in the closing state panels slide out before the close animation;
	 * otherwise the open animation runs, and once it ends a visible unlock button opens the panel
	 * at once.
	 */
	private void setMapPopup() {
		if(isState(UI_STATE_OPEN_MAP_POPUP)) {
			if(isState(UI_STATE_OPEN_UNLOCK_CASE)) {
				slideUI(UI_POPUP_UNLOCK_CASE_BG, true);
				slideUI(UI_POPUP_BTN_UNLOCK_CASE, false);
				doPartner(SceneBase.mRunner, mSelMap);
			}else if(isState(UI_STATE_CLOSE_MAP_POPUP)) {
				// The && short-circuit orders the steps: the button slides out first, the panel
				// only after the button is done, and the sub-scene animation only after both. When
				// that animation returns false the popup closes.
				if(!slideUI(UI_POPUP_BTN_UNLOCK_CASE, false) && !slideUI(UI_POPUP_UNLOCK_CASE_BG, false)) {
					setVisible(UI_POPUP_BTN_UNLOCK_CASE, false);
					if(!SpriteAnimate.animate(mSubScene, POPUP_ANIMATE[1])) { closeMapPopup(); }
				}
			}else {
				if(!SpriteAnimate.animate(mSubScene, POPUP_ANIMATE[0])) {
					if(mUiSprites[UI_POPUP_BTN_UNLOCK_CASE].isVisible()) { doOpenUnLockCase(true); }
				}
			}
			
			setTouchTile(UI_POPUP_BTN_CLOSE);
			setTouchTile(UI_POPUP_BTN_START);
			setTouchTile(UI_POPUP_BTN_TICKET);
			setTouchTile(UI_POPUP_BTN_UNLOCK_CASE);
			
			
		}
	}
	
	/**
	 * Opening moves the sprite right by a fifth of its width until its x reaches the table x.
	 * Closing moves it left until its right edge is at or left of the table x, then hides it.
	 * Returns true only on frames where it moved, and false for a hidden sprite.
	 */
	private boolean slideUI(int ui, boolean isOpen) {
		boolean isChange = false;
		if(mUiSprites[ui].isVisible()) {
			float dx = 0;
			if(isOpen) {
				if(mUiSprites[ui].getX() < RSRCS[ui][1]) {
					dx = mUiSprites[ui].getWidth() / 5.0f;
				}
			}else {
				if(SpriteManager.getSpriteRight(mUiSprites[ui]) > RSRCS[ui][1]) {
					dx = -( mUiSprites[ui].getWidth() / 5.0f );
				}else {
					setVisible(ui, false);
				}
			}
		
			if(dx != 0) {
				isChange = true;
				SpriteManager.moveSprite(mUiSprites[ui], dx, 0);
			}
		}
		return isChange;
	}
	
	/**
	 * The BirdUI sprites are attached to the panel once, at the egg touch sprite's child index,
	 * which sets their drawing depth among the panel's children.
	 */
	private void doPartner(Runner runner, int map) {
		if(!BirdUI.isAttached(mUiSprites[UI_POPUP_UNLOCK_CASE_BG])) { BirdUI.attatchSprites(mUiSprites[UI_POPUP_UNLOCK_CASE_BG], mUiSprites[UI_POPUP_UNLOCK_CASE_BG].getChildIndex(mUiSprites[UI_POPUP_UNLOCK_CASE1_EGG_TOUCH]), BIRD_POSITIONS); };
		Partner partner = runner.getPartner(map);
		if(!partner.isCompleteHatch()) {
			BirdUI.doPartnerEgg(partner, mFrame);
			// Registers the egg touch area so a touch on it counts as UI_POPUP_UNLOCK_CASE1_EGG.
			setTouchUiNoTile(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, UI_POPUP_UNLOCK_CASE1_EGG);
		}else {
			// After a hatch, the state stays at HATCH_COMPLETE until BirdUI.applyCmpltHatch
			// reports the animation done. The state then returns to the unlock-case state and the
			// popup contents are rebuilt for the hatched partner.
			if(isState(UI_STATE_HATCH_COMPLETE)) {
				if(BirdUI.applyCmpltHatch(partner)) { 
					setState(UI_STATE_OPEN_UNLOCK_CASE);
					setLockStateMapPopup();
					doOpenUnLockCase(false);
				}
			}else {
				BirdUI.doPartnerBird(partner, mFrame, true);
			}
		}
	}
	
	/**
	 * The y is random from 0 to 380 and the speed is stored negative, from -0.5 to -2.0 per frame,
	 * so every cloud moves left.
	 */
	private void setCloud(float x, int ui) {
		mUiSprites[ui].setPosition(x, GameUtil.getRandom(0.0f, 380.0f));
		mCloudSpeeds[ui - UI_CLOUD0] = -GameUtil.getRandom(0.5f, 2.0f);
	}
	
}
