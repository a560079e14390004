package pl.velterex.devices;

import java.nio.ByteOrder;
import java.util.Arrays;

import pl.velterex.devices.network.messages.MessageKey;

/**
 * Allows to easy access to all device parameters.
 */
public class Parameters {

    /**
     * A null key makes getValidRange read validRanges as plain [from, to] pairs.
     */
    private Integer key;//key of the interface commands
    private int id[];//device identifier
    private Integer cardType;//device type
    private Integer maxNumberOfSamples;//number of samples that can be placed in the samples buffer
    private Integer numberOfChannels;//max count of all channels
    private int[] channelTypes;
    private Integer numberOfValidSamplingFrequencies;//number of available sampling rates and list below
    private int[] validSamplingFrequencies;//list of available sampling rates
    private Integer numberOfValidRanges;//number of available ranges and list below
    /**
     * How this array is laid out depends on key; see getValidRange.
     */
    private float[] validRanges;//list of available ranges [from, to, from, to...]
    private Integer numberOfSensors;
    private float[] sensorSensitivity;
    private float[] sensorFrequencyRanges;
    private Integer sensorIntExtSw;
    private Integer numberOfValidChannelTypes;
    private ByteOrder byteOrder;

    /**
     * Returns device key
     *
     * @return device key
     */
    public Integer getKey() {
        return key;
    }

    /**
     * Sets device key
     *
     * @param key device key
     */
    public void setKey(Integer key) {
        this.key = key;
    }

    /**
     * Returns device ID
     *
     * @return device ID
     */
    public int[] getId() {
        // Array getters return the stored arrays themselves, not copies, so writing into a
        // returned array changes these parameters.
        return id;
    }

    /**
     * Sets device ID
     *
     * @param id device ID
     */
    public void setId(int[] id) {
        this.id = id;
    }

    /**
     * Returns device type
     *
     * @return device type
     */
    public Integer getCardType() {
        return cardType;
    }

    /**
     * Sets device type
     *
     * @param cardType device type
     */
    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    /**
     * Returns max number of samples
     *
     * @return max number of samples
     */
    public Integer getMaxNumberOfSamples() {
        return maxNumberOfSamples;
    }

    /**
     * Sets max number of samples
     *
     * @param maxNumberOfSamples max number of samples
     */
    public void setMaxNumberOfSamples(Integer maxNumberOfSamples) {
        this.maxNumberOfSamples = maxNumberOfSamples;
    }

    /**
     * Returns number of channels in device
     *
     * @return number of channels in device
     */
    public Integer getNumberOfChannels() {
        return numberOfChannels;
    }

    /**
     * Sets number of channels in device
     *
     * @param numberOfChannels number of channels
     */
    public void setNumberOfChannels(Integer numberOfChannels) {
        this.numberOfChannels = numberOfChannels;
    }

    /**
     * Return number of valid channel types
     *
     * @return number of valid channel types
     */
    public Integer getNumberOfValidChannelTypes() {
        return numberOfValidChannelTypes;
    }

    /**
     * Sets number of valid channel types
     *
     * @param numberOfValidChannelTypes number of valid channel types
     */
    public void setNumberOfValidChannelTypes(Integer numberOfValidChannelTypes) {
        this.numberOfValidChannelTypes = numberOfValidChannelTypes;
    }

    /**
     * Returns channel types
     *
     * @return channel types
     */
    public int[] getChannelTypes() {
        return channelTypes;
    }

    /**
     * Sets channel types
     *
     * @param channelTypes channel types
     */
    public void setChannelTypes(int[] channelTypes) {
        this.channelTypes = channelTypes;
    }

    /**
     * Returns number of valid sampling frequencies
     *
     * @return number of valid sampling frequencies
     */
    public Integer getNumberOfValidSamplingFrequencies() {
        return numberOfValidSamplingFrequencies;
    }

    /**
     * Sets number of valid sampling frequencies
     *
     * @param numberOfValidSamplingFrequencies number of valid sampling frequencies
     */
    public void setNumberOfValidSamplingFrequencies(Integer numberOfValidSamplingFrequencies) {
        this.numberOfValidSamplingFrequencies = numberOfValidSamplingFrequencies;
    }

