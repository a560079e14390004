/*
 * Recovers rotational speed from a compressed marker stream. Each nonzero sample stands for a
 * block of compressionLevel high-rate samples, and its value tells where in that block the marker
 * fell. decompress turns these into marker-to-marker intervals in high-rate samples, smooths
 * one-sample jitter, and converts each interval to a speed and a cumulative time. calculate then
 * adds a fallback and the mean.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import static java.lang.Math.abs;
import static java.lang.Math.log;

import java.util.ArrayList;
import java.util.List;

import pl.velterex.digitalSignalProcessor.utils.FloatArray;

public class RotationalSpeedCalculator implements ICalculator
{
    private List<Float> x;
    private List<Float> y;
    private float average = Float.NaN;

    private final float maximumSamplingFrequency;
    private final int compressionLevel;
    private final float multiplier;
    private final int numberOfMarkers;

    public RotationalSpeedCalculator(float maximumSamplingFrequency, float decimatedSamplingFrequency,
                                     float multiplier, int numberOfMarkers)
    {
        this.maximumSamplingFrequency = maximumSamplingFrequency;
        // Truncated ratio; for example, 25600 / 1600 gives 16 and 25600 / 3000 gives 8.
        this.compressionLevel = (int) (maximumSamplingFrequency/decimatedSamplingFrequency);
        this.multiplier = multiplier;
        this.numberOfMarkers = numberOfMarkers;
    }

    @Override
    public void calculate(float[] signal)
    {
        x = new ArrayList<>();
        y = new ArrayList<>();

        // A null signal returns with both lists empty and leaves the average as it was before the
        // call.
        if (signal == null)
        {
            return;
        }

        decompress(signal);

        if (y.isEmpty())
        {
            for (int i = 0; i < 2; i++)
            {
                y.add(0.0F);
                x.add(0.0F);
            }
        }

        average = 0;

        for (Float aFloat : y)
        {
            average += aFloat;
        }

        average /= y.size();
    }

    @Override
    public float[][] getResult()
    {
        return new float[][] {getRotationalSpeedVector(), getTimeVector()};
    }

    private void decompress(float[] signal)
    {
        int zeroCount = 0;
        int lastIndex = 0;
        int penultimateIndex = 0;

        for (int i = 0; i < signal.length; i++)
        {
            float xi = signal[i];

            if (xi != 0)
            {
                // position of the marker inside the compressed sample, taken from the highest set bit
                int step = compressionLevel + 1 - (int) (log(xi) / log(2));
                // The interval since the previous marker is the samples left after it plus this
                // marker's position. For example, at level 16 a previous step of 5 leaves 11, one
                // empty block adds 16, and a step of 3 gives 30.
                int currentIndex = zeroCount + step;

                // If the last two intervals matched and this one differs by exactly one, the
                // previous value is reused, so 32, 32, 33 yields 32; this needs two earlier
                // markers.
                if (lastIndex > 0 && penultimateIndex > 0 && lastIndex == penultimateIndex &&
                        abs(lastIndex - currentIndex) == 1)
                    currentIndex = lastIndex;

                x.add(calculateValueX(currentIndex));
                y.add(calculateValueY(currentIndex));
                // The samples after this marker in its block start the next interval.
                zeroCount = compressionLevel - step;
                penultimateIndex = lastIndex;
                lastIndex = currentIndex;
            }
            else
            {
                zeroCount = zeroCount + compressionLevel;
            }
        }

        if (!y.isEmpty())
        {
            // The first interval runs from the start of the signal rather than from a marker, so
            // its speed is dropped. Removing the last time then keeps each speed paired with the
            // time of the marker that opens its interval.
            y.remove(0);
        }

        if (!x.isEmpty())
        {
            x.remove(x.size()-1);
        }
    }

    private float calculateValueX(int index)
    {
        // Times accumulate, so each x is the previous marker's time plus this interval; this must
        // run before the new value is added.
        float lastValue;

        if (x.isEmpty())
            lastValue = (float) index / maximumSamplingFrequency;
        else
            lastValue = ((float) index / maximumSamplingFrequency) + x.get(x.size() - 1) ;

        return lastValue;
    }

    private float calculateValueY(int index)
    {
        // For example, 25600 × multiplier 1 / (interval 32 × 2 markers) gives 400.
        return  maximumSamplingFrequency * multiplier / (index * this.numberOfMarkers);
    }

    public float[] getRotationalSpeedVector()
    {
        return FloatArray.generateArray(y);
    }

    public float[] getTimeVector()
    {
        return FloatArray.generateArray(x);
    }

    public float getAverage()
    {
        return average;
    }
}
