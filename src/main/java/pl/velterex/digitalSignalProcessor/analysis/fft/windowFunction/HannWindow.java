/*
 * Weights each sample with a raised cosine and reports a fixed scaling factor.
 */
package pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction;

import static java.lang.Math.cos;

public class HannWindow extends WindowFunction
{
    public static final float FACTOR = 1.6332126F;

    public HannWindow(int fftNMax)
    {
        super(fftNMax);
    }

    @Override
    protected float function(int n)
    {
        // With angularStep 2π/(N − 1), the weight is 0 at n = 0 and n = N − 1, and 1 at n = (N −
        // 1)/2.
        return (float) ((1 - cos(angularStep*n))/2);
    }

    @Override
    public float getFactor()
    {
        return FACTOR;
    }
}
