/*
 * Joins the network and measurement device roles, and adds a setter for how many samples make up
 * one pack.
 */
package pl.velterex.devices.interfaces;

public interface ICLPS extends INetworkDevice, IMeasurementDevice
{
    void setPackOfSamples(Integer count);
}
