/*
 * Gives vibration thresholds for parts of a compressor, chosen by measured quantity, orientation
 * and part, together with a fixed speed range, frequency band, unit and analysis code. Setters
 * store the inputs. getThresholds calls getThreshold for zones 0 to 2, which picks a Boundaries
 * row from quantity and orientation and then the part's array. The band, unit and analysis stay
 * the same for every quantity.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedQuantityCompressorPartsOrientation;
import pl.velterex.mvibe.standards.enums.Orientation;

public class Iso_10816_8
        extends AStandardSpeedQuantityCompressorPartsOrientation {
    private static final String name = "ISO 10816-8:2014";

    /**
     * Fixed speed range reported regardless of operationalSpeed.
     */
    private static final int minOperationalSpeed = 120;
	private static final int maxOperationalSpeed = 1800;

    private static final float frequencyLower = 2;
    private static final float frequencyUpper = 1000;
    /**
     * Codes 0, 1 and 2 select the acceleration, velocity or displacement rows in getThreshold.
     */
    private static final int quantity_acceleration = 0;
    private static final int quantity_velocity = 1;
    private static final int quantity_displacement = 2;
    /**
     * getUnit and getAnalysis return these codes without looking at quantity.
     */
    private static final int unit = 0;
    private static final int analysis = 0;

    private int operationalSpeed;
    private int quantity;
    private int compressorPart;
    private Orientation orientation;

    @Override
    public void setOperationalSpeed(int operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void setCompressorPart(int compressorPart) {
        this.compressorPart = compressorPart;
    }

    @Override
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public float[] getThresholds() {
        // Always three values, one per zone; each one is -1 when quantity or orientation matched
        // no case.
        return new float[]{
                getThreshold(0),
                getThreshold(1),
                getThreshold(2)
        };
    }

    private float getThreshold(int zone) {
        // -1 stays when quantity is not 0 to 2 or orientation is neither HORIZONTAL nor VERTICAL.
        // Vertical rows hold null for part 6, so compressorPart 6 needs HORIZONTAL. A part outside
        // 0 to 6 also gets null from getBoundaries before indexing.
        float threshold = -1;
        switch (quantity) {
            case quantity_acceleration:
                if (orientation == Orientation.HORIZONTAL) {
                    threshold = Boundaries.AccelerationHorizontal.getBoundaries(compressorPart)[zone];
                } else if (orientation == Orientation.VERTICAL) {
                    threshold = Boundaries.AccelerationVertical.getBoundaries(compressorPart)[zone];
                }
                break;
            case quantity_velocity:
                if (orientation == Orientation.HORIZONTAL) {
                    threshold = Boundaries.VelocityHorizontal.getBoundaries(compressorPart)[zone];
                } else if (orientation == Orientation.VERTICAL) {
                    threshold = Boundaries.VelocityVertical.getBoundaries(compressorPart)[zone];
                }
                break;
            case quantity_displacement:
                if (orientation == Orientation.HORIZONTAL) {
                    threshold = Boundaries.DisplacementHorizontal.getBoundaries(compressorPart)[zone];
                } else if (orientation == Orientation.VERTICAL) {
                    threshold = Boundaries.DisplacementVertical.getBoundaries(compressorPart)[zone];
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
        return analysis;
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
    public int getMaxOperationalSpeed() {
        return maxOperationalSpeed;
    }

    @Override
    public int getMinOperationalSpeed() {
        return minOperationalSpeed;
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
     * Each row stores three rising zone limits for each of seven parts. Vertical rows swap the
     * horizontal cylinder lateral and rod values, e.g. horizontal velocity has 8.7 lateral and
     * 10.7 rod, vertical has 10.7 and 8.7. Dampers and piping hold equal values in every row.
     */
    private enum Boundaries {
        AccelerationHorizontal(new float[]{2.5f, 3.8f, 5.7f}, new float[]{6.7f, 10.1f, 15.1f}, new float[]{10.9f, 16.3f, 24.5f}, new float[]{13.5f, 20.1f, 30.2f}, new float[]{16, 23.9f, 35.8f}, new float[]{16, 23.9f, 35.8f}, new float[]{7.5f, 11.3f, 20}),
        AccelerationVertical(new float[]{2.5f, 3.8f, 5.7f}, new float[]{6.7f, 10.1f, 15.1f}, new float[]{13.5f, 20.1f, 30.2f}, new float[]{10.9f, 16.3f, 24.5f}, new float[]{16, 23.9f, 35.8f}, new float[]{16, 23.9f, 35.8f}, null),
        VelocityHorizontal(new float[]{2, 3, 4.5f}, new float[]{5.3f, 8, 12}, new float[]{8.7f, 13, 19.5f}, new float[]{10.7f, 16, 24}, new float[]{12.7f, 19, 28.5f}, new float[]{12.7f, 19, 28.5f}, new float[]{6, 9, 13.5f}),
        VelocityVertical(new float[]{2, 3, 4.5f}, new float[]{5.3f, 8, 12}, new float[]{10.7f, 16, 24}, new float[]{8.7f, 13, 19.5f}, new float[]{12.7f, 19, 28.5f}, new float[]{12.7f, 19, 28.5f}, null),
        DisplacementHorizontal(new float[]{0.032f, 0.048f, 0.072f}, new float[]{0.084f, 0.127f, 0.191f}, new float[]{0.139f, 0.207f, 0.31f}, new float[]{0.17f, 0.255f, 0.382f}, new float[]{0.202f, 0.302f, 0.454f}, new float[]{0.202f, 0.302f, 0.454f}, new float[]{0.095f, 0.143f, 0.215f}),
        DisplacementVertical(new float[]{0.032f, 0.048f, 0.072f}, new float[]{0.084f, 0.127f, 0.191f}, new float[]{0.17f, 0.255f, 0.382f}, new float[]{0.139f, 0.207f, 0.31f}, new float[]{0.202f, 0.302f, 0.454f}, new float[]{0.202f, 0.302f, 0.454f}, null),;
        private float[] foundation;
        private float[] frameTop;
        private float[] cylinderLateral;
        private float[] cylinderRod;
        private float[] dampers;
        private float[] piping;
        private float[] crossheadGuide;

        Boundaries(float[] foundation, float[] frameTop, float[] cylinderLateral, float[] cylinderRod, float[] dampers, float[] piping, float[] crossheadGuide) {
            this.foundation = foundation;
            this.frameTop = frameTop;
            this.cylinderLateral = cylinderLateral;
            this.cylinderRod = cylinderRod;
            this.dampers = dampers;
            this.piping = piping;
            this.crossheadGuide = crossheadGuide;
        }

        /**
         * compressorPart 0 to 6 maps in order to foundation, frame top, cylinder lateral, cylinder
         * rod, dampers, piping and crosshead guide, returning the stored array itself.
         */
        public float[] getBoundaries(int compressorPart) {
            float[] thresholds = null;
            switch (compressorPart) {
                case 0:
                    thresholds = foundation;
                    break;
                case 1:
                    thresholds = frameTop;
                    break;
                case 2:
                    thresholds = cylinderLateral;
                    break;
                case 3:
                    thresholds = cylinderRod;
                    break;
                case 4:
                    thresholds = dampers;
                    break;
                case 5:
                    thresholds = piping;
                    break;
                case 6:
                    thresholds = crossheadGuide;
                    break;
            }
            return thresholds;
        }
    }
}
