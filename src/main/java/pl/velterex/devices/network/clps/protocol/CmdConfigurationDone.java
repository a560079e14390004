/*
 * Reply to a configuration request, command 130, with no body. The header constructor it delegates
 * to reads the buffer.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageHeader;
import pl.velterex.devices.network.messages.MessageKey;

public class CmdConfigurationDone extends MessageHeader {
	public final static int CMD = 130;

    public CmdConfigurationDone(MessageKey messageKey, ByteBuffer byteBuffer) {
        super(messageKey, byteBuffer);
    }


}
