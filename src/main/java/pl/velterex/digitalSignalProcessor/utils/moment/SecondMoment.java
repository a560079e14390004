/*
 * Adds a running sum of squared deviations from the mean, built from the deviation fields the
 * parent update leaves behind.
 */
package pl.velterex.digitalSignalProcessor.utils.moment;

public class SecondMoment extends FirstMoment {

    protected float secondMoment = Float.NaN;

    public SecondMoment() {
    	super();
    }

    public void increment(float value) {
        if (counter < 1) {
            // Both start at zero, because adding to the initial NaN would stay NaN.
            firstMoment = secondMoment = 0.0f;
        }

        super.increment(value);
        // For the first value this adds zero.
        secondMoment += (counter - 1.0f) * deviation * deviationNormalized;
    }

    public float getSecondMoment() {
        return secondMoment;
    }
}
