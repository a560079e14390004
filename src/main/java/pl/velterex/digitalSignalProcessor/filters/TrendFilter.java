/*
 * Collects up to a fixed number of samples and removes their mean. putValue stores each sample and
 * keeps a running sum and a time-weighted sum. removeTrend subtracts sum/size from every stored
 * value, and the static removeTrend applies this to a copy of a whole array.
 */
package pl.velterex.digitalSignalProcessor.filters;

public class TrendFilter {

    private float[] values;
    private int counter;

    private double valuesSum;
    private double valuesMultipliedByTimeSum;

    private final float step;

    public TrendFilter(int size, float timeStep) {
        // Stored as the reciprocal of timeStep; the default timeStep of 1 makes step 1.
        step = 1f / timeStep;
        values = new float[size];
        counter = 0;
    }

    public TrendFilter(int size) {
        this(size, 1f);
    }

    public float[] getValues() {
        return values;
    }

    public void putValues(float[] valuesToAdd) {
        for (float value : valuesToAdd) {
            // Values beyond capacity are dropped rather than written past the buffer.
            if (counter >= values.length) {
                break;
            }

            putValue(value);
        }
    }

    public void putValue(float value) {
        // counter is incremented before the weighted sum reads it, so the first sample gets time
        // index 1.
        values[counter++] = value;

        valuesSum += value;
        valuesMultipliedByTimeSum += value * step * counter;
    }

    public void removeTrend() {
        removeTrendAverage();
    }

    private void removeTrendAverage() {
        // Divides by the buffer capacity, not by counter. If fewer values were put, the unfilled
        // zero slots count toward the average and are shifted as well.
        float average = (float) (valuesSum / values.length);

        for (int i = 0; i < values.length; i++) {
            values[i] -= average;
        }
    }

    private void removeTrendLinear() {

        int n = values.length;

        float sumT = (n + 1f) * n * 0.5f * step;
        float sumT2 = (2f * n + 1f) * sumT * step / 3f;

        float delta = n * sumT2 - sumT * sumT;

        float a = (float) ((sumT2 / delta) * (valuesSum) - (sumT / delta) * (valuesMultipliedByTimeSum));
        float b = (float) ((n / delta) * (valuesMultipliedByTimeSum) - (sumT / delta) * (valuesSum));

        for(int i = 0; i < n; i++) {
            values[i] -= a + b * step * (i+1);
        }
    }

    /**
     * Works on a clone so the input array is not modified: [1, 2, 3] returns [-1, 0, 1].
     */
    public static float[] removeTrend(float[] signal) {
        TrendFilter trendFilter = new TrendFilter(signal.length);

        trendFilter.putValues(signal.clone());

        trendFilter.removeTrend();

        return trendFilter.getValues();
    }

}
