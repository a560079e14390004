/*
 * mVIBE v3 device with the same nine-channel layout and units as v2.3, so DeviceAxisLabel and
 * frequencyMin treat each channel index the same way. Only the parent class differs.
 */
package pl.velterex.mvibe.devices;

import pl.velterex.Units;
import pl.velterex.devices.Parameters;
import pl.velterex.mvibe.R;

public class mVIBE_v3 extends pl.velterex.devices.network.clps.mVIBE_v3 implements ImVIBE {

    public mVIBE_v3(Parameters parameters) {
        super(parameters);
    }

    /**
     * The entries and units must stay aligned index by index, because both arrays are read by
     * device channel.
     */
    public static final int[] channelNames = {
            R.string.accelerationPiezoZ,
            R.string.accelerationPiezoY,
            R.string.ultrasoundMicOpen,
            R.string.accelerationMemsX,
            R.string.accelerationMemsY,
            R.string.accelerationMemsZ,
            R.string.gyroscopeMemsX,
            R.string.gyroscopeMemsY,
            R.string.gyroscopeMemsZ,
    };

    public int[] getChannelNames() {
        return channelNames;
    }

    public Units[] getChannelBaseUnits() {
        return new Units[] {
            Units.m_over_s2,
            Units.m_over_s2,
            Units.Pa,
            Units.m_over_s2,
            Units.m_over_s2,
            Units.m_over_s2,
            Units.dps,
            Units.dps,
            Units.dps
        };
    }

    @Override
    protected float sensorSensitivityMultiplier() {
        return 1f;
    }

}
