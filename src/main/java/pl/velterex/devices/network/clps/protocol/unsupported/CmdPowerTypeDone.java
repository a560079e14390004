/*
 * Holds only the command code 0x89; there are no other members.
 */
package pl.velterex.devices.network.clps.protocol.unsupported;

public class CmdPowerTypeDone {
	@SuppressWarnings("unused")
	public static final int CMD = 0x89;

}
