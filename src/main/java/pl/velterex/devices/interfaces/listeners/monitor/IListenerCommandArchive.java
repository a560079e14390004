package pl.velterex.devices.interfaces.listeners.monitor;

import java.util.Date;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandArchive extends IListenerCommand
{
    /**
     * eventType, samplingFrequency and multiplier are boxed, so they can be null (a record without
     * samples), unlike the primitive fields.
     */
    void onDataReceived(IDevice device, int recordType, Date date, int channel, String[] labels, float signalLevel, float signalLevelMax, float[] thresholds, float[] frequencyRange, boolean alarm, boolean sensorState, boolean monitorActive, int unit, Integer eventType, Integer samplingFrequency, Float multiplier, float[] samples, int recordSize);

    void onFinish(IDevice device);
}
