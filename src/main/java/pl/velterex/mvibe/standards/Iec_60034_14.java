/*
 * Supplies vibration limits and measurement settings for one machine standard. The values depend
 * on the speed, shaft height, quantity, category and mounting set on the object beforehand. The
 * setters only store values, so they must all run before getThresholds, userCanChooseMounting or
 * getFrequencyLower is read. getThresholds picks one of four tables in the nested Boundaries enum
 * by category and mounting. That table then picks a row by shaft height and a column by quantity,
 * giving a single limit. The other getters return fixed speed, power and shaft-height ranges and
 * the unit that goes with the chosen quantity.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedShaftHeightQuantityCategoryMounting;
import pl.velterex.mvibe.standards.enums.Category;
import pl.velterex.mvibe.standards.enums.Mounting;

public class Iec_60034_14
    extends AStandardSpeedShaftHeightQuantityCategoryMounting
{

    private static final String name = "IEC 60034-14:2004";

    /**
     * The quantity codes also serve as column indexes into every Boundaries row: 0 acceleration, 1
     * velocity, 2 displacement.
     */
    private static final int quantity_acceleration = 0;

    private static final int quantity_velocity = 1;

    private static final int quantity_displacement = 2;

    /**
     * Unit codes returned by getUnit: 0 for acceleration and velocity, 1 for displacement.
     */
    private static final int unit = 0;

    private static final int unit_um = 1;

    private static final int minOperationalSpeed = 120;

    private static final int maxOperationalSpeed = 15000;

    private static final int maxPowerKw = 50000;

    private static final float frequencyLowerBelow600rpm = 2;

    private static final float frequencyLowerAbove600rpm = 10;

    private static final float frequencyUpper = 1000;

    private static final int analysis = 0;

    /**
     * Lowest shaft height that has limits. Boundaries also reads it, so below this height
     * getBoundaries returns null.
     */
    private static final int minShaftHeight = 56;

    private int operationalSpeed;

    private int shaftHeight;

    private int quantity;

    private Category category;

    private Mounting mounting;

    @Override
    public void setOperationalSpeed(final int operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    @Override
    public void setShaftHeight(final int shaftHeight) {
        this.shaftHeight = shaftHeight;
    }

    @Override
    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void setCategory(final Category category) {
        this.category = category;
    }

    @Override
    public void setMounting(final Mounting mounting) {
        this.mounting = mounting;
    }

    @Override
    public boolean userCanChooseMounting() {
        // Returns false only for the CRITICAL category with a shaft height from 56 to 132. That is
        // the one range where BRigid has no row, because its first entry is null.
        if (category == Category.CRITICAL) {
            if (shaftHeight >= minShaftHeight && shaftHeight <= 132) {
                return false;
            }
        }
        return true;
    }

    @Override
    public float[] getThresholds() {
        // Example: LESS_CRITICAL, FLEXIBLE, quantity 1 and shaft height 200 select the second row
        // of AFlexible, giving {2.2}. If the mounting matches neither FLEXIBLE nor RIGID, control
        // breaks out of the switch and the method returns null.
        switch (category) {
            case LESS_CRITICAL:
                if (mounting == Mounting.FLEXIBLE) {
                    return Boundaries.AFlexible.getBoundaries(quantity, shaftHeight);
                }
                else if (mounting == Mounting.RIGID) {
                    return Boundaries.ARigid.getBoundaries(quantity, shaftHeight);
                }
                break;
            case CRITICAL:
                if (mounting == Mounting.FLEXIBLE) {
                    return Boundaries.BFlexible.getBoundaries(quantity, shaftHeight);
                }
                else if (mounting == Mounting.RIGID) {
                    return Boundaries.BRigid.getBoundaries(quantity, shaftHeight);
                }
                break;
        }
        return null;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public int getUnit() {
        // Any quantity other than 0, 1 or 2 yields -1 as the unit.
        switch (quantity) {
            case quantity_acceleration:
            case quantity_velocity:
                return unit;
            case quantity_displacement:
                return unit_um;
            default:
                return -1;
        }
    }

    @Override
    public float getFrequencyLower() {
        // The lower bound is 2 below 600 rpm and 10 otherwise, so 500 rpm gives 2 and 600 rpm
        // gives 10, before validateZeroFrequency is applied.
        float frequencyLower = operationalSpeed < 600 ? frequencyLowerBelow600rpm : frequencyLowerAbove600rpm;
        return validateZeroFrequency(frequencyLower);
    }

    @Override
    public float getFrequencyUpper() {
        return validateZeroFrequency(frequencyUpper);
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
    public int getMaxPowerKw() {
        return maxPowerKw;
    }

    @Override
    public int getMinOperationalSpeed() {
        return minOperationalSpeed;
    }

    @Override
    public int getMinShaftHeight() {
        return minShaftHeight;
    }

    @Override
    public String name() {
        return name;
    }

    private enum Boundaries
    {

        /**
         * Each constructor argument is one shaft-height row, and each row holds one limit per
         * quantity code. For example, AFlexible velocity in the middle range is 2.2.
         */
        AFlexible(
                new float[]{2.5f, 1.6f, 25}, new float[]{3.5f, 2.2f, 35}, new float[]{4.4f, 2.8f, 45}),
        ARigid(
                new float[]{2, 1.3f, 21}, new float[]{2.8f, 1.8f, 29}, new float[]{3.6f, 2.3f, 37}),
        BFlexible(
                new float[]{1.1f, 0.7f, 11}, new float[]{1.7f, 1.1f, 18}, new float[]{2.8f, 1.8f, 29}),
        BRigid(
                null, new float[]{1.4f, 0.9f, 14}, new float[]{2.4f, 1.5f, 24});

        private float[] firstShaftHeight;

        private float[] secondShaftHeight;

        private float[] thirdShaftHeight;

        Boundaries(final float[] firstShaftHeight, final float[] secondShaftHeight, final float[] thirdShaftHeight) {
            this.firstShaftHeight = firstShaftHeight;
            this.secondShaftHeight = secondShaftHeight;
            this.thirdShaftHeight = thirdShaftHeight;
        }

        // Shaft height ranges: 56-132, 133-280, above 280; values are indexed by quantity
        public float[] getBoundaries(final int quantity, final int shaftHeight) {
            if (shaftHeight >= minShaftHeight && shaftHeight <= 132) {
                // A non-null result is a new one-element array holding a single limit. A shaft
                // height below minShaftHeight matches no branch and returns null.
                return new float[]{firstShaftHeight[quantity]};
            }
            else if (shaftHeight > 132 && shaftHeight <= 280) {
                return new float[]{secondShaftHeight[quantity]};
            }
            else if (shaftHeight > 280) {
                return new float[]{thirdShaftHeight[quantity]};
            }
            return null;
        }
    }
}
