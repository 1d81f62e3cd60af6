/*
 * Holds a mission banner (background, result icon, five partner icons and a text line) and a clear
 * flag with eight flame frames as static sprites. createSprites must run before the other sprite
 * methods, and clearSprites releases them. The appear and disappear methods step the banner and
 * result icon through SpriteAnimate.animate on the shared mFrame, counting up to show them and
 * down to hide them. The visibleMission helpers settle what is shown from map and runner state.
 * actionMissionClear advances the clear flag and cycles the flames over three positions each time
 * it is called.
 */
package com.evvolia.games.run_free.ui;

import android.graphics.Color;

import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;

public class MissionUI {
	public static final int UI_MISSION_BG = 0;
	public static final int UI_MISSION_RESULT = 1;
	public static final int UI_MISSION_PARTNER0 = 2;
	public static final int UI_MISSION_PARTNER1 = 3;
	public static final int UI_MISSION_PARTNER2 = 4;
	public static final int UI_MISSION_PARTNER3 = 5;
	public static final int UI_MISSION_PARTNER4 = 6;
	public static final int UI_MISSION_TXT = 7;
	public static final int UI_RESULT_CLEAR = 8;
	public static final int UI_RESULT_CLEAR_FLAME0 = 9;
	public static final int UI_RESULT_CLEAR_FLAME1 = 10;
	public static final int UI_RESULT_CLEAR_FLAME2 = 11;
	public static final int UI_RESULT_CLEAR_FLAME3 = 12;
	public static final int UI_RESULT_CLEAR_FLAME4 = 13;
	public static final int UI_RESULT_CLEAR_FLAME5 = 14;
	public static final int UI_RESULT_CLEAR_FLAME6 = 15;
	public static final int UI_RESULT_CLEAR_FLAME7 = 16;
	
	/**
	 * Row index matches the UI_ constants. Columns 1 and 2 give the x and y used for the text
	 * shape and as each flame's base position, and each animated row is passed whole to
	 * SpriteAnimate.animate.
	 */
	public static final int[][] RSRCS_MISSION = {
		{R.raw.ui_pause_mission_bg, 0, 78, 611, 49, 0, 1, 6}//0
		,{R.raw.ui_pause_mission_result, 0, 57, 188, 93, 50331906, 5, 6}//1
		,{R.raw.ui_run_icon_partner00, 90, -4, 44, 47}//2
		,{R.raw.ui_run_icon_partner01, 90, -4, 37, 48}//3
		,{R.raw.ui_run_icon_partner02, 90, -4, 35, 44}//4
		,{R.raw.ui_run_icon_partner03, 90, -4, 37, 44}//5
		,{R.raw.ui_run_icon_partner04, 90, -4, 39, 45}//6
		,{0, 90,12,390, 20}//7
		
		,{R.raw.ui_result_flag_clear, 114, 83, 569, 124, 0, -2147418112, 1310726}//8
		,{R.raw.ui_flame00, 0,0, 42, 80}//9
		,{R.raw.ui_flame01, -9, -83, 60, 118}//10
		,{R.raw.ui_flame02, -37, -127, 116, 128}//11
		,{R.raw.ui_flame03, -77, -181, 180, 173}//12
		,{R.raw.ui_flame04, -90, -210, 210, 212}//13
		,{R.raw.ui_flame05, -113, -240, 253, 247}//14
		,{R.raw.ui_flame06, -115, -222, 255, 250}//15
		,{R.raw.ui_flame07, -115, -189, 255, 250}//16
	};
	
	/**
	 * Number of steps in the appear animation. The drawFrame overloads scale into this range, and
	 * initMissionFrame(false) starts from it.
	 */
	public static final int FRAME_APPEAR = 6;
	
	/**
	 * Three offsets added to each flame's base x, y; the flame frames play at each offset in turn.
	 */
	public static final int[][] POSITION_FLAMES = {
		{610, 270}, {131, 201}, {373, 438}//add x,y
	};
	
	/**
	 * Sprite methods index this array without checking it for null, so createSprites must run
	 * first and nothing may touch sprites after clearSprites.
	 */
	private static Shape[] mUiMissionSprites = null;
	/**
	 * mFrame drives appear and disappear, while mFrameClear and mFrameFlame drive the clear flag
	 * and its flames.
	 */
	private static int mFrame = 0;
	private static int mFrameClear = 0;
	private static int mFrameFlame = 0;
	
	public static void createTexture() {
        // Requests the size-20 black font that createSprites passes for the mission text.
        SpriteManager.getFont(20, Color.BLACK);
	}
	
