package pl.velterex.devices.interfaces.listeners.monitor;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandSettingsDevice extends IListenerCommand
{
    /**
     * Carries most of the fields setDeviceSettings writes.
     */
    void onDataReceived(IDevice device, boolean enabled, int preTriggerSamplesNumber, int samplingFrequency, int[] channels, int[] modes, float[] ranges, float[][] offsetsAndErrors, int[] extraChannels, int[] extraRanges);
}
