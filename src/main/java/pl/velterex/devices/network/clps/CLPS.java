/*
 * Base protocol handler for CLPS devices. read parses one framed message from the channel as key,
 * header and body, then hands it to resolve on a single background thread, so replies are handled
 * in arrival order and off the reading thread. A measurement starts through a handshake:
 * measurementStart stores the listener and frequency and sends the configuration, the device's
 * configuration-done reply triggers the scan start, and the ready and measured-data replies go to
 * the stored listener. Subclasses handle their own commands in resolve and pass the rest to it;
 * they also supply convertInternalSensors and may change the sample type.
 */
package pl.velterex.devices.network.clps;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.ICLPS;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;
import pl.velterex.devices.interfaces.listeners.measurement.IListenerCommandMeasurementStart;
import pl.velterex.devices.network.ANetworkDevice;
import pl.velterex.devices.network.clps.protocol.CmdConfigurationDone;
import pl.velterex.devices.network.clps.protocol.CmdConfigurationSet;
import pl.velterex.devices.network.clps.protocol.CmdMeasuredData;
import pl.velterex.devices.network.clps.protocol.CmdScanSensorsReady;
import pl.velterex.devices.network.clps.protocol.CmdScanSensorsStart;
import pl.velterex.devices.network.clps.protocol.CmdScanSensorsStop;
import pl.velterex.devices.network.messages.ErrorMessage;
import pl.velterex.devices.network.messages.MessageBody;
import pl.velterex.devices.network.messages.MessageHeader;
import pl.velterex.devices.network.messages.MessageKey;

/*
class diagram for CLPS. 
CLPS - is abstract class for all CLPS network devices
WiViD_v1, WiViD_v2, mVIBE - are devices inherited from CLPS (direct, or indirect)
*/
abstract class CLPS extends ANetworkDevice implements ICLPS {

    /**
     * Single worker thread for resolve, so messages are dispatched one at a time in the order read
     * queued them.
     */
    private ExecutorService resolverService = Executors.newSingleThreadExecutor();

    /**
     * Listener of the running measurement. measurementStart and measurementStop write it on the
     * caller's thread and resolve reads it on the worker thread; it is null before a start and
     * after a stop.
     */
    private IListenerCommandMeasurementStart listenerMeasurement;

    /**
     * Frequency and pack size are kept for the scan-start command, which is sent only later, when
     * the configuration-done reply arrives; a null pack means half the frequency is used.
     */
    private int samplingFrequency;
    private Integer packOfSamples;

    // type of the received samples, e.g. float.class or int.class
    protected Class samplesClass = float.class;

    protected CLPS(Parameters parameters) {
        super(parameters);
    }

