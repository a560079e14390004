/*
 * Places a machine in class 1–4 from its power, mounting and a special-foundations flag, then
 * returns that class's fixed threshold triple. getThresholds and getCategory recompute the class
 * from the current fields on every call, so setter changes take effect at once. The lower
 * frequency bound is a tenth of the speed divided by 60. The upper bound is whatever
 * setUpperFrequency stored.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedPowerMountingUpperFrequency;
import pl.velterex.mvibe.standards.enums.Mounting;

public class PnIso_10816_1 extends AStandardSpeedPowerMountingUpperFrequency {

    private static final String name = "PN-ISO 10816-1:1998"; //$NON-NLS-1$
    private static final int unit = 0;
    private static final int analysis = 0;
    private static final int quantity = 1;

    private int operationalSpeed;
    private float power;
    private Mounting mounting;
    private float upperFrequency;
    private boolean specialFoundations;

    @Override
    public void setOperationalSpeed(int speed) {
        this.operationalSpeed = speed;
    }

    @Override
    public void setPower(float power) {
        this.power = power;
    }

    @Override
    public void setMounting(Mounting mounting) {
        this.mounting = mounting;
    }

    @Override
    public void setUpperFrequency(float upper) {
        this.upperFrequency = upper;
    }

    @Override
    public void setSpecialFoundations(boolean specialFoundations) {
        this.specialFoundations = specialFoundations;
    }

    @Override
    public int getCategory() {
        return category();
    }

    @Override
    public float[] getThresholds() {
        return new float[] { getThreshold(0), getThreshold(1), getThreshold(2) };
    }

    @Override
    public float getFrequencyLower() {
        // 1500 gives 1500 × 0.1 / 60 = 2.5.
        return validateZeroFrequency(operationalSpeed * 0.1f / 60.0f);
    }

    @Override
    public float getFrequencyUpper() {
        return validateZeroFrequency(upperFrequency);
    }

    /**
     * The first matching branch wins. 10 kW always gives 1, and 50 kW without special foundations
     * gives 2 for any mounting. 200 kW with special foundations gives 2 if RIGID and -1 otherwise,
     * because that branch matches and ends the chain. Past those limits, RIGID gives 3, LESS_RIGID
     * gives 4 and any other mounting stays -1.
     */
    private int category() {
        int machineClass = -1;
        if (power <= 15) {
            machineClass = 1;
        } else if (!specialFoundations && power <= 75) {
            machineClass = 2;
        } else if (specialFoundations && power <= 300) {
            if (mounting == Mounting.RIGID) {
                machineClass = 2;
            }
        } else if (mounting == Mounting.RIGID) {
            machineClass = 3;
        } else if (mounting == Mounting.LESS_RIGID) {
            machineClass = 4;
        }
        return machineClass;
    }

    private float getThreshold(int index) {
        float threshold = 0.0f;

        // Class -1 falls to default, so all three thresholds come out as 0.0.
        switch (category()) {
        case 1:
            threshold = Boundaries.Class1.getBoundaries()[index];
            break;
        case 2:
            threshold = Boundaries.Class2.getBoundaries()[index];
            break;
        case 3:
            threshold = Boundaries.Class3.getBoundaries()[index];
            break;
        case 4:
            threshold = Boundaries.Class4.getBoundaries()[index];
            break;
        default:
            break;
        }

        return threshold;
    }

    @Override
    public int getAnalysis() {
        return analysis;
    }

    @Override
    public int getMaxOperationalSpeed() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMinOperationalSpeed() {
        return 0;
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

    /**
     * Each triple ascends, e.g. Class2 is 1.8, 4.5, 11.2; getBoundaries returns the shared array
     * itself, which this class only reads by index.
     */
    private enum Boundaries {

        Class1(new float[] { 1.12f, 2.8f, 7.1f }),

        Class2(new float[] { 1.8f, 4.5f, 11.2f }),

        Class3(new float[] { 2.8f, 7.1f, 18.0f }),

        Class4(new float[] { 4.5f, 11.2f, 28.0f });

        private float[] boundaries;

        private Boundaries(float[] boundaries) {
            this.boundaries = boundaries;
        }

        public float[] getBoundaries() {
            return this.boundaries;
        }

    }

}
