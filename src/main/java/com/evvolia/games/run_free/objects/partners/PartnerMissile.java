/*
 * Fires a missile from the partner on touch down, flies it out and brings it back. mMotionMissile
 * is a per-frame state machine running NONE, then FIRE, then CRASH on a hit, then RETURN or
 * RETURN2, then NONE, with mFrameMissile counting frames inside the current state. In FIRE the
 * missile homes on the nearest crashable obstacle ahead within 300 units at 30 per frame. With no
 * target it follows an arc of radius 400 around a point offset 400 on y from the launch spot.
 * isOutOfControl reports true while the missile is out, so a second shot is refused. The chosen
 * obstacle is flagged with setTarget(true) and unflagged before every new search.
 */
package com.evvolia.games.run_free.objects.partners;

import com.evvolia.games.run_free.objects.Obstacle;
import com.evvolia.games.run_free.objects.Partner;
import com.evvolia.games.run_free.objects.Runner;
import com.evvolia.games.run_free.scenes.SceneBase;
import com.evvolia.games.run_free.waifang.baidu.R;
import com.evvolia.util.CoordinateUtil;
import com.evvolia.util.GameUtil;

import java.util.Vector;

import org.anddev.andengine.entity.shape.Shape;

public class PartnerMissile extends Partner {

	///////////////////////////////////////////////////
	//	CONSTANTS & MEMBERS
	///////////////////////////////////////////////////
	private static final int[] WIDTH_HEIGHT = {40, 50};
	
	/**
	 * Rows 7 to 10 repeat the fly frames with a fifth column and are used only by the RETURN2
	 * motion.
	 */
	public static final int[][][] RSRCS  = {
		////////////////////////////////////////////////////////////////////////////////////////////////
		//FILENAME								X, Y,  WIDTH, HEIGHT, BLEND
		{{R.raw.partner04_normal00,				-20, -48,  42,    49    },
		 {R.raw.partner04_slide00,				-37, -43,  56,    44    },
		 {R.raw.partner04_fly00,				-33, -43,  49,    44    },
		 {R.raw.partner04_fly01,				-33, -44,  49,    45    },
		 {R.raw.partner04_fly02,				-33, -49,  49,    50    },
		 {R.raw.partner04_fly03,				-33, -44,  49,    45    },
		 {R.raw.partner04_crash00,				-16, -47,  42,    49    },
		 /////////////////////////////////////////////////////////////////////////////////////
		 {R.raw.partner04_fly00,				-33, -43,  49,    44    , 268435456},
		 {R.raw.partner04_fly01,				-33, -44,  49,    45    , 268435456},
		 {R.raw.partner04_fly02,				-33, -49,  49,    50    , 268435456},
		 {R.raw.partner04_fly03,				-33, -44,  49,    45    , 268435456}
		},
	};
	
	///////////////////////////////////////////////////
	//	MISSILE MOTIONS
	///////////////////////////////////////////////////
	public static final int[][][] MOTION_MISSILES = {
		{{1, 0, 0}},
		{{1, 0, 0}},
		{{2, 0, 0}, {3, 0, 0}, {4, 0, 0}, {5, 0, 0}}
	,	{{7, 0, 0}, {8, 0, 0}, {9, 0, 0}, {10, 0, 0}}
	};

	/**
	 * These index rows of MOTION_MISSILES, so FIRE and CRASH show sprite 1 as a single frame,
	 * RETURN cycles sprites 2 to 5 and RETURN2 cycles 7 to 10. NONE (-1) has no row, so
	 * doActionMissile must only run when the state is not NONE.
	 */
	public static final int MISSILE_NONE = -1;
	public static final int MISSILE_FIRE = 0;
	public static final int MISSILE_CRASH = 1;
	public static final int MISSILE_RETURN = 2;
	public static final int MISSILE_RETURN2 = 3;
	
	///////////////////////////////////////////////////
	//	FOR MISSILE MEMBERS
	///////////////////////////////////////////////////
	private float mRadianOrbit = (float)Math.PI;
	private float[] mCenterOrbit = new float[2];
	private float[] mPositionMissile = new float[2];
	private int mMotionMissile = MISSILE_NONE;
	private int mFrameMissile = 0;
	private Obstacle mTarget = null;
	
	/**
	 * The arc angle step starts at 0.1 and shrinks by 0.002 per frame, giving 0.1 at frame 0 and
	 * 0.05 at frame 25.
	 */
	private static final float MISSILE_ORBIT_RADIAN = 0.1f;
	private static final int MISSILE_ORBIT_RADIUS = 400;
	private static final float MISSILE_TARGER_SPEED = 30.f;
	
