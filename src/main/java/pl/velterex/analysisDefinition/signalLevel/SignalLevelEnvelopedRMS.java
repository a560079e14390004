/*
 * Defines an enveloped-RMS signal level by passing SignalLevelType.EnvelopedRMS and index 1 to the
 * SignalLevel base. Constructors without a resolution use calculateResolution, which yields 1, and
 * those without a trend window pass null.
 */
package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;

public class SignalLevelEnvelopedRMS extends SignalLevel {
    public static final int SIGNALLEVEL_INDEX = 1;

    public SignalLevelEnvelopedRMS(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    public SignalLevelEnvelopedRMS(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    public SignalLevelEnvelopedRMS(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit) {
        // Passes a null trend window on to the base.
        this(frequencyMin, frequencyMax, alarmTresholds, yAxisUnit, null);
    }

    public SignalLevelEnvelopedRMS(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit) {
        this(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, null);
    }

    @Override
    protected SignalLevelCalculator.SignalLevelType getSignalLevelType() {
        return SignalLevelCalculator.SignalLevelType.EnvelopedRMS;
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }

    @Override
    public AnalysisDefinition getCopy() {
        // The copy reuses the same thresholds array, so the original and the copy share it.
        return new SignalLevelEnvelopedRMS(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // The new yAxisUnit shadows the field and is applied to the copy; xAxisUnit has no effect.
        return new SignalLevelEnvelopedRMS(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }
}
