/*
 * Static entry point that runs one network detection pass and returns its device list. It cannot
 * be instantiated.
 */
package pl.velterex.devices.detectors;

import java.util.List;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.IDevicesDetector;

public class DevicesDetector {

	private DevicesDetector() {
	}

	public static List<IDevice> detect() {
		IDevicesDetector detectorNetwork = new DevicesDetectorNetwork();
		detectorNetwork.detectDevices();
		return detectorNetwork.getDevices();
	}

}
