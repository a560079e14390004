/*
 * Monitor device whose name is DiBox plus its id, with type constant 0x741; protocol handling is
 * inherited from AMonitor.
 */
package pl.velterex.devices.network.clps.monitor;

import pl.velterex.devices.Parameters;

public class DiBox extends AMonitor {

	public static final int TYPE = 0x741;

	private static final String NAME = "DiBox";

	public DiBox(final Parameters parameters) {
		super(parameters);
	}

	@Override
	public String getName() {
		return NAME + " " + getId();
	}
}
