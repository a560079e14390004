/*
 * Part of the measuring-device stand-in (stands in for an mVIBE network card, see MeasuringDeviceStandIn).
 * The card parameters of one stand-in profile and their encoding, in the reply layouts the app's detection reads.
 */
package pl.velterex.devices.standin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Card parameters of a profile: 1541 (mVIBE_v3: big-endian, key B, float samples, 9 sensors) or 1537 (mVIBE: little-endian,
 * key A, int samples, 2 sensors).
 */
final class Profile {

	static final int KEY_A = 0xE93CD74A;
	static final int KEY_B = 0xE93CD74B;

	/** Acceleration per unit of the app's sensitivity, as the app's scaling uses it. */
	private static final double G_PER_MM_S2 = 1.0197162e-4;

	final int cardType;
	final ByteOrder order;
	final int key;
	/** N, maxNumberOfChannels. */
	final int channels;
	final int[] validFS = {1024, 2048, 4096, 8192, 16384};
	final float rangeMin = -10f, rangeMax = 10f;
	/** S, numberOfSensors. R (numberOfValidRanges) is always 1. */
	final int sensors;
	final float sensitivity;
	final float freqMin = 0.5f, freqMax = 3200f;
	final boolean floatSamples;
	/** Multiplier the app's library applies to the sensitivity: 9810 (1539-1542) or 1000 (1537). */
	final int sensitivityMultiplier;
	/** Battery and calibration are answered (1541 only). */
	final boolean options;

	private Profile(int cardType, ByteOrder order, int key, int channels, int sensors, float sensitivity,
			boolean floatSamples, int sensitivityMultiplier, boolean options) {
		this.cardType = cardType;
		this.order = order;
		this.key = key;
		this.channels = channels;
		this.sensors = sensors;
		this.sensitivity = sensitivity;
		this.floatSamples = floatSamples;
		this.sensitivityMultiplier = sensitivityMultiplier;
		this.options = options;
	}

	/** The profile named by its card type, "1541" or "1537". */
	static Profile of(String name) {
		if ("1541".equals(name))
			return new Profile(1541, ByteOrder.BIG_ENDIAN, KEY_B, 9, 9, 1.0f, true, 9810, true);
		if ("1537".equals(name))
			return new Profile(1537, ByteOrder.LITTLE_ENDIAN, KEY_A, 2, 2, 100f, false, 1000, false);
		throw new IllegalArgumentException("unknown profile " + name + " (1541 or 1537)");
	}

	/** The wire value that the app shows as {@code acceleration} m/s². */
	double toWire(double acceleration) {
		return acceleration * sensitivity * sensitivityMultiplier * G_PER_MM_S2;
	}

	/**
	 * Body of the card-parameter reply (cmd 0x81): layout A under key A, layout B under key B.
	 * id = [ip0..ip3, tcpPort, deviceId].
	 */
	byte[] cardParametersBody(int[] id) {
		ByteBuffer b = ByteBuffer.allocate(1024).order(order);
		for (int v : id)
			b.putInt(v);
		b.putInt(cardType);
		b.putInt(validFS[validFS.length - 1]); // maxNumberOfSamples (unused by the app)
		b.putInt(channels);
		if (key == KEY_B)
			b.putInt(1); // numberOfValidChTypes
		for (int i = 0; i < channels; i++)
			b.putInt(1); // channelTypes (unused by the app)
		b.putInt(validFS.length);
		for (int fs : validFS)
			b.putInt(fs);
		b.putInt(1); // one range
		if (key == KEY_B) {
			for (int i = 0; i < channels; i++)
				b.putFloat(rangeMin);
			for (int i = 0; i < channels; i++)
				b.putFloat(rangeMax);
		} else {
			b.putFloat(rangeMin);
			b.putFloat(rangeMax);
		}
		b.putInt(sensors);
		for (int i = 0; i < sensors; i++)
			b.putFloat(sensitivity);
		for (int i = 0; i < sensors; i++) {
			b.putFloat(freqMin);
			b.putFloat(freqMax);
		}
		if (key == KEY_B)
			b.putInt(1); // sensorIntExtSw
		byte[] body = new byte[b.position()];
		b.flip();
		b.get(body);
		return body;
	}
}
