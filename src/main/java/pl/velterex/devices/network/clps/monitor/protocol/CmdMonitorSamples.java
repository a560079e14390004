/*
 * Decodes a samples reply: a fixed 44-byte block (serial number, card type, unit, sample
 * frequency, sample count, multiplier), then as many floats as the sample count says. The samples
 * are stored as read; the multiplier is kept beside them and not applied here.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorSamples extends MessageBody {
	public final static int CMD = 0x91;

	private int[] serialNumber = new int[6];
	private int cardType;
	private int unit;
	private float sampleFrequency;
	private int numberOfSamples;
	private float multiplier;
	private float[] samples;

	public int[] getSerialNumber() {
		return serialNumber;
	}

	public int getCardType() {
		return cardType;
	}

	public float getSampleFrequency() {
		return sampleFrequency;
	}

	public int getNumberOfSamples() {
		return numberOfSamples;
	}

	public float getMultiplier() {
		return multiplier;
	}

	public float[] getSamples() {
		return samples;
	}

	public CmdMonitorSamples(MessageHeader header, ByteBuffer data) {
		super(header);
		data.position(0);
		for(int i = 0; i<serialNumber.length; i++)
		{
			serialNumber[i] = data.getInt();
		}
		cardType = data.getInt();
		unit = data.getInt();
		sampleFrequency = data.getFloat();
		numberOfSamples = data.getInt();
		multiplier = data.getFloat();
		// The length comes from the message, so 1000 samples means 4000 bytes after the block,
		// 4044 in total; a negative count throws NegativeArraySizeException.
		samples = new float[numberOfSamples];
		for (int i = 0; i < samples.length; i++) 
		{
			samples[i] = data.getFloat();
		}
	}

	public int getUnit() {
		return unit;
	}

	
	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
	}
}
