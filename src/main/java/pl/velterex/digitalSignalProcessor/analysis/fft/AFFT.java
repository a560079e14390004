/*
 * Base of the FFT classes. For a positive sample count, the constructor sets FFT_N_MAX to the
 * largest power of two not above that count, and builds a window of that length and the magnitude
 * scale FACTOR. Subclasses fill the spectrum in calculateComplex.
 */
package pl.velterex.digitalSignalProcessor.analysis.fft;

import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.WindowFunction;

abstract class AFFT implements IFFT{
	
	protected final int FFT_N_MAX_LOG2;
	protected final int FFT_N_MAX;
	
	protected final WindowFunction windowFunction;
	protected final float FACTOR;
	
	protected float[] samples;
	
	public AFFT(float[] samples, float resolution){
		this(samples, resolution, Window.Rectangular);
	}
	
	public AFFT(float[] samples, float resolution, Window window){
		this(samples.length, resolution, window);
		this.samples = samples;
	}
	
	protected AFFT(int numberOfSamples, float resolution, Window window){
		this.FFT_N_MAX_LOG2 = log2int(numberOfSamples);
		this.FFT_N_MAX = 1 << FFT_N_MAX_LOG2;
		
		this.windowFunction = window.getWindowFunction(this.FFT_N_MAX);
		
		// The 2 doubles the one-sided bins; subclasses halve bin 0 again.
		this.FACTOR = 2 * resolution * windowFunction.getFactor();
	}
	
	protected abstract void calculateComplex();
	
	@Override
	public float getResolution(float samplingRate, int numberOfSamples){
		return samplingRate / numberOfSamples;
	}
	
	/**
	 * Returns the index of the highest set bit by shifting left until bit 31 is set, so 1000 gives
	 * 9. Both 0 and 1 give 0.
	 */
	protected int log2int(int a){
		int i = 31;
		while(i > 0){
			if((a & 0x80000000) == 0x80000000){
				return i;
			}
			i--;
			a <<= 1;
		}
		return 0;
	}
	
	/**
	 * Reverses the low limit bits of b: all 32 bits are mirrored, then shifted down. For example,
	 * reverse(1, 3) gives 4.
	 */
	protected int reverse(int b, int limit){
		long t = ((b & 0x55555555) << 1) | ((b & 0xAAAAAAAA) >> 1);	// swap odd and even bits
		t = ((t & 0x33333333) << 2) | ((t & 0xCCCCCCCC) >> 2);	// swap consecutive pairs
		t = ((t & 0x0F0F0F0F) << 4) | ((t & 0xF0F0F0F0) >> 4);	// swap nibbles ...
		t = ((t & 0x00FF00FF) << 8) | ((t & 0xFF00FF00) >> 8);	// swap bytes
		t = ((t & 0x0000FFFF) << 16)| ((t & 0xFFFF0000) >> 16);	// swap 2-byte long pairs
		return (int) (t >> (32-limit));
	}
}
