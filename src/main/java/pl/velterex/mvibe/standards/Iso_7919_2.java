/*
 * Returns three threshold values for a machine running at one of four fixed speeds, taken from an
 * absolute or a relative table according to the measurement type. getThresholds calls getThreshold
 * for indexes 0, 1 and 2. Each call picks the enum constant for the measurement type and then the
 * speed row inside it. The frequency band comes from speed and blade count, so all three setters
 * must run before the getters.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedQuantizedPowerBladesMeasurementType;
import pl.velterex.mvibe.standards.enums.MeasurementType;

public class Iso_7919_2 extends AStandardSpeedQuantizedPowerBladesMeasurementType {

    private static final String name = "ISO 7919-2:2001"; //$NON-NLS-1$
    private static final int unit = 1;
    private static final int analysis = 2;
    private static final int quantity = 2;
    private static final int minPower = 50000;

    private int operationalSpeed;
    private MeasurementType measurementType;
    private int numberOfBlades;

    @Override
    public void setOperationalSpeed(int speed) {
        this.operationalSpeed = speed;
    }

    @Override
    public void setMeasurementType(MeasurementType type) {
        this.measurementType = type;
    }

    @Override
    public void setNumberOfBlades(int number) {
        this.numberOfBlades = number;
    }

    @Override
    public float[] getThresholds() {
        float min = getThreshold(0);
        float average = getThreshold(1);
        float max = getThreshold(2);
        return new float[] { min, average, max };
    }

    private float getThreshold(int index) {
        float threshold = 0.0f;

        // A null or unlisted measurement type leaves the threshold at 0.0.
        if (measurementType == MeasurementType.ABSOLUTE) {
            // getBoundaries returns null for any speed other than 1500, 1800, 3000 or 3600, so
            // indexing it throws NullPointerException; e.g. 1490 fails.
            threshold = Boundaries.Absolute.getBoundaries(operationalSpeed)[index];
        } else if (measurementType == MeasurementType.RELATIVE) {
            threshold = Boundaries.Relative.getBoundaries(operationalSpeed)[index];
        }

        return threshold;
    }

    @Override
    public float getFrequencyLower() {
        // Float arithmetic: 3000 gives 3000 × 0.1 / 60 = 5.
        return validateZeroFrequency(operationalSpeed * 0.1f / 60);
    }

    @Override
    public float getFrequencyUpper() {
        // Integer division; for each of the four supported speeds, speed × 2 is a multiple of 60,
        // so the result is exact: 3000 with 4 blades gives 24000 / 60 = 400.
        return validateZeroFrequency(operationalSpeed * 2 * numberOfBlades / 60);
    }

    @Override
    public int getAnalysis() {
        return analysis;
    }

    @Override
    public int getMinPowerKw() {
        return minPower;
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
     * Each row is a min, average and max triple; the constants are shared by all instances.
     */
    private enum Boundaries {

        Relative(new float[] { 100.0f, 200.0f, 320.0f }, new float[] { 90.0f, 185.0f, 290.0f }, new float[] { 80.0f, 165.0f, 260.0f }, new float[] { 75.0f, 150.0f, 240.0f }),

        Absolute(new float[] { 120.0f, 240.0f, 385.0f }, new float[] { 110.0f, 220.0f, 350.0f }, new float[] { 100.0f, 200.0f, 320.0f }, new float[] { 90.0f, 180.0f, 290.0f });

        private float[] boundaries_1500;
        private float[] boundaries_1800;
        private float[] boundaries_3000;
        private float[] boundaries_3600;

        private Boundaries(float[] boundaries_1500, float[] boundaries_1800, float[] boundaries_3000, float[] boundaries_3600) {
            this.boundaries_1500 = boundaries_1500;
            this.boundaries_1800 = boundaries_1800;
            this.boundaries_3000 = boundaries_3000;
            this.boundaries_3600 = boundaries_3600;
        }

        public float[] getBoundaries(int speed) {
            float[] bs = null;

            // Only an exact match selects a row; there is no interpolation between the listed
            // speeds.
            switch (speed) {
            case 1500:
                bs = boundaries_1500;
                break;
            case 1800:
                bs = boundaries_1800;
                break;
            case 3000:
                bs = boundaries_3000;
                break;
            case 3600:
                bs = boundaries_3600;
                break;

            default:
                break;
            }

            return bs;
        }

    }

}
