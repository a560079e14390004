/*
 * Defines an RMS signal level in g over 1000 to 12000, with four alarm thresholds that grow in
 * proportion to the rotational speed. Copies rebuild the thresholds from the stored speed, so
 * thresholds changed through setAlarmThresholds are not carried over.
 */
package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;

public class SignalLevelBg extends SignalLevelRMS {
    public static final Units UNIT = Units.g;
    public static final float FREQUENCY_MIN = 1000;
    public static final float FREQUENCY_MAX = 12000;
    public static final int SIGNALLEVEL_INDEX = 8;
    private float rotationalSpeed;

    public SignalLevelBg(float rotationalSpeed, Integer trendFilterWindowSize) {
        // Without an explicit resolution, the SignalLevelRMS constructor without one is used.
        super(FREQUENCY_MIN, FREQUENCY_MAX, calculateAlarmThresholds(rotationalSpeed), UNIT, trendFilterWindowSize);
        this.rotationalSpeed = rotationalSpeed;
    }

    public SignalLevelBg(float rotationalSpeed) {
        this(rotationalSpeed, null);
    }

    public SignalLevelBg(float resolution, float rotationalSpeed, Integer trendFilterWindowSize) {
        super(FREQUENCY_MIN, FREQUENCY_MAX, resolution, calculateAlarmThresholds(rotationalSpeed), UNIT, trendFilterWindowSize);
        this.rotationalSpeed = rotationalSpeed;
    }

    public SignalLevelBg(float resolution, float rotationalSpeed) {
        this(resolution, rotationalSpeed, null);
    }

    public float getRotationalSpeed() {
        return rotationalSpeed;
    }

    private static float[] calculateAlarmThresholds(float rotationalSpeed) {
        float[] alarmTresholds = new float[4];
        // Adding logarithms multiplies. The thresholds therefore reduce to speed/5000, speed/2500,
        // speed/1000 and 0.003 × speed, so speed 1500 gives 0.3, 0.6, 1.5 and 4.5.
        double Log10_rotationalSpeed = Math.log10(rotationalSpeed);
        //Do:
        alarmTresholds[0] = (float) Math.pow(10, Math.log10(0.1f) - Math.log10(500) + Log10_rotationalSpeed);
        //Agr:
        alarmTresholds[1] = (float) Math.pow(10, (float) (Math.log10(0.2f) - Math.log10(500)) + Log10_rotationalSpeed);
        //Aau:
        alarmTresholds[2] = (float) Math.pow(10, (float) (Math.log10(0.5f) - Math.log10(500)) + Log10_rotationalSpeed);
        //P:
        alarmTresholds[3] = (float) Math.pow(10, (float) (Math.log10(30) - Math.log10(10000)) + Log10_rotationalSpeed);
        // Four thresholds give getAlarmColor five bands, from darkGreen up to red.
        return alarmTresholds;
    }

    @Override
    public AnalysisDefinition getCopy() {
        return new SignalLevelBg(resolution, rotationalSpeed, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Unit arguments are ignored; the copy stays in g.
        return new SignalLevelBg(resolution, rotationalSpeed, trendFilterWindowSize);
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }
}
