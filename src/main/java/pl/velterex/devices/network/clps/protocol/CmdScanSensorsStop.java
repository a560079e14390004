/*
 * Header-only request, command 4, that stops scanning with the fixed parameter 2.
 */
package pl.velterex.devices.network.clps.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdScanSensorsStop extends MessageHeader{
	public final static int CMD = 4;
	
	public CmdScanSensorsStop(int sessionKey){
		super(CMD, 2, sessionKey);
	}
}
