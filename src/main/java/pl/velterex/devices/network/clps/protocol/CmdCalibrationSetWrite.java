/*
 * Writes a calibration set with command 40 and the write parameter. The body is the gain matrix
 * followed by the offset matrix, each written row by row.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdCalibrationSetWrite extends MessageBody {
	public static int CMD = 40;
	
	public static int CMD_PARAM_READ = 0;
	public static int CMD_PARAM_WRITE = 1;

	private float channelGain[][];
	private float channelOffset[][];

	public CmdCalibrationSetWrite(Integer sessionKey, float channelGain [][], float channelOffset[][], int packOfSamples, int numberOfChannels) {
		// The 8 is two matrices of 4-byte floats, so 2 × 4 gives 64 bytes. This matches the
		// written bytes only if both arrays have exactly these dimensions.
		super(CMD, CMD_PARAM_WRITE, packOfSamples*8*numberOfChannels, sessionKey);
		this.channelGain = channelGain; 
		this.channelOffset = channelOffset;
	}

	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
		for (int s = 0; s < channelGain.length; s++)
			for (int c = 0; c < channelGain[s].length; c++)
				byteBuffer.putFloat(channelGain[s][c]);
		for (int s = 0; s < channelOffset.length; s++)
			for (int c = 0; c < channelOffset[s].length; c++)
				byteBuffer.putFloat(channelOffset[s][c]);
	}
}
