/*
 * Defines what every device offers: its parameters, id and name, connecting with or without a
 * timeout, disconnecting, a connection status listener, and the last stored error.
 */
package pl.velterex.devices.interfaces;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;

public interface IDevice
{
    /**
     * Every callback is an empty default, so a subclass overrides only the events it needs.
     */
    abstract class Listener implements IListenerCommand
    {
        public void onStart(IDevice device)
        {
        }

        public void onStop(IDevice device)
        {
        }

        public void onDataReceived(IDevice device, Object... data)
        {
        }

        public void onError(IDevice device, Exception error)
        {
        }
    }

    /**
     * Works the same way for connect, error and disconnect events.
     */
    abstract class ConnectionStatusListener
    {
        public void onConnect(IDevice device)
        {
        }

        public void onError(IDevice device, Exception error)
        {
        }

        public void onDisconnect(IDevice device)
        {
        }
    }

    Parameters getParameters();

    int getId();

    String getName();

    boolean isConnected();

    boolean connect();

    boolean connect(int timeout);

    void disconnect();

    void setOnConnectionStatusChangedListener(ConnectionStatusListener listener);

    Exception getLastError(boolean clear);
}
