package pl.velterex.devices.interfaces.listeners.monitor;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandSamples extends IListenerCommand
{
    /**
     * Samples arrive flattened into one float array, alongside the channel and sample counts.
     */
    void onDataReceived(IDevice device, int channelsNumber, float[] samples, int samplesNumber, float maxAmplitude, int batteryState);
}
