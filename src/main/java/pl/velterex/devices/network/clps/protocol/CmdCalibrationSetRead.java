/*
 * Header-only request that reads the calibration by sending command 40 with its read parameter
 * instead of a body.
 */
package pl.velterex.devices.network.clps.protocol;

import pl.velterex.devices.network.messages.MessageHeader;

public class CmdCalibrationSetRead extends MessageHeader{
	public CmdCalibrationSetRead(Integer sessionKey){
		super(CmdCalibrationSetWrite.CMD, CmdCalibrationSetWrite.CMD_PARAM_READ, sessionKey);
	}
}
