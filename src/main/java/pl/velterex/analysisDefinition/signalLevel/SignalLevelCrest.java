/*
 * Defines a crest-type signal level that passes SignalLevelType.Crest to the shared SignalLevel
 * calculation. Constructors differ only in which of band maximum, resolution and trend window they
 * default. The maximum falls back to 51200, the resolution to calculateResolution, which gives 1,
 * and the window to null.
 */
package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;

public class SignalLevelCrest extends SignalLevel {
    public static final int SIGNALLEVEL_INDEX = 4;
    public static final float DEFAULT_MIN_FREQUENCY = 10000;
    public static final float DEFAULT_MAX_FREQUENCY = 51200;

    public SignalLevelCrest(float frequencyMin, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, DEFAULT_MAX_FREQUENCY, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    public SignalLevelCrest(float frequencyMin, float[] alarmTresholds, Units yAxisUnit) {
        super(frequencyMin, DEFAULT_MAX_FREQUENCY, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, null);
    }

    public SignalLevelCrest(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    public SignalLevelCrest(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit) {
        super(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, null);
    }

    public SignalLevelCrest(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        // This overload and the one without a window are the ones that keep a caller's resolution.
        // getCopy uses this one so copies keep it.
        super(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    public SignalLevelCrest(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit) {
        super(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, null);
    }

    @Override
    protected SignalLevelCalculator.SignalLevelType getSignalLevelType() {
        return SignalLevelCalculator.SignalLevelType.Crest;
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }

    @Override
    public AnalysisDefinition getCopy() {
        // The copy passes the same alarmTresholds array, so the original and the copy share it and
        // element changes in one show in the other.
        return new SignalLevelCrest(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Only the y-axis unit argument takes effect. It shadows the field, so the copy uses the
        // new unit, while xAxisUnit is ignored.
        return new SignalLevelCrest(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }
}
