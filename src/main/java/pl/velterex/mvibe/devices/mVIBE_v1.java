/*
 * Two-channel mVIBE v1 device whose channels are both piezo accelerometers in m/s².
 */
package pl.velterex.mvibe.devices;

import pl.velterex.Units;
import pl.velterex.devices.Parameters;
import pl.velterex.mvibe.R;

public class mVIBE_v1 extends pl.velterex.devices.network.clps.mVIBE implements ImVIBE {

    public mVIBE_v1(Parameters parameters) {
        super(parameters);
    }

    /**
     * The array index is the device channel that DeviceAxisLabel looks up. getChannelNames returns
     * this shared static array itself, not a copy.
     */
    public static final int[] channelNames = {
        R.string.accelerationPiezoX,
        R.string.accelerationPiezoY,
    };

    public int[] getChannelNames() {
        return channelNames;
    }

    /**
     * A new array on each call, in the same channel order as channelNames.
     */
    public Units[] getChannelBaseUnits() {
        return new Units[] {
            Units.m_over_s2,
            Units.m_over_s2
        };
    }

    @Override
    protected float sensorSensitivityMultiplier() {
        return 1f;
    }

}
