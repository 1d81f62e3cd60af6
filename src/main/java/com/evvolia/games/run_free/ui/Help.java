/*
 * Runs a paged help popup on top of the UI base class, with its sprite table chosen once at class
 * load from GameUtil.memory and Main.sdk. openHelp stores the help mode, resets the page and opens
 * the UI. setVisible then shows the curtain, background and close button and hides the rest while
 * the appear animation plays. After that, each doAction calls setUIAll, which shows the arrows
 * that fit the current page and the one page sprite for mPage. Releasing a touch on the close
 * button or an arrow either closes the popup or moves mPage, which setUIAll reads on the next
 * tick.
 */
package com.evvolia.games.run_free.ui;

import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;

public class Help extends UI {
	public static final int UI_CURTAIN = 0; 
	public static final int UI_BG = 1;
	public static final int UI_BTN_CLOSE = 2;
	public static final int UI_BTN_LEFT_ARROW = 3;
	public static final int UI_BTN_RIGHT_ARROW = 4;
	public static final int UI_HELP_BOX = 5;
	public static final int UI_HELP_MAIN00 = 6;
	public static final int UI_HELP_MAIN01 = 7;
	public static final int UI_HELP_MAIN02 = 8;
	public static final int UI_HELP_MAIN03 = 9;
	public static final int UI_HELP_MAIN04 = 10;
	public static final int UI_HELP_MAIN05 = 11;
	public static final int UI_HELP_MAIN06 = 12;
	
	/**
	 * Rows are indexed by the UI_ constants, so their order must match them; the first and last
	 * page rows come from getTitle11 and getTitle22.
	 */
	public static final int[][] RSRCS_L = {
		{Integer.MIN_VALUE, 0, 0, 800, 480, 1073741824}//0			
		,{R.drawable.ui_help_bg, 58,22,683, 412}//1		
		//btns
		,{R.drawable.ui_worldmap_btn_close, 694, 33, 142, 71, 33554690}//2
		,{R.drawable.ui_help_arrow00, 8, 202, 172, 94, 33554690}//3
		,{R.drawable.ui_help_arrow01, 706, 202, 172, 94, 33554690}//4
		,{0x00FFFFFF, 95, 90, 610, 308, 1073741824}//5
		,getTitle11()//6
		,{R.drawable.ui_help_main01, 110, 101, 582,275}//7
		,{R.drawable.ui_help_main02, 110, 102, 582, 275}//8
		,{R.drawable.ui_help_main03, 121, 101, 551, 281}//9
		,{R.drawable.ui_help_main04, 106, 102, 592, 227}//10
		,{R.drawable.ui_help_main05, 123, 101, 553, 292}//11
		,getTitle22()//12
	};
	
	/**
	 * Same rows as RSRCS_L but taken from raw resources, with the first and last page rows built
	 * by getTitle1 and getTitle2.
	 */
	public static final int[][] RSRCS_H = {
		{Integer.MIN_VALUE, 0, 0, 800, 480, 1073741824}//0			
		,{R.raw.ui_help_bg, 58,22,683, 412}//1		
		//btns
		,{R.raw.ui_worldmap_btn_close, 694, 33, 142, 71, 33554690}//2
		,{R.raw.ui_help_arrow00, 8, 202, 172, 94, 33554690}//3
		,{R.raw.ui_help_arrow01, 706, 202, 172, 94, 33554690}//4
		,{0x00FFFFFF, 95, 90, 610, 308, 1073741824}//5
		,getTitle1()//6
		,{R.raw.ui_help_main01, 110, 101, 582,275}//7
		,{R.raw.ui_help_main02, 110, 102, 582, 275}//8
		,{R.raw.ui_help_main03, 121, 101, 551, 281}//9
		,{R.raw.ui_help_main04, 106, 102, 592, 227}//10
		,{R.raw.ui_help_main05, 123, 101, 553, 292}//11
		,getTitle2()//12
	};
	
