/*
 * Builds one device list from two sources. It runs the network detection first, then the Android
 * sensor detection, and appends the sensor devices to the list the network step returned.
 */
package pl.velterex.devices.android.detectors;

import android.content.Context;

import java.util.List;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.IDevicesDetector;

public class DevicesDetector {

	public static List<IDevice> detect(Context ctx) {
		List<IDevice> devices = pl.velterex.devices.detectors.DevicesDetector.detect();
		IDevicesDetector detectorAndroidOS = new DevicesDetectorAndroid(ctx);
		detectorAndroidOS.detectDevices();
		List<IDevice> androidOSdevices = detectorAndroidOS.getDevices();
		// Appends in place, so the returned list is the network detector's own list.
		devices.addAll(androidOSdevices);
		return devices;
	}

}
