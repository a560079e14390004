/*
 * Supplies threshold values for one machine setup. Callers set speed, power, application, test
 * type, mounting, analysis mode and blade count through the setters, then read the thresholds and
 * a frequency band. getThresholds first works out a category from application and power. The test
 * type then picks one of the two nested tables, and mounting plus analysis mode pick the array
 * inside the matching constant. All inputs live in mutable fields, so the setters must run before
 * the getters.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandardSpeedPowerApplicationTestMountingAnalysisNumberOfBlades;
import pl.velterex.mvibe.standards.enums.Mounting;
import pl.velterex.mvibe.standards.enums.TestType;

public class Iso_14694 extends AStandardSpeedPowerApplicationTestMountingAnalysisNumberOfBlades {

    private static final String name = "ISO 14694:2003"; //$NON-NLS-1$
    private static final int unit = 0;
    /**
     * Analysis codes used as switch labels in both boundary tables: 1 selects the zero-to-peak
     * arrays and 0 selects the RMS arrays; any other value produces a null threshold array.
     */
    private static final int analysisZeroPeak = 1;
    private static final int analysisRMS = 0;
    private static final int quantity = 1;
    /**
     * The same 300 kW figure is the cutoff for application 2 in BVcategory, above which that
     * application gets category 0.
     */
    private static final float maxPowerKw = 300.0f;

    private int operationalSpeed;
    private float power;
    private int application;
    private TestType testType;
    private Mounting mounting;
    private int analysis;
    private int numberOfBlades;

    @Override
    public void setOperationalSpeed(int speed) {
        this.operationalSpeed = speed;
    }

    @Override
    public void setPower(float power) {
        this.power = power;
    }

    @Override
    public void setApplication(int application) {
        this.application = application;
    }

    @Override
    public void setTestType(TestType testType) {
        this.testType = testType;
    }

    @Override
    public void setMounting(Mounting mounting) {
        this.mounting = mounting;
    }

    @Override
    public void setAnalysis(int analysis) {
        this.analysis = analysis;
    }

    @Override
    public void setNumberOfBlades(int numberOfBlades) {
        this.numberOfBlades = numberOfBlades;
    }

    @Override
    public float[] getThresholds() {
        // Stays null when the test type matches no case, so callers can receive null.
        float[] boundaries = null;

        // Switching on a null testType throws NullPointerException, so setTestType must run first.
        switch (testType) {
        case MANUFACTURER:
            // Category N maps to enum ordinal N - 1, e.g. category 3 reads BV3; category 0
            // (unknown application, or application 2 above 300 kW) gives index -1 and throws
            // ArrayIndexOutOfBoundsException.
            boundaries = BoundariesManufacturer.values()[BVcategory() - 1].getBoundaries(mounting, analysis);
            break;
        case IN_SITU:
            boundaries = BoundariesInSitu.values()[BVcategory() - 1].getBoundaries(mounting, analysis);
            break;
        default:
            break;
        }

        return boundaries;
    }

    @Override
    public int getAnalysis() {
        return analysis;
    }

    @Override
    public float getFrequencyLower() {
        // A tenth of the speed, divided by 60 and computed in double: 1500 gives 1500 × 0.1 / 60 =
        // 2.5.
        return validateZeroFrequency((float) (operationalSpeed * 0.1 / 60.0));
    }

    @Override
    public float getFrequencyUpper() {
        // All-int arithmetic, so the quotient truncates before widening to float: 1475 with 5
        // blades gives 14750 / 60 = 245, not 245.83.
        return validateZeroFrequency(operationalSpeed * 2 * numberOfBlades / 60);
    }

    /**
     * Maps application codes 0–6 and power to a category 1–5, e.g. application 1 at 5 kW exceeds
     * 3.7 and gives 3; an unknown code gives 0.
     */
    private int BVcategory() {
        int category = 0;

        switch (application) {
        case 0:
            category = power <= 0.15f ? 1 : 2;
            break;
        case 1:
            category = power <= 3.7f ? 2 : 3;
            break;
        case 2:
            category = power <= 300 ? 3 : 0;
            break;
        case 3:
            category = power <= 15 ? 3 : 4;
            break;
        case 4:
            category = power <= 75 ? 3 : 4;
            break;
        case 5:
            category = power <= 37 ? 3 : 4;
            break;
        case 6:
            category = 5;
            break;
        default:
            category = 0;
            break;
        }

        return category;
    }

    @Override
    public int getMaxOperationalSpeed() {
        // No speed limits are reported: the lower bound is 0 and the upper bound is the largest
        // int.
        return Integer.MAX_VALUE;
    }

    @Override
    public float getMaxPowerKw() {
        return maxPowerKw;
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
     * Manufacturer-test limits, one value per mounting and analysis, each wrapped in a one-element
     * array so the result has the same type as the three-element in-situ arrays.
     */
    private enum BoundariesManufacturer {

        BV1(12.7f, 9.0f, 15.2f, 11.2f),

        BV2(5.1f, 3.5f, 7.6f, 5.6f),

        BV3(3.8f, 2.8f, 5.1f, 3.5f),

        BV4(2.5f, 1.8f, 3.8f, 2.8f),

        BV5(2.0f, 1.4f, 2.5f, 1.8f);

        private float[] rigidPeak;
        private float[] rigidRms;
        private float[] flexiblePeak;
        private float[] flexibleRms;

        private BoundariesManufacturer(float rigidPeak, float rigidRms, float flexiblePeak, float flexibleRms) {
            this.rigidPeak = new float[] { rigidPeak };
            this.rigidRms = new float[] { rigidRms };
            this.flexiblePeak = new float[] { flexiblePeak };
            this.flexibleRms = new float[] { flexibleRms };
        }

        public float[] getBoundaries(Mounting mounting, int analysis) {
            float[] bs = null;

            // Switching on a null mounting throws NullPointerException here, and a mounting other
            // than RIGID or FLEXIBLE yields null.
            switch (mounting) {
            case RIGID:
                switch (analysis) {
                case Iso_14694.analysisRMS:
                    bs = rigidRms;
                    break;
                case Iso_14694.analysisZeroPeak:
                    bs = rigidPeak;
                    break;
                default:
                    break;
                }
                break;
            case FLEXIBLE:
                switch (analysis) {
                case Iso_14694.analysisRMS:
                    bs = flexibleRms;
                    break;
                case Iso_14694.analysisZeroPeak:
                    bs = flexiblePeak;
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }

            return bs;
        }

    }

    /**
     * In-situ limits: each array holds three ascending values per mounting and analysis, e.g. BV3
     * rigid RMS is 4.5, 7.1, 9.0.
     */
    private enum BoundariesInSitu {

        BV1(new float[] { 14.0f, 15.2f, 16.0f }, new float[] { 10.0f, 10.6f, 10.9f }, new float[] { 15.2f, 19.1f, 20.5f }, new float[] { 11.2f, 14.0f, 15.0f }),

        BV2(new float[] { 7.6f, 12.7f, 15.5f }, new float[] { 5.6f, 9.0f, 10.5f }, new float[] { 12.7f, 19.1f, 20.5f }, new float[] { 9.0f, 14.0f, 15.0f }),

        BV3(new float[] { 6.4f, 10.2f, 12.7f }, new float[] { 4.5f, 7.1f, 9.0f }, new float[] { 8.8f, 16.5f, 17.8f }, new float[] { 6.3f, 11.8f, 12.5f }),

        BV4(new float[] { 4.1f, 6.4f, 10.2f }, new float[] { 2.8f, 4.5f, 7.1f }, new float[] { 6.4f, 10.2f, 15.2f }, new float[] { 4.5f, 7.1f, 11.2f }),

        BV5(new float[] { 2.5f, 5.7f, 7.6f }, new float[] { 1.8f, 4.0f, 5.6f }, new float[] { 4.1f, 7.6f, 10.2f }, new float[] { 2.8f, 5.6f, 7.1f });

        private float[] rigidPeak;
        private float[] rigidRms;
        private float[] flexiblePeak;
        private float[] flexibleRms;

        private BoundariesInSitu(float[] rigidPeak, float[] rigidRms, float[] flexiblePeak, float[] flexibleRms) {
            // The arrays are kept and later returned by reference, so a change to a returned array
            // alters the shared enum constant for every instance.
            this.rigidPeak = rigidPeak;
            this.rigidRms = rigidRms;
            this.flexiblePeak = flexiblePeak;
            this.flexibleRms = flexibleRms;
        }

        public float[] getBoundaries(Mounting mounting, int analysis) {
            float[] bs = null;

            // The analysis code is checked first and mounting is compared with ==, so a null
            // mounting gives null here instead of throwing as in the manufacturer table.
            switch (analysis) {
            case Iso_14694.analysisRMS:
                if (mounting == Mounting.RIGID) {
                    bs = rigidRms;
                } else if (mounting == Mounting.FLEXIBLE) {
                    bs = flexibleRms;
                }
                break;
            case Iso_14694.analysisZeroPeak:
                if (mounting == Mounting.RIGID) {
                    bs = rigidPeak;
                } else if (mounting == Mounting.FLEXIBLE) {
                    bs = flexiblePeak;
                }
                break;
            default:
                break;
            }

            return bs;
        }

    }

}
