/*
 * Adds a body after the header. The key and header are written first, then putBodyIntoByteBuffer.
 * Body bytes must fit the dataSize passed in, or the exactly sized buffer overflows.
 */
package pl.velterex.devices.network.messages;

import java.nio.ByteBuffer;

public abstract class MessageBody extends MessageHeader {
	protected MessageBody(final MessageHeader m) {
		super(m);
	}

	protected MessageBody(final int cmd, final int cmdParam, int dataSize, final Integer key) {
		super(cmd, cmdParam, dataSize, key);
	}

	protected abstract void putBodyIntoByteBuffer(final ByteBuffer byteBuffer);

	@Override
	protected void putIntoByteBuffer(final ByteBuffer byteBuffer) {
		super.putIntoByteBuffer(byteBuffer);
		putBodyIntoByteBuffer(byteBuffer);
	}
}
