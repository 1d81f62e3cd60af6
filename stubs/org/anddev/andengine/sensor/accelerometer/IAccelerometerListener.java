// Stand-in for AndEngine's IAccelerometerListener (not the real library).
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData);
}
