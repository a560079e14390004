/*
 * Starts sensor scanning with command 3, sent with the CONTINOUS parameter. The 36-byte body is
 * nine ints: the pack size, then the measurement count, the measurement period and six time-marker
 * words, all left at 0.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdScanSensorsStart extends MessageBody{
	public final static int CMD = 3;
	
	public final static int SINGLE = 1;
	public final static int CONTINOUS = 2;
	public final static int PERIODUCAL = 3;
	
	public final static int TEST = 18;
	
	private int packOfSamples;
    private int numberOfMeasurements;
    private int measurementPeriod;
    private int timeMarker[];

	public CmdScanSensorsStart(int sessionKey, int param, int packOfSamples){
		// ustawiony na pomiar ciagly
		super(CMD, CONTINOUS, 36, sessionKey);
		this.packOfSamples = packOfSamples;
		numberOfMeasurements = 0;
		measurementPeriod = 0;
		timeMarker = new int[6];
	}


	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
		byteBuffer.putInt(packOfSamples);
        byteBuffer.putInt(numberOfMeasurements);
        byteBuffer.putInt(measurementPeriod);
        for (int t : timeMarker)
            byteBuffer.putInt(t);	
	}
}
