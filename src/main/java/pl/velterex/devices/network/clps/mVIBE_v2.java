/*
 * Second mVIBE version, adding battery status and the reading or writing of gain and offset tables
 * to the mVIBE device, and scaling sensor sensitivity by 9810 instead of 1000. Requests store
 * their listener and send a command. resolve parses the battery or calibration reply and hands it
 * to the stored listener, and passes all other commands to the inherited handling. LED and
 * temperature requests stay refused as in mVIBE.
 */
package pl.velterex.devices.network.clps;

import java.nio.ByteBuffer;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.ICorrectionSetDevice;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.network.clps.protocol.CmdBatteryStatusDone;
import pl.velterex.devices.network.clps.protocol.CmdBatteryStatusRead;
import pl.velterex.devices.network.clps.protocol.CmdCalibrationSetDone;
import pl.velterex.devices.network.clps.protocol.CmdCalibrationSetRead;
import pl.velterex.devices.network.clps.protocol.CmdCalibrationSetWrite;
import pl.velterex.devices.network.messages.MessageHeader;

// mVIBE_II support
public class mVIBE_v2 extends mVIBE implements ICorrectionSetDevice {
    public static final int TYPE = 0x0603;

    /**
     * Listeners stay set after their reply; a later request of the same kind replaces them.
     */
    private IDevice.Listener listenerBatteryStatus;
    private IDevice.Listener listenerCalibrationSet;

    public mVIBE_v2(Parameters parameters) {
        super(parameters);
    }

    @Override
    public void readBatteryStatus(IDevice.Listener listener) {
        this.listenerBatteryStatus = listener;
        // Same request WiViD sends; the reply is handled by the CmdBatteryStatusDone case below.
        write(new CmdBatteryStatusRead(CmdBatteryStatusRead.CMD_PARAM_NO_ACTION, getParameters().getKey()), listener);
    }

    @Override
    protected void resolve(MessageHeader messageHeader, ByteBuffer bodyByteBuffer) {
        switch (messageHeader.getCmd()) {
            // battery status cmd
            case CmdBatteryStatusDone.CMD:
                final CmdBatteryStatusDone batteryStatusCmd = new CmdBatteryStatusDone(messageHeader, bodyByteBuffer);
                final IDevice.Listener batteryListener = listenerBatteryStatus;
                if (batteryListener != null) {
                    batteryListener.onDataReceived(this, batteryStatusCmd.getStatus(), batteryStatusCmd.getBatteryVoltage(), batteryStatusCmd.getBatteryCurrent(), batteryStatusCmd.getBatteryCurrentAvg(), batteryStatusCmd.getBatteryTemperature(),
                            batteryStatusCmd.getRAAC(), batteryStatusCmd.getRSAC(), batteryStatusCmd.getRARC(), batteryStatusCmd.getRSRC(),
                            batteryStatusCmd.getFullCapacity(), batteryStatusCmd.getFullCapacityRelative(), batteryStatusCmd.getActiveEmpty(), batteryStatusCmd.getActiveEmptyRelative(),
                            batteryStatusCmd.getStandbyEmpty(), batteryStatusCmd.getStandbyEmptyRelative(), batteryStatusCmd.getAgeScalar(), batteryStatusCmd.getAccumulatedCurrent());
                }
                break;
            // correction set cmd
            case CmdCalibrationSetDone.CMD:
                // The body is parsed with the counts of valid ranges and sensors from the
                // parameters. Read and write requests are both answered through this case and
                // reach the same listener.
                final CmdCalibrationSetDone calibrationSetDone = new CmdCalibrationSetDone(messageHeader, bodyByteBuffer,
                        getParameters().getNumberOfValidRanges(),
                        getParameters().getNumberOfSensors());
                final IDevice.Listener calibrationListener = listenerCalibrationSet;
                if (calibrationListener != null) {
                    calibrationListener.onDataReceived(this, calibrationSetDone.getChannelGain(), calibrationSetDone.getChannelOffset());
                }
                break;

            default:
                super.resolve(messageHeader, bodyByteBuffer);
        }
    }

    /**
     * Reverses mVIBE's false, matching the readBatteryStatus override above.
     */
    @Override // IDevice
    public boolean isSupportingBatteryStatus() {
        return true;
    }

    @Override
    public void setGainAndOffset(float channelGain[][], float channelOffset[][], IDevice.Listener listener) {
        this.listenerCalibrationSet = listener;
        // The gain and offset tables are sent with the same range and sensor counts used to parse
        // the reply.
        write(new CmdCalibrationSetWrite(getParameters().getKey(), channelGain, channelOffset, getParameters().getNumberOfValidRanges(), getParameters().getNumberOfSensors()), listener);
    }

    @Override
    public void readGainAndOffset(IDevice.Listener listener) {
        this.listenerCalibrationSet = listener;
        // Both calibration requests share one listener field, so whichever request came last
        // receives any CmdCalibrationSetDone reply.
        write(new CmdCalibrationSetRead(getParameters().getKey()), listener);
    }

    /**
     * 9.81 times 1000 is 9810; mVIBE's constructor applies it, so a sensitivity of 2 becomes
     * 19620.
     */
    @Override
    protected float sensorSensitivityMultiplier() {
        return 9.81f * 1000.0f;
    }
}
