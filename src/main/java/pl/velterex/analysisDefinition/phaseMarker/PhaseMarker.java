/*
 * Defines a phase-marker analysis on a time axis in seconds. It overrides analyse to feed the
 * signal straight to a PhaseMarkerCalculator, without the base truncation, validation or unit
 * conversion. The constructor turns the measurement time and sampling rate into base limits:
 * frequencyMax = rate / 2.56 and resolution = 1 / time, so 8192 Hz over 2 s gives 3200 Hz and 0.5
 * Hz.
 */
package pl.velterex.analysisDefinition.phaseMarker;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.PhaseMarkerCalculator;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class PhaseMarker extends AnalysisDefinition {
    /**
     * Returned by getAnalysisIndex.
     */
    public static final int ANALYSIS_TYPE = 7;

    private final float measurementTime;

    public PhaseMarker(float measurementTime, int samplingFrequency, Units yAxisUnit) {
        super(0f, samplingFrequency / OVERSAMPLING_FACTOR, 1f / measurementTime, Units.sec, yAxisUnit, null);
        this.measurementTime = measurementTime;
    }

    /**
     * Uses the data's own sampling rate rather than the definition's, and truncates the data range
     * to an int for the calculator.
     */
    @Override
    public float[][] analyse(float[] signal, int dataSamplingRate, float dataZero, float dataRange, int quantityId, float dataSensitivity) {
        if(signal == null) {
            return null;
        }

        PhaseMarkerCalculator calculator = new PhaseMarkerCalculator(dataSamplingRate, (int)dataRange, yAxisUnit.getMultiplier());
        calculator.calculate(signal);
        return calculator.getResult();
    }

    /**
     * Returns null because this class's analyse never calls it.
     */
    @Override
    protected float[][] calculate(float[] signal, FrequencyService frequencies) {
        return null;
    }

    @Override
    public float getResolution() {
        return 1f / measurementTime;
    }

    @Override
    public float[] getAlarmThresholds() throws NoSuchMethodException {
        throw new NoSuchMethodException();
    }

    @Override
    public AnalysisDefinition getCopy() {
        // The rate is recovered as frequencyMax * 2.56, rounded, so a product like 8191.9995 becomes
        // 8192.
        return new PhaseMarker(measurementTime, Math.round(frequencyMax * OVERSAMPLING_FACTOR), yAxisUnit);
    }

    /**
     * The constructor fixes the x axis to seconds, so only the y unit argument changes the copy.
     */
    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        return new PhaseMarker(measurementTime, Math.round(frequencyMax * OVERSAMPLING_FACTOR), yAxisUnit);
    }

    public float getMeasurementTime() {
        return measurementTime;
    }

    @Override
    public int getAnalysisIndex() {
        return ANALYSIS_TYPE;
    }
}
