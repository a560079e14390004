/*
 * Lets a device be given the name and password of an access point.
 */
package pl.velterex.devices.interfaces;

public interface IAccessPointDevice extends IDevice
{
    void setAccessPoint(String name, String password);
}
