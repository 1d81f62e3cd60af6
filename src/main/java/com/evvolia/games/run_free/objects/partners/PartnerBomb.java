/*
 * Implements a partner that leaves the runner to hover at a fixed point and drops bombs from a
 * pool of 20 on touch. setPosition runs a state machine. State 1 follows the runner through the
 * base class until the runner's move speed is positive. STATE_TO_FLY moves 20 units per call
 * toward (400, 50), STATE_FLY waits there until the runner dies, and STATE_TO_BACK moves back to
 * the runner and returns to state 1. setMotionSprite advances every active bomb and credits score
 * for obstacle hits.
 */
package com.evvolia.games.run_free.objects.partners;

import com.evvolia.games.run_free.objects.Obstacle;
import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.maps.LayerRunningGround;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.CoordinateUtil;

public class PartnerBomb extends Partner {
	
	private static final int FLY_POSITION_MOVE = 20;

	/**
	 * Single bits 256, 512 and 1024, distinct from the plain state 1 used while following the
	 * runner.
	 */
	public static final int STATE_TO_FLY = 0x1<<8, 
			STATE_FLY = 0x1<<9, 
			STATE_TO_BACK = 0x1<<10;
	
	public static final int[][][] RSRCS = {
        {
            //MOTION:0
            {R.raw.partner01_normal00 , -20, -54, 40, 55},
            {R.raw.partner01_slide00 , -37, -48, 58, 49},
            {R.raw.partner01_fly00 , -33, -48, 51, 49},
            {R.raw.partner01_fly01 , -33, -48, 51, 49},
            {R.raw.partner01_fly02 , -33, -53, 51, 54},
            {R.raw.partner01_fly03 , -33, -48, 51, 49},
            {R.raw.partner01_crash00 , -16, -47, 43, 48},
            {R.raw.partner01_fly00 , -33, -48, 51, 49, 268435456},
            {R.raw.partner01_fly01 , -33, -48, 51, 49, 268435456},
            {R.raw.partner01_fly02 , -33, -53, 51, 54, 268435456},
            {R.raw.partner01_fly03 , -33, -48, 51, 49, 268435456},
        },
    };

    /**
     * Read by getSpriteIndex in STATE_TO_BACK, where the frame picks rows 7 to 10 of RSRCS: copies
     * of the fly images that carry an extra fifth value.
     */
    public static final int[][] MOTIONS_BACK = {
        // MOTION:0
        {7, 0, 0},   //MOTION_NORMAL代わり
        {8, 0, 0},   //MOTION_SLIDE代わり
        {9, 0, 0},   //MOTION_JUMP代わり
        {10, 0, 0},  //MOTION_JUMP_DOUBLE 代わり
    };
    
    private static final int[] WIDTH_HEIGHT = new int[]{40, 50}; 
    
	private static final float[] FLY_POSITION = new float[]{400f, 50f};
	
	private Bomb[] mBombs = null;	// 20個作っとく
	
	public PartnerBomb(int partnerType, Runner runner) {
		super(WIDTH_HEIGHT, 0f, MOTIONS_DEFAULT);
		setPartnerDatas(partnerType, runner);
		
		createBombs();
	}

	/**
	 * The bombs are built once for the partner's life; their sprites come later from
	 * createSpritesBombs.
	 */
	private void createBombs() {
		mBombs = new Bomb[20];
        for (int i = 0; i < mBombs.length; i++) {
			mBombs[i] = new Bomb(Bomb.BOMB_EGG);
		}
	}
	
	@Override
	public void clearDatas() {
		super.clearDatas();
		// Returns the partner to the follow state, so the flight cycle can start again.
		setState(1);
	}
	
