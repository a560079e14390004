/*
 * Nine-channel mVIBE v2.3 device: piezo Z and Y in m/s², the open ultrasound microphone in Pa,
 * MEMS accelerometer X to Z in m/s², and MEMS gyroscope X to Z in dps.
 */
package pl.velterex.mvibe.devices;

import pl.velterex.Units;
import pl.velterex.devices.Parameters;
import pl.velterex.mvibe.R;

public class mVIBE_v2_3 extends pl.velterex.devices.network.clps.mVIBE_v2_3 implements ImVIBE {

    public mVIBE_v2_3(Parameters parameters) {
        super(parameters);
    }

    /**
     * Channels 3 to 5 here are the MEMS accelerometers. AnalysisParameters.frequencyMin sets their
     * lower frequency from the unit's quantity rather than a fixed 0.5.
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
