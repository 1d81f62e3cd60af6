package com.evvolia.games.run_free.scenes;

/**
 * Keeps the scale from scene units to screen pixels, used by ClippingEntity for glScissor.
 */
public class CustomRatioResolutionPolicy {
	/**
	 * Starts at 1, so scene units map one to one until it is set.
	 */
	protected float mScaleRatio = 1f;

	public float getmScaleRatio() {
		return mScaleRatio;
	}
}
