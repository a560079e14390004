/*
 * SiBox variant with its own card type whose name is Calibrator plus the id; protocol handling,
 * pin control and refused operations are inherited unchanged.
 */
package pl.velterex.devices.network.clps;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.ISiBoxCalibrator;

public class SiBoxCalibrator extends SiBox implements ISiBoxCalibrator {
    private static final String NAME = "Calibrator";

    // card types
    public static final int TYPE = 0x0702;

    @Override // IDevice
    public String getName() {
        return NAME + " " + getId();
    }

    public SiBoxCalibrator(Parameters parameters) {
        super(parameters);
    }

}
