/*
 * Part of the measuring-device stand-in (stands in for an mVIBE network card, see MeasuringDeviceStandIn).
 * One TCP connection from the app: reads its framed commands, answers them and streams measured data.
 */
package pl.velterex.devices.standin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Serves one connection until EOF or an error. Every command received is logged in one line: "config fs=1024
 * channel=0 ...", "start pack=512", "stop", "battery read ...", "calibration read ...", "calibration write gains=[...]
 * offsets=[...]", "wifi ssid=... password=...", or "cmd N param P size S ignored".
 */
final class Connection {

	/** Battery values answered to cmd 13: status 23 (version "2.3"), voltage in V, temperature in °C, RAAC mAh, RARC %, fullCapacity mAh. */
	static final int BATTERY_STATUS = 23;
	static final float BATTERY_VOLTAGE = 3.987f, BATTERY_TEMPERATURE = 25.5f, BATTERY_RAAC = 1234f, BATTERY_RARC = 62f,
			BATTERY_FULL_CAPACITY = 2000f;

	private static final int MAX_BODY = 1 << 20;

	private final MeasuringDeviceStandIn device;
	private final Profile profile;
	private final Socket socket;
	private final double signalFrequency;
	private final double amplitude;
	private OutputStream out;

	/** Remembered from the configuration (cmd 2). */
	private int fs;
	private int channel;

	private final Object lock = new Object();
	private volatile boolean streaming;
	private Thread streamer;

	Connection(MeasuringDeviceStandIn device, Profile profile, Socket socket, double signalFrequency, double amplitude) {
		this.device = device;
		this.profile = profile;
		this.socket = socket;
		this.signalFrequency = signalFrequency;
		this.amplitude = amplitude;
		this.fs = profile.validFS[0];
	}

	/** Reads commands until EOF or an error, then stops streaming and closes the socket. */
	void serve() {
		String reason = "closed";
		try {
			out = socket.getOutputStream();
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			byte[] word = new byte[4];
			byte[] header = new byte[12];
			while (true) {
				in.readFully(word);
				int key = ByteBuffer.wrap(word).order(profile.order).getInt();
				if (key != Profile.KEY_A && key != Profile.KEY_B) {
					MeasuringDeviceStandIn.log(String.format("skipped word 0x%08x (not a key)", key));
					continue;
				}
				in.readFully(header);
				ByteBuffer h = ByteBuffer.wrap(header).order(profile.order);
				int cmd = h.getInt();
				int param = h.getInt();
				int size = h.getInt();
				if (size < 0 || size > MAX_BODY) {
					MeasuringDeviceStandIn.log("cmd " + cmd + " param " + param + " bad size " + size + ", closing");
					reason = "bad size";
					break;
				}
				byte[] body = new byte[size];
				in.readFully(body);
				try {
					handle(key, cmd, param, body);
				} catch (RuntimeException e) {
					MeasuringDeviceStandIn.log("cmd " + cmd + " param " + param + " size " + size + " unreadable: " + e);
				}
			}
		} catch (EOFException e) {
			MeasuringDeviceStandIn.log("eof");
			reason = "eof";
		} catch (IOException e) {
			MeasuringDeviceStandIn.log("connection error " + e);
			reason = "connection error";
		} finally {
			stopStreaming(reason);
			close();
		}
	}

