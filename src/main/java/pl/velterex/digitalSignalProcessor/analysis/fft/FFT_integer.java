/*
 * Computes the spectrum in fixed point. Samples are cut to FFT_N_MAX, scaled into ints by 2^14 and
 * weighted by a Hann window built from the cosine table. They are then placed at bit-reversed
 * indices and run through radix-2 butterflies whose twiddles are scaled by 2^29. Results are
 * scaled back by 2^-14 when read, and the superclass window only sets FACTOR.
 */
package pl.velterex.digitalSignalProcessor.analysis.fft;

import java.util.Arrays;

import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;

class FFT_integer extends AFFT {

	private class Complex{
		int re;
		int im;
	}
	
	private static final int Q_SHIFT = 29;
	private static final float INT_TO_FLOAT_FACTOR = (float)Math.pow(2, -14);
	private final static float FLOAT_TO_INT_FACTOR = (float)Math.pow(2, 14);
	
	/**
	 * These sizes read FFT_N_MAX, which the superclass constructor sets before field initializers
	 * run. Entry i holds sin or cos of 2*pi*i/N times 2^29; for example, N 8 and i 2 give SIN 2^29
	 * and COS 0.
	 */
	private final int[] SIN = new int[FFT_N_MAX/2];
	private final int[] COS = new int[FFT_N_MAX/2];

	private Complex[] complex;
	
	public FFT_integer(float[] samples, float resolution){
		this(samples, resolution, Window.Hann);
	}
	
	private FFT_integer(float[] samples, float resolution, Window window){
		super(samples, resolution, window);
		// Samples beyond the power-of-two length are dropped, as the floating-point FFT drops them.
		this.samples = Arrays.copyOf(samples, FFT_N_MAX);
		
		for(int i = 0; i < FFT_N_MAX / 2; i++){
			double SIN_FACTOR = Math.PI * 2.0;
			
			SIN[i] = Q2_30((float) (Math.sin(SIN_FACTOR * i / FFT_N_MAX)));
			COS[i] = Q2_30((float) (Math.cos(SIN_FACTOR * i / FFT_N_MAX)));
		}
	}
	
	private void complex_mul(Complex dst, Complex c1, Complex c2){
		long ll = ((long)c1.re*(long) c2.re) - ((long)c1.im* (long)c2.im);
		// Products are taken in long, so a 2^29-scaled twiddle times a sample cannot overflow, and
		// the shift returns to the sample scale. Both parts are computed before dst is written, so
		// dst may be c2.
		long kk = ((long)c1.re*(long) c2.im) + ((long)c1.im* (long)c2.re);
		dst.re = (int) (ll >> Q_SHIFT);
		dst.im = (int) (kk >> Q_SHIFT);
	}
	
	private void complex_add(Complex dst, Complex c1, Complex c2){
		dst.re = c1.re + c2.re;
		dst.im = c1.im + c2.im;
	}
	
	private void complex_sub(Complex dst, Complex c1, Complex c2){
		dst.re = c1.re - c2.re;
		dst.im = c1.im - c2.im;
	}

	private void setTwiddle(Complex dest, int[] SIN, int[] COS, int index){
		dest.re = COS[index];
		dest.im = SIN[index];
	}
	
	private void fft_dit_do_stage(Complex[] datx, int dftLen, int qSIN, int[]SIN, int[] COS, int qKoef){
		int tNumber;	// half of the current DFT length
		int j,k;
		
		Complex twiddle = new Complex();
		Complex a = new Complex();
		
		tNumber = dftLen >> 1;
		
		// qSIN is the full transform length passed by fft_dit_inplace, so j visits every block of
		// dftLen.
		for(j = 0; j < qSIN; j += dftLen){
			for(k = 0; k < tNumber; k++){
				int idx0 = j + k;
				int idx1 = j + k + tNumber;
				
				Complex r0 = datx[idx0];
				Complex r1 = datx[idx1];
				
				// Halving both inputs at each stage divides the final result by N and keeps values
				// from growing between stages.
				r0.re >>= 1;
				r0.im >>= 1;
				r1.re >>= 1;
				r1.im >>= 1;
				
				setTwiddle(twiddle, SIN, COS, (k << qKoef));
				complex_mul(datx[idx0+tNumber], twiddle, datx[idx0+tNumber]);
				// Saves r0 before complex_add overwrites it, so the subtraction uses the original
				// value.
				a.re = datx[idx0].re;
				a.im = datx[idx0].im;
				complex_add(datx[idx0], datx[idx0+tNumber], datx[idx0]);	
				complex_sub(datx[idx0+tNumber], a, datx[idx0+tNumber]);
			}
		}
		
	}
	
