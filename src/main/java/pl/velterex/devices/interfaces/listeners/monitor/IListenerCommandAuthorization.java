/*
 * Reports the authorization result as a boolean; unlike most listeners here, onFinish gets no
 * device.
 */
package pl.velterex.devices.interfaces.listeners.monitor;

import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandAuthorization extends IListenerCommand
{
    void onFinish(boolean status);
}
