/*
 * Computes three thresholds from the operational speed with power laws of the form a × speed^b,
 * each rounded to two places. It also gives a frequency band built from speed and blade count.
 * Speed and blade count must be set before the getters are read. The 60–1800 speed range is only
 * reported through the getters, not checked by the setters.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedNumberOfBlades;

public class Iso_7919_5 extends AStandardSpeedNumberOfBlades {

    private static final String name = "ISO 7919-5:2005"; //$NON-NLS-1$
    private static final int unit = 1;
    private static final int analysis = 2;
    private static final int quantity = 2;
    private static final int minOperationalSpeed = 60;
    private static final int maxOperationalSpeed = 1800;

    private int operationalSpeed;
    private int numberOfBlades;

    @Override
    public void setOperationalSpeed(int speed) {
        this.operationalSpeed = speed;
    }

    @Override
    public void setNumberOfBlades(int number) {
        this.numberOfBlades = number;
    }

    private float getThresholdLow() {
        // The exponent is negative, so the limit falls slowly as speed rises: 1000 gives 214.68 ×
        // 0.625 ≈ 134.2, and a speed of 0 gives Infinity from Math.pow.
        float threshold = (float) (214.68 * Math.pow(operationalSpeed, -0.068));
        threshold = roundTo2Places(threshold);
        return threshold;
    }

    private float getThresholdMedium() {
        float threshold = (float) (352.92 * Math.pow(operationalSpeed, -0.065));
        threshold = roundTo2Places(threshold);
        return threshold;
    }

    private float getThresholdHigh() {
        float threshold = (float) (750.71 * Math.pow(operationalSpeed, -0.076));
        threshold = roundTo2Places(threshold);
        return threshold;
    }

    @Override
    public float[] getThresholds() {
        float min = getThresholdLow();
        float average = getThresholdMedium();
        float max = getThresholdHigh();
        return new float[] { min, average, max };
    }

    @Override
    public float getFrequencyLower() {
        // Integer division runs before the float conversion: 1000 gives 1000 / 240 = 4 (not 4.17),
        // and any speed under 240, including the minimum of 60, gives 0.
        return validateZeroFrequency(operationalSpeed / 240);
    }

    @Override
    public float getFrequencyUpper() {
        // All-int: 3 blades at 125 gives 750 / 60 = 12, dropping the fraction, and the value is
        // returned without validateZeroFrequency.
        return (numberOfBlades * 2 * operationalSpeed / 60);
    }

    @Override
    public int getAnalysis() {
        return analysis;
    }

    @Override
    public int getMaxOperationalSpeed() {
        return maxOperationalSpeed;
    }

    @Override
    public int getMinOperationalSpeed() {
        return minOperationalSpeed;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public int getUnit() {
        return unit;
    }

    @Override
    public String name() {
        return name;
    }

}
