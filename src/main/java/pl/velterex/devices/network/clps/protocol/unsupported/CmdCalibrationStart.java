/*
 * Header-only request with command 0x08, parameter 0, zero data size and no key, so no key word is
 * written.
 */
package pl.velterex.devices.network.clps.protocol.unsupported;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdCalibrationStart extends MessageHeader {
	public static final int CMD = 0x08;

	public CmdCalibrationStart() {
		super(CMD, 0, 0, null);
	}

}
