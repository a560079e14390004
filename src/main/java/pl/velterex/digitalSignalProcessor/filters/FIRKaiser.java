/*
 * Designs a windowed-sinc FIR filter of low-pass, high-pass, band-pass or band-stop type and keeps
 * both the factors and the window. The create overloads turn ripple or stopband attenuation into
 * the attenuation figure a and derive the transition edges. The private constructor computes beta
 * from a; calculateFactors then picks the length from the narrowest transition, centres the
 * cutoffs in the transitions, builds the ideal impulse response and multiplies it by the window.
 * Every result is ready once construction returns.
 */
package pl.velterex.digitalSignalProcessor.filters;

import pl.velterex.digitalSignalProcessor.DSP;
import pl.velterex.digitalSignalProcessor.utils.FloatArray;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class FIRKaiser {

    public static FIRKaiser create(Type type, float samplingFrequency, float cutoffFrequencyLowStart, float cutoffFrequencyLowStop, float cutoffFrequencyHighStart, float cutoffFrequencyHighStop, float a) {
        return new FIRKaiser(type, samplingFrequency, cutoffFrequencyLowStart, cutoffFrequencyLowStop, cutoffFrequencyHighStart, cutoffFrequencyHighStop, a);
    }

    public static FIRKaiser create(Type type, float samplingFrequency, float cutoffFrequencyLowStart, float cutoffFrequencyLowStop,float cutoffFrequencyHighStart, float cutoffFrequencyHighStop, float passbandRipple, float stopbandRipple) {
        float a = FIRKaiser.calculateA(passbandRipple, stopbandRipple);
        return FIRKaiser.create(type, samplingFrequency, cutoffFrequencyLowStart, cutoffFrequencyLowStop, cutoffFrequencyHighStart, cutoffFrequencyHighStop, a);
        }

    /**
     * Example with -80 dB: the stopband ripple is 10^(-80/20) = 0.0001, smaller than the fixed
     * passband ripple of 0.001, so a = 80. df is 4*samplingFrequency/Nmax, about 12.5 Hz at 6400
     * Hz, and it widens the band by that much on each side.
     */
    public static FIRKaiser create(Type type, float samplingFrequency, float cutoffFrequencyLow, float cutoffFrequencyHigh, float oversamplingFactor, float stopbandAttenuation)
    {
        float pass = 0.001f;

        float stopbandRipple = FIRKaiser.calculateOscillationsInStopband(stopbandAttenuation);

        float a = FIRKaiser.calculateA(pass, stopbandRipple);

        float df = FIRKaiser.calculateDf(samplingFrequency, Nmax, a);

        float cutoffFrequencyHighStop = calculateCutoffFrequencyHighStop(cutoffFrequencyHigh, oversamplingFactor, df);
        float cutoffFrequencyLowStart = calculateCutoffFrequencyLowStart(cutoffFrequencyLow, df);

        return create(type, samplingFrequency, cutoffFrequencyLowStart, cutoffFrequencyLow, cutoffFrequencyHigh, cutoffFrequencyHighStop, a);
    }

    public static FIRKaiser create(Type type, float samplingFrequency, FrequencyService frequencyService, float stopbandAttenuation)
    {
        return create(type, samplingFrequency, frequencyService.getStartFrequency(), frequencyService.getStopFrequency(), frequencyService.getOversamplingFactor(), stopbandAttenuation);
    }

    /**
     * The upper stop edge is cutoffHigh + df, capped at half of
     * DSP.roundUpToPowerOf2(cutoffHigh*oversamplingFactor).
     */
    private static float calculateCutoffFrequencyHighStop(float cutoffFrequencyHigh, float oversamplingFactor, float df) {
        float calculatedCutoffFrequencyHighStop = cutoffFrequencyHigh + df;

        float maxCutoffFrequencyHighStop = DSP.roundUpToPowerOf2(cutoffFrequencyHigh * oversamplingFactor) / 2.0f;

        if (calculatedCutoffFrequencyHighStop > maxCutoffFrequencyHighStop) {
            return maxCutoffFrequencyHighStop;
        }

        return calculatedCutoffFrequencyHighStop;
    }

    /**
     * Converts an attenuation in dB to a linear ratio: -80 gives 0.0001.
     */
    private static float calculateOscillationsInStopband(float stopbandAttenuation) {
        return (float)Math.pow(10, stopbandAttenuation / 20.0);
    }

    public enum Type {
        LowPass,
        HighPass,
        BandPass,
        BandStop
    }

    /**
     * Upper bound on the filter length; the create overloads also use it to fix the transition
     * width.
     */
    private static final int Nmax = 2047;
    /**
     * Attenuation figure in dB, as produced by calculateA.
     */
    private float a;
    private float beta;
    /**
     * Window with the same length as factors, kept for DecimationFilter's edge tapering.
     */
    private float[] window;
    private float[] factors;
    private final float samplingFrequency;

    private final Type type;

    private final float cutoffFrequencyHighStart;
    private final float cutoffFrequencyHighStop;

    private final float cutoffFrequencyLowStart;
    private final float cutoffFrequencyLowStop;

    /**
     * Reversed band-pass factors for a stopband attenuation of 100 dB.
     */
    public static float[] factors(float samplingFrequency, FrequencyService frequencyService) {
        return create(Type.BandPass, samplingFrequency, frequencyService, -100f).getFactorsReversed();
    }

    private FIRKaiser(Type type, float samplingFrequency, float cutoffFrequencyLowStart, float cutoffFrequencyLowStop, float cutoffFrequencyHighStart, float cutoffFrequencyHighStop, float a) {

        this.samplingFrequency = samplingFrequency;
        this.cutoffFrequencyHighStart = cutoffFrequencyHighStart;
        this.cutoffFrequencyHighStop = cutoffFrequencyHighStop;
        this.cutoffFrequencyLowStart = cutoffFrequencyLowStart;
        this.cutoffFrequencyLowStop = cutoffFrequencyLowStop;

        this.type = type;

        this.a = a;
        this.beta = calculateBeta(a);

        calculateFactors();
    }

    /**
     * Lower stop edge one df below the cutoff, clamped so it never falls below 0 Hz.
     */
    private static float calculateCutoffFrequencyLowStart(float cutoffFrequencyLow, float df) {
        float calculatedCutoffFrequencyLowStart = cutoffFrequencyLow - df;

        if (calculatedCutoffFrequencyLowStart < 0) {
            calculatedCutoffFrequencyLowStart = 0f;
        }
        return calculatedCutoffFrequencyLowStart;
    }

    /**
     * The smaller ripple decides the result: 0.001 and 0.0001 give 80 dB.
     */
    public static float calculateA(float passbandRipple, float stopbandRipple) {
        return (float) (-20 * Math.log10(Math.min(passbandRipple, stopbandRipple)));
    }

    /**
     * Only samplingFrequency and n affect the result.
     */
    private static float calculateDf(float samplingFrequency, int n, float a) {
        return (4 * samplingFrequency) / n;
    }

    /**
     * Kaiser's empirical beta formula. a = 80 gives 0.1102*71.3, about 7.86; a of 21 or less gives
     * 0, which makes generateWindow return all ones.
     */
    private float calculateBeta(float a) {
        float beta;
        if (a >= 50) {
            beta = (float) (0.1102 * (a - 8.7));
        } else if (a > 21 && a < 50) {
            beta = (float) (0.5842 * Math.pow(a - 21.0, 0.4) + 0.07886 * (a - 21f));
        } else {
            beta = 0f;
        }
        return beta;
    }

    private void calculateFactors() {
        float minPass;

        // Widths in Hz of the lower and upper transition bands.
        float ASC1 = this.cutoffFrequencyLowStop - cutoffFrequencyLowStart;
        float ASC2 = cutoffFrequencyHighStop - cutoffFrequencyHighStart;

        // The narrowest relevant transition sets the length. Low-pass uses only the upper
        // transition and high-pass only the lower one.
        switch (this.type) {
            case LowPass:
                minPass = ASC2;
                break;
            case HighPass:
                minPass = ASC1;
                break;
            case BandPass:
            case BandStop:
                minPass = Math.min(ASC1, ASC2);
                break;
            default:
                minPass = 0;
                break;
        }

        int n = calculateN(minPass, a);

        // This local a shadows the field. It is the half length and the index of the centre tap: n
        // = 401 gives 200.
        int a = (n - 1) / 2;

        // df is recalculated from the chosen n rather than from Nmax.
        float df = calculateDf(this.samplingFrequency, n, this.a);

        float transitionWidth = this.cutoffFrequencyLowStop;

        // the upper transition is limited to twice the upper transition band
        float maxHighDf = 2f * ASC2;
        float highDf = df < maxHighDf ? df : maxHighDf;

        // Cutoffs sit in the middle of the transition band. If half of df would push the lower
        // cutoff to 0 Hz or below, the width 0.99*2*ASC1 is used instead; for example, a low stop
        // of 10 Hz with ASC1 of 10 gives 19.8 and a cutoff of 10 - 9.9 = 0.1 Hz.
        float lowerCutoff = cutoffFrequencyLowStop - df / 2;

        float transitionWidth1;

        if (lowerCutoff > 0) {
            transitionWidth1 = df;
        } else {
            transitionWidth1 = 0.99f * 2f * ASC1;
        }

        transitionWidth = transitionWidth - transitionWidth1 / 2;

        // Cutoffs are normalised to cycles per sample, then converted to radians per sample for
        // the sinc terms.
        float fl = transitionWidth / samplingFrequency;
        float fh = (cutoffFrequencyHighStart + highDf / 2) / samplingFrequency;
        float wl = (float) (2 * Math.PI * fl);
        float wh = (float) (2 * Math.PI * fh);
        // A zero angle would make sin(x)/x evaluate to 0/0, which is NaN. The smallest float keeps
        // the term finite, while its 2*f multiplier is still 0.
        wl = wl == 0 ? Float.MIN_VALUE : wl;
        wh = wh == 0 ? Float.MIN_VALUE : wh;


        this.window = generateWindow(this.beta, n, a);

        generateFilterImpulseResponse(fl, wl, fh, wh, a);

        multiplyFactorsByWindow(n, this.window);
    }

    private void multiplyFactorsByWindow(int n, float[] wa) {
        for (int m = 0; m < n; m++) {
            this.factors[m] *= wa[m];
        }
    }

    /**
     * Builds the ideal impulse response of length 2a+1, symmetric about index a. Low-pass is 2fh
     * times sinc; high-pass is a unit impulse minus the low-pass at fl; band-pass is the
     * difference of two low-passes; band-stop is one minus the band-pass. The centre taps hold the
     * sinc limits, such as 2*(fh-fl) for band-pass.
     */
    private void generateFilterImpulseResponse(float fl, float wl, float fh, float wh, int a) {
        this.factors = new float[2*a + 1];

        switch (this.type) {
            case LowPass:
                for (int m = 0; m < a; m++) {
                    this.factors[a - 1 - m] = this.factors[a + 1 + m] = (float) (2 * fh * Math.sin((m + 1) * wh) / ((m + 1) * wh));
                }

                this.factors[a] = 2 * fh;
                break;
            case HighPass:
                for (int m = 0; m < a; m++) {
                    this.factors[a - 1 - m] = this.factors[a + 1 + m] = (float) (-2 * fl * Math.sin((m + 1) * wl) / ((m + 1) * wl));
                }

                this.factors[a] = 1 - 2 * fl;
                break;

            case BandPass:
                for (int m = 0; m < a; m++) {
                    this.factors[a + 1 + m] = this.factors[a - 1 - m] = (float) (2 * fh * Math.sin((m + 1) * wh) / ((m + 1) * wh)
                            - 2 * fl * Math.sin((m + 1) * wl) / ((m + 1) * wl));
                }
                this.factors[a] = 2 * (fh - fl);
                break;
            case BandStop:
                for (int m = 0; m < a; m++) {
                    this.factors[a + 1 + m] = this.factors[a - 1 - m] = (float) (2 * fl * Math.sin((m + 1) * wl) / ((m + 1) * wl)
                            - 2 * fh * Math.sin((m + 1) * wh) / ((m + 1) * wh));
                }
                this.factors[a] = 2 * (fl - fh) + 1;
                break;
        }
    }

    /**
     * Each value is DSP.besselZero at b*sqrt(1-((m-a)/a)^2) divided by its value at b. The centre
     * tap is therefore exactly 1, and both ends use an argument of 0. The window is symmetric like
     * the impulse response, so the windowed factors read the same when reversed.
     */
    private float[] generateWindow(float b, int n, int a) {
        float[] w = new float[n];
        float I0Si0 = DSP.besselZero(b, 32);
        for (int m = 0; m < n; m++) {
            float Si = (float) (b * Math.sqrt(1.0f - ((float) (m - a) * (float) (m - a)) / ((float) a * (float) a)));
            float I0Si = DSP.besselZero(Si, 32);
            w[m] = I0Si / I0Si0;
        }
        return w;
    }

    /**
     * Length is 4*samplingFrequency divided by the transition width: 4*1000/10 = 400, which is
     * made odd as 401 so the filter has a centre tap. Values above Nmax become Nmax-1 and then
     * Nmax after the odd step.
     */
    private int calculateN(float pass, float a) {

        int n = (int) (4f * this.samplingFrequency / pass);

        if (n > Nmax) {
            n = Nmax - 1;
        }

        if (n % 2 == 0) {
            n = n + 1;
        }

        return n;
    }

    public float[] getWindow() {
        return window;
    }

    public float[] getFactors() {
        return factors;
    }

    /**
     * DecimationFilter uses these reversed factors as its convolution kernel.
     */
    public float[] getFactorsReversed() {
        return FloatArray.reverse(factors);
    }

    /**
     * Designs the filter through the attenuation-based create overload and returns the factors in
     * stored order.
     */
    public static float[] calculateFactors(Type type, float samplingFrequency, float cutoffFrequencyLow, float cutoffFrequencyHigh, float oversamplingFactor, float stopbandAttenuation) {
        FIRKaiser firKaiser = FIRKaiser.create(type, samplingFrequency, cutoffFrequencyLow, cutoffFrequencyHigh, oversamplingFactor, stopbandAttenuation);

        return firKaiser.getFactors();
    }
}
