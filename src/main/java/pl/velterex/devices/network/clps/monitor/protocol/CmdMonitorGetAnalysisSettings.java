/*
 * Builds a header-only request with command code 0x12, a zero command parameter and the chosen
 * channel.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorGetAnalysisSettings extends MessageHeader 
{
	public final static int CMD = 0x12;

	public CmdMonitorGetAnalysisSettings(int selectedChannel) 
	{
		super(CMD, 0, selectedChannel);
	}
}