	/**
	 * Builds the first-page row, where Main.sdk values 0 and 1 give the same image and any other
	 * value the plain one. It runs while the class initialises, so Main.sdk must already be set by
	 * then.
	 */
	public static final int[] getTitle11() {
		if(Main.sdk == 0){
			return new int[]{R.drawable.ui_help_main00_lt_l, 118, 120, 562,223};
		}else if(Main.sdk == 1){
			return new int[]{R.drawable.ui_help_main00_lt_l, 118, 120, 562,223};					
		}else{
			return new int[]{R.drawable.ui_help_main00, 118, 120, 562,223};
		}
	}
	
	/**
	 * Builds the last-page row for RSRCS_L; for sdk values other than 0 and 1 the page also moves
	 * to 123, 101 instead of 118, 120.
	 */
	public static final int[] getTitle22() {
		if(Main.sdk == 0){
			return new int[]{R.drawable.ui_help_main06_dx, 118, 120, 553, 292};
		}else if(Main.sdk == 1){
			return new int[]{R.drawable.ui_help_main06_lt, 118, 120, 553, 292};					
		}else{
			return new int[]{R.drawable.ui_help_main06, 123, 101, 593, 292};
		}
	}
	
	public static final int[] getTitle1() {
		if(Main.sdk == 0){
			return new int[]{R.raw.ui_help_main00_lt, 118, 120, 562,223};
		}else if(Main.sdk == 1){
			return new int[]{R.raw.ui_help_main00_lt, 118, 120, 562,223};					
		}else{
			return new int[]{R.raw.ui_help_main00, 118, 120, 562,223};
		}
	}
	
	public static final int[] getTitle2() {
		if(Main.sdk == 0){
			return new int[]{R.raw.ui_help_main06_dx, 123, 101, 553, 292};
		}else if(Main.sdk == 1){
			return new int[]{R.raw.ui_help_main06_lt, 123, 101, 553, 292};					
		}else{
			return new int[]{R.raw.ui_help_main06, 123, 101, 553, 292};
		}
	}
	
	/**
	 * Fixed at class load: GameUtil.memory equal to 2 selects the drawable table, which setVisible
	 * later scales, and any other value selects the raw table.
	 */
	public static final int[][] RSRCS = GameUtil.memory == 2 ? RSRCS_L : RSRCS_H;
	
	public static final int HELP_MAIN = 0;
	public static final int HELP_WORDMAP = 1;
	public static final int HELP_NONE = -1;
	
	public static final int[] TOUCH_UIS = {UI_BTN_CLOSE, UI_BTN_LEFT_ARROW, UI_BTN_RIGHT_ARROW};
	/**
	 * Indexed by help mode, each entry gives the first and last page sprite index. A null entry
	 * means the mode has no pages, so maxPage returns 0 and no page sprite is shown.
	 */
	public static final int[][] HELP_UIS = {
		{UI_HELP_MAIN00, UI_HELP_MAIN06}
		,null
	};
	
	/**
	 * Current help mode, used as an index into HELP_UIS, and the zero-based page within that mode.
	 */
	private int mHelp = HELP_NONE;
	private int mPage = 0;
	
	public void createTextures() {
		createTextures(RSRCS);
	}
	
	public static void deal() {
		GameUtil.deal(RSRCS);	
	}
	
	public static void dealWH() {
		GameUtil.dealWH(RSRCS);	
	}
	
	public void createSprites() {
		int i;
		createSprites(RSRCS);
		// When TelecomUtil.isGoogle() and GameUtil.IS_FREE both hold, every sprite from the
		// background through the last page gets offset 0, 40 through SpriteManager.moveSprite, and
		// the curtain stays put. Touch sprites are built only after this.
		if(TelecomUtil.isGoogle()){
			if(GameUtil.IS_FREE){
				for(i = UI_BG; i <= UI_HELP_MAIN06; i++){
					SpriteManager.moveSprite(mUiSprites[i], 0, 40);
				}
			}
		}
		createTouchSprite();
	}
	
