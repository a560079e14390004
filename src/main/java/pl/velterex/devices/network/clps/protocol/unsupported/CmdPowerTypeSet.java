/*
 * Header-only request with command 0x09, no key and zero data size. Its parameter is OFF or ON.
 */
package pl.velterex.devices.network.clps.protocol.unsupported;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdPowerTypeSet extends MessageHeader {
	public static final int CMD = 0x09;
	public static final int OFF = 0x00;
	public static final int ON = 0x01;

	public CmdPowerTypeSet(final int cmdParam) {
		super(CMD, cmdParam, 0, null);
	}

}
