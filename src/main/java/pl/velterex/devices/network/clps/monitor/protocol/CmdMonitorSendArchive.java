/*
 * Builds a request for records in a range of calendar days, with CMD_PARAM_LEVELS or
 * CMD_PARAM_SAMPLES passed through as the command parameter. The body is twelve 4-byte ints: start
 * date and time, then end date and time, in the order putBodyIntoByteBuffer writes them.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdMonitorSendArchive extends MessageBody {
	public final static int CMD = 0x18;
	public final static int CMD_PARAM_LEVELS = 0;
	public final static int CMD_PARAM_SAMPLES = 1;
	/**
	 * Twelve ints of 4 bytes; this must equal the number of putInt calls below or the declared
	 * length will not match the bytes written.
	 */
	private final static int DATA_SIZE = 12 * 4;
	
	private int startYear;
	private int startMonth;
	private int startDay;
	
	private int startHour;
	private int startMinute;
	private int startSecond;
	
	private int endYear;
	private int endMonth;
	private int endDay;
	
	private int endHour;
	private int endMinute;
	private int endSecond;
	
	public CmdMonitorSendArchive(int commandParameter, int channelNumber, int startYear, int startMonth,
			int startDay, int endYear, int endMonth, int endDay) {
		super(CMD, commandParameter, DATA_SIZE, channelNumber);
		
		this.startYear = startYear;
		this.startMonth = startMonth;
		this.startDay = startDay;
		// Times are fixed so the range covers whole days, from 00:00:00 on the start day to
		// 23:59:59 on the end day; passing the same day twice asks for that one day. Year, month
		// and day are sent exactly as the caller gives them.
		this.startHour = 0;
		this.startMinute = 0;
		this.startSecond = 0;
		this.endYear = endYear;
		this.endMonth = endMonth;
		this.endDay = endDay;
		this.endHour = 23;
		this.endMinute = 59;
		this.endSecond = 59;
	}

	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
		byteBuffer.putInt(startYear);
		byteBuffer.putInt(startMonth);
		byteBuffer.putInt(startDay);
		
		byteBuffer.putInt(startHour);
		byteBuffer.putInt(startMinute);
		byteBuffer.putInt(startSecond);
		
		byteBuffer.putInt(endYear);
		byteBuffer.putInt(endMonth);
		byteBuffer.putInt(endDay);
		
		byteBuffer.putInt(endHour);
		byteBuffer.putInt(endMinute);
		byteBuffer.putInt(endSecond);
	}
}
