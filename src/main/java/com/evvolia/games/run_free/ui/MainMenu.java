/*
 * Runs the game's main menu screen on top of the UI base class. A static table of sprite rows
 * supplies each image's placement. The table is picked once by memory level and rescaled in place
 * by deal. createSprites builds the sprites and adds the network-only buttons. Each frame,
 * doAction plays the appear animation, then setUIAll steps the bird, text, badge and charge
 * animations from mFrame and slides the option panel using mFrameOption. Touches go through
 * checkSpriteTouch, which finds the pressed row, and touchUp, which maps that row to a sound, a
 * touch action and whether the option panel should end up open or closed.
 */
package com.evvolia.games.run_free.ui;

import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.entity.primitive.Rectangle;

/**
 * 메인메뉴.
 */
public class MainMenu extends UI {
	/** 광고 이미지. */
	public static WSEvvoliaDoor.MX_ADSINFO mAds = null;
	/** tnk화폐 충전 갱신여부. */
	public static boolean mIsTnkCharge = false;
	/** 이벤트 선물. */
	public static WSEvvoliaDoor.MX_GIFT mGIFT = null;
	
	/** 프리미엄 결제여부. */
	private static boolean mIsPremium = false;
	/** 버튼 관련 이벤트 데이터. */
	public static String mEventData = null;
	/** 반투명 커튼. */
	private static Rectangle mCurtain = null;
	/** 이벤트 키. */
	public String mEventKey = null;
	private float baseAlpha = 0.0F;
	private float baseScale = 1.5F;

	public static final int FRAME_OPTION = 10;
	
