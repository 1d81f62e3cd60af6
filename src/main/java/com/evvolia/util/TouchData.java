package com.evvolia.util;

/**
 * Snapshot of a MotionEvent: action, action pointer index, each pointer's x and y, event time.
 */
public class TouchData {
	public int mAction;
	public int mAtionIndex;
	/**
	 * tXs and tYs hold one entry per pointer, in the same order.
	 */
	public float[] tXs;
	public float[] tYs;
	public long mEventTime;
}
