/*
 * Header-only request, command 20, whose parameter switches the device between monitor mode and
 * measurement-card mode.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorSetDeviceMode extends MessageHeader {
	public final static int CMD = 20;
	
	public final static int CMD_PARAM_MONITOR_MODE = 0;
	public final static int CMD_PARAM_MEASUREMENT_CARD_MODE = 1;
	
	public CmdMonitorSetDeviceMode(int param, int sessionKey){
		super(CMD, param, sessionKey);
	}
}
