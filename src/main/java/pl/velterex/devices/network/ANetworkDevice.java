/*
 * Links a measurement device over TCP. connect opens a blocking SocketChannel to the host and port
 * taken from the parameters' id array, then starts a thread that keeps passing the socket's input
 * to the subclass's read until the link ends. Outgoing Message objects are serialized in the
 * parameters' byte order and written to the same channel, so connect has to succeed before any
 * write can. The socketChannel field is the shared state, and the connection status listener hears
 * about connects, disconnects and failures.
 */
package pl.velterex.devices.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SocketChannel;
import java.util.concurrent.TimeoutException;

import pl.velterex.devices.AMeasurementDevice;
import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.INetworkDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;
import pl.velterex.devices.network.messages.Message;

public abstract class ANetworkDevice extends AMeasurementDevice implements INetworkDevice
{
    /**
     * This field is null while disconnected. It is read from the reader thread and from callers,
     * so isConnected, write and getHostAddress copy it to a local before testing it.
     */
    private SocketChannel socketChannel;

    private final String host;
    protected final ByteOrder byteOrder;
    private final int port;

    protected ANetworkDevice(Parameters parameters)
    {
        super(parameters);
        // Host and port are computed once here, and connect uses these cached values rather than
        // calling getHost or getPort again.
        host = getHost();
        port = getPort();
        byteOrder = parameters.getByteOrder();
    }

    /**
     * The reader thread calls this repeatedly. Returning false is treated as a timeout and ends
     * the connection, and a thrown exception does the same.
     */
    protected abstract boolean read(ReadableByteChannel channel) throws Exception;

    @Override
    public boolean connect(int timeout)
    {
        if (isConnected())
            return true;
        try
        {
            socketChannel = SocketChannel.open();
            socketChannel.configureBlocking(true);
            // The same timeout serves as the connect limit and as SO_TIMEOUT for later reads; a
            // value of 0 makes both wait without limit.
            socketChannel.socket().setSoTimeout(timeout);
            socketChannel.socket().connect(new InetSocketAddress(host, port), timeout);
        }
        catch (Exception e)
        {
            socketChannel = null;
            if (onConnectionStatusChangedListenerListener != null)
                onConnectionStatusChangedListenerListener.onError(this, error = e);
            e.printStackTrace();
            return false;
        }
        // The reader starts before onConnect fires, so read may already receive data while the
        // listener is being told of the connection.
        runChannelReader();
        if (onConnectionStatusChangedListenerListener != null)
            onConnectionStatusChangedListenerListener.onConnect(this);
        return true;
    }

    @Override
    public synchronized void disconnect()
    {
        if (!isConnected())
            return;
        try
        {
            socketChannel.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The field is cleared in finally, so the device counts as disconnected and
            // onDisconnect still fires even if close throws.
            socketChannel = null;
            if (onConnectionStatusChangedListenerListener != null)
                onConnectionStatusChangedListenerListener.onDisconnect(this);
        }
    }

    @Override
    public boolean isConnected()
    {
        SocketChannel channel = socketChannel;
        return channel != null && channel.isConnected();
    }

    // The first four id values are the IPv4 address octets
    @Override
    public String getHost()
    {
        int[] id = getParameters().getId();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++)
        {
            builder.append(id[i]);
            builder.append(i < 3 ? "." : "");
        }
        return builder.toString();
    }

    // The fifth id value is the port
    @Override
    public int getPort()
    {
        return getParameters().getId()[4];
    }

    private void runChannelReader()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Reads go through the socket's input stream because SO_TIMEOUT applies to
                    // stream reads and not to direct channel reads, so with a nonzero timeout a
                    // silent peer makes read throw instead of block.
                    ReadableByteChannel channel = Channels.newChannel(socketChannel.socket().getInputStream());
                    while (isConnected())
                    {
                        if (!read(channel))
                            throw new TimeoutException("Timeout");
                    }
                }
                catch (Exception e)
                {
                    // After a deliberate disconnect, the failed read arrives here with no
                    // connection, and the thread ends without reporting an error.
                    if (!isConnected())
                        return;
                    // Disconnecting first means the listener gets onDisconnect before onError for
                    // the same failure.
                    disconnect();
                    if (onConnectionStatusChangedListenerListener != null)
                        onConnectionStatusChangedListenerListener.onError(ANetworkDevice.this, error = e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private boolean write(Message message)
    {
        ByteBuffer byteBuffer = message.toByteBuffer(byteOrder);
        ((Buffer) byteBuffer).position(0);
        try
        {
            // A single channel write may send only part of the buffer, so it loops until nothing
            // remains. It gives up if the connection drops in between; the channel is copied to a
            // local so a concurrent disconnect nulling the field cannot cause a NullPointerException.
            while (byteBuffer.hasRemaining())
            {
                SocketChannel channel = socketChannel;
                if (channel == null || !channel.isConnected())
                    return false;
                channel.write(byteBuffer);
            }
        }
        catch (IOException e)
        {
            // Stored so the listener gets this failure, not an older one.
            error = e;
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void write(Message message, IListenerCommand listener)
    {
        boolean status = write(message);
        // Success calls nothing on the listener. When the channel was simply missing or closed,
        // error is not updated, so the listener receives the last stored error.
        if (listener != null && !status)
            listener.onError(this, error);
    }

    protected String getHostAddress()
    {
        SocketChannel channel = socketChannel;
        return channel != null && channel.isConnected() ? channel.socket().getLocalAddress().getHostAddress() : "0.0.0.0";
    }
}