    /**
     * Returns valid sampling frequencies
     *
     * @return valid sampling frequencies
     */
    public int[] getValidSamplingFrequencies() {
        return validSamplingFrequencies;
    }

    /**
     * Sets valid sampling frequencies
     *
     * @param validSamplingFrequencies valid sampling frequencies
     */
    public void setValidSamplingFrequencies(int[] validSamplingFrequencies) {
        this.validSamplingFrequencies = validSamplingFrequencies;
    }

    /**
     * Returns number of valid ranges
     *
     * @return number of valid ranges
     */
    public Integer getNumberOfValidRanges() {
        return numberOfValidRanges;
    }

    /**
     * Sets number of valid ranges
     *
     * @param numberOfValidRanges number of valid ranges
     */
    public void setNumberOfValidRanges(Integer numberOfValidRanges) {
        this.numberOfValidRanges = numberOfValidRanges;
    }

    /**
     * Returns valid ranges
     *
     * @return valid ranges
     */
    public float[] getValidRanges() {
        return validRanges;
    }

    /**
     * Sets valid ranges
     *
     * @param validRanges valid ranges
     */
    public void setValidRanges(float[] validRanges) {
        this.validRanges = validRanges;
    }

    /**
     * Returns number of sensors
     *
     * @return number of sensors
     */
    public Integer getNumberOfSensors() {
        return numberOfSensors;
    }

    /**
     * Sets number of sensors
     *
     * @param numberOfSensors number of sensors
     */
    public void setNumberOfSensors(Integer numberOfSensors) {
        this.numberOfSensors = numberOfSensors;
    }

    /**
     * Returns sensors sensitivity
     *
     * @return sensors sensitivity
     */
    public float[] getSensorSensitivity() {
        return sensorSensitivity;
    }

    /**
     * Sets sensors sensitivity
     *
     * @param sensorSensitivity sensors sensitivity
     */
    public void setSensorSensitivity(float[] sensorSensitivity) {
        this.sensorSensitivity = sensorSensitivity;
    }

    /**
     * Returns sensors frequency range
     *
     * @return sensors frequency range
     */
    public float[] getSensorFrequencyRanges() {
        return sensorFrequencyRanges;
    }

    /**
     * Sets sensors frequency range
     *
     * @param sensorFrequencyRanges sensors frequency range
     */
    public void setSensorFrequencyRanges(float[] sensorFrequencyRanges) {
        this.sensorFrequencyRanges = sensorFrequencyRanges;
    }

    /**
     * Return sensors IntExt switch
     *
     * @return sensors IntExt switch
     */
    public Integer getSensorIntExtSw() {
        return sensorIntExtSw;
    }

    /**
     * Sets sensors IntExt switch
     *
     * @param sensorIntExtSw sensors IntExt switch
     */
    public void setSensorIntExtSw(Integer sensorIntExtSw) {
        this.sensorIntExtSw = sensorIntExtSw;
    }

    /**
     * Returns valid range [min, max]
     *
     * @param channel      channel
     * @param rangeIndex range index
     * @return the valid range
     */
    public float[] getValidRange(int channel, int rangeIndex) {
        // With no key, validRanges is read as plain [from, to] values starting at rangeIndex. For
        // rangeIndex 0 this returns elements 0 and 1, the single pair the Android sensor device
        // stores.
        if (rangeIndex < numberOfValidRanges && key == null) {
            return Arrays.copyOfRange(validRanges, rangeIndex, rangeIndex + 2);
        } else if (key >= MessageKey.xE93CD74B) {
            return new float[]{validRanges[numberOfChannels * 2 * rangeIndex + channel],
                    validRanges[numberOfChannels * 2 * rangeIndex + channel + numberOfChannels]};
        } else if (key == MessageKey.xE93CD74A) {
            return new float[]{validRanges[rangeIndex * 2], validRanges[rangeIndex * 2 + 1]};
        }
        // Any other key yields null, so callers must handle a missing range.
        return null;
    }

    /**
     * Returns byte order
     *
     * @return byte order
     */
    public ByteOrder getByteOrder() {
        return byteOrder;
    }

    /**
     * Sets byte order
     *
     * @param byteOrder byte order
     */
    public void setByteOrder(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }
}
