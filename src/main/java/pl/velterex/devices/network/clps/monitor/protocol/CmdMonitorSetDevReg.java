/*
 * Builds the monitor's device-register write request (command 23). The constructor stores the
 * settings and declares the body length up front. putBodyIntoByteBuffer later writes the body in a
 * fixed order. The declared length matches the written bytes only when each per-channel array has
 * numOfChannels entries and each chCalOffset row is as long as row 0. The password is written as a
 * fixed 32-byte field, so the rest of the body does not move with its length.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdMonitorSetDevReg extends MessageBody {
	public final static int CMD = 23;

    private int trigger;
    private int sampleFrequency;
    private int numberOfSamples;
    private String passwordNew;
    private int pinNew;
    private int chType[];
    private int chRangeIdx[];
    private float chSensorSens[];
    private float chCalOffset[][];
    private int chUnit[];
    private int chSensorType[];

    public CmdMonitorSetDevReg(int sessionKey, int commandParameter, String passwordNew, int pinNew, int numOfChannels, boolean trigger, int sampleFrequency, int numberOfSamples, int chType[], int chRangeIdx[], float chSensorSens[], float chCalOffset[][], int chUnit[], int chSensorType[]) {
        // Body length is 16 bytes for the four ints (trigger, frequency, samples, pin), 32 for the
        // password, 20 per channel for the five one-value-per-channel arrays, plus the calibration
        // matrix. For example, 8 channels with an 8×2 matrix give 160 + 16 + 32 + 64 = 272 bytes.
        super(CMD, commandParameter, numOfChannels * 20 + (4 * 4) + 32 + getChCalOffsetDataSize(chCalOffset), sessionKey);
        // The boolean goes on the wire as the int 1 or 0.
        this.trigger = trigger ? 1 : 0;
        this.sampleFrequency = sampleFrequency;
        this.numberOfSamples = numberOfSamples;
        this.passwordNew = passwordNew;
        this.pinNew = pinNew;
        this.chType = chType;
        this.chRangeIdx = chRangeIdx;
        this.chSensorSens = chSensorSens;
        this.chCalOffset = chCalOffset;
        this.chUnit = chUnit;
        this.chSensorType = chSensorType;
    }
    
    /**
     * Size is rows times the length of row 0 times 4 bytes. An empty outer array makes the [0]
     * access throw ArrayIndexOutOfBoundsException.
     */
    private static int getChCalOffsetDataSize(float [][] chCalOffset){
    	return chCalOffset.length * chCalOffset[0].length * 4;
    }

    @Override
    protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
        byteBuffer.putInt(trigger);
        byteBuffer.putInt(sampleFrequency);
        byteBuffer.putInt(numberOfSamples);
        putPassword(byteBuffer);
        byteBuffer.putInt(pinNew);
        // Each array is written whole before the next one: all channel types, then all range
        // indices, and so on. Values are not grouped per channel.
        for (int type : chType)
            byteBuffer.putInt(type);
        for (int rangeIdx : chRangeIdx)
            byteBuffer.putInt(rangeIdx);
        for (float sens : chSensorSens)
            byteBuffer.putFloat(sens);
        // Calibration offsets go out row by row, in the array's own order.
        for (float offset[] : chCalOffset)
            for (float o : offset)
                byteBuffer.putFloat(o);
        for (int unit : chUnit)
            byteBuffer.putInt(unit);
        for (int type : chSensorType)
            byteBuffer.putInt(type);

    }

    // password field is 32 bytes: text, terminating zero, then padding
    private void putPassword(ByteBuffer byteBuffer) {
        // One byte per character (ISO-8859-1: the byte CmdMonitorAuthorization hashes for it). The
        // text must fit in 31 bytes so the terminator stays inside the 32-byte field.
        byte[] password = passwordNew.getBytes(Charset.forName("ISO-8859-1"));
        byteBuffer.put(password);
        byteBuffer.put((byte) 0);
        // Advancing the position writes nothing, so the padding bytes keep whatever the buffer
        // already held. For example, a 3-byte text plus its terminator leaves 28 bytes to skip,
        // which ends the field at byte 32.
        byteBuffer.position(byteBuffer.position() + (31 - password.length));
    }

}
