/*
 * Behaves exactly like mVIBE_v2; only the card type constant 0x0604 differs.
 */
package pl.velterex.devices.network.clps;

import pl.velterex.devices.Parameters;

// mVIBE_II_3 support
public class mVIBE_v2_3 extends mVIBE_v2 {
    public static final int TYPE = 0x0604;

	public mVIBE_v2_3(Parameters parameters) {
        super(parameters);
	}

}
