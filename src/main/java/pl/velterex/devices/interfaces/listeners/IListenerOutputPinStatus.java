/*
 * Adds onFinish, which delivers the pin status as an int together with the device.
 */
package pl.velterex.devices.interfaces.listeners;

import pl.velterex.devices.interfaces.IDevice;

public interface IListenerOutputPinStatus extends IListenerCommand
{
    void onFinish(IDevice device, int status);
}
