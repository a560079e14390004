package pl.velterex.devices;

import pl.velterex.devices.interfaces.IDevice;

/**
 * Abstract class with basic functions of the device.
 */
@SuppressWarnings("unused")
public abstract class ADevice implements IDevice {

    // Default implementation of all listeners
    protected ConnectionStatusListener onConnectionStatusChangedListenerListener = new ConnectionStatusListener() {
    };
    /**
     * Holds the most recent failure until it is read with reset set to true.
     */
    protected Exception error;
    private Parameters parameters;

    protected ADevice(Parameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public Exception getLastError(boolean reset) {
        // The error is taken before it is cleared, so a resetting read still returns it.
        Exception err = error;
        if (reset)
            error = null;
        return err;
    }

    @Override
    public Parameters getParameters() {
        return parameters;
    }

    @Override
    public boolean connect() {
        return connect(0);
    }

    /**
     * Register on receiving change of the connection status (connected, disconnected)
     *
     * @param callbacks  object with callback functions, if null - default listener is used
     */
    @Override
    public void setOnConnectionStatusChangedListener(ConnectionStatusListener callbacks) {
        // A null argument gets a fresh no-op listener, so the field is never null and can be
        // called without checks.
        if (callbacks == null)
            onConnectionStatusChangedListenerListener = new ConnectionStatusListener() {
            };
        else
            onConnectionStatusChangedListenerListener = callbacks;
    }

}
