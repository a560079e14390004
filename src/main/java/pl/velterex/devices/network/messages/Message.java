/*
 * Serialization base for all messages. toByteBuffer allocates exactly getMessageSize() bytes in
 * the requested byte order, then lets subclasses write through putIntoByteBuffer.
 */
package pl.velterex.devices.network.messages;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class Message {
	public abstract int getMessageSize();

	private ByteBuffer byteBuffer(final ByteOrder order) {
		return prepareByteBuffer(getMessageSize(), order);
	}

	public static ByteBuffer prepareByteBuffer(final int capacity, final ByteOrder order) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(capacity);
		byteBuffer.order(order);

		return byteBuffer;
	}

	/**
	 * The buffer comes back with its position after the written bytes, not flipped. Rewind or flip
	 * it before reading.
	 */
	public ByteBuffer toByteBuffer(final ByteOrder order) {
		ByteBuffer byteBuffer = byteBuffer(order);

		putIntoByteBuffer(byteBuffer);

		return byteBuffer;
	}

	protected abstract void putIntoByteBuffer(final ByteBuffer byteBuffer);

}
