package pl.velterex.devices.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Monitor device backed by a built-in Android sensor.
 */

@SuppressWarnings("unused")
public class AndroidSensors extends AndroidMonitorDevice {

	/**
	 * Adds no behaviour; all work is done by AndroidMonitorDevice.
	 */
	public AndroidSensors(Context context,
						  SensorManager sensorManager, Sensor sensor) {
		super(context, sensorManager, sensor);
	}

}
