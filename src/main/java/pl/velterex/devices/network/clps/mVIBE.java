/*
 * Device class for mVIBE cards: a CLPS device with access point setup whose measured samples are
 * decoded as int. It refuses LED, battery and temperature requests with NoSuchMethodException
 * through the listener, without sending anything.
 */
package pl.velterex.devices.network.clps;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IDevice;

// mVIBE support
public class mVIBE extends AAccessPointDevice {
    private static final String NAME = "mVIBE";

    public static final int TYPE = 0x0601;

    public mVIBE(Parameters parameters) {
        super(parameters);

        // Overrides the float default before any data is resolved; mVIBE_v3 sets it back to float.
        samplesClass = int.class;

        // Each element of the array returned by getSensorSensitivity is multiplied in place. The
        // call dispatches to subclass overrides, so a sensitivity of 0.5 becomes 500 here and 4905
        // in mVIBE_v2.
        final float[] sensorSensitivity = parameters.getSensorSensitivity();
        for (int i = 0; i < sensorSensitivity.length; i++) {
            sensorSensitivity[i] *= sensorSensitivityMultiplier();
        }
    }

    @Override // IDevice
    public boolean isSupportingBatteryStatus() {
        return false;
    }

    @Override
    public void readBatteryStatus(IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override // IDevice
    public boolean isSupportingTemperature() {
        return false;
    }

    @Override
    public void startTemperatureRead(IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override
    public void readTemperature(IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override
    public void stopTemperatureRead(IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override // IDevice
    public boolean isSupportingLed() {
        return false;
    }

    @Override
    public void setLed(boolean on, IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override // IDevice
    public String getName() {
        return NAME + " " + getId();
    }

    @Override
    protected int convertInternalSensors(boolean internalSensors) {
        return 0x01;
    }

    /**
     * Scale applied in the constructor; mVIBE_v2 overrides it.
     */
    protected float sensorSensitivityMultiplier() {
        return 1000.0f;
    }
}
