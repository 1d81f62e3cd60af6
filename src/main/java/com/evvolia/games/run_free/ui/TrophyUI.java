/*
 * Shows a scrollable trophy list with progress or completion rows, a bonus board for granted award
 * rewards, a close button and a scroll bar whose thumb is one of five icons. Layout comes from a
 * table chosen by memory mode, with rows indexed by the UI_TROPHY_* constants. Only six row slots
 * exist: setScrollList clamps the list offset, finds which list row sits at the top and refills
 * the slots from SceneBase.mRunner. Touch handlers and doAction feed offsets into setScrollList,
 * and doAction also plays out drag inertia and opens one popup per newly granted award.
 */
package com.evvolia.games.run_free.ui;

import android.graphics.Color;

import com.evvolia.games.run_free.gamedatas.Trophy;
import com.evvolia.games.run_free.objects.Item;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.GameUtil;

//전리품 화면
public class TrophyUI extends UI{
	
	/**
	 * Indices into RSRCS and mUiSprites; code walks ranges of them as contiguous blocks
	 * (BG..SCROLL_BAR, BG_BONUS..REWARD5) and reaches slot k as the block's 0 constant plus k, so
	 * the numbering order must be kept.
	 */
	public static final int UI_TROPHY_BG = 0;
	public static final int UI_TROPHY_BTN_CLOSE = 1;
	public static final int UI_TROPHY_LIST_BOUND = 2;
	public static final int UI_TROPHY_SCROLL_BOUND = 3;
	public static final int UI_TROPHY_SCROLL_BAR = 4;
	public static final int UI_TROPHY_SCROLL0 = 5;
	public static final int UI_TROPHY_SCROLL1 = 6;
	public static final int UI_TROPHY_SCROLL2 = 7;
	public static final int UI_TROPHY_SCROLL3 = 8;
	public static final int UI_TROPHY_SCROLL4 = 9;
	public static final int UI_TROPHY_BG_PRGRS0 = 10;
	public static final int UI_TROPHY_BG_PRGRS1 = 11;
	public static final int UI_TROPHY_BG_PRGRS2 = 12;
	public static final int UI_TROPHY_BG_PRGRS3 = 13;
	public static final int UI_TROPHY_BG_PRGRS4 = 14;
	public static final int UI_TROPHY_BG_PRGRS5 = 15;
	public static final int UI_TROPHY_BG_CMPLT0 = 16;
	public static final int UI_TROPHY_BG_CMPLT1 = 17;
	public static final int UI_TROPHY_BG_CMPLT2 = 18;
	public static final int UI_TROPHY_BG_CMPLT3 = 19;
	public static final int UI_TROPHY_BG_CMPLT4 = 20;
	public static final int UI_TROPHY_BG_CMPLT5 = 21;
	public static final int UI_TROPHY_PROGRESS0 = 22;
	public static final int UI_TROPHY_PROGRESS1 = 23;
	public static final int UI_TROPHY_PROGRESS2 = 24;
	public static final int UI_TROPHY_PROGRESS3 = 25;
	public static final int UI_TROPHY_PROGRESS4 = 26;
	public static final int UI_TROPHY_PROGRESS5 = 27;
	public static final int UI_TROPHY_TITLE0 = 28;
	public static final int UI_TROPHY_TITLE1 = 29;
	public static final int UI_TROPHY_TITLE2 = 30;
	public static final int UI_TROPHY_TITLE3 = 31;
	public static final int UI_TROPHY_TITLE4 = 32;
	public static final int UI_TROPHY_TITLE5 = 33;
	public static final int UI_TROPHY_COMMENT0 = 34;
	public static final int UI_TROPHY_COMMENT1 = 35;
	public static final int UI_TROPHY_COMMENT2 = 36;
	public static final int UI_TROPHY_COMMENT3 = 37;
	public static final int UI_TROPHY_COMMENT4 = 38;
	public static final int UI_TROPHY_COMMENT5 = 39;
	public static final int UI_TROPHY_MARK_NEW0 = 40;
	public static final int UI_TROPHY_MARK_NEW1 = 41;
	public static final int UI_TROPHY_MARK_NEW2 = 42;
	public static final int UI_TROPHY_MARK_NEW3 = 43;
	public static final int UI_TROPHY_MARK_NEW4 = 44;
	public static final int UI_TROPHY_MARK_NEW5 = 45;
	public static final int UI_TROPHY_BG_BONUS = 46;
	public static final int UI_TROPHY_REWARD0 = 47;
	public static final int UI_TROPHY_REWARD1 = 48;
	public static final int UI_TROPHY_REWARD2 = 49;
	public static final int UI_TROPHY_REWARD3 = 50;
	public static final int UI_TROPHY_REWARD4 = 51;
	public static final int UI_TROPHY_REWARD5 = 52;
	
