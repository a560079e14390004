/*
 * Defines a spectrum-level analysis whose level type is chosen by a subclass through
 * getSignalLevelType. calculate builds a FrequencyService from the incoming service's sample count
 * and sampling frequency, bounded by this definition's frequencyMin and frequencyMax. It passes
 * that service, the level type and the sideband count to a SpectrumLevelCalculator and returns the
 * calculator's result. prepareFrequencyService splits the default sampling frequency by
 * OVERSAMPLING_FACTOR and uses the configured resolution.
 */
package pl.velterex.analysisDefinition.spectrumLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.SpectrumLevelCalculator;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public abstract class SpectrumLevel extends AnalysisDefinition {

    protected final float resolution;
    protected final float[] alarmThresholds;
    private final Integer numberOfSidebands;


    protected SpectrumLevel(float frequencyMin, float frequencyMax, float resolution, Integer numberOfSidebands, float[] alarmThresholds, Units yAxisUnit, Integer trendFilterWindowSize){
        // The x-axis unit is passed as null. The resolution goes both to the superclass and to the
        // field read by getResolution.
        super(frequencyMin, frequencyMax, resolution, null, yAxisUnit, trendFilterWindowSize);
        this.resolution=resolution;
        this.alarmThresholds = alarmThresholds;
        this.numberOfSidebands = numberOfSidebands;
    }

    @Override
    public float getResolution() {
        return resolution;
    }

    @Override
    protected float[][] calculate(float[] values, FrequencyService fs) {
        // Only the sample count and sampling frequency come from the given service. The band
        // limits come from this definition, so each instance analyses its own window.
        FrequencyService frequencyService = new FrequencyService(fs.getNumberOfSamples(), fs.getSamplingFrequency(), frequencyMin, frequencyMax);
        SpectrumLevelCalculator calculator = new SpectrumLevelCalculator(getSignalLevelType(), frequencyService, numberOfSidebands);
        calculator.calculate(values);
        return calculator.getResult();
    }

    @Override
    public float[] getAlarmThresholds() throws NoSuchMethodException {
        return alarmThresholds;
    }

    @Override
    protected FrequencyService prepareFrequencyService(Integer defaultSamplingFrequency) {
        return new FrequencyService(frequencyMin, defaultSamplingFrequency / OVERSAMPLING_FACTOR, OVERSAMPLING_FACTOR, getResolution());
    }

    /**
     * Each subclass returns one fixed type, which is all that separates them.
     */
    protected abstract SpectrumLevelCalculator.SpectrumLevelType getSignalLevelType();

    @Override
    public int getAnalysisIndex() {
        return 0;
    }

    @Override
    public AnalysisDefinition getCopy() {
        return null;
    }

    @Override
    public AnalysisDefinition getCopy(Units newXAxisUnits, Units newYAxisUnits) {
        return null;
    }
}
