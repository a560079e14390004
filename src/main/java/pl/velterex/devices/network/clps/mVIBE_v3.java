/*
 * Like mVIBE_v2_3 with card type 0x0605, but decodes measured samples as float again.
 */
package pl.velterex.devices.network.clps;

import pl.velterex.devices.Parameters;

// mVIBE_III support
public class mVIBE_v3 extends mVIBE_v2_3 {
    public static final int TYPE = 0x0605;

	public mVIBE_v3(Parameters parameters) {
        super(parameters);

        samplesClass = float.class;
	}

}
