/*
 * Makes a partner that lifts the runner into flight while a touch is held and drops it when the
 * touch ends, energy runs out or the runner leaves the fly state. doTouchAction starts flight, and
 * setMotionSprite, on every frame, picks the idle sprite, updates the flight and then records
 * mIsRunnerFly from mTouchIndex. Because that flag is set after the flight update, doTouchAction
 * always sees the value from the previous frame. Every drop path, from the touch action, the
 * per-frame update or the sprite reset, goes through doHighDrop on the runner.
 */
package com.evvolia.games.run_free.objects.partners;

import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.waifang.baidu.R;

public class PartnerFly extends Partner {

	///////////////////////////////////////////////////
	//	CONSTANTS & MEMBERS
	///////////////////////////////////////////////////
	private static final int[] WIDTH_HEIGHT = {40, 50};
	
	public static final int[][][] RSRCS  = {
		////////////////////////////////////////////////////////////////////////////////////////////
		//FILENAME								X, Y,  WIDTH, HEIGHT
		{{R.raw.partner03_normal00,				-20, -47,  40,    48 },
		 {R.raw.partner03_slide00,				-37, -41,  55,    42 },
		 {R.raw.partner03_fly00,				-33, -41,  48,    42 },
		 {R.raw.partner03_fly01,				-33, -41,  48,    42 },
		 {R.raw.partner03_fly02,				-33, -46,  48,    47 },
		 {R.raw.partner03_fly03,				-33, -42,  48,    43 },
		 {R.raw.partner03_crash00,				-16, -47,  38,    48 }
		},

	};

	///////////////////////////////////////////////////
	//	FOR FLY MEMBERS
	///////////////////////////////////////////////////
	private boolean mIsRunnerFly = false;
	
	/**
	 * Sizes the partner from WIDTH_HEIGHT and the default motions, then binds it to its index and
	 * runner.
	 */
	public PartnerFly(int index, Runner runner) {
		super(WIDTH_HEIGHT, 0.f, MOTIONS_DEFAULT);
		this.setPartnerDatas(index, runner);
	}

	@Override
	public void createTextures() {
		this.createTextures(RSRCS);
	}

	@Override
	public void createSprites() {
		this.createSprites(RSRCS);
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	////////////////////////////////////////////////////////
	//	TOUCH FOR FLY APPLY ANIMATION
	////////////////////////////////////////////////////////
	@Override
	public void setInvisiblePreSprites() {
		
		// Without sprites the reset is skipped entirely, including the drop.
		if(mSprites == null) return;
		super.setInvisiblePreSprites();
		// A reset while mTouchIndex is not -1 still drops the runner, so flight never survives a
		// sprite reset.
		if(mTouchIndex != -1) {
			this.doHighDrop();
		}
	}
	
	@Override
	public void doTouchAction() {
		
		// If flying and mTouchIndex is back to -1, the runner is dropped; if not flying and
		// mTouchIndex is set, flight starts at a fixed cost of 15 energy.
		if(mIsRunnerFly) {
			if(mTouchIndex == -1) {
				this.doHighDrop();
			}
		} else if(mTouchIndex != -1) {
			mRunner.doFly();
			this.useEnergy(15.f);
			this.startAction();
		}
	}
	
	@Override
	protected void setExtraMotion(int frameIdx) {
		// no extra motion
	}

	@Override
	protected int setMotionSprite() {
		
		// The order matters: the sprite comes from row 0 of RSRCS, then doFly runs, and only then
		// is mIsRunnerFly updated.
		int spriteIndex = super.setMotionSprite(mSprites[0], RSRCS[0]);
		this.doFly();
		mIsRunnerFly = (mTouchIndex != -1);
		return spriteIndex;
	}
	
	private void doFly() {
		
		// state 128: runner is flying
		if(mTouchIndex == -1) {
			// With no touch, a runner still in the fly state is dropped.
			if(mRunner.isState(Runner.STATE_FLY)) {
				this.doHighDrop();
			}
		} else {
			// The energy check drops the runner but does not return, so the fly-state check below
			// still runs in the same frame.
			if(!this.isUseEnergy()) {
				this.doHighDrop();
			}
			if(!mRunner.isState(Runner.STATE_FLY)) {
				this.initTouch();
				mRunner.setFlyDst(0);
			} else {
				// Each flying frame adds -2 to the fly distance and spends energy; the sound plays
				// on action frames 0, 10, 20 and so on.
				mRunner.addFlyDst(-2);
				this.useEnergy();
				if(mActionFrame % 10 == 0)
					SceneBase.playSoundIndex(32);
				this.setActionFrame();
			}
		}
	}

	private void doHighDrop() {
		
		mRunner.doHighDrop();
	}
}
