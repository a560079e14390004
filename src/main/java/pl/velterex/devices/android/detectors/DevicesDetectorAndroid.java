/*
 * Finds the phone's acceleration sensor and exposes it as at most one device. It prefers linear
 * acceleration and falls back to the raw accelerometer. detectDevices must run before getDevices;
 * until then getDevices returns null.
 */
package pl.velterex.devices.android.detectors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import pl.velterex.devices.android.AndroidSensors;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.IDevicesDetector;

class DevicesDetectorAndroid implements IDevicesDetector {

	private Context ctx;
	private List<IDevice> devices;

	public DevicesDetectorAndroid(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void detectDevices() {
		// Blocks the calling thread for one second before the sensor lookup, so this must not run
		// on a thread that cannot wait.
		SystemClock.sleep(1000);
		// A fresh list on each call, so a repeated call drops earlier results.
		devices = new ArrayList<IDevice>();

		SensorManager mSensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		Sensor mAcc = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
		if (mAcc == null) {
			// no linear acceleration sensor, fall back to the raw accelerometer
			mAcc = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}		
		// With neither sensor present, or if the wrapper constructor throws (the trace is
		// printed), the list stays empty.
		if (mAcc != null) {
			try {
				AndroidSensors androidSensors = new AndroidSensors(ctx, mSensorManager, mAcc);
				devices.add(androidSensors);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	@Override
	public List<IDevice> getDevices() {
		return devices;
	}

}
