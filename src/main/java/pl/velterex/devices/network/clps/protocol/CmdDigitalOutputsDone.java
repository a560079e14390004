/*
 * Decodes the digital outputs reply, command 133. It reads one int of pin states from index 0 of
 * the body buffer, whatever the current position. A body with fewer than 4 bytes throws
 * BufferUnderflowException.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdDigitalOutputsDone extends MessageBody {
	public final static int CMD = 133;

    private int outputPinStatus;

    public CmdDigitalOutputsDone(MessageHeader header, ByteBuffer byteBuffer) {
        super(header);
        byteBuffer.position(0);
        outputPinStatus = byteBuffer.getInt();
    }

    @Override
    protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {

    }

    public int getOutputPinStatus() {
        return outputPinStatus;
    }
}
