/*
 * Header-only request, command 14, that turns the LED off or on by its parameter, 0 or 1.
 */
package pl.velterex.devices.network.clps.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdLedSet extends MessageHeader {
	public final static int CMD = 14;
	
	public final static int CMD_PARAM_OFF = 0;
	public final static int CMD_PARAM_ON = 1;
	
	public CmdLedSet(int param, int sessionKey){
		super(CMD, param, sessionKey);
	}
}
