/*
 * Runs the Android sensor device's measurement cycle. measurementStart builds a SamplesCollector
 * and a sensor listener. Each sensor event picks the requested axes and feeds them to the
 * collector, and a pack goes to the callbacks whenever the collector accepts the sample.
 * measurementStop unregisters that listener. Battery, LED and temperature features report a
 * NoSuchMethodException through the callbacks' onError, matching their isSupporting methods
 * returning false.
 */
package pl.velterex.devices.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;
import pl.velterex.devices.interfaces.listeners.measurement.IListenerCommandMeasurementStart;

class AndroidMeasurementDevice extends AndroidDevice {

    public AndroidMeasurementDevice(Context context, SensorManager sensorManager, Sensor sensor) {
        super(context, sensorManager, sensor);
    }

    @Override
    public boolean isSupportingBatteryStatus() {
        return false;
    }

    @Override
    public void readBatteryStatus(IDevice.Listener callbacks) {
        callbacks.onError(this, new NoSuchMethodException());
    }

    @Override
    public boolean isSupportingLed() {
        return false;
    }

    @Override
    public void setLed(boolean on, IDevice.Listener callbacks) {
        callbacks.onError(this, new NoSuchMethodException());
    }

    @Override
    public boolean isSupportingTemperature() {
        return false;
    }

    @Override
    public void startTemperatureRead(IDevice.Listener callbacks) {
        callbacks.onError(this, new NoSuchMethodException());
    }

    @Override
    public void readTemperature(IDevice.Listener callbacks) {
        callbacks.onError(this, new NoSuchMethodException());
    }

    @Override
    public void stopTemperatureRead(IDevice.Listener callbacks) {
        callbacks.onError(this, new NoSuchMethodException());
    }

    @Override
    public int validateSamplingFrequency(int samplingFrequency) {
        // Returns the first listed frequency not below the request, or else the last one. With
        // only 64 listed, a request of 10 and a request of 100 both give 64.
        int[] availableSamplingFrequencies = getParameters().getValidSamplingFrequencies();
        for (int a : availableSamplingFrequencies)
            if (samplingFrequency <= a)
                return a;
        return availableSamplingFrequencies[availableSamplingFrequencies.length - 1];
    }

    @Override
    public void measurementStart(boolean reserve, final int samplingFrequency, final int[] channels,
                                 final int[] ranges, final int[] startTriggers, boolean useSeparationOfPaths, final IListenerCommandMeasurementStart callbacks) {

        // Each start gets a new collector, sized by the channel count and half the requested
        // frequency; for example, 64 gives 32.
        samplesCollector = new SamplesCollector(channels.length, samplingFrequency / 2);

        // Removes the listener from an earlier start, so two listeners never feed the same
        // collector.
        if (sensorEventListener != null) {
            unregisterSensorEventListener();
        }
        sensorEventListener = new SensorEventListener() {
            // Each start creates a new listener, so pack numbering restarts at 0.
            private int packIndex = 0;

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Only the asked axes are collected, in the order of channels.
                float[] picked = new float[channels.length];
                // Each channel number is used as an index into event.values; for example, channels
                // {2, 0} gives [values[2], values[0]].
                for (int i = 0; i < channels.length; i++)
                    picked[i] = event.values[channels[i]];
                // When add returns false, nothing is reported for this event.
                if (!samplesCollector.add(picked))
                    return;
                callbacks.onDataReceived(AndroidMeasurementDevice.this, packIndex++, samplingFrequency,
                        samplesCollector.getNumberOfSamples(), channels, samplesCollector.getValues());
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // sampling period in microseconds (64 Hz)
        sensorManager.registerListener(sensorEventListener, sensor, 15625);
        // Started is reported right after registration, before any sample arrives.
        callbacks.onMeasurementStarted(AndroidMeasurementDevice.this);
    }

    @Override
    public void measurementStop(IListenerCommand callbacks) {

        // Only the listener is removed; the collector stays in place and the connected flag stays
        // true.
        unregisterSensorEventListener();
    }
}
