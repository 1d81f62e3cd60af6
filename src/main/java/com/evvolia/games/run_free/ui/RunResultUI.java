/*
 * Runs the end-of-run result panel as a per-frame state machine: it slides the panel in, counts
 * mission, score and distance bonus rings into a running total while animating check marks, then
 * makes the rank, retry and world-map buttons touchable. Each frame doAction calls setUIAll, which
 * draws either the STATE_ZHENGBAN overlay or the normal panel and returns the next state, and
 * doActionResult applies that state through setState. On the first mission-ring frame,
 * setVisibleBase pushes this run's score and distance into the runner's highs, GameUtil.RANK_DATA
 * and the three-row GameUtil.simpleRankDatas table. touchUp maps the released sprite to an action,
 * and the ring counters and number sprites are static, so every instance shares them.
 */
package com.evvolia.games.run_free.ui;

import android.os.SystemClock;

import com.evvolia.games.run_free.gamedatas.Mission;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.pay.SmsInfo;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class RunResultUI extends UI {

	/**
	 * Indexes into RSRCS and mUiSprites; the indexes that respond to touch are the ones listed in
	 * TOUCH_UIS.
	 */
	public static final int UI_RESULT_BG = 0;
	public static final int UI_RESULT_SCORE_CHECK = 1;
	public static final int UI_RESULT_DST_CHECK = 2;
	public static final int UI_RESULT_HIGH_SCORE_NEW = 3;
	public static final int UI_RESULT_HIGH_DST_NEW = 4;
	public static final int UI_RESULT_BTN_RANK = 5;
	public static final int UI_RESULT_BTN_RANK_DN = 6;
	public static final int UI_RESULT_RING_PLUS = 7;
	public static final int UI_RESULT_RING_TXT = 8;
	public static final int UI_RESULT_BTN_RETRY = 9;
	public static final int UI_RESULT_BTN_WORLDMAP = 10;
	
	/**
	 * Indexes 11 through 20 form the STATE_ZHENGBAN overlay, and setUIAll shows or hides that
	 * whole range in one call.
	 */
	public static final int UI_RESULT_ZHENGBAN_BG = 11;
	public static final int UI_RESULT_ZHENGBAN_01 = 12;
	public static final int UI_RESULT_ZHENGBAN_02 = 13;
	public static final int UI_RESULT_ZHENGBAN_03 = 14;
	public static final int UI_RESULT_ZHENGBAN_04 = 15;
	public static final int UI_RESULT_ZHENGBAN_05 = 16;
	public static final int UI_RESULT_ZHENGBAN_06 = 17;
	public static final int UI_RESULT_ZHENGBAN_07 = 18;
	public static final int UI_RESULT_ZHENGBAN_08 = 19;
	public static final int UI_RESULT_ZHENGBAN_09 = 20;
	
	/**
	 * The popup shown after a new distance record; openMSG and closeMSG loop from UI_MSG_POP_BG to
	 * UI_MSG_POP_CANCLE, so these four indexes must stay contiguous.
	 */
	public static final int UI_MSG_POP_BG = 21;
	public static final int UI_MSG_POP_TXT = 22;
	public static final int UI_MSG_POP_OK = 23;
	public static final int UI_MSG_POP_CANCLE = 24;
	
	/**
	 * Indexes into RSRC_NUMS and mUiNumSprites, a numbering separate from the sprite indexes
	 * above.
	 */
	public static final int UI_RESULT_NUM_HIGH_SCORE = 0;
	public static final int UI_RESULT_NUM_HIGH_DST = 1;
	public static final int UI_RESULT_NUM_SCORE = 2;
	public static final int UI_RESULT_NUM_DST = 3;
	public static final int UI_RESULT_NUM_RANK_SCORE = 4;
	public static final int UI_RESULT_NUM_RANK_DST = 5;
	public static final int UI_RESULT_NUM_RING = 6;
	
	/**
	 * State values rise along the flow, so checkTouch's mState > UI_STATE_APPEAR and setUIAll's
	 * mState >= UI_STATE_RING_MISSION both mean the slide-in has finished.
	 */
	public static final int UI_STATE_APPEAR = 2;
	public static final int UI_STATE_RING_MISSION = 4;
	public static final int UI_STATE_RING_SCORE = 8;
	public static final int UI_STATE_RING_DST = 16;
	public static final int UI_STATE_RESULT = 32;
	
	/**
	 * FRAME_APPEAR is the slide-in length in frames; a ring state waits until at least FRAME_CHECK
	 * frames have passed before moving on, even when no bonus is left.
	 */
	public static final int FRAME_APPEAR = 10;
	public static final int FRAME_CHECK = 20;
	
	/**
	 * Each row is resource id, x, y, width and height, plus an optional sixth value handed to the
	 * sprite code; row 12 comes from getTitleL, and row 22 has resource id 0 because openMSG fills
	 * it with text.
	 */
	public static final int[][] RSRCS_L = {
		{R.drawable.ui_result_bg, 72, 130, 657, 351},
		{R.drawable.ui_result_check, 655, 218, 150, 56, 117440771},
		{R.drawable.ui_result_check, 655, 253, 150, 56, 117440771},
		{R.drawable.ui_result_newrec, 90, 220, 328, 38, 118096132},
		{R.drawable.ui_result_newrec, 90, 260, 328, 38, 118096132},
		{R.raw.ui_result_btn_rank, 102, 309, 597, 40},
		{R.drawable.ui_result_btn_rank_down, 520, 320, 34, 18, 101318914},
		{R.drawable.ui_result_ring_plus, 295, 362, 20, 19},
		{R.drawable.ui_result_ring_txt, 506, 357, 31, 33},
		{R.drawable.ui_result_btn_retry, 527, 400, 358, 57, 33554690},
		{R.drawable.ui_result_btn_worldmap, 340, 400, 358, 57, 33554690},
		{R.drawable.ui_world_pop_bg, 0, 0, 800, 480},
		getTitleL(),
		{R.drawable.ui_worldmap_popup_close, 704, 13, 162, 81, 33554690},
		{R.drawable.ui_world_pop_btn_pay, 203, 389, 182, 121, 33554945},
		{R.drawable.ui_zhengban_pop00, 396, 339, 49, 49},
		{R.drawable.ui_zhengban_pop01, 65, 198, 480, 670, 33555713},
		{R.drawable.ui_zhengban_pop02, 82, 133, 459, 56},
		{R.drawable.ui_zhengban_pop03, 202, 10, 458, 116},
		{R.drawable.ui_zhengban_pop04, 88, 351, 427, 32},
		{R.drawable.ui_zhengban_pop05, 184, 359, 242, 984, 33556481},
		{R.drawable.ui_popup_bg, 164, 78, 473, 323},
		{0, 205, 180, 390, 170, 1},
		{R.drawable.ui_popup_btn_yes, 209, 296, 320, 68, 33554690},
		{R.drawable.ui_popup_btn_no, 431, 296, 320, 68, 33554690}
	};

/**
 * Same rows in the same order as RSRCS_L but with raw resources; the title row comes from
 * getTitle, and the UI_RESULT_ZHENGBAN_03 row uses y 0 instead of 10.
 */
public static final int[][] RSRCS_H = {
	{R.raw.ui_result_bg, 72, 130, 657, 351},
	{R.raw.ui_result_check, 655, 218, 150, 56, 117440771},
	{R.raw.ui_result_check, 655, 253, 150, 56, 117440771},
	{R.raw.ui_result_newrec, 90, 220, 328, 38, 118096132},
	{R.raw.ui_result_newrec, 90, 260, 328, 38, 118096132},
	{R.raw.ui_result_btn_rank, 102, 309, 597, 40},
	{R.raw.ui_result_btn_rank_down, 520, 320, 34, 18, 101318914},
	{R.raw.ui_result_ring_plus, 295, 362, 20, 19},
	{R.raw.ui_result_ring_txt, 506, 357, 31, 33},
	{R.raw.ui_result_btn_retry, 527, 400, 358, 57, 33554690},
	{R.raw.ui_result_btn_worldmap, 340, 400, 358, 57, 33554690},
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
	{R.raw.ui_popup_bg, 164, 78, 473, 323},
	{0, 205, 180, 390, 170, 1},
	{R.raw.ui_popup_btn_yes, 209, 296, 320, 68, 33554690},
	{R.raw.ui_popup_btn_no, 431, 296, 320, 68, 33554690}
};
	
	/**
	 * Chosen once at class initialisation, where a GameUtil.memory of 2 picks the drawable table;
	 * deal rewrites rows of whichever table was chosen, in place.
	 */
	public static final int[][] RSRCS = (GameUtil.memory == 2) ? RSRCS_L : RSRCS_H;
	
	public static final int STATE_ZHENGBAN_NONE = 0;
	public static final int STATE_ZHENGBAN_OPEN = 1;
	public static final int STATE_ZHENGBAN_CLOSE = 2;
	/**
	 * Static and shared: touchUp sets it to OPEN, NONE or CLOSE, setVisible forces CLOSE when
	 * SmsInfo.isPopUi is set, and setUIAll reads it every frame to choose between the overlay and
	 * the normal panel.
	 */
	public static int  STATE_ZHENGBAN = STATE_ZHENGBAN_NONE;
	
	/**
	 * Digit strips for the result numbers, using the same row layout; createSprites turns them
	 * into mUiNumSprites.
	 */
	public static final int[][] RSRC_NUMS = {
		{R.raw.ui_result_num_score, 170, 233, 150, 19, 50331914},
		{R.raw.ui_result_num_dst, 170, 273, 150, 19, 50331914},
		{R.raw.ui_result_num_score, 485, 233, 150, 19, 50331914},
		{R.raw.ui_result_num_dst, 485, 273, 150, 19, 50331914},
		{R.raw.ui_result_num_rank, 330, 319, 150, 19, 50331914},
		{R.raw.ui_result_num_rank, 526, 319, 150, 19, 50331914},
		{R.raw.ui_result_num_ring, 283, 360, 230, 28, 50331914},
	};

	/**
	 * The sprites checkSpriteTouch hit-tests: rank button, retry, world map, ZHENGBAN_02,
	 * ZHENGBAN_03, and the popup yes and no buttons.
	 */
	public static final int[] TOUCH_UIS = {5, 9, 10, 13, 14, 23, 24};
	
	/**
	 * Position for the single bird sprite group that setUIAll attaches through BirdUI.
	 */
	public  static int[][] BIRD_POSITIONS = {
		{136, 337}
	};
	
	/**
	 * Codes passed to initTouchDatas; TOUCH_ACTION_RESULT marks a tap that skips the ring
	 * count-up.
	 */
	public static final int TOUCH_ACTION_NONE = 0;
	public static final int TOUCH_ACTION_RANK = 1;
	public static final int TOUCH_ACTION_RETRY = 2;
	public static final int TOUCH_ACTION_MAIN = 3;
	public static final int TOUCH_ACTION_WORLDMAP = 4;
	public static final int TOUCH_ACTION_RESULT = 8;
	public static final int TOUCH_ACTION_STORE = 16;
	
	/**
	 * Set by setVisibleBase when this run's distance beats the stored high distance. While it is
	 * true, setUIAll reopens the popup every frame and the retry and world-map cases do nothing,
	 * until OK or Cancel clears it.
	 */
	private boolean isNewRecord = false ;
	/**
	 * Makes the mission check and bird attachment in setUIAll run once per openResult, which sets
	 * it back to true.
	 */
	private boolean isShowSuccess = true;
	
	/**
	 * Chosen by doApparePop; dealResult maps an even value to MSG_FROM_RESULT 2 and an odd value
	 * to 1.
	 */
	private int giftIndex = 1;
	private int tempRing = 0;
	
	/**
	 * Builds the overlay title row for RSRCS_L: an sdk of 0 or 1 uses the _lt drawable and any
	 * other value uses the plain one, always at 0,0 with size 189x143.
	 */
	public static final int[] getTitleL() {
		int[] title;
		if (Main.sdk == 0) {
			title=new int[] {
				R.drawable.ui_world_pop_06_lt, 0, 0, 189, 143
			};
		}else if (Main.sdk == 1) {
			title=new int[] {
				R.drawable.ui_world_pop_06_lt, 0, 0, 189, 143
			};
		}else {
			title=new int[] {
				R.drawable.ui_world_pop_06, 0, 0, 189, 143
			};
		}
		return title;
	}
	/**
	 * Raw-resource counterpart of getTitleL, making the same sdk choice.
	 */
	public static final int[] getTitle() {
		int[] title;
		if (Main.sdk == 0) {
			title=new int[] {
				R.raw.ui_world_pop_06_lt, 0, 0, 189, 143
			};
		}else if (Main.sdk == 1) {
			title=new int[] {
				R.raw.ui_world_pop_06_lt, 0, 0, 189, 143
			};
		}else {
			title=new int[] {
				R.raw.ui_world_pop_06, 0, 0, 189, 143
			};
		}
		return title;
	}
	public void createTextures() {
		super.createTextures(RSRCS);
	}

	/**
	 * After GameUtil.deal, divides the width and height of row 5 (rank button) and row 22 (popup
	 * text box) by 0.6. For example, a width of 597 that reaches this step becomes 995, and a
	 * height of 40 becomes 66 after the int cast; because the table is static, each call scales
	 * these rows again.
	 */
	public static void deal() {
		GameUtil.deal(RSRCS);
		RSRCS[5][3]=(int) (RSRCS[5][3]/0.6F);
		RSRCS[5][4]=(int) (RSRCS[5][4]/0.6F);
		RSRCS[22][3]=(int) (RSRCS[22][3]/0.6F);
		RSRCS[22][4]=(int) (RSRCS[22][4]/0.6F);
	}
	/**
	 * Applies GameUtil.dealWH to both the sprite table and the digit table.
	 */
	public static void dealWH() {
		GameUtil.dealWH(RSRCS);
		GameUtil.dealWH(RSRC_NUMS);
	}
	
	/**
	 * mUiNumSprites is built here and indexed by setUIAll, closeMSG and setInVisibleAll, so this
	 * must run before any of them.
	 */
	@Override
	public void createSprites() {
		super.createSprites(RSRCS);
		mUiNumSprites = SpriteManager.createNumSprites(mUiScene, RSRC_NUMS);
		createTouchSprite();
	}

	@Override
	public void clearSprites() {
		// After this, mUiNumSprites is null, and setInVisibleAll, openMSG or the overlay branch of
		// setUIAll would throw NullPointerException until createSprites runs again.
		super.clearSprites();
		SpriteManager.clearShapes(mUiNumSprites);
		mUiNumSprites = null;
	}

	@Override
	public boolean setState(final int nextState) {
		return super.setState(nextState);
	}
	
	public void openResult() {
		// Resets three SmsInfo flags and the runner's data, then re-arms isShowSuccess so the next
		// setUIAll runs the mission check again before the panel reopens in UI_STATE_APPEAR.
		SmsInfo.isPopSms=false;
		SmsInfo.isEnterCharge=false;
		SmsInfo.isLive=false;
		
		SceneBase.mRunner.clearDatas();
		isShowSuccess = true;
		SpriteManager.stopAnimate();
		super.openUI(UI_STATE_APPEAR);
	}

	@Override
	public void initDatas() {
		super.initDatas();
		// These two fields are static, so resetting them here affects every instance.
		mTotalRing = 0;
		mIsRank = false;
	}
	
	public void initDatas(int state) {
		// The state is set before the data reset runs.
		setState(state);
		initDatas();
	}

	@Override
	protected void setVisible() {
		
		// In the GameUtil.memory 2 layout, GameUtil.scale is applied to sprite ranges 0 to 21 and
		// 23 to 24, which leaves out 22, the popup text sprite.
		if(GameUtil.memory == 2){
			GameUtil.scale(0, 21, mUiSprites);
			GameUtil.scale(23, 24, mUiSprites);
		}
		
		if (SmsInfo.isPopUi) {
			STATE_ZHENGBAN = STATE_ZHENGBAN_CLOSE;
		}
		
		// Only the exact text "100/100" clears isTryGame; any other progress text leaves it
		// unchanged.
		if ("100/100".equals(SceneBase.mRunner.getMissionProgress())) {
			SmsInfo.isTryGame = false;
		}
		
		// The state setUIAll returns is discarded here; states advance only through
		// doActionResult.
		setUIAll();
		doApparePop();
	}
	
	/**
	 * Sets giftIndex and publishes it. If any odd item (1, 3, 5, 7) has count 0, the index becomes
	 * 1. Otherwise it becomes the first even item with count 0, or an even item picked by mFrame %
	 * 4. giftIndex is recomputed on each call.
	 */
	private void doApparePop() {
		int[] gift01 = new int[]{1,3,5,7};
		int[] gift02 = new int[]{0,2,4,6};
		// -1 means no odd item was empty. gift02 holds only even values, so giftIndex can equal 1
		// only if the first loop set it.
		giftIndex = -1;
		
		for (int i = 0; i < gift01.length; i++) {
			int num = SceneBase.mRunner.getItemCnt(gift01[i]);
			if(num == 0){
				giftIndex = 1;
				break;
			}
		}
		
		if(giftIndex != 1){
			boolean isRand = true;
			
			for (int i = 0; i < gift02.length; i++) {
				int num = SceneBase.mRunner.getItemCnt(gift02[i]);
				if(num == 0){
					giftIndex = gift02[i];
					isRand = false;
					break;
				}
			}
			
			// Example: every item count is nonzero and mFrame is 13, so 13 % 4 = 1 and giftIndex =
			// gift02[1] = 2.
			if(isRand){
				giftIndex = gift02[mFrame % 4];
			}
		}
		// Published as GameUtil.MSG_GIFT_INDEX, while dealResult later reads this instance's
		// field.
		GameUtil.MSG_GIFT_INDEX = giftIndex;
	}

	/**
	 * Closes through the base class, resets the ring data, hides every sprite and digit, and hides
	 * all MissionUI views.
	 */
	public void closeResult() {
		super.closeUI();
		initDatas();
		setInVisibleAll();
		MissionUI.visibleMissionAll(false);
	}
	
	@Override
	public boolean checkTouch(TouchEvent pTouchEvent) {
		boolean isTouch = false;
		// After the slide-in and before the result state, a release anywhere counts as a skip: it
		// records TOUCH_ACTION_RESULT, which the ring states read through isTouchAction before
		// jumping to setResult. Down events, and every event during the appear or result state, go
		// to the base class hit-testing.
		if (!isTouchResult() && pTouchEvent.isActionUp() && mState > UI_STATE_APPEAR) {
			isTouch = true;
			initTouchDatas(TOUCH_ACTION_RESULT);
		}
		else {
			isTouch = super.checkTouch(pTouchEvent);
		}
		return isTouch;
	}
	
	@Override
	protected void touchPopup() {
		
	}
	
	@Override
	protected void touchDown(float pMotionX, float pMotionY) {
	}

	@Override
	protected void touchUp(float pMotionX, float pMotionY) {
		// mTouchDownUi is the sprite hit on touch down; action stays TOUCH_ACTION_NONE for cases
		// that only open a popup or post a handler message.
		int action = TOUCH_ACTION_NONE;
		switch (mTouchDownUi) {
		case RunResultUI.UI_RESULT_BTN_RANK:
			GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_OPEN_RANK, false);
			break;
		case RunResultUI.UI_RESULT_BTN_RETRY:
			if (!isNewRecord) {
				// At "100/100" progress without SmsInfo.zhengban, retry opens the overlay instead;
				// otherwise it clears the overlay state, closes the result and plays sound 2.
				if("100/100".equals(SceneBase.mRunner.getMissionProgress()) && !SmsInfo.zhengban) {
					STATE_ZHENGBAN = STATE_ZHENGBAN_OPEN;
				}else {
					STATE_ZHENGBAN = STATE_ZHENGBAN_NONE;
					action = TOUCH_ACTION_RETRY;
					closeResult();
					SceneBase.playSoundIndex(2);
				}
			}
			break;
		case RunResultUI.UI_RESULT_BTN_WORLDMAP:
			if (!isNewRecord) {
				// With SmsInfo.zhengban set, or on an sdk other than 2, the gift is applied
				// through dealResult. On sdk 2, an SmsInfo.oneCount below 1 forces MSG_FROM_RESULT
				// to 1. In every case the action is TOUCH_ACTION_WORLDMAP.
				if (SmsInfo.zhengban) {
					dealResult(giftIndex);
				}else {
					SmsInfo.showBg = 1;
					if (Main.sdk == 2) {
						if(SmsInfo.oneCount >= 1){
							dealResult(giftIndex);
						}else {
							GameUtil.MSG_FROM_RESULT = 1;
						}
					}else{
						dealResult(giftIndex);
					}
				}
				action = TOUCH_ACTION_WORLDMAP;
				SceneBase.playSoundIndex(2);
			}
			break;
		case RunResultUI.UI_RESULT_ZHENGBAN_02:
			// Closing the overlay reopens the panel in UI_STATE_APPEAR, so the slide-in plays
			// again.
			STATE_ZHENGBAN = STATE_ZHENGBAN_CLOSE;
			
			super.openUI(UI_STATE_APPEAR);
			break;
		case RunResultUI.UI_RESULT_ZHENGBAN_03:
			SmsInfo.initSms(0);
			// SmsInfo is reset with 0 before the handler message with this fixed code is posted.
			GameUtil.setHandlerMessage(184549376, false);
			break;
			
		case RunResultUI.UI_MSG_POP_OK:
			// Clearing isNewRecord stops setUIAll from reopening the popup; unlike Cancel, this
			// path does not call closeMSG before opening the ranking.
			isNewRecord = false;
			
			GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_OPEN_RANK, false);
			break;
		case RunResultUI.UI_MSG_POP_CANCLE:
			
			closeMSG();
			isNewRecord = false;
			
			break;
		}
		
		// Runs on every release, including releases that map to no action, so the touch data
		// always records the current action.
		initTouchDatas(action);
	}
	
	/**
	 * Maps even values 0 to 6 to MSG_FROM_RESULT 2 and odd values 1 to 7 to 1; any other value,
	 * such as -1, leaves it unchanged.
	 */
	private void dealResult(int giftIndex) {
		switch (giftIndex) {
		case 0:
		case 2:
		case 4:
		case 6:
			GameUtil.MSG_FROM_RESULT = 2;
			break;
		case 1:
		case 3:
		case 5:
		case 7:
			GameUtil.MSG_FROM_RESULT = 1;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides the popup and restores the rank button and mission views. It then rewrites five digit
	 * groups from values setVisibleBase has already stored: the runner's highs, the run's score
	 * and distance, and the ring total.
	 */
	private void closeMSG() {
		for (int i = UI_MSG_POP_BG; i <= UI_MSG_POP_CANCLE; i++) {
			setVisible(i, false);
		}
		setVisible(UI_RESULT_BTN_RANK, true);
		MissionUI.visibleMissionResult(true);
		MissionUI.visibleMission(true);
		
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_HIGH_SCORE], SceneBase.mRunner.getHighScore(), 2);
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_HIGH_DST], SceneBase.mRunner.getHighDst(), 2);
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_SCORE], GameUtil.tempScore, 2);
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_DST], RunningUI.getMoveDst(), 2);
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_RING], mTotalRing, 2);
	}
	
	@Override
	public int checkSpriteTouch(float pMotionX, float pMotionY) {
		// Only the sprites in TOUCH_UIS are hit-tested.
		return super.checkSpriteTouch(TOUCH_UIS, pMotionX, pMotionY);
	}

	public boolean isTouchResult() {
		return mState == UI_STATE_RESULT;
	}

	public void setInVisibleAll() {
		for (int i = 0; i < mUiSprites.length; i++) {
			setVisible(i, false);
		}
		// Skips null rows of digit sprites, but mUiNumSprites itself must not be null.
		for (int i = 0; i < mUiNumSprites.length; i++) {
			if (mUiNumSprites[i] != null) {
				for (int j = 0; j < mUiNumSprites[i].length; j++) {
					mUiNumSprites[i][j].setVisible(false);
				}
			}
		}
	}
	
	@Override
	public void setVisible(final int ui, final boolean isVisible) {
		setVisible(ui, isVisible, TOUCH_UIS);
	}
	
	/**
	 * mBonusRing is the amount still to count up, mTotalRing the total shown, mUnitRing the step
	 * added per frame, and mFrameRing the counter that paces the ring sound.
	 */
	private static int mBonusRing = 0;
	private static int mTotalRing = 0;
	private static int mUnitRing = 1;
	private static int mFrameRing = 0;
	private static boolean mIsRank = false;
	private static Shape[][] mUiNumSprites = null;
	/**
	 * Set by setVisibleBase and read by showTwoButton.
	 */
	private boolean isClearMainMission;
	
	public void doRank() {
		// Starts the runner's rank update only once the panel has reached UI_STATE_RESULT.
		if (mState == UI_STATE_RESULT) {
			SceneBase.mRunner.startUpdateRank();
			mIsRank = true;
		}
	}
	
	@Override
	public boolean isAppear() {
		return true;
	}

	@Override
	public void doAction() {
		doActionResult();
	}
	
	public boolean doActionResult() {
		// setUIAll reads mFrame before super.doAction runs. A newState of 0 means stay, and the
		// method returns true only when setState accepts a move into UI_STATE_RESULT.
		final int newState = setUIAll();
		super.doAction();

		boolean isResult = false;
		if (newState != 0) {
			isResult = setState(newState) && newState == UI_STATE_RESULT;
		}
		return isResult;
	}
	
	/**
	 * Shows tile mFrame % 8 of ZHENGBAN_09 (for example, frame 19 shows tile 3), then blocks the
	 * calling thread for 50 ms.
	 */
	private void showZhengBan(int mFrame){
		switch (mFrame % 8) {
		case 0:
			SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_09], 0);
			SystemClock.sleep(50);
			break;
		case 1:
			SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_09], 1);
			SystemClock.sleep(50);
			break;
		case 2:
			SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_09], 2);
			SystemClock.sleep(50);
			break;
		case 3:
			SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_09], 3);
			SystemClock.sleep(50);
			break;
		case 4:
			SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_09], 4);
			SystemClock.sleep(50);
			break;
		case 5:
			SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_09], 5);
			SystemClock.sleep(50);
			break;
		case 6:
			SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_09], 6);
			SystemClock.sleep(50);
			break;
		case 7:
			SpriteManager.setTileIndex(mUiSprites[UI_RESULT_ZHENGBAN_09], 7);
			SystemClock.sleep(50);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows tile mFrame % 5 of ZHENGBAN_05 (for example, frame 19 shows tile 4) and also sleeps 50
	 * ms, so each overlay frame waits 100 ms across both calls.
	 */
	private void showGift(int mFrame){
		switch (mFrame % 5) {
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

		default:
			break;
		}
	}
	
	private int setUIAll() {
		final Runner runner = SceneBase.mRunner;
		// The local frame can jump to FRAME_APPEAR + 1 on a skip so the mission result animation
		// draws its end state, while the branch tests below still use the real mFrame.
		int frame = mFrame;
		int newState = 0;
		
		if (STATE_ZHENGBAN == STATE_ZHENGBAN_OPEN) {
			
			// While the overlay is open it hides the mission, birds, buttons, checks and every
			// digit, and newState stays 0, so the state does not advance.
			setVisible(UI_RESULT_ZHENGBAN_BG, UI_RESULT_ZHENGBAN_09, true);
			
			showZhengBan(frame);
			showGift(frame);
			
			MissionUI.visibleMissionResult(false);
			MissionUI.visibleMission(false);
			BirdUI.setVisibleAll(false);
			
			setVisible(UI_RESULT_BTN_RANK, false);
			setVisible(UI_RESULT_BTN_RETRY, false);
			setVisible(UI_RESULT_BTN_WORLDMAP, false);
			
			setVisible(UI_RESULT_SCORE_CHECK, false);
			setVisible(UI_RESULT_DST_CHECK, false);
			setVisible(UI_RESULT_BTN_RANK_DN, false);
			setVisible(UI_RESULT_RING_PLUS, false);
			
			for (int i = 0; i < mUiNumSprites.length; i++) {
				if (mUiNumSprites[i] != null) {
					for (int j = 0; j < mUiNumSprites[i].length; j++) {
						mUiNumSprites[i][j].setVisible(false);
					}
				}
			}
		}else if (STATE_ZHENGBAN == STATE_ZHENGBAN_CLOSE 
				|| STATE_ZHENGBAN == STATE_ZHENGBAN_NONE) {
			
			setVisible(UI_RESULT_ZHENGBAN_BG, UI_RESULT_ZHENGBAN_09, false);
			
			if (isShowSuccess) {
				Mission.checkCompleteMission(SceneBase.mRunner, true);
				MissionUI.setMissionTxt(SceneBase.mRunner.getMissionText());
				// The birds are attached at the scene's last child index, using BIRD_POSITIONS.
				BirdUI.attatchSprites(mUiScene, mUiScene.getChildCount() - 1, BIRD_POSITIONS);
				isShowSuccess = false;
			}
			if (mState == UI_STATE_APPEAR) {
				// Slides the background up from the bottom of the 480-high screen. With a row y of
				// 130, offsetY = (480 - 130) / 10 = 35, so frame 0 places it at 445 and frame 9 at
				// 130, and frame 9 also moves the state to UI_STATE_RING_MISSION.
				if (mFrame < FRAME_APPEAR) {
					MissionUI.appearMission(frame + 1, FRAME_APPEAR);
					final float x = RSRCS[UI_RESULT_BG][1];
					final float offsetY = (480 - RSRCS[UI_RESULT_BG][2]) / 10.0f;
					final float y = 480 - (frame + 1) * offsetY;
					mUiSprites[UI_RESULT_BG].setPosition(x, y);
					if (mFrame == FRAME_APPEAR - 1)	{
						newState = UI_STATE_RING_MISSION;
					}
					else if (mFrame == 0) {
						setVisible(UI_RESULT_BG, true);
					}
				}
			}
			else if (mState == UI_STATE_RING_MISSION) {
				if (mFrame == 0) {
					// On the first frame of this state the base numbers and rank data are filled
					// in, and the mission bonus is queued.
					setVisibleBase(runner);
					setBonusRing(runner.getRingBonusMission());
				}
				
				if (isTouchAction(TOUCH_ACTION_RESULT)) {
					frame = FRAME_APPEAR + 1;
					setResult(runner);
					
					newState = UI_STATE_RESULT;
				}
				else if (mFrame > FRAME_APPEAR && !addRing() && mFrame >= FRAME_CHECK) {
					newState = UI_STATE_RING_SCORE;
				}
				MissionUI.appearMissionResult(frame, FRAME_APPEAR);
			}
			else if (mState == UI_STATE_RING_SCORE) {
				// The score check leads to UI_STATE_RING_DST, and the distance check leads to
				// UI_STATE_RESULT.
				newState = checkRunResult(runner, UI_RESULT_SCORE_CHECK);
			}
			else if (mState == UI_STATE_RING_DST) {
				newState = checkRunResult(runner, UI_RESULT_DST_CHECK);
			}
			else if (mState == UI_STATE_RESULT) {
				// Refreshed every frame while in the result state, so the buttons stay touchable.
				setTouchUiNoTile(UI_RESULT_BTN_RANK);
				setTouchUi(UI_RESULT_BTN_RETRY);
				setTouchUi(UI_RESULT_BTN_WORLDMAP);
			}
			MissionUI.actionMissionClear();
			if (mState >= UI_STATE_RING_MISSION) {
				setPartner(runner);
			}
		}
		
		// A set SmsInfo.isEnterZhengBan closes the whole panel after this frame is drawn, but
		// newState is still returned.
		if (SmsInfo.isEnterZhengBan) {
			closeResult();
		}
		// Runs after the panel branch, so the popup's visibility settings override the ones made
		// above for as long as a record is pending.
		if (isNewRecord) {
			openMSG();
		}
		
		return newState;
	}
	
	private void openMSG() {
		// Wraps the fixed message through getBoundString into the row 22 box, with text size 20.
		setTxtSprites(mUiScene, UI_MSG_POP_TXT, SpriteManager.getBoundString(
				"恭喜您创造了新记录！查看一下您又超越了多少名玩家吧！", RSRCS[UI_MSG_POP_TXT], 20), 
				20, -1, RSRCS[UI_MSG_POP_TXT]);
		
		for (int i = UI_MSG_POP_BG; i <= UI_MSG_POP_CANCLE; i++) {
			setVisible(i, true);
		}
		
		MissionUI.visibleMissionResult(false);
		MissionUI.visibleMission(false);
		BirdUI.setVisibleAll(false);
		
		setVisible(UI_RESULT_BTN_RANK, false);
		
		for (int i = 0; i < mUiNumSprites.length; i++) {
			if (mUiNumSprites[i] != null) {
				for (int j = 0; j < mUiNumSprites[i].length; j++) {
					mUiNumSprites[i][j].setVisible(false);
				}
			}
		}
	}
	
	/**
	 * On its first frame it starts the check animation and queues the score or distance bonus; the
	 * local frame of 10 is the count-up start, matching FRAME_APPEAR. A skip tap jumps straight to
	 * the final result.
	 */
	private int checkRunResult(final Runner runner, final int uiCheck) {
		if (mFrame == 0) {
			SpriteManager.startAnimate(mUiSprites[uiCheck], 100, false, false);
			setBonusRing(uiCheck == UI_RESULT_SCORE_CHECK
					? runner.getRingBonusScore() : runner.getRingBonusDst());
		}
		int newState=0;
		int frame=10;
		
		if (isTouchAction(TOUCH_ACTION_RESULT)) {
			setResult(runner);
			
			newState = UI_STATE_RESULT;
		}
		else if (mFrame >= frame && !addRing() && mFrame >= FRAME_CHECK) {
			newState = uiCheck == UI_RESULT_SCORE_CHECK ? UI_STATE_RING_DST : UI_STATE_RESULT;
		}
		// Frame 9 is when the scene nudge starts.
		setPushScene(9, uiCheck);
		return newState;
	}

	/**
	 * At the given frame, if the scene sits at y 0 and the check sprite shows tile 2, the scene
	 * moves down 5; three frames later it returns to 0.
	 */
	private void setPushScene(int frame, int uiCheck) {
		if (mFrame == frame 
				&& mUiScene.getY() == 0f 
				&& SpriteManager.getTileIndex(mUiSprites[uiCheck]) == 2) {
			mUiScene.setPosition(0f, 5f);
		}
		else if (mFrame == frame + 3 && mUiScene.getY() != 0f) {
			mUiScene.setPosition(0f, 0f);
		}
	}
	
	public void setVisibleBase(final Runner runner) {
		final int runScore = GameUtil.tempScore;
		final int runDst = RunningUI.getMoveDst();
		int highScore = runner.getHighScore();
		// The high numbers show the larger of the run value and the stored value, read before the
		// runner setters below.
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_HIGH_SCORE], runScore > highScore ? runScore : highScore, 2);
		int highDst = runner.getHighDst();
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_HIGH_DST], runDst > highDst ? runDst : highDst, 2);
		
		runner.setHighScore(runScore);
		runner.setHighDst(runDst);
		
		// 系统积分榜
		GameUtil.info.setScore(runner.getHighDst() + "");
		// 个人积分
		GameUtil.RANK_DATA[0] = runScore; // score
		GameUtil.RANK_DATA[1] = runDst;	 // dst
		GameUtil.RANK_DATA[2] = runner.getPercentValue(0);	// percent
		
		
		// 根据用户信息填充simpleRankings各种数据
		GameUtil.simpleRankDatas[3][0] = GameUtil.RANK_DATA[0];
		GameUtil.simpleRankDatas[3][1] = GameUtil.RANK_DATA[1];
		GameUtil.simpleRankDatas[3][2] = GameUtil.RANK_DATA[2];
		
		// Rows 0 to 2 form a top three ordered by distance, highest first, and a distance of 0 in
		// column 1 marks an empty row. For example, with 500, 300 and an empty row, a run of 400
		// falls into the third branch: row 1 moves to row 2 and the run goes into row 1, giving
		// 500, 400, 300.
		if (GameUtil.simpleRankDatas[0][1] == 0) {
			GameUtil.simpleRankDatas[0][0] = runScore;
			GameUtil.simpleRankDatas[0][1] = runDst;	 // 距离
			GameUtil.simpleRankDatas[0][2] = runner.getPercentValue(0);
		} else if (GameUtil.simpleRankDatas[1][1] == 0) {
			if (runDst < GameUtil.simpleRankDatas[0][1]) {
				GameUtil.simpleRankDatas[1][0] = runScore;
				GameUtil.simpleRankDatas[1][1] = runDst;	 // 距离
				GameUtil.simpleRankDatas[1][2] = runner.getPercentValue(0);
			} else {
				GameUtil.simpleRankDatas[1][0] = GameUtil.simpleRankDatas[0][0];
				GameUtil.simpleRankDatas[1][1] = GameUtil.simpleRankDatas[0][1];	 // 距离
				GameUtil.simpleRankDatas[1][2] = GameUtil.simpleRankDatas[0][2];
				
				GameUtil.simpleRankDatas[0][0] = runScore;
				GameUtil.simpleRankDatas[0][1] = runDst;	 // 距离
				GameUtil.simpleRankDatas[0][2] = runner.getPercentValue(0);
			}
		} else if (GameUtil.simpleRankDatas[2][1] == 0) {
			if (runDst < GameUtil.simpleRankDatas[0][1] && runDst < GameUtil.simpleRankDatas[1][1]) {
				GameUtil.simpleRankDatas[2][0] = runScore;
				GameUtil.simpleRankDatas[2][1] = runDst;	 // 距离
				GameUtil.simpleRankDatas[2][2] = runner.getPercentValue(0);
			} else if (runDst < GameUtil.simpleRankDatas[0][1] && runDst > GameUtil.simpleRankDatas[1][1]) {
				GameUtil.simpleRankDatas[2][0] = GameUtil.simpleRankDatas[1][0];
				GameUtil.simpleRankDatas[2][1] = GameUtil.simpleRankDatas[1][1];	 // 距离
				GameUtil.simpleRankDatas[2][2] = GameUtil.simpleRankDatas[1][2];
				
				GameUtil.simpleRankDatas[1][0] = runScore;
				GameUtil.simpleRankDatas[1][1] = runDst;	 // 距离
				GameUtil.simpleRankDatas[1][2] = runner.getPercentValue(0);
			} else if (runDst > GameUtil.simpleRankDatas[0][1]) {
				GameUtil.simpleRankDatas[2][0] = GameUtil.simpleRankDatas[1][0];
				GameUtil.simpleRankDatas[2][1] = GameUtil.simpleRankDatas[1][1];	 // 距离
				GameUtil.simpleRankDatas[2][2] = GameUtil.simpleRankDatas[1][2];
				
				GameUtil.simpleRankDatas[1][0] = GameUtil.simpleRankDatas[0][0];
				GameUtil.simpleRankDatas[1][1] = GameUtil.simpleRankDatas[0][1];	 // 距离
				GameUtil.simpleRankDatas[1][2] = GameUtil.simpleRankDatas[0][2];
				
				GameUtil.simpleRankDatas[0][0] = runScore;
				GameUtil.simpleRankDatas[0][1] = runDst;	 // 距离
				GameUtil.simpleRankDatas[0][2] = runner.getPercentValue(0);
			}
		} else {
			// With all three rows full, a better run shifts lower rows down and drops the last;
			// for example, 500, 400, 300 and a run of 450 give 500, 450, 400.
			if (runDst > GameUtil.simpleRankDatas[0][1]) {
				for (int i = 1; i >= 0; i--) {
					GameUtil.simpleRankDatas[i + 1][0] = GameUtil.simpleRankDatas[i][0];
					GameUtil.simpleRankDatas[i + 1][1] = GameUtil.simpleRankDatas[i][1];
					GameUtil.simpleRankDatas[i + 1][2] = GameUtil.simpleRankDatas[i][2];
				}
			    
				GameUtil.simpleRankDatas[0][0] = runScore;
				GameUtil.simpleRankDatas[0][1] = runDst;	 // 距离
				GameUtil.simpleRankDatas[0][2] = runner.getPercentValue(0);
			} else if (runDst > GameUtil.simpleRankDatas[1][1]) {
				GameUtil.simpleRankDatas[2][0] = GameUtil.simpleRankDatas[1][0];
				GameUtil.simpleRankDatas[2][1] = GameUtil.simpleRankDatas[1][1];	 // 距离
				GameUtil.simpleRankDatas[2][2] = GameUtil.simpleRankDatas[1][2];
				
				GameUtil.simpleRankDatas[1][0] = runScore;
				GameUtil.simpleRankDatas[1][1] = runDst;	 // 距离
				GameUtil.simpleRankDatas[1][2] = runner.getPercentValue(0);
			} else if (runDst > GameUtil.simpleRankDatas[2][1]) {
				GameUtil.simpleRankDatas[2][0] = runScore;
				GameUtil.simpleRankDatas[2][1] = runDst;	 // 距离
				GameUtil.simpleRankDatas[2][2] = runner.getPercentValue(0);
			}
		}
		
		
		// Both comparisons use the highs read before setHighScore and setHighDst ran; isNewRecord
		// follows distance only.
		setVisible(UI_RESULT_HIGH_SCORE_NEW, runScore > highScore);
		setVisible(UI_RESULT_HIGH_DST_NEW, runDst > highDst);
		isNewRecord = runDst > highDst;
		
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_SCORE], runScore, 2);
		SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_DST], runDst, 2);
		setVisible(UI_RESULT_BTN_RANK, true);
		setVisible(UI_RESULT_BTN_RANK_DN, true);
		
		setRing();
		setVisible(UI_RESULT_RING_PLUS, true);
		
		// Stored in the field so showTwoButton and the sound choice below share one result.
		isClearMainMission = isClearMainMission();
		
		showTwoButton();
		
		if (isClearMainMission) {
			SceneBase.playSoundIndex(23);
		}
		else {
			SceneBase.playSoundIndex(runner.isMissionState(2) 
					? 21 : 22);
		}
		MissionUI.visibleMissionClear(isClearMainMission);
	}

	/**
	 * Hides retry, moves the world-map button to retry's x, and resets the map manager to map 0.
	 */
	private void showOneButton() {
		setVisible(UI_RESULT_BTN_RETRY, false);
		int positionX=RSRCS[UI_RESULT_BTN_RETRY][1];
		SpriteManager.setSpritePosX(mUiSprites[UI_RESULT_BTN_WORLDMAP], positionX);
		setVisible(UI_RESULT_BTN_WORLDMAP, true);
		
		SceneBase.mMapManager.setMap(0);
	}
	
	/**
	 * When the last main mission is cleared, retry is hidden and world map moves to retry's x (527
	 * in the tables); otherwise world map keeps its own x (340) beside retry.
	 */
	private void showTwoButton() {
		setVisible(UI_RESULT_BTN_RETRY, !isClearMainMission);
		int positionX=RSRCS[isClearMainMission ? UI_RESULT_BTN_RETRY : UI_RESULT_BTN_WORLDMAP][1];
		SpriteManager.setSpritePosX(mUiSprites[UI_RESULT_BTN_WORLDMAP], positionX);
		setVisible(UI_RESULT_BTN_WORLDMAP, true);
	}
	
	private boolean isClearMainMission() {
		// True only for try type 0 on the last main mission with mission state 2.
		return SceneBase.mMapManager.isTryType(0) 
				&& SceneBase.mMapManager.isLastMainMission() 
				&& SceneBase.mRunner.isMissionState(2);
	}
	
	private void setPartner(final Runner runner) {
		BirdUI.doPartner(runner, true);
	}
	
	/**
	 * Picks the per-frame step: bonuses under 100 count one at a time, larger ones in steps of
	 * bonus / 100 + 1. For example, 250 gives a step of 3, so 83 full steps plus a final step of 1
	 * take 84 frames. Resetting mFrameRing makes the sound play on the first step.
	 */
	private void setBonusRing(int bonusRing) {
		mBonusRing = bonusRing;
		if (mBonusRing < 100) {
			mUnitRing = 1;
		}
		else {
			mUnitRing = mBonusRing / 100 + 1;
		}
		mFrameRing = 0;
	}
	
	/**
	 * Adds one step, or the leftover when it is smaller than the step; for example, 5 with a step
	 * of 3 adds 3 and then 2. Returns false once nothing is left, which is what lets the ring
	 * states advance.
	 */
	public boolean addRing() {
		boolean isAdd = false;
		if (mBonusRing > 0) {
			
			doSoundRing();
			
			if (mBonusRing < mUnitRing) {
				mTotalRing += mBonusRing;
				mBonusRing = 0;
			}
			else {
				mBonusRing -= mUnitRing;
				mTotalRing += mUnitRing;
			}
			tempRing = mTotalRing;
			setRing();
			isAdd = true;
		}
		return isAdd;
	}
	
	public void setRing() {
		// The plus sprite is placed so its right edge sits at the x that setNumSprites returns for
		// the digits.
		float offsetX = SpriteManager.setNumSprites(mUiNumSprites[UI_RESULT_NUM_RING], mTotalRing, 2);
		offsetX -= mUiSprites[UI_RESULT_RING_PLUS].getWidth();
		SpriteManager.setSpritePosX(mUiSprites[UI_RESULT_RING_PLUS], offsetX);
	}
	public void num(Shape[] ui){
		
	}
	
	/**
	 * The skip path: it drops any pending count and sets the total to the sum of all three
	 * bonuses, replacing a partly counted total rather than adding to it. It shows both checks on
	 * their final tile 2 and undoes any scene nudge from setPushScene.
	 */
	public void setResult(final Runner runner) {
		mBonusRing = 0;
		mTotalRing = runner.getRingBonusMission();
		mTotalRing += runner.getRingBonusScore();
		mTotalRing += runner.getRingBonusDst();
		
		if (mTotalRing > 0)	{
			doSoundRing();
		}
		
		setRing();
		
		MissionUI.appearMissionResult(FRAME_APPEAR, FRAME_APPEAR);
		SpriteManager.setTileIndex(mUiSprites[UI_RESULT_SCORE_CHECK], 2);
		if (!mUiSprites[UI_RESULT_SCORE_CHECK].isVisible()) {
			setVisible(UI_RESULT_SCORE_CHECK, true);
		}
		SpriteManager.setTileIndex(mUiSprites[UI_RESULT_DST_CHECK], 2);
		if (!mUiSprites[UI_RESULT_DST_CHECK].isVisible()) {
			setVisible(UI_RESULT_DST_CHECK, true);
		}
		if (mUiScene.getY() != 0f) {
			mUiScene.setPosition(0f, 0f);
		}
	}
	
	private void doSoundRing() {
		// Post-increment means the old counter value is tested, so the sound plays on the 1st,
		// 5th, 9th and later calls after setBonusRing resets the counter.
		if ((mFrameRing++) % 4 == 0) {
			SceneBase.playSoundIndex(15);
		}
	}
}
