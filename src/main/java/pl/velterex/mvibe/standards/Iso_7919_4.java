/*
 * Produces three thresholds. An operational speed of exactly 3000 or 3600 reads a fixed table; any
 * other speed uses k / √maxServiceSpeed with k = 4800, 9000 and 13200. Each value then passes
 * through roundTo2Places. The upper frequency bound also comes from the maximum service speed
 * while the lower bound is a fixed 1, so both setters must run before the thresholds or band are
 * read.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedMaxServiceSpeed;

public class Iso_7919_4 extends AStandardSpeedMaxServiceSpeed {

    private static final String name = "ISO 7919-4:2009"; //$NON-NLS-1$
    private static final int unit = 1;
    private static final int analysis = 2;
    private static final int quantity = 2;
    private static final float frequencyLower = 1.0f;
    private static final int minOperationalSpeed = 3000;
    private static final int maxOperationalSpeed = 30000;
    /**
     * Fixed triples for the two exact speeds; they are only read by index, never returned.
     */
    private static final float[] boundaries3000 = new float[] { 90.0f, 165.0f, 240.0f };
    private static final float[] boundaries3600 = new float[] { 80.0f, 150.0f, 220.0f };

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
        float threshold = getThreshold(0);
        threshold = roundTo2Places(threshold);
        return threshold;
    }

    private float getThresholdMedium() {
        float threshold = getThreshold(1);
        threshold = roundTo2Places(threshold);
        return threshold;
    }

    private float getThresholdHigh() {
        float threshold = getThreshold(2);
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

    private float getThreshold(int index) {
        float threshold = 0;

        // The table rows depend on the operational speed, but the formula branch uses
        // maxServiceSpeed: operational 3300 with max service 3600 gives 4800 / 60 = 80.0 for index
        // 0, equal to the 3600 row's first entry.
        switch (operationalSpeed) {
        case 3000:
            threshold = boundaries3000[index];
            break;
        case 3600:
            threshold = boundaries3600[index];
            break;
        default:
            switch (index) {
            case 0:
                // A max service speed of 0 gives Infinity through division by zero in double.
                threshold = (float) (4800 / Math.sqrt(maxServiceSpeed));
                break;
            case 1:
                threshold = (float) (9000 / Math.sqrt(maxServiceSpeed));
                break;
            case 2:
                threshold = (float) (13200 / Math.sqrt(maxServiceSpeed));
                break;
            // The three callers only pass 0, 1 or 2, so this branch is not reached by them and
            // would leave 0.
            default:
                break;
            }
            break;
        }

        return threshold;
    }

    @Override
    public float getFrequencyUpper() {
        // Integer arithmetic, then widening to float: 3600 gives 10800 / 60 = 180, and 3610 gives
        // 10830 / 60 = 180 with the .5 dropped.
        return maxServiceSpeed * 3 / 60;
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
