/*
 * Builds the card configuration request, command 2, which is always sent with the parameter that
 * leaves sensor sensitivities out. The constructor takes the ranges, channel sequence and sensor
 * types, derives the sample and channel counts, and fills the remaining per-channel arrays with
 * defaults. putBodyIntoByteBuffer then writes everything in one fixed order.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;
import java.util.Arrays;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdConfigurationSet extends MessageBody {
	public final static int CMD = 2;

    public static final int CMD_PARAM_ALL_PAREMETERS = 0;
    public static final int CMD_PARAM_ALL_PAREMETERS_SAVE = 1;
    
    public final static int CMD_PARAM_ALL_PAREMETERS_EXCEPT_ChSensorSens = 2;
    public final static int CMD_PARAM_ALL_PAREMETERS_EXCEPT_ChSensorSens_SAVE = 3;

    private int cardType;
    private int serialNumber[];
    private int triggerCard;
    private int sampleFrequency;
    private int numberOfSamples;
    private int numberOfChannels;
    private int chSequence[];
    private float chRangeMin[];
    private float chRangeMax[];
    private float chSensorSens[];
    private float chCalGain[];
    private float chCalOffset[];
    private int chUnit[];
    private int sensorType[];
    private int sensorIntExtSw;

    /**
     * The wire codes are the ordinals, so reordering or inserting constants changes what the
     * device receives; V is 3.
     */
    public enum ChUnit {
    	RAW, uV, mV, V, mg, g, mm_over_s2, m_over_s2
    }
    

    public CmdConfigurationSet(int sessionKey, int cardType, int serialNumber[], int triggerCard, int sampleFrequency,
            int chSequence[], float chRangeMin[], float chRangeMax[], int sensorType[], Integer sensorIntExtSwitch) {
        // Size counts 12 fixed ints, six of them serial-number entries, plus 8 ints per channel.
        // It matches the written body only when serialNumber has six values and each per-channel
        // array has sensorType.length entries. For example, 4 channels give (32 + 12) × 4 = 176
        // bytes.
        super(CMD, CMD_PARAM_ALL_PAREMETERS_EXCEPT_ChSensorSens, (sensorType.length * 8 + 12) * 4, sessionKey);
        this.cardType = cardType;
        this.serialNumber = serialNumber;
        this.triggerCard = triggerCard;
        this.sampleFrequency = sampleFrequency;
        // Integer division: 1000 Hz gives 500 samples, and 1001 Hz also gives 500.
        this.numberOfSamples = sampleFrequency / 2;
        this.numberOfChannels = chSequence.length;
        this.chSequence = chSequence;
        this.chRangeMin = chRangeMin;
        this.chRangeMax = chRangeMax;

        // Sensitivity, gain and offset start as zeros. They are still written in full, which keeps
        // the body layout fixed.
        chSensorSens = new float[numberOfChannels];
        chCalGain = new float[numberOfChannels];
        chCalOffset = new float[numberOfChannels];

        chUnit = new int[numberOfChannels];
        // Every channel's unit is set to volts.
        Arrays.fill(chUnit, ChUnit.V.ordinal());

        this.sensorType = sensorType;
        // Unboxing here means a null switch argument throws NullPointerException.
        this.sensorIntExtSw = sensorIntExtSwitch;

    }

    @Override
    protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
        byteBuffer.putInt(cardType);
        for (int sn : serialNumber)
            byteBuffer.putInt(sn);
        byteBuffer.putInt(triggerCard);
        byteBuffer.putInt(sampleFrequency);
        byteBuffer.putInt(numberOfSamples);
        byteBuffer.putInt(numberOfChannels);
        for (int s : chSequence)
            byteBuffer.putInt(s);
        for (float f : chRangeMin)
            byteBuffer.putFloat(f);
        for (float f : chRangeMax)
            byteBuffer.putFloat(f);
        for (float f : chSensorSens)
            byteBuffer.putFloat(f);
        for (float f : chCalGain)
            byteBuffer.putFloat(f);
        for (float f : chCalOffset)
            byteBuffer.putFloat(f);
        for (int f : chUnit)
            byteBuffer.putInt(f);
        for (int f : sensorType)
            byteBuffer.putInt(f);    
        byteBuffer.putInt(sensorIntExtSw);
    }
}
