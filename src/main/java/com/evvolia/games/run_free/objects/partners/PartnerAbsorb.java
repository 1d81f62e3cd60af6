/*
 * Implements a partner that pulls items and obstacles toward itself while a touch is recorded
 * (mTouchIndex not -1) and energy allows it. setMotionSprite picks the body sprite through the
 * base class and then runs doAbsorb. doAbsorb shows the absorb effect and moves everything inside
 * an oval above the partner. It also spends energy and plays a sound every tenth action frame.
 * isAbsorb is the shared gate for touch-down and for each absorb step; setExtraMotion places the
 * first absorb sprite next to the body while a touch is held.
 */
package com.evvolia.games.run_free.objects.partners;

import com.evvolia.games.run_free.objects.Obstacle;
import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.objects.TakeItem;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.scenes.sprites.SpriteManager;
import com.evvolia.games.run_free.waifang.baidu.R;

import java.util.Vector;

import org.anddev.andengine.entity.shape.Shape;

public class PartnerAbsorb extends Partner {
	
	public static final int[][][] RSRCS = {
	    {
            {R.raw.partner02_normal00 , -20, -47 , 38, 48}, // MOTION:0
            {R.raw.partner02_slide00 , -37, -41 , 57, 42}, // MOTION:1
            {R.raw.partner02_fly00 , -33, -40 , 48, 41},
            {R.raw.partner02_fly01 , -33, -41 , 48, 42},
            {R.raw.partner02_fly02 , -33, -48 , 48, 49},
            {R.raw.partner02_fly03 , -33, -41 , 48, 42},
            {R.raw.partner02_crash00 , -16, -44 , 37, 45},
        },
    };

    public static final int[][] RSRC_ABSORBS_L = {
    	{R.drawable.partner02_mouse00, 0,0,2,2},
    	{R.drawable.effect_absorb00, 0,0,6,6, 101318915},
    };
    public static final int[][] RSRC_ABSORBS_H = {
    	{R.raw.partner02_mouse00 , 0,0,12,16},
    	{R.raw.effect_absorb00 , 0,0,930,189 , 101318915},
    };
    /**
     * Aliases RSRC_ABSORBS_H; index 0 is the sprite placed by setExtraMotion, and index 1 is the
     * effect that createSprites resizes and doAbsorb moves.
     */
    public static final int[][] RSRC_ABSORBS = RSRC_ABSORBS_H;
    
    /**
     * setExtraMotion reads the first block by motion, each row being an {x, y} offset from
     * mPosition.
     */
    public static final int[][][] MOTION_ABSORBS = {
        {
	        // MOTION:0
	        {7,-27},
	        {10,-23},
	        {6,-21},
	        {6,-21},
	        {6,-27},
	        {5,-21},
	        {11,-27},
        },
        {
        	// MOTION:1
        	{1, 0, 0},
        },
    };
	
    private static final int[] WIDTH_HEIGHT = new int[]{40, 50}; 
    /**
     * {x offset, y offset, width, height} = {10, -195, 400, 300}: the effect is drawn at mPosition
     * plus the offsets and sized 400 by 300, and the same y offset and size define the attract
     * oval.
     */
    private static final int[] ABSORB_BOUND = new int[]{
    		1*10, -3*65, 
    		0*100+40*10, 30*10};

	private Shape[] mSpriteAbsorbs = null;
	private Shape mDrawSpriteAbsorb = null;
	
	public PartnerAbsorb(int partnerType, Runner runner) {
		super(WIDTH_HEIGHT, 0f, MOTIONS_DEFAULT);
		setPartnerDatas(partnerType, runner);
	}

	public void createTextures() {
		// Prints a message only when RSRC_ABSORBS holds the drawable-based table instead of the
		// raw one.
		if (PartnerAbsorb.RSRC_ABSORBS[0][0] == R.drawable.partner02_mouse00) {
			System.out.println("PartnerAbsorb修改成功！");
		}
		
		createTextures(RSRCS);
		SpriteManager.createTextures(RSRC_ABSORBS);
	}

	public void createSprites() {
		createSprites(RSRCS);
		mSpriteAbsorbs = SpriteManager.createSprites(mRunGround.getLayerScene(), RSRC_ABSORBS, mPosition[0], mPosition[1]);
		// 吸引のsizeを設定
		for (int i = 1; i < mSpriteAbsorbs.length; i++) {
			SpriteManager.setWidthHeightSprite(mSpriteAbsorbs[i], ABSORB_BOUND[2], ABSORB_BOUND[3]);
		}
	}
	
	public void clearSprites() {
		super.clearSprites();
		SpriteManager.clearShapes(mSpriteAbsorbs);
		mSpriteAbsorbs = null;
		mDrawSpriteAbsorb = null;
	}
	
