/*
 * Builds a header-only request with command code 0x11; the caller's parameter, such as
 * CMD_PARAM_CLR or CMD_PARAM_ALL, goes into the header unchanged with the channel.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorGetSamples extends MessageHeader {
	public final static int CMD = 0x11;
	public final static int CMD_PARAM_CLR = 0;
	public final static int CMD_PARAM_ALL = 0xffff;

	public CmdMonitorGetSamples(int commandParameter, int selectedChannel) {
		super(CMD, commandParameter, selectedChannel);
	}
}
