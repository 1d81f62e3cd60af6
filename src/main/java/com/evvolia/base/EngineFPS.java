/*
 * Caps the engine's update rate by sleeping out the rest of each target frame before handing
 * control to Engine.onUpdate. The target length can be changed at any time through setFPS.
 */
package com.evvolia.base;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;

public class EngineFPS extends Engine
{
	private long mPreferredFrameLengthNanoseconds;

	public EngineFPS(final EngineOptions pEngineOptions, final int pFramesPerSecond)
	{
		super(pEngineOptions);
		this.setFPS(pFramesPerSecond);
	}

	public void setFPS(final int pFramesPerSecond)
	{
		// For example, 30 fps gives 33,333,333 ns. An argument of 0 throws ArithmeticException.
		this.mPreferredFrameLengthNanoseconds = 1000000000L / pFramesPerSecond; 
	}

	@Override
	public void onUpdate(long pNanosecondsElapsed) throws InterruptedException
	{
		// Sleep off the remainder of the frame to cap the frame rate
		final long preferredFrameLengthNanoseconds = this.mPreferredFrameLengthNanoseconds;
		final long deltaFrameLengthNanoseconds = preferredFrameLengthNanoseconds - pNanosecondsElapsed;
		if (deltaFrameLengthNanoseconds <= 0)
		{
			super.onUpdate(pNanosecondsElapsed);
		}
		else
		{
			// For example, at 30 fps with 20 ms elapsed, the delta of 13,333,333 ns becomes a 13
			// ms sleep after truncation. The super call is then given the full 33,333,333 ns.
			final int sleepTimeMilliseconds = (int)(deltaFrameLengthNanoseconds / 1000000);
			Thread.sleep(sleepTimeMilliseconds);
			super.onUpdate(pNanosecondsElapsed + deltaFrameLengthNanoseconds);
		}
	}
}
