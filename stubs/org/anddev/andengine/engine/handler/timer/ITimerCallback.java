// Stand-in for AndEngine's ITimerCallback (not the real library).
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
