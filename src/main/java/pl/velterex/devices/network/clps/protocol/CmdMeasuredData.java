/*
 * Decodes a measured-data packet, command 131: four count ints, the channel sequence, then the
 * samples interleaved by sample, stored per channel. Before each array is allocated,
 * requireRemaining checks the count against the bytes left. A negative or oversized count from the
 * wire therefore raises BufferUnderflowException instead of a huge allocation or a partial read.
 * The caller's generic class decides whether sample words are read as floats or ints; both are 4
 * bytes, so the checks hold for either.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMeasuredData extends MessageBody{
	public final static int CMD = 131;
	
	private int packIndex;
    private int sampleFrequency;
    private int packOfSamples;
    private int numberOfChannels;
    private int channelsSeq[];
    private float samples[][];

    public CmdMeasuredData(MessageHeader messageHeader, ByteBuffer byteBuffer, Class generic) {
        super(messageHeader);
        byteBuffer.position(0);
        packIndex = byteBuffer.getInt();
        sampleFrequency = byteBuffer.getInt();
        packOfSamples = byteBuffer.getInt();
        numberOfChannels = byteBuffer.getInt();
        requireRemaining(byteBuffer, numberOfChannels, 4);
        channelsSeq = new int[numberOfChannels];
        for (int i = 0; i < numberOfChannels; i++)
            channelsSeq[i] = byteBuffer.getInt();
        // An element size of 0 only rejects a negative sample count, since remaining() is never
        // below 0.
        requireRemaining(byteBuffer, packOfSamples, 0);
        // The product is taken in long, so a large channel × sample count cannot wrap to a small
        // int and pass the check.
        requireRemaining(byteBuffer, (long) numberOfChannels * packOfSamples, 4);
        samples = new float[numberOfChannels][packOfSamples];
        // Any other class leaves every sample at 0 and the sample bytes unread.
        if (generic == float.class)
            readFloatSamples(byteBuffer);
        else if (generic == int.class)
            readIntSamples(byteBuffer);
    }

    private static void requireRemaining(ByteBuffer byteBuffer, long count, int elementSize) {
        // count * elementSize is computed in long, because count is a long.
        if (count < 0 || byteBuffer.remaining() < count * elementSize)
            throw new BufferUnderflowException();
    }

    private void readFloatSamples(ByteBuffer byteBuffer) {
        // Wire order is sample-major (s0c0, s0c1, …, s1c0), and storing into [ch][s] transposes
        // it. For example, with 2 channels and 3 samples, samples[0] is {s0c0, s1c0, s2c0}.
        for (int s = 0; s < packOfSamples; s++) {
            for (int ch = 0; ch < numberOfChannels; ch++) {
                samples[ch][s] = byteBuffer.getFloat();
            }
        }
    }
    
    private void readIntSamples(ByteBuffer byteBuffer) {
        for (int s = 0; s < packOfSamples; s++) {
            for (int ch = 0; ch < numberOfChannels; ch++) {
                // Int words are widened to float, which rounds values whose magnitude exceeds
                // 2^24.
                samples[ch][s] = byteBuffer.getInt();
            }
        }
    }

    @Override
    protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {

    }

    public int getPackIndex() {
        return packIndex;
    }

    public int getSampleFrequency() {
        return sampleFrequency;
    }

    public int getPackOfSamples() {
        return packOfSamples;
    }

    public int getNumberOfChannels() {
        return numberOfChannels;
    }

    public int[] getChannelsSeq() {
        return channelsSeq;
    }

    public float[][] getSamples() {
        return samples;
    }
}
