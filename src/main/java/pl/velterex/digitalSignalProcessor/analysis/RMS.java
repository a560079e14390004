package pl.velterex.digitalSignalProcessor.analysis;

/**
 * The RMS class provides few formulas and tools to calculate the RMS (Root Mean Square) values for data waveforms.
 */

public class RMS {

    /**
     * Calculates the RMS value of a part of a signal.
     *
     * @param data    An array of waveform data values
     * @param start   The starting point of processed waveform data
     * @param len    The number of samples to calculate
     * @return        The RMS value calculated for given waveform data
     */
    public static float calculate(float[] data,int start,int len){
        float result = 0f;
        for (int i = start; i < start + len; i++) {
            result += data[i] * data[i];
        }
        result = (float)Math.sqrt(result / len);

        return result;
    }


    /**
     * Calculates the RMS value of all elements of a signal.
     * @param data    An array of waveform data values.
     * @return        A signal RMS value
     */
    public static float calculate(float[] data) {
        return RMS.calculate(data, 0, data.length);
    }

}
