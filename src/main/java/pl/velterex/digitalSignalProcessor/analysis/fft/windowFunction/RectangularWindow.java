/*
 * Rectangular window: every weight is 1, so applying it returns a new array equal to the signal,
 * and its factor is 1.
 */
package pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction;

public class RectangularWindow extends WindowFunction
{
    public static final float FACTOR = 1;

    public RectangularWindow(int fftNMax)
    {
        super(fftNMax);
    }

    @Override
    protected float function(int n)
    {
        return 1;
    }

    @Override
    public float getFactor()
    {
        return FACTOR;
    }
}
