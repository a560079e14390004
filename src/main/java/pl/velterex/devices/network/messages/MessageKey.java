/*
 * Optional leading key word shared by every message. A null key adds nothing to the size and
 * writes nothing; a non-null key is written as one int. The static isValid(int) accepts only the
 * values in KEYS, and MessageHeader relies on it to tell a key from a command.
 */
package pl.velterex.devices.network.messages;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MessageKey extends Message {
	public static final int KEY_SIZE = Integer.SIZE / 8;

	public static final int xE93CD74A = 0xE93CD74A, xE93CD74B = 0xE93CD74B;

	public static final int[] KEYS = {xE93CD74A, xE93CD74B};

	private Integer key;

	protected MessageKey() {
	}

	/**
	 * A null source leaves the key null.
	 */
	protected MessageKey(final MessageKey m) {
		if (m != null)
			this.key = m.getKey();
	}

	/**
	 * Takes the first int as the key even if it is not in KEYS, so check isValid() afterwards.
	 */
	public MessageKey(final ByteBuffer byteBuffer) {
		((Buffer) byteBuffer).position(0);
		this.key = byteBuffer.getInt();
	}

	public static boolean isValid(int i) {
		for (int key : KEYS) {
			if (key == i)
				return true;
		}
		return false;
	}

	public static ByteBuffer prepareByteBuffer(final ByteOrder order) {
		return prepareByteBuffer(KEY_SIZE, order);
	}

	public boolean isValid() {
		return ((key != null) && isValid(key));
	}

	public Integer getKey() {
		return this.key;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	@Override
	public int getMessageSize() {
		return key == null ? 0 : KEY_SIZE;
	}

	@Override
	protected void putIntoByteBuffer(final ByteBuffer byteBuffer) {
		if (this.key != null) {
			byteBuffer.putInt(this.key);
		}
	}

}
