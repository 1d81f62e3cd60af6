// Stand-in for AndEngine's IUpdateHandler (not the real library): ticked once per engine frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
