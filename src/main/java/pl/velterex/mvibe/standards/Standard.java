/*
 * Holds values set directly by a caller instead of deriving them: each getter returns exactly what
 * its matching setter stored. This covers the frequency band, thresholds, unit, analysis and
 * quantity. Numeric fields that were never set read as 0, and thresholds that were never set read
 * as null.
 */
package pl.velterex.mvibe.standards;

import pl.velterex.mvibe.standards.astandards.AStandard;

public class Standard extends AStandard {

    private float frequencyLower;
    private float frequencyUpper;
    private float[] thresholds;
    private int unit;
    private int analysis;
    private int quantity;

    public void setFrequencyLower(float lower) {
        this.frequencyLower = lower;
    }

    public void setFrequencyUpper(float upper) {
        this.frequencyUpper = upper;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getThresholds.
     */
    public void setThresholds(float[] thresholds) {
        this.thresholds = thresholds;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setAnalysis(int analysis) {
        this.analysis = analysis;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public float[] getThresholds() {
        return thresholds;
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

    /**
     * No name is stored, so callers that use name() must handle null.
     */
    @Override
    public String name() {
        return null;
    }

}
