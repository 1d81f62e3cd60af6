/*
 * Runs the race scene: it builds the background layers and four UI panels (running HUD, pause,
 * result, retry-prepare) on one scene, then advances the race once per frame in actionScene.
 * Touch, key and frame handling check the open panels in a fixed priority (result, then
 * retry-prepare, then pause), so only the topmost open panel gets input or frame work, and the
 * race itself runs fully only when none is open. Retry takes two steps: a start touch in the
 * prepare panel sets mIsinitCreateDatas, and the next frame rebuilds the race data instead of
 * advancing. On death, a negative mFrame value delays the result panel, and when SmsInfo.zhengban
 * is set the runner may first be offered a pause panel and revived.
 */
package com.evvolia.games.run_free.scenes;

import android.view.KeyEvent;

import com.evvolia.base.actMain;
import com.evvolia.games.run_free.gamedatas.Mission;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.maps.LayerRunningGround;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.ui.BirdUI;
import com.evvolia.games.run_free.ui.MissionUI;
import com.evvolia.games.run_free.ui.PauseUI;
import com.evvolia.games.run_free.ui.RetryPrePare;
import com.evvolia.games.run_free.ui.RunResultUI;
import com.evvolia.games.run_free.ui.RunningUI;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.pay.SmsInfo;
import com.evvolia.util.CoordinateUtil;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class SceneRun extends SceneBase {

	/**
	 * The state values are distinct powers of two.
	 */
	public static final int STATE_READY	= 1; // 레이스 대기 
	public static final int STATE_RUN	= 2; // 레이스 중
	public static final int STATE_PAUSE = 4; // UI열림(일시정지, 종료)
	public static final int STATE_RESULT = 8; //UI열림
	public static final int STATE_GO_STORE = 16; //중단(상점)
	
	/**
	 * Test-only touch rectangles, each checked with CoordinateUtil.contains against the touch x
	 * and y; row 0 grants a partner and row 1 adds fever.
	 */
	static final float[][] BOUND_TOUCHS = {
		{35f, 19f, 44f, 47f},	// 테스트 : 파트너 
		{400f, 0f, 800f, 100f} // 테스트 : 피버
	};
	
	TimerHandler mTimer = null;
	/**
	 * Starts true, is cleared by initCreateDatas, and is set again by the prepare panel's start
	 * touch; actionScene consumes it on the next frame.
	 */
	boolean mIsinitCreateDatas = true;	// 스테이지 데이터 생성여부
	

	public static final int LIMIT_TOP		= -240;
	public static final int LIMIT_BOTTOM	= 600;
	
	/** UI - 일시정지 */
	private PauseUI mPauseUi = new PauseUI();
	/** UI - 레이스결과 */
	private RunResultUI mResultUi = new RunResultUI();
	/** UI - 준비창 */
	private RetryPrePare mRetryPrepare = new RetryPrePare();
	
	/** UI Open Type - 준비창 */
	public static final int OPEN_UI_RETRY_PREPARE = 1;
	
	public SceneRun(actMain mAct, Engine mEngine) {
		super(mAct, mEngine);
		mSceneId = 5;
	}
	
	/*=============================================================
	- 리소스(텍스쳐)
	==============================================================*/
	@Override
	protected void createTextures() {
		super.createTextures();
		
		mMapManager.creatBGLayers(mRunner);
		
		RunningUI.createTextures();
		mPauseUi.createTextures();
		mResultUi.createTextures();
		mRetryPrepare.createTextures();
		
		MissionUI.createTexture();
	}
	
	/*=============================================================
	- 스프라이트 메모리 및 부가적 데이터 - onLoadScene
	==============================================================*/
	@Override
	protected Scene onLoadScene() {
		super.onLoadScene();

		// Sprites are created and attached before the race data is reset, and the scene is marked
		// loaded only after that.
		createSpriteDatas();
		initCreateDatas(false);
		return mScene;
	}
	
	/**
	 * 스프라이트 메모리 할당 및 부가적 데이터
	 */
	protected void createSpriteDatas() {
		// 달리기UI
		RunningUI.initDatas();
		mMapManager.createBGLayersSprites(mScene);
		RunningUI.createSprites();
		RunningUI.attachUiScene(mScene);
		// 일시정지UI
		mPauseUi.createSprites();
		mPauseUi.attachUiScene(mScene);
		// 결과UI
		mResultUi.createSprites();
		mResultUi.attachUiScene(mScene);
		// 준비UI
		mRetryPrepare.createSprites();
		mRetryPrepare.attachUiScene(mScene);

		BirdUI.createSprites(null, -1, null);
		
		MissionUI.createSprites(mScene);
		
		// The scene is its own update handler until setTimerHandler swaps it for a timer.
		mScene.registerUpdateHandler(this);
		mIsLoadScene = true;
	}

	/**
	 * With isRetry true this also requests a data save and resets HUD and map-layer data. Unless
	 * the scene is heading to the store, it resets runner, mission and panel data. It then sets
	 * STATE_READY and clears mIsinitCreateDatas so actionScene resumes normal frames.
	 */
	public void initCreateDatas(boolean isRetry) {
		if (isRetry) {
			GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_SAVE_DATAS, true);

			RunningUI.initDatas();
			mMapManager.initCreateBGLayersDatas();
		}
		
		if (!isState(STATE_GO_STORE)) {
			// ----- 일반게임 
			
			// 레이스 준비부터
			if (!isRetry) {
				// Only the first load sets this run state; a retry keeps the HUD state that
				// initDatas left.
				RunningUI.setRunState(4);
			}
			// 배경 --------------------------------(배경설정)
			mMapManager.setMissionCondition(mRunner);
			
			// *주인공*
			mRunner.clearDatas();
			// Runner data is cleared first, so the play count for this run starts at 1.
			mRunner.addRunData(Runner.RUN_DATA_COUNT_PLAY, 1L);
			
			RunningUI.initMissionDatas(); // 미션 데이타

			mPauseUi.initDatas();
			mResultUi.initDatas(0);
			mRetryPrepare.initDatas();
			
			setState(STATE_READY);
		} else {
			// ----- 상점에서 재시작 
			setState(STATE_RESULT);
		}
		
		setState(STATE_READY);
		
		mIsinitCreateDatas = false;
	}
	
	/*=============================================================
	- 스프라이트 메모리 해제 - unload
	==============================================================*/
	@Override
	protected void clearSprites() {
		super.clearSprites();
		
		mMapManager.clearBGLayersSprites();
		
		RunningUI.clearSprites();
		mPauseUi.clearSprites();
		mResultUi.clearSprites();
		mRetryPrepare.clearSprites();
		BirdUI.clearSprites();
		// The timer exists only if setTimerHandler ran; nulling it lets a later load create a new
		// one.
		if (mTimer != null) {
			mScene.unregisterUpdateHandler(mTimer);
			mTimer = null;
		}
	}
	
	/**
	 * 게임 일시정지
	 */
	@Override
	public void pause() {
		super.pause();
	}
	
	/*=============================================================
	- 종료 후 재시작(Pause,Resume)
	==============================================================*/ 
	@Override
	public void resume() {
		super.resume();
		
		// Some SMS ids force chargeResult to 2 here, which then decides the pause panel type
		// below.
		if (Main.sdk == 2) {
			switch (SmsInfo.smsId) {
			case 7:
				SmsInfo.buttonType = 1;
	            SmsInfo.isCancle = true;
	            SmsInfo.isPopSms = true;
	            GameUtil.chargeResult = 2;
				break;
			case 8:
				GameUtil.chargeResult = 2;
				break;
			}
		}

		// 일시정지
		openPauseUi();
		
		// pauseUiType becomes 2 when chargeResult is 2, otherwise 1.
		if (GameUtil.chargeResult == 2) {
			GameUtil.pauseUiType = 2;
		} else {
			GameUtil.pauseUiType = 1;
		}
	}
	
	/**
	 * 일시정지 열기
	 */
	public void openPauseUi() {
		// Opens only when neither the result nor the prepare panel is open and the game is not
		// already paused, so repeated calls do not show the curtain again.
		if (!mResultUi.isOpen() && !mRetryPrepare.isOpen() && !mPauseUi.isPause()) {
			mPauseUi.setPause(true);
			RunningUI.showCurtain(true);
		}
	}

	/**
	 * 재시작
	 */
	public void doResumeRun() {
		mPauseUi.setPause(false);
	}

	/*=============================================================
	- 터치 이벤트
	==============================================================*/
	
	@Override
	protected boolean applyKeyUp(int keyCode) {
		// While paused, keys go only to the pause panel.
		if (mPauseUi.isPause()) {
			mPauseUi.checkKeyUp(keyCode);
		} else {
			switch (keyCode) {
			
			// 일시정지
			case KeyEvent.KEYCODE_MENU:
				// In test builds the menu key adds 50 metres of distance instead of pausing.
				if (GameUtil.IS_TEST) {
					RunningUI.addDistance((int) RunningUI.getDstFromMeter(50));
				} else {
					openPauseUi();
				}
				break;
			
			// 일시정지
			case KeyEvent.KEYCODE_BACK:
				// In test builds back toggles mIsStopRunner, which actionRun uses to zero the
				// scroll speed.
				if (GameUtil.IS_TEST) {
					// 배경통과 확인용
					if (mRunner.mIsStopRunner) {
						mRunner.mIsStopRunner = false;
					} else {
						mRunner.mIsStopRunner = true;
					}
					Mission.setMissionState(2);
					RunningUI.initEspTime();
				} else {
					// Back opens the pause panel only when setLastTutorial returns false.
					if (!RunningUI.setLastTutorial()) {
						openPauseUi();
						GameUtil.pauseUiType = 1;
					}
				}
				break;
			case KeyEvent.KEYCODE_SEARCH:
				if (GameUtil.IS_TEST) {
					// 파트너테스트
					if (RunningUI.mFPS == 0) {
						run();
					} else {
			        	mRunner.setPartner(-1);
					}
				}
				break;
			}
		}
		// Every key-up is reported as handled.
		return true;
	}

	/**
	 * Replaces the scene-as-update-handler with a repeating timer whose period is
	 * RunningUI.getTimeFPS() seconds; each tick posts this scene to the engine's update thread.
	 * The null check keeps it to a single timer.
	 */
	private void setTimerHandler() {
		if (mTimer == null) {
			mTimer = new TimerHandler(RunningUI.getTimeFPS(), true, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					mEngine.runOnUpdateThread(SceneRun.this);
				}
			});
			mScene.unregisterUpdateHandler(this);
			mScene.registerUpdateHandler(mTimer);
		}
	}

	/**
	 * 터치 이벤트
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Touches are ignored while the scene is hidden.
		if (!isShowScene()) {
			return false;
		}

		// 결과UI 열림
		if (mResultUi.isOpen()) {
			boolean ret = mResultUi.checkTouch(pSceneTouchEvent);
			// 버튼터치 확인 
			if(mResultUi.isTouchAction(RunResultUI.TOUCH_ACTION_RETRY)) {
				// Retry only records the panel to open; openUi shows it on the next frame.
				setOpenUi(OPEN_UI_RETRY_PREPARE);
				RunningUI.showCurtain(true);
			} else if (mResultUi.isTouchAction(RunResultUI.TOUCH_ACTION_MAIN)) {
				backToTitle();
			} else if (mResultUi.isTouchAction(RunResultUI.TOUCH_ACTION_WORLDMAP)) {
				backToWorldMap();
			}
			return ret;
		}
		
		// 준비UI 열림
		if (mRetryPrepare.isOpen()) {
			boolean ret = mRetryPrepare.checkTouch(pSceneTouchEvent);
			if(mRetryPrepare.isTouchAction(RetryPrePare.TOUCH_ACTION_START)) {
				// The actual rebuild happens in actionScene on the next frame, not during the
				// touch.
				mIsinitCreateDatas = true;
			} else if (mRetryPrepare.isTouchAction(RetryPrePare.TOUCH_ACTION_STORE)) {
				backToStore();
			}
			return ret;
		}

		// 일시정지UI 열림
		if (mPauseUi.isPause()) {
			return mPauseUi.checkTouch(pSceneTouchEvent);
		}
		
		// 레이스 준비
		if (RunningUI.isRunReady()) {
			// While the race is getting ready, down events are refused, but other touch actions
			// still reach the HUD and the runner.
			if (pSceneTouchEvent.isActionDown()) {
				return false;
			}
		}
		
		if (GameUtil.IS_TEST) {
			if (pSceneTouchEvent.isActionDown()) {
				for (int i = 0; i < BOUND_TOUCHS.length; i++) {
					if (CoordinateUtil.contains(BOUND_TOUCHS[i], pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
						// 파트너찬스
						if (i == 0) {
				        	mRunner.setPartner(-1);
				        	return true;
				        // 피버
						} else if (i == 1) {
							mRunner.addFever(1000.0F);
				        	return true;
						}
					}
				}
			}
		}

		
		// When no panel is open, the HUD sees the touch first, then the runner.
		RunningUI.checkTouch(pSceneTouchEvent);

		// 터치 이벤트는 매프레임마다 처리한다.
		mRunner.doTouchAction(pSceneTouchEvent);
		return true;
	}

	/**
	 * Prepares SMS id 7 and snapshots the runner's maximum life, distance and score into SmsInfo.
	 */
	private void recoverMsgHandle(){
		SmsInfo.initSms(7);
		SmsInfo.currentLife = mRunner.getLifeMax();
		SmsInfo.currentDistance = mRunner.getRunDst();
		SmsInfo.currentScore = mRunner.getRunScore();
	}
	
	/*=============================================================
	- 각프레임별 로직 처리
	==============================================================*/
	@Override
	public void actionScene() {

		// A pending retry uses the whole frame for the rebuild.
		if (mIsinitCreateDatas) {
			initCreateDatas(true);
			return ;
		}
	
		// Nothing advances while loading or after leaving for the store.
		if (isState(STATE_LOADING) || isState(STATE_GO_STORE)) {
			return ;
		}
		
		checkFinishLoading();
		
		// ---------------------------------------- UI 열림
		openUi();
		
		// ---------  UI 열림
		if (RunningUI.isTouchAction(RunningUI.TOUCH_ACTION_MENU)) {
			openPauseUi();
			GameUtil.pauseUiType = 1;

		} 
		
		// --- 결과 UI
		if (mResultUi.isOpen()) {
			// When doActionResult returns true, a bonus ring is added, and the map's main mission
			// is cleared only if the runner's mission state is 2.
			if (mResultUi.doActionResult()) {
				// 보너스링 얻기
				mRunner.addBonusRing(); 
				
				// 메인미션 클리어만 처리
				if (mRunner.isMissionState(2)) {
					mMapManager.clearMainMission();
				}

			}
			
		// 준비 UI	
		} else if (mRetryPrepare.isOpen()) {
			// While the prepare panel is open, the race advances only when isFirst returns true.
			if(mRetryPrepare.isFirst()) {
				actionRun();
			}
			mRetryPrepare.doAction();
		// 일시정지 UI	
		}  else if (mPauseUi.isPause()) {
			// -- 그만두기
			if (mPauseUi.isTouchAction(PauseUI.TOUCH_ACTION_MAIN)) {
				doResumeRun();
				backToTitle();
			} else {
				mPauseUi.doAction(mRunner);
			}
		} else {

			// No panel is open: lift the curtain and advance the race.
			RunningUI.showCurtain(false);
			
			// --------------- 레이스 시작
			actionRun();
			// ---------------
			
			SpriteManager.initEntityZIndex();
			
			setFrame();
			// A stopped runner goes through the start sequence in order: countdown ended starts
			// running, tutorial starts music, and run-init starts music, marks the race ready and
			// applies equipped items.
			if (mRunner.isState(Runner.STATE_STOP)) {
				// 레이스 대기완료
				if (RunningUI.isRunStartEnd()) {
					mRunner.doRun();
					
				// --- (튜토리얼)	
				} else if (RunningUI.isTutorial()) {
					startBGM();
					
				// ---  달리기 시작 직전
				} else if (RunningUI.isRunInit()) {
					// 배경음변경
					startBGM();
					
					RunningUI.setRunReady(); 
					mRunner.useEquipItems();
				}
			}

			// 결제 완료 후 처리 요청
			if (SmsInfo.isEnterZhengBan) {
				// The message is sent once and the flag is cleared right away.
				GameUtil.setHandlerMessage(234881024, false);
				SmsInfo.isEnterZhengBan = false;
			}
			
		}

	}
	
	protected void actionRun() { 
		// Fever is sampled before this frame's updates so the comparison at the end can detect it
		// starting or ending.
		boolean isFever = Runner.isFever(); // 변경체크
		// BG Layer
		float mapY = 0.0F;

		mRunner.doTouchAction();
		// 상단향
		if (mRunner.getPositionY() < 220.0F) {
			mapY = 220.0F - mRunner.getPositionY();
		} else if (mRunner.getPositionY() > 400.0F) {
			// 하단향
			mapY = 400.0F - mRunner.getPositionY();
			// 한계치설정
			if (mapY < -120) {
				mapY = -120;
			}
		}

		// 떨어지는 중 화면 흔들기
		if (mRunner.isState(Runner.STATE_CRASH)
				|| mRunner.isState(Runner.STATE_KO)) {
			int frame = mRunner.getFrame();
			// Crash or KO shakes the screen for frames 0 to 5: even frames shift by -5 and odd
			// frames by +5.
			if (frame < 6) {
				if (frame % 2 < 1) {
					mapY += -5;
				} else {
					mapY += 5;
				}
			}
		}

		// 배경 이동속도
		int runnerSpeed = (int) mRunner.getMoveSpeed(); 
		// The test stop flag zeroes the speed for both the map layers and the HUD.
		if (mRunner.mIsStopRunner) {
			runnerSpeed = 0;
		}
		// 배경이동 && 스프라이트 이동
		mMapManager.actionBGLayers(mapY, runnerSpeed);
	
		RunningUI.doAction(runnerSpeed, mRunner);
		
		GameUtil.tempScore = mRunner.getRunScore();
		GameUtil.tempdst = mRunner.getRunDst();

		// Opens a type 2 pause panel once; isEnterPause blocks any repeat.
		if (SmsInfo.zhengban && !GameUtil.isEnterPause) {
			if (GameUtil.runningUiType == 1 ||
					GameUtil.runningUiType == 2) {
				GameUtil.pauseUiType = 2;
				openPauseUi();
				GameUtil.isEnterPause = true;
			}
		}

		if (GameUtil.chargeResult == 2) {
			mPauseUi.closePause();
		}
		
		// ---------------!!!: 사망
		if (mRunner.isDeath()) {
			if (SmsInfo.zhengban) {
				// On the first death frame the SMS snapshot is taken and the pause panel opened,
				// unless a revive or popup is already pending; isEnterCharge keeps this to one
				// pass.
				if (!SmsInfo.isEnterCharge) {
					if (!SmsInfo.isLive && !SmsInfo.isPopSms) {
						recoverMsgHandle();
						GameUtil.pauseUiType = 2;
						openPauseUi();
						SmsInfo.isPopSms = false;
					}
					SmsInfo.isEnterCharge = true;
				}
				// Revive: the runner restarts with half the score saved this frame (1000 becomes
				// 500), mission progress is reapplied, and every panel is reset to STATE_READY.
				if (SmsInfo.isLive) {
					mRunner.clearDatas();
					mRunner.addRunData(22, 1L);
					mRunner.addScore(GameUtil.tempScore / 2);
					Mission.setMissionProgress(mRunner);
					final LayerRunningGround tempLayer  = SceneBase.mMapManager.getLayerRunningGround();
					// Scans x from 60 to 400 in steps of 20 and places the runner on the ground at
					// the first x with no drop; if every x drops, the position stays as it is.
					for (int i = 60; i <= 400; i += 20) {
						if (!tempLayer.isDropBottom(i)) {
							SceneBase.mRunner.setPosition(i, tempLayer.getGroundY(i));
							break;
						}
					}
					mPauseUi.initDatas();
					mResultUi.initDatas(0);
					mRetryPrepare.initDatas();
					startBGM();
					setState(STATE_READY);
					SmsInfo.isPopSms = false;
					SmsInfo.isEnterCharge = false;
					SmsInfo.isLive = false;
					return;
				}
				// mFrame is set negative only once, since it is no longer non-negative afterwards;
				// the result panel opens on the frame where mFrame equals -1, and this branch
				// starts at -30 rather than -3.
				if (mFrame >= 0){
					GameUtil.mOption.stopMediaPlayer();
					mFrame = -30;
				}
				// 사망결과창 다음프레임 
				if (mFrame == -1) {
					RunningUI.showCurtain(true);
					mResultUi.openResult();
				}
				
				return;
			} else {
				// -- 처음
				if (mFrame >= 0) {
					GameUtil.mOption.stopMediaPlayer();
					mFrame = -3;
				}
				// 사망결과창 다음프레임 
				if (mFrame == -1) {
					RunningUI.showCurtain(true);
					mResultUi.openResult();
				}
				return;
			}
		}
		
		// BG체인지
		if (!isFever) {
			if (Runner.isFever()) {
				startBGMFever();
			}
		} else {
			if (!Runner.isFever()) {
				startBGM();
			}
		}
		// ------ 종료
		
	}
	
	/**
	 * UI 관련 액션
	 * 
	 */
	protected void openUi() {

		// mOpenUi is set by setOpenUi; initOpenUi resets it, so the panel opens only once.
		switch (mOpenUi) {
		case OPEN_UI_RETRY_PREPARE:
			mRetryPrepare.openPrepare();
			initOpenUi();
			break;
		}
	}
	
	/**
	 * 배경음 시작
	 */
	@Override
	public void startBGM() {
		startBGM(mMapManager.getBgm());
	}
	
	/**
	 * 피버모드 배경음시작
	 */
	public void startBGMFever() {
		startBGM(3);
	}
	

	/*=============================================================
	- 씬변경
	==============================================================*/
	/**
	 * 타이틀로 돌아가기
	 * */
	public void backToTitle(){
		changeScene(SCENE_ID_TITLE);
	}
	
	/**
	 * 월드맵으로이동 
	 */
	public void backToWorldMap() {
		// Leaves the scene, then asks the handler for the world map.
		changeScene();
		GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_GO_WORLDMAP, true);
	}
	
	/**
	 * 상점으로이동 
	 */
	public void backToStore() {
		changeScene();
		// STATE_GO_STORE stops actionScene, and on a later initCreateDatas it selects the store
		// branch.
		setState(STATE_GO_STORE);
		GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_GO_STORE, true);
	}
}
