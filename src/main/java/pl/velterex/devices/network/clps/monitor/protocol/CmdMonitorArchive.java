/*
 * Decodes an incoming archive reply. The constructor reads a 24-byte serial number and a card type
 * from the start of the body, then hands the same buffer, positioned just after them, to
 * ArchiveData, which fills the record lists. Every list getter reads from that one ArchiveData
 * instance and returns its own list objects, so callers share them rather than getting copies.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorArchive extends MessageBody {

	public final static int CMD = 0x98;
	public final static int CMD_PARAM_FINISH = 1;
	
	/**
	 * Six ints read in order from the body start; getSerialNumber returns this array itself, so a
	 * caller that changes it changes this message.
	 */
	private int[] serialNumber = new int[6];
	private int cardType;
	
	public int[] getSerialNumber() {
		return serialNumber;
	}

	public int getCardType() {
		return cardType;
	}

	private ArchiveData archiveData;

	public int getNumberOfRecords() {
		return archiveData.numberOfRecords;
	}

	public List<Integer> getRecordType() {
		return archiveData.recordType;
	}

	public List<Date> getDate() {
		return archiveData.date;
	}

	public List<Integer> getChannel() {
		return archiveData.channel;
	}

	public List<String> getFactory() {
		return archiveData.factory;
	}

	public List<String> getHall() {
		return archiveData.hall;
	}

	public List<String> getMachine() {
		return archiveData.machine;
	}

	public List<String> getPart() {
		return archiveData.part;
	}

	public List<String> getLabel() {
		return archiveData.label;
	}

	public List<Float> getSignalLevel() {
		return archiveData.signalLevel;
	}

	public List<Float> getSignalLevelMax() {
		return archiveData.signalLevelMax;
	}

	public List<Float> getThr1() {
		return archiveData.thr1;
	}

	public List<Float> getThr2() {
		return archiveData.thr2;
	}

	public List<Float> getThr3() {
		return archiveData.thr3;
	}

	public List<Float> getLowFrequency() {
		return archiveData.lowFrequency;
	}

	public List<Float> getHighFrequency() {
		return archiveData.highFrequency;
	}

	public List<Integer> getAlarm() {
		return archiveData.alarm;
	}

	public List<Integer> getSensorState() {
		return archiveData.sensorState;
	}

	public List<Integer> getMonitorActive() {
		return archiveData.monitorActive;
	}

	public List<Integer> getUnit() {
		return archiveData.unit;
	}

	public List<Integer> getEventType() {
		return archiveData.eventType;
	}

	public List<Integer> getNumberOfSamples() {
		return archiveData.numberOfSamples;
	}

	public List<Integer> getSamplingFrequency() {
		return archiveData.samplingFrequency;
	}

	public List<Float> getMultiplier() {
		return archiveData.multiplier;
	}

	public List<float[]> getSamples() {
		return archiveData.samples;
	}
	public CmdMonitorArchive(MessageHeader header, ByteBuffer data) {
		super(header);
		// Rewinds to byte 0 so the fixed layout is read from the body's start wherever the caller
		// left the position; the reads use whatever byte order the buffer is set to.
		data.position(0);
		for(int i = 0; i<serialNumber.length; i++)
		{
			serialNumber[i] = data.getInt();
		}
		cardType = data.getInt();
		
		// ArchiveData continues from byte 28 (seven 4-byte ints), so the reads above must keep
		// this order and count or every record field is misread.
		archiveData = new ArchiveData(data);
	}
	/**
	 * Writes no body bytes; this message is only built from received data.
	 */
	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
	}

}
