/*
 * Adds Wi-Fi access point setup to CLPS devices. setAccessPoint sends the SSID and password,
 * together with the device key, in one settings command and passes no listener.
 */
package pl.velterex.devices.network.clps;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IAccessPointDevice;
import pl.velterex.devices.network.clps.protocol.CmdWiFiSettingsSet;

public abstract class AAccessPointDevice extends CLPS implements IAccessPointDevice {

    protected AAccessPointDevice(Parameters parameters) {
        super(parameters);
    }

    @Override
    public void setAccessPoint(String accessPointSSID, String accessPointPassword) {
        write(new CmdWiFiSettingsSet(getParameters().getKey(), accessPointSSID, accessPointPassword), null);
    }
}
