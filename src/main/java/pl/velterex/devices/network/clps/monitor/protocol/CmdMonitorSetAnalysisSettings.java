/*
 * Builds a request that writes analysis settings for all channels at once: five per-channel float
 * arrays, three int flags, then five per-channel label arrays. The constructor only stores
 * references to the caller's arrays and putBodyIntoByteBuffer serializes them later, so the size
 * declared up front holds only if every array has numberOfChannels entries.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdMonitorSetAnalysisSettings extends MessageBody 
{
	public final static int CMD = 0x13;
	private float[] thr1;
	private float[] thr2;
	private float[] thr3;
	private float[] lowFrequency;
	private float[] highFrequency;
	private int monitorActive;
	private int resetAlarm;
	private int calibrate;
	private String[] factory;
	private String[] hall;
	private String[] machine;
	private String[] part;
	private String[] label;
	
	public CmdMonitorSetAnalysisSettings(int commandParameter, int channelNumber, int numberOfChannels,
			float[][] thresholds, float[][] freq, boolean monitorActive, boolean resetAlarm, boolean calibrate,
			String[][] labels) 
	{
		super(CMD, commandParameter,
				numberOfChannels * (4 * 5) + 4 * 3 + numberOfChannels * getLabelsDataSize(), channelNumber);
		// Rows 0 to 2 of thresholds are the three levels and rows 0 and 1 of freq the low and high
		// limits; each row holds one value per channel.
		this.thr1 = thresholds[0];
		this.thr2 = thresholds[1];
		this.thr3 = thresholds[2];
		this.lowFrequency = freq[0];
		this.highFrequency = freq[1];
		// Booleans become 1 or 0 and are written as full 4-byte ints.
		this.monitorActive = monitorActive ? 1 : 0;
		this.resetAlarm = resetAlarm ? 1 : 0;
		this.calibrate = calibrate ? 1 : 0;
		// Label rows 0 to 4 are taken in this order, and putBodyIntoByteBuffer writes them in the
		// same order.
		this.factory = labels[0];
		this.hall = labels[1];
		this.machine = labels[2];
		this.part = labels[3];
		this.label = labels[4];
	}

	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
		for(float v : thr1) byteBuffer.putFloat(v);
		for(float v : thr2) byteBuffer.putFloat(v);
		for(float v : thr3) byteBuffer.putFloat(v);
		for(float v : lowFrequency) byteBuffer.putFloat(v);
		for(float v : highFrequency) byteBuffer.putFloat(v);
		byteBuffer.putInt(monitorActive);
		byteBuffer.putInt(resetAlarm);
		byteBuffer.putInt(calibrate);
		putLabel(factory, byteBuffer);
		putLabel(hall, byteBuffer);
		putLabel(machine, byteBuffer);
		putLabel(part, byteBuffer);
		putLabel(label, byteBuffer);
	}
	// Writes each label in an 11-byte field, as the settings reply is read: up to 10 ASCII bytes,
	// zero-padded, then the terminating zero
	private void putLabel(String[] label, ByteBuffer byteBuffer) {
		for(String v : label) {
			// copyOf cuts names longer than 10 bytes and zero-pads shorter ones, so "Hall A" gives
			// six bytes and four zeros; characters outside ASCII are encoded as '?'.
			byteBuffer.put(Arrays.copyOf(v.getBytes(Charset.forName("US-ASCII")), 10));
			byteBuffer.put((byte) 0);
		}
		
	}
	// five labels of 11 bytes per channel
	private static int getLabelsDataSize() {
		return 5 * 11;
	}
}