	@Override
	public int setPosition() {
		int spriteIndex = getRunnerSpriteIndex();
		if (isState(STATE_TO_FLY)) {
			// Snaps once within one step's distance, so the partner lands exactly on the point
			// instead of overshooting; for example, 15 units away is under 20, so the position is
			// set to (400, 50).
			if (CoordinateUtil.moveDistance(mPosition , FLY_POSITION , true) < FLY_POSITION_MOVE) {
				mPosition[0] = FLY_POSITION[0];
				mPosition[1] = FLY_POSITION[1];
				setState(STATE_FLY);
			} else {
				CoordinateUtil.moveToPosition(mPosition , FLY_POSITION[0], FLY_POSITION[1], FLY_POSITION_MOVE);
			}
		} else if (isState(STATE_TO_BACK)) {
			// The target is recomputed on every call from the runner's position plus the POSITIONS
			// offset for its current motion and sprite, so the return chases a moving point.
			int[] pos = POSITIONS[getRunnerMotion()][spriteIndex];
			float partnerX = mRunner.getPositionX()+pos[0];
			float partnerY = mRunner.getPositionY()+pos[1];
			
			if (CoordinateUtil.moveDistance(mPosition , partnerX, partnerY, true) < FLY_POSITION_MOVE) {
				mPosition[0] = partnerX;
				mPosition[1] = partnerY;
				setState(1);
			} else {
				CoordinateUtil.moveToPosition(mPosition , partnerX, partnerY, FLY_POSITION_MOVE);
			}
			
		}else if (isState(STATE_FLY)) {
			if (mRunner.isDeath()) {
				setState(STATE_TO_BACK);
			}
		}else {
			spriteIndex = super.setPosition();
			// Flight starts only from state 1 once the runner has a positive move speed.
			if (isState(1) && (mRunner.getMoveSpeed() > 0)) {
				setState(STATE_TO_FLY);
				setMotion(7);
			}
		}
		return spriteIndex;
	}
	
	public void createTextures() {
		createTextures(RSRCS);
	}
	
	public void createSprites() {
		createSprites(RSRCS);
		createSpritesBombs();
	}
	
	public void clearSprites() {
		super.clearSprites();
		for (int i = 0; i < mBombs.length; i++) {
			mBombs[i].clearSprites();
		}
	}
	
	/**
	 * Each bomb gets the same layer, since bombs test the running ground's obstacles and ground
	 * height.
	 */
	public void setLayerRun(LayerRunningGround layer) {
		super.setLayerRun(layer);
		for (int i = 0; i < mBombs.length; i++) {
			mBombs[i].setLayerRun(layer);
		}
	}
	
	@Override
	protected int getSpriteIndex(int frame) {
		return isState(STATE_TO_BACK) ?  MOTIONS_BACK[frame][0] : super.getSpriteIndex(frame);
	}
	
	@Override
	protected int setMotionSprite() {
		int spriteIndex = super.setMotionSprite(mSprites[0], RSRCS[0]);
		doActionBomb();
		return spriteIndex;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}
	
	/**
	 * Setting each bomb to state 0 stops and hides it and frees it for reuse.
	 */
	public void setInvisiblePreSprites() {
		if (mBombs != null) {
			super.setInvisiblePreSprites();
			for (int i = 0; i < mBombs.length; i++) {
				if (mBombs[i] != null) {
					mBombs[i].setState(0);
				}
			}
		}
	}
	
	private void createSpritesBombs() {
		for (int i = 0; i < mBombs.length; i++) {
			mBombs[i].createSprites();
		}
	}
	
	@Override
	protected boolean touchActionDown() {
		super.touchActionDown();
		return initDropBomb();
	}

	/**
	 * Needs energy and STATE_FLY, and takes the first bomb that is not dropping, so one touch
	 * drops at most one bomb. If all 20 are busy, nothing drops and no energy is spent. The bomb
	 * starts at the partner's current position.
	 */
	private boolean initDropBomb() {
		boolean isInitDrop = false;
		if (isUseEnergy() && isState(STATE_FLY)) {
			for (int i = 0; i < mBombs.length; i++) {
				if (!mBombs[i].isAvailable()) {
					mBombs[i].initDropBomb(mPosition);
					isInitDrop = true;
					useEnergy();
					break;
				}
			}
		}
		return isInitDrop;
	}
	
	/**
	 * Each obstacle a bomb hits adds 80 to the score and one to the bomb-hit count.
	 */
	private void doActionBomb() {
		for (int i = 0; i < mBombs.length; i++) {
			if (mBombs[i].isAvailable()) {
				Obstacle crashedObstacle = mBombs[i].doActionBomb();
				if (crashedObstacle != null) {
					// ここでトレーニーで壊したとみなす
					mRunner.addScore(80L);
					mRunner.addRunData(Runner.RUN_DATA_COUNT_HIT_BOMB, 1L);
				}
			}
		}
	}

	@Override
	protected void setExtraMotion(int motion) {
	}
	
}
