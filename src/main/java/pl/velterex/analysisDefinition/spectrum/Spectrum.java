package pl.velterex.analysisDefinition.spectrum;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.calculators.SpectrumCalculator;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

/**
 * Spectrum object abstract class
 */
public abstract class Spectrum extends AnalysisDefinition {

    /*Class constants*/
    public static final int ANALYSIS_INDEX = 1;

    /*Class fields*/
    protected final Window window;
    /**
     * The resolution is kept here as well as being passed to super, and getResolution returns this
     * copy.
     */
    protected final float resolution;

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param xAxisUnit - X axis unit
     * @param yAxisUnit - Y axis unit
     * @param window - used window function
     */
    protected Spectrum(float frequencyMin, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Window window){
        this(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, null);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param xAxisUnit - X axis unit
     * @param yAxisUnit - Y axis unit
     * @param window - used window function
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    protected Spectrum(float frequencyMin, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Window window, Integer trendFilterWindowSize){
        super(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, trendFilterWindowSize);
        // This is assigned after super returns, so it is not yet set during the superclass
        // constructor.
        this.resolution = resolution;
        this.window = window;
    }

    /*Public methods*/
    @Override
    public float getResolution() {
        return resolution;
    }

    @Override
    public float[][] calculate(float[] signal, FrequencyService frequencyService) {
        // A new calculator is built on each call, so no state carries over between signals. The x
        // axis multiplier scales the frequency axis.
        SpectrumCalculator spectrumCalculator = new SpectrumCalculator(getSpectrumType(), frequencyService, xAxisUnit.getMultiplier(), window);
        spectrumCalculator.calculate(signal);
        return spectrumCalculator.getResult();
    }

    /*Protected methods*/

    protected float[] prepareXAxisVector(FrequencyService frequencyService) {
        float[] frequency = frequencyService.getFrequencyVector();
        float multiplier = xAxisUnit.getMultiplier();
        // A multiplier of exactly 1 skips the loop.
        if (multiplier != 1f) {
            for (int i=0, n= frequency.length; i<n; i++) {
                // This scales the vector returned by frequencyService in place. For example, with
                // a multiplier of 60, a 25 Hz bin becomes 1500.
                frequency[i] *= multiplier;
            }
        }
        return frequency;
    }

    /*Public methods*/
    /**
     * Method returns spectrum type
     * @return - spectrum type
     */
    public abstract SpectrumCalculator.SpectrumType getSpectrumType();

    @Override
    public float[] getAlarmThresholds() throws NoSuchMethodException {
        // Spectra define no alarm thresholds, so callers must catch this exception.
        throw new NoSuchMethodException();
    }

    /**
     * Method returns used window function
     * @return - used window function
     */
    public Window getWindow() {
        return window;
    }

    /**
     * Method returns spectrum's definition analysis index
     * @return - spectrum's definition analysis index
     */
    @Override
    public int getAnalysisIndex() {
        return ANALYSIS_INDEX;
    }

    /**
     * Method returns handled spectrum index
     * @return - handled spectrum index
     */
    public abstract int getSpectrumIndex();
}
