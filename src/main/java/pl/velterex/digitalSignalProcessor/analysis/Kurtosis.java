package pl.velterex.digitalSignalProcessor.analysis;

import pl.velterex.digitalSignalProcessor.utils.moment.Variance;

/**
 * Kurtosis [Kurt] is calculated as a standardized form of the fourth central moment.
 *
 * Its formula is:
 *
 *          (n+1) * n          Σ(xi - mi)^4
 *  g = ----------------- * --------------    - 3*(n - 1)^2 / ((n - 2)*(n - 3))
 *      (n-1)*(n-2)*(n-3)        s^4
 **/
public class Kurtosis {
    /**
     * Calculates kurtosis for the given array.
     * Caution! This doesn't make any single pass optimization.
     */
    public static float calculate(float[] arr) {
        if (arr == null || arr.length <= 3) {
            return Float.NaN;
        }

        //mean and standard deviation
        Variance var = new Variance(true);
        var.increment(arr);
        float mu = var.getFirstMoment(); // mean
        float sigma = (float) Math.sqrt(var.getResult());

        float kurtosis = 0;

        for(int i = 0; i < arr.length; i++) {
            kurtosis += Math.pow(arr[i] - mu, 4.0f);
        }
        kurtosis = (float) (kurtosis / Math.pow(sigma,4.0f));
        float n = arr.length;
        kurtosis = (n + 1) * n / ((n - 1) * (n - 2) * (n - 3)) * kurtosis - (float) (3 * Math.pow(n-1, 2.0f) / ((n - 2) * (n - 3)));

        return kurtosis;

    }
}
