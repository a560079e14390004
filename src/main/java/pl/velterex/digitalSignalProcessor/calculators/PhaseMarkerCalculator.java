/*
 * Builds a rotation phase curve from a marker signal. A sample with magnitude 2 or more resets the
 * phase to zero. Any other nonzero sample moves the phase by 2π·unitMultiplier/numberOfMarkers,
 * with the sample's sign. Zero samples are skipped. Each kept sample emits a point at its time, so
 * the result is a sawtooth in time order.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import static java.lang.Math.PI;
import static java.lang.Math.abs;

import java.util.ArrayList;
import java.util.List;

import pl.velterex.digitalSignalProcessor.utils.FloatArray;

public class PhaseMarkerCalculator implements ICalculator
{
    private List<Float> x;
    private List<Float> y;

    private int samplingFrequency;
    private int numberOfMarkers;
    private float unitMultiplier;

    public PhaseMarkerCalculator(int samplingFrequency, int numberOfMarkers, float unitMultiplier)
    {
        this.samplingFrequency = samplingFrequency;
        this.numberOfMarkers = numberOfMarkers;
        this.unitMultiplier = unitMultiplier;
    }

    @Override
    public void calculate(float[] signal)
    {
        x = new ArrayList<>();
        y = new ArrayList<>();
        float phase = 0;

        for (int i = 0; i < signal.length; i++)
        {
            float xi = abs(signal[i]);

            if (xi >= 2.0f)
            {
                phase = 0;
            }
            else if (xi == 0)
            {
                continue;
            }
            else
            {
                float v = signal[i] > 0 ? 2.0f : -2.0f;
                // For example, 4 markers with unitMultiplier 1 give steps of π/2, so the phase
                // reaches 2π after four markers unless a reset sample arrives.
                phase = (float)(phase + v * PI * unitMultiplier / numberOfMarkers);
            }

            // At phase 0, a point at ±2π·unitMultiplier is added first at the same time, so the
            // curve drops vertically from a full turn to zero.
            if (phase == 0)
            {
                float v = signal[i] > 0 ? 2 : -2;
                y.add((float)(v * PI * unitMultiplier));
                x.add(i * 1.0f / samplingFrequency);
            }

            y.add(phase);
            x.add(i * 1.0f / samplingFrequency);
        }

        // If no sample was kept, two zero points are stored so that both vectors have two entries.
        if (y.isEmpty())
        {
            for (int i = 0; i < 2; i++) {
                y.add(0.0f);
                x.add(0.0f);
            }
        }
    }

    public float[] getRotationalPhaseVector()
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
        return new float[][] {getRotationalPhaseVector(), getTimeVector()};
    }
}
