/*
 * Decodes a received analysis-settings reply, command 0x92, into per-channel arrays. The
 * constructor rewinds the buffer and reads in a fixed order: six serial-number ints, an int card
 * type, and five float arrays of thresholds and band edges. Then come the monitor and alarm flags
 * as ints, followed by five string arrays; every array is as long as the channel count the caller
 * supplies.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorAnalysisSettings extends MessageBody {

	public static final int CMD = 0x92;

	private int[] serialNumber = new int[6];
	private int cardType;
	private float thr1[];
	private float thr2[];
	private float thr3[];
	private float lowFrequency[];
	private float highFrequency[];
	private int monitorActive;
	private int alarmActive;
	private String[] factory;
	private String[] hall;
	private String[] machine;
	private String[] part;
	private String[] label;
	private int numberOfChannels;

	public CmdMonitorAnalysisSettings(final MessageHeader messageHeader, final ByteBuffer buffer, final int numberOfChannels) {
		super(messageHeader);
		this.numberOfChannels = numberOfChannels;
		// Reading starts at position 0 wherever the caller left the buffer, so the buffer must
		// hold exactly this body from its start.
		buffer.position(0);
		for (int i = 0; i < serialNumber.length; ++i) {
			serialNumber[i] = buffer.getInt();
		}
		cardType = buffer.getInt();
		// Channel-major layout: all thr1 values for every channel, then all thr2, and so on. With
		// 4 channels the body is 24 + 4 + 80 + 8 + 220 = 336 bytes.
		thr1 = new float[numberOfChannels];
		for (int i = 0; i < thr1.length; ++i) {
			thr1[i] = buffer.getFloat();
		}
		thr2 = new float[numberOfChannels];
		for (int i = 0; i < thr2.length; ++i) {
			thr2[i] = buffer.getFloat();
		}
		thr3 = new float[numberOfChannels];
		for (int i = 0; i < thr3.length; ++i) {
			thr3[i] = buffer.getFloat();
		}
		lowFrequency = new float[numberOfChannels];
		for (int i = 0; i < lowFrequency.length; ++i) {
			lowFrequency[i] = buffer.getFloat();
		}
		highFrequency = new float[numberOfChannels];
		for (int i = 0; i < highFrequency.length; ++i) {
			highFrequency[i] = buffer.getFloat();
		}
		monitorActive = buffer.getInt();
		alarmActive = buffer.getInt();
		factory = new String[numberOfChannels];
		readStringArray(buffer, factory);
		hall = new String[numberOfChannels];
		readStringArray(buffer, hall);
		machine = new String[numberOfChannels];
		readStringArray(buffer, machine);
		part = new String[numberOfChannels];
		readStringArray(buffer, part);
		label = new String[numberOfChannels];
		readStringArray(buffer, label);
	}

	// Reads zero-terminated strings, each stored in a fixed-size field
	private void readStringArray(ByteBuffer buffer, String[] result) {
		for (int i = 0; i < result.length; ++i) {
			result[i] = "";
			while (true) {
				byte tmp = buffer.get();
				if (tmp == 0) {
					break;
				}
				result[i] += (char) tmp;
			}
			// Same 11-byte field as in ArchiveData: a name of length n uses n + 1 bytes and the
			// skip adds 10 - n.
			buffer.position(buffer.position() + (10 - result[i].length()));
		}
	}

	/**
	 * Getters return the internal arrays themselves, so AMonitor hands these same arrays to the
	 * listener.
	 */
	public int[] getSerialNumber() {
		return serialNumber;
	}

	public int getCardType() {
		return cardType;
	}

	public float[] getThr1() {
		return thr1;
	}

	public float[] getThr2() {
		return thr2;
	}

	public float[] getThr3() {
		return thr3;
	}

	public float[] getLowFrequency() {
		return lowFrequency;
	}

	public float[] getHighFrequency() {
		return highFrequency;
	}

	public int getMonitorActive() {
		return monitorActive;
	}

	public int getAlarmActive() {
		return alarmActive;
	}

	public String[] getLabel(){
		return label;
	}

	public String[] getFactory() {
		return factory;
	}

	public String[] getHall() {
		return hall;
	}

	public String[] getMachine() {
		return machine;
	}

	public String[] getPart() {
		return part;
	}

	/**
	 * Writes nothing; objects of this class are only built from received bytes.
	 */
	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer buffer) {
	}
}
