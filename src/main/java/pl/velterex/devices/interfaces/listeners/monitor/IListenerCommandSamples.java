package pl.velterex.devices.interfaces.listeners.monitor;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandSamples extends IListenerCommand
{
    /**
     * The samples of one channel arrive in one float array, with their sampling frequency, multiplier and unit.
     */
    void onDataReceived(IDevice device, int channel, float[] samples, int samplingFrequency, float multiplier, int unit);
}
