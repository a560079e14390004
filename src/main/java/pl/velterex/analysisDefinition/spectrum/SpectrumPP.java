package pl.velterex.analysisDefinition.spectrum;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.calculators.SpectrumCalculator;

/**
 * Class SpectrumPP object class
 */
public class SpectrumPP extends Spectrum {

    /*Class constants*/
    public static final int SPECTRUM_INDEX = 2;

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param xAxisUnit - X axis unit
     * @param yAxisUnit - Y axis unit
     * @param window - used window function
     */
    public SpectrumPP(float frequencyMin, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Window window) {
        // The trend filter window size is left null.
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
    public SpectrumPP(float frequencyMin, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Window window, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
    }

    /*Public methods*/
    @Override
    public SpectrumCalculator.SpectrumType getSpectrumType() {
        // This selects peak-to-peak amplitude, which is the only behavioural difference from
        // SpectrumMax and SpectrumRMS.
        return SpectrumCalculator.SpectrumType.PeakToPeak;
    }

    @Override
    public AnalysisDefinition getCopy() {
        // This copy keeps the same axis units, window and trend filter window size as this
        // instance.
        return new SpectrumPP(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // Both axis units are taken from the arguments. The band, resolution, window and trend
        // filter window size are carried over from this instance.
        return new SpectrumPP(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
    }

    @Override
    public int getSpectrumIndex() {
        // This value is 2. It differs from the RMS (0), Max (1), Phase (3) and PhaseDifference (4)
        // indices.
        return SPECTRUM_INDEX;
    }
}
