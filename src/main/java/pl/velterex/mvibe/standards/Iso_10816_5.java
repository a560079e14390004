/*
 * Turns the machine settings for one rule set into three vibration alarm thresholds, a measured
 * quantity, its analysis and unit codes, a frequency band and an allowed speed range. Callers
 * first store speed, blade count, orientation, bearing stiffness, measurement location and
 * quantity through the setters. The getters then read those fields. Bearing stiffness picks one
 * row of the Boundaries table, and quantity picks that row's velocity or displacement array, from
 * which the zone limits are read.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurementQuantity;
import pl.velterex.mvibe.standards.enums.Orientation;

public class Iso_10816_5
        extends AStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurementQuantity {
    /**
     * Returned unchanged by name().
     */
    private static final String name = "ISO 10816-5:2000";
    
    /**
     * Quantity codes compared with the quantity field and used as case labels in
     * Boundaries.getBoundaries; any other quantity value matches neither.
     */
    private static final int quantity_velocity = 1;
    private static final int quantity_displacement = 2;
    /**
     * Analysis and unit codes: displacement gets analysisPP and unit_displacement, and every other
     * quantity gets analysisRMS and unit_velocity.
     */
    private static final int analysisRMS = 0;
    private static final int analysisPP = 2;
    private static final int unit_velocity = 0;
    private static final int unit_displacement = 1;
    /**
     * Fixed band returned whenever quantity is not the displacement code.
     */
    private static final float frequencyLowerVelocity = 2;
    private static final float frequencyUpperVelocity = 1000;
    
    /**
     * getPreferedQuantity treats -1 in bearingStiffness or operationalSpeed as not yet known, so
     * callers can pass -1 before the machine is described.
     */
    private int operationalSpeed;
    private int numberOfBlades;
    private Orientation orientation;
    private int bearingStiffness;
    private int measurementLocation;
    private int quantity;

    @Override
    public void setOperationalSpeed(int operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    @Override
    public void setNumberOfBlades(int numberOfBlades) {
        this.numberOfBlades = numberOfBlades;
    }

    @Override
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setBearingStiffness(int bearingStiffness) {
        this.bearingStiffness = bearingStiffness;
    }

    @Override
    public void setMeasurementLocation(int measurementLocation) {
        this.measurementLocation = measurementLocation;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int getPreferedQuantity() {
        if (bearingStiffness == -1 || operationalSpeed == -1) {
            return -1;
        } else {
            // Stiffness 1 always prefers velocity, matching Group2, which has no displacement
            // limits. Otherwise 300 rpm and above prefers velocity, e.g. 299 gives displacement
            // and 300 gives velocity.
            if (bearingStiffness == 1) {
                return quantity_velocity;
            } else {
                if (operationalSpeed >= 300) {
                    return quantity_velocity;
                } else {
                    return quantity_displacement;
                }
            }
        }
    }

    @Override
    public boolean userCanChooseQuantity() {
        // The quantity is fixed only for stiffness 1, because getThreshold ignores the quantity
        // field for that row.
        return (bearingStiffness != 1);
    }

    @Override
    public float[] getThresholds() {
        // Zones 0, 1 and 2 are read one at a time, and each call repeats the row lookup from the
        // current fields.
        return new float[]{
                getThreshold(0),
                getThreshold(1),
                getThreshold(2)
        };
    }

    private float getThreshold(int zone) {
        float threshold = 0;
        // Stiffness 0 to 3 selects Group1, Group2, Group3 or a Group4 row; any other value leaves
        // 0 for every zone. For every row except Group2, quantity must be 1 or 2, since any other
        // code makes getBoundaries return null before indexing.
        switch (bearingStiffness) {
            case 0:
                threshold = Boundaries.Group1.getBoundaries(quantity)[zone];
                break;
            case 1:
                // Group2 always reads velocity whatever quantity is set, because its displacement
                // array is null.
                threshold = Boundaries.Group2.getBoundaries(quantity_velocity)[zone];
                break;
            case 2:
                threshold = Boundaries.Group3.getBoundaries(quantity)[zone];
                break;
            case 3:
                // Only group 4 depends on measurementLocation: location 1 gets higher limits, e.g.
                // displacement zone 0 is 65 there against 30 at other locations.
                if (measurementLocation == 1) {
                    threshold = Boundaries.Group4Location1.getBoundaries(quantity)[zone];
                } else {
                    threshold = Boundaries.Group4OtherLocations.getBoundaries(quantity)[zone];
                }
                break;
        }
        return threshold;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public int getAnalysis() {
        return (quantity == quantity_displacement) ? analysisPP : analysisRMS;
    }

    @Override
    public int getUnit() {
        return (quantity == quantity_displacement) ? unit_displacement : unit_velocity;
    }

    @Override
    public float getFrequencyLower() {
        // operationalSpeed / 240 is integer division, so 500 rpm gives 2 and any speed below 240
        // gives 0 before validateZeroFrequency receives it.
        return (quantity == quantity_displacement) ? validateZeroFrequency(operationalSpeed / 240) : frequencyLowerVelocity;
    }

    @Override
    public float getFrequencyUpper() {
        // Computed in int arithmetic, so it truncates: 4 blades at 600 rpm give 3 * 4 * 600 / 60 =
        // 120, while 1 blade at 50 rpm gives 150 / 60 = 2.
        return (quantity == quantity_displacement) ? validateZeroFrequency(3 * numberOfBlades * operationalSpeed / 60) : frequencyUpperVelocity;
    }

    @Override
    public int getMinOperationalSpeed() {
        int min = 0;
        // The speed limits depend on bearingStiffness alone. Stiffness 3 reads Group4Location1,
        // whose 60 to 1000 range equals Group4OtherLocations, so measurementLocation does not
        // change the result. Any other stiffness yields 0.
        switch (bearingStiffness) {
            case 0:
                min = Boundaries.Group1.getMinOperationalSpeed();
                break;
            case 1:
                min = Boundaries.Group2.getMinOperationalSpeed();
                break;
            case 2:
                min = Boundaries.Group3.getMinOperationalSpeed();
                break;
            case 3:
                min = Boundaries.Group4Location1.getMinOperationalSpeed();
                break;
        }
        return min;
    }

    @Override
    public int getMaxOperationalSpeed() {
        // Same row choice as getMinOperationalSpeed, with 0 for an unknown stiffness.
        int max = 0;
        switch (bearingStiffness) {
            case 0:
                max = Boundaries.Group1.getMaxOperationalSpeed();
                break;
            case 1:
                max = Boundaries.Group2.getMaxOperationalSpeed();
                break;
            case 2:
                max = Boundaries.Group3.getMaxOperationalSpeed();
                break;
            case 3:
                max = Boundaries.Group4Location1.getMaxOperationalSpeed();
                break;
        }
        return max;
    }

    @Override
    public String name() {
        return name;
    }

    /**
     * Each row holds a speed range and three rising zone limits per quantity, indexed by the zone
     * number from getThreshold; Group2 has no displacement limits.
     */
    private enum Boundaries {
        Group1(300, 1800, new float[]{30, 50, 80}, new float[]{1.6f, 2.5f, 4}),
        Group2(0, 300, null, new float[]{2.5f, 4, 6.4f}),
        Group3(60, 1800, new float[]{30, 50, 80}, new float[]{1.6f, 2.5f, 4}),
        Group4Location1(60, 1000, new float[]{65, 100, 160}, new float[]{2.5f, 4, 6.4f}),
        Group4OtherLocations(60, 1000, new float[]{30, 50, 80}, new float[]{1.6f, 2.5f, 4});
        private int minOperationalSpeed;
        private int maxOperationalSpeed;
        private float[] displacement;
        private float[] velocity;

        Boundaries(int minOperationalSpeed, int maxOperationalSpeed, float[] displacement, float[] velocity) {
            this.minOperationalSpeed = minOperationalSpeed;
            this.maxOperationalSpeed = maxOperationalSpeed;
            this.displacement = displacement;
            this.velocity = velocity;
        }

        public int getMinOperationalSpeed() {
            return minOperationalSpeed;
        }

        public int getMaxOperationalSpeed() {
            return maxOperationalSpeed;
        }

        /**
         * Maps the velocity code to the velocity array and the displacement code to the
         * displacement array, returning the stored array itself; other codes return null.
         */
        public float[] getBoundaries(int quantity) {
            float[] thresholds = null;
            switch (quantity) {
                case quantity_velocity:
                    thresholds = velocity;
                    break;
                case quantity_displacement:
                    thresholds = displacement;
                    break;
            }
            return thresholds;
        }
    }
}