	private void handle(int key, int cmd, int param, byte[] body) throws IOException {
		ByteBuffer b = ByteBuffer.wrap(body).order(profile.order);
		switch (cmd) {
			case 2:
				configure(key, param, b);
				break;
			case 3:
				int pack = body.length >= 4 ? b.getInt() : 0;
				MeasuringDeviceStandIn.log("start pack=" + pack + " param=" + param);
				stopStreaming("restart");
				send(key, 115, new byte[0]);
				startStreaming(key, pack > 0 ? pack : fs / 2);
				break;
			case 4:
				MeasuringDeviceStandIn.log("stop param=" + param);
				stopStreaming("stop");
				break;
			case 13:
				if (!profile.options) {
					MeasuringDeviceStandIn.log("battery read param=" + param + " (not answered by " + profile.cardType + ")");
					break;
				}
				MeasuringDeviceStandIn.log("battery read param=" + param + " -> status=" + BATTERY_STATUS + " voltage="
						+ BATTERY_VOLTAGE + " temperature=" + BATTERY_TEMPERATURE + " RAAC=" + BATTERY_RAAC + " RARC="
						+ BATTERY_RARC + " fullCapacity=" + BATTERY_FULL_CAPACITY);
				send(key, 141, battery());
				break;
			case 40:
				calibration(key, param, body, b);
				break;
			case 0x0F:
				Charset ascii = Charset.forName("US-ASCII");
				MeasuringDeviceStandIn.log("wifi ssid=" + cString(body, 0, ascii) + " password=" + cString(body, 32, ascii));
				break;
			default:
				MeasuringDeviceStandIn.log("cmd " + cmd + " param " + param + " size " + body.length + " ignored");
		}
	}

	/** Cmd 2: remembers fs and the first channel of chSequence, answers 130. */
	private void configure(int key, int param, ByteBuffer b) throws IOException {
		int cardType = b.getInt();
		int[] id = new int[6];
		for (int i = 0; i < id.length; i++)
			id[i] = b.getInt();
		int trigger = b.getInt();
		int sampleFrequency = b.getInt();
		int samples = b.getInt();
		int n = b.getInt();
		if (n < 1 || n > b.remaining() / 32)
			throw new IllegalArgumentException("numberOfChannels " + n);
		int[] sequence = new int[n];
		for (int i = 0; i < n; i++)
			sequence[i] = b.getInt();
		float[] min = floats(b, n), max = floats(b, n);
		floats(b, 3 * n); // sensor sensitivity, calibration gain and offset (sent as 0)
		int[] unit = new int[n], sensorType = new int[n];
		for (int i = 0; i < n; i++)
			unit[i] = b.getInt();
		for (int i = 0; i < n; i++)
			sensorType[i] = b.getInt();
		int intExtSw = b.getInt();
		stopStreaming("reconfigure");
		fs = sampleFrequency;
		channel = sequence[0];
		MeasuringDeviceStandIn.log("config fs=" + fs + " channel=" + channel + " samples=" + samples + " channels="
				+ Arrays.toString(sequence) + " rangeMin=" + Arrays.toString(min) + " rangeMax=" + Arrays.toString(max)
				+ " unit=" + Arrays.toString(unit) + " sensorType=" + Arrays.toString(sensorType) + " intExtSw=" + intExtSw
				+ " trigger=" + trigger + " cardType=" + cardType + " id=" + Arrays.toString(id) + " param=" + param);
		send(key, 130, new byte[0]);
	}

	/** Cmd 40: param 0 reads the gains and offsets (168), param 1 writes them (no reply). */
	private void calibration(int key, int param, byte[] body, ByteBuffer b) throws IOException {
		float[] gains = device.gains, offsets = device.offsets;
		if (!profile.options) {
			MeasuringDeviceStandIn.log("calibration param=" + param + " size=" + body.length + " (not answered by "
					+ profile.cardType + ")");
		} else if (param == 0) {
			MeasuringDeviceStandIn.log("calibration read -> gains=" + Arrays.toString(gains) + " offsets="
					+ Arrays.toString(offsets));
			ByteBuffer reply = ByteBuffer.allocate(8 * gains.length).order(profile.order);
			for (float g : gains)
				reply.putFloat(g);
			for (float o : offsets)
				reply.putFloat(o);
			send(key, 168, reply.array());
		} else if (param == 1 && body.length == 8 * gains.length) {
			float[] g = floats(b, gains.length), o = floats(b, offsets.length);
			System.arraycopy(g, 0, gains, 0, g.length);
			System.arraycopy(o, 0, offsets, 0, o.length);
			MeasuringDeviceStandIn.log("calibration write gains=" + Arrays.toString(g) + " offsets=" + Arrays.toString(o));
		} else {
			MeasuringDeviceStandIn.log("calibration param=" + param + " size=" + body.length + " ignored (expected "
					+ 8 * gains.length + ")");
		}
	}

