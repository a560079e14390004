/*
 * Signals that a measurement has started, then delivers each pack with its index, sampling
 * frequency, pack size, channel list and a two-dimensional table of values.
 */
package pl.velterex.devices.interfaces.listeners.measurement;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IListenerCommandMeasurementStart extends IListenerCommand
{
    void onMeasurementStarted(IDevice device);

    void onDataReceived(IDevice device, int packIndex, int sampleFrequency, int packOfSamples, int[] channels, float[][] values);
}
