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
        // A shorter signal starts at an offset into the window, e.g. FFT_N_MAX 1024 and length 512
        // give shift 2.
        int shift = FFT_N_MAX/signal.length;

        for (int i = 0; i < result.length; i++)
        {
            result[i] = signal[i] * function(i+shift);
        }

        return result;
    }

    protected abstract float function(int n);
    public abstract float getFactor();
}
