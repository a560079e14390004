package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;

/**
 * SignalLevelRMS object class
 */
public class SignalLevelRMS extends SignalLevel {

    /**
     * SignalLevelL extends this class but overrides this index with its own value (8).
     */
    public static final int SIGNALLEVEL_INDEX = 0;

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    public SignalLevelRMS(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        // When no resolution is given, it is derived from frequencyMin by calculateResolution.
        this(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     */
    public SignalLevelRMS(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit) {
        // The trend filter window size is left null.
        this(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, null);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     */
    public SignalLevelRMS(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit) {
        // This uses the derived resolution and a null trend filter window size.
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
    public SignalLevelRMS(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    /*Protected methods*/
    @Override
    protected SignalLevelCalculator.SignalLevelType getSignalLevelType() {
        // SignalLevelL does not override this method, so it is also calculated as RMS.
        return SignalLevelCalculator.SignalLevelType.RMS;
    }

    /*Public methods*/
    @Override
    public AnalysisDefinition getCopy() {
        return new SignalLevelRMS(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Only yAxisUnit is taken from the arguments. xAxisUnit is not passed on, and the other
        // settings are carried over from this instance.
        return new SignalLevelRMS(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }
}
