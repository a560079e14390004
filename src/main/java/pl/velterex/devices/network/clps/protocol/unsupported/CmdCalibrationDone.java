/*
 * Holds only the command code 0x88; there are no other members.
 */
package pl.velterex.devices.network.clps.protocol.unsupported;

public class CmdCalibrationDone {
	@SuppressWarnings("unused")
	public static final int CMD = 0x88;

}
