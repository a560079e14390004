package pl.velterex.digitalSignalProcessor.analysis;

import pl.velterex.digitalSignalProcessor.utils.FloatArray;

public class Skewness {


    public static float calculate(float[] arr) {
        if (arr == null || arr.length <= 2) {
            return Float.NaN;
        }
        //calculate mean
        float mu = calculateMean(arr);

        float sum2 = 0;
        float sum = 0;
        for(float x: arr) {
            x -= mu;
            sum2 += x * x;
            sum += x;
        }
        float mu2 = (sum2 - sum * sum / arr.length) / (arr.length - 1.0f);

        sum = 0;
        for(float x: arr) {
            x -= mu;
            sum += x * x * x;
        }

        sum = (float) (sum / (mu2 * Math.sqrt(mu2))); // sum of cubed deviations divided by the cubed standard deviation
        return arr.length / ((arr.length - 1.0f) * (arr.length - 2.0f)) * sum;

    }


    /**
     * Calculates the mean of the given array in a numerically stable way.
     *
     * @param arr    the vector
     * @return        the mean
     */
    private static float calculateMean(float[] arr) {

        float mean = FloatArray.average(arr);

        float sum = 0;
        float x;

        for(int i=0; i < arr.length; i++) {
            x = arr[i];
            sum += x - mean;
        }

        return mean + sum / arr.length;
    }

}
