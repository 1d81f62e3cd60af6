// Stand-in for AndEngine's AnimatedSprite (not the real library): steps through all tiles on the
// engine tick, looping or once.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	public static interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}

	private boolean mAnimationRunning;
	private boolean mLoop;
	private long mFrameDurationMilliseconds;
	private float mElapsedMilliseconds;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public AnimatedSprite animate(final long pFrameDurationEach) {
		return this.animate(pFrameDurationEach, true, null);
	}

	/** Starts at tile 0 and shows each tile for pFrameDurationEach ms. */
	public AnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mFrameDurationMilliseconds = pFrameDurationEach;
		this.mLoop = pLoop;
		this.mAnimationListener = pAnimationListener;
		this.mElapsedMilliseconds = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(0);
		return this;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.mAnimationRunning || this.mFrameDurationMilliseconds <= 0) {
			return;
		}
		this.mElapsedMilliseconds += pSecondsElapsed * 1000;
		while (this.mAnimationRunning && this.mElapsedMilliseconds >= this.mFrameDurationMilliseconds) {
			this.mElapsedMilliseconds -= this.mFrameDurationMilliseconds;
			final int next = this.getCurrentTileIndex() + 1;
			if (next < this.getTextureRegion().getTileCount()) {
				this.setCurrentTileIndex(next);
			} else if (this.mLoop) {
				this.setCurrentTileIndex(0);
			} else {
				this.mAnimationRunning = false;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
			}
		}
	}
}
