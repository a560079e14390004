/*
 * Decodes a levels reply: the frequency band, the current result and its maximum, three
 * thresholds, then alarm and sensor-state flags. Fields are read sequentially from byte 0, so the
 * read order in the constructor is the wire layout.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorLevels extends MessageBody {

	public final static int CMD = 0x90;
	
	private int[] serialNumber = new int[6];
	private int cardType;
	private int unit;
	private float lowFrequency;
	private float highFrequency;
	private float result;
	private float maxResult;
	/**
	 * Exactly three thresholds are read; getThresholds returns this array itself, not a copy.
	 */
	private float[] threshold = new float[3];
	private int alarm;
	private int sensorState;

	public int[] getSerialNumber() {
		return serialNumber;
	}

	public int getCardType() {
		return cardType;
	}

	public float getLowFrequency() {
		return lowFrequency;
	}

	public float getHighFrequency() {
		return highFrequency;
	}

	public float getResult() {
		return result;
	}

	public float getMaxResult() {
		return maxResult;
	}

	public float[] getThresholds() {
		return threshold;
	}

	public int getAlarm() {
		return alarm;
	}

	public int getSensorState() {
		return sensorState;
	}

	public int getUnit() {
		return unit;
	}

	public CmdMonitorLevels(MessageHeader header, ByteBuffer data) {
		super(header);
		data.position(0);
		for(int i = 0; i<serialNumber.length; i++)
		{
			serialNumber[i] = data.getInt();
		}
		cardType = data.getInt();
		unit = data.getInt();
		lowFrequency = data.getFloat();
		highFrequency = data.getFloat();
		result = data.getFloat();
		maxResult = data.getFloat();
		for(int i = 0; i<threshold.length; i++)
		{
			threshold[i] = data.getFloat();
		}
		// These two are single signed bytes widened to int, so a wire value of 0xFF reads as -1;
		// the whole body is 62 bytes (eight ints, seven floats, two bytes).
		alarm = data.get();
		sensorState = data.get();
	}
	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
	}
}