	// 메인 메뉴 화면에 사용 이미지.
	public static final int UI_MENU_BG          = 0;
	/**
	 * Each constant is a row index into RSRCS, and the code depends on their order: each option
	 * toggle is followed by its _OFF row (17/18, 19/20, 21/22), and rows 15..23 form the option
	 * block that deal enlarges.
	 */
	public static final int UI_MENU_CAT         = 1;
	public static final int UI_MENU_CAT_FOOT    = 2;
	public static final int UI_MENU_BIRD0_0     = 3;
	public static final int UI_MENU_BIRD0_1     = 4;
	public static final int UI_MENU_BIRD1       = 5;
	public static final int UI_MENU_BIRD2       = 6;
	public static final int UI_MENU_BIRD3       = 7;
	public static final int UI_MENU_BIRD4_0     = 8;
	public static final int UI_MENU_BIRD4_1     = 9;
	public static final int UI_MENU_TEXT_GAME   = 10;
	public static final int UI_MENU_ITEM_GAME   = 11;
	public static final int UI_MENU_ITEM_RANK   = 12;
	public static final int UI_MENU_ITEM_TROPHY = 13;
	public static final int UI_MENU_ITEM_STORE  = 14;
	public static final int UI_MENU_OPTION_BG     = 15;
	public static final int UI_MENU_OPTION_HELP   = 16;
	public static final int UI_MENU_OPTION_MUSIC  = 17;
	public static final int UI_MENU_OPTION_MUSIC_OFF = 18;
	public static final int UI_MENU_OPTION_SOUND  = 19;
	public static final int UI_MENU_OPTION_SOUND_OFF = 20;
	public static final int UI_MENU_OPTION_VIBE  = 21;
	public static final int UI_MENU_OPTION_VIBE_OFF  = 22;
	public static final int UI_MENU_OPTION         = 23;
	public static final int UI_MENU_FREE_CHARGE    = 24;
	public static final int UI_MENU_TNK_CHARGE     = 25;
	public static final int UI_MENU_ITEM_TROPHY_NEW= 26;
	public static final int UI_MENU_ADS            = 27;
	public static final int UI_MENU_PREM_PAY       = 28;
	public static final int UI_MENU_PREM_MARK      = 29;
	public static final int UI_MENU_TAPJOY         = 30;
	public static final int UI_MENU_MORE_GAMES     = 31;
	public static final int UI_MENU_START_GAME     = 32;
	/** 옵션 애니메이션의 프레임. */
	private int mFrameOption = -1;
	
	
	/**
	 * Drawable-based rows, used when GameUtil.memory is 2. Each row starts with a resource id, x
	 * and y, then the two size columns that deal's option loop rescales. Rows with id 0 are either
	 * hit-tested only by rectangle (ITEM_GAME and the three option toggles) or get their image in
	 * createSprites (TAPJOY, ADS, MORE_GAMES).
	 */
	public static final int[][] RSRCS_L = new int[][] {
		// main menu
		{R.drawable.ui_mmenu_bg,           0,   0, 801, 481},
		{R.drawable.ui_mmenu_cat,        340, 118, 197, 246},
		{R.drawable.ui_mmenu_cat_foot,   363, 244, 252,  41, 101712132},
		{R.drawable.ui_result_partner00, 580, 138,  84,  89, 268435456},
		{R.drawable.ui_store_bird00_view00, 580, 138,  84,  89, 268435456},
		{R.drawable.ui_mmenu_bird01,     725, 203, 152,  97, -2113928958},
		{R.drawable.ui_mmenu_bird02,      87, 223, 142,  79, 33554690},
		{R.drawable.ui_mmenu_bird03,     584, 347, 194, 137, 33554690},
		{R.drawable.ui_mmenu_bird04,     215, 225,  97, 141},
		{R.drawable.ui_store_bird04_view01, 250, 231, 138, 69, 33554690},
		{R.drawable.ui_mmenu_item00,     190, 115, 174, 130, -2113928703},
		{0,                              158,  86, 213, 122},
		{R.drawable.ui_mmenu_item01,      72, 320, 308, 130, 33554690},
		{R.drawable.ui_mmenu_item02,     231, 347, 304, 126, 33554690},
		{R.drawable.ui_mmenu_item03,     399, 340, 344, 140, 33554690},
		{R.raw.ui_mmenu_option_bg,       703, 82,   94, 386, 0, 9, 10},
		{R.raw.ui_mmenu_btn_option_help, 712, 91,   75,  75},
		{0,                              712, 164,  75,  75},
		{R.raw.ui_mmenu_option_off,      714, 83,   76, 77},
		{0,                              712, 237,  75,  75},
		{R.raw.ui_mmenu_option_off,      714, 156,  76, 77},
		{0,                              712, 311,  75,  75},
		{R.raw.ui_mmenu_option_off,      714, 230,  76, 77},
		{R.raw.ui_mmenu_btn_option,      700, 386, 202, 95, 33554690},
		{0,                              675,   0, 250, 69, 33554690, 5, 10},
		{0,                              675,   0, 236, 66, 33554690, 5, 10},
		{R.drawable.ui_mark_new,         275, 312, 340, 67, 100663556},
		{0,                                0,   0, 72, 480, 0, 1, 10},
		{R.drawable.ui_mmenu_prem_pay,   496, 83, 116, 204, 101712385},
		{R.drawable.ui_mmenu_prem_mark,  592, 225, 76, 94},
		{0,                              655,   0, 140, 154, 33554945},
		{0,                                2, 110, 340, 326, 101712133},
		{R.drawable.ui_mmenu_start,      115,  15, 291, 201},
	};
	/**
	 * Same geometry as RSRCS_L, but every image is loaded from raw resources; used for any memory
	 * level other than 2.
	 */
	public static final int[][] RSRCS_H = new int[][] {
		// main menu
		{R.raw.ui_mmenu_bg,              0,   0, 801, 481},
		{R.raw.ui_mmenu_cat,           340, 118, 197, 246},
		{R.raw.ui_mmenu_cat_foot,      363, 244, 252,  41, 101712132},
		{R.raw.ui_result_partner00,    580, 138,  84,  89, 268435456},
		{R.raw.ui_store_bird00_view00, 580, 138,  84,  89, 268435456},
		{R.raw.ui_mmenu_bird01,        725, 203, 152,  97, -2113928958},
		{R.raw.ui_mmenu_bird02,         87, 223, 142,  79, 33554690},
		{R.raw.ui_mmenu_bird03,        584, 347, 194, 137, 33554690},
		{R.raw.ui_mmenu_bird04,        215, 225,  97, 141},
		{R.raw.ui_store_bird04_view01, 250, 231, 138, 69, 33554690},
		{R.raw.ui_mmenu_item00,        190, 115, 174, 130, -2113928703},
		{0,                            158,  86, 213, 122},
		{R.raw.ui_mmenu_item01,         72, 320, 308, 130, 33554690},
		{R.raw.ui_mmenu_item02,        231, 347, 304, 126, 33554690},
		{R.raw.ui_mmenu_item03,        399, 340, 344, 140, 33554690},
		{R.raw.ui_mmenu_option_bg,     703, 82,   94, 386, 0, 9, 10},
		{R.raw.ui_mmenu_btn_option_help, 712, 91,   75,  75},
		{0,                            712, 164,  75,  75},
		{R.raw.ui_mmenu_option_off,    714, 83,   76, 77},
		{0,                            712, 237,  75,  75},
		{R.raw.ui_mmenu_option_off,    714, 156,  76, 77},
		{0,                            712, 311,  75,  75},
		{R.raw.ui_mmenu_option_off,    714, 230,  76, 77},
		{R.raw.ui_mmenu_btn_option,    700, 386, 202, 95, 33554690},
		{0,                            675,   0, 250, 69, 33554690, 5, 10},
		{0,                            675,   0, 236, 66, 33554690, 5, 10},
		{R.raw.ui_mark_new,            275, 312, 340, 67, 100663556},
		{0,                              0,   0, 72, 480, 0, 1, 10},
		{R.raw.ui_mmenu_prem_pay,      496, 83, 116, 204, 101712385},
		{R.raw.ui_mmenu_prem_mark,     592, 225, 76, 94},
		{0,                            655,   0, 140, 154, 33554945},
		{0,                              2, 110, 340, 326, 101712133},
		{R.raw.ui_mmenu_start,         115,  15, 291, 201},
	};

