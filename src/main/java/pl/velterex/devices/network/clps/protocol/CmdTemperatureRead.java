/*
 * Builds a header-only request with command 0x06. The parameter selects single or continuous
 * reading, and the data size is zero.
 */
package pl.velterex.devices.network.clps.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdTemperatureRead extends MessageHeader {
	public static final int CMD = 0x06;
	public static final int CMD_PARAM_SINGLE = 0x01;
	public static final int CMD_PARAM_CONTINUOUS = 0x02;

	public CmdTemperatureRead(final int cmdParam, final int key) {
		super(CMD, cmdParam, key);
	}

}
