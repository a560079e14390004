/*
 * Stand-in for a measuring device (an mVIBE WiFi card), speaking the wire protocol as the app's pl.velterex.devices
 * protocol classes give it. A plain-Java program (no Android classes, its own encoder) run in the mvibe-dev network
 * namespace by stubs/netns.sh, never inside the app. It answers UDP detection and serves one TCP connection at a time,
 * and logs every command it receives on stdout, one line each, so tests can read them back.
 */
package pl.velterex.devices.standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Usage: {@code MeasuringDeviceStandIn profile ownAddress tcpPort deviceId [signalFrequencyHz [amplitude]]}, e.g.
 * {@code 1541 10.77.0.2 6000 42 80 1}. The signal (a sine, amplitude in m/s²) defaults to 80 Hz, 1 m/s².
 * Binds UDP 0.0.0.0:5000 and TCP ownAddress:tcpPort; prints "ready ..." once both are bound.
 */
public final class MeasuringDeviceStandIn {

	private static final int DETECTION_PORT = 5000;
	private static final int CMD_DETECT = 1;
	private static final int CMD_CARD_PARAMETERS = 0x81;

	private final Profile profile;
	private final InetAddress ownAddress;
	private final int tcpPort;
	private final int[] id;
	private final double signalFrequency;
	private final double amplitude;
	/** Calibration gains and offsets, R·S each (R = 1): what the last calibration write sent. */
	final float[] gains;
	final float[] offsets;

	private DatagramSocket udp;
	private ServerSocket server;

	private MeasuringDeviceStandIn(Profile profile, InetAddress ownAddress, int tcpPort, int deviceId,
			double signalFrequency, double amplitude) {
		this.profile = profile;
		this.ownAddress = ownAddress;
		this.tcpPort = tcpPort;
		byte[] ip = ownAddress.getAddress();
		this.id = new int[]{ip[0] & 0xFF, ip[1] & 0xFF, ip[2] & 0xFF, ip[3] & 0xFF, tcpPort, deviceId};
		this.signalFrequency = signalFrequency;
		this.amplitude = amplitude;
		gains = new float[profile.sensors];
		offsets = new float[profile.sensors];
		Arrays.fill(gains, 1f);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.err.println("usage: MeasuringDeviceStandIn profile(1541|1537) ownAddress tcpPort deviceId"
					+ " [signalFrequencyHz [amplitude]]");
			System.exit(2);
		}
		InetAddress own = InetAddress.getByName(args[1]);
		if (!(own instanceof Inet4Address))
			throw new IllegalArgumentException("ownAddress must be IPv4: " + args[1]);
		MeasuringDeviceStandIn device = new MeasuringDeviceStandIn(Profile.of(args[0]), own,
				Integer.parseInt(args[2]), Integer.parseInt(args[3]),
				args.length > 4 ? Double.parseDouble(args[4]) : 80,
				args.length > 5 ? Double.parseDouble(args[5]) : 1);
		device.run();
	}

	private void run() throws IOException {
		udp = new DatagramSocket(new InetSocketAddress(DETECTION_PORT));
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(ownAddress, tcpPort), 1);
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				udp.close();
				try {
					server.close();
				} catch (IOException e) {
					// closing anyway
				}
				log("stopped");
			}
		}));
		Thread detection = new Thread(new Runnable() {
			@Override
			public void run() {
				answerDetection();
			}
		}, "detection");
		detection.setDaemon(true);
		detection.start();
		log("ready profile=" + profile.cardType + " id=" + id[5] + " udp=0.0.0.0:" + DETECTION_PORT + " tcp="
				+ ownAddress.getHostAddress() + ":" + tcpPort + " signal=" + signalFrequency + "Hz amplitude="
				+ amplitude);
		while (!server.isClosed()) {
			Socket socket;
			try {
				socket = server.accept();
			} catch (IOException e) {
				break;
			}
			log("connected " + socket.getRemoteSocketAddress());
			new Connection(this, profile, socket, signalFrequency, amplitude).serve();
			log("disconnected");
		}
	}

	/** Answers card-parameter requests that read cmd 1 in the profile's own byte order; ignores the other order. */
	private void answerDetection() {
		byte[] buffer = new byte[1024];
		while (!udp.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				udp.receive(packet);
				if (packet.getLength() < 4)
					continue;
				int cmd = ByteBuffer.wrap(buffer, 0, 4).order(profile.order).getInt();
				if (cmd != CMD_DETECT)
					continue;
				log("detect from " + packet.getAddress().getHostAddress() + ":" + packet.getPort());
				byte[] reply = message(profile.order, profile.key, CMD_CARD_PARAMETERS, 1, profile.cardParametersBody(id));
				udp.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
			} catch (IOException e) {
				if (!udp.isClosed())
					log("udp error " + e);
			}
		}
	}

	/** A framed message: [key][cmd][cmdParam][dataSize], then the body. */
	static byte[] message(ByteOrder order, int key, int cmd, int cmdParam, byte[] body) {
		ByteBuffer b = ByteBuffer.allocate(16 + body.length).order(order);
		b.putInt(key).putInt(cmd).putInt(cmdParam).putInt(body.length).put(body);
		return b.array();
	}

	/** One line on stdout, flushed at once. */
	static synchronized void log(String line) {
		System.out.println(line);
		System.out.flush();
	}
}
