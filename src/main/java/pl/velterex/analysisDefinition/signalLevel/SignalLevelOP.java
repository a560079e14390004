package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;

/**
 * SignalLevelOP object class
 */
public class SignalLevelOP extends SignalLevel {

    /**
     * getSignalLevelIndex returns this value. It differs from the RMS (0), PP (3), Skewness (7)
     * and L (8) indices.
     */
    public static final int SIGNALLEVEL_INDEX = 2;

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    public SignalLevelOP(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        // When no resolution is given, it is derived from frequencyMin by calculateResolution
        // before delegating to the full constructor.
        this(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     */
    public SignalLevelOP(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit) {
        // This uses the same resolution derivation and leaves the trend filter window size null.
        this(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, null);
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
    public SignalLevelOP(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     */
    public SignalLevelOP(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit) {
        // The trend filter window size is left null.
        this(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, null);
    }

    /*Protected methods*/

    @Override
    protected SignalLevelCalculator.SignalLevelType getSignalLevelType() {
        // This is what makes the level zero-peak. The constructors and copies are otherwise the
        // same as the RMS and PP levels.
        return SignalLevelCalculator.SignalLevelType.ZeroPeak;
    }

    /*Public methods*/
    @Override
    public AnalysisDefinition getCopy() {
        return new SignalLevelOP(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Only yAxisUnit is taken from the arguments. xAxisUnit is not passed on, and the band,
        // resolution, thresholds and window size are carried over from this instance.
        return new SignalLevelOP(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }
}