	/**
	 * Each row is {resource, x, y, width, height, optional flag}; the code reads column 2 as y and
	 * column 4 as height, resource 0 marks touch areas and text slots, and slot rows step down by
	 * 112 in y.
	 */
	public static final int[][] RSRCS_L = {
		//ui_trophy_bg
		{R.drawable.ui_rank_bg1, 0, 0, 161, 481},	
		//ui_trophy_btn_close
		{R.drawable.ui_store_btn_close, 726, 3, 152, 74,
			33554690},
		//ui_trophy_list_bound
		{0, 0, 0, 720, 480, 1073741824},
		//ui_trophy_scroll_bound
		{0, 720, 80, 80, 400, 1073741824},
		//ui_trophy_scrollbar
		{R.drawable.ui_trophy_scrollbar, 740, 95, 20, 364},
		//ui_trophy_scroll0~4
		{R.drawable.ui_run_icon_partner00, 730, 73, 44, 47},
		{R.drawable.ui_run_icon_partner01, 730, 73, 37, 48},
		{R.drawable.ui_run_icon_partner02, 730, 73, 35, 44},
		{R.drawable.ui_run_icon_partner03, 730, 73, 37, 44},
		{R.drawable.ui_run_icon_partner04, 730, 73, 39, 45},
		
		//ui_trophy_bg_prgrs0~5
		{R.drawable.ui_trophy_bg_prgrs, 12, 5, 701, 99},
		{R.drawable.ui_trophy_bg_prgrs, 12, 117, 701, 99},
		{R.drawable.ui_trophy_bg_prgrs, 12, 229, 701, 99},
		{R.drawable.ui_trophy_bg_prgrs, 12, 341, 701, 99},
		{R.drawable.ui_trophy_bg_prgrs, 12, 453, 701, 99},
		{R.drawable.ui_trophy_bg_prgrs, 12, 565, 701, 99},
		//ui_trophy_bg_cmplt0~5
		{R.drawable.ui_trophy_bg_cmplt, 12, 5, 701, 99},
		{R.drawable.ui_trophy_bg_cmplt, 12, 117, 701, 99},
		{R.drawable.ui_trophy_bg_cmplt, 12, 229, 701, 99},
		{R.drawable.ui_trophy_bg_cmplt, 12, 341, 701, 99},
		{R.drawable.ui_trophy_bg_cmplt, 12, 453, 701, 99},
		{R.drawable.ui_trophy_bg_cmplt, 12, 565, 701, 99},
		//ui_trophy_progress0~5
		{0, 30, 33, 110, 40, 1},
		{0, 30, 145, 110, 40, 1},
		{0, 30, 257, 110, 40, 1},
		{0, 30, 369, 110, 40, 1},
		{0, 30, 481, 110, 40, 1},
		{0, 30, 593, 110, 40, 1},
		//ui_trophy_title0~5
		{0, 170, 16, 485, 35, 1},
		{0, 170, 128, 485, 35, 1},
		{0, 170, 240, 485, 35, 1},
		{0, 170, 352, 485, 35, 1},
		{0, 170, 464, 485, 35, 1},
		{0, 170, 576, 485, 35, 1},
		//ui_trophy_comment0~5
		{0, 170, 65, 485, 25, 1},
		{0, 170, 177, 485, 25, 1},
		{0, 170, 289, 485, 25, 1},
		{0, 170, 401, 485, 25, 1},
		{0, 170, 513, 485, 25, 1},
		{0, 170, 625, 485, 25, 1},
		//ui_trophy_mark_new0~5
		{R.drawable.ui_mark_new, 39, -9, 340, 67, 100663556},
		{R.drawable.ui_mark_new, 39, 103, 340, 67, 100663556},
		{R.drawable.ui_mark_new, 39, 215, 340, 67, 100663556},
		{R.drawable.ui_mark_new, 39, 327, 340, 67, 100663556},
		{R.drawable.ui_mark_new, 39, 439, 340, 67, 100663556},
		{R.drawable.ui_mark_new, 39, 551, 340, 67, 100663556},
		//ui_trophy_bg_bonus
		{R.drawable.ui_trophy_bonus_board, 15, 185, 694, 224},
		//ui_trophy_reward0
		{R.drawable.ui_trophy_reward, 25, 227, 155, 87},
		//ui_trophy_reward1
		{R.drawable.ui_trophy_reward, 252, 227, 161, 481},
		//ui_trophy_reward2
		{R.drawable.ui_trophy_reward, 473, 227, 161, 481},
		//ui_trophy_reward3
		{R.drawable.ui_trophy_reward, 25, 315, 161, 481},
		//ui_trophy_reward4
		{R.drawable.ui_trophy_reward, 252, 315, 161, 481},
		//ui_trophy_reward5
		{R.drawable.ui_trophy_reward, 473, 315, 161, 481}
	};
	