	public void openHelp(int help) {
		mHelp = help;
		// Resetting here means reopening never keeps the page from the last visit.
		mPage = 0;
		openUI();
	}
	
	protected void setVisible() {
		// Only the drawable table is scaled, matching the memory check that chose RSRCS.
		if(GameUtil.memory == 2){
			GameUtil.scale(mUiSprites);
		}

		// Starting state: curtain, background and close button shown; arrows, box and all pages
		// hidden until setUIAll runs after the appear phase.
		setVisible(UI_CURTAIN, UI_BTN_CLOSE, true);
		setVisible(UI_BTN_LEFT_ARROW, UI_HELP_MAIN06, false);//invisible
		
		appearUI();
	}
	
	/**
	 * The back key and the close button both come through here, so the sound plays either way.
	 */
	public void closeHelp() {
		SceneBase.playSoundIndex(3);
		
		closeUI();
		
		SceneBase.showAddMobOldPosition();
	}
	
	protected void keyBack() {
		closeHelp();
	}
	
	protected void touchPopup() {
	}
	
	protected void touchDown(float x, float y) {
	}
	
	protected void touchUp(float x, float y) {
        // mTouchDownUi holds the button that checkSpriteTouch found at touch-down, and the action
        // fires on release. initTouchDatas then clears the touch state so the next touch starts
        // fresh.
        switch(mTouchDownUi) {
	        case UI_BTN_CLOSE:
	        	closeHelp();
	        	break;
	        case UI_BTN_LEFT_ARROW:
	        	addPage(-1);
	        	SceneBase.playSoundIndex(1);
	        	break;
	        case UI_BTN_RIGHT_ARROW:
	        	addPage(1);
	        	SceneBase.playSoundIndex(1);
	        	break;
	        default:
	        	break;
        }
        
        initTouchDatas(TOUCH_ACTION_NONE);
	}
	
	protected int checkSpriteTouch(float x, float y) {
		// Hit-tests only the close button and the two arrows.
		return checkSpriteTouch(TOUCH_UIS, x, y);
	}
	
	/**
	 * Clamps the page to 0..maxPage. With HELP_MAIN, maxPage is 12 - 6 = 6, so pressing right on
	 * page 6 gives 7, which is clamped back to 6.
	 */
	private void addPage(int add) {		
		mPage += add;
		if(mPage < 0) { mPage = 0; }
		else if(mPage > maxPage()) { mPage = maxPage(); }
	}
	
	private int maxPage() {
		return HELP_UIS[mHelp] != null ? HELP_UIS[mHelp][1] - HELP_UIS[mHelp][0] : 0;
	}
	
	public void doAction() {
		// While the UI is open, isAppear is false and appearUI reports progress, only the appear
		// frame advances. Otherwise the page layout is refreshed before the base class acts.
		if(isState(UI_STATE_OPEN) && !isAppear() && appearUI()) {
			mFrame++;
		} else {
			setUIAll();
			super.doAction();
		}
	}
	
	private void setUIAll() {
		setTouchTile(UI_BTN_CLOSE);
		// The left arrow is hidden on the first page and the right one on the last. In a mode with
		// no pages both ends are page 0, so both arrows stay hidden.
		if(mPage == 0) {
			setVisible(UI_BTN_LEFT_ARROW, false);
		} else {
			setTouchTile(UI_BTN_LEFT_ARROW, true);
		}
		if(mPage == maxPage()) {
			setVisible(UI_BTN_RIGHT_ARROW, false);
		} else {
			setTouchTile(UI_BTN_RIGHT_ARROW, true);
		}
		if(HELP_UIS[mHelp] != null) {
			// Shows only the page at offset mPage from the first index. On page 2 of HELP_MAIN,
			// sprite 8 is shown and sprites 6, 7 and 9 to 12 are hidden.
			for(int i = HELP_UIS[mHelp][0]; i <= HELP_UIS[mHelp][1]; i++) {
				setVisible(i, mPage == i - HELP_UIS[mHelp][0]);
			}
		}
	}
}
