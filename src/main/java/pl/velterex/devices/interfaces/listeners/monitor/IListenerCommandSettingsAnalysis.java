/*
 * Delivers the analysis settings read from the device: threshold and frequency range tables, the
 * monitor and alarm flags, and label tables.
 */
package pl.velterex.devices.interfaces.listeners.monitor;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandSettingsAnalysis extends IListenerCommand
{
    void onDataReceived(IDevice device, float[][] thresholds, float[][] frequencyRanges, boolean monitorActive, boolean alarmActive, String[][] labels);
}
