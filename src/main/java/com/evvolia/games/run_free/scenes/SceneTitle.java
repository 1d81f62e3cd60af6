/*
 * Runs the title scene: it builds textures and sprites for the main menu, world map, game-prepare,
 * store, ranking, trophy and help panels, then sends each frame, key and touch to the panel that
 * is open. Panels are checked in a fixed priority order (help, prepare, store, ranking, trophy,
 * world map, main menu), and the first open one takes the input. A pending mOpenUi request is
 * carried out by openUi on the next actionScene, which also sets the matching STATE_OPEN_* value.
 * setSaveData and setLoadData write and read a base block (map data, premium flag, event key) and
 * a runner block in the same order.
 */
package com.evvolia.games.run_free.scenes;

import com.evvolia.base.actMain;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.maps.MapManager;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.ui.BirdUI;
import com.evvolia.games.run_free.ui.GamePrepare;
import com.evvolia.games.run_free.ui.Help;
import com.evvolia.games.run_free.ui.MainMenu;
import com.evvolia.games.run_free.ui.Popup;
import com.evvolia.games.run_free.ui.Ranking;
import com.evvolia.games.run_free.ui.Store;
import com.evvolia.games.run_free.ui.TrophyUI;
import com.evvolia.games.run_free.ui.WorldMapUI;
import com.evvolia.pay.SmsInfo;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtilBinary;
import com.evvolia.util.StringUtil;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class SceneTitle extends SceneBase {

	/**
	 * openUi compares mOpenUi with ==, so only one of these values is handled per request, even
	 * though they are powers of two.
	 */
	public static final int OPEN_UI_MAIN_MENU = 1;
	public static final int OPEN_UI_STORE = 2;
	public static final int OPEN_UI_WORLD_MAP = 4;
	public static final int OPEN_UI_RANKING = 8;
	public static final int OPEN_UI_TROPHY = 16;
	public static final int OPEN_UI_GAME_PREPARE = 32;

	/**
	 * Every STATE_OPEN_* value is at least STATE_OPEN_MAIN_MENU, so the mState >=
	 * STATE_OPEN_MAIN_MENU checks treat any of them as the title UI being active, while state 0
	 * (set by doRun) does not.
	 */
	public static final int STATE_OPEN_MAIN_MENU = 1;
	public static final int STATE_OPEN_WORLD_MAP = 2;
	public static final int STATE_OPEN_STORE = 16;
	public static final int STATE_OPEN_RANKING = 32;
	public static final int STATE_OPEN_TROPHY = 64;
	public static final int STATE_OPEN_GAME_PREPARE = 128;
	
	public static final int STATE_CLOSE_GAME = 4096;

	private MainMenu mMainMenu = new MainMenu();
	private WorldMapUI mWorldMapUI = new WorldMapUI();
	private GamePrepare mGamePrepare = new GamePrepare();
	private Ranking mRanking = new Ranking();
	private TrophyUI mTrophyUi = new TrophyUI();
	private Help mHelp = new Help();
	
	private int mFramePrem = 0;

	/**
	 * Static, so it outlives this instance; onLoadScene sets it when the premium check applies to
	 * a non-premium player, and the first actionScene after loading clears it.
	 */
	private static boolean mCheckLoadSprite = false;
	
	
	public SceneTitle(actMain act, Engine engine) {
		super(act, engine);
		mSceneId = 2;

		// mRunner and mMapManager are created only when still null, so instances already held are
		// kept.
		if(mRunner == null)
			mRunner = new Runner(0);
		
		if(mMapManager == null)
			mMapManager = new MapManager();
	}

	/**
	 * Every panel and Popup must create its textures here before onLoadScene calls createSprites
	 * on it.
	 */
	@Override
	protected void createTextures() {
		super.createTextures();

		mMainMenu.createTextures();
		mWorldMapUI.createTextures();
		mGamePrepare.createTextures();
		mStore.createTextures();
		mRanking.createTextures();
		mTrophyUi.createTextures();
		mHelp.createTextures();
		
		Popup.createTextures();
	}
	@Override
	protected Scene onLoadScene() {
		super.onLoadScene();

		mMapManager.initMapTryType();
		
		IBackground bg = mScene.getBackground();
		bg.setColor(1f, 1f, 1f);
		
		SpriteManager.initEntityZIndex();
		
		// Each panel builds its sprites and then attaches them to mScene; Popup is attached last,
		// after all panels.
		mMainMenu.createSprites();
		mMainMenu.attachUiScene(mScene);
		mWorldMapUI.createSprites();
		mWorldMapUI.attachUiScene(mScene);
		mGamePrepare.createSprites();
		mGamePrepare.attachUiScene(mScene);
		mStore.createSprites();
		mStore.attachUiScene(mScene);
		mRanking.createSprites();
		mRanking.attachUiScene(mScene);
		mTrophyUi.createSprites();
		mTrophyUi.attachUiScene(mScene);
		mHelp.createSprites();
		mHelp.attachUiScene(mScene);

		// sprite
		BirdUI.createSprites(null, -1, null);
		
		// mIsShowPremPop is only ever set to true here, never reset.
		if(!TelecomUtil.isSK()&&(GameUtil.LANGUAGE != 0))
			mIsShowPremPop = true;
		
		if(TelecomUtil.isCheckPremium()&&!isPremium())
		{
			mCheckLoadSprite = true;
		}
		
		
		Popup.createSprites();
		Popup.attachUiScene(mScene);
		
		// Opens the main menu if it is not already open and refreshes the runner's trophy
		// progress.
		setState(STATE_OPEN_MAIN_MENU);
		
		mScene.registerUpdateHandler(this);
		mIsLoadScene = true;
		
		// Called again after all panels and the popup are attached; actionScene also calls it
		// every frame.
		SpriteManager.initEntityZIndex();
		
		return mScene;
	}

	@Override
	protected void clearSprites() {
		
		// Panels are closed before their sprites are cleared.
		this.closeAllUIs();
		super.clearSprites();

		mMainMenu.clearSprites();
		mWorldMapUI.clearSprites();
		mGamePrepare.clearSprites();
		mStore.clearSprites();
		mRanking.clearSprites();
		mTrophyUi.clearSprites();
		mHelp.clearSprites();
		
		BirdUI.clearSprites();
		Popup.clearSprites();
	}
	
	protected void closeAllUIs() {
		mMainMenu.closeUI();
		mWorldMapUI.closeUI();
		mGamePrepare.closeUI();
		mStore.closeUI();
		mRanking.closeUI();
		mTrophyUi.closeUI();
		mHelp.closeUI();
		
		Popup.closePopup();
	}

	/**
	 * A pending store request is passed again together with p_OpLoading so it is not dropped;
	 * otherwise only p_OpLoading is passed.
	 */
	public void openTitle(int p_OpLoading) {
		if(mOpenUi == OPEN_UI_STORE){
			setOpenUi(p_OpLoading, OPEN_UI_STORE);
		}else{
			setOpenUi(p_OpLoading);
		}
		
	}

	@Override
	public void setLoadData() 
	{
		// Block 1 holds the base data and block 2 the runner data; -1 means the block is absent,
		// and it is skipped.
		int l_start = IOUtilBinary.getLoadIndex(1);
		
		if(l_start != -1)
		{
			int l_size = IOUtilBinary.getDataSize(l_start);
			
			// The end position (current index plus size) lets loadBaseData tell whether the
			// optional event key is present.
			if(l_size > 0)
				loadBaseData(IOUtilBinary.getCurIOIndex() + l_size);
			
			// One byte is skipped after each block that is present, whatever its size.
			IOUtilBinary.skipByte(1);
		}
		
		l_start = IOUtilBinary.getLoadIndex(2);
		if(l_start != -1)
		{
			int l_size = IOUtilBinary.getDataSize(l_start);
			
			if(l_size > 0)
				mRunner.setLoadData();
			
			IOUtilBinary.skipByte(1);
		}
	}
	
	/**
	 * Reads fields in the order saveBaseData writes them: map data, premium byte, event key.
	 */
	protected void loadBaseData(int p_endCode)
	{
		if(IOUtilBinary.checkMidDataSize((byte) 49))
		{
			// map manager data
			mMapManager.setLoadData();

			// premium check
			byte prem = IOUtilBinary.getByte(); 
			
			// The premium byte counts only while premium checking is on: 'c' calls setPremium, '!'
			// stores '!' under "PREM" in mv, and any other byte is ignored.
			if(TelecomUtil.isCheckPremium())
			{
				if(prem == 'c')
				{
					setPremium();
				}
				else if(prem == '!')
				{
					mv.setInt("PREM", '!');
				}
			}
			GameUtil.logD("LOAD : " + IOUtilBinary.getCurIOIndex() + ", " + p_endCode);
			// the event key is only present in newer save data
			if((IOUtilBinary.getCurIOIndex()) < (p_endCode - 1))
			{
				int idx = IOUtilBinary.getInt();
				// Zero or a negative value leaves mEventKey unchanged.
				if(idx > 0)
					mMainMenu.mEventKey = String.valueOf(idx);
				GameUtil.logD("mEventKey : " + idx);
			}
		}
	}
	

	@Override
	public void setSaveData()
	{
		// The base block comes before the runner block; setLoadData depends on this order.
		IOUtilBinary.setSaveHighStart((byte) 48);
		saveBaseData();
		IOUtilBinary.setSaveHighEnd();
		
		IOUtilBinary.setSaveHighStart((byte) 80);
		mRunner.setSaveData();
		IOUtilBinary.setSaveHighEnd();
	}
	
	protected void saveBaseData()
	{
		IOUtilBinary.setSaveMidStart((byte) 49);
		
		mMapManager.setSaveData();
		
		// is preminum
		IOUtilBinary.setSaveData((byte)(isPremium() ? 'c' : '!'));

		// event key
		IOUtilBinary.setSaveData(StringUtil.getIntValue(mMainMenu.mEventKey));
				
		IOUtilBinary.setSaveMidEnd();
	}

	@Override
	public void setState(int p_state) {
		// The new state is stored first; only STATE_OPEN_MAIN_MENU gets extra work.
		super.setState(p_state);

		switch (mState) {
		case STATE_OPEN_MAIN_MENU:
			if(!mMainMenu.isOpen())
				mMainMenu.openMainMenu();
			
			mRunner.setTrophyProgress();
			
			break;
		}
	}

	@Override
	protected PopupOwner getPopupOwner() {
		// Uses the same priority order as input routing; it returns the main menu when nothing
		// else is open and null below the title states, such as state 0 after doRun.
		if (mState >= STATE_OPEN_MAIN_MENU) {
			if (mHelp.isOpen()) {
				return mHelp;
			}
			else if(mGamePrepare.isOpen())
			{
				return mGamePrepare;
			}
			else if(mStore.isOpen())
			{
				return mStore;
			}
			else if(mRanking.isOpen())
			{
				return mRanking;
			}
			else if(mTrophyUi.isOpen())
			{
				return mTrophyUi;
			}
			else if(mWorldMapUI.isOpen())
			{
				return mWorldMapUI;
			}
			else
			{
				return mMainMenu;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Up to three mOpenUiValues go to the store; with a count of 2 it calls openStore(v0, v1), and
	 * with 4 only the first three are passed.
	 */
	protected void openUi() {
		int state = 0;
		if (mOpenUi != 0) {
			switch (mOpenUi) {
			case OPEN_UI_STORE:
				if (mOpenUiValuesCnt <= 0)
					mStore.openStore();
				else if (mOpenUiValuesCnt == 1)
					mStore.openStore(mOpenUiValues[0]);
				else if (mOpenUiValuesCnt == 2)
					mStore.openStore(mOpenUiValues[0], mOpenUiValues[1]);
				else if (mOpenUiValuesCnt >= 3)
					mStore.openStore(mOpenUiValues[0], mOpenUiValues[1], mOpenUiValues[2]);

				state = STATE_OPEN_STORE;
				break;
			case OPEN_UI_WORLD_MAP:
				mWorldMapUI.openWorldMap();
				state = STATE_OPEN_WORLD_MAP;
				break;
			case OPEN_UI_GAME_PREPARE:
				mGamePrepare.openPrepare();
				state = STATE_OPEN_GAME_PREPARE;
				break;
			case OPEN_UI_RANKING:
				mRanking.openRanking();
				state = STATE_OPEN_RANKING;
				break;
			case OPEN_UI_TROPHY:
				mTrophyUi.openTrophy();
				state = STATE_OPEN_TROPHY;
				break;
			}
			// OPEN_UI_MAIN_MENU has no case, so state stays 0 and setState is not called.
			if(state != 0)
			{
				setState(state);
			}
			// Reached for any nonzero request, including ones no case matched.
			super.initOpenUi();
		}
	}
	
	@Override
	public void setPremium() {
		super.setPremium();
		
		mMainMenu.setPremium();
	}
	
	@Override
	protected boolean applyKeyUp(final int keyCode) {
		// Keys reach a panel only while the scene is shown and a title state is active; the method
		// always returns false.
		if (isShowScene()) 
		{
			if(mState >= STATE_OPEN_MAIN_MENU){
			if (mHelp.isOpen()) {
				mHelp.checkKeyUp(keyCode);
			}
			else if(mGamePrepare.isOpen())
			{
				mGamePrepare.checkKeyUp(keyCode);
			}
			else if(mStore.isOpen())
			{
				mStore.checkKeyUp(keyCode);
				// When a key closes a store that was opened from game prepare, the prepare panel
				// is requested again.
				if(!mStore.isOpen())
				{
					if(mStore.getCallback() == Store.CALL_BACK_GAME_PREPARE)
						setOpenUi(OPEN_UI_GAME_PREPARE);
				}
			}
			else if(mRanking.isOpen())
			{
				mRanking.checkKeyUp(keyCode);
			}
			else if(mTrophyUi.isOpen())
			{
				mTrophyUi.checkKeyUp(keyCode);
			}
			else if(mWorldMapUI.isOpen())
			{
				mWorldMapUI.checkKeyUp(keyCode);
			}
			else
			{
				mMainMenu.checkKeyUp(keyCode);
				}
			}
		}

		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		boolean result = false;
		if (!isShowScene())
			return result;

		// Below the title states, touches are handled by the base class instead.
		if (mState >= STATE_OPEN_MAIN_MENU) {

			if (mHelp.isOpen()) {
				result = mHelp.checkTouch(pSceneTouchEvent);
			}
			else
			{
				if(mGamePrepare.isOpen())
				{
					result = mGamePrepare.checkTouch(pSceneTouchEvent);
					// After the touch, START leaves for the run scene, and STORE opens the store
					// with a callback so that closing it returns to prepare.
					if(mGamePrepare.isTouchAction(GamePrepare.TOUCH_ACTION_START))
					{
						doRun();
					}
					else if(mGamePrepare.isTouchAction(GamePrepare.TOUCH_ACTION_STORE))
					{
						setOpenUi(OPEN_UI_STORE, Store.CALL_BACK_GAME_PREPARE);
					}
				}
				else if(mStore.isOpen())
				{
					result = mStore.checkTouch(pSceneTouchEvent);
					if(!mStore.isOpen())
					{
						if(mStore.getCallback() == Store.CALL_BACK_GAME_PREPARE)
							setOpenUi(OPEN_UI_GAME_PREPARE);
					}
				}
				else if(mRanking.isOpen())
				{
					result = mRanking.checkTouch(pSceneTouchEvent);
				}
				else if(mTrophyUi.isOpen())
				{
					result = mTrophyUi.checkTouch(pSceneTouchEvent);
				}
				else if (mWorldMapUI.isOpen()) {
					result = mWorldMapUI.checkTouch(pSceneTouchEvent);

						if(mWorldMapUI.isTouchAction(WorldMapUI.TOUCH_ACTION_HELP))
						{
							mHelp.openHelp(1);
						}
						else if(mWorldMapUI.isTouchAction(WorldMapUI.TOUCH_ACTION_MAP))
						{
							// The selected map goes to the map manager before game prepare is
							// requested.
							mMapManager.setMap(mWorldMapUI.getSelMap() + 0);
							
							setOpenUi(OPEN_UI_GAME_PREPARE);
						}
						else if(mWorldMapUI.isTouchAction(WorldMapUI.TOUCH_ACTION_STORE))
						{
							setOpenUi(OPEN_UI_STORE, Store.CALL_BACK_WORLDMAP);
						}
						else if(mWorldMapUI.isTouchAction(WorldMapUI.TOUCH_ACTION_STORE_ITEM))
						{
							setOpenUi(OPEN_UI_STORE, Store.CALL_BACK_WORLDMAP, Store.UI_STATE_ITEM);
						}
						else if(mWorldMapUI.isTouchAction(WorldMapUI.TOUCH_ACTION_STORE_BIRD))
						{
							setOpenUi(OPEN_UI_STORE, Store.CALL_BACK_WORLDMAP, Store.UI_STATE_BIRD_HATCH, mWorldMapUI.getSelMap());
						}
				}
				else
				{
					result = mMainMenu.checkTouch(pSceneTouchEvent);
					
					if (mMainMenu.isTouchAction(MainMenu.TOUCH_ACTION_GAME)) {
						setOpenUi(OPEN_UI_WORLD_MAP);
					} else if (mMainMenu.isTouchAction(MainMenu.TOUCH_ACTION_RANKING)) {
						setOpenUi(OPEN_UI_RANKING);
					} else if (mMainMenu.isTouchAction(MainMenu.TOUCH_ACTION_TROPHY)) {
						setOpenUi(OPEN_UI_TROPHY);
					} else if (mMainMenu.isTouchAction(MainMenu.TOUCH_ACTION_STORE)) {
						setOpenUi(OPEN_UI_STORE);
					} else if (mMainMenu.isTouchAction(MainMenu.TOUCH_ACTION_HELP)) {
						mHelp.openHelp(0);
					} else {
						mMainMenu.isTouchAction(MainMenu.TOUCH_ACTION_PREM_POPUP);
					}
				}
			}
		} else {
			result = super.onSceneTouchEvent(pScene, pSceneTouchEvent);
		}
		
		return result;
	}
	
	@Override
	protected void touchUp(float x, float y) {
		initTouchDatas();
	}
	
	/**
	 * Touch data is cleared only on a match, so a failed check leaves the action for a later
	 * check.
	 */
	public boolean isTouchUp(int touchAction) {
		boolean result = (mTouchAction == touchAction);
		if(result)
			initTouchDatas();
		return result;
	}
	
	@Override
	protected void touchPopup() {
	}
	
	public static void openPremPayConfirmPopup(PopupOwner _owner)
	{
	}
	public static void openPremPay()
	{
		TelecomUtil.openPay(5);
	}
	
	@Override
	public void actionScene() {
		checkFinishLoading();
		if(isState(STATE_LOADING))
			return;
		
		mCheckLoadSprite = false;
		
		openUi();

		if (mState >= STATE_OPEN_MAIN_MENU) {
			
			// Help is not part of the else-if chain, so it runs alongside whichever other panel is
			// open.
			if (mHelp.isOpen())
				mHelp.doAction();
			
			if(mGamePrepare.isOpen())
			{
				mGamePrepare.doAction();
			}
			else if(mStore.isOpen())
			{
				mStore.doAction();
			}
			else if(mRanking.isOpen())
			{
				mRanking.doAction();
			}
			else if(mTrophyUi.isOpen())
			{
				mTrophyUi.doAction();
			}
			else if(mWorldMapUI.isOpen())
			{
				mWorldMapUI.doAction();
			}
			else if(mMainMenu.isOpen())
			{
				// When only the main menu is open but the state differs, the state is reset, which
				// also refreshes trophy progress.
				if(mState != STATE_OPEN_MAIN_MENU)
					setState(STATE_OPEN_MAIN_MENU);
				
				mMainMenu.doAction();
			}

			// actionOption runs in every title state except the main menu state.
			if(mState != STATE_OPEN_MAIN_MENU)
				mMainMenu.actionOption();
		}
		
		SpriteManager.initEntityZIndex();
		
		// Set outside this class; the selected map then opens game prepare, and clearing the flag
		// makes this happen once.
		if(SmsInfo.isPayMap)
		{
			mMapManager.setMap(mWorldMapUI.getSelMap() + 0);
			
			setOpenUi(OPEN_UI_GAME_PREPARE);
			
			SmsInfo.isPayMap = false;
		}
		
		// Returns to the main menu once, sends the handler message, then clears the flag.
		if(SmsInfo.isEnterZhengBan)
		{
			setOpenUi(OPEN_UI_MAIN_MENU);
			GameUtil.setHandlerMessage(234881024, false);
			
			SmsInfo.isEnterZhengBan = false;
		}
		
	}
	
	private void showPurchase()
	{
	}
	
	private void doRun()
	{
		// State 0 comes first so the mState >= STATE_OPEN_MAIN_MENU checks stop routing input
		// before the panels close and the scene changes.
		this.setState(0);
		closeAllUIs();
		changeScene(SCENE_ID_RUN);
	}
}
