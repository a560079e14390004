/*
 * Adds writing and reading an output pin status; both are answered through an int passed to
 * onFinish.
 */
package pl.velterex.devices.interfaces;

import pl.velterex.devices.interfaces.listeners.IListenerOutputPinStatus;

public interface ISiBox extends ICLPS
{
    void setOutputPinStatus(int status, IListenerOutputPinStatus listener);

    void readOutputPinStatus(IListenerOutputPinStatus listener);
}
