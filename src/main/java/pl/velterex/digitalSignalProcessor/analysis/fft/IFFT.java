/*
 * Implemented by the FFT classes: one-sided magnitude, phase, and bin spacing.
 */
package pl.velterex.digitalSignalProcessor.analysis.fft;

public interface IFFT {
	float[] calculateMagnitude();
	float[] calculatePhase();
	float getResolution(float samplingRate, int numberOfSamples);
}
