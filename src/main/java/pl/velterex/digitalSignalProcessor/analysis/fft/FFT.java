/*
 * Factory and static entry points. It picks the fixed-point or floating-point transform, and
 * forwards one-shot transforms to FFT_float with a rectangular window.
 */
package pl.velterex.digitalSignalProcessor.analysis.fft;

import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.utils.Complex;

public class FFT {
	
	public enum CalculationMethod{
		FixedPoint, FloatingPoint
	}
	
	public static IFFT getInstance(float[] samples, float resolution, Window window, CalculationMethod method){
		if(window == null){
			window = Window.Rectangular;
		}
		
		switch(method){
		case FixedPoint:
			// The window argument is not passed on; FFT_integer applies its own Hann weighting.
			return new FFT_integer(samples, resolution);
		case FloatingPoint:
			return new FFT_float(samples, resolution, window);
		default:
			return null;
		}
	}

	public static Complex[] calculate(float[] signal){
		return FFT_float.calculate(signal);
	}
	
	public static float[] inverse(Complex[] signal){
		return FFT_float.inverse(signal);
	}
	
}
