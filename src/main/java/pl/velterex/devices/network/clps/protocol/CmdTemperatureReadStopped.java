/*
 * Decodes a received header with command 0x87. It takes the key from messageKey first, then parses
 * the buffer from its start, replacing that key only if a known key leads.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageHeader;
import pl.velterex.devices.network.messages.MessageKey;

public class CmdTemperatureReadStopped extends MessageHeader {
    public static final int CMD = 0x87;
    public CmdTemperatureReadStopped(MessageKey messageKey, ByteBuffer byteBuffer) {
        super(messageKey, byteBuffer);
    }
}
