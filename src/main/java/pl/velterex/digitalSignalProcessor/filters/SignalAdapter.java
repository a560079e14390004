/*
 * Prepares a raw measured signal for analysis. adapt removes trend, optionally converts between
 * acceleration, velocity and displacement, scales by a unit factor, and then band-filters and
 * decimates through DecimationFilter. The steps run in that order and use settings fixed in the
 * constructor. The conversion type stays None unless setConversionType is called before adapt.
 */
package pl.velterex.digitalSignalProcessor.filters;

import java.util.Arrays;

import pl.velterex.digitalSignalProcessor.calculators.QuantityCalculator;
import pl.velterex.digitalSignalProcessor.utils.FloatArray;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class SignalAdapter {

    public enum ConversionType {
        None,
        AccelerationToVelocity,
        AccelerationToDisplacement,
        VelocityToAcceleration,
        VelocityToDisplacement,
        DisplacementToAcceleration,
        DisplacementToVelocity
    }

    /**
     * With None, convertQuantity passes the signal through unchanged.
     */
    private ConversionType conversionType = ConversionType.None;
    private final float samplingFrequency;
    private final float sensitivity;
    private final float offset;
    private final float inputUnitSIMultiplier;
    private final float outputUnitSIMultiplier;
    private final FrequencyService frequencyService;
    /**
     * null skips detrending, 0 detrends the whole signal at once, and any other value detrends
     * consecutive chunks of that size.
     */
    private final Integer trendFilterWindowSize;

    public SignalAdapter(
            FrequencyService frequencyService,
            float samplingFrequency,
            float sensitivity,
            float offset,
            float inputUnitSIMultiplier,
            float outputUnitSIMultiplier,
            Integer trendFilterWindowSize
    ) {
        this.frequencyService = frequencyService;
        this.samplingFrequency = samplingFrequency;
        this.sensitivity = sensitivity;
        this.offset = offset;
        this.inputUnitSIMultiplier = inputUnitSIMultiplier;
        this.outputUnitSIMultiplier = outputUnitSIMultiplier;
        this.trendFilterWindowSize = trendFilterWindowSize;
    }

    /**
     * Unit sensitivity, zero offset and unit SI multipliers give a unit factor of 1. Only
     * detrending, quantity conversion and decimation then change the signal.
     */
    public SignalAdapter(FrequencyService frequencyService, float samplingFrequency, Integer trendFilterWindowSize
    ) {
        this(frequencyService, samplingFrequency, 1.0f, 0f, 1f, 1f, trendFilterWindowSize);
    }

    public void setConversionType(ConversionType conversionType) {
        this.conversionType = conversionType;
    }

    /**
     * Divides rather than multiplies: a sensitivity of 0.1 with both multipliers at 1 gives a
     * factor of 10.
     */
    private float getUnitFactor() {
        return 1f / (this.sensitivity * this.inputUnitSIMultiplier  * this.outputUnitSIMultiplier);
    }

    public float[] adapt(float[] signal) {

        // A null signal yields null and never reaches the decimation filter.
        if(signal != null) {
            return DecimationFilter.filter(
                    convertUnit(convertQuantity(trendFilter(signal))),
                    samplingFrequency,
                    frequencyService
            );
        }

        return null;
    }

    private float[] trendFilter(float[] signal) {
        // Detrending is skipped when the band starts at 0 Hz, so the DC content that band includes
        // is kept.
        if(frequencyService.getStartFrequency() == 0) {
            return signal;
        }
        if(this.trendFilterWindowSize != null) {
            if( this.trendFilterWindowSize == 0) {
                signal = TrendFilter.removeTrend(signal);
            } else {
                // Example: a length of 10 and a window of 4 give the chunks [0,4), [4,8) and
                // [8,10); the last chunk is cut to what is left. Each chunk's mean is removed
                // separately and written back into the input array, so the caller's array is
                // changed in place. The whole-signal case instead returns a new array.
                for (int offset = 0; offset < signal.length; offset += this.trendFilterWindowSize) {
                    float[] destChunk = Arrays.copyOfRange(
                            signal,
                            offset,
                            (this.trendFilterWindowSize + offset >= signal.length ? signal.length - offset : this.trendFilterWindowSize) + offset
                    );

                    destChunk = TrendFilter.removeTrend(destChunk);

                    System.arraycopy(destChunk, 0, signal, offset, destChunk.length);
                }
            }
        }

        return signal;
    }

    private float[] convertQuantity(float[] signal) {

        // Each case passes the original sampling rate to QuantityCalculator, because decimation
        // happens later.
        switch (conversionType) {
            case AccelerationToVelocity:
                return QuantityCalculator.accelerationToVelocity(signal, samplingFrequency);
            case AccelerationToDisplacement:
                return QuantityCalculator.accelerationToDisplacement(signal, samplingFrequency);
            case VelocityToAcceleration:
                return QuantityCalculator.velocityToAcceleration(signal, samplingFrequency);
            case VelocityToDisplacement:
                return QuantityCalculator.velocityToDisplacement(signal, samplingFrequency);
            case DisplacementToAcceleration:
                return QuantityCalculator.displacementToAcceleration(signal, samplingFrequency);
            case DisplacementToVelocity:
                return QuantityCalculator.displacementToVelocity(signal, samplingFrequency);
        }

        return signal;
    }

    private float[] includeOffset(float[] signal, float offset) {
        return FloatArray.addValue(signal, offset);
    }

    /**
     * Scales every sample by getUnitFactor through FloatArray.multiplyBy.
     */
    private float[] convertUnit(float[] signal) {
        return FloatArray.multiplyBy(signal, getUnitFactor());
    }

}
