/*
 * Header-only message type for command code 0x95; its sole constructor is private, so code outside
 * this class cannot call it directly.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageHeader;
import pl.velterex.devices.network.messages.MessageKey;

public class CmdMonitorMode extends MessageHeader {
	public final static int CMD = 0x95;

	private CmdMonitorMode(MessageKey key, ByteBuffer data) {
		super(key, data);
	}
}
