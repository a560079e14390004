/*
 * Gives fixed measurement settings and three zone limits for one standard. The limits depend only
 * on the operational speed set beforehand. Quantity, unit, frequency band and analysis mode are
 * constants, and setOperationalSpeed is the only input.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedQuantizedPower;

public class Iso_10816_2
        extends AStandardSpeedQuantizedPower
{

    private static final String name = "ISO 10816-2:2001";

    private static final int quantity = 1;

    private static final int unit = 0;

    private static final float frequencyLower = 10;

    private static final float frequencyUpper = 500;

    private static final int minPowerKw = 50000;

    private static final int analysis = 0;

    private static final float[] boundaries1500_1800 = new float[]{2.8f, 5.3f, 8.5f};

    private static final float[] boundaries3000_3600 = new float[]{3.8f, 7.5f, 11.8f};

    private int operationalSpeed;
    
    @Override
    public void setOperationalSpeed(final int operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    @Override
    public float[] getThresholds() {
        // Each call builds a new array from three zone lookups, so changing the speed afterwards
        // affects only later calls.
        float[] thresholds = new float[3];
        thresholds[0] = getThreshold(0);
        thresholds[1] = getThreshold(1);
        thresholds[2] = getThreshold(2);
        return thresholds;
    }

    private float getThreshold(final int zone) {
        // Only the exact speeds 1500, 1800, 3000 and 3600 have limits. For example, 1800 gives
        // {2.8, 5.3, 8.5}, while 1750 matches no case and yields 0 in every zone.
        switch (operationalSpeed) {
            case 1500:
            case 1800:
                return boundaries1500_1800[zone];
            case 3000:
            case 3600:
                return boundaries3000_3600[zone];
        }
        return 0;
    }

    @Override
    public int getMinPowerKw() {
        return minPowerKw;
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
    public float getFrequencyLower() {
        return frequencyLower;
    }

    @Override
    public float getFrequencyUpper() {
        return frequencyUpper;
    }

    @Override
    public int getAnalysis() {
        return analysis;
    }

    @Override
    public String name() {
        return name;
    }
}
