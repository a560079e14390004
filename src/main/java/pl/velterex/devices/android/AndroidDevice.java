/*
 * Presents an Android hardware sensor as a three-channel measurement device whose fixed parameters
 * are built from the sensor before the base constructor runs. Connecting only sets a flag. The
 * sensor listener lives in a shared protected field that subclasses register, and disconnect and
 * unregisterSensorEventListener remove it and clear that field.
 */
package pl.velterex.devices.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import pl.velterex.Units;
import pl.velterex.devices.AMeasurementDevice;
import pl.velterex.devices.Parameters;

public abstract class AndroidDevice extends AMeasurementDevice {

    /**
     * Serves as both the channel count and the sensor count, and matches the three entries in the
     * sensitivity and channel type arrays.
     */
    protected static final int NUMBER_OF_CHANNELS = 3;
    /**
     * Doubles as the card type and as the value getId returns, so every instance reports id 0.
     */
    public static final int TYPE = 0;
    protected Context context;
    protected SensorManager sensorManager;
    protected Sensor sensor;
    protected SensorEventListener sensorEventListener;
    /**
     * Set by connect and cleared by disconnect; starting or stopping a measurement does not change
     * it.
     */
    protected boolean connected;
    protected SamplesCollector samplesCollector;

    public AndroidDevice(Context context, SensorManager sensorManager, Sensor sensor) {
        // getParameters is static because it runs as the argument to super, before any instance
        // field can be used.
        super(getParameters(sensor));
        this.context = context;
        this.sensorManager = sensorManager;
        this.sensor = sensor;
    }

    /**
     * Collects parameters of the device
     *
     * @param sensor virtual sensor representing the device
     * @return device parameters
     */
    private static Parameters getParameters(Sensor sensor) {
        Parameters par = new Parameters();

        // General card parameters
        par.setCardType(TYPE);
        par.setNumberOfChannels(NUMBER_OF_CHANNELS);

        // Sampling frequency
        par.setNumberOfValidSamplingFrequencies(1);
        int[] validSamplingFrequencies = new int[]{64};
        par.setValidSamplingFrequencies(validSamplingFrequencies);

        // Sampling ranges
        par.setNumberOfValidRanges(1);
        float range = sensor.getMaximumRange();
        // There is a single range, from 0 to the sensor's maximum. Since the key is never set,
        // getValidRange(channel, 0) takes the null-key branch and returns [0, max].
        float[] validRanges = new float[]{0, range};
        par.setValidRanges(validRanges);

        // Sensor
        par.setNumberOfSensors(NUMBER_OF_CHANNELS);
        // Derived only from the two units' multipliers, so the value does not depend on the
        // sensor, and all three sensors get the same value.
        float sensitivity = 1.0F / Units.mV_over_g.getMultiplier() / Units.m_over_s2.getMultiplier();
        float[] sensorSensitivity = new float[]{sensitivity, sensitivity, sensitivity};
        par.setSensorSensitivity(sensorSensitivity);
        par.setNumberOfValidChannelTypes(1);
        int[] channelTypes = {-1, -1, -1};
        par.setChannelTypes(channelTypes);
        par.setSensorIntExtSw(1);

        return par;
    }

    @Override
    public String getName() {
        return context.getString(R.string.builtinSensor);
    }

    @Override
    public boolean connect() {
        connected = true;
        return true;
    }

    @Override
    public boolean connect(int timeout) {
        // The sensor needs no connection time, so the timeout is unused.
        return connect();
    }

    @Override
    public void disconnect() {
        // The early return lets a second disconnect skip unregistering a listener that was already
        // removed.
        if (!connected)
            return;
        connected = false;
        unregisterSensorEventListener();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public int getId() {
        return TYPE;
    }

    protected void unregisterSensorEventListener() {
        sensorManager.unregisterListener(sensorEventListener, sensor);
        // Clearing the field lets measurementStart tell whether a listener from an earlier start
        // is still registered.
        sensorEventListener = null;
    }

}
