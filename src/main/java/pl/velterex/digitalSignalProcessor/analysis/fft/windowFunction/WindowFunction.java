package pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction;

import static java.lang.Math.PI;

public abstract class WindowFunction
{
    protected final int FFT_N_MAX;
    protected final float angularStep;

    public WindowFunction(int fftNMax)
    {
        FFT_N_MAX = fftNMax;

        // Dividing by FFT_N_MAX - 1 puts the last index of a full frame at angle 2π.
        angularStep = (float)(2 * PI / (FFT_N_MAX - 1));
    }

    public float[] applicate(float[] signal)
    {
        float[] result = new float[signal.length];

        // Sample i takes the window's value at index i, so a full frame spans indices 0..FFT_N_MAX - 1.
        for (int i = 0; i < result.length; i++)
        {
            result[i] = signal[i] * function(i);
        }

        return result;
    }

    protected abstract float function(int n);
    public abstract float getFactor();
}
