/*
 * Header-only request with command 0x07. It always carries the continuous-read parameter, the
 * caller's key and a zero data size.
 */
package pl.velterex.devices.network.clps.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdTemperatureReadStop extends MessageHeader {
	public static final int CMD = 0x07;

	public CmdTemperatureReadStop(final int key) {
		super(CMD, CmdTemperatureRead.CMD_PARAM_CONTINUOUS, key);
	}

}
