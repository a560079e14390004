package pl.velterex.devices;

import pl.velterex.devices.interfaces.IMeasurementDevice;
import pl.velterex.devices.interfaces.listeners.measurement.IListenerCommandMeasurementStart;

/**
 * Abstract class implementing basic functions of measurement device.
 */
public abstract class AMeasurementDevice extends ADevice implements IMeasurementDevice {

    /**
     * Constructor of device only for internal use
     *
     * @param parameters device parameters
     */
    protected AMeasurementDevice(Parameters parameters) {
        super(parameters);
    }

    /**
     * Start single measurement with resources reserved
     *
     * @param samplingFrequency sampling frequency
     * @param channels          list of active channels
     * @param ranges            list of measurement ranges for each channel
     * @param startTriggers     list of start trigger source selections for each channel
     * @param callbacks         object with callback functions
     */
    @Override
    public void measurementStart(int samplingFrequency, int[] channels, int[] ranges, int[] startTriggers,
                                 IListenerCommandMeasurementStart callbacks) {
        // Sets reserve to true. The reserve overload then sets useSeparationOfPaths to true, so
        // both flags end up true.
        measurementStart(true, samplingFrequency, channels, ranges, startTriggers, callbacks);
    }

    /**
     * Start single measurement with resources reserved
     *
     * @param samplingFrequency    sampling frequency
     * @param channels             list of active channels
     * @param ranges               list of measurement ranges for each channel
     * @param startTriggers        list of start trigger source selections for each channel
     * @param useSeparationOfPaths use separation of paths
     * @param callbacks            object with callback functions
     */
    @Override
    public void measurementStart(int samplingFrequency, int[] channels, int[] ranges, int[] startTriggers,
                                 boolean useSeparationOfPaths, IListenerCommandMeasurementStart callbacks) {
        // Sets reserve to true but keeps the caller's useSeparationOfPaths choice.
        measurementStart(true, samplingFrequency, channels, ranges, startTriggers, useSeparationOfPaths, callbacks);
    }

    /**
     * Start single measurement with separation of paths
     *
     * @param reserve           allocate all necessary resources
     * @param samplingFrequency sampling frequency
     * @param channelsSequence  list of active channels
     * @param rangesSequence    list of measurement ranges for each channel
     * @param startTriggers     list of start trigger source selections for each channel
     * @param callbacks         object with callback functions
     */
    @Override
    public void measurementStart(boolean reserve, int samplingFrequency, int[] channelsSequence, int[] rangesSequence,
                                 int[] startTriggers, IListenerCommandMeasurementStart callbacks) {
        // Every overload ends in the seven-argument form that each concrete device implements. On
        // this path separation of paths is always true.
        measurementStart(reserve, samplingFrequency, channelsSequence, rangesSequence, startTriggers, true, callbacks);

    }
}
