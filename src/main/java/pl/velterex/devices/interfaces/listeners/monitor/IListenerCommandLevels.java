package pl.velterex.devices.interfaces.listeners.monitor;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandLevels extends IListenerCommand
{
    /**
     * Also carries the thresholds, the frequency band, the unit and the sensor state.
     */
    void onDataReceived(IDevice device, int channel, float level, float maxLevel, float[] thresholds, float[] frequencyRange, int unit, int sensorState);
}
