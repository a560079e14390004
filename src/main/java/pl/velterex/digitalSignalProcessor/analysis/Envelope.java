package pl.velterex.digitalSignalProcessor.analysis;

import pl.velterex.digitalSignalProcessor.DSP;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

/**
 * The Envelope class provides several tools to calculate the acceleration signal envelope using an 
 * Enveloping In Demodulation method and its associated data parameters.
 */
public class Envelope {
	
	/**
	 * The method for calculation of the envelope waveforms from vibration waveforms performed in time domain.
	 * The envelope follows the peak absolute value of the signal and decays by the envelope coefficient
	 * on each sample that does not exceed the current peak.
	 * 
	 * @param accy  An input acceleration signal.
	 * @param ef	An envelope coefficient
	 * @return		A waveform of the acceleration signal envelope.
	 */
	public static float[] calculate(float[] accy,float ef) {
		int len = accy.length;
		float[] envy = new float[len];
		float max = 0, a;
		
		for(int i = 0; i < len; i++) {
			a = Math.abs(accy[i]);
			if(max < a) {
				max = a;
			}
			else {
				max *= ef;
			}
			
			envy[i] = max;
		}
		
		return envy;
	}
	
	/**
	 * Returns a value of the envelope coefficient calculated from specified data parameters. 
	 * 
	 * @param enfLo  Lower data limit frequency.
	 * @param enfHi  Higher data limit frequency.
	 * @param fs     Data waveform sampling frequency.
	 * @return		 Envelope coefficient.
	 * @see Envelope#calculate(float[], float)
	 */
	public static float envelopeFactor(float enfLo, float enfHi, float fs) {
		return 1.0f - centerFrequency(enfLo, enfHi) / decimationFrequency(enfLo, enfHi, fs);
	}
	
	/**
	 * Returns a value of the decimation frequency calculated from specified data parameters. 
	 * 
	 * @param enfLo  Lower data limit frequency.
	 * @param enfHi  Higher data limit frequency.
	 * @param fs     Data waveform sampling frequency.
	 * @return		 Decimation frequency.
	 */
	public static float decimationFrequency(float enfLo, float enfHi, float fs) {
		return DSP.roundUpToPowerOf2((enfHi - enfLo) * fs);
	}
	
	/**
	 * Calculates and returns a frequency service object from specified data parameters.
	 * 
	 * @param enfLo    Lower data limit frequency.
	 * @param enfHi    Higher data limit frequency.
	 * @param fs       Data waveform sampling frequency.
	 * @param decimFac Decimation factor.
	 * @return		   Frequency service object.
	 */
	public static FrequencyService prepareFrequencyService(float enfLo, float enfHi, float fs, float decimFac) {
		float decFs = decimationFrequency(enfLo, enfHi, fs);
		int decimationRatio = DSP.roundUpToPowerOf2((int)(decFs/decimFac));
		return new FrequencyService(decimationRatio, decFs, enfLo, enfHi, fs);
	}
	
	/**
	 * Returns a value of the preferred center frequency calculated from lower and higher data limit frequencies.
	 * 
	 * @param enfLo  Lower data limit frequency.
	 * @param enfHi  Higher data limit frequency.
	 * @return		Decimation center frequency.
	 */
	public static float centerFrequency(float enfLo, float enfHi) {
		return  enfLo + (enfHi - enfLo) / 2.0f;
	}
}