	/**
	 * Same layout as RSRCS_L, with images taken from raw resources instead of drawables.
	 */
	public static final int[][] RSRCS_H = {
		//ui_trophy_bg
		{R.raw.ui_rank_bg1, 0, 0, 161, 481},	
		//ui_trophy_btn_close
		{R.raw.ui_store_btn_close, 726, 3, 152, 74,
			33554690},
		//ui_trophy_list_bound
		{0, 0, 0, 720, 480, 1073741824},
		//ui_trophy_scroll_bound
		{0, 720, 80, 80, 400, 1073741824},
		//ui_trophy_scrollbar
		{R.raw.ui_trophy_scrollbar, 740, 95, 20, 364},	
		//ui_trophy_scroll0~4
		{R.raw.ui_run_icon_partner00, 730, 73, 44, 47},
		{R.raw.ui_run_icon_partner01, 730, 73, 37, 48},
		{R.raw.ui_run_icon_partner02, 730, 73, 35, 44},
		{R.raw.ui_run_icon_partner03, 730, 73, 37, 44},
		{R.raw.ui_run_icon_partner04, 730, 73, 39, 45},
		//ui_trophy_bg_prgrs0~5
		{R.raw.ui_trophy_bg_prgrs, 12, 5, 701, 99},
		{R.raw.ui_trophy_bg_prgrs, 12, 117, 701, 99},
		{R.raw.ui_trophy_bg_prgrs, 12, 229, 701, 99},
		{R.raw.ui_trophy_bg_prgrs, 12, 341, 701, 99},
		{R.raw.ui_trophy_bg_prgrs, 12, 453, 701, 99},
		{R.raw.ui_trophy_bg_prgrs, 12, 565, 701, 99},
		//ui_trophy_bg_cmplt0~5
		{R.raw.ui_trophy_bg_cmplt, 12, 5, 701, 99},
		{R.raw.ui_trophy_bg_cmplt, 12, 117, 701, 99},
		{R.raw.ui_trophy_bg_cmplt, 12, 229, 701, 99},
		{R.raw.ui_trophy_bg_cmplt, 12, 341, 701, 99},
		{R.raw.ui_trophy_bg_cmplt, 12, 453, 701, 99},
		{R.raw.ui_trophy_bg_cmplt, 12, 565, 701, 99},
		//ui_trophy_progress0~5
		{0, 30, 33, 110, 40, 1},
		{0, 30, 145, 110, 40, 1},
		{0, 30, 257, 110, 40, 1},
		{0, 30, 369, 110, 40, 1},
		{0, 30, 481, 110, 40, 1},
		{0, 30, 593, 110, 40, 1},
		//ui_trophy_title0~5
		{0, 170, 16, 485, 35, 1},
		{0, 170, 128, 485, 35, 1},
		{0, 170, 240, 485, 35, 1},
		{0, 170, 352, 485, 35, 1},
		{0, 170, 464, 485, 35, 1},
		{0, 170, 576, 485, 35, 1},
		//ui_trophy_comment0~5
		{0, 170, 65, 485, 25, 1},
		{0, 170, 177, 485, 25, 1},
		{0, 170, 289, 485, 25, 1},
		{0, 170, 401, 485, 25, 1},
		{0, 170, 513, 485, 25, 1},
		{0, 170, 625, 485, 25, 1},
		//ui_trophy_mark_new0~5
		{R.raw.ui_mark_new, 39, -9, 340, 67, 100663556},
		{R.raw.ui_mark_new, 39, 103, 340, 67, 100663556},
		{R.raw.ui_mark_new, 39, 215, 340, 67, 100663556},
		{R.raw.ui_mark_new, 39, 327, 340, 67, 100663556},
		{R.raw.ui_mark_new, 39, 439, 340, 67, 100663556},
		{R.raw.ui_mark_new, 39, 551, 340, 67, 100663556},
		//ui_trophy_bg_bonus
		{R.raw.ui_trophy_bonus_board, 15, 185, 694, 224},
		//ui_trophy_reward0
		{R.raw.ui_trophy_reward, 25, 227, 155, 87},
		//ui_trophy_reward1
		{R.raw.ui_trophy_reward, 252, 227, 161, 481},
		//ui_trophy_reward2
		{R.raw.ui_trophy_reward, 473, 227, 161, 481},
		//ui_trophy_reward3
		{R.raw.ui_trophy_reward, 25, 315, 161, 481},
		//ui_trophy_reward4
		{R.raw.ui_trophy_reward, 252, 315, 161, 481},
		//ui_trophy_reward5
		{R.raw.ui_trophy_reward, 473, 315, 161, 481}
	};
	
