/*
 * Builds the frequency and time axes for a sampled spectrum and finds which bins lie between a
 * start and a stop frequency. Each constructor fixes the sample count and sampling frequency and
 * then calls calculate. calculate builds bins below half the sampling frequency, locates the band
 * edges with startStopFrequencyEdges, trims the frequency vector to that band and builds the time
 * vector. Getters hand out the stored arrays themselves, not copies.
 */
package pl.velterex.digitalSignalProcessor.utils;

import java.util.Arrays;

import pl.velterex.digitalSignalProcessor.DSP;

public class FrequencyService {
    private final int numberOfSamples;
    private final float samplingFrequency;
    private final float startFrequency;
    private final float stopFrequency;
    private float[] frequencyVector;
    private float[] timeVector;
    private int lowerFrequencyIndex;
    private int upperFrequencyIndex;
    /**
     * Bins and edges are scaled by this factor and time steps by its inverse; nothing here changes
     * it from 1.
     */
    private float multiplier = 1.0f;
    private float oversamplingFactor = Float.NaN;

    public FrequencyService(final float startFrequency, final float stopFrequency, final float oversamplingFactor, final float frequencyResolution) {
        //se = numberOfSamples * resolution -> numberOfSamples = se / resolution -> roundUp to power of 2
        this.numberOfSamples = DSP.roundUpToPowerOf2(stopFrequency * oversamplingFactor / frequencyResolution);
        // This makes samplingFrequency / numberOfSamples equal the requested resolution, up to
        // float rounding.
        this.samplingFrequency = numberOfSamples * frequencyResolution;
        this.startFrequency = startFrequency;
        this.stopFrequency = stopFrequency;
        this.oversamplingFactor = oversamplingFactor;
        calculate();
    }

    public FrequencyService(final int numberOfSamples,
                            final float samplingFrequency,
                            final float startFrequency,
                            final float stopFrequency) {
        this.numberOfSamples = numberOfSamples;
        this.samplingFrequency = samplingFrequency;
        this.startFrequency = startFrequency;
        this.stopFrequency = stopFrequency;
        calculate();
    }

    public FrequencyService(final int numberOfSamples,
                            final float samplingFrequency,
                            final float startFrequency,
                            final float stopFrequency,
                            final float oversamplingFactor) {
        this(numberOfSamples, samplingFrequency, startFrequency, stopFrequency);
        // Assigned after calculate has already run; calculate does not read this field.
        this.oversamplingFactor = oversamplingFactor;
    }

    public void calculate() {
        // Builds N/2 bins; with samplingFrequency 1000 and N 8 they are 0, 125, 250 and 375.
        frequencyVector = calculateFrequenciesVector(samplingFrequency, numberOfSamples / 2, multiplier);
        // A band holding no bin yields an empty vector. If the first bin at or above start lies
        // more than one past the last bin at or below stop, as when start is above stop,
        // copyOfRange throws IllegalArgumentException.
        final int[] lowerUpperIndex = startStopFrequencyEdges(startFrequency * multiplier, stopFrequency * multiplier, frequencyVector);
        lowerFrequencyIndex = lowerUpperIndex[0];
        // One past the last bin at or below stop, so copyOfRange keeps that bin.
        upperFrequencyIndex = lowerUpperIndex[1] + 1;
        // The kept bins run from the first at or above start up to and including the last at or
        // below stop. With start 10 and stop 1000 in the example, bins 10..1000 Hz are kept.
        frequencyVector = Arrays.copyOfRange(frequencyVector, lowerFrequencyIndex, upperFrequencyIndex);
        // The time vector keeps all N points spaced 1 / samplingFrequency apart; for
        // samplingFrequency 1000 and N 4 it is 0, 0.001, 0.002, 0.003.
        timeVector = calculateTimeVector(samplingFrequency, numberOfSamples, 1.0f / multiplier);
    }

    public float getFrequencyResolution() {
        return samplingFrequency / numberOfSamples;
    }

    public static int[] startStopFrequencyEdges(final double startFrequency, final double stopFrequency, final float[] frequenciesVector) {
        // Each index stays 0 when no element qualifies. With bins 0, 125, 250, 375, start 100 and
        // stop 300 give {1, 2}: the first bin at or above start and the last at or below stop.
        int lowerFrequencyIndex = 0;
        for (int i = 0; i < frequenciesVector.length; i++) {
            if (frequenciesVector[i] >= startFrequency) {
                lowerFrequencyIndex = i;
                break;
            }
        }
        int upperFrequencyIndex = 0;
        for (int i = frequenciesVector.length - 1; i >= 0; i--) {
            if (frequenciesVector[i] <= stopFrequency) {
                upperFrequencyIndex = i;
                break;
            }
        }
        return new int[]{lowerFrequencyIndex, upperFrequencyIndex};
    }

    public static float[] calculateFrequenciesVector(final float samplingFrequency, final int sampleSize, final float multiplier) {
        final float f[] = new float[sampleSize];
        // Doubling sampleSize undoes the halving in calculate for an even sample count, so the
        // spacing is samplingFrequency divided by that count.
        final float linespace = samplingFrequency / (sampleSize * 2);
        for (int i = 0; i < sampleSize; i++) {
            f[i] = i * linespace * multiplier;
        }
        return f;
    }

    public static float[] calculateTimeVector(final float samplingFrequency, final int sampleSize, final float multiplier) {
        final float f[] = new float[sampleSize];
        final float linespace = 1.0f / samplingFrequency;
        for (int i = 0; i < sampleSize; i++) {
            f[i] = i * linespace * multiplier;
        }
        return f;
    }

    public int getNumberOfSamples() {
        return numberOfSamples;
    }

    public float getSamplingFrequency() {
        return samplingFrequency;
    }

    public float getStartFrequency() {
        return startFrequency;
    }

    public float getStopFrequency() {
        return stopFrequency;
    }

    public int getLowerFrequencyIndex() {
        return lowerFrequencyIndex;
    }

    public int getUpperFrequencyIndex() {
        return upperFrequencyIndex;
    }

    public float[] getFrequencyVector() {
        return frequencyVector;
    }

    public float getMultiplier() {
        return multiplier;
    }

    public float getOversamplingFactor() {
        return oversamplingFactor;
    }

    public float[] getTimeVector() {
        return timeVector;
    }
}
