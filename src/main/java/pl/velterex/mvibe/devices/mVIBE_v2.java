/*
 * Four-channel mVIBE v2 device: two piezo accelerometers in m/s², then two ultrasound microphones
 * in Pa.
 */
package pl.velterex.mvibe.devices;

import pl.velterex.Units;
import pl.velterex.devices.Parameters;
import pl.velterex.mvibe.R;

public class mVIBE_v2 extends pl.velterex.devices.network.clps.mVIBE_v2 implements ImVIBE {

    public mVIBE_v2(Parameters parameters) {
        super(parameters);
    }

    /**
     * The order must stay aligned with getChannelBaseUnits, where indexes 2 and 3 are the
     * microphones in Pa. DeviceAxisLabel also reads this by channel, so channel 3 names the open
     * microphone.
     */
    public static final int[] channelNames = {
            R.string.accelerationPiezoZ,
            R.string.accelerationPiezoX,
            R.string.ultrasoundMicClose,
            R.string.ultrasoundMicOpen,
    };

    public int[] getChannelNames() {
        return channelNames;
    }

    public Units[] getChannelBaseUnits() {
        return new Units[] {
                Units.m_over_s2,
                Units.m_over_s2,
                Units.Pa,
                Units.Pa
        };
    }

    @Override
    protected float sensorSensitivityMultiplier() {
        return 1f;
    }

}
