/*
 * Defines an RMS velocity level in mm/s over 1000 to 12000. Its two alarm thresholds are constants
 * scaled by the unit multiplier and do not depend on any speed.
 */
package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;

public class SignalLevelBv extends SignalLevelRMS {
    public static final Units UNIT = Units.mm_over_s;
    public static final float FREQUENCY_MIN = 1000;
    public static final float FREQUENCY_MAX = 12000;
    public static final int SIGNALLEVEL_INDEX = 9;

    public SignalLevelBv(Integer trendFilterWindowSize) {
        super(FREQUENCY_MIN, FREQUENCY_MAX, calculateAlarmThresholds(), UNIT, trendFilterWindowSize);
    }

    public SignalLevelBv() {
        this(null);
    }

    public SignalLevelBv(float resolution, Integer trendFilterWindowSize) {
        super(FREQUENCY_MIN, FREQUENCY_MAX, resolution, calculateAlarmThresholds(), UNIT, trendFilterWindowSize);
    }

    public SignalLevelBv(float resolution) {
        this(resolution, null);
    }

    private static float[] calculateAlarmThresholds() {
        float[] alarmTresholds = new float[2];
        // With multiplier m the thresholds are m and 2m. getAlarmColor then shows darkGreen below
        // m, yellow below 2m, and red at or above 2m.
        alarmTresholds[0] = 1f * UNIT.getMultiplier();
        alarmTresholds[1] = 2f * UNIT.getMultiplier();
        return alarmTresholds;
    }

    @Override
    public AnalysisDefinition getCopy() {
        return new SignalLevelBv(resolution, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Unit arguments are ignored. The copy recomputes the thresholds, so values set through
        // setAlarmThresholds are not carried over.
        return new SignalLevelBv(resolution, trendFilterWindowSize);
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }
}
