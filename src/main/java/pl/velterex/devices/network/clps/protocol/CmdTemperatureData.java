/*
 * Decodes a temperature report body: a channel count, then that many floats, read from the
 * buffer's start. The constructor copies the given header and stores each reading. In the same
 * pass it tracks the minimum, the maximum and a running sum, which becomes the average.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdTemperatureData extends MessageBody {
	public static final int CMD = 0x86;

	private int numberOfChannels;

	private float max = -Float.MAX_VALUE, min = Float.MAX_VALUE, temperatureAverage = 0f;

	private float[] temperatureArray;

	public CmdTemperatureData(final MessageHeader messageHeader, final ByteBuffer byteBuffer) {
		super(messageHeader);
		((Buffer) byteBuffer).position(0);

		numberOfChannels = byteBuffer.getInt();

		// Float.SIZE / 8 is 4 bytes. With 12 bytes left after the count, at most 3 channels pass.
		// A negative or larger count throws before any array is allocated.
		if (numberOfChannels < 0 || numberOfChannels > byteBuffer.remaining() / (Float.SIZE / 8))
			throw new BufferUnderflowException();

		temperatureArray = new float[numberOfChannels];

		for (int i = 0; i < numberOfChannels; i++) {
			temperatureArray[i] = byteBuffer.getFloat();
			min = Math.min(min, temperatureArray[i]);
			max = Math.max(max, temperatureArray[i]);
			temperatureAverage += temperatureArray[i];
		}

		// With zero channels this is 0f / 0, so the average becomes NaN.
		temperatureAverage /= numberOfChannels;
	}

	public int getNumberOfChannels() {
		return numberOfChannels;
	}

	public float[] getTemperatureArray() {
		return temperatureArray;
	}

	public float getTemperatureAverage() {
		return temperatureAverage;
	}

	public float getMax() {
		return max;
	}

	public float getMin() {
		return min;
	}

	@Override
	protected void putBodyIntoByteBuffer(final ByteBuffer byteBuffer) {

	}
}
