/*
 * Notice that scanning is ready, command 115, with no body. The header constructor it delegates to
 * reads the buffer.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageHeader;
import pl.velterex.devices.network.messages.MessageKey;

public class CmdScanSensorsReady extends MessageHeader {
	public final static int CMD = 115;
	
	public CmdScanSensorsReady(MessageKey messageKey, ByteBuffer byteBuffer){
		super(messageKey, byteBuffer);
	}
}
