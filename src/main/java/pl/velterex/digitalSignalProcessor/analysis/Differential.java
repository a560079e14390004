package pl.velterex.digitalSignalProcessor.analysis;

/**
 * A class for calculating differentials of a signal.
 */

public class Differential {


    /**
     * Calculates the first differential of a signal with a constant sample rate.
     * @param signal		An input signal
     * @param sampleRate	The sample rate of the input signal
     * @return				The first differential signal of the same length as the input signal; the first sample is 0.
     */
    public static float[] signal(float[] signal, float sampleRate) {
        float[] diff = new float[signal.length];
        float sampleTime = (1.f/sampleRate);

        for(int i = 1; i < diff.length; i++) {
            diff[i] = single(signal[i-1], signal[i], sampleTime);
        }

        return diff;
    }


    /**
     * Calculates a differential of a signal with a constant sample rate.
     * @param signal		An input signal
     * @param sampleRate	The sample rate of the input signal
     * @param differential  The differential degree
     * @return 				The differential signal, or null if the differential degree is not positive.
     */
    public static float[] signal(float[] signal, float sampleRate, int differential) {
        float[] diff = differential > 0 ? signal(signal,sampleRate) : null;

        for(int i = 1; i < differential; i++) {
            diff = signal(diff,sampleRate);
        }

        return diff;
    }


    /**
     * Calculates the differential of a signal with a non-constant sample rate.
     *
     * @param signal		An input signal
     * @param time			A set of times values corresponding to the samples of the input signal.
     * @return				The first differential signal with the length of the smaller of the length of
     * 					a signal or length of a time table; the first sample is 0.
     */
    public static float[] signal(float[] signal, float[] time) {
        int len = Math.min(signal.length,time.length);
        float[] diff = new float[len];

        for(int i = 1; i < diff.length; i++) {
            diff[i] = single(signal[i-1], signal[i], time[i]-time[i-1]);
        }

        return diff;
    }


    public static float[] signal(float[] signal, float[] time, int differential) {
        float[] diff = differential > 0 ? signal(signal,time) : null;

        for(int i = 1; i < differential; i++) {
            diff = signal(diff,time);
        }

        return diff;
    }


    /**
     * Returns the first differential sample.
     * @param sampleN	The previous sample
     * @param sampleN1	The next sample
     * @param dt  	   	The time difference between samples N and N-1.
     * @return 	        The first differential value.
     */
    public static float single(float sampleN, float sampleN1, float dt) {
        return (sampleN1 - sampleN) / dt;
    }

}
