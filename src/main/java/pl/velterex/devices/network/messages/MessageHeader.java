/*
 * Header layout: an optional four-byte key, then command, parameter and data size as three ints
 * (HEADER_SIZE 12). Outgoing headers are built from values, and incoming ones are parsed by
 * readHeader from the buffer start. getMessageSize adds the key, header and data size, and
 * toByteBuffer uses that as the buffer capacity.
 */
package pl.velterex.devices.network.messages;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MessageHeader extends MessageKey {
	public static final int HEADER_SIZE = 12;

	private int cmd;
	private int cmdParam;
	private int dataSize;

	protected MessageHeader(final MessageHeader m) {
		// Copies the fields of an existing header; a null key stays null.
		this(m.getCmd(), m.getCmdParam(), m.getDataSize(), m.getKey());
	}

	/**
	 * Any key from messageKey is kept unless the buffer itself starts with a key from KEYS.
	 */
	public MessageHeader(MessageKey messageKey, ByteBuffer byteBuffer) {
		super(messageKey);
		readHeader(byteBuffer);
	}

	protected MessageHeader(final int cmd, final int cmdParam, int dataSize, final Integer key) {
		super();
		this.cmd = cmd;
		this.cmdParam = cmdParam;
		this.dataSize = dataSize;
		setKey(key);
	}

	protected MessageHeader(final int cmd, final int cmdParam, final Integer key) {
		this(cmd, cmdParam, 0, key);
	}

	protected MessageHeader(final int cmd, final int cmdParam) {
		this(cmd, cmdParam, 0, null);
	}

	public static ByteBuffer prepareByteBuffer(final ByteOrder order) {
		return prepareByteBuffer(HEADER_SIZE, order);
	}

	// The key is optional: if the first word is not a known key, it is the command.
	private void readHeader(final ByteBuffer byteBuffer) {
		((Buffer) byteBuffer).position(0);
		int i = byteBuffer.getInt();
		// For example, a first word of xE93CD74A becomes the key and the command is the next word.
		// Any other first word is the command, and the header then spans 12 bytes rather than 16.
		if (MessageKey.isValid(i)) {
			setKey(i);
			cmd = byteBuffer.getInt();
		} else
			cmd = i;
		cmdParam = byteBuffer.getInt();
		dataSize = byteBuffer.getInt();
	}

	public int getCmd() {
		return cmd;
	}

	public int getCmdParam() {
		return cmdParam;
	}

	// Uwaga! Metoda getDataSize() zwraca wartość pola dataSize.
	public int getDataSize() {
		return dataSize;
	}

	// Uwaga! Metoda getMessageSize() zwraca wartość obliczoną (sumę rozmiaru klucza, HEADER_SIZE oraz dataSize)
	@Override
	public int getMessageSize() {
		// With a key and dataSize 64 this is 4 + 12 + 64 = 80 bytes; without a key it is 76.
		return super.getMessageSize() + HEADER_SIZE + dataSize;
	}

	protected void putIntoByteBuffer(final ByteBuffer byteBuffer) {
		super.putIntoByteBuffer(byteBuffer);
		byteBuffer.putInt(cmd);
		byteBuffer.putInt(cmdParam);
		byteBuffer.putInt(dataSize);
	}
}
