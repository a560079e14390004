/*
 * Gives fixed velocity limits and settings for one standard. Only the upper frequency is derived
 * from input, namely the maximum service speed set beforehand. The operational speed range,
 * quantity, unit, lower frequency and analysis mode are constants.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedMaxServiceSpeed;

public class Iso_10816_4
    extends AStandardSpeedMaxServiceSpeed
{

    private static final String name = "ISO 10816-4:1998";

    private static final int quantity = 1;

    private static final int unit = 0;

    private static final int minOperationalSpeed = 3000;

    private static final int maxOperationalSpeed = 20000;

    private static final float frequencyLower = 10;

    private static final int analysis = 0;

    private static final float[] boundaries = {4.5f, 9.3f, 14.7f};

    private int operationalSpeed;

    private int maxServiceSpeed;

    @Override
    public void setOperationalSpeed(final int operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    @Override
    public void setMaxServiceSpeed(final int maxServiceSpeed) {
        this.maxServiceSpeed = maxServiceSpeed;
    }

    @Override
    public float[] getThresholds() {
        // Returns the same static array on every call, not a copy.
        return boundaries;
    }

    @Override
    public float getFrequencyLower() {
        return frequencyLower;
    }

    // Six times the maximum service speed, converted from rpm to Hz
    @Override
    public float getFrequencyUpper() {
        // Uses integer arithmetic, which truncates before the result is widened to float. For
        // example, 3005 rpm gives 18030 / 60 = 300 rather than 300.5, and an unset speed gives 0.
        return maxServiceSpeed * 6 / 60;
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
