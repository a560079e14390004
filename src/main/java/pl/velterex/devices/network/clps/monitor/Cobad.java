/*
 * Monitor device whose name is COBAD plus its id, with type constant 0x761; protocol handling is
 * inherited from AMonitor.
 */
package pl.velterex.devices.network.clps.monitor;

import pl.velterex.devices.Parameters;

public class Cobad extends AMonitor {

	public static final int TYPE = 0x761;

	private static final String NAME = "COBAD";

	public Cobad(final Parameters parameters) {
		super(parameters);
	}

	@Override
	public String getName() {
		return NAME + " " + getId();
	}
}
