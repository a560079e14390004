/*
 * Discovers cards over UDP. For each broadcast address it binds port 5000 and broadcasts a
 * parameter request, first in big-endian and then in little-endian order. After each request it
 * collects replies until one second passes with none. Each reply is decoded in the same byte order
 * as its request, parsed into card parameters and mapped by card type to a device object.
 * detectDevices must run before getDevices; until then getDevices returns null.
 */
package pl.velterex.devices.detectors;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.IDevicesDetector;
import pl.velterex.devices.network.clps.SiBox;
import pl.velterex.devices.network.clps.SiBoxCalibrator;
import pl.velterex.devices.network.clps.WiViD_v1;
import pl.velterex.devices.network.clps.WiViD_v2;
import pl.velterex.devices.network.clps.mVIBE;
import pl.velterex.devices.network.clps.mVIBE_v2;
import pl.velterex.devices.network.clps.mVIBE_v2_3;
import pl.velterex.devices.network.clps.mVIBE_v3;
import pl.velterex.devices.network.clps.mVIBE_v3_2;
import pl.velterex.devices.network.clps.monitor.Cobad;
import pl.velterex.devices.network.clps.monitor.DiBox;
import pl.velterex.devices.network.messages.MessageHeader;

class DevicesDetectorNetwork implements IDevicesDetector {
	 
	private static final int TIMEOUT_MS = 1000;
	private static final int DETECTION_PORT = 5000;

	 
	private List<IDevice> devices;

	@Override
	public List<IDevice> getDevices() {
		return devices;
	}

	@Override
	public void detectDevices() {
		// wysylam broadcast i zbieram wynik
		devices = new ArrayList<IDevice>();

		// A card reachable through several addresses, or answering both requests, is added once
		// per reply, with no merging.
		for (InetAddress broadcastAddress : Address.getBroadcastAddresses()) {
			// a) open listen udp
			DatagramSocket socket = null;
			try {
				// Binds the same port the request is sent to. The socket is closed in finally so
				// the next address can bind it again. A bind or send failure prints the trace and
				// moves on to the next address.
				socket = new DatagramSocket(DETECTION_PORT);
				socket.setBroadcast(true);
				// The timeout applies to each receive, so listening ends only after a full second
				// with no datagram.
				socket.setSoTimeout(TIMEOUT_MS);
				// b) send param request parameter request - big endian
				sendRequest(socket, broadcastAddress, ByteOrder.BIG_ENDIAN);
				listenForResponses(socket, ByteOrder.BIG_ENDIAN);

				// b) send param request parameter request - little endian
				sendRequest(socket, broadcastAddress, ByteOrder.LITTLE_ENDIAN);
				listenForResponses(socket, ByteOrder.LITTLE_ENDIAN);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(socket != null)
					socket.close();
			}
		}
	}

	private void sendRequest(DatagramSocket socket, InetAddress broadcastAddress, ByteOrder byteOrder) throws IOException {
		CmdCardParametersRead cmd = new CmdCardParametersRead();
		// The backing array may be larger than the message; the packet length below limits what is
		// sent.
		byte[] buffer = cmd.toByteBuffer(byteOrder).array();
		DatagramPacket packet = new DatagramPacket(buffer, cmd.getMessageSize(), broadcastAddress, DETECTION_PORT);
		socket.send(packet);
	}

	private void listenForResponses(DatagramSocket socket, ByteOrder byteOrder) throws IOException {
		// Shared by all receives; a datagram over 1024 bytes is cut off by receive and then
		// usually fails parsing.
		byte[] buffer = new byte[1024];
		try {
			while(true) {//wait for response until you get timeout
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				// Wraps the whole array, so the header is read from offset 0 before the limit is
				// applied.
				ByteBuffer byteBuff = ByteBuffer.wrap(packet.getData());
				byteBuff.order(byteOrder);
				MessageHeader hdr = new MessageHeader(null, byteBuff);
				// Anything that is not a valid parameters response is ignored, including request
				// packets picked up on this port.
				if(hdr.isValid() && hdr.getCmd() == CmdCardParameters.CMD) {
					CmdCardParameters params;
					try {
						// the buffer is reused: read no further than this datagram
						((Buffer) byteBuff).limit(packet.getLength());
						params = new CmdCardParameters(hdr, byteBuff);
					} catch (BufferUnderflowException e) {
						// incomplete response, skip it
						continue;
					}
					// Unknown card types give null and are dropped.
					IDevice device = createDevice(params.toParameters(byteOrder));
					if(device != null)
						devices.add(device);					
				}
			}
		}catch(SocketTimeoutException e) {
			// timeout ends listening
		}
	}
	
	private IDevice createDevice(Parameters parameters) {
		switch(parameters.getCardType()) {
			// The same type code means mVIBE when the card answered the little-endian request.
			case WiViD_v1.TYPE:
				if(parameters.getByteOrder() == ByteOrder.LITTLE_ENDIAN)
					return new mVIBE(parameters);
				return new WiViD_v1(parameters);
			case WiViD_v2.TYPE:
				return new WiViD_v2(parameters);
			case mVIBE_v2.TYPE:
				return new mVIBE_v2(parameters);
			case mVIBE_v2_3.TYPE:
				return new mVIBE_v2_3(parameters);
			case mVIBE_v3.TYPE:
				return new mVIBE_v3(parameters);
			case mVIBE_v3_2.TYPE:
				return new mVIBE_v3_2(parameters);
			case SiBox.TYPE:
				return new SiBox(parameters);			
			case SiBoxCalibrator.TYPE:
				return new SiBoxCalibrator(parameters);			
			case DiBox.TYPE:
				return new DiBox(parameters);			
			case Cobad.TYPE:
				return new Cobad(parameters);			
		}
		return null;
	}

 

	 
}
