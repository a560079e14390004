/*
 * Delivers in one callback the trigger, timing and channel settings read back from the device,
 * with each channel setting as an array and the calibration offsets as a two-dimensional table.
 */
package pl.velterex.devices.interfaces.listeners.monitor;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandSettingsDevice extends IListenerCommand
{
    void onDataReceived(IDevice device, boolean trigger, int samplingFrequency, int numberOfSamples, int[] channelType, int[] channelRangeIndex, float[] channelSensorSensitivity, float[][] channelCalibrationOffset, int[] channelUnit, int[] channelSensorType);
}
