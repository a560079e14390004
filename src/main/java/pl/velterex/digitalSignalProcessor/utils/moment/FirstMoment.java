/*
 * Keeps a running mean of float values, updated one value at a time; it is NaN until the first
 * value, and the last deviation and its per-count share are kept for subclasses.
 */
package pl.velterex.digitalSignalProcessor.utils.moment;

public class FirstMoment {

    protected int counter = 0;
    protected float firstMoment = Float.NaN;

    protected float deviation = Float.NaN;
    protected float deviationNormalized = Float.NaN;

    public FirstMoment() {
    }

    public void increment(float value) {
        if (counter == 0) {
            firstMoment = 0.0f;
        }
        counter++;
        // Deviation is taken from the old mean; e.g. mean 2 after one value, adding 4 gives
        // deviation 2, share 1 and a new mean of 3.
        deviation = value - firstMoment;
        deviationNormalized = deviation / counter;
        firstMoment += deviationNormalized;
    }

    public float getFirstMoment() {
        return firstMoment;
    }

    public int getCounter() {
        return counter;
    }
}
