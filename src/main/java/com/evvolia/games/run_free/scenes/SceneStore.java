/*
 * Shows the store as its own scene: on load it builds and attaches the store and popup sprites and
 * registers itself for frame updates. The first frame after loading finishes opens the store and
 * sets STATE_OPEN_STORE, and frames do nothing until then. Keys and touches go to the store only
 * while it is open. When the store reports itself closed, whether after input or during a frame,
 * doRun moves to the run scene, and the state guard makes that switch happen once.
 */
package com.evvolia.games.run_free.scenes;

import com.evvolia.base.actMain;
import com.evvolia.games.run_free.ui.BirdUI;
import com.evvolia.games.run_free.ui.Popup;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class SceneStore extends SceneBase {

	public static final int STATE_OPEN_STORE = 1;
	public static final int STATE_CLOSE_STORE = 2;

	public SceneStore(actMain mAct, Engine mEngine) {
		super(mAct, mEngine);
		mSceneId = 6;
	}
	
	/*=============================================================
	- 리소스(텍스쳐)
	==============================================================*/
	@Override
	protected void createTextures() {
		super.createTextures();
		
		mStore.createTextures();
		Popup.createTextures();

	}
	
	/*=============================================================
	- 스프라이트 메모리 및 부가적 데이터 - onLoadScene
	==============================================================*/
	@Override
	protected Scene onLoadScene() {
		super.onLoadScene();
		
		mStore.createSprites();
		mStore.attachUiScene(mScene);
		BirdUI.createSprites(null, -1, null);
		Popup.createSprites();
		Popup.attachUiScene(mScene);

		mScene.registerUpdateHandler(this);
		mIsLoadScene = true;
		return mScene;
	}
	
	/*=============================================================
	- 스프라이트 메모리 해제 - unload
	==============================================================*/
	@Override
	protected void clearSprites() {
		// The store and popup are closed before the base clear and before their sprites are
		// released.
		mStore.closeUI();
		Popup.closePopup();
		super.clearSprites();
		
		mStore.clearSprites();
		BirdUI.clearSprites();
		Popup.clearSprites();
	}
	
	/*=============================================================
	- 터치 이벤트
	==============================================================*/
	
	@Override
	protected boolean applyKeyUp(int keyCode) {
		if (isShowScene() && mStore.isOpen()) {
			mStore.checkKeyUp(keyCode);
			// 상점 닫기
			if (!mStore.isOpen()) {
				closeStore();
			}
		}
		
		// Key-ups are always reported as not handled.
		return false;
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (!isShowScene() || !mStore.isOpen()) {
			return false;
		}
		
		if (mStore.isOpen()) {
			boolean ret = mStore.checkTouch(pSceneTouchEvent); 
			// 상점 닫기
			if (!mStore.isOpen()) {
				closeStore();
			}
			return ret;
		}
		
		return false;
	}
	
	private void closeStore() {
		doRun();
	}
	
	/*=============================================================
	- 각프레임별 로직 처리
	==============================================================*/
	
	@Override
	public void actionScene() {

		// --- 로딩
		if (checkFinishLoading()) {
			// Opens the store once loading finishes, and only if it is not already open.
			if (!mStore.isOpen()) {
				mStore.openStore(2);
				setState(STATE_OPEN_STORE);
			}
		}

		// Frames do nothing until the open state has been set.
		if (isState(STATE_LOADING) || !isState(STATE_OPEN_STORE)) {
			return ;
		}

		if (mStore.isOpen()) {
			mStore.doAction();
		} else {
			closeStore();
		}
	}

	/*=============================================================
	- 씬변경
	==============================================================*/
	/**
	 * 달리기 시작하기
	 * */
	private void doRun() {
		// Moving from open to closed before changing scene stops repeated close calls from
		// switching scenes again.
		if (isState(STATE_OPEN_STORE)) {
			setState(STATE_CLOSE_STORE);
			changeScene(SCENE_ID_RUN);
		}
	}
	
}
