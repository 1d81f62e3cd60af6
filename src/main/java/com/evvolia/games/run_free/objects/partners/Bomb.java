/*
 * Drives one droppable bomb through a short life cycle. initDropBomb puts an idle bomb (state 0)
 * into STATE_DROP at a given point. The owner then calls doActionBomb once per step until the bomb
 * sets itself back to state 0. While in STATE_DROP, the motion field picks the phase: drop falls
 * and tests obstacles and ground, crash plays its frames, and gone fades out. mFrame counts calls
 * within one motion and is zeroed whenever the motion changes.
 */
package com.evvolia.games.run_free.objects.partners;

import com.evvolia.games.run_free.objects.Obstacle;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;

import java.util.Vector;

public class Bomb extends com.evvolia.games.run_free.objects.Object {
	
	private static final int BOMB_DROP_DST = 25;
	
	public static final int MOTION_NONE = -1 , MOTION_DROP = 0, MOTION_CRASH = 1, MOTION_GONE = 2;
	public static final int STATE_DROP = 2;
	public static final int BOMB_EGG = 0;

    /**
     * Rows are {resource, x offset, y offset, ...}; setPositinSpriteBomb adds columns 1 and 2 to
     * mPosition, and column 0 of MOTION_BOMBS selects the row.
     */
    public static final int[][][] RSRCS_BOMB = {
        {
            //MOTION:0
            {R.raw.partner01_bomb00 , -14, -33, 28, 34},
            //MOTION:1
            {R.raw.partner01_bomb_crash00 , -18, -37, 37, 38},
            {R.raw.partner01_bomb_crash01 , -30, -33, 61, 34},
        },
    };

    public static final int[][][] RSRCS_BOMB_EFFECTS = {
        {
            {R.raw.effect_bomb_crash00 , -63, -27, 109, 37},
            {R.raw.effect_bomb_crash01 , -72, -38, 118, 46},
            {R.raw.effect_bomb_crash02 , -63, -38, 102, 34},
        },
    };
    
    /**
     * Indexed by motion (MOTION_DROP to MOTION_GONE), with one inner row per frame whose first
     * value picks the RSRCS_BOMB row, so a crash shows image 1 for two frames and image 2 for two
     * more.
     */
    public static final int[][][] MOTION_BOMBS = {
    	// MOTION_DROP
        {
        	{0, 0, 0},
        },
        // MOTION_CRASH
        {
        	{1, 0, 0},
	        {1, 0, 0},
	        {2, 0, 0},
	        {2, 0, 0},
        },
        // MOTION_GONE
        {
        	{0, 0, 0},
        },
    };
    // effects are only shown while crashing
    public static final int[][][] MOTION_BOMBS_EFFECTS = {
    	// MOTION_DROP
    	null,
    	// MOTION_CRASH
    	{
    		{0, 0, 0},
	        {0, 0, 0},
    		{1, 0, 0},
    		{2, 0, 0},
    	},
    	// MOTION_GONE
    	null,
    };

	private int mBombIndex = 0;

	public Bomb(int bombIndex) {
		super();
		mBombIndex = bombIndex;
		initDatas();
	}
	
	@Override
	protected void setMotion() {
	}
	
	@Override
	protected void setExtraMotion(int motion) {
	}

	@Override
	public void doAction(int touchAction, float... positions) {
		
	}

	public void createTextures() {
		createTextures(RSRCS_BOMB);
		createTextures(RSRCS_BOMB_EFFECTS);
	}
	
	public void createSprites() {
		createSprites(RSRCS_BOMB);
		createEffectSprites(RSRCS_BOMB_EFFECTS);
	}
	
	/**
	 * Returns whether the base accepted the state; entering state 0 also sets MOTION_NONE, so
	 * doActionBomb returns early, and hides the sprites.
	 */
	public boolean setState(int state) {
		boolean bSetState = false;
		if (super.setState(state)) {
			bSetState = true;
			if (mState == 0) {
				setMotionBomb(MOTION_NONE);
				setInvisiblePreSprites();
			}
		}
		
		return bSetState;
	}
	
	public void setMotionBomb(int motion) {
        mMotion = motion;
        mFrame = 0;
	}
	
	/**
	 * Acts only on an idle bomb, so a bomb already in use is never restarted; the two start
	 * coordinates are copied into mPosition, so later changes to the caller's array do not move
	 * the bomb.
	 */
	public void initDropBomb(float[] startPos) {
		if (mState == 0) {
			setState(STATE_DROP);
			setMotionBomb(MOTION_DROP);
	        mPosition[0] = startPos[0];
	        mPosition[1] = startPos[1];
	        SceneBase.playSoundIndex(28);
		}
	}
	
