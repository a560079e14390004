package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;

/**
 * SignalLevelSkewness object class
 */
public class SignalLevelSkewness extends SignalLevel {

    /**
     * getSignalLevelIndex returns this value. It differs from the RMS (0), OP (2), PP (3) and L
     * (8) indices.
     */
    public static final int SIGNALLEVEL_INDEX = 7;

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     */
    public SignalLevelSkewness(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit) {
        // This calls super directly, with the resolution derived from frequencyMin and no trend
        // filter window size (null).
        super(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit,  null);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    public SignalLevelSkewness(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        // The resolution is derived from frequencyMin by calculateResolution.
        super(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     */
    public SignalLevelSkewness(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit) {
        // The trend filter window size is left null.
        super(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit,  null);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    public SignalLevelSkewness(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    /*Protected methods*/

    @Override
    protected SignalLevelCalculator.SignalLevelType getSignalLevelType() {
        // This selects skewness. The alarm thresholds passed in are compared against this value
        // rather than an amplitude.
        return SignalLevelCalculator.SignalLevelType.Skewness;
    }

    /*Public methods*/
    @Override
    public AnalysisDefinition getCopy() {
        return new SignalLevelSkewness(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Only yAxisUnit is taken from the arguments. xAxisUnit is not passed on, and the other
        // settings are carried over from this instance.
        return new SignalLevelSkewness(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }
}
