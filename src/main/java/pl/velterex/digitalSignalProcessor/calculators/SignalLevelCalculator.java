/*
 * Reduces a signal to one level value chosen by the type given at construction: zero-peak,
 * peak-to-peak, RMS, crest, kurtosis, skewness, or RMS of the envelope. calculate stores the
 * value, and the static helpers can also be called directly without an instance.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import pl.velterex.digitalSignalProcessor.analysis.Kurtosis;
import pl.velterex.digitalSignalProcessor.analysis.RMS;
import pl.velterex.digitalSignalProcessor.analysis.Skewness;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.utils.FloatArray;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class SignalLevelCalculator implements ICalculator
{
    /**
     * NaN until a calculation stores a value.
     */
    private float signalLevel = Float.NaN;
    private final SignalLevelType signalLevelType;
    private final FrequencyService frequencyService;

    public SignalLevelCalculator(SignalLevelType signalLevelType, FrequencyService frequencyService)
    {
        this.signalLevelType = signalLevelType;
        this.frequencyService = frequencyService;
    }

    @Override
    public void calculate(float[] signal)
    {
        switch (signalLevelType)
        {
            case ZeroPeak:
                signalLevel = calculateZeroPeak(signal);
                break;

            case PeakToPeak:
                signalLevel = calculatePeakToPeak(signal);
                break;

            case RMS:
                signalLevel =  calculateRMS(signal);
                break;

            case Crest:
                signalLevel = calculateCrest(signal);
                break;

            case Kurtosis:
                // Passing true keeps the value from Kurtosis.calculate as it is, with no 3 added.
                signalLevel = calculateKurtosis(signal, true);
                break;

            case Skewness:
                signalLevel = calculateScewness(signal);
                break;

            case EnvelopedRMS:
                // Without a service this case does nothing, and the previous level stays.
                if (frequencyService != null)
                {
                    signalLevel = calculateEnvelopedRMS(signal, frequencyService);
                }
        }
    }

    public static float calculateZeroPeak(float[] signal)
    {
        float[] minMax = FloatArray.minMax(signal);
        // Largest magnitude on either side; for example, a minimum of −3 and a maximum of 2 give
        // 3.
        return Math.max(Math.abs(minMax[0]), Math.abs(minMax[1]));
    }

    public static float calculatePeakToPeak(float[] signal)
    {
        float[] minMax = FloatArray.minMax(signal);

        // Maximum minus minimum; for example, 2 − (−3) = 5.
        return minMax[1] - minMax[0];
    }

    public static float calculateRMS(float[] signal)
    {
        return RMS.calculate(signal);
    }

    public static float calculateEnvelopedRMS(float[] signal, FrequencyService frequencyService)
    {
        EnvelopeCalculator envelopeCalculator = new EnvelopeCalculator(
                EnvelopeCalculator.EnvelopeType.Timing, frequencyService, Window.Rectangular);
        envelopeCalculator.calculate(signal);

        return calculateRMS(envelopeCalculator.getEnvelope());
    }

    public static float calculateCrest(float[] signal)
    {
        // Zero-peak over RMS; for example, 3 / 1.5 = 2. An RMS of 0 gives Infinity or NaN under
        // float division.
        return calculateZeroPeak(signal) / calculateRMS(signal);
    }

    public static float calculateKurtosis(float[] signal, boolean excess)
    {
        float kurtosis = Kurtosis.calculate(signal);

        // Adding 3 turns an excess kurtosis into a plain kurtosis.
        if (!excess)
            kurtosis += 3f;

        return kurtosis;
    }

    public static float calculateScewness(float[] signal)
    {
        return Skewness.calculate(signal);
    }

    @Override
    public float[][] getResult()
    {
        // Row 0 holds the level and row 1 a single zero, which keeps the two-row shape used by the
        // other calculators.
        return new float[][] {{signalLevel}, new float[1]};
    }

    public float getSignalLevel()
    {
        return signalLevel;
    }

    public enum SignalLevelType
    {
        ZeroPeak,
        PeakToPeak,
        RMS,
        Crest,
        Kurtosis,
        Skewness,
        EnvelopedRMS
    }
}
