package pl.velterex.analysisDefinition.spectrum;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.analysisDefinition.IMultiDataAnalysis;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.utils.FloatArray;

/**
 * SpectrumPhaseDifference object class
 */
public class SpectrumPhaseDifference extends SpectrumPhase implements IMultiDataAnalysis {

    /*Class constants*/
    public static final int SPECTRUM_INDEX = 4;

    /*Class fields*/
    private int[] targetIndexes;

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param xAxisUnit - X axis unit
     * @param yAxisUnit - Y axis unit
     * @param window - used window function
     * @param targetIndexes - chart indexes of reference and modified data
     */
    public SpectrumPhaseDifference(float frequencyMin, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Window window, int[] targetIndexes) {
        this(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, targetIndexes, null);
    }

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param xAxisUnit - X axis unit
     * @param yAxisUnit - Y axis unit
     * @param window - used window function
     * @param targetIndexes - chart indexes of reference and modified data
     * @param trendFilterWindowSize - trend's moving average filter window size
     */
    public SpectrumPhaseDifference(float frequencyMin, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Window window, int[] targetIndexes, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
        // The target indexes are kept as given and returned unchanged by getTargetIndexes and the
        // copies.
        this.targetIndexes = targetIndexes;
    }

    /*Public methods*/

    @Override
    public float[][] analyse(float[] signal, int dataSamplingRate, float dataZero, float dataRange, int quantityId, float dataSensitivity) {
        return null;
    }

    /**
     * Method computes the phase difference between two signals
     * @param signal - signals table
     * @param dataSamplingRate - sampling rate of both signals (in Hz)
     * @param dataZero - each signal's dataZero for the single-signal analyse
     * @param dataRange - each signal's dataRange for the single-signal analyse
     * @param quantityId - each signal's sample quantity id
     * @param dataSensitivity - each signal's dataSensitivity for the single-signal analyse
     * @return - analysis result of the first signal with its first row replaced by the phase difference
     *           between the first and the second signal, or null if any signal is missing
     */
    @Override
    public float[][] analyse(float[][] signal, int dataSamplingRate, float[] dataZero, float[] dataRange, int[] quantityId, float[] dataSensitivity) {
        // Both signals must be present. The parameter arrays are read at indexes 0 and 1, so each
        // needs at least two elements.
        if (signal == null || signal[0] == null || signal[1] == null) return null;
        // The first signal is the reference. Its full result is kept, and only its first row is
        // replaced below.
        float[][] result = super.analyse(signal[0], dataSamplingRate, dataZero[0], dataRange[0], quantityId[0], dataSensitivity[0]);
        // Only the first row of the second signal's result is used. Its other rows are discarded.
        float[] secondPhase = super.analyse(signal[1], dataSamplingRate, dataZero[1], dataRange[1], quantityId[1], dataSensitivity[1])[0];
        // The difference is first minus second, element by element. No wrapping of the angle is
        // applied here.
        result[0] = FloatArray.sub(result[0], secondPhase);
        return result;
    }

    @Override
    public AnalysisDefinition getCopy() {
        // The copy receives the same target indexes as this instance.
        return new SpectrumPhaseDifference(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, targetIndexes, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        return new SpectrumPhaseDifference(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, targetIndexes, trendFilterWindowSize);
    }

    @Override
    public int[] getTargetIndexes() {
        // This returns the target indexes that were passed to the constructor.
        return targetIndexes;
    }

    @Override
    public int getSpectrumIndex() {
        // This value is 4. It differs from the other spectrum indices, even though the class
        // extends SpectrumPhase (3).
        return SPECTRUM_INDEX;
    }
}
