/*
 * Returns the raw samples with a time axis instead of transforming them. The resolution is the
 * inverse of the measurement time and is also passed to the superclass; for example, 0.5 gives 2.
 * calculate places the input array as result[0] and the frequency service's time vector as
 * result[1].
 */
package pl.velterex.analysisDefinition.timing;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class Timing extends AnalysisDefinition {

    public static final int ANALYSIS_TYPE=3;

    private final float measurementTime;

    public Timing(float frequencyMin, float frequencyMax, float measurementTime, Units xAxisUnit, Units yAxisUnit) {
        // No trend filter window is set.
        this(frequencyMin, frequencyMax,  measurementTime, xAxisUnit, yAxisUnit, null);
    }

    public Timing(float frequencyMin, float frequencyMax, float measurementTime, Units xAxisUnit, Units yAxisUnit, Integer trendFilterWindowSize) {
        // A measurement time of 0 gives an infinite resolution, because float division does not
        // throw.
        super(frequencyMin, frequencyMax, 1f / measurementTime, xAxisUnit, yAxisUnit, trendFilterWindowSize);
        this.measurementTime = measurementTime;
    }


    @Override
    public float getResolution() {
        return 1f/ measurementTime;
    }

    public float getMeasurementTime(){
        return measurementTime;
    }


    @Override
    protected float[][] calculate(float[] values, FrequencyService frequencyService) {
        float[][] result = new float[2][];
        // The caller's array itself is returned, not a copy, so later changes to it show in the
        // result.
        result[0] = values;
        result[1] = frequencyService.getTimeVector();
        return result;
    }

    @Override
    public AnalysisDefinition getCopy() {
        return new Timing(frequencyMin, frequencyMax, measurementTime, xAxisUnit, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public float[] getAlarmThresholds() throws NoSuchMethodException {
        // This analysis defines no alarm thresholds.
        throw new NoSuchMethodException();
    }

    @Override
    public AnalysisDefinition getCopy(Units newXAxisUnits, Units newYAxisUnits) {
        // The frequency bounds, measurement time and trend window carry over; only the axis units
        // change.
        return new Timing(frequencyMin, frequencyMax, measurementTime, newXAxisUnits, newYAxisUnits, trendFilterWindowSize);
    }

    @Override
    public int getAnalysisIndex() {
        return ANALYSIS_TYPE;
    }
}
