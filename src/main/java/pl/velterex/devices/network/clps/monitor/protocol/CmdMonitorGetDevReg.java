/*
 * Builds a header-only request with command code 0x16, a zero parameter and the chosen channel.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorGetDevReg extends MessageHeader 
{
	public final static int CMD = 0x16;

	public CmdMonitorGetDevReg(int selectedChannel) 
	{
		super(CMD, 0, selectedChannel);
	}
}
