/*
 * Decodes the device-registration reply. After a fixed block of eleven ints (serial number, card
 * type, trigger, sample frequency, sample count, channel count), each per-channel quantity arrives
 * as its own run of numberOfChannels values, so the channel count read from the stream sizes every
 * later array. The calibration-offset table differs: its row count comes from the caller's
 * calOffsetSize, which must match the sender's layout or every field after it is misread.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorDevReg extends MessageBody 
{
	public final static int CMD = 0x96;
	
	private int[] serialNumber = new int[6];
	private int cardType;
	private int trigger;
	private int sampleFrequency;
	private int numberOfSamples;
	private int numberOfChannels;
	private int[] chType;
	private int[] chRangeIdx;
	private float[] chSensorSens;
	private float[][] chCalOffset;
	private int[] chUnit;
	private int[] chSensorType;
	
	
	
	public int[] getSerialNumber() {
		return serialNumber;
	}

	public int getCardType() {
		return cardType;
	}

	public int getTrigger() {
		return trigger;
	}

	public int getSampleFrequency() {
		return sampleFrequency;
	}

	public int getNumberOfSamples() {
		return numberOfSamples;
	}

	public int getNumberOfChannels() {
		return numberOfChannels;
	}

	public int[] getChType() {
		return chType;
	}

	public int[] getChRangeIdx() {
		return chRangeIdx;
	}

	public float[] getChSensorSens() {
		return chSensorSens;
	}

	public int[] getChUnit() {
		return chUnit;
	}

	public int[] getChSensorType() {
		return chSensorType;
	}

	public float[][] getChCalOffset() {
		return chCalOffset;
	}

	/**
	 * Example with 2 channels and calOffsetSize 3: 44 header bytes, 24 for type, range index and
	 * sensitivity, 24 for offsets, 16 for unit and sensor type, 108 bytes in all; a negative
	 * channel count makes the first allocation throw NegativeArraySizeException.
	 */
	public CmdMonitorDevReg(MessageHeader header, ByteBuffer data, int calOffsetSize) {
		super(header);
		data.position(0);
		for(int i = 0; i<serialNumber.length; i++)
		{
			serialNumber[i] = data.getInt();
		}
		cardType = data.getInt();
		trigger = data.getInt();
		sampleFrequency = data.getInt();
		numberOfSamples = data.getInt();
		numberOfChannels = data.getInt();
		
		chType = new int[numberOfChannels];
		for(int i = 0; i<chType.length; i++)
		{
			chType[i] = data.getInt();
		}
		
		chRangeIdx= new int[numberOfChannels];
		for(int i = 0; i<chRangeIdx.length; i++)
		{
			chRangeIdx[i] = data.getInt();
		}
	
		chSensorSens = new float[numberOfChannels];
		for(int i = 0; i<chSensorSens.length; i++)
		{
			chSensorSens[i] = data.getFloat();
		}
		
		// Rows are offset sets and columns are channels; the sender lists all channels of row 0
		// before those of row 1.
		chCalOffset = new float[calOffsetSize][numberOfChannels];
		for(int j = 0; j<calOffsetSize; j++)
		{
			for(int i = 0; i<numberOfChannels; i++)
			{
				chCalOffset[j][i] = data.getFloat();
			}
		}
		
		chUnit = new int[numberOfChannels];
		for(int i = 0; i<chUnit.length; i++)
		{
			chUnit[i] = data.getInt();
		}
		
		chSensorType = new int[numberOfChannels];
		for(int i = 0; i<chSensorType.length; i++)
		{
			chSensorType[i] = data.getInt();
		}
	}

	/**
	 * Writes nothing; this reply is only decoded.
	 */
	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
	}
}
