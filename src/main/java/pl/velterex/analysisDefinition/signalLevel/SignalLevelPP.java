package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;

/**
 * SignalLevelPP object class
 */
public class SignalLevelPP extends SignalLevel {

    /**
     * getSignalLevelIndex returns this value. It differs from the RMS (0), OP (2), Skewness (7)
     * and L (8) indices.
     */
    public static final int SIGNALLEVEL_INDEX = 3;

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    public SignalLevelPP(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        // This calls super directly rather than this(...). The resolution is still derived from
        // frequencyMin by calculateResolution.
        super(frequencyMin, frequencyMax, calculateResolution(frequencyMin), alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param alarmTresholds - 2 elements array containing alert and alarm tresholds
     * @param yAxisUnit - Y axis unit
     */
    public SignalLevelPP(float frequencyMin, float frequencyMax, float[] alarmTresholds, Units yAxisUnit) {
        // The trend filter window size is left null, and the resolution is derived from
        // frequencyMin.
        this(frequencyMin, frequencyMax, alarmTresholds, yAxisUnit, null);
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
    public SignalLevelPP(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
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
    public SignalLevelPP(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit) {
        // The trend filter window size is left null.
        this(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, null);
    }

    /*Protected methods*/

    @Override
    protected SignalLevelCalculator.SignalLevelType getSignalLevelType() {
        // This selects peak-to-peak, which is the only difference from the OP and RMS levels.
        return SignalLevelCalculator.SignalLevelType.PeakToPeak;
    }

    /*Public methods*/
    @Override
    public AnalysisDefinition getCopy() {
        return new SignalLevelPP(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Only yAxisUnit is taken from the arguments. xAxisUnit is not passed on, and the other
        // settings are carried over from this instance.
        return new SignalLevelPP(frequencyMin, frequencyMax, resolution, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }
}
