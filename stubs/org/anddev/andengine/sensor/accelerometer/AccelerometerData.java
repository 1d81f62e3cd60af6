// Stand-in for AndEngine's AccelerometerData (not the real library): nothing enables the sensor.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
}
