/*
 * Device class for SiBox cards. On top of the CLPS measurement protocol it sets and reads digital
 * output pins, while LED, battery and temperature requests are refused at once with
 * NoSuchMethodException through the listener and nothing is sent. A pin request stores its
 * listener and sends a digital outputs command; the done reply goes to that listener once, and
 * then the listener is cleared.
 */
package pl.velterex.devices.network.clps;

import java.nio.ByteBuffer;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.ISiBox;
import pl.velterex.devices.interfaces.listeners.IListenerOutputPinStatus;
import pl.velterex.devices.network.clps.protocol.CmdDigitalOutputs;
import pl.velterex.devices.network.clps.protocol.CmdDigitalOutputsDone;
import pl.velterex.devices.network.messages.MessageHeader;

// SiBox support
public class SiBox extends CLPS implements ISiBox {
    private static final String NAME = "SiBox";

    // card types
    public static final int TYPE = 0x0701;

    /**
     * Listener of the pending output-pin request; only one is held, so a new request replaces one
     * still waiting.
     */
    private IListenerOutputPinStatus listenerOutputPinStatus;

    /**
     * The name is the base name plus the device id, e.g. SiBox 3 for id 3.
     */
    @Override // IDevice
    public String getName() {
        return NAME + " " + getId();
    }

    public SiBox(Parameters parameters) {
        super(parameters);
    }

    @Override
    protected void resolve(MessageHeader messageHeader, ByteBuffer bodyByteBuffer) {
        switch (messageHeader.getCmd()) {
            // digital outputs done
            case CmdDigitalOutputsDone.CMD:
                // A reply that arrives with no pending listener is dropped without parsing its
                // body.
                if (listenerOutputPinStatus != null) {
                    final CmdDigitalOutputsDone cmdDigitalOutputsDone = new CmdDigitalOutputsDone(messageHeader, bodyByteBuffer);
                    listenerOutputPinStatus.onFinish(this, cmdDigitalOutputsDone.getOutputPinStatus());
                    // Cleared after the first reply, so each request reports its pin status once.
                    listenerOutputPinStatus = null;
                }
                break;

            // All other commands, including measurement replies, go to the CLPS handling.
            default:
                super.resolve(messageHeader, bodyByteBuffer);
        }
    }

    @Override // IDevice
    public boolean isSupportingLed() {
        return false;
    }

    @Override
    public void setLed(boolean on, IDevice.Listener listener) {
        // Unlike the other refused operations in this class, a null listener is accepted here and
        // nothing is reported.
        if (listener != null) {
            listener.onError(this, new NoSuchMethodException());
        }
    }

    @Override // IDevice
    public boolean isSupportingBatteryStatus() {
        return false;
    }

    /**
     * Nothing is sent to the device; the error goes straight to the listener.
     */
    @Override
    public void readBatteryStatus(IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override // IDevice
    public boolean isSupportingTemperature() {
        return false;
    }

    @Override
    public void startTemperatureRead(IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override
    public void readTemperature(IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override
    public void stopTemperatureRead(IDevice.Listener listener) {
        listener.onError(this, new NoSuchMethodException());
    }

    @Override
    public void setOutputPinStatus(int outputPinNumber, IListenerOutputPinStatus listenerOutputPinStatus) {
        this.listenerOutputPinStatus = listenerOutputPinStatus;
        // The listener is stored before the command is sent so the done reply, handled in resolve,
        // can reach it.
        write(new CmdDigitalOutputs(CmdDigitalOutputs.CMD_PARAM_SET, getParameters().getKey(), outputPinNumber), listenerOutputPinStatus);
    }

    @Override
    public void readOutputPinStatus(IListenerOutputPinStatus listenerOutputPinStatus) {
        this.listenerOutputPinStatus = listenerOutputPinStatus;
        // The read sends CMD_PARAM_READ with 0 in the pin position.
        write(new CmdDigitalOutputs(CmdDigitalOutputs.CMD_PARAM_READ, getParameters().getKey(), 0), listenerOutputPinStatus);
    }

    /**
     * SiBox always sends 0 as the internal-sensors value.
     */
    @Override
    protected int convertInternalSensors(boolean internalSensors) {
        return 0;
    }
}
