/*
 * Derives three thresholds from the operational speed in the form k / √speed, with k = 4800, 9000
 * and 13200, each rounded to two places. The upper frequency bound comes from the maximum service
 * speed, and the lower bound is a fixed 1. Both speeds must be set first. The 1000–30000 range is
 * only reported through the getters, not checked by the setters.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedMaxServiceSpeed;

public class Iso_7919_3 extends AStandardSpeedMaxServiceSpeed {

    private static final String name = "ISO 7919-3:2009"; //$NON-NLS-1$
    private static final int unit = 1;
    private static final int analysis = 2;
    private static final int quantity = 2;
    /**
     * The lower bound does not depend on speed.
     */
    private static final float frequencyLower = 1.0f;
    private static final int minOperationalSpeed = 1000;
    private static final int maxOperationalSpeed = 30000;

    private int operationalSpeed;
    private int maxServiceSpeed;

    @Override
    public void setOperationalSpeed(int speed) {
        this.operationalSpeed = speed;
    }

    @Override
    public void setMaxServiceSpeed(int speed) {
        this.maxServiceSpeed = speed;
    }

    private float getThresholdLow() {
        // Example: 3600 gives 4800 / 60 = 80.0; a speed of 0 divides by zero in double and yields
        // Infinity before roundTo2Places.
        float threshold = (float) (4800 / Math.sqrt(operationalSpeed));
        threshold = roundTo2Places(threshold);
        return threshold;
    }

    private float getThresholdMedium() {
        // At 3600: 9000 / 60 = 150.0.
        float threshold = (float) (9000 / Math.sqrt(operationalSpeed));
        threshold = roundTo2Places(threshold);
        return threshold;
    }

    private float getThresholdHigh() {
        // At 3600: 13200 / 60 = 220.0.
        float threshold = (float) (13200 / Math.sqrt(operationalSpeed));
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
    public float getFrequencyUpper() {
        // Computed in float, so the fraction is kept: a max service speed of 3600 rpm gives
        // 3600 × 2.5 / 60 = 150 Hz.
        return validateZeroFrequency(maxServiceSpeed * 2.5f / 60);
    }

    @Override
    public int getAnalysis() {
        return analysis;
    }

    @Override
    public float getFrequencyLower() {
        return frequencyLower;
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