	/**
	 * Memory mode 2 selects the drawable table, and setVisible also rescales sprites only in that
	 * mode.
	 */
	public static final int RSRCS[][] = (GameUtil.memory == 2)? 
			RSRCS_L:RSRCS_H;
	
	/**
	 * Only these three sprites are hit-tested by checkSpriteTouch; every other sprite ignores
	 * touches.
	 */
	public static final int[] TOUCH_UIS = {UI_TROPHY_BTN_CLOSE,
		UI_TROPHY_LIST_BOUND, UI_TROPHY_SCROLL_BOUND};
	
	/**
	 * Each style is the pair passed to SpriteManager.getFont, the second value being an android
	 * Color; the TXT_INFO_* constants below index it.
	 */
	public static final int[][] TXT_INFOS = {
		{20, Color.WHITE},	//TXT_INFO_PRPGRESS
		{30, Color.BLACK},	//TXT_INFO_TITLE
		{20, Color.WHITE}	//TXT_INFO_COMMENT
	};
	public static final int TXT_INFO_PRPGRESS = 0;
	public static final int TXT_INFO_TITLE = 1;
	public static final int TXT_INFO_COMMENT = 2;
	
	/**
	 * Top of the list at rest: slot 0's y of 5 plus 75 gives 80.
	 */
	public static final int LIST_TOP = RSRCS[UI_TROPHY_BG_PRGRS0][2] + 75;
	/**
	 * Row pitch, from the y gap between slots 0 and 1: 117 - 5 = 112.
	 */
	public static final int ITEM_HEIGHT = RSRCS[UI_TROPHY_BG_PRGRS1][2] - RSRCS[UI_TROPHY_BG_PRGRS0][2];
	/**
	 * Two extra rows are counted for the blank rows that the bonus board covers.
	 */
	public static final int LIST_BOTTOM = LIST_TOP + (ITEM_HEIGHT * (Trophy.COUNT_TROPHY + 2));
	/**
	 * Most negative list offset, so the last row ends at screen bottom 480; for example 10
	 * trophies give a bottom of 80 + 112*12 = 1424 and a limit of -944.
	 */
	public static final int LIST_TOP_LIMIT = 480 - LIST_BOTTOM;
	
	/**
	 * Scroll offset of the list, kept within [LIST_TOP_LIMIT, 0] by setScrollList.
	 */
	private float mListTop = 0;
	/**
	 * Screen y of the top slot after snapping to whole rows; setVisibleItem adds each sprite's
	 * layout y to it.
	 */
	private float mVisibleItemTop = 0;
	/**
	 * Finger y at the previous touch event, used to turn moves into deltas.
	 */
	private float mTouchY = 0;
	/**
	 * Last drag delta; after release, doAction keeps applying it as decaying inertia.
	 */
	private float mTouchMove = 0;
	/**
	 * RSRCS index of the thumb icon shown on the scroll bar.
	 */
	private int mScroll = UI_TROPHY_SCROLL0;
	
	/**
	 * Besides the sprite textures, builds one font for each text style up front.
	 */
	public void createTextures(){
		createTextures(RSRCS);
		for(int i=0; i<TXT_INFOS.length; i++){
			SpriteManager.getFont(TXT_INFOS[i][0], TXT_INFOS[i][1]);
		}
	}
	
