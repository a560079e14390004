/*
 * Second WiViD version, with card type 0x0602; the internal-sensors choice is sent as 0x0001 when
 * true and 0x0002 when false.
 */
package pl.velterex.devices.network.clps;

import pl.velterex.devices.Parameters;

// WiViD support (v2)
public class WiViD_v2 extends WiViD {
    // card types
    public static final int TYPE = 0x0602;

    public WiViD_v2(Parameters parameters) {
        super(parameters);
    }

    @Override
    protected int convertInternalSensors(boolean internalSensors) {
        return internalSensors ? 0x0001 : 0x0002;
    }

}