	private byte[] battery() {
		ByteBuffer b = ByteBuffer.allocate(68).order(profile.order);
		b.putInt(BATTERY_STATUS);
		b.putFloat(BATTERY_VOLTAGE);
		b.putFloat(-0.120f); // current
		b.putFloat(-0.110f); // currentAvg
		b.putFloat(BATTERY_TEMPERATURE);
		b.putFloat(BATTERY_RAAC);
		b.putFloat(1200f); // RSAC
		b.putFloat(BATTERY_RARC);
		b.putFloat(60f); // RSRC
		b.putFloat(BATTERY_FULL_CAPACITY);
		b.putFloat(100f); // fullCapacityRel
		b.putFloat(0f); // activeEmpty
		b.putFloat(0f); // activeEmptyRel
		b.putFloat(0f); // standbyEmpty
		b.putFloat(0f); // standbyEmptyRel
		b.putFloat(100f); // ageScalar
		b.putFloat(0f); // accumulatedCurrent
		return b.array();
	}

	/** Streams cmd 131 frames of pack samples of the configured channel, one frame per pack/fs seconds. */
	private void startStreaming(final int key, final int pack) {
		final int frequency = fs;
		final int ch = channel;
		streaming = true;
		streamer = new Thread(new Runnable() {
			@Override
			public void run() {
				long start = System.nanoTime();
				long sample = 0;
				int packIndex = 0;
				try {
					while (true) {
						long due = start + (packIndex + 1) * (long) pack * 1000000000L / frequency;
						synchronized (lock) {
							long wait;
							while (streaming && (wait = due - System.nanoTime()) > 0)
								lock.wait(wait / 1000000, (int) (wait % 1000000));
						}
						if (!streaming)
							return;
						send(key, 131, frame(packIndex++, frequency, pack, ch, sample));
						sample += pack;
					}
				} catch (InterruptedException e) {
					// stopped
				} catch (IOException e) {
					if (streaming) {
						streaming = false;
						MeasuringDeviceStandIn.log("stream stopped (" + e.getMessage() + ")");
						close();
					}
				}
			}
		}, "stream");
		streamer.setDaemon(true);
		streamer.start();
	}

	/** Frame body: packIndex, fs, P, C = 1, channel, then P samples of the sine, as floats or ints. */
	private byte[] frame(int packIndex, int frequency, int pack, int ch, long firstSample) {
		ByteBuffer b = ByteBuffer.allocate(20 + 4 * pack).order(profile.order);
		b.putInt(packIndex).putInt(frequency).putInt(pack).putInt(1).putInt(ch);
		for (int i = 0; i < pack; i++) {
			double a = amplitude * Math.sin(2 * Math.PI * signalFrequency * (firstSample + i) / frequency);
			double x = profile.toWire(a);
			if (profile.floatSamples)
				b.putFloat((float) x);
			else
				b.putInt((int) Math.round(x));
		}
		return b.array();
	}

	private void stopStreaming(String reason) {
		Thread thread = streamer;
		if (thread == null)
			return;
		boolean was = streaming;
		synchronized (lock) {
			streaming = false;
			lock.notifyAll();
		}
		if (Thread.currentThread() != thread) {
			try {
				thread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		streamer = null;
		if (was)
			MeasuringDeviceStandIn.log("stream stopped (" + reason + ")");
	}

	/** Sends one framed message with a single write. */
	private void send(int key, int cmd, byte[] body) throws IOException {
		byte[] message = MeasuringDeviceStandIn.message(profile.order, key, cmd, 0, body);
		synchronized (this) {
			out.write(message);
			out.flush();
		}
	}

	private void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
	}

	private static float[] floats(ByteBuffer b, int n) {
		float[] f = new float[n];
		for (int i = 0; i < n; i++)
			f[i] = b.getFloat();
		return f;
	}

	/** A NUL-padded field of 32 bytes at offset, up to its first NUL. */
	private static String cString(byte[] body, int offset, Charset charset) {
		int end = offset;
		while (end < offset + 32 && end < body.length && body[end] != 0)
			end++;
		return new String(body, offset, Math.max(0, end - offset), charset);
	}
}