	public static void deal(){
		GameUtil.deal(RSRCS);
	}
	
	public static void dealWH(){
		GameUtil.dealWH(RSRCS);
	}
	
	/**
	 * The background width is overridden with getUIBGWidth after the layout sprites are built.
	 */
	public void createSprites(){
		createSprites(RSRCS);
		SpriteManager.setWidthSprite(mUiSprites[UI_TROPHY_BG],
				getUIBGWidth());
		createTouchSprite();
	}
	
	/**
	 * Clears leftover inertia so a reopened screen does not keep scrolling.
	 */
	public void openTrophy(){
		mTouchMove = 0;
		openUI();
	}
	
	/**
	 * Resets the scroll state and picks one of the five icon indices as the scroll thumb via
	 * GameUtil.getRandomInt.
	 */
	public void initDatas(){
		super.initDatas();
		mListTop = 0;
		mVisibleItemTop = 0;
		mTouchY = 0;
		mTouchMove = 0;
		mScroll = GameUtil.getRandomInt(UI_TROPHY_SCROLL0, UI_TROPHY_SCROLL4);
	}
	
	/**
	 * Tells the runner via setCheckNewCmpltAll before closing; the button and the back key both
	 * come here.
	 */
	public void closeTrophy(){
		SceneBase.playSoundIndex(3);
		SceneBase.mRunner.setCheckNewCmpltAll();
		closeUI();
	}
	
	/**
	 * In mode 2 only image sprites are scaled; the text sprites PROGRESS0..COMMENT5 fall between
	 * the two scaled ranges.
	 */
	protected void setVisible(){
		if(GameUtil.memory == 2){
			GameUtil.scale(UI_TROPHY_BG, UI_TROPHY_BG_CMPLT5, mUiSprites);
			GameUtil.scale(UI_TROPHY_MARK_NEW0, UI_TROPHY_REWARD5, mUiSprites);
		}
		setVisible(UI_TROPHY_BG, UI_TROPHY_SCROLL_BAR, true);
		int uiI = 0;
		// Finds the first award not yet granted and shows the board plus one reward sprite per
		// award before it; for example if awards 0 and 1 are granted, i stops at 2 and
		// BG_BONUS..REWARD1 become visible. When every award is granted, this loop shows none of
		// them.
		for(int i=0;i<Trophy.COUNT_AWARD;i++){
			if(!SceneBase.mRunner.isAward(i)){
				uiI = UI_TROPHY_BG_BONUS + i;
				setVisible(UI_TROPHY_BG_BONUS, uiI, true);
				break;
			}
		}
		// Exactly one thumb icon, the one picked in initDatas, stays visible.
		for(int i=UI_TROPHY_SCROLL0;i<=UI_TROPHY_SCROLL4;i++){
			if(mScroll == i){
				setVisible(i, true);
			}else setVisible(i, false);
		}
		// A zero move lays out the rows at the current offset before the appear animation starts.
		setScrollList(0);
		appearUI();
	}
	
	
	protected void keyBack(){
		closeTrophy();
	}
	
	protected void touchPopup(){
		
	}
	
	/**
	 * A press on the scroll strip jumps the list to an absolute position: mListTop is zeroed and
	 * the touch's share of the bar height scales the limit; for example ty 277 gives (277-95)/364
	 * = 0.5, so half of LIST_TOP_LIMIT. Touches outside the bar are clamped by setScrollList.
	 */
	protected void touchDown(float tx, float ty){
		if(mTouchDownUi == UI_TROPHY_SCROLL_BOUND){
			float barY = ty - RSRCS[UI_TROPHY_SCROLL_BAR][2];
			float ratio = barY / RSRCS[UI_TROPHY_SCROLL_BAR][4];
			mListTop = 0;
			setScrollList(LIST_TOP_LIMIT * ratio);
		}
		// The starting y for drag deltas; mTouchMove is cleared here so a new press cancels
		// inertia.
		mTouchY = ty;
		mTouchMove = 0;
	}
	
	/**
	 * A list drag scrolls by the y change since the last event, and a scroll-strip drag keeps
	 * jumping to the finger; mTouchY is updated after either so the next delta starts here.
	 */
	protected void touchMove(float tx, float ty){
		if(mTouchDownUi == UI_TROPHY_BTN_CLOSE){
			super.touchMove(tx, ty);
		}else if(mTouchDownUi == UI_TROPHY_LIST_BOUND){
			mTouchMove = ty - mTouchY;
			setScrollList(mTouchMove);
		}else if(mTouchDownUi == UI_TROPHY_SCROLL_BOUND){
			touchDown(tx, ty);
		}
		mTouchY = ty;
	}
	
