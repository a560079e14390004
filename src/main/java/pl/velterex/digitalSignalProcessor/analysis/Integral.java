/*
 * Integrates sampled signals in two ways: a whole array through a recursion that can be repeated
 * for higher orders, or a single trapezoid step between two samples.
 */
package pl.velterex.digitalSignalProcessor.analysis;

public class Integral {

    private static final float A = 0.999f;


    public static float[] signal(float[] signal, float sampleRate){
        float[] integral = new float[signal.length];

        // leaky integration with a double pole at A
        integral[0] = (signal[0]) / sampleRate;
        // Needs at least two samples. The y[-1] term of the recursion is taken as zero here, as
        // the sample before index 0 is at 0.
        integral[1] = integral[0]*(2*A) + (signal[1] - signal[0]) / sampleRate;

        for(int i=2; i<integral.length; i++) {
            integral[i] = integral[i-1]*(2*A) - integral[i-2]*(A*A) + (signal[i]-signal[i-1]) / sampleRate;

        }

        return integral;
    }


    /**
     * Returns null when integral is not positive. Each further pass integrates the previous result
     * again.
     */
    public static float[] signal(float[] signal, float sampleRate, int integral) {
        float[] out = null;

        if(integral > 0) {
            out = signal(signal, sampleRate);
            for(int i = 1; i < integral; i++) {
                out = signal(out,sampleRate);
            }
        }

        return out;
    }


    /**
     * Trapezoid step: samples 1 and 3 with sampleTime 0.5 give (1+3)/2*0.5 = 1.
     */
    public static float single(float sampleP, float sampleN, float sampleTime){
        return (sampleP + sampleN) / 2.f * sampleTime;
    }
}
