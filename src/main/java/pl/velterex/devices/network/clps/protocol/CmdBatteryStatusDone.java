/*
 * Decodes the battery status reply (command 141) from a body buffer. The constructor reads every
 * field once, in wire order, and the getters return the stored values. The layout is one int
 * status followed by sixteen 4-byte floats, 68 bytes in all, read in the byte order the buffer is
 * set to. Reading starts at index 0 whatever the buffer's position, so the buffer passed in must
 * begin at the body.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdBatteryStatusDone extends MessageBody {
	public final static int CMD = 141;

    private int status;
    private float batteryVoltage;
    private float batteryCurrent;
    private float batteryCurrentAvg;
    private float batteryTemperature;
    private float RAAC;
    private float RSAC;
    private float RARC;
    private float RSRC;
    private float fullCapacity;
    private float fullCapacityRelative;
    private float activeEmpty;
    private float activeEmptyRelative;
    private float standbyEmpty;
    private float standbyEmptyRelative;
    private float ageScalar;
    private float accumulatedCurrent;

    public CmdBatteryStatusDone(MessageHeader header, ByteBuffer byteBuffer) {
        super(header);
        // Rewinding to 0 lets the same buffer be decoded again. A body shorter than 68 bytes ends
        // in BufferUnderflowException from the get calls.
        byteBuffer.position(0);
        status = byteBuffer.getInt();
        batteryVoltage = byteBuffer.getFloat();
        batteryCurrent = byteBuffer.getFloat();
        batteryCurrentAvg = byteBuffer.getFloat();
        batteryTemperature = byteBuffer.getFloat();
        // These four fields keep the names of the wire fields. Their order must match the reply
        // exactly, because any shift misreads every value after it.
        RAAC = byteBuffer.getFloat();
        RSAC = byteBuffer.getFloat();
        RARC = byteBuffer.getFloat();
        RSRC = byteBuffer.getFloat();
        fullCapacity = byteBuffer.getFloat();
        fullCapacityRelative = byteBuffer.getFloat();
        activeEmpty = byteBuffer.getFloat();
        activeEmptyRelative = byteBuffer.getFloat();
        standbyEmpty = byteBuffer.getFloat();
        standbyEmptyRelative = byteBuffer.getFloat();
        ageScalar = byteBuffer.getFloat();
        accumulatedCurrent = byteBuffer.getFloat();
    }

    /**
     * Inbound only: nothing is written when this message is serialized.
     */
    @Override
    protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {

    }



    public int getStatus() {
        return status;
    }

    public float getBatteryVoltage() {
        return batteryVoltage;
    }

    public float getBatteryCurrent() {
        return batteryCurrent;
    }

    public float getBatteryCurrentAvg() {
        return batteryCurrentAvg;
    }

    public float getBatteryTemperature() {
        return batteryTemperature;
    }

    public float getRAAC() {
        return RAAC;
    }

    public float getRSAC() {
        return RSAC;
    }

    public float getRARC() {
        return RARC;
    }

    public float getRSRC() {
        return RSRC;
    }

    public float getFullCapacity() {
        return fullCapacity;
    }

    public float getFullCapacityRelative() {
        return fullCapacityRelative;
    }

    public float getActiveEmpty() {
        return activeEmpty;
    }

    public float getActiveEmptyRelative() {
        return activeEmptyRelative;
    }

    public float getStandbyEmpty() {
        return standbyEmpty;
    }

    public float getStandbyEmptyRelative() {
        return standbyEmptyRelative;
    }

    public float getAgeScalar() {
        return ageScalar;
    }

    public float getAccumulatedCurrent() {
        return accumulatedCurrent;
    }
}
