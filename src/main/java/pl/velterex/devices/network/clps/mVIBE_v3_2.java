/*
 * Like mVIBE_v3 with card type 0x0606; its constructor also sets float sample decoding.
 */
package pl.velterex.devices.network.clps;

import pl.velterex.devices.Parameters;

// mVIBE_III_II support
public class mVIBE_v3_2 extends mVIBE_v3 {
    public static final int TYPE = 0x0606;

    public mVIBE_v3_2(Parameters parameters) {
        super(parameters);

        samplesClass = float.class;
    }

}