	protected void touchUp(float tx, float ty){
		switch(mTouchDownUi){
		case UI_TROPHY_BTN_CLOSE:
			closeTrophy();
			break;
		}
		// A list drag keeps its last delta so doAction can carry the scroll on as inertia; other
		// releases clear it.
		if(mTouchDownUi != UI_TROPHY_LIST_BOUND)
			mTouchMove = 0;
		mTouchY = 0;
		initTouchDatas();
	}
	
	protected int checkSpriteTouch(float tx, float ty){
		return checkSpriteTouch(TOUCH_UIS, tx, ty);
	}
	
	/**
	 * Adds move to the offset, clamps it, then moves the thumb, the bonus sprites and all six row
	 * slots to match.
	 */
	private void setScrollList(float move){
		mListTop += move;
		if(mListTop>0) mListTop = 0;
		else if(mListTop<LIST_TOP_LIMIT) mListTop = LIST_TOP_LIMIT;
		// Thumb y runs from its layout y at offset 0 to 364 pixels lower at the limit; for example
		// at half the limit it sits at 73 + 182 = 255.
		float scrollY = RSRCS[mScroll][2] + mListTop / LIST_TOP_LIMIT * RSRCS[UI_TROPHY_SCROLL_BAR][4];
		SpriteManager.setSpritePosY(mUiSprites[mScroll], scrollY);
		mVisibleItemTop = mListTop + LIST_TOP;
		// Turns the top into a row count and snaps it; for example an offset of -300 gives -220 /
		// 112 = -1.96, truncated to 1 row, so the top slot is drawn at -220 + 112 = -108. Because
		// the offset is never positive, a top of at most 80 always yields row 0.
		int itemSIndex = Math.abs((int)(mVisibleItemTop / ITEM_HEIGHT));
		mVisibleItemTop = mVisibleItemTop + (ITEM_HEIGHT * itemSIndex);
		// The bonus board and its rewards scroll with the list; the loop stops at the first hidden
		// one, relying on setVisible having shown a leading run.
		for(int i=UI_TROPHY_BG_BONUS;i<=UI_TROPHY_REWARD5;i++)
			if(mUiSprites[i].isVisible())
				SpriteManager.setSpritePosY(mUiSprites[i], mListTop + RSRCS[i][2]);
			else break;
		int i = 0;
		boolean newVisible = false;
		int prgrs = 0;
		int index = itemSIndex;
		// rows 1 and 2 of the list are left empty, so the trophy index skips them
		if(itemSIndex >= 3)
			itemSIndex = itemSIndex - 2;
		else if(itemSIndex >= 2)
			itemSIndex = itemSIndex - 1;
		// Fills six slots in turn; index is the list row and itemSIndex the trophy shown. Blank
		// rows 1 and 2 do not advance the trophy, so from row 0 the slots show trophy 0, blank,
		// blank, trophy 1, and so on.
		for(;i<=UI_TROPHY_BG_PRGRS5 - UI_TROPHY_BG_PRGRS0;){
			newVisible = false;
			if(index != 1 && index != 2){
				prgrs = SceneBase.mRunner.getPercentValue(itemSIndex);
				// Below 100 percent the slot shows the progress background and percent text; at
				// 100 or more it shows the complete background, plus the new mark if the runner
				// flags the trophy as newly completed.
				if(prgrs<100){
					setVisibleItem(i + UI_TROPHY_BG_PRGRS0, true);
					setTxtSprites(i + UI_TROPHY_PROGRESS0, prgrs, "%", TXT_INFOS[TXT_INFO_PRPGRESS], true);
					setVisibleItem(i + UI_TROPHY_BG_CMPLT0, false);
				}else{
					setVisibleItem(i + UI_TROPHY_BG_CMPLT0, true);
					setVisibleItem(i + UI_TROPHY_BG_PRGRS0, false);
					setVisibleItem(i + UI_TROPHY_PROGRESS0, false);
					if(SceneBase.mRunner.isNewCmpltTrophy(itemSIndex)){
						newVisible = true;
						setVisibleItem(i + UI_TROPHY_MARK_NEW0, newVisible);
					}
				}
				setTxtSprites(i + UI_TROPHY_TITLE0, Trophy.getText(itemSIndex, 0), TXT_INFOS[TXT_INFO_TITLE], true);
				setTxtSprites(i + UI_TROPHY_COMMENT0, Trophy.getText(itemSIndex, 1), TXT_INFOS[TXT_INFO_COMMENT], true);
				itemSIndex = itemSIndex + 1;
			}else{
				setVisibleItem(i + UI_TROPHY_BG_CMPLT0, false);
				setVisibleItem(i + UI_TROPHY_BG_PRGRS0, false);
				setVisibleItem(i + UI_TROPHY_PROGRESS0, false);
				setVisibleItem(i + UI_TROPHY_TITLE0, false);
				setVisibleItem(i + UI_TROPHY_COMMENT0, false);
			}
			// The mark's animation runs only in a slot where the mark was just shown.
			SpriteManager.setAnimateSprite(mUiSprites[i + UI_TROPHY_MARK_NEW0], 80, newVisible);
			i += 1;
			index += 1;
		}
	}
	