	public static void createSprites(Scene parentScene) {
		// Background and result icon hang on the scene, and the partner icons hang on the
		// background.
		mUiMissionSprites = SpriteManager.createSprites(parentScene, null, RSRCS_MISSION, UI_MISSION_BG, UI_MISSION_RESULT, 0, 0);
		SpriteManager.createSprites(mUiMissionSprites[UI_MISSION_BG], mUiMissionSprites, RSRCS_MISSION, UI_MISSION_PARTNER0, UI_MISSION_PARTNER4, 0, 0);
		// The text hangs on sprite 0 at row 7's x and y, starts empty, and stays hidden until
		// visibleMission shows it.
		mUiMissionSprites[UI_MISSION_TXT] = SpriteManager.createTextShape(mUiMissionSprites[0], 60, "", 20, Color.BLACK, RSRCS_MISSION[UI_MISSION_TXT][1], RSRCS_MISSION[UI_MISSION_TXT][2]);
		setVisible(UI_MISSION_TXT, false);
		// The clear flag and flames attach directly to the scene, so they are placed independently
		// of the banner.
		SpriteManager.createSprites(parentScene, mUiMissionSprites, RSRCS_MISSION, UI_RESULT_CLEAR, UI_RESULT_CLEAR_FLAME7, 0, 0);
	}
	
	public static void clearSprites() {
		SpriteManager.clearShapes(mUiMissionSprites);	
		mUiMissionSprites = null;
	}
	
	/**
	 * true starts an appear from step 0; false sets FRAME_APPEAR, the fully shown step, so
	 * disappearMissionAll counts down from 6.
	 */
	public static void initMissionFrame(boolean isAppear) {
		if(isAppear) {
			mFrame = 0;
		} else {
			mFrame = FRAME_APPEAR;
		}
	}
	
	public static void setMissionTxt(String mission) {
		// Resetting the frame makes the next appear replay from the start with the new text.
		initMissionFrame(true);
		if(!SpriteManager.changeText(mUiMissionSprites[UI_MISSION_TXT], mission)) {
			
		}
	}
	
	public static void visibleMissionAll(boolean visible) {
		visibleMission(visible);
		visibleMissionResult(visible);
	}
	
	public static void visibleMission(boolean visible) {
		SpriteManager.setEntityVisible(mUiMissionSprites[UI_MISSION_BG], visible);
        for(int i = 0; i < UI_MISSION_PARTNER4 - UI_MISSION_PARTNER0 + 1; i++) {
        	// Partner icon i shows only if the banner is shown and the map manager reports i as a
        	// mission partner.
        	setVisible(UI_MISSION_PARTNER0 + i, visible && SceneBase.mMapManager.isMissionPartner(i));
        }
        setVisible(UI_MISSION_TXT, visible);
	}
	
	public static void visibleMissionResult(boolean visible) {
		if(visible) {
			// Runner mission state 1 forces the result icon hidden. Otherwise the tile is chosen
			// only when the icon goes from hidden to shown (tile 0 in state 2, tile 1 otherwise),
			// so it does not change while visible.
			if(!SceneBase.mRunner.isMissionState(1)) {
				if(!mUiMissionSprites[UI_MISSION_RESULT].isVisible()) {
					SpriteManager.setTileIndex(mUiMissionSprites[UI_MISSION_RESULT], SceneBase.mRunner.isMissionState(2) ? 0 : 1);
				}
			} else {
				visible = false;
			}
		}
		SpriteManager.setEntityVisible(mUiMissionSprites[UI_MISSION_RESULT], visible);
	}
	
	public static void visibleMissionClear(boolean visible) {
		if(visible) {
			// Showing the flag restarts both its animation and the flame cycle.
			mFrameClear = 0;
			mFrameFlame = 0;
		}
		SpriteManager.setEntityVisible(mUiMissionSprites[UI_RESULT_CLEAR], visible);
	}
	
	public static void visibleMissionClearFlame(boolean visible) {
		for(int i = UI_RESULT_CLEAR_FLAME0; i <= UI_RESULT_CLEAR_FLAME7; i++) {
			SpriteManager.setEntityVisible(mUiMissionSprites[i], visible);
		}
	}
	
	private static void setVisible(int ui, boolean visible) {
		if(mUiMissionSprites[ui] != null) {
			mUiMissionSprites[ui].setVisible(visible);
		}
	}
	
	public static void appearMissionAll() {
		// The counter advances only while the animation still reports progress, so it stops at the
		// last step.
		if(appearMissionAll(mFrame)) { mFrame++; }
	}
	
