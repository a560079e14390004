/*
 * Computes a windowed FFT spectrum of a signal, scaled by the chosen type, and keeps only the bins
 * in the service's frequency band. calculate fills the Y values from either the magnitude or the
 * phase, and builds the X axis from the service's frequency vector in the chosen unit. getResult
 * returns Y first, then X.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import static java.lang.Math.sqrt;

import java.util.Arrays;

import pl.velterex.digitalSignalProcessor.analysis.fft.FFT;
import pl.velterex.digitalSignalProcessor.analysis.fft.IFFT;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class SpectrumCalculator implements ICalculator
{
    private float[] XAxisVector;
    private float[] YAxisVector;
    private final SpectrumType spectrumType;
    private final FrequencyService frequencyService;
    private final float XAxisUnitSIMultiplier;
    private final Window window;

    public SpectrumCalculator(SpectrumType spectrumType, FrequencyService frequencyService, float XAxisUnitSIMultiplier, Window window)
    {
        this.spectrumType = spectrumType;
        this.frequencyService = frequencyService;
        this.XAxisUnitSIMultiplier = XAxisUnitSIMultiplier;
        this.window = window;
    }

    public SpectrumCalculator(SpectrumType spectrumType, FrequencyService frequencyService, Window window)
    {
        this(spectrumType, frequencyService, 1, window);
    }

    @Override
    public void calculate(float[] signal)
    {
        // The type's multiplier is passed to the FFT; for example, RMS passes 1/√2 ≈ 0.7071.
        IFFT fft = FFT.getInstance(signal, spectrumType.getMultiplier(), window, FFT.CalculationMethod.FloatingPoint);

        float[] spectrum;

        if (spectrumType == SpectrumType.Phase)
        {
            spectrum = fft.calculatePhase();
        }
        else
        {
            spectrum = fft.calculateMagnitude();
        }

        YAxisVector = spectrum;
        // copyOfRange excludes the upper index, so bins from lower through upper − 1 are kept.
        YAxisVector = Arrays.copyOfRange(spectrum, frequencyService.getLowerFrequencyIndex(),
                frequencyService.getUpperFrequencyIndex());
        XAxisVector = prepareXAxisVector();
    }

    private float[] prepareXAxisVector()
    {
        float[] xAxisVector = frequencyService.getFrequencyVector();
        // Divides by the unit multiplier through its reciprocal; for example, 1000 turns 2500 into
        // 2.5. A value of 1 skips the loop.
        float multiplier = 1 / XAxisUnitSIMultiplier;

        if (multiplier != 1)
        {
            for (int i = 0, xAxisVectorLength = xAxisVector.length; i < xAxisVectorLength; i++)
            {
                xAxisVector[i] *= multiplier;
            }
        }

        return xAxisVector;
    }

    @Override
    public float[][] getResult()
    {
        return new float[][] {YAxisVector, XAxisVector};
    }

    public enum SpectrumType
    {
        ZeroPeak (1),
        PeakToPeak (2),
        RMS ((float)(1 / sqrt(2))),
        Phase (1);

        private float multiplier;

        SpectrumType(float multiplier)
        {
            this.multiplier = multiplier;
        }

        /**
         * It is private, but the enclosing class still reads it in calculate.
         */
        private float getMultiplier()
        {
            return multiplier;
        }
    }
}
