/*
 * Extends a device with sampled measurement: starting and stopping acquisition, plus temperature,
 * LED and battery commands, each of which has a matching isSupporting query. The commands return
 * nothing and report through the listener passed in.
 */
package pl.velterex.devices.interfaces;

import pl.velterex.devices.interfaces.listeners.IListenerCommand;
import pl.velterex.devices.interfaces.listeners.measurement.IListenerCommandMeasurementStart;

public interface IMeasurementDevice extends IDevice
{
    boolean isSupportingBatteryStatus();

    boolean isSupportingTemperature();

    boolean isSupportingLed();

    int validateSamplingFrequency(int frequency);

    void measurementStart(int frequency, int[] channels, int[] ranges, int[] inputs, IListenerCommandMeasurementStart listener);

    void measurementStart(int frequency, int[] channels, int[] ranges, int[] inputs, boolean repeat, IListenerCommandMeasurementStart listener);

    void measurementStart(boolean pendingMode, int frequency, int[] channels, int[] ranges, int[] inputs, IListenerCommandMeasurementStart listener);

    /**
     * This is the fullest overload; the other three leave out pendingMode, repeat or both.
     */
    void measurementStart(boolean pendingMode, int frequency, int[] channels, int[] ranges, int[] inputs, boolean repeat, IListenerCommandMeasurementStart listener);

    void measurementStop(IListenerCommand listener);

    /**
     * Temperature has separate calls to start, to take a single reading and to stop.
     */
    void startTemperatureRead(Listener listener);

    void readTemperature(Listener listener);

    void stopTemperatureRead(Listener listener);

    void setLed(boolean on, Listener listener);

    void readBatteryStatus(Listener listener);
}
