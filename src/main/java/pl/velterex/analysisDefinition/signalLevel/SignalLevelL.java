package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;

/**
 * SignalLevelL object class
 */
public class SignalLevelL extends SignalLevelRMS {

    /*Class constants*/
    public static final float FREQUENCY_MIN = 600.0f;
    /**
     * The band is fixed. Every constructor passes 600 to 51200 Hz, so callers cannot change it.
     */
    public static final float FREQUENCY_MAX = 51200.0f;
    /**
     * This overrides the RMS index 0 inherited from SignalLevelRMS, so the level is reported as
     * its own kind even though it is calculated as RMS.
     */
    public static final int SIGNALLEVEL_INDEX = 8;
    public static final Units UNIT = Units.mm_over_s;

    /**
     * Class constructor
     */
    public SignalLevelL() {
        // A null argument matches only the Integer overload, because a float parameter cannot take
        // null.
        this(null);
    }

    /**
     * Class constructor
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    public SignalLevelL(Integer trendFilterWindowSize) {
        super(FREQUENCY_MIN, FREQUENCY_MAX, calculateAlarmThresholds(), UNIT, trendFilterWindowSize);
    }

    /**
     * Class constructor
     * @param resolution - user defined resolution in Hz
     */
    public SignalLevelL(float resolution) {
        this(resolution, null);
    }

    /**
     * Class constructor
     * @param resolution - user defined resolution in Hz
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    public SignalLevelL(float resolution, Integer trendFilterWindowSize) {
        super(FREQUENCY_MIN, FREQUENCY_MAX, resolution, calculateAlarmThresholds(), UNIT, trendFilterWindowSize);
    }

    /*Private methods*/

    /**
     * Static method calculating list of alarm thresholds
     * @return - calculated alarm thresholds
     */
    private static float[] calculateAlarmThresholds() {
        // This is static because it runs before super. The values are alert 0.75 and alarm 1.5
        // scaled by the UNIT multiplier; for example, a multiplier of 1000 gives 750 and 1500.
        return new float[]{0.75f * UNIT.getMultiplier(), 1.5f * UNIT.getMultiplier()};
    }

    /*Public methods*/
    @Override
    public AnalysisDefinition getCopy() {
        return new SignalLevelL(resolution, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        return new SignalLevelL(resolution, trendFilterWindowSize);
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }
}
