/*
 * Turns machine speed, power, blade count, criticality category, measured quantity, test type and
 * harmonic into vibration thresholds, analysis and unit codes and a frequency band. Callers set
 * these values before reading. getThresholds picks a Boundaries row from quantity, category and
 * power, then an array from testType. For displacement the band is a narrow window around harmonic
 * times speed / 60, while velocity uses a band that depends on speed. Speed has no effective
 * limits here, while blade count and power report minimums.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedPowerBladesCategoryQuantityTestType;
import pl.velterex.mvibe.standards.enums.Category;

public class Iso_10816_7
        extends AStandardSpeedPowerBladesCategoryQuantityTestType {
    private static final String name = "ISO 10816-7:2009";

    /**
     * Minimums reported through getMinNumberOfBlades and getMinPowerKw; the setters here store
     * values without checking them.
     */
    private static final int minNumberOfBlades = 3;
    private static final int minPowerKw = 1;

    /**
     * getAnalysis, getUnit and both frequency methods treat every code other than 1 as
     * displacement, while getThresholds returns null for codes other than 1 or 2.
     */
    private static final int quantity_velocity = 1;
    private static final int quantity_displacement = 2;
    private static final int analysis_velocity = 0;
    private static final int analysis_displacement = 2;
    private static final int unit_velocity = 0;
    private static final int unit_displacement = 1;
    private static final float frequencyLowerBelow600rpm = 2;
    private static final float frequencyLowerAbove600rpm = 10;
    private static final float frequencyUpper = 1000;

    private int operationalSpeed;
    private int numberOfBlades;
    private float power;
    private Category category;
    private int quantity;
    private int testType;
    /**
     * Multiple of speed / 60 that centres the displacement band; velocity ignores it.
     */
    private float harmonic;

    @Override
    public void setOperationalSpeed(int operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    @Override
    public void setNumberOfBlades(int numberOfBlades) {
        this.numberOfBlades = numberOfBlades;
    }

    @Override
    public void setPower(float power) {
        this.power = power;
    }

    @Override
    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void setTestType(int testType) {
        this.testType = testType;
    }

    @Override
    public void setHarmonic(float harmonic) {
        this.harmonic = harmonic;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public int getAnalysis() {
        return (quantity == quantity_velocity) ? analysis_velocity : analysis_displacement;
    }

    @Override
    public int getUnit() {
        return (quantity == quantity_velocity) ? unit_velocity : unit_displacement;
    }

    @Override
    public float getFrequencyLower() {
        float frequencyLower;
        if (quantity == quantity_velocity) {
            // Below 600 rpm the band starts at 2, and from 600 to 3000 rpm inclusive at 10. Above
            // 3000 it scales with blades and speed, e.g. 5 blades at 3600 rpm give 2.5 * 5 * 3600
            // / 60 = 750. The 2.5f literal makes this float arithmetic, so nothing truncates.
            if (operationalSpeed < 600) {
                frequencyLower = frequencyLowerBelow600rpm;
            } else if (operationalSpeed > 3000) {
                frequencyLower = 2.5f * numberOfBlades * operationalSpeed / 60;
            } else {
                frequencyLower = frequencyLowerAbove600rpm;
            }
        } else {
            // Displacement uses one unit either side of speed * harmonic / 60, e.g. 1500 rpm with
            // harmonic 1 gives 24 here and 26 from getFrequencyUpper.
            frequencyLower = operationalSpeed * harmonic / 60 - 1;
        }
        return validateZeroFrequency(frequencyLower);
    }

    @Override
    public float getFrequencyUpper() {
        // Both edges pass through validateZeroFrequency, including the constant 1000 used for
        // velocity.
        return validateZeroFrequency((quantity == quantity_velocity) ? frequencyUpper : operationalSpeed * harmonic / 60 + 1);
    }

    @Override
    public float[] getThresholds() {
        float[] thresholds = null;
        switch (quantity) {
            case quantity_velocity:
                // Velocity limits depend on category and power, with exactly 200 kW counting as
                // the lower class; displacement ignores both. A category outside the two handled
                // leaves null.
                switch (category) {
                    case CRITICAL:
                        thresholds = (power <= 200) ? Boundaries.VelocityCategory1LessThan200Kw.getBoundaries(testType) : Boundaries.VelocityCategory1MoreThan200Kw.getBoundaries(testType);
                        break;
                    case LESS_CRITICAL:
                        thresholds = (power <= 200) ? Boundaries.VelocityCategory2LessThan200Kw.getBoundaries(testType) : Boundaries.VelocityCategory2MoreThan200Kw.getBoundaries(testType);
                        break;
                }
                break;
            case quantity_displacement:
                thresholds = Boundaries.Displacement.getBoundaries(testType);
                break;
        }
        return thresholds;
    }

    @Override
    public int getMaxOperationalSpeed() {
        // With 0 as the minimum and Integer.MAX_VALUE as the maximum, no int speed falls outside
        // the reported range.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMinNumberOfBlades() {
        return minNumberOfBlades;
    }

    @Override
    public int getMinOperationalSpeed() {
        return 0;
    }

    @Override
    public int getMinPowerKw() {
        return minPowerKw;
    }

    @Override
    public String name() {
        return name;
    }

    /**
     * Each row holds one array per test type. State qualification has three rising zone limits and
     * the other three types have two values each, so the length from getThresholds depends on
     * testType.
     */
    private enum Boundaries {
        VelocityCategory1LessThan200Kw(new float[]{2.5f, 4.0f, 6.6f}, new float[]{5, 8.3f}, new float[]{2.5f, 3.4f}, new float[]{3.3f, 4}),
        VelocityCategory1MoreThan200Kw(new float[]{3.5f, 5, 7.6f}, new float[]{6.3f, 9.5f}, new float[]{3.5f, 4.4f}, new float[]{4.3f, 5}),
        VelocityCategory2LessThan200Kw(new float[]{3.2f, 5.1f, 8.5f}, new float[]{6.4f, 10.6f}, new float[]{3.2f, 4.2f}, new float[]{4.2f, 5.1f}),
        VelocityCategory2MoreThan200Kw(new float[]{4.2f, 6.1f, 9.5f}, new float[]{7.6f, 11.9f}, new float[]{4.2f, 5.2f}, new float[]{5.2f, 6.1f}),
        Displacement(new float[]{50, 80, 130}, new float[]{100, 160}, new float[]{50, 65.0f}, new float[]{65, 80});
        private float[] stateQualification;
        private float[] maxLimits;
        private float[] inSituAcceptanceTest;
        private float[] factoryAcceptanceTest;

        Boundaries(float[] stateQualification, float[] maxLimits, float[] inSituAcceptanceTest, float[] factoryAcceptanceTest) {
            this.stateQualification = stateQualification;
            this.maxLimits = maxLimits;
            this.inSituAcceptanceTest = inSituAcceptanceTest;
            this.factoryAcceptanceTest = factoryAcceptanceTest;
        }

        /**
         * testType 0 to 3 maps in order to state qualification, max limits, in-situ acceptance and
         * factory acceptance; other values return null.
         */
        public float[] getBoundaries(int testType) {
            float[] thresholds = null;
            switch (testType) {
                case 0:
                    thresholds = stateQualification;
                    break;
                case 1:
                    thresholds = maxLimits;
                    break;
                case 2:
                    thresholds = inSituAcceptanceTest;
                    break;
                case 3:
                    thresholds = factoryAcceptanceTest;
                    break;
            }
            return thresholds;
        }
    }
}
