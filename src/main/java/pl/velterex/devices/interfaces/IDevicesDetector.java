/*
 * Detecting devices and getting the list of found devices are separate calls.
 */
package pl.velterex.devices.interfaces;

import java.util.List;

public interface IDevicesDetector
{
    List<IDevice> getDevices();

    void detectDevices();
}
