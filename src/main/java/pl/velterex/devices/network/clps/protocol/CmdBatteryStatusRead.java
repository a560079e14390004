/*
 * Header-only request for the battery status, command 13. The parameter adds an optional action,
 * from none through power-down timeouts to an immediate power-down. Only 0, 1 and 6 to 9 are named
 * here.
 */
package pl.velterex.devices.network.clps.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdBatteryStatusRead extends MessageHeader {
	public final static int CMD = 13;
	
	public final static int CMD_PARAM_NO_ACTION = 0;
	public final static int CMD_PARAM_RESET_DS2782 = 1;
	public final static int CMD_PARAM_NO_POWER_DOWN = 6;
	public final static int CMD_PARAM_TIMEOUT_POWER_DOWN_15MIN = 7;
	public final static int CMD_PARAM_TIMEOUT_POWER_DOWN_5MIN = 8;
	public final static int CMD_PARAM_IMMEDIATELY_POWER_DOWN = 9;
	
	public CmdBatteryStatusRead(int param, int sessionKey){
		super(CMD, param, sessionKey);
	}
}
