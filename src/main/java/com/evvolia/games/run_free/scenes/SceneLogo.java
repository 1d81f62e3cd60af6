/*
 * Runs the opening sequence as a frame-stepped state machine: a logo animates in and holds, then
 * the title screen slides in and waits for a tap. onLoadScene builds every sprite from RSRCS,
 * registers the scene for updates and enters STATE_OPEN_LOGO. Each actionScene call then advances
 * one frame through openLogo, the logo hold or showTitle, and setState zeroes mFrame so each
 * state's animation counts from its own start. Releasing a touch on the touch prompt stops the
 * music and requests a scene change.
 */
package com.evvolia.games.run_free.scenes;

import android.os.SystemClock;

import com.evvolia.base.actMain;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.ui.Popup;
import com.evvolia.games.run_free.waifang.baidu.Main;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public class SceneLogo extends SceneBase {
	public static final int STATE_OPEN_LOGO	= 1<<0;
	public static final int STATE_LOGO		= 1<<1;
	public static final int STATE_CHECK_NOTICE	= 1<<2;
	public static final int STATE_NOTICE	= 1<<3;
	public static final int STATE_TITLE		= 1<<4;
	public static final int STATE_CHANGE_SCENE	= 1<<5;
	
	/**
	 * Each row's index doubles as its sprite id (SPRITE_* and UI_TITLE_* constants), with the
	 * resource id first; row 0 has no resource because createSprites overwrites that slot with a
	 * text sprite, and the game rate row also gets 0 when GameUtil.LANGUAGE is nonzero.
	 */
	public static final int[][]	RSRCS	= {
		new int[]{0, 700, 450, 90, 30, 2},	//VERSION		0
		getLogo(),	//LOGO		1
		new int[]{R.raw.title_bg, 0, 0, 801,481},	//UI_TITLE_BG	2
		new int[]{GameUtil.LANGUAGE==0 ? R.raw.title_rating : 0, 715, 5, 2, 2},	//UI_TITLE_GAME_RATE	3
		getTitle(),	//UI_TITLE_TITLE	4
		new int[]{R.raw.title_touch, 365, 392, 222, 80, 101712130, -2147418112, 6553610},	//UI_TITLE_TOUCH	5
		new int[]{R.raw.logo1, 240, 120, 320, 240},//UI_TITLE_LOGO1	6
	};
	
	/**
	 * Only row 1 is used, to animate the game rate sprite in showTitle.
	 */
	public final static int[][]	GAME_RATE_ANI_DATAS	= {
		new int[]{0, 715, 5, 80, 94, 0, -2147483645, 20},
		new int[]{0, 5, 5, 80, 94, 0, -2147483647, 20},
	};
	
	public static final int[]	TOUCH_UIS	= {5};
	
	public static final int[]	NOTICE_TXT_INFO	= {20, 0xff000000};
	
	
	/**
	 * STATE_LOGO plays the logo animation with index 20 - mFrame, so the hold ends once mFrame
	 * reaches 20.
	 */
	public static final int FRAME_LOGO_APPEAR	= 20;
	
	public static final int SPRITE_VERSION	= 0;
	public static final int SPRITE_LOGO	= 1;
	

	public static final int UI_TITLE_BG		= 2;
	public static final int UI_TITLE_GAME_RATE	= 3;
	public static final int UI_TITLE_TITLE		= 4; 
	public static final int UI_TITLE_TOUCH		= 5;
	public static final int UI_TITLE_LOGO1		= 6;
	
	/**
	 * Unlike mFrame, setState does not reset this, so the title's bobbing cycle is never
	 * restarted.
	 */
	private int mFrameTitle	= 0;


	/**
	 * Called from the static RSRCS initializer, so Main.sdk is read once, when the class
	 * initializes; sdk 0 and 1 give identical rows.
	 */
	public static final int[] getTitle(){
		if (Main.sdk == 0) {
			return new int[]{R.raw.title_title_lt, 93,67, 342, 280, 0, -2147483647, 10};	//UI_TITLE_TITLE 
		} else if (Main.sdk == 1) {
			return new int[]{R.raw.title_title_lt, 93,67, 342, 280, 0, -2147483647, 10};	//UI_TITLE_TITLE 
		} else {
			return new int[]{R.raw.title_title, 93,67, 342, 280, 0, -2147483647, 10};	//UI_TITLE_TITLE 
		}
	}
	
	public static final int[] getLogo(){
		if (Main.sdk == 0) {
			return new int[]{R.raw.logo, 165, 168, 470, 145, 0, -2147401472, 1311252};	//LOGO
		} else if (Main.sdk == 1) {
			return new int[]{R.raw.logo, 165, 168, 470, 145, 0, -2147401472, 1311252};	//LOGO 
		} else {
			return new int[]{R.raw.logo_ty, 165, 168, 470, 145, 0, -2147401472, 1311252};	//LOGO 
		}
	}
    
    public SceneLogo(actMain pActivity, Engine pEngine) {
		super(pActivity, pEngine);
		mSceneId	= 0;
	}
	
	@Override
	protected void createTextures() {
		super.createTextures();
	}
	
	@Override
	protected Scene onLoadScene() {
		super.onLoadScene();
		mScene.getBackground().setColor(1.0f, 1.0f, 1.0f);
		createSprites();
		mScene.registerUpdateHandler(this);
		mIsLoadScene = true;
		initData();
		
		return mScene;
	}
	
	
	protected void createSprites(){
		// mSprites is indexed like RSRCS, which is why the UI_TITLE_* constants index it directly.
		mSprites	= SpriteManager.createSprites(mScene, RSRCS, 0.0f, 0.0f);
		
		mSprites[SPRITE_VERSION]	= SpriteManager.createTxtSprite(mScene, GameUtil.GAME_VERSION, NOTICE_TXT_INFO[0], NOTICE_TXT_INFO[1], RSRCS[SPRITE_VERSION]);
		
	}
	
	protected void clearSprites() {
		super.clearSprites();

	}
    
	protected void initData(){
		// Must run after createSprites, since the first actionScene frame already touches the
		// sprites.
		setState(STATE_OPEN_LOGO);
		setFPS(60.0f);
	}
	
	@Override 
	public void setState(int state) {
		super.setState(state);
		// openLogo and showTitle both do their one-time setup on mFrame 0, so every state change
		// must restart the count.
		mFrame	= 0;
	}

	@Override
	protected boolean applyKeyUp(int keyId) {
		// Returning true for every key release swallows keys on this scene.
		return true;
	}
	
	protected int checkSpriteTouch(float touchX, float touchY) {
		return checkSpriteTouch(TOUCH_UIS, touchX, touchY);
	}

	@Override
	protected void touchDown(float touchX, float touchY) {
		
	}

	@Override
	protected void touchMove(float touchX, float touchY) {
		
	}

	@Override
	protected void touchUp(float touchX, float touchY) {
		switch(mTouchDownUi) {
		case UI_TITLE_TOUCH:
			GameUtil.mOption.stopMediaPlayer();
			GameUtil.setHandlerMessage(GameUtil.HANDLE_VALUE_CHANGE_SCENE, "SCENE", 2, true);
			break;
		}
		// Clears the touch state whether or not the prompt was hit.
		initTouchDatas();
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
	}
	
	static long	mTimer	= 0;
	private int count = 0;
	
	public void actionScene() {
		checkFinishLoading();
		if(isState(STATE_LOADING)) {
			return ;
		}
		
		// show the extra logo for the first 50 frames before the regular logo sequence
		if (Main.sdk == 2) {
            // count runs 0 through 50, so the extra logo stays for 51 calls; mFrame does not
            // advance meanwhile because of the early return.
            if(count <= 50){
                setVisible(UI_TITLE_LOGO1, true);
                count++;
                return ;
            } else {
                setVisible(UI_TITLE_LOGO1, false);
            }
		}

		
		int nextState	= 0;
		if(isState(STATE_OPEN_LOGO)) {
			nextState	= openLogo();
		} else if(isState(STATE_LOGO)) {
			// Plays the logo animation backwards, e.g. mFrame 5 gives index 15; at 20 the index is
			// 0 and the title begins.
			int index	= FRAME_LOGO_APPEAR - mFrame;
			SpriteAnimate.animate(mSprites[SPRITE_LOGO], RSRCS[SPRITE_LOGO], index);
			if(index <= 0) {
				// Parks the rate sprite left of the screen by its width before showTitle animates
				// it with GAME_RATE_ANI_DATAS[1].
				SpriteManager.setSpritePosX(mSprites[UI_TITLE_GAME_RATE], -RSRCS[UI_TITLE_GAME_RATE][3]);
				SystemClock.sleep(100);
				nextState	= STATE_TITLE;
				setVisible(SPRITE_VERSION, false);
			}
		} else if(isState(STATE_TITLE)) {
			showTitle();
		}
		
		// setFrame runs only when the state is unchanged, because setState already resets mFrame.
		if(nextState != 0) {
			setState(nextState);
		} else {
			setFrame();
		}
	}
	
	
	
	
	private int openLogo() {
		setVisible(UI_TITLE_GAME_RATE, false);
		setVisible(SPRITE_VERSION, true);
		// While animate returns true, frame 0 shows the logo and frame 1 loads popup textures;
		// once it returns false, the sound plays and the update thread blocks for 1.5 s before the
		// hold state.
		if(!SpriteAnimate.animate(mSprites[SPRITE_LOGO], RSRCS[SPRITE_LOGO], mFrame)) {
			playSoundIndex(0);
			SystemClock.sleep(1500);
			return STATE_LOGO;
		} else {
			if(mFrame == 0) {
				setVisible(SPRITE_LOGO, true);
			} else if(mFrame == 1) {
				Popup.createTextures();
				Popup.attachUiScene(mScene);
			}
			return 0;
		}
	}
	
	private void showTitle() {
		GameUtil.mOption.playMediaPlayer(0);
		if(!SpriteAnimate.appearUI(mSprites[UI_TITLE_BG], mFrame)) {
			// mFrame%8/4 alternates the prompt tile: 0 for frames 0-3, 1 for frames 4-7.
			setTileUi(UI_TITLE_TOUCH, mFrame%8/4, true);
		} else {
			if(mFrame == 0) {
				setVisible(UI_TITLE_BG, true);
				SpriteManager.setSpritePosX(mSprites[UI_TITLE_TITLE], 800);
				setVisible(UI_TITLE_TITLE, true);
			}
		}
		SpriteAnimate.animate(mSprites[UI_TITLE_GAME_RATE], GAME_RATE_ANI_DATAS[1], mFrame);
		final int MOVE_FRAME	= 20;
		// The title starts at x 800, so 20 steps cover 800 plus its width; at width 342 each step
		// is 57.1.
		float delta	= (800+mSprites[UI_TITLE_TITLE].getWidth())/MOVE_FRAME;
		if(mFrame < MOVE_FRAME) {
			SpriteManager.moveSprite(mSprites[UI_TITLE_TITLE], -delta, 0);
		} else {
			if(mFrame == MOVE_FRAME) {
				setVisible(UI_TITLE_TOUCH, true);
			}
			
			int index	= mFrame-MOVE_FRAME;
			
			if(!SpriteAnimate.animate(mSprites[UI_TITLE_TITLE], RSRCS[UI_TITLE_TITLE], index)) {
				// Every 40 frames the title snaps back to its RSRCS position; frames 1-19 move it
				// up 0.2 each and frames 20-39 move it down.
				int frame	= mFrameTitle%40;
				if(frame == 0) {
					SpriteManager.setSpritePosition(mSprites[UI_TITLE_TITLE], RSRCS[UI_TITLE_TITLE]);
				} else {
					SpriteManager.moveSprite(mSprites[UI_TITLE_TITLE], 0, (frame<20)? -0.2f : 0.2f);
				}
				mFrameTitle++;
			}
			SpriteAnimate.animate(mSprites[UI_TITLE_TOUCH], RSRCS[UI_TITLE_TOUCH], index);
		}
		
	}
	

}
