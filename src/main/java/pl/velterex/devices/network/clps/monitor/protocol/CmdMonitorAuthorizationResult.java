/*
 * Decodes the authorization reply: six serial-number ints, a card-type int and one result byte,
 * read in that order from the body start. The result byte is compared against the
 * AUTHORIZATION_RESULT_ constants; values outside 0 to 3 are kept as read.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;

public class CmdMonitorAuthorizationResult extends MessageBody {
	public final static int CMD = 0xa3;
	public final static int AUTHORIZATION_RESULT_OK = 0;
	public final static int AUTHORIZATION_RESULT_HASH_ERROR = 1;
	public final static int AUTHORIZATION_RESULT_AUTHORIZATION_REQUIRED = 2;
	public final static int AUTHORIZATION_RESULT_AUTHORIZATION_METHOD_NOT_SUPPORTED = 3;

	private int[] serialNumber = new int[6];
	private int cardType;
	private byte authorizationResult;

	
	public int[] getSerialNumber() {
		return serialNumber;
	}

	public int getCardType() {
		return cardType;
	}

	public byte getAuthorizationResult() {
		return authorizationResult;
	}

	public CmdMonitorAuthorizationResult(MessageHeader header, ByteBuffer data) {
		super(header);
		// Rewinds first so decoding begins at byte 0; the body needs 29 bytes, and a shorter
		// buffer makes the reads throw BufferUnderflowException.
		data.position(0);
		for(int i = 0; i<serialNumber.length; i++)
		{
			serialNumber[i] = data.getInt();
		}
		cardType = data.getInt();
		authorizationResult = data.get();
	}

	/**
	 * Writes nothing; this reply is only decoded.
	 */
	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
	}

}
