/*
 * Base command listener, with only an error callback that names the failing device.
 */
package pl.velterex.devices.interfaces.listeners;

import pl.velterex.devices.interfaces.IDevice;

public interface IListenerCommand
{
    void onError(IDevice device, Exception error);
}
