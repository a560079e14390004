/*
 * Parses a chunk of archived monitor records into parallel lists, where index i of each list
 * belongs to the i-th marker found. The constructor scans the buffer once, skipping bytes until an
 * 0xAA 0x55 marker. For each record it reads a DOS-packed timestamp, five 11-byte text fields, and
 * level, threshold and status values. For record type 1 it also reads float samples, then jumps to
 * the record end computed from the header size.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class ArchiveData {

	public int numberOfRecords = 0;
	public List<Integer> recordType = new ArrayList<>();
	public List<Date> date = new ArrayList<>();
	public List<Integer> channel = new ArrayList<>();
	public List<String> factory = new ArrayList<>();
	public List<String> hall = new ArrayList<>();
	public List<String> machine = new ArrayList<>();
	public List<String> part = new ArrayList<>();
	public List<String> label = new ArrayList<>();
	public List<Float> signalLevel = new ArrayList<>();
	public List<Float> signalLevelMax = new ArrayList<>();
	public List<Float> thr1 = new ArrayList<>();
	public List<Float> thr2 = new ArrayList<>();
	public List<Float> thr3 = new ArrayList<>();
	public List<Float> lowFrequency = new ArrayList<>();
	public List<Float> highFrequency = new ArrayList<>();
	public List<Integer> alarm = new ArrayList<>();
	public List<Integer> sensorState = new ArrayList<>();
	public List<Integer> monitorActive = new ArrayList<>();
	public List<Integer> unit = new ArrayList<>();
	public List<Integer> eventType = new ArrayList<>();
	public List<Integer> numberOfSamples = new ArrayList<>();
	public List<Integer> samplingFrequency = new ArrayList<>();
	public List<Float> multiplier = new ArrayList<>();
	public List<float[]> samples = new ArrayList<>();

	public ArchiveData(ByteBuffer buffer) {
		read(buffer);
	}

	public void read(ByteBuffer buffer) {
		while (buffer.hasRemaining()) {
			// Each record starts with the 0xAA 0x55 marker
			if (buffer.get() == (byte) 0xAA && buffer.get() == (byte) 0x55) {
				++numberOfRecords;
				// recordSize becomes the absolute end of the record; header size counts from the
				// marker itself, hence minus 2. Example: a marker at 0 with header size 120 gives
				// 2 + 118 = 120, and 50 samples add 200 for an end of 320.
				int recordSize = buffer.position();
				int headerSize = (0x000000FF & (buffer.get()));
				recordSize += headerSize - 2;
				byte recordTypeCode = buffer.get();
				recordType.add((int) recordTypeCode);
				short dosDate = toLittleEndian(buffer.getShort());
				short dosTime = toLittleEndian(buffer.getShort());
				date.add(dosTimeToDate(dosDate, dosTime));
				channel.add((int) buffer.get());
				factory.add(readString(buffer));
				hall.add(readString(buffer));
				machine.add(readString(buffer));
				part.add(readString(buffer));
				label.add(readString(buffer));
				signalLevel.add(buffer.getFloat());
				signalLevelMax.add(buffer.getFloat());
				thr1.add(buffer.getFloat());
				thr2.add(buffer.getFloat());
				thr3.add(buffer.getFloat());
				lowFrequency.add(buffer.getFloat());
				highFrequency.add(buffer.getFloat());
				alarm.add((int) buffer.get());
				sensorState.add((int) buffer.get());
				monitorActive.add((int) buffer.get());
				unit.add((int) buffer.get());
				if (recordTypeCode == 1) {
					eventType.add((int) buffer.get());
					int number = buffer.getInt();
					// The sample count is checked against the remaining bytes, at four per float,
					// before the array is allocated. A corrupt negative or oversized count thus
					// raises BufferUnderflowException instead of causing a huge allocation.
					if (number < 0 || number > buffer.remaining() / 4) {
						throw new BufferUnderflowException();
					}
					numberOfSamples.add(number);
					samplingFrequency.add(buffer.getInt());
					multiplier.add(buffer.getFloat());
					float[] samplesTmp = new float[number];
					for (int i = 0; i < number; ++i) {
						samplesTmp[i] = buffer.getFloat();
					}
					samples.add(samplesTmp);
					recordSize += number * 4;
				} else if (recordTypeCode == 0) {
					// Type 0 records get null placeholders so these lists keep the same index as
					// the others.
					eventType.add(null);
					numberOfSamples.add(null);
					samplingFrequency.add(null);
					multiplier.add(null);
					samples.add(null);
				}
				// Jumping to the computed end skips header bytes not read above, so a longer
				// header does not shift the next record.
				buffer.position(recordSize);
			}
		}
	}

	// Decodes DOS-packed date and time words
	private Date dosTimeToDate(short dosDate, short dosTime) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MILLISECOND, 0);
		// Seconds are stored halved in bits 0-4, minutes in bits 5-10 and hours in bits 11-15; for
		// example dosTime 0x6328 gives hour 12, minute 25, second 16.
		cal.set(Calendar.SECOND, (dosTime & 0x001F) * 2);
		cal.set(Calendar.MINUTE, (dosTime >> 5) & 0x003F);
		cal.set(Calendar.HOUR_OF_DAY, (dosTime >> 11) & 0x001F);
		cal.set(Calendar.DAY_OF_MONTH, (dosDate & 0x001F));
		// Calendar months are zero-based, so the 1-12 month field is reduced by one; years count
		// from 1980 in the top seven bits.
		cal.set(Calendar.MONTH, ((dosDate >> 5) & 0x000F) - 1);
		cal.set(Calendar.YEAR, ((dosDate >> 9) & 0x007F) + 1980);
		return cal.getTime();
	}

	// Reads a zero-terminated string stored in a fixed-size field
	private String readString(ByteBuffer buffer) {
		StringBuilder sb = new StringBuilder();
		while (true) {
			byte tmp = buffer.get();
			if (tmp == 0) {
				break;
			}
			sb.append((char) tmp);
		}
		// Each field occupies 11 bytes (the characters, the zero terminator, then 10 minus the
		// length as padding), so ABC reads 4 bytes and skips 7.
		buffer.position(buffer.position() + (10 - sb.length()));
		return sb.toString();
	}

	private short toLittleEndian(short n) {
		// Swaps the two bytes, so 0x1234 becomes 0x3412; the masks drop the sign extension of the
		// right shift.
		return (short) ((n << 8) & 0x0000FF00 | (n >> 8) & 0x000000FF);
	}
}
