package pl.velterex.analysisDefinition.spectrum;

import pl.velterex.Quantities;
import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.calculators.SpectrumCalculator;
import pl.velterex.digitalSignalProcessor.filters.SignalAdapter;

/**
 * SpectrumPhase object class
 */
public class SpectrumPhase extends Spectrum {

    /*Class constants*/
    public static final int SPECTRUM_INDEX = 3;

    /**
     * Class constructor
     * @param frequencyMin - min frequency in Hz
     * @param frequencyMax - max frequency in Hz
     * @param resolution - resolution in Hz
     * @param xAxisUnit - X axis unit
     * @param yAxisUnit - Y axis unit
     * @param window - used window function
     */
    public SpectrumPhase(float frequencyMin, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Window window) {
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
    public SpectrumPhase(float frequencyMin, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Window window, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
    }

    /*Protected methods*/
    @Override
    protected SignalAdapter.ConversionType specifyConversionType(int sampleQuantityIndex) {
        // The conversion is chosen from the y axis unit's quantity, not from the sample quantity
        // alone.
        Quantities quantity = Quantities.getQuantity(yAxisUnit);
        if (quantity == Quantities.angle) {
            // For an angle y axis, the specific angle unit together with the sample quantity
            // selects which conversion is applied before the spectrum is calculated.
            switch (Quantities.getQuantityById(sampleQuantityIndex)) {
                // For acceleration samples, rad selects conversion to velocity and pi_rad selects
                // conversion to displacement.
                case acceleration:
                    switch (yAxisUnit) {
                        case rad:
                            return SignalAdapter.ConversionType.AccelerationToVelocity;
                        case pi_rad:
                            return SignalAdapter.ConversionType.AccelerationToDisplacement;
                        default:
                            return SignalAdapter.ConversionType.None;
                    }
                // For velocity samples, pi_rad selects conversion to displacement and deg selects
                // conversion to acceleration.
                case velocity:
                    switch (yAxisUnit) {
                        case pi_rad:
                            return SignalAdapter.ConversionType.VelocityToDisplacement;
                        case deg:
                            return SignalAdapter.ConversionType.VelocityToAcceleration;
                        default:
                            return SignalAdapter.ConversionType.None;
                    }
                // For displacement samples, rad selects conversion to velocity and deg selects
                // conversion to acceleration.
                case displacement:
                    switch (yAxisUnit) {
                        case rad:
                            return SignalAdapter.ConversionType.DisplacementToVelocity;
                        case deg:
                            return SignalAdapter.ConversionType.DisplacementToAcceleration;
                        default:
                            return SignalAdapter.ConversionType.None;
                    }
                // Sample quantities other than acceleration, velocity and displacement get no
                // conversion.
                default:
                    return SignalAdapter.ConversionType.None;
            }
        } else {
            // A non-angle y axis uses the general conversion rules.
            return super.specifyConversionType(sampleQuantityIndex);
        }
    }

    /*Public methods*/
    @Override
    public SpectrumCalculator.SpectrumType getSpectrumType() {
        // SpectrumPhaseDifference inherits this phase type.
        return SpectrumCalculator.SpectrumType.Phase;
    }

    @Override
    public AnalysisDefinition getCopy() {
        return new SpectrumPhase(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        return new SpectrumPhase(frequencyMin, frequencyMax, resolution, xAxisUnit, yAxisUnit, window, trendFilterWindowSize);
    }

    @Override
    public int getSpectrumIndex() {
        return SPECTRUM_INDEX;
    }
}
