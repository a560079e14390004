/*
 * Band-limits a signal with a Kaiser FIR band-pass and downsamples it to the sampling rate and
 * sample count held by FrequencyService. The three-argument filter designs the FIR from the
 * service's band and hands its reversed factors and window to the five-argument filter. That
 * overload extends the signal with mirrored, tapered edges, convolves it block by block in the
 * frequency domain (overlap-add) and keeps every decimationFactor-th sample.
 */
package pl.velterex.digitalSignalProcessor.filters;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

import pl.velterex.digitalSignalProcessor.DSP;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class DecimationFilter {

    public static float[] filter(float[] signal, float samplingFrequency, FrequencyService frequencyService) {
        // When the rate already matches and the band covers the full 0 to
        // samplingFrequency/oversamplingFactor range, the input array itself is returned.
        if (samplingFrequency == frequencyService.getSamplingFrequency() &&
                frequencyService.getStartFrequency() == 0f &&
                frequencyService.getStopFrequency() == samplingFrequency / frequencyService.getOversamplingFactor()) {
            return signal;
        }

        FIRKaiser firKaiser = FIRKaiser.create(FIRKaiser.Type.BandPass, samplingFrequency, frequencyService, -80f);
        float[] factors = firKaiser.getFactorsReversed();
        float[] window = firKaiser.getWindow();

        // When the filter has more factors than the signal has samples, the signal is returned as
        // is, neither filtered nor decimated.
        if (factors.length > signal.length) {
            return signal;
        }

        return filter(signal, samplingFrequency, frequencyService, factors, window);
    }

    public static float[] filter(float[] signal, float samplingFrequency, FrequencyService frequencyService, float[] factors, float[] window) {
        // Integer ratio of the two rates: 25600 to 2560 gives 10. Fractional ratios are truncated.
        int decimationFactor = (int)(samplingFrequency / frequencyService.getSamplingFrequency());
        int afterDecimatedSignalLength = frequencyService.getNumberOfSamples();

        int factorsLength = factors.length;
        // FIRKaiser produces an odd factor count 2a+1, so this equals a+1. The two edges together
        // then add exactly factorsLength+1 samples, which is what signalWithFrameLength allows.
        int frameStartAndEndSize = factorsLength / 2 + 1;

        int signalWithFrameLength = signal.length + factorsLength + 1;
        float[] signalWithFrame = new float[signalWithFrameLength];

        // Mirrors the signal around its ends. The lead-in holds signal[frameStartAndEndSize] down
        // to signal[1], and the tail runs backwards from signal[length-2], so the filter meets no
        // jump at the borders.
        for(int i = 0; i < frameStartAndEndSize; i++)
        {
            signalWithFrame[i] = signal[frameStartAndEndSize-i];
            signalWithFrame[signal.length+frameStartAndEndSize+i] = signal[signal.length-i-2];
        }

        System.arraycopy(signal, 0, signalWithFrame, frameStartAndEndSize, signal.length);

        // Only the mirrored edges are tapered, using the first and last window values; the copied
        // signal is left unchanged.
        for (int i = 0; i < frameStartAndEndSize; i++) {
            signalWithFrame[i] *= window[i];
            signalWithFrame[signalWithFrameLength - 1 - i] *= window[window.length - 1 - i];
        }

        // Example: 2047 factors give 6141, rounded up to an FFT size of 8192 and a block of 6146
        // new samples. Because blockSize + factorsLength - 1 equals fftSize, each block's circular
        // convolution matches linear convolution with no wrap-around.
        int fftSize = DSP.roundUpToPowerOf2(factorsLength * 3);
        int blockSize = fftSize - (factorsLength - 1); //overlap add method

        // One extra block covers the remainder left by integer division.
        int M = signalWithFrameLength / blockSize + 1;

        int convolutedLength = M * blockSize;
        int filteredSignalLength = Math.max(convolutedLength + factorsLength - 1, signalWithFrameLength);

        float[] filteredSignal = new float[filteredSignalLength];

        // Zero-pads the framed signal to the output length, so the last block reads zeros instead
        // of running past the array.
        if (filteredSignalLength > signalWithFrameLength) {
            float[] newSignal = new float[filteredSignalLength];
            System.arraycopy(signalWithFrame, 0, newSignal, 0, signalWithFrameLength);
            signalWithFrame = newSignal;
        }

        //block convolution
        FastFourierTransformer fastFourierTransformer = new FastFourierTransformer(DftNormalization.STANDARD);

        // The FIR is zero-padded to fftSize once, and its spectrum is reused for every block.
        double[] dFirFactors = new double[fftSize];

        for (int i = 0; i < factorsLength; i++) {
            dFirFactors[i] = factors[i];
        }

        Complex[] firSpectrum = fastFourierTransformer.transform(dFirFactors, TransformType.FORWARD);

        for (int k = 0; k < M; k++) {
            int bottomIdx = k * blockSize;
            double[] dSignalBlock = new double[fftSize];
            for (int n = 0; n < blockSize; n++) {
                dSignalBlock[n] = signalWithFrame[bottomIdx + n];
            }

            Complex[] segmentSpectrum = fastFourierTransformer.transform(dSignalBlock, TransformType.FORWARD);

            for (int l = 0; l < segmentSpectrum.length; l++) {
                segmentSpectrum[l] = segmentSpectrum[l].multiply(firSpectrum[l]);
            }

            // STANDARD normalization scales the inverse transform by 1/fftSize, so the round trip
            // returns the convolution at its original scale.
            Complex[] filteredSegment = fastFourierTransformer.transform(segmentSpectrum, TransformType.INVERSE);

            // Overlap-add: the last factorsLength-1 samples of each block overlap the start of the
            // next block and are summed into it.
            for (int i = 0; i < fftSize; i++) {
                filteredSignal[bottomIdx + i] += filteredSegment[i].getReal();
            }
        }

        float[] output = new float[afterDecimatedSignalLength];

        // Starting at factorsLength skips both the mirrored lead-in (a+1 samples) and the filter
        // delay of a samples. With 2047 factors that is 1024 + 1023 = 2047.
        for (int i = 0; i < afterDecimatedSignalLength; i++) {
            output[i] = filteredSignal[factorsLength + i * decimationFactor];
        }

        return output;
    }
}
