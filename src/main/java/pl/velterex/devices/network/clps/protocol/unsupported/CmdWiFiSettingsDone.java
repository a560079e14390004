/*
 * Holds only the command code 0x8F; there are no other members.
 */
package pl.velterex.devices.network.clps.protocol.unsupported;

public class CmdWiFiSettingsDone {
	@SuppressWarnings("unused")
	public static final int CMD = 0x8F;
}