	public PartnerMissile(int index, Runner runner) {
		super(WIDTH_HEIGHT, 0.f, MOTIONS_DEFAULT);
		this.setPartnerDatas(index, runner);
	}
	
	@Override
	public void clearDatas() {
		// Resetting to NONE makes the next frame take the normal sprite path in setMotionSprite.
		super.clearDatas();
		this.setMotionMissile(MISSILE_NONE);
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
	
	@Override
	protected void setExtraMotion(int frameIdx) {
		// no extra motion
	}

	@Override
	protected int setMotionSprite() {
		
		// While idle, the target is re-chosen and re-flagged every frame, before any shot is
		// fired.
		if(mMotionMissile == MISSILE_NONE) {
			this.setTarget();
			return super.setMotionSprite(mSprites[0], RSRCS[0]);
		}
		return this.doActionMissile();
	}

	///////////////////////////////////////////////////
	//	MISSILE ACTION FOR TOUCH DOWN
	///////////////////////////////////////////////////
	@Override
	protected boolean touchActionDown() {
		
		// The superclass handler runs first even when the shot is then refused.
		super.touchActionDown();
		if(this.isOutOfControl()) {
			return false;
		}
		this.initFireMissile();
		return true;
	}

	private void setMotionMissile(int motion) {
		
		// A return that starts with the missile at a greater x than the partner uses the RETURN2
		// sprite set; the frame counter restarts on every state change.
		mMotionMissile = (motion == MISSILE_RETURN && mPositionMissile[0] > mPosition[0])
						? MISSILE_RETURN2 : motion;
		mFrameMissile = 0;
	}
	
	private void setTarget() {
		
		// Clearing the old flag first keeps at most one obstacle flagged.
		if(mTarget != null) {
			mTarget.setTarget(false);
			mTarget = null;
		}
		// This calls the superclass check because this class's override is already true once
		// initFireMissile has set FIRE before calling here.
		if(super.isOutOfControl()) return;
		Vector<Obstacle> obstacles = mRunGround.getObstacles();
		int length = obstacles.size();
		// 999 starts above the 300 limit, so the first obstacle in range always wins the first
		// comparison.
		float targetDistance = 999.f;
		for(int i=0; i<length; i++) {
			Obstacle obstacle = obstacles.elementAt(i);
			float[] obstaclePos = obstacle.getPosition();
			// Only crashable obstacles at a greater x count, within 0.75 × 400 = 300 units; the
			// strict comparison keeps the earliest of equally distant ones.
			if(obstacle.isCanCrash() && mPosition[0] < obstaclePos[0]) {
				float distance = CoordinateUtil.moveDistance(mPosition, obstaclePos, true);
				if(distance <= MISSILE_ORBIT_RADIUS * 0.75f) {
					if(targetDistance > distance) {
						mTarget = obstacle;
						targetDistance = distance;
					}
				}
			}
		}
		if(mTarget != null) mTarget.setTarget(true);
	}
	
	private void initFireMissile() {
		
		this.setMotionMissile(MISSILE_FIRE);
		mPositionMissile[0] = mPosition[0];
		mPositionMissile[1] = mPosition[1];
		
		this.setTarget();
		
		// Without a target, the angle PI and this center put the missile on the arc at its launch
		// point.
		if(mTarget == null) {
			mRadianOrbit = (float)Math.PI;
			mCenterOrbit[0] = mPositionMissile[0];
			mCenterOrbit[1] = mPositionMissile[1] + MISSILE_ORBIT_RADIUS;
		}
		SceneBase.playSoundIndex(28);
		// The override charges 1 energy without a target and 2 with one.
		this.useEnergy();
	}
	
	private int doActionMissile() {
		
		this.setPosition();
		int motionLength = MOTION_MISSILES[mMotionMissile].length;
		// The modulo cycles through the motion's frames; for one-frame motions it is always 0.
		int motionIndex = mFrameMissile % motionLength;
		int spriteMissileIndex = MOTION_MISSILES[mMotionMissile][motionIndex][0];
		
		if(mMotionMissile == MISSILE_FIRE) {
			if(mTarget == null) {
				mRadianOrbit -= (MISSILE_ORBIT_RADIAN - (float)mFrameMissile * 0.002f);
				CoordinateUtil.getRadianToPosition(mRadianOrbit, MISSILE_ORBIT_RADIUS,
						mCenterOrbit[0], mCenterOrbit[1], mPositionMissile);
			} else {
				// If the target is gone or crashed, the missile switches to return without moving
				// this frame.
				if(!mTarget.isAvailable() || mTarget.isCrash()) {
					this.setMotionSpriteMissile(spriteMissileIndex);
					this.setMotionMissile(MISSILE_RETURN);
					return spriteMissileIndex;
				}
				CoordinateUtil.moveToPosition(mPositionMissile, mTarget.getPositionX(),
						mTarget.getPositionY(), MISSILE_TARGER_SPEED);
			}
			this.setMotionSpriteMissile(spriteMissileIndex);
			
			// Past 0.9 × 400 = 360 units ahead of the partner, the missile turns back.
			if(mPositionMissile[0] > mPosition[0] + MISSILE_ORBIT_RADIUS * 0.9f) {
				this.setMotionMissile(MISSILE_RETURN);
				return spriteMissileIndex;
			}
			
			// The hit test uses mDrawSprite as just positioned, and the first crashable obstacle
			// hit ends the loop.
			Vector<Obstacle> obstacles = mRunGround.getObstacles();
			int length = obstacles.size();
			for(int i=0; i<length; i++) {
				Obstacle obstacle = obstacles.elementAt(i);
				if(obstacle.isCanCrash() && obstacle.isCrashAttack(mDrawSprite)) {
					this.doCrashMissile(obstacle);
					return spriteMissileIndex;
				}
			}
		} else if(mMotionMissile == MISSILE_CRASH) {
			this.setMotionSpriteMissile(spriteMissileIndex);
			// CRASH has one frame and mFrameMissile was reset to 0, so it moves to return on the
			// first CRASH frame.
			if(mFrameMissile == motionLength - 1) {
				this.setMotionMissile(MISSILE_RETURN);
				return spriteMissileIndex;
			}
		} else if(mMotionMissile == MISSILE_RETURN || mMotionMissile == MISSILE_RETURN2) {
			boolean isSetPosition = false;
			int returnSpeed = 20;
			// Closer than one 20-unit step, the missile snaps onto the partner and goes back to
			// NONE.
			if(CoordinateUtil.moveDistance(mPositionMissile, mPosition, true) < returnSpeed) {
				mPositionMissile[0] = mPosition[0];
				mPositionMissile[1] = mPosition[1];
				isSetPosition = true;
			} else {
				CoordinateUtil.moveToPosition(mPositionMissile, mPosition[0], mPosition[1], returnSpeed);
			}
			this.setMotionSpriteMissile(spriteMissileIndex);
			if(isSetPosition) {
				this.setMotionMissile(MISSILE_NONE);
				return spriteMissileIndex;
			}
		}
		// The counter advances only on frames that stay in the same state, since every state
		// change resets it.
		mFrameMissile ++;
		return spriteMissileIndex;
	}

	protected int setMotionSpriteMissile(int spriteIndex) {
		
		// Row 0 of the sprite table is used, with the chosen frame as column.
		mDrawSpriteIndex[0] = 0;
		mDrawSpriteIndex[1] = spriteIndex;
		try {
			Shape currentRenderSprite = mSprites[0][spriteIndex];
			// Columns 1 and 2 of the RSRCS row are the sprite's offsets from the missile position.
			currentRenderSprite.setPosition(mPositionMissile[0] + RSRCS[0][spriteIndex][1],
											mPositionMissile[1] + RSRCS[0][spriteIndex][2]);
			mDrawSprite = currentRenderSprite;
		} catch (Exception e) {
			e.printStackTrace();
			GameUtil.logE("setMotionSpriteMissile : " + mMotion + ", spriteIndex : " + spriteIndex);
		}
		return spriteIndex;
	}
	
	private void doCrashMissile(Obstacle obstacle) {
		
		// A hit scores 50 and counts one missile hit; a null obstacle plays a different sound and
		// scores nothing.
		this.setMotionMissile(MISSILE_CRASH);
		if(obstacle != null) {
			obstacle.doCrashBomb();
			SceneBase.playSoundIndex(29);
			mRunner.addScore(50L);
			mRunner.addRunData(Runner.RUN_DATA_COUNT_HIT_MISSILE, 1L);
		} else {
			SceneBase.playSoundIndex(30);
		}
	}

	@Override
	public void useEnergy() {
		this.useEnergy(mTarget == null ? 1 : 2);
	}

	@Override
	public boolean isOutOfControl() {
		return super.isOutOfControl() || mMotionMissile != MISSILE_NONE;
	}
	
}
