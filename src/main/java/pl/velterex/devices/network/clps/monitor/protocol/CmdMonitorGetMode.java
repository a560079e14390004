/*
 * Builds a header-only request with command code 0x15, a zero parameter and the chosen channel.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorGetMode extends MessageHeader {

	public final static int CMD = 0x15;

	public CmdMonitorGetMode(int selectedChannel) 
	{
		super(CMD, 0, selectedChannel);
	}

}
