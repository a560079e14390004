/*
 * A network device exposes the host and port it is reached at.
 */
package pl.velterex.devices.interfaces;

public interface INetworkDevice extends IDevice
{
    String getHost();

    int getPort();
}
