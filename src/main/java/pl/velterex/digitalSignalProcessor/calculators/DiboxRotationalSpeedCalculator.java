/*
 * Turns a marker signal into a signed rotational speed for each marker, with time stamps and the
 * mean speed. A zero sample counts as empty, and a nonzero sample is read as the fraction of the
 * sample at which a marker fell; a magnitude of 2 or more first has 2 taken off. Each calculate
 * call rebuilds both lists and the average, and the getters read what the last call left.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import static java.lang.Math.abs;

import java.util.ArrayList;
import java.util.List;

import pl.velterex.digitalSignalProcessor.utils.FloatArray;

public class DiboxRotationalSpeedCalculator implements ICalculator
{
    private List<Float> x;
    private List<Float> y;
    /**
     * NaN until calculate runs; after that it is the mean of y, which is 0 when no speed was
     * found.
     */
    private float average = Float.NaN;

    private int samplingFrequency;
    private int numberOfMarkers;

    public DiboxRotationalSpeedCalculator(int samplingFrequency, int numberOfMarkers)
    {
        this.samplingFrequency = samplingFrequency;
        this.numberOfMarkers = numberOfMarkers;
    }

    @Override
    public void calculate(float[] signal)
    {
        x = new ArrayList<>();
        y = new ArrayList<>();
        float previousXi = 0;
        int count = 0;

        for (int i = 0; i < signal.length; i++)
        {
            float xi = abs(signal[i]);

            // A sample of exactly ±2.0 becomes 0 here, so it counts as an empty sample.
            if (xi >= 2.0f)
            {
                xi -= 2.0f;
            }

            if (xi == 0)
            {
                // Each empty sample between two markers adds one whole sample to the next
                // interval.
                count++;
            }
            else
            {
                // The first nonzero sample only seeds previousXi, so speeds are emitted from the
                // second one on.
                if (previousXi != 0)
                {
                    float v = signal[i] > 0 ? 1.0f : -1.0f;
                    // The interval in samples is (1 - previousXi) + count + xi, e.g. previousXi 0.5,
                    // count 9, xi 0.5 gives 10; at fs 1000 that is 100 / numberOfMarkers, signed like
                    // the sample.
                    y.add(v * samplingFrequency / (1.0f - previousXi + count + xi) / numberOfMarkers);
                    // The time stamp is the sample of the closing marker; for example, i = 250 at
                    // fs = 1000 gives 0.25 s.
                    x.add(i * 1.0f / samplingFrequency);
                }

                previousXi = xi;
                count = 0;
            }
        }

        // With fewer than two nonzero samples, two zero points are stored so that both vectors
        // still have two entries and the average comes out as 0.
        if (y.isEmpty())
        {
            for (int i = 0; i < 2; i++) {
                y.add(0.0f);
                x.add(0.0f);
            }
        }

        average = 0;

        for (Float aFloat : y) {
            average += aFloat;
        }

        average /= y.size();
    }

    public float[] getRotationalSpeedVector()
    {
        return FloatArray.generateArray(y);
    }

    public float[] getTimeVector()
    {
        return FloatArray.generateArray(x);
    }

    @Override
    public float[][] getResult()
    {
        return new float[][] {getRotationalSpeedVector(), getTimeVector()};
    }

    public float getAverage()
    {
        return average;
    }
}
