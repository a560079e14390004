/*
 * Configures an envelope spectrum. It keeps the requested resolution and window and replaces the
 * base frequency grid with one built by Envelope. The inherited analyse then passes the adapted
 * signal to an EnvelopeCalculator of Spectrum type.
 */
package pl.velterex.analysisDefinition.envelope;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.analysis.Envelope;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.calculators.EnvelopeCalculator;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class EnvelopeSpectrum extends AnalysisDefinition {

    /**
     * Returned by getAnalysisIndex.
     */
    public static final int ANALYSIS_TYPE = 2;

    /**
     * Kept here because the base constructor uses the resolution only to size the sample count.
     */
    private final float resolution;
    private final Window window;

    public EnvelopeSpectrum(float minFrequency, float maxFrequency, float resolution, Units xAxisUnit, Units yAxisUnit, Window window, Integer trendFilterWindowSize) {
        super(minFrequency, maxFrequency, resolution, xAxisUnit, yAxisUnit, trendFilterWindowSize);
        this.resolution = resolution;
        this.window = window;
    }

    /**
     * Uses no trend filter window.
     */
    public EnvelopeSpectrum(float minFrequency, float maxFrequency, float resolution, Units xAxisUnit, Units yAxisUnit, Window window) {
        this(minFrequency, maxFrequency, resolution, xAxisUnit, yAxisUnit, window, null);
    }

    @Override
    public float getResolution() {
        return resolution;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Builds the envelope-specific grid from the same limits, oversampling factor and resolution,
     * and ignores the data sampling rate.
     */
    @Override
    protected FrequencyService prepareFrequencyService(Integer _samplingRate) {
        return Envelope.prepareFrequencyService(frequencyMin, frequencyMax, OVERSAMPLING_FACTOR, getResolution());
    }

    /**
     * A new calculator is built on every call, so nothing carries over between analyses; the
     * result is read only after calculate has run.
     */
    @Override
    protected float[][] calculate(float[] signal, FrequencyService frequencies) {
        EnvelopeCalculator calculator = new EnvelopeCalculator(EnvelopeCalculator.EnvelopeType.Spectrum, frequencies, window);
        calculator.calculate(signal);
        return calculator.getResult();
    }

    /**
     * The copy passes along the same Window object.
     */
    @Override
    public AnalysisDefinition getCopy() {
        return new EnvelopeSpectrum(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
    }

    /**
     * Envelope spectra have no alarm thresholds, so callers must handle the exception.
     */
    @Override
    public float[] getAlarmThresholds() throws NoSuchMethodException {
        throw new NoSuchMethodException();
    }

    /**
     * Only the axis units differ from the source definition.
     */
    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        return new EnvelopeSpectrum(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
    }

    @Override
    public int getAnalysisIndex() {
        return ANALYSIS_TYPE;
    }
}