	/**
	 * Chosen during class initialisation, so GameUtil.memory has to be set before MainMenu is
	 * first loaded. RSRCS refers to the chosen array itself, so the in-place edits in deal and
	 * dealWH change that table.
	 */
	public static final int[][] RSRCS = (GameUtil.memory == 2) ? RSRCS_L : RSRCS_H;
	
	// 터치액션 패턴.
	/** 게임 시작. */
	public static final int TOUCH_ACTION_GAME        = 0;
	/** 랭킹. */
	public static final int TOUCH_ACTION_RANKING     = 1;
	/** 트로피. */
	public static final int TOUCH_ACTION_TROPHY      = 2;
	/** 스토어. */
	public static final int TOUCH_ACTION_STORE       = 3;
	/** 도움말. */
	public static final int TOUCH_ACTION_HELP        = 4;
	/** 프리미엄 결재팝업. */
	public static final int TOUCH_ACTION_PREM_POPUP  = 5;
	
	// 터치 체크 대상 UI.
	public static final int[] TOUCH_UIS = {
		UI_MENU_ITEM_GAME, UI_MENU_ITEM_RANK, UI_MENU_ITEM_TROPHY, UI_MENU_ITEM_STORE,
		UI_MENU_OPTION, UI_MENU_OPTION_HELP, UI_MENU_OPTION_MUSIC, UI_MENU_OPTION_SOUND, UI_MENU_OPTION_VIBE,
		UI_MENU_FREE_CHARGE, UI_MENU_TNK_CHARGE, UI_MENU_ADS, UI_MENU_CAT, UI_MENU_BIRD0_0,
		UI_MENU_BIRD0_1, UI_MENU_BIRD1, UI_MENU_BIRD2, UI_MENU_BIRD3, UI_MENU_BIRD4_0, UI_MENU_PREM_PAY,
		UI_MENU_TAPJOY, UI_MENU_MORE_GAMES};
	
	@Override
	public void createTextures() {
		createTextures(RSRCS);
	}
	
