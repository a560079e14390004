/*
 * First WiViD version, with card type 0x0601 and an internal-sensors value of 0x01 whatever the
 * caller asks.
 */
package pl.velterex.devices.network.clps;

import pl.velterex.devices.Parameters;

// WiViD support (v1)
public class WiViD_v1 extends WiViD {
    // card types
    public static final int TYPE = 0x0601;

    public WiViD_v1(Parameters parameters) {
        super(parameters);
    }

    @Override
    protected int convertInternalSensors(boolean internalSensors) {
        return 0x01;
    }

}
