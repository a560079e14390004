/*
 * Decodes the calibration reply, command 168, into two matrices whose sizes the caller supplies,
 * since the body carries no counts.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdCalibrationSetDone extends MessageBody {
	public final static int CMD = 168;

    private float channelGain[][];
    private float channelOffset[][];

    public CmdCalibrationSetDone(MessageHeader header, ByteBuffer byteBuffer, int packOfSamples, int numberOfChannels) {
        super(header);
        channelGain = new float[packOfSamples][numberOfChannels];
        channelOffset = new float[packOfSamples][numberOfChannels];
        byteBuffer.position(0);

        // Reads packOfSamples × numberOfChannels gain floats, then the same number of offset
        // floats, both row by row. For example, 2 rows of 4 channels take 32 bytes each, 64 in
        // all. That is the same layout CmdCalibrationSetWrite writes for those sizes.
        for (int s = 0; s < channelGain.length; s++)
            for (int c = 0; c < channelGain[s].length; c++)
                channelGain[s][c] = byteBuffer.getFloat();
        for (int s = 0; s < channelOffset.length; s++)
            for (int c = 0; c < channelOffset[s].length; c++)
                channelOffset[s][c] = byteBuffer.getFloat();

    }

    @Override
    protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {

    }

    public float[][] getChannelGain() {
        return channelGain;
    }

    public float[][] getChannelOffset() {
        return channelOffset;
    }
}
