/*
 * Shared base for WiViD cards, adding LED control, battery status and single or continuous
 * temperature reads to the CLPS measurement protocol. Each request stores its listener in one
 * field per feature and sends a command. resolve matches the device's reply by command code and
 * passes its parsed data to that listener, falling back to CLPS for everything else. Listeners
 * stay set after a reply, so continuous temperature data keeps reaching the same listener until
 * another request replaces it.
 */
package pl.velterex.devices.network.clps;

import java.nio.ByteBuffer;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.network.clps.protocol.CmdBatteryStatusDone;
import pl.velterex.devices.network.clps.protocol.CmdBatteryStatusRead;
import pl.velterex.devices.network.clps.protocol.CmdLedSet;
import pl.velterex.devices.network.clps.protocol.CmdLedSetDone;
import pl.velterex.devices.network.clps.protocol.CmdTemperatureData;
import pl.velterex.devices.network.clps.protocol.CmdTemperatureRead;
import pl.velterex.devices.network.clps.protocol.CmdTemperatureReadStop;
import pl.velterex.devices.network.clps.protocol.CmdTemperatureReadStopped;
import pl.velterex.devices.network.messages.MessageHeader;

// WiViD support
abstract class WiViD extends CLPS {
    private static final String NAME = "WiViD";

    /**
     * Holds one listener per feature, and a new request of the same kind replaces it; the
     * temperature listener is shared by single, continuous and stop requests.
     */
    private IDevice.Listener listenerTemperature;
    private IDevice.Listener listenerBatteryStatus;
    private IDevice.Listener listenerLed;

    protected WiViD(Parameters parameters) {
        super(parameters);
    }

    /**
     * For example WiViD 4 for id 4; both WiViD versions use this name.
     */
    @Override // IDevice
    public String getName() {
        return NAME + " " + getId();
    }

    @Override
    protected void resolve(MessageHeader messageHeader, ByteBuffer bodyByteBuffer) {
        switch (messageHeader.getCmd()) {
            // temperature data cmd
            case CmdTemperatureData.CMD:
                // Temperature data is delivered as a channel count, a per-channel array and an
                // average; the body is parsed even when no listener is set.
                final CmdTemperatureData temperatureCmd = new CmdTemperatureData(messageHeader, bodyByteBuffer);
                final IDevice.Listener temperatureListener = listenerTemperature;
                if (temperatureListener != null) {
                    temperatureListener.onDataReceived(this, temperatureCmd.getNumberOfChannels(), temperatureCmd.getTemperatureArray(), temperatureCmd.getTemperatureAverage());
                }
                break;
            // led
            case CmdLedSetDone.CMD:
                final IDevice.Listener ledListener = listenerLed;
                if (ledListener != null) {
                    // No body is parsed for the LED reply; the listener gets the command parameter
                    // from the header.
                    ledListener.onDataReceived(this, messageHeader.getCmdParam());
                }
                break;
            // battery status cmd
            case CmdBatteryStatusDone.CMD:
                // Battery replies are parsed into the full set of gauge values, which are passed
                // in one call.
                final CmdBatteryStatusDone batteryStatusCmd = new CmdBatteryStatusDone(messageHeader, bodyByteBuffer);
                final IDevice.Listener batteryListener = listenerBatteryStatus;
                if (batteryListener != null) {
                    batteryListener.onDataReceived(this, batteryStatusCmd.getStatus(), batteryStatusCmd.getBatteryVoltage(), batteryStatusCmd.getBatteryCurrent(), batteryStatusCmd.getBatteryCurrentAvg(), batteryStatusCmd.getBatteryTemperature(),
                            batteryStatusCmd.getRAAC(), batteryStatusCmd.getRSAC(), batteryStatusCmd.getRARC(), batteryStatusCmd.getRSRC(),
                            batteryStatusCmd.getFullCapacity(), batteryStatusCmd.getFullCapacityRelative(), batteryStatusCmd.getActiveEmpty(), batteryStatusCmd.getActiveEmptyRelative(),
                            batteryStatusCmd.getStandbyEmpty(), batteryStatusCmd.getStandbyEmptyRelative(), batteryStatusCmd.getAgeScalar(), batteryStatusCmd.getAccumulatedCurrent());
                }
                break;
            // temperature stop cmd
            case CmdTemperatureReadStopped.CMD:
                // The stop reply goes to the temperature listener, which stopTemperatureRead has
                // just set.
                final IDevice.Listener stopListener = listenerTemperature;
                if (stopListener != null) {
                    stopListener.onStop(this);
                }
                break;

            // Commands not matched here, such as measurement replies, fall through to CLPS.
            default:
                super.resolve(messageHeader, bodyByteBuffer);
        }
    }

    @Override // IDevice
    public boolean isSupportingBatteryStatus() {
        return true;
    }

    @Override
    public void readBatteryStatus(IDevice.Listener listener) {
        // Stored before sending so the CmdBatteryStatusDone case can find it; the request is sent
        // with CMD_PARAM_NO_ACTION.
        this.listenerBatteryStatus = listener;
        write(new CmdBatteryStatusRead(CmdBatteryStatusRead.CMD_PARAM_NO_ACTION, getParameters().getKey()), listener);
    }

    @Override // IDevice
    public boolean isSupportingLed() {
        return true;
    }

    @Override
    public void setLed(boolean on, IDevice.Listener listener) {
        this.listenerLed = listener;
        // The on flag picks CMD_PARAM_ON or CMD_PARAM_OFF; the reply is handled by the
        // CmdLedSetDone case in resolve.
        write(new CmdLedSet(on ? CmdLedSet.CMD_PARAM_ON : CmdLedSet.CMD_PARAM_OFF, getParameters().getKey()), listenerLed);
    }

    @Override // IDevice
    public boolean isSupportingTemperature() {
        return true;
    }

    @Override
    public void readTemperature(IDevice.Listener listener) {
        this.listenerTemperature = listener;
        // Differs from startTemperatureRead only in sending CMD_PARAM_SINGLE instead of
        // CMD_PARAM_CONTINUOUS; replies to both reach the CmdTemperatureData case.
        write(new CmdTemperatureRead(CmdTemperatureRead.CMD_PARAM_SINGLE, getParameters().getKey()), listenerTemperature);
    }

    @Override
    public void startTemperatureRead(IDevice.Listener listener) {
        this.listenerTemperature = listener;
        write(new CmdTemperatureRead(CmdTemperatureRead.CMD_PARAM_CONTINUOUS, getParameters().getKey()), listenerTemperature);
    }

    @Override
    public void stopTemperatureRead(IDevice.Listener listener) {
        // Replaces the temperature listener, so later data and the stopped reply go to this one
        // rather than to the listener that started the read.
        this.listenerTemperature = listener;
        write(new CmdTemperatureReadStop(getParameters().getKey()), listenerTemperature);
    }
}