	public static boolean appearMissionAll(float frame, int drawFrame) {
		// Maps a frame counted in drawFrame steps onto FRAME_APPEAR steps; frame 10 of drawFrame
		// 20 gives 10 * 6 / 20 = 3.0. Because frame is a float, the division is not truncated.
		return appearMissionAll(frame * FRAME_APPEAR / drawFrame);
	}
	
	public static boolean appearMissionAll(float frame) {
		boolean r = true;
		// The result icon animates only while the background animation returns true. When it ends,
		// both are forced visible and false stops the caller's counter.
		if(appearMission(frame)) {
			appearMissionResult(frame);
		} else {
			visibleMission(true);
			visibleMissionResult(true);
			r = false;
		}
		
		return r;
	}
	
	public static void disappearMissionAll() {
		// Counts down instead: from 6, steps 6 to 0 are replayed, then at -1 both parts are hidden
		// and the counter stops.
		if(disappearMissionAll(mFrame)) { mFrame--; }
	}
	
	public static boolean disappearMissionAll(float frame, int drawFrame) {
		return disappearMissionAll(frame * FRAME_APPEAR / drawFrame);
	}
	
	public static boolean disappearMissionAll(float frame) {
		boolean r = false;
		if(frame >= 0) {
			appearMission(frame);
			appearMissionResult(frame);	
			r = true;
		} else {
			visibleMission(false);
			visibleMissionResult(false);
		}
		
		return r;
	}
	
	public static boolean appearMission() {
		return appearMission(mFrame);
	}
	
	public static boolean appearMission(float frame, int drawFrame) {
		return appearMission(frame * FRAME_APPEAR / drawFrame);
	}
	
	public static boolean appearMission(float frame) {
		boolean r = false;
        r = appearMissionUi(UI_MISSION_BG, frame);
        // Visibility is set on every step, so during a disappear the banner stays shown until
        // disappearMissionAll hides it below 0.
        visibleMission(true);
        
        return r;
	}
	
	public static boolean appearMissionResult() {
		return appearMissionResult(mFrame);
	}
	
	public static boolean appearMissionResult(float frame, int drawFrame) {
		return appearMissionResult(frame * FRAME_APPEAR / drawFrame);
	}
	
	public static boolean appearMissionResult(float frame) {
		boolean r = false;
        r = appearMissionUi(UI_MISSION_RESULT, frame);
        // Goes through visibleMissionResult, so mission state 1 still keeps the icon hidden.
        visibleMissionResult(true);
        
        return r;
	}
	
	public static boolean appearMissionUi(int ui, float frame) {
		return SpriteAnimate.animate(mUiMissionSprites[ui], RSRCS_MISSION[ui], frame);
	}
	
	public static void actionMissionClear() {
		// Does nothing while the flag is hidden. The flag animates on mFrameClear until
		// SpriteAnimate.animate returns false.
		if(mUiMissionSprites[UI_RESULT_CLEAR].isVisible()) {
			if(SpriteAnimate.animate(mUiMissionSprites[UI_RESULT_CLEAR], RSRCS_MISSION[UI_RESULT_CLEAR], mFrameClear)) {
				mFrameClear++;
			}
			
			// Each flame frame lasts three calls, and 3 positions times 8 frames give 24 steps.
			int frameFlame0 = mFrameFlame / 3;
			int indexFlame = 8;
			
			// each of the 3 positions plays the 8 flame frames in turn
			if(frameFlame0 <= indexFlame * 3) {
				// All flames are hidden first so only one shows at a time. At step 24 none is
				// shown, and past it the counter resets, which restarts the cycle.
				visibleMissionClearFlame(false);
				if(frameFlame0 < indexFlame * 3) {
					// Example: mFrameFlame 40 gives step 13, position 1 and frame 5, so sprite 14
					// is placed at -113 + 131, -240 + 201 = 18, -39.
					int posFlame = frameFlame0 / indexFlame;
					int frameFlame = frameFlame0 % indexFlame;
					int indexSprite = UI_RESULT_CLEAR_FLAME0 + frameFlame;
					mUiMissionSprites[indexSprite].setPosition(RSRCS_MISSION[indexSprite][1] + POSITION_FLAMES[posFlame][0],
												RSRCS_MISSION[indexSprite][2] + POSITION_FLAMES[posFlame][1]);
					setVisible(indexSprite, true);
				}
				
				mFrameFlame++;
			} else {
				mFrameFlame = 0;
			}
		}
	}
}