	/** UI화면 크기 변경. */
	public static void deal() {
		// The shared adjustment runs on every row first; the option block then gets its own extra
		// enlargement.
		GameUtil.deal(RSRCS);
		// 옵션 아이템 크기 별도 보정.
		for(int i=UI_MENU_OPTION_BG; i<=UI_MENU_OPTION; i++) {
			// Dividing by 0.6 enlarges the option rows, so a width of 94 becomes 156 (156.67
			// truncated). Each call divides again, so repeated calls keep growing these rows.
			RSRCS[i][3] = (int)(RSRCS[i][3] / 0.6);
			RSRCS[i][4] = (int)(RSRCS[i][4] / 0.6);
		}
	}
	
	public static void dealWH() {
		GameUtil.dealWH(RSRCS);
	}
	
	@Override
	public void createSprites() {
		createSprites(RSRCS);
		// These sprites are written into mUiSprites after the table-driven sprites are built, so
		// their rows (id 0 in the table) get an image only when the network and platform checks
		// pass. setUIAll null-checks them for that reason.
		if (GameUtil.IS_NETWORK) {
			// TAPJOY, 구글이면서 무료판인 경우에만.
			if (TelecomUtil.isGoogle() && GameUtil.IS_FREE) {
				mUiSprites[UI_MENU_TAPJOY] = SpriteManager.createSprite(mUiScene, R.drawable.ui_btn_tapjoy1, RSRCS[UI_MENU_TAPJOY]);
			}
			// 광고 이미지.
	        if (mAds != null) {
	        	// An ad image already held in memory takes priority over loading it from
	        	// IMAGEFILE.
	        	if (mAds.IMAGE != null) mUiSprites[UI_MENU_ADS] = SpriteManager.createSprite(mUiScene, mAds.IMAGE, RSRCS[UI_MENU_ADS]);
	        	else mUiSprites[UI_MENU_ADS] = SpriteManager.createSprite(mUiScene, mAds.IMAGEFILE, RSRCS[UI_MENU_ADS]);
	        }
	        // more games.
			if (TelecomUtil.isGoogle() && GameUtil.LANGUAGE != 0) {
				mUiSprites[UI_MENU_MORE_GAMES] = SpriteManager.createSprite(mUiScene, R.drawable.ui_mmenu_more_games, RSRCS[UI_MENU_MORE_GAMES]);
			}
		 }
		
		createTouchSprite();
		
		// The curtain is static, so it is built only once, as half-transparent black and hidden;
		// later MainMenu instances reuse it.
		if (mCurtain == null) {
			mCurtain = SpriteManager.createFullRectangle(mUiScene);
			mCurtain.setColor(0, 0, 0, 0.5f);
			mCurtain.setVisible(false);
		}
	}
	
	
	public MainMenu() {
	}
	
	/** 옵션이 오픈 여부. */
	private boolean mIsOption = false;
	/**
	 * Opening the menu marks the option panel as open at frame 0, so actionOption plays the
	 * panel's opening animation as soon as the menu shows.
	 */
	public void openMainMenu() {
		mIsOption = true;
		mFrameOption = 0;
		super.openUI();
	}
	
	@Override
	protected void setVisible() {
		// 메모리 사양에 따라 스케일 조정.
		if (GameUtil.memory == 2) {
			// Scaling applies only on the memory level that uses RSRCS_L, and only to rows 0..14
			// and 24..32; the option block 15..23 was already resized in deal.
			GameUtil.scale(UI_MENU_BG, UI_MENU_ITEM_STORE, mUiSprites);
			GameUtil.scale(UI_MENU_FREE_CHARGE, UI_MENU_START_GAME, mUiSprites);
		}
		// BIRD0_1 and the bird rows 5..9 are not switched on here; setUIAll chooses between the
		// two BIRD0 frames and shows BIRD4_0 only once partner 4 has hatched.
		setVisible(UI_MENU_BG, UI_MENU_BIRD0_0, true);
		setVisible(UI_MENU_TEXT_GAME, UI_MENU_OPTION, true);
		setUIAll();
		
		super.appearUI();
	}
	