    /**
     * Returns false when the key read gets no bytes or the stream ends mid-message, and true after
     * a message is queued or an invalid key is skipped; an error reply is thrown as an exception
     * instead of being resolved.
     */
    @SuppressWarnings("All")
    @Override
    protected boolean read(final ReadableByteChannel readableByteChannel) throws Exception {
        {
            final ByteBuffer preByteBuffer = MessageKey.prepareByteBuffer(byteOrder);
            // The key is read with one call; a result of 0 or -1 bytes ends this read with false.
            if (readableByteChannel.read(preByteBuffer) <= 0) {
                return false;
            }
            final MessageKey messageKey = new MessageKey(preByteBuffer);
            // A key that fails validation is dropped and true is returned so the caller keeps
            // reading; no header or body is read for it.
            if (!messageKey.isValid()) {
                return true;
            }

            final ByteBuffer headerByteBuffer = MessageHeader.prepareByteBuffer(byteOrder);
            // Header and body are read in loops until their buffers are full, because one read may
            // return only part of them; -1 means the stream ended mid-message.
            while (headerByteBuffer.remaining() > 0) {
                if (readableByteChannel.read(headerByteBuffer) < 0) {
                    return false;
                }
            }
            final MessageHeader messageHeader = new MessageHeader(messageKey, headerByteBuffer);

            // The body size comes from the header, so the header must be complete before this
            // buffer is prepared.
            final ByteBuffer bodyByteBuffer = MessageBody.prepareByteBuffer(messageHeader.getDataSize(), byteOrder);
            while (bodyByteBuffer.remaining() > 0) {
                if (readableByteChannel.read(bodyByteBuffer) < 0) {
                    return false;
                }
            }

            // error answer: the body holds the error code
            if (messageHeader.getCmd() == ErrorMessage.CMD) {
                ((Buffer) bodyByteBuffer).position(0);
                // The body was rewound to position 0 so getInt reads its first four bytes; %<x
                // reuses that argument in hex, so an error code of 26 gives the message 26 (0x1a).
                throw new Exception(String.format(Locale.getDefault(), "%d (0x%<x)", bodyByteBuffer.getInt()));
            }

            // Resolving is queued rather than run here, so slow listeners do not hold up reading;
            // any exception from resolve is printed and dropped, and the worker goes on with later
            // messages.
            resolverService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        resolve(messageHeader, bodyByteBuffer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    /**
     * Dispatches one received message by command code on the resolver thread; codes not listed
     * here are ignored.
     */
    protected void resolve(MessageHeader messageHeader, ByteBuffer bodyByteBuffer) {
        switch (messageHeader.getCmd()) {
            // measurement started
            case CmdScanSensorsReady.CMD:
                // The field is copied into a local so the null check and the call use the same
                // reference even if measurementStop clears it in between.
                final IListenerCommandMeasurementStart startedListener = listenerMeasurement;
                if (startedListener != null) {
                    startedListener.onMeasurementStarted(this);
                }
                break;
            // configuration done, start scanning sensors
            case CmdConfigurationDone.CMD:
                // Second step of the start handshake: the scan start uses the stored frequency and
                // pack size, or half the frequency when no pack is set, e.g. 1000 gives 500 and
                // 1001 also gives 500.
                final int frequency = samplingFrequency;
                final Integer pack = packOfSamples;
                write(new CmdScanSensorsStart(getParameters().getKey(), frequency, pack == null ? frequency / 2 : pack), listenerMeasurement);
                break;
            // meas data cmd
            case CmdMeasuredData.CMD:
                // Samples are decoded as samplesClass, which is float unless a subclass
                // constructor changes it, as mVIBE does to int.
                final CmdMeasuredData dataCmd = new CmdMeasuredData(messageHeader, bodyByteBuffer, samplesClass);
                final IListenerCommandMeasurementStart dataListener = listenerMeasurement;
                if (dataListener != null) {
                    dataListener.onDataReceived(this,
                            dataCmd.getPackIndex(), dataCmd.getSampleFrequency(), dataCmd.getPackOfSamples(), dataCmd.getChannelsSeq(), dataCmd.getSamples());
                }
                break;
        }
    }

    /**
     * Only sends the configuration; the scan starts when the device answers with configuration
     * done in resolve. The listener and frequency are stored first so that reply can use them.
     */
    @Override
    public void measurementStart(boolean forSTFT,
                                 int samplingFrequency,
                                 int channelsSequence[],
                                 int rangesSequence[],
                                 int channelsFlags[],
                                 boolean internalSensors,
                                 final IListenerCommandMeasurementStart listenerMeasurement) {

        this.listenerMeasurement = listenerMeasurement;
        this.samplingFrequency = samplingFrequency;

        // Each entry's low and high limits are elements 0 and 1 of the array getValidRange returns
        // for that channel and range index.
        final float sensorLowLimit[] = new float[channelsSequence.length];
        final float sensorHighLimit[] = new float[channelsSequence.length];
        for (int i = 0; i < rangesSequence.length; i++) {
            final float[] validRange = getParameters().getValidRange(channelsSequence[i], rangesSequence[i]);
            sensorLowLimit[i] = validRange[0];
            sensorHighLimit[i] = validRange[1];
        }

        // forSTFT is sent as 1 or 0, and the internal-sensors flag is encoded by the subclass's
        // convertInternalSensors.
        write(new CmdConfigurationSet(getParameters().getKey(), getParameters().getCardType(), getParameters().getId(),
                        forSTFT ? 1 : 0,
                        samplingFrequency,
                        channelsSequence, sensorLowLimit, sensorHighLimit, channelsFlags,
                        convertInternalSensors(internalSensors)),
                        listenerMeasurement
        );
    }

    /**
     * Maps the internal-sensors choice to the value sent in the configuration command; each device
     * type defines its own encoding.
     */
    protected abstract int convertInternalSensors(boolean internalSensors);

    @Override
    public void measurementStop(final IListenerCommand listenerCommand) {
        // Cleared before the stop is sent, so data packets that still arrive are no longer
        // delivered to the old listener.
        this.listenerMeasurement = null;

        write(new CmdScanSensorsStop(getParameters().getKey()), listenerCommand);
    }

    /**
     * Returns the first valid frequency, in array order, that is at least the request, or the last
     * entry when none is. With {1000, 2000, 4000}, 1500 gives 2000 and 5000 gives 4000. An empty
     * array makes the final lookup throw.
     */
    @Override
    public int validateSamplingFrequency(int samplingFrequency) {
        final int[] validSamplingFrequencies = getParameters().getValidSamplingFrequencies();
        for (int validSamplingFrequency : validSamplingFrequencies) {
            if (samplingFrequency <= validSamplingFrequency) {
                return validSamplingFrequency;
            }
        }

        return validSamplingFrequencies[validSamplingFrequencies.length - 1];
    }

    /**
     * The id array must have at least six elements; only the sixth is returned.
     */
    @Override
    public int getId() {
        return getParameters().getId()[5];
    }

    /**
     * Null restores the default of half the sampling frequency. For other values, 100 has a log2
     * of about 6.64, which is truncated to 6 and gives 64.
     */
    @Override
    public void setPackOfSamples(Integer packOfSamples) {
        if (packOfSamples == null) {
            this.packOfSamples = null;
        } else {
            // round down to a power of two
            this.packOfSamples = (int) Math.pow(2, (int) (Math.log(packOfSamples) / Math.log(2)));
        }
    }

}