	private void fft_dit_inplace(Complex[] datx, int n){
		int dftLen = 1 << n;
		Complex a = new Complex();
		
		for(int i=0; i < dftLen; i += 2){
			Complex r0 = datx[i];
			Complex r1 = datx[i+1];
			
			r0.re >>= 1;
			r0.im >>= 1;
			r1.re >>= 1;
			r1.im >>= 1;
			
			a.re = r0.re;
			a.im = r0.im;
			complex_add(r0, r1, r0);
			complex_sub(r1, a, r1);
		}
		
		int q = 4;
		// Stage lengths run 4, 8 and so on up to 2^n. k is the stride exponent that maps each
		// stage's twiddle indices onto the table built for FFT_N_MAX.
		for(int k = (FFT_N_MAX_LOG2-2); k >= (FFT_N_MAX_LOG2 - n); k--){
			fft_dit_do_stage(datx, q, dftLen, SIN, COS, k);
			q <<= 1;	// DFT length of the next stage
		}
	}
	
	
	private void fft(int[] sig, int fft_len, Complex[] complex){
		int fft_len_qSIN = 1 << fft_len;
		
		for(int i=0;i<fft_len_qSIN;i++){
			int p = reverse(i, fft_len);
			//insertion of signal samples in reverse index order
			complex[p].re=sig[i];
			complex[p].im=0;
		}
		
		fft_dit_inplace(complex, fft_len);
	}
	
	private void hann(int[] signal, int windowLenSmp){
		
		int h = FFT_N_MAX/windowLenSmp;
		int n = windowLenSmp/2;
		int j;

		for(j = 0; j < n; j++){
			// h is the table stride for the window length. The weight is (1 - cos(2*pi*h*j/N))/2
			// in 2^29 scale, so sample 0 gets weight 0.
			signal[j] = (int) ((((long)signal[j]*((long)(Q2_30(1.0f) - COS[h*j]) >> 1)) >> Q_SHIFT));
		}
		
		n = FFT_N_MAX/2 - 1;
		
		// Walks the cosine table backward, so when h is 1, sample windowLen-1-j gets the same
		// weight as sample j and the window is symmetric.
		for(int j1 = n, j2 = j; j2 < windowLenSmp; j1 -= h, j2++){
				signal[j2] = (int) ((((long)signal[j2]*((long)(Q2_30(1.0f) - COS[j1]) >> 1)) >> Q_SHIFT));
		}
		
	}

	@Override
	protected void calculateComplex() {
		if(samples.length <= FFT_N_MAX){
			int[] input = new int[FFT_N_MAX];
			
			this.complex = new Complex[FFT_N_MAX];
			
			for(int i=0;i<FFT_N_MAX;i++){
				complex[i] = new Complex();
			}
			
			for(int i=0;i<samples.length;i++){
				// Float to int by 2^14, truncated toward zero: 0.5 becomes 8192.
				input[i] = (int)(samples[i] * FLOAT_TO_INT_FACTOR);
			}
			
			// start calculation
			hann(input, samples.length);
			fft(input, log2int(samples.length), complex);
		}
	}
	
	@Override
	public float[] calculateMagnitude() {
		if(complex == null){
			this.calculateComplex();
		}
		
		float re, im;
		
		float[] mag = new float[FFT_N_MAX/2];
		
		for(int i = 0; i < samples.length / 2; i++){
			re = complex[i].re * INT_TO_FLOAT_FACTOR;
			im = complex[i].im * INT_TO_FLOAT_FACTOR;
			
			mag[i] = (float)Math.sqrt(re * re + im * im) * FACTOR;
		}
		
		mag[0] /= 2;
		
		return mag;
	}

	@Override
	public float[] calculatePhase() {
		if(this.complex == null){
			this.calculateComplex();
		}
		
		float[] phase = new float[FFT_N_MAX/2];
		phase[0] = 0;
		
		float re;
		float im;

		for(int i = 1; i < samples.length / 2; i++){
			re = complex[i].re * INT_TO_FLOAT_FACTOR;
			im = complex[i].im * INT_TO_FLOAT_FACTOR;
			
			phase[i] = (float)Math.atan2(im, re);
		}

		return phase;
	}
	
	
	/**
	 * Scales by 2^29, so 1.0 maps to 536870912 and inputs within [-1, 1] fit an int.
	 */
	private static int Q2_30(float a){
		return (int) (a * ((float)Math.pow(2, Q_SHIFT)));
	}
	
	@Override
	public float getResolution(float samplingRate, int numberOfSamples){
		return samplingRate / numberOfSamples;
	}
	
}
