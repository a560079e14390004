/*
 * Adds a running third central-moment sum on top of the mean and the squared-deviation sum, fed by
 * the same single-value update.
 */
package pl.velterex.digitalSignalProcessor.utils.moment;

public class ThirdMoment extends SecondMoment {

    protected float            thirdMoment               = Float.NaN;
    protected float            deviationNormalizedSquare = Float.NaN;

    public ThirdMoment() {
    	super();
    }

    public void increment(float value) {
        if (counter < 1) {
            firstMoment = secondMoment = thirdMoment = 0.0f;
        }

        // The update needs the second-moment sum from before this value, so it is saved before the
        // parent changes it.
        float secondMomentOld = secondMoment;
        super.increment(value);

        deviationNormalizedSquare = deviationNormalized * deviationNormalized;
        // For the first two values every term is zero, so the sum stays 0 until a third value
        // arrives.
        thirdMoment = thirdMoment - deviationNormalized * 3.0f * secondMomentOld + (counter - 1.0f) * (counter - 2.0f) * deviationNormalizedSquare * deviation;
    }

    public float getThirdMoment() {
        return thirdMoment;
    }

}
