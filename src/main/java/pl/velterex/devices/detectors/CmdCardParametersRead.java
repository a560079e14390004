/*
 * Header-only parameter request that is broadcast to cards; it carries no body.
 */
package pl.velterex.devices.detectors;

import pl.velterex.devices.network.messages.MessageHeader;

class CmdCardParametersRead extends MessageHeader {
	public static final int CMD = 0x01;
	private static final int CMD_PARAM_RESPONSE_WITH_HEADER = 0x0001;
	
	public CmdCardParametersRead() {
		super(CMD, CMD_PARAM_RESPONSE_WITH_HEADER);
	}

}
