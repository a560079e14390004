/*
 * Reads the buffer as four-byte error codes, starting at its current position. The count is
 * capacity / 4, so a 10-byte buffer gives 2 codes.
 */
package pl.velterex.devices.network.messages;

import java.nio.ByteBuffer;

public class ErrorMessage {
	public static final int CMD = 11;
	private int numberOfErrors;
	private int[] data;

	public ErrorMessage(final ByteBuffer byteBuffer) {
		numberOfErrors = byteBuffer.capacity() / 4;
		data = new int[numberOfErrors];
		for (int i = 0; i < numberOfErrors; i++)
			data[i] = byteBuffer.getInt();
	}

}
