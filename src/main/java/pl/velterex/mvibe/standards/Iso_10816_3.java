/*
 * Computes three zone limits and the measurement settings for one standard. The inputs are speed,
 * power, shaft height, driver, mounting, quantity and machine type, all stored by setters that
 * must run first. getThresholds asks getThreshold for zones 0 to 2. Each call picks one of four
 * groups in the nested Boundaries enum by machine type, and that group returns the row for the
 * mounting and quantity. Frequency bounds, speed and power limits and the analysis mode are
 * constants, except that the lower frequency depends on speed.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity;
import pl.velterex.mvibe.standards.enums.Driver;
import pl.velterex.mvibe.standards.enums.MachineType;
import pl.velterex.mvibe.standards.enums.Mounting;

public class Iso_10816_3
    extends AStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity
{

    private static final String name = "ISO 10816-3:1998";

    /**
     * Quantity codes 1 and 2 select the velocity and displacement rows in Boundaries. The enum
     * reads these constants too.
     */
    private static final int quantity_velocity = 1;

    private static final int unit_velocity = 0;

    private static final int quantity_displacement = 2;

    /**
     * Unit codes: 0 for velocity, 1 for displacement.
     */
    private static final int unit_displacement = 1;

    private static final int minPowerKw = 15;

    private static final int electricalMachineMinShaftHeight = 160;

    private static final int otherMachineMaxPowerKw = 50000;

    private static final int minOperationalSpeed = 120;

    private static final int maxOperationalSpeed = 15000;

    /**
     * Stored as int and widened to float when returned from getFrequencyLower.
     */
    private static final int frequencyLowerBelow600rpm = 2;

    private static final int frequencyLowerAbove600rpm = 10;

    private static final int frequencyUpper = 1000;

    private static final int analysis = 0;

    private int operationalSpeed;

    private float power;

    private int shaftHeight;

    private Driver driver;

    private Mounting mounting;

    private int quantity;

    private MachineType machineType;

    @Override
    public void setOperationalSpeed(final int operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    @Override
    public void setPower(final float power) {
        this.power = power;
    }

    @Override
    public void setShaftHeight(final int shaftHeight) {
        this.shaftHeight = shaftHeight;
    }

    @Override
    public void setDriver(final Driver driver) {
        this.driver = driver;
    }

    @Override
    public void setMounting(final Mounting mounting) {
        this.mounting = mounting;
    }

    @Override
    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void setMachineType(final MachineType machineType) {
        this.machineType = machineType;
    }

    @Override
    public float[] getThresholds() {
        // Each zone lookup picks the group again, but while the state is unchanged all three
        // values come from the same row.
        float[] thresholds = new float[3];
        thresholds[0] = getThreshold(0);
        thresholds[1] = getThreshold(1);
        thresholds[2] = getThreshold(2);
        return thresholds;
    }

    private float getThreshold(final int zone) {
        Boundaries group = null;
        // Group choice: other machines with power above 300 use Group1, otherwise Group2, so
        // exactly 300 goes to Group2. Electrical machines with shaft height 315 or more use
        // Group1, otherwise Group2. Pumps use Group3 with a separate driver and Group4 with an
        // integrated one.
        if (machineType == MachineType.OTHER) {
            if (power > 300) {
                group = Boundaries.Group1;
            }
            else {
                group = Boundaries.Group2;
            }
        }
        else if (machineType == MachineType.ELECTRICAL) {
            if (shaftHeight >= 315) {
                group = Boundaries.Group1;
            }
            else {
                group = Boundaries.Group2;
            }
        }
        else if (machineType == MachineType.PUMP) {
            if (driver == Driver.SEPARATE) {
                group = Boundaries.Group3;
            }
            else if (driver == Driver.INTEGRATED) {
                group = Boundaries.Group4;
            }
        }
        // Example: ELECTRICAL, shaft height 400, RIGID and quantity 1 select Group1's rigid
        // velocity row {2.3, 4.5, 7.1}, so zone 1 returns 4.5.
        return group.getBoundaries(mounting, quantity)[zone];
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public int getUnit() {
        // Any quantity other than 2 reports the velocity unit, including unknown codes.
        switch (quantity) {
            case quantity_velocity:
                return unit_velocity;
            case quantity_displacement:
                return unit_displacement;
            default:
                return unit_velocity;
        }
    }

    @Override
    public float getFrequencyLower() {
        // The lower bound is 2 below 600 rpm and 10 otherwise.
        return operationalSpeed < 600 ? frequencyLowerBelow600rpm : frequencyLowerAbove600rpm;
    }

    @Override
    public int getAnalysis() {
        return analysis;
    }

    @Override
    public int getElectricalMachineMinShaftHeight() {
        return electricalMachineMinShaftHeight;
    }

    @Override
    public float getFrequencyUpper() {
        return frequencyUpper;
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
    public int getMinPowerKw() {
        return minPowerKw;
    }

    @Override
    public int getOtherMachineMaxPowerKw() {
        return otherMachineMaxPowerKw;
    }

    @Override
    public String name() {
        return name;
    }

    private enum Boundaries
    {

        /**
         * The arguments run rigid displacement, rigid velocity, flexible displacement, flexible
         * velocity. getBoundaries checks them in a different order, so match them by name when
         * editing.
         */
        Group1(
                new float[]{29, 57, 90}, new float[]{2.3f, 4.5f, 7.1f}, new float[]{45, 90, 140}, new float[]{3.5f, 7.1f, 11}),
        Group2(
                new float[]{22, 45, 71}, new float[]{1.4f, 2.8f, 4.5f}, new float[]{37, 71, 113}, new float[]{2.3f, 4.5f, 7.1f}),
        Group3(
                new float[]{18, 36, 56}, new float[]{2.3f, 4.5f, 7.1f}, new float[]{28, 56, 90}, new float[]{3.5f, 7.1f, 11}),
        Group4(
                new float[]{11, 22, 36}, new float[]{1.4f, 2.8f, 4.5f}, new float[]{18, 36, 56}, new float[]{2.3f, 4.5f, 7.1f});

        private float[] rigidDisplacement;

        private float[] rigidVelocity;

        private float[] flexibleDisplacement;

        private float[] flexibleVelocity;

        Boundaries(
                final float[] rigidDisplacement,
                final float[] rigidVelocity,
                final float[] flexibleDisplacement,
                final float[] flexibleVelocity) {
            this.rigidDisplacement = rigidDisplacement;
            this.rigidVelocity = rigidVelocity;
            this.flexibleDisplacement = flexibleDisplacement;
            this.flexibleVelocity = flexibleVelocity;
        }

        public float[] getBoundaries(final Mounting mounting, final int quantity) {
            // Stays null when the mounting is neither FLEXIBLE nor RIGID, or when the quantity is
            // not 1 or 2.
            float[] result = null;
            if (mounting == Mounting.FLEXIBLE) {
                switch (quantity) {
                    case quantity_velocity:
                        result = flexibleVelocity;
                        break;
                    case quantity_displacement:
                        result = flexibleDisplacement;
                        break;
                }
            }
            else if (mounting == Mounting.RIGID) {
                switch (quantity) {
                    case quantity_velocity:
                        result = rigidVelocity;
                        break;
                    case quantity_displacement:
                        result = rigidDisplacement;
                        break;
                }
            }
            // Returns the enum's own array, not a copy.
            return result;
        }
    }
}
