/*
 * Reads and writes two-dimensional gain and offset tables, reporting the results through a device
 * listener.
 */
package pl.velterex.devices.interfaces;

public interface ICorrectionSetDevice extends IDevice
{
    void readGainAndOffset(Listener listener);

    void setGainAndOffset(float[][] channelGain, float[][] channelOffset, Listener listener);
}
