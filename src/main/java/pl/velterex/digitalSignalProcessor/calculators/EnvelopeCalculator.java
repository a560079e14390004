/*
 * Computes the envelope of a signal, either as a time series or as its zero-peak spectrum.
 * calculate picks the path from the type fixed at construction. The timing path stores only the
 * envelope. The spectrum path runs the timing path first, then detrends and adapts the envelope
 * and passes it to a SpectrumCalculator built around half the band width. getResult returns the
 * spectrum pair when one exists, and otherwise the envelope with the service's time vector.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import pl.velterex.digitalSignalProcessor.analysis.Envelope;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.filters.SignalAdapter;
import pl.velterex.digitalSignalProcessor.filters.TrendFilter;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class EnvelopeCalculator implements ICalculator
{
    private float[] envelope;
    private float[] envelopeSpectrum;
    private float[] frequencyVector;
    private final EnvelopeType envelopeType;
    private final FrequencyService frequencyService;
    /**
     * Fixed at construction from the start, stop and oversampling values, and reused by both
     * calculation paths.
     */
    private final float envelopeFactor;
    private final Window window;

    public EnvelopeCalculator(EnvelopeType envelopeType, FrequencyService frequencyService, Window window)
    {
        this.envelopeType = envelopeType;
        this.frequencyService = frequencyService;
        this.envelopeFactor = Envelope.envelopeFactor(frequencyService.getStartFrequency(), frequencyService.getStopFrequency(),
                frequencyService.getOversamplingFactor());
        this.window = window;
    }

    public EnvelopeCalculator(EnvelopeType envelopeType, float startFrequency, float stopFrequency,
                              float oversamplingFactor,float samplingFrequency, Window window)
    {
        this.envelopeType = envelopeType;
        // Here the service is built from the raw band and sampling values instead of being passed
        // in.
        this.frequencyService = Envelope.prepareFrequencyService(startFrequency, stopFrequency, oversamplingFactor, samplingFrequency);
        this.envelopeFactor = Envelope.envelopeFactor(startFrequency, stopFrequency, oversamplingFactor);
        this.window = window;
    }

    @Override
    public void calculate(float[] signal)
    {
        switch (envelopeType)
        {
            case Timing:
                calculateTiming(signal);
                break;

            case Spectrum:
                calculateSpectrum(signal);
                break;
        }
    }

    public void calculateTiming(float[] signal)
    {
        // Clearing these makes getResult fall back to the envelope and time vector after a timing
        // run, even if an earlier call computed a spectrum.
        this.envelopeSpectrum = null;
        this.frequencyVector = null;

        this.envelope = Envelope.calculate(signal, envelopeFactor);
    }

    public void calculateSpectrum(float[] signal)
    {
        // The envelope is computed from this signal, not reused from an earlier call.
        calculateTiming(signal);

        // Band width of the constructor's service; for example, start 500 and stop 10000 give
        // 9500, and half of that, 4750, is passed on below.
        float frequencyRange = this.frequencyService.getStopFrequency() - this.frequencyService.getStartFrequency();

        envelopeSpectrum = TrendFilter.removeTrend(envelope);

        // This local variable shadows the field; the this prefix still reaches the field, so the
        // sampling and oversampling values come from the constructor's service.
        FrequencyService frequencyService = new FrequencyService(envelopeSpectrum.length, this.frequencyService.getSamplingFrequency(),
                1, frequencyRange / 2, this.frequencyService.getOversamplingFactor());

        SignalAdapter signalAdapter = new SignalAdapter(frequencyService, frequencyService.getSamplingFrequency(), null);
        envelopeSpectrum = signalAdapter.adapt(envelopeSpectrum);

        // The window is used only on this path, because calculateTiming ignores it.
        SpectrumCalculator spectrumCalculator = new SpectrumCalculator(SpectrumCalculator.SpectrumType.ZeroPeak,
                frequencyService, window);

        spectrumCalculator.calculate(envelopeSpectrum);

        float[][] twoDiemntionalEnvelopeSpectrum = spectrumCalculator.getResult();

        // Row 0 holds the magnitudes and row 1 the frequencies, in the order
        // SpectrumCalculator.getResult returns them.
        this.envelopeSpectrum = twoDiemntionalEnvelopeSpectrum[0];
        this.frequencyVector = twoDiemntionalEnvelopeSpectrum[1];
    }

    @Override
    public float[][] getResult()
    {
        // Before any calculate call both arrays are null, so this returns a null envelope together
        // with the time vector.
        if(envelopeSpectrum != null)
        {
            return new float[][]{getEnvelopeSpectrum(), getFrequencyVector()};
        }
        else
        {
            return new float[][] {getEnvelope(), getTimeVector()};
        }
    }

    public float[] getEnvelope()
    {
        return envelope;
    }

    public float[] getTimeVector()
    {
        return frequencyService.getTimeVector();
    }

    public float[] getEnvelopeSpectrum()
    {
        return envelopeSpectrum;
    }

    public float[] getFrequencyVector()
    {
        return frequencyVector;
    }

    public enum EnvelopeType
    {
        Timing,
        Spectrum
    }
}
