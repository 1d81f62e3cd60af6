/*
 * Limits the drawing of this entity's children to a rectangle by using the GL scissor test. Each
 * draw converts the local origin to scene coordinates, scales position and size by the resolution
 * policy's current scale ratio, and sets the scissor box before the children draw. Sizes are
 * stored unscaled and are scaled only when drawing or when read through the getters.
 */
package com.evvolia.games.run_free.scenes.sprites;

import com.evvolia.games.run_free.scenes.CustomRatioResolutionPolicy;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;

public class ClippingEntity extends Entity {
	
	protected float[] mXY_;
	protected float mRatio;
	protected int mWidth,mHeight;
	protected int mCameraWidth,mCameraHeight;
	private CustomRatioResolutionPolicy mResulutionPolicy;
	public ClippingEntity( final float pX, final float pY,final int pWidth,final int  pHeight,final int pCameraWidth,final int pCameraHeight,
			CustomRatioResolutionPolicy pResulutionPolicy) {
		super( pX, pY);
		
		mXY_ = new float[2];
		mResulutionPolicy = pResulutionPolicy;
		// The ratio is fixed at 1, so the multiplications below keep the given sizes unchanged.
		mRatio = 1f;
		mWidth = (int)(pWidth * mRatio); 
		mHeight = (int)(pHeight * mRatio);
		mCameraWidth = (int) (pCameraWidth * mRatio); 
		mCameraHeight = (int)(pCameraHeight * mRatio);
	}
	
	@Override
	protected void doDraw(GL10 pGL, Camera pCamera) {
		super.doDraw(pGL, pCamera);
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		pGL.glPushMatrix();
		// Writes the scene position into mXY_, which is reused on every frame.
		this.convertLocalToSceneCoordinates(0, 0, mXY_);
		pGL.glEnable(GL10.GL_SCISSOR_TEST);
		final float mScaleRatio = mResulutionPolicy.getmScaleRatio();
		final int sx = (int)(mXY_[0] * mScaleRatio);
		final int sy = (int)(mXY_[1] * mScaleRatio);
		final int sw = (int)(mWidth * mScaleRatio);
		final int sh = (int)(mHeight * mScaleRatio);
		// Example: scale 2, camera height 480, entity at scene y 40 with height 100 gives ch 960,
		// sh 200, sy 80, so the scissor box starts at y 960 - 200 - 80 = 680.
		final int ch = (int)(mCameraHeight * mScaleRatio);
		// scissor box origin is bottom-left, so the Y coordinate is flipped
		pGL.glScissor(sx,(ch - (sh)) - sy, sw,sh);
		super.onManagedDraw(pGL, pCamera);
		// Scissoring is turned off after the children draw so that later drawing is not clipped.
		pGL.glDisable(GL10.GL_SCISSOR_TEST);
		pGL.glPopMatrix();
	}
	
	/**
	 * Returns the width in the same scaled pixels used for the scissor box.
	 */
	public int getmWidth() {
		final float mScaleRatio = mResulutionPolicy.getmScaleRatio();
		return (int)(mWidth * mScaleRatio);
	}

	public int getmHeight() {
		final float mScaleRatio = mResulutionPolicy.getmScaleRatio();
		return (int)(mHeight * mScaleRatio);
	}
}
