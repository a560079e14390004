/*
 * Parses the body of a card-parameters response from a buffer whose byte order the caller has
 * already set. The message key picks one of two field layouts. Both layouts read fixed ints first
 * and then arrays sized by counts taken from the same message. The values are then handed over as
 * a Parameters object.
 */
package pl.velterex.devices.detectors;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;
import pl.velterex.devices.network.messages.MessageKey;

class CmdCardParameters extends MessageBody{

	/**
	 * Compared with the header command of each received datagram to pick out parameter responses.
	 */
	public static final int CMD = 0x81;
	
	/**
	 * Always six ints read first in both layouts.
	 */
	private int[] serialNumber = new int[6];
	private Integer cardType;
	private Integer maxNumberOfSamples;
	private Integer maxNumberOfChannels;
	private Integer numberOfValidChTypes;
	private int[] channelTypes;
	private Integer numberOfValidFS;
	private int[] validFS;
	private Integer numberOfValidRange;
	private float[] validRange;
	private Integer numberOfSensors;
	private float[] sensorSensitivity;
	private float[] sensorFreqRange;
	private Integer sensorIntExtSw;

	public CmdCardParameters(MessageHeader header, ByteBuffer buff) {
		super(header);
		loadBody(buff);
	}
	
	protected void loadBody(ByteBuffer byteBuff) {
		// For any other key nothing is read, and every Integer field stays null.
		switch (getKey()) {
		case MessageKey.xE93CD74A:
			readBodyA(byteBuff); 
			break;
		case MessageKey.xE93CD74B:
			readBodyB(byteBuff); 
			break;
		}
	}

	/**
	 * Layout B sizes channel types as channels × valid types. For example, 4 channels with 3 types
	 * read 12 ints. It sizes ranges as ranges × 2 × channels, so 2 ranges on 4 channels read 16
	 * floats. It always ends with sensorIntExtSw.
	 */
	private void readBodyB(ByteBuffer bb) {
		for(int i = 0; i < serialNumber.length; i++)
			serialNumber[i] = bb.getInt();
		cardType = bb.getInt();
		maxNumberOfSamples = bb.getInt();
		maxNumberOfChannels = bb.getInt();
		numberOfValidChTypes = bb.getInt();
		// The long cast keeps the product from wrapping before checkedLength sees it.
		channelTypes  = new int[checkedLength(bb, (long) maxNumberOfChannels * numberOfValidChTypes, 4)];
		for(int i = 0; i < channelTypes.length; i++)
			channelTypes[i] = bb.getInt();
		numberOfValidFS = bb.getInt();
		validFS = new int[checkedLength(bb, numberOfValidFS, 4)];
		for(int i = 0; i < validFS.length; i++)
			validFS[i] = bb.getInt();
		numberOfValidRange = bb.getInt();
		validRange = new float[checkedLength(bb, (long) numberOfValidRange * 2 * maxNumberOfChannels, 4)];
		for(int i = 0; i < validRange.length; i++)
			validRange[i] = bb.getFloat();
		numberOfSensors = bb.getInt();
		// With zero or negative sensors, both sensor arrays stay null, but the trailing int is
		// still read.
		if(numberOfSensors > 0) {
			sensorSensitivity = new float[checkedLength(bb, numberOfSensors, 4)];
			for(int i = 0; i < sensorSensitivity.length; i++)
				sensorSensitivity[i] = bb.getFloat();
			sensorFreqRange = new float[checkedLength(bb, (long) numberOfSensors * 2, 4)];
			for(int i = 0; i < sensorFreqRange.length; i++)
				sensorFreqRange[i] = bb.getFloat();
		}
		sensorIntExtSw = bb.getInt();
	}

	/**
	 * Layout A reads one channel type per channel and two floats per range. It leaves
	 * numberOfValidChTypes and sensorIntExtSw null.
	 */
	private void readBodyA(ByteBuffer bb) {
		for(int i = 0; i < serialNumber.length; i++)
			serialNumber[i] = bb.getInt();
		cardType = bb.getInt();
		maxNumberOfSamples = bb.getInt();
		maxNumberOfChannels = bb.getInt();
		channelTypes  = new int[checkedLength(bb, maxNumberOfChannels, 4)];
		for(int i = 0; i < channelTypes.length; i++)
			channelTypes[i] = bb.getInt();
		numberOfValidFS = bb.getInt();
		validFS = new int[checkedLength(bb, numberOfValidFS, 4)];
		for(int i = 0; i < validFS.length; i++)
			validFS[i] = bb.getInt();
		numberOfValidRange = bb.getInt();
		validRange = new float[checkedLength(bb, (long) numberOfValidRange * 2, 4)];
		for(int i = 0; i < validRange.length; i++)
			validRange[i] = bb.getFloat();
		numberOfSensors = bb.getInt();
		// Stops here, leaving the sensor arrays null.
		if(numberOfSensors <= 0)
			return;
		sensorSensitivity = new float[checkedLength(bb, numberOfSensors, 4)];
		for(int i = 0; i < sensorSensitivity.length; i++)
			sensorSensitivity[i] = bb.getFloat();
		sensorFreqRange = new float[checkedLength(bb, (long) numberOfSensors * 2, 4)];
		for(int i = 0; i < sensorFreqRange.length; i++)
			sensorFreqRange[i] = bb.getFloat();
	}

	/**
	 * Rejects a count before allocation when it is negative or needs more bytes than remain. Such
	 * counts raise the same BufferUnderflowException as a short read, so a bad count cannot force
	 * a huge array. For example, 40 remaining bytes with 4-byte elements allow at most 10. A count
	 * of 11 throws. The int cast cannot overflow because count is then at most remaining / 4.
	 */
	private static int checkedLength(ByteBuffer bb, long count, int elementSize) {
		if (count < 0 || count > bb.remaining() / elementSize)
			throw new BufferUnderflowException();
		return (int) count;
	}

	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuff) {
		//nie wymagana
	}

	/**
	 * Copies every parsed field as is, nulls included. It records the byte order the reply was
	 * decoded with so device selection can depend on it.
	 */
	public Parameters toParameters(ByteOrder byteOrder) {
		Parameters parameters = new Parameters();
		parameters.setKey(getKey());
		parameters.setId(serialNumber);
		parameters.setCardType(cardType);
		parameters.setMaxNumberOfSamples(maxNumberOfSamples);
		parameters.setNumberOfChannels(maxNumberOfChannels);
		parameters.setNumberOfValidChannelTypes(numberOfValidChTypes);
		parameters.setChannelTypes(channelTypes);
		parameters.setNumberOfValidSamplingFrequencies(numberOfValidFS);
		parameters.setValidSamplingFrequencies(validFS);
		parameters.setNumberOfValidRanges(numberOfValidRange);
		parameters.setValidRanges(validRange);
		parameters.setNumberOfSensors(numberOfSensors);
		parameters.setSensorSensitivity(sensorSensitivity);
		parameters.setSensorFrequencyRanges(sensorFreqRange);
		parameters.setSensorIntExtSw(sensorIntExtSw);
		parameters.setByteOrder(byteOrder);
		return parameters;
	}

}
