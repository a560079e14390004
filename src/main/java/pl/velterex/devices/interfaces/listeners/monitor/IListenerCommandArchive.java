package pl.velterex.devices.interfaces.listeners.monitor;

import java.util.Date;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandArchive extends IListenerCommand
{
    /**
     * megaStation, thermometersMask and batteryVoltage are boxed, so they can be null, unlike the
     * primitive fields.
     */
    void onDataReceived(IDevice device, int sequence, Date timestamp, int samplesNumber, String[] bandLabels, float rms, float peak, float[] levels, float[] peaks, boolean alarm, boolean warning, boolean notification, int alarmMask, Integer megaStation, Integer thermometersMask, Float batteryVoltage, float[] bands, int totalRecords);

    void onFinish(IDevice device);
}
