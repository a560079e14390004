/*
 * Builds an outgoing authorization request whose body is a method byte followed by a 32-byte hash
 * of the password mixed with the user code; the hash is computed once in the constructor and
 * written out later.
 */
package pl.velterex.devices.network.clps.monitor.protocol;

import java.nio.ByteBuffer;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdMonitorAuthorization extends MessageBody {
	public final static int CMD = 0x23;
	public final static byte AUTHORIZATION_METHOD_HASH = 0x00;
	
	private final static byte HASH_LENGTH = 32; 
	
	private byte[] password;
	
	public CmdMonitorAuthorization(String password, int userCode[], int numberOfPackets) {
		// Declared body length is HASH_LENGTH + 1 = 33: one method byte plus the hash bytes
		// written below.
		super(CMD, 0, HASH_LENGTH + 1, numberOfPackets);
		
		this.password = hash(password.toCharArray(),userCode);
	}

	@Override
	protected void putBodyIntoByteBuffer(ByteBuffer byteBuffer) {
		byteBuffer.put(AUTHORIZATION_METHOD_HASH);
		for(byte b : password)
		{
			byteBuffer.put(b);
		}
	}
	

	// Derives a fixed-length hash from the password, mixed with the user code
	private byte[] hash(char[] password, int[] userCode)
	{
		byte[] hash = new byte[HASH_LENGTH];
		
		if(password.length > 0)
		{
			byte value = 0;
			byte hashByte;
			for(int i = 0; i < HASH_LENGTH; i++)
			{
				// Password chars and user codes repeat cyclically; the cast keeps only each char's
				// low 8 bits, and userCode must be non-empty or the modulo divides by zero.
				hashByte = (byte) password[i%password.length];
				// value carries across positions, truncated to a byte: with password "ab" and
				// userCode {1}, step 0 gives 97^1 = 96, step 1 gives 96*33+98 = 3266, truncated to
				// 194, then ^1 = 195 (stored as -61).
				value = (byte) (value * 0x21 + hashByte);
				value = (byte) (value ^ userCode[i%userCode.length]);
				hash[i] = value;
			}
		}

		return  hash;
	}
}