	/**
	 * Every shown item is repositioned relative to mVisibleItemTop, so slot sprites follow the
	 * scroll; slots that have no sprite are ignored.
	 */
	private void setVisibleItem(int ui, boolean visible){
		if(mUiSprites[ui] != null){
			if(visible) SpriteManager.setSpritePosY(mUiSprites[ui],
					mVisibleItemTop + RSRCS[ui][2]);
			mUiSprites[ui].setVisible(visible);
		}
	}
	
	/**
	 * Appends the suffix to the number, so progress 40 with "%" becomes "40%".
	 */
	private void setTxtSprites(int ui, int value, String addTxt, int[] txtInfo, boolean visible){
		setTxtSprites(ui, value + addTxt, txtInfo, visible);
	}
	
	/**
	 * Renders the text into the slot's sprite with its layout row, then positions and shows it
	 * like any other slot item.
	 */
	private void setTxtSprites(int ui, String text, int[] txtInfo, boolean visible){
		super.setTxtSprites(ui, text, txtInfo, RSRCS[ui]);
		setVisibleItem(ui, visible);
	}
	
	/**
	 * While appearUI reports true before isAppear, only the frame counter advances and the rest of
	 * the frame is skipped.
	 */
	public void doAction(){
		if(!isAppear() && appearUI()){
			mFrame++;
			return;
		}
		Runner r = SceneBase.mRunner;
		// Opens at most one popup per frame, for the first newly granted award, and only when none
		// is open for this UI. Item -1 means the reward is the amount followed by a fixed suffix;
		// otherwise it is the item name, the amount and a counter suffix.
		if(!Popup.isOpenPopup(this)){
			for(int i=0;i<Trophy.COUNT_AWARD;i++)
				if(r.isNewAward(i)){
					int item = Trophy.BONUS_INFOS[i][1];
					String strItem = null;
					if(item == -1)
						strItem = Trophy.BONUS_INFOS[i][2] + "环币";
					else
						strItem = Item.NAMES[item] + " " + Trophy.BONUS_INFOS[i][2] + "个";
					Popup.openPopup(Popup.POPUP_AWARD_TROPHY, this,
							Trophy.BONUS_INFOS[i][0] + "", null, strItem);
					break;
				}
		}
		// inertia scrolling after the finger is lifted
		if(mTouchMove != 0 && mTouchDownUi == -1){
			// Inertia only runs once mTouchDownUi reads -1 after release. The delta is applied
			// each frame and shrinks toward zero by 2 while 20 or more in size and by 1 below
			// that, so 25 goes 23, 21, 19, 18 and on to 0; it is clamped so it never changes sign.
			setScrollList(mTouchMove);
			if(mTouchMove < 0){
				mTouchMove += (mTouchMove > -20f)? 1:2;
				if(mTouchMove>0) mTouchMove = 0;
			}else{
				mTouchMove -= (mTouchMove < 20f)? 1:2;
				if(mTouchMove<0) mTouchMove = 0;
			}
		}
		// Tile 1 draws the close button pressed while it is held, tile 0 otherwise.
		SpriteManager.setTileIndex(mUiSprites[UI_TROPHY_BTN_CLOSE],
				(mTouchDownUi == UI_TROPHY_BTN_CLOSE)? 1:0);
		super.doAction();
	}

}
