package pl.velterex.devices.interfaces.listeners.monitor;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandLevels extends IListenerCommand
{
    /**
     * Also carries thermometer readings, the alarm mask and the battery state.
     */
    void onDataReceived(IDevice device, int channelsNumber, float minLevel, float maxLevel, float[] levels, float[] thermometers, int alarmMask, int batteryState);
}
