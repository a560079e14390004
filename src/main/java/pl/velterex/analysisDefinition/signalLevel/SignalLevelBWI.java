/*
 * Defines a signal level in g whose frequency band and two alarm thresholds are derived at
 * construction from a rotational speed and an inner bearing diameter. The band comes from
 * bucketing 10 × speed / 60 into ranges. The thresholds combine the band's upper edge, the
 * diameter and the speed. Everything else is inherited from SignalLevelOP.
 */
package pl.velterex.analysisDefinition.signalLevel;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;

public class SignalLevelBWI extends SignalLevelOP {
    public static final int SIGNALLEVEL_INDEX = 5;
    private float rotationalSpeed;
    private float innerBearingDiameter;

    public SignalLevelBWI(float rotationalSpeed, float innerBearingDiameter, Integer trendFilterWindowSize) {
        // Without an explicit resolution, 0.25 is used.
        super(calculateFrequencyMin(rotationalSpeed), calculateFrequencyMax(rotationalSpeed), 0.25f, calculateAlarmThresholds(rotationalSpeed, innerBearingDiameter), Units.g, trendFilterWindowSize);
        this.innerBearingDiameter = innerBearingDiameter;
        this.rotationalSpeed = rotationalSpeed;
    }

    public SignalLevelBWI(float rotationalSpeed, float innerBearingDiameter) {
        this(rotationalSpeed, innerBearingDiameter, null);
    }

    public SignalLevelBWI(float resolution, float rotationalSpeed, float innerBearingDiameter, Integer trendFilterWindowSize) {
        super(calculateFrequencyMin(rotationalSpeed), calculateFrequencyMax(rotationalSpeed), resolution, calculateAlarmThresholds(rotationalSpeed, innerBearingDiameter), Units.g, trendFilterWindowSize);
        this.innerBearingDiameter = innerBearingDiameter;
        this.rotationalSpeed = rotationalSpeed;
    }

    public SignalLevelBWI(float resolution, float rotationalSpeed, float innerBearingDiameter) {
        this(resolution, rotationalSpeed, innerBearingDiameter, null);
    }

    public float getRotationalSpeed() {
        return rotationalSpeed;
    }

    public float getInnerBearingDiameter() {
        return innerBearingDiameter;
    }

    private static float[] calculateAlarmThresholds(float rotationalSpeed, float innerBearingDiameter) {
        float[] alarmThresholds = new float[2];
        float fmax = calculateFrequencyMax(rotationalSpeed);
        // Worked example: speed 600 gives fmax 10000. With diameter 100, the base is 10^0.43 ×
        // 100^0.53 × 600 / 10000 ≈ 2.69 × 11.48 × 0.06 ≈ 1.85.
        float alarmTreshold = (float) (Math.pow(fmax / 1000, 0.43f) * Math.pow(innerBearingDiameter, 0.53f) * rotationalSpeed / 10_000);
        // The two thresholds are 1.09 and 3.26 times the base, about 2.02 and 6.04 in the example.
        // This gives getAlarmColor three bands.
        alarmThresholds[0] = 1.09f * alarmTreshold;
        alarmThresholds[1] = 3.26f * alarmTreshold;
        return alarmThresholds;
    }

    @Override
    public AnalysisDefinition getCopy() {
        return new SignalLevelBWI(resolution, rotationalSpeed, innerBearingDiameter, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Both unit arguments are ignored; the copy keeps the fixed g unit and recomputes the band
        // and thresholds from the stored speed and diameter.
        return new SignalLevelBWI(resolution, rotationalSpeed, innerBearingDiameter, trendFilterWindowSize);
    }

    private static float calculateFrequencyMax(float rotationalSpeed) {
        // For speed 600 the product is 100, which lands in the 100 to 500 range and returns 10000.
        // Speed 60 gives 10 and returns 100.
        float rotationalFrequency = 10 * rotationalSpeed / 60;
        if (rotationalFrequency >= 5 && rotationalFrequency < 50) {
            return 100;
        } else if (rotationalFrequency >= 50 && rotationalFrequency < 100) {
            return 1_000;
        } else if (rotationalFrequency >= 100 && rotationalFrequency <= 500) {
            return 10_000;
        } else return 51200;
    }

    private static float calculateFrequencyMin(float rotationalSpeed) {
        // Uses the same buckets as calculateFrequencyMax, and in the first three buckets the
        // minimum is one twentieth of the maximum. Results below 5 or above 500, including zero
        // and negative speeds, fall to the 5000 to 51200 band.
        float rotationalFrequency = 10 * rotationalSpeed / 60;
        if (rotationalFrequency >= 5 && rotationalFrequency < 50) {
            return 5;
        } else if (rotationalFrequency >= 50 && rotationalFrequency < 100) {
            return 50;
        } else if (rotationalFrequency >= 100 && rotationalFrequency <= 500) {
            return 500;
        } else return 5000;
    }

    @Override
    public int getSignalLevelIndex() {
        return SIGNALLEVEL_INDEX;
    }
}
