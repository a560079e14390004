/*
 * Request with command 0x0F whose 64-byte body holds two fixed 32-byte fields, SSID first and then
 * the password. Each is encoded as US-ASCII.
 */
package pl.velterex.devices.network.clps.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import pl.velterex.devices.network.messages.MessageBody;

public class CmdWiFiSettingsSet extends MessageBody {
	public static final int CMD = 0x0F;
	private String SSID, password;

	public CmdWiFiSettingsSet(final Integer key, final String ssid, final String password) {
		// Parameter 0 and data size 64 match the two 32-byte fields written below.
		super(CMD, 0, 64, key);
		SSID = ssid;
		this.password = password;
	}

	@Override
	protected void putBodyIntoByteBuffer(final ByteBuffer byteBuffer) {
		// Arrays.copyOf pads with zero bytes or truncates. A 5-character name gives 5 bytes plus
		// 27 zeros, and a 40-character one loses its last 8.
		final byte[] ssidBytes = Arrays.copyOf(SSID.getBytes(Charset.forName("US-ASCII")), 32);
		final byte[] passwordBytes = Arrays.copyOf(password.getBytes(Charset.forName("US-ASCII")), 32);

		byteBuffer.put(ssidBytes);
		byteBuffer.put(passwordBytes);
	}
}
