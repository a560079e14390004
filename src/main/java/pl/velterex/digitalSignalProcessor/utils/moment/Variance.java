/*
 * Gives the variance of the values fed in so far, dividing the squared-deviation sum by n−1 when
 * bias-corrected or by n otherwise.
 */
package pl.velterex.digitalSignalProcessor.utils.moment;

public class Variance {

    private boolean    biasCorrected;
    protected SecondMoment moment;

    public Variance(boolean biasCorrected) {
        this.biasCorrected = biasCorrected;
        this.moment = new SecondMoment();
    }

    public void increment(float value) {
        moment.increment(value);
    }

    public void increment(float[] values) {
        for (float value : values) {
            moment.increment(value);
        }
    }

    public float getResult() {
        // NaN with no values and 0 for one value, so the n−1 divisor is never zero.
        if (moment.getCounter() == 0) {
            return Float.NaN;
        } 
        if (moment.getCounter() == 1) {
            return 0.0f;
        }
        // Values 2 and 4 give a sum of 2, so the result is 2 when bias-corrected and 1 otherwise.
        return biasCorrected ? moment.getSecondMoment() / ((float) moment.getCounter() - 1.0f) : moment.getSecondMoment() / moment.getCounter();
    }

    public float getFirstMoment() {
        return moment.getFirstMoment();
    }
}