	/** 프리미엄 설정 */
	public void setPremium() {
		mIsPremium = true;
	}
	
	@Override
	public boolean checkKeyUpPopup(int keyCode) {
		return super.checkKeyUpPopup(keyCode);
	}
	
	@Override
	protected void keyBack() {
		Popup.openPopup(Popup.POPUP_CLOSE_GAME, this);
	}

	@Override
	protected void touchPopup() {
		if (Popup.isTouchAction(Popup.TOUCH_ACTION_YES)) {
			// Confirming the close-game popup asks the handler to save and close the game.
			if (Popup.isPopup(Popup.POPUP_CLOSE_GAME)) GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_SAVE_CLOSE_GAME, false);
		} else if(Popup.isTouchAction(Popup.TOUCH_ACTION_OK)) {
		}
	}

	@Override
	protected void touchDown(float x, float y) {
	}

	@Override
	protected void touchMove(float x, float y) {
		// 게임시작, 옵션메뉴의 항목을 터치 이동시 취소하기 위해.
		if (mTouchDownUi == UI_MENU_ITEM_GAME || (mTouchDownUi >= UI_MENU_OPTION_HELP && mTouchDownUi <= UI_MENU_OPTION_VIBE)) {
			// Dragging off the start area or an option item cancels the press, so lifting the
			// finger afterwards triggers nothing.
			if(!SpriteManager.contains(RSRCS[mTouchDownUi], x, y)) initTouchDatas();
		} else {
			super.touchMove(x, y);
		}
	}

	@Override
	protected void touchUp(float x, float y) {
		// isOption holds whether the panel should be open after this touch. Option items keep it
		// true, OPTION flips it, TAPJOY, MORE_GAMES, ADS and the default case keep the current
		// state, and the main items and birds leave it false, which closes an open panel.
		boolean isOption = false;
		int sndId = -1;
		int touchAction = TOUCH_ACTION_NONE;
		
		switch (mTouchDownUi) {
		case UI_MENU_ITEM_GAME :
			touchAction = TOUCH_ACTION_GAME;
			sndId = 40;
			break;
		case UI_MENU_ITEM_RANK :
			touchAction = TOUCH_ACTION_RANKING;
			sndId = 1;
			// Ranking needs a score, so a missing one is set to "0" first.
			if (GameUtil.info.getScore() == null) GameUtil.info.setScore("0");
			break;
		case UI_MENU_ITEM_TROPHY :
			touchAction = TOUCH_ACTION_TROPHY;
			sndId = 1;
			break;
		case UI_MENU_ITEM_STORE :
			touchAction = TOUCH_ACTION_STORE;
			sndId = 1;
			break;
		case UI_MENU_CAT :
			touchAction = TOUCH_ACTION_GAME;
			sndId = 13;
			break;
		case UI_MENU_BIRD0_0 :
		case UI_MENU_BIRD0_1 :
		case UI_MENU_PREM_PAY :
			sndId = 7;
			// The first bird and the pay sign share one case; the premium popup opens only while
			// the pay sprite is visible, which setUIAll hides once premium is set.
			if (mUiSprites[UI_MENU_PREM_PAY].isVisible()) {
				touchAction = TOUCH_ACTION_PREM_POPUP;
			}
			break;
		case UI_MENU_BIRD1 :
			sndId = 8;
			break;
		case UI_MENU_BIRD2 :
			sndId = 9;
			break;
		case UI_MENU_BIRD3 :
			sndId = 10;
			break;
		case UI_MENU_BIRD4_0 :
			sndId = 11;
			break;
		case UI_MENU_OPTION_HELP :
			isOption = true;
			touchAction = TOUCH_ACTION_HELP;
			sndId = 1;
			break;
		case UI_MENU_OPTION_MUSIC :
			isOption = true;
			GameUtil.mOption.changePlayMusic();
			sndId = 1;
			break;
		case UI_MENU_OPTION_SOUND :
			isOption = true;
			GameUtil.mOption.changePlaySound();
			sndId = 1;
			break;
		case UI_MENU_OPTION_VIBE :
			isOption = true;
			GameUtil.mOption.changeVibrate();
			sndId = 1;
			break;
		case UI_MENU_OPTION :
			if (mIsOption) isOption = false;
			else isOption = true;
			sndId = 1;
			break;
		case UI_MENU_TAPJOY :
			GameUtil.setHandlerMessage(67108864, false);
			sndId = 1;
			isOption = mIsOption;
			break;
		case UI_MENU_MORE_GAMES :
			isOption = mIsOption;
			sndId = 1;
			GameUtil.setHandlerMessage(1024, false);
			break;
		case UI_MENU_ADS :
			// 광고 카운팅.
			SceneBase.mRunner.addRunData(Runner.RUN_DATA_COUNT_ADS, 1L, true);
			GameUtil.setHandlerMessage(134217728, false);
			sndId = 1;
			isOption = mIsOption;
			break;
		default :
			isOption = mIsOption;
			break;
		}

		// Opening restarts the panel animation at frame 1. Closing a fully open panel (frame above
		// 10) resets the frame to 10 so the reverse animation starts at its beginning, and saves
		// the option settings at that point.
		if (!mIsOption && isOption) {
			mIsOption = true;
			mFrameOption = 1;
		} else if (mIsOption && !isOption) {
			mIsOption = false;
			// 열린게 처리중이라면, 닫는것으로 변경.
			if (mFrameOption > 10) {
				mFrameOption = 10;
				GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_SAVE_OPTION, false);
			}
		}
		
		SceneBase.playSoundIndex(sndId);
		
		// The chosen action, or TOUCH_ACTION_NONE, is handed to the base class together with the
		// touch reset.
		initTouchDatas(touchAction);
	}

	/** 현재 옵션이 열려있는지. */
	public boolean isOpenOption() {
		// Equivalent to mIsOption || mFrameOption >= 0: the panel counts as open while it is open
		// or still closing. Once closing brings mFrameOption down to -1, this returns false and
		// actionOption stops.
		if (mIsOption || (!mIsOption && mFrameOption >= 0)) return true;
		else return false;
	}

	@Override
	protected void initTouchDatas(int touchPattern) {
		super.initTouchDatas(touchPattern);
		// Only a pattern other than -1 also resets the touch sprites.
		if (touchPattern != -1) initTouchSprite();
	}

	@Override
	protected int checkSpriteTouch(float x, float y) {
		int touch = -1;
		int touchUi = -1;
		// The first match in TOUCH_UIS order wins. For example, the ITEM_GAME rectangle (158..371
		// by 86..208) overlaps the cat (from 340,118), so a tap there is taken as ITEM_GAME.
		for (int i=0; i<TOUCH_UIS.length; i++) {
			touchUi = TOUCH_UIS[i];
			if (touchUi == UI_MENU_ITEM_GAME) {
				if (SpriteManager.contains(RSRCS[touchUi], x, y)) {
					touch = touchUi;
					break;
				}
			} else if (touchUi >= UI_MENU_OPTION_HELP && touchUi <= UI_MENU_OPTION_VIBE) {
				// Option items accept touches only after the opening animation has pushed
				// mFrameOption past 10.
				if (mIsOption && mFrameOption > 10 && SpriteManager.contains(RSRCS[touchUi], x, y)) {
					touch = touchUi;
					break;
				}
			} else {
				if (isSpriteTouch(touchUi, x, y)) {
					touch = touchUi;
					break;
				}
			}
		}
		return touch;
	}
	
	/** event gift 여부 확인. */
	public void checkGift() {
		if (!isAppear()) {
		}
	}
	
	@Override
	public void doAction() {
		// play sound.
		GameUtil.mOption.playMediaPlayer(1);

		// 생성 애니메이션 처리후, ui 표시.
		if (!isAppear() && appearUI()) {
			// mFrame advances only while appearUI reports the appear animation is still running;
			// after that, setUIAll and the base action run every frame.
			++mFrame;
		} else {
			setUIAll();
			super.doAction();			
		}
	}
	
	/** 메뉴 화면 전체 처리. */
	private void setUIAll() {
		final Runner runner = SceneBase.mRunner;
		// Birds animate on a 24-frame cycle, each in its own 4-frame window. For example, mFrame
		// 50 gives bound 2, which shows BIRD0_1, and birds 1..3 stay on tile 0.
		int bound = mFrame % 24;
		boolean isCondition = false;
		boolean isTile = false;
		
		isCondition = (bound < 4) ? true : false;
		setVisible(UI_MENU_BIRD0_0, !isCondition);
		setVisible(UI_MENU_BIRD0_1, isCondition);
		boolean isFirst = GameUtil.IS_FIRST;
		if (runner.getPartner(1).isCompleteHatch()) {
			isCondition = (bound > 19 && bound < 24) ? true : false;
			SpriteManager.setTileIndex(mUiSprites[UI_MENU_BIRD1], (isCondition ? 1 : 0), true);
		}
		if (runner.getPartner(2).isCompleteHatch()) {
			isCondition = (bound > 15 && bound < 20) ? true : false;
			SpriteManager.setTileIndex(mUiSprites[UI_MENU_BIRD2], (isCondition ? 1 : 0), true);
		}
		if (runner.getPartner(3).isCompleteHatch()) {
			isCondition = (bound > 11 && bound < 16) ? true : false;
			SpriteManager.setTileIndex(mUiSprites[UI_MENU_BIRD3], (isCondition ? 1 : 0), true);
		}
		if (runner.getPartner(4).isCompleteHatch()) {
			setVisible(UI_MENU_BIRD4_0, true);
			isCondition = (bound > 7 && bound < 12) ? true : false;
			// Bird 4 uses tile 0 before bound 10 and tile 1 after; the flag passed is true only
			// for bound 8..11.
			SpriteManager.setTileIndex(mUiSprites[UI_MENU_BIRD4_1], (bound < 10 ? 0 : 1), isCondition);
		}
		
		// text
		isTile = (mTouchDownUi == UI_MENU_ITEM_GAME || mTouchDownUi == UI_MENU_CAT);
		// While the start area or the cat is pressed, the text uses tile 1 with the flag set.
		// Otherwise it uses tile 0, and the flag is true for four of every eight frames.
		isCondition = (isTile ? true : (mFrame % 8 < 4) ? true : false);
		setTileUi(UI_MENU_TEXT_GAME, (isTile ? 1 : 0), isCondition);
		
		// game item
		setTouchTile(UI_MENU_ITEM_RANK);
		setTouchTile(UI_MENU_ITEM_TROPHY);
		setTouchTile(UI_MENU_ITEM_STORE);

		// option
		actionOption();
		
		// option button
		setTouchTile(UI_MENU_OPTION);

		// 트로피 new 아이콘.
		isCondition = runner.isNewAnyCmpltTrophy();
		SpriteManager.setAnimateSprite(mUiSprites[UI_MENU_ITEM_TROPHY_NEW], 80, isCondition);
		
		// 광고.
		int frame = mFrame - SpriteAnimate.getAppearFrame();
		// Ad, charge, tapjoy and more-games sprites start only after the appear animation; frame
		// counts from that point. Once an animate call returns false, the sprite switches to its
		// normal touch display.
		if (frame > 0) {
			if (mUiSprites[UI_MENU_ADS] != null) {
				if (!SpriteAnimate.animate(mUiSprites[UI_MENU_ADS], RSRCS[UI_MENU_ADS], frame)) setTouchUiNoTile(UI_MENU_ADS);
			}
			// charge.
			if (mUiSprites[UI_MENU_FREE_CHARGE] != null) {
				setVisible(UI_MENU_FREE_CHARGE, true);
				if (!SpriteAnimate.animate(mUiSprites[UI_MENU_FREE_CHARGE], RSRCS[UI_MENU_FREE_CHARGE], frame)) setTouchTile(UI_MENU_FREE_CHARGE);
			}
			if (mUiSprites[UI_MENU_TNK_CHARGE] != null) {
				setVisible(UI_MENU_TNK_CHARGE, true);
				if (!SpriteAnimate.animate(mUiSprites[UI_MENU_TNK_CHARGE], RSRCS[UI_MENU_TNK_CHARGE], frame)) setTouchTile(UI_MENU_TNK_CHARGE);
			}
			// tapjoy
			if (mUiSprites[UI_MENU_TAPJOY] != null) {
				setVisible(UI_MENU_TAPJOY, true);
				if (!SpriteAnimate.animate(mUiSprites[UI_MENU_TAPJOY], RSRCS[UI_MENU_TAPJOY], frame)) setTouchTile(UI_MENU_TAPJOY);
			}
			// more games
			if (mUiSprites[UI_MENU_MORE_GAMES] != null) mUiSprites[UI_MENU_MORE_GAMES].setVisible(true);
		}
		
		// 프리미엄 결제 여부.
		if (TelecomUtil.isCheckPremium()) {
			// The pay sign is managed only when the premium check applies. mIsPremium is static
			// and only set by setPremium, so once set it stays set for later instances.
			mUiSprites[UI_MENU_PREM_PAY].setVisible((mIsPremium) ? false : true);
		}
		// 프리미엄 이미지 표시.
		mUiSprites[UI_MENU_PREM_MARK].setVisible(mIsPremium);
	}
	
	public void actionOption() {
		// 옵션 액션중일때만 처리한다.
		if (isOpenOption()) {
			// Opening advances mFrameOption while animate returns true. Closing plays the same
			// frames in reverse by passing 10-mFrameOption, so frame 10 maps to step 0 and frame 0
			// to step 10, and the counter drops toward -1.
			if (mIsOption) {
				if (SpriteAnimate.animate(mUiSprites[UI_MENU_OPTION_BG], RSRCS[UI_MENU_OPTION_BG], mFrameOption)) ++mFrameOption;
			} else {
				// 닫힐 때는 프레임을 역순으로 재생.
				if (SpriteAnimate.animate(mUiSprites[UI_MENU_OPTION_BG], RSRCS[UI_MENU_OPTION_BG], 80, 10, 10-mFrameOption)) --mFrameOption;
			}
			actionOptionUnit();
		}
	}
	
	private void actionOptionUnit() {
		// The panel's current Y is read each frame so the _OFF overlays follow the panel as it
		// slides.
		float optionBGY = mUiSprites[UI_MENU_OPTION_BG].getY();
		
		// option help
		setVisible(UI_MENU_OPTION_HELP, (mTouchDownUi == UI_MENU_OPTION_HELP));
		
		// music.
		setPositionOptionItem(UI_MENU_OPTION_MUSIC, optionBGY, GameUtil.mOption.isPlayMusic());
		// option sound
		setPositionOptionItem(UI_MENU_OPTION_SOUND, optionBGY, GameUtil.mOption.isPlaySound());
		// option vibrate
		setPositionOptionItem(UI_MENU_OPTION_VIBE, optionBGY, GameUtil.mOption.isVibrate());
	}
	
	private void setPositionOptionItem(int ui, float optionBGY, boolean isOn) {
		// While an item is pressed, its state is shown flipped as a preview of the toggle. For
		// example, music that is on shows its off overlay during the press.
		isOn = (mTouchDownUi == ui) ? (isOn ? false : true) : isOn;
		// Moves to the matching _OFF row, which always directly follows its toggle row.
		++ui;
		if (!isOn) {
			// The _OFF row's y is an offset from the panel top, so MUSIC_OFF's 83 in the table
			// lands 83 below the panel's current position.
			float y = RSRCS[ui][2]+optionBGY;
			SpriteManager.setSpritePosY(mUiSprites[ui], y);
		}
		setVisible(ui, (!isOn ? true : false));
	}

	/** gift id를 얻어온다. */
	public static long getGiftID() {
		long id = 0;
		// Reading the id clears mGIFT, so each gift id is returned only once; 0 is returned when
		// no gift is waiting.
		if (mGIFT != null) {
			id = mGIFT.GIFTID;
			mGIFT = null;
		}
		return id;
	}
}
