/*
 * Reads or sets the digital output pins, command 5. The parameter picks read or set, and a 4-byte
 * pin word is sent in both cases.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdDigitalOutputs extends MessageBody{
	public static final int CMD = 5;
	
	public static final int CMD_PARAM_READ = 0;
	public static final int CMD_PARAM_SET = 1;
	
	private int outputPinStatus;
	
	public CmdDigitalOutputs(int param, Integer sessionKey, int outputPinStatus){
		super(CMD, param, 4, sessionKey);
		this.outputPinStatus = outputPinStatus;
	}

	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
		// The word is written for read requests too, so the body length stays at the 4 bytes
		// declared in the constructor.
		byteBuffer.putInt(outputPinStatus);
	}
}
