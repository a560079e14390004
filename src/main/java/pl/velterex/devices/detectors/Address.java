package pl.velterex.devices.detectors;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Broadcast addresses of the interfaces that are up, where detection requests are sent.
 */
final class Address {

	private Address() {
	}

	/**
	 * IPv4 broadcast address of every up, non-loopback interface, in discovery order and without
	 * duplicates. Never throws: on an error the addresses found so far are returned.
	 */
	static List<InetAddress> getBroadcastAddresses() {
		List<InetAddress> addresses = new ArrayList<>();
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!networkInterface.isUp() || networkInterface.isLoopback()) {
					continue;
				}
				for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
					InetAddress broadcast = interfaceAddress.getBroadcast();
					if (broadcast instanceof Inet4Address && !addresses.contains(broadcast)) {
						addresses.add(broadcast);
					}
				}
			}
		} catch (Exception e) {
			// what was collected so far is returned
		}
		return addresses;
	}
}