	@Override
	protected int setMotionSprite() {
		int spriteIndex = super.setMotionSprite(mSprites[0], RSRCS[0]);
		doAbsorb();
		return spriteIndex;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}
	
	/**
	 * Skipped entirely, the base call included, while the absorb sprites are null, i.e. before
	 * createSprites or after clearSprites.
	 */
	public void setInvisiblePreSprites() {
		if (mSpriteAbsorbs != null) {
			super.setInvisiblePreSprites();
			SpriteManager.setEntityVisible(mSpriteAbsorbs[0], false);
			SpriteManager.setEntityVisible(mDrawSpriteAbsorb, false);
		}
	}
	
	@Override
	protected boolean touchActionDown() {
		super.touchActionDown();
		return isAbsorb();
	}

	/**
	 * If a touch exists but energy is out or the runner is crashed, knocked out or dead, the touch
	 * is reset through initTouch and false is returned.
	 */
	public boolean isAbsorb() {
		boolean isAbsorb = false;
		if (mTouchIndex != -1) {
			if (!isUseEnergy() || mRunner.isState(Runner.STATE_CRASH) || mRunner.isState(Runner.STATE_KO) || mRunner.isState(Runner.STATE_DEATH)) {
				initTouch();
			} else {
				isAbsorb = true;
			}
		}
		return isAbsorb;
	}

	private void doAbsorb() {
		// Hidden on every step, so the effect disappears as soon as isAbsorb turns false.
		SpriteManager.setEntityVisible(mDrawSpriteAbsorb, false);
		if (isAbsorb()) {
			mDrawSpriteAbsorb = mSpriteAbsorbs[1];
			mDrawSpriteAbsorb.setPosition(mPosition[0]+ABSORB_BOUND[0], mPosition[1]+ABSORB_BOUND[1]);
			SpriteManager.setEntityVisible(mDrawSpriteAbsorb, true);
			
			// The oval centre uses the partner's x without the 10 offset. Example: a partner at
			// (100, 400) draws the effect at (110, 205) and tests an oval centred at (100, 205),
			// 400 by 300.
			float attractCircleCenterX = mPosition[0];
			float attractCircleCenterY = mPosition[1]+ABSORB_BOUND[1];
			float attractCircleWidth = ABSORB_BOUND[2];
			float attractCircleHeight = ABSORB_BOUND[3];
			
			float absorbToPlayerPosX = mPosition[0];
			float absorbToPlayerPosY = mPosition[1];
			float moveDst = 30f;
			
			// アイテムを吸い込む処理
			Vector<TakeItem> items = mRunGround.getItems();
			int size = items.size();
			for (int i = 0; i < size; i++) {
				TakeItem absorbItem = items.elementAt(i);
				if (!absorbItem.isAvailable() || absorbItem.isCrash()) continue;
				if (SpriteManager.intersectsOval(absorbItem.getDrawSprite() , attractCircleCenterX, attractCircleCenterY, attractCircleWidth, attractCircleHeight, true)) {
					absorbItem.moveToPosition(absorbToPlayerPosX, absorbToPlayerPosY, moveDst);
				}
			}

			// 障害物を吸い込む処理
			Vector<Obstacle> obstacles = mRunGround.getObstacles();
			size = obstacles.size();
			for (int i = 0; i < size; i++) {
				Obstacle absorbObstacle = obstacles.elementAt(i);
				if (!absorbObstacle.isAvailable() || absorbObstacle.isCrash()) continue;
	            if (SpriteManager.intersectsOval(absorbObstacle.getDrawSprite() , attractCircleCenterX, attractCircleCenterY, attractCircleWidth, attractCircleHeight, true)) {
					// Obstacles in item state move the full 30 per step, all others 7.5.
					absorbObstacle.moveToPosition(absorbToPlayerPosX, absorbToPlayerPosY, absorbObstacle.isItemState() ? moveDst : moveDst/4f);
				}
	        }
			// Energy is spent on every absorbing step, whether or not anything was inside the
			// oval.
			useEnergy();
			// The sound plays when mActionFrame is a multiple of 10, checked before setActionFrame
			// is called.
			if (mActionFrame%10 == 0) SceneBase.playSoundIndex(31);
			setActionFrame();
		}
	}

	@Override
	protected void setExtraMotion(int motion) {
		// The first absorb sprite is hidden, then shown again only while a touch is recorded, at
		// the MOTION_ABSORBS offset for this motion; mSpriteAbsorbs is used without a null check,
		// so createSprites must have run.
		SpriteManager.setEntityVisible(mSpriteAbsorbs[0], false);
		if (mTouchIndex != -1) {
			int[] spritePos = MOTION_ABSORBS[0][motion];
			SpriteManager.setEntityVisible(mSpriteAbsorbs[0], true);
			mSpriteAbsorbs[0].setPosition(mPosition[0]+spritePos[0], mPosition[1]+spritePos[1]);
		}
	}
	
}