	/**
	 * Returns the obstacle struck during this call, otherwise null; both sprites are hidden first
	 * and only the current phase shows them again.
	 */
	public Obstacle doActionBomb() {
		Obstacle crashedObstacle = null; 
		SpriteManager.setEntityVisible(mDrawSprite, false);
		SpriteManager.setEntityVisible(mDrawEffectSprite, false);
        if ((mSprites == null) || (mMotion == MOTION_NONE)) return crashedObstacle;
        
        int nFrameMax = MOTION_BOMBS[mMotion].length;
        int nFrame = mFrame % nFrameMax;
        
        int spriteIndex = MOTION_BOMBS[mMotion][nFrame][0];
        mDrawSprite = mSprites[mBombIndex][spriteIndex];
        
        if (mMotion == MOTION_DROP) {
        	float groundY = mRunGround.getGroundY(mPosition[0]);
        	// Taken before the move, so the ground burst below fires only when this step carries
        	// the bomb from at or above the ground to below it; a bomb that starts a step already
        	// below keeps falling until it passes 480 and fades.
        	boolean bOnGroundStart = mPosition[1] <= groundY;
        	
        	// The sprite is placed at the pre-move position, so the obstacle test below uses where
        	// the bomb was drawn, not the new y.
        	setPositinSpriteBomb(spriteIndex, nFrame);
        	mPosition[1] += BOMB_DROP_DST;
        	//　地面より下に行けば消える
        	if (mPosition[1] > 480f) {
        		setMotionBomb(MOTION_GONE);
        		return crashedObstacle;
        	}

    		// 爆破している
    		Vector<Obstacle> obstacles = mRunGround.getObstacles();
    		int size = obstacles.size();
    		for (int i = 0; i < size; i++) {
    			Obstacle obstacle = obstacles.elementAt(i);
    			if (!obstacle.isAvailable() || obstacle.isCrash()) continue;
    			if (obstacle.isCrashAttack(mDrawSprite)) {
    				doCrashBomb(obstacle);
    				crashedObstacle = obstacle;
    				return crashedObstacle;
    			}
    		}
    		
    		// 地面より下に行けば爆発する
        	groundY = mRunGround.getGroundY(mPosition[0]);
        	// Example: with the ground at 300, a y of 290 becomes 315 this step, so the bomb
        	// crashes on the ground with no obstacle.
        	if (bOnGroundStart && (mPosition[1] > groundY)) {
        		this.doCrashBomb(null);
        		return crashedObstacle;
        	}

        }else if (mMotion == MOTION_CRASH) {
        	setPositinSpriteBomb(spriteIndex, nFrame);
        	// With four crash frames, the call at mFrame 3 is the last; it returns before mFrame++
        	// and sends the bomb back to idle.
        	if (mFrame == nFrameMax-1) {
        		setState(0);
        		return crashedObstacle;
        	}
        }else if (mMotion == MOTION_GONE) {
        	setPositinSpriteBomb(spriteIndex, nFrame);
        	// MOTION_GONE has a single frame row, so nFrame stays 0 and the raw mFrame drives the
        	// fade: 0.9 at frame 0, 0.15 at frame 5, and at or below zero by frame 7 at the
        	// latest.
        	float alpha = 0.9f-mFrame*0.15f;
        	mDrawSprite.setAlpha(alpha);
        	if (alpha <= 0f) {
        		setState(0);
        		return crashedObstacle;
        	}
        }
    	
        mFrame++;
  
        return crashedObstacle;
	}

	private void setPositinSpriteBomb(int spriteIndex, int nFrame) {
		mDrawSprite.setPosition(
				mPosition[0]+RSRCS_BOMB[mBombIndex][spriteIndex][1], 
				mPosition[1]+RSRCS_BOMB[mBombIndex][spriteIndex][2]);
		mDrawSprite.setAlpha(1f);
    	SpriteManager.setEntityVisible(mDrawSprite, true);

    	setBombEffect(nFrame);
    	
	}
	
	//arrange and set visible True
	private void setBombEffect(int nFrame) {
		// Drop and gone have no effect table, so the effect sprite stays hidden then; crash uses
		// effect images 0, 0, 1, 2 across its four frames.
		if ((MOTION_BOMBS_EFFECTS[mMotion] == null)
				|| (MOTION_BOMBS_EFFECTS[mMotion][nFrame] == null)) return;
		
		int effectSpriteIndex = MOTION_BOMBS_EFFECTS[mMotion][nFrame][0];
		mDrawEffectSprite = mEffectSprites[mBombIndex][effectSpriteIndex];
		SpriteManager.setSpritePosition(mDrawEffectSprite, mPosition, RSRCS_BOMB_EFFECTS[mBombIndex][effectSpriteIndex]);
		SpriteManager.setEntityVisible(mDrawEffectSprite, true);
	}
	
	/**
	 * Restarts the frame count in the crash motion; an obstacle hit and a ground burst play
	 * different sounds.
	 */
	private void doCrashBomb(Obstacle crashObstacle) {
		setMotionBomb(MOTION_CRASH);
		if (crashObstacle != null) {
			crashObstacle.doCrashBomb();
			SceneBase.playSoundIndex(29);
		} else {
			SceneBase.playSoundIndex(30);
		}
	}

	/**
	 * True through drop, crash and fade alike, since all of them keep STATE_DROP until the bomb is
	 * set back to state 0.
	 */
	@Override
	public boolean isAvailable() {
		return this.isState(Bomb.STATE_DROP);
	}
	
}
