/*
 * Computes the transform in floating point. The first FFT_N_MAX samples are placed at bit-reversed
 * indices, then 2-point butterflies run, followed by stages of length 4, 8 and so on up to
 * FFT_N_MAX. Every butterfly halves its inputs, so the result is the sum divided by N; the
 * twiddles use +sin, so the exponent is positive. Magnitude and phase compute the spectrum once
 * and reuse it afterwards.
 */
package pl.velterex.digitalSignalProcessor.analysis.fft;

import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.utils.Complex;

/**
 * Radix-2 decimation-in-time FFT calculated in floating point.
 */
class FFT_float extends AFFT{

	private Complex[] complex;
	
	public FFT_float(float[] samples, float resolution) {
		super(samples, resolution);
	}

	public FFT_float(float[] samples, float resolution, Window window) {
		super(samples, resolution, window);
	}
	
	private FFT_float(int numberOfSamples, float resolution, Window window) {
		super(numberOfSamples, resolution, window);
	}
	
	public static Complex[] calculate(float[] sign){
		FFT_float internal = new FFT_float(sign.length, 1, Window.Rectangular);
		
		return internal.fft(sign);
	}
	
	public static float[] inverse(Complex[] complexs){
		FFT_float internal = new FFT_float(complexs.length, 1, Window.Rectangular);
		
		return internal.ifft(complexs);
	}
	
	private void setTwiddle(Complex dest, int index, float alpha){
		double a = alpha * index;
		dest.set((float) Math.cos(a), (float) Math.sin(a));
	}
	
	private void fftDitDoStage(Complex[] datx, int dftLen, int qKoef){
		
		int tNumber;
		float alpha;
		
		tNumber = dftLen >> 1;	// half of the current DFT length
		// alpha is the angle of one table step. Index k<<qKoef picks the twiddle for this stage
		// length: with N 8, stage 4, qKoef 1 and k 1, the index is 2 and the angle is pi/2.
		alpha = (float) (2.0f * Math.PI / FFT_N_MAX);
		
		Complex twiddle = new Complex();
		Complex a = new Complex();
		
		for(int j = 0; j < FFT_N_MAX; j += dftLen){
			for(int k = 0; k < tNumber; k++){
				int idx0 = j + k;				// index of sample
				int idx1 = j + k + tNumber;		// index of sample shifted by tNumber from idx0
				
				Complex r0 = datx[idx0];		// Ar
				Complex r1 = datx[idx1];		// Br
				
				r0.times(0.5f);
				r1.times(0.5f);
				
				setTwiddle(twiddle, (k << qKoef), alpha);		// Set twiddle factor
				
				r1.times(twiddle);				// calculate input for butterfly
				// Keeps r0 before the in-place sum, so the difference uses the original value.
				a.set(r0);						// save previous input
				r0.plus(r1);					// execute butterfly and save result in place of input
				r1.set(a.minus(r1));			// subtract new samples to calculate new input for r1
			}
		}
		
	}
	
	private void fftDitInplace(Complex[] complexs){
		Complex a = new Complex();
		
		for(int i=0; i < FFT_N_MAX; i += 2){
			Complex r0 = complexs[i];
			Complex r1 = complexs[i+1];
			
			r0.times(0.5f);
			r1.times(0.5f);
			
			a.set(r0);
			r0.plus(r1);
			r1.set(a.minus(r1));
		}
		
		int n = 4;
		for(int q = (FFT_N_MAX_LOG2-2); q >= 0; q--){
			fftDitDoStage(complexs, n, q);
			n <<= 1;	// DFT length of the next stage
		}
	}
	
	
	private Complex[] fft(float[] sign){
		Complex[] complexs = new Complex[FFT_N_MAX];
		
		for(int i = 0; i < FFT_N_MAX; i++){		// input data float[] to Complex[] 
			int rev = reverse(i, FFT_N_MAX_LOG2);
			//insertion of signal samples in reverse index order
			complexs[rev] = new Complex(sign[i], 0.0f);
		}
		
		fftDitInplace(complexs);
		return complexs;
	}
	
	private float[] ifft(Complex[] complexs){
		Complex[] converted = new Complex[FFT_N_MAX];
		
		for(int i = 0; i < FFT_N_MAX; i++){
			int rev = reverse(i, FFT_N_MAX_LOG2);
			// Conjugating and multiplying by N undo the positive exponent and the 1/N scale of the
			// forward pass. So inverse(calculate(x)) returns x up to rounding for power-of-two
			// lengths, and only the real parts are kept.
			converted[rev] = new Complex(complexs[i].getRe() * FFT_N_MAX, -1 * complexs[i].getIm() * FFT_N_MAX);
		}
		
		fftDitInplace(converted);
		
		float[] sign = new float[FFT_N_MAX];
		for(int i = 0; i < FFT_N_MAX; i++){
			sign[i] = converted[i].getRe();
		}
		
		return sign;
	}

	@Override
	protected void calculateComplex() {
		this.complex = this.fft(this.windowFunction.applicate(this.samples));
	}
	
	@Override
	public float[] calculateMagnitude(){
		if(this.complex == null){
			this.calculateComplex();
		}
		
		// For real input, the bins above N/2 mirror the lower ones, so only the first half is
		// returned.
		int half = FFT_N_MAX / 2;
		
		float[] result = new float[half];
		
		for(int i = 0; i < half; i++){
			// Because the forward pass divides by N, a sine on an exact bin gives a magnitude of
			// half its amplitude. The 2 in FACTOR restores it before the resolution and window
			// factors apply.
			result[i] = this.complex[i].getAbs() * this.FACTOR;
		}
		
		// The DC bin has no mirror image, so the doubling in FACTOR is undone here.
		result[0] /= 2;
		
		return result;
	}
	
	@Override
	public float[] calculatePhase() {
		if(this.complex == null){
			this.calculateComplex();
		}
		
		int half = FFT_N_MAX / 2;

		float[] result = new float[half];
		
		result[0] = 0;
		
		for(int i = 1; i < half; i++){
			result[i] = this.complex[i].getPhase();
		}
		
		return result;
	}
	
}
