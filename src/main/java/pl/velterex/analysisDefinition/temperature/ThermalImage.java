/*
 * Holds thermal-image display settings: emissivity and either an automatic temperature range or a
 * manual min/max range. It performs no signal processing: analyse and calculate return null, the
 * resolution is NaN, and asking for alarm thresholds throws NoSuchMethodException. Sampling
 * frequency and sample count are zeroed in the constructor. All settings stay mutable through
 * setters. Both getCopy variants build a new instance from the current values, and the second one
 * changes only the y-axis unit.
 */
package pl.velterex.analysisDefinition.temperature;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class ThermalImage extends AnalysisDefinition {

    public static final int ANALYSIS_TYPE=5;

    private float emissivity;

    /**
     * This class only stores and copies this flag and the manual bounds; it never reads them
     * itself.
     */
    private boolean automaticTemperatureRange;

    private float manualTemperatureRangeMin;

    private float manualTemperatureRangeMax;

    public ThermalImage(float emissivity, boolean automaticTemperatureRange, float manualTemperatureRangeMin, float manualTemperatureRangeMax, Units yAxisUnit) {
        // There is no x-axis unit and no alarm thresholds, and the frequency bounds are zero.
        super(0f, 0f, 1, null, yAxisUnit, null);
        this.samplingFrequency=0;
        this.numberOfSamples=0;
        this.emissivity = emissivity;
        this.automaticTemperatureRange = automaticTemperatureRange;
        // The bounds are stored as given, with no ordering check between min and max.
        this.manualTemperatureRangeMax = manualTemperatureRangeMax;
        this.manualTemperatureRangeMin = manualTemperatureRangeMin;

    }

    @Override
    public float getResolution() {
        return Float.NaN;
    }

    @Override
    public float[] getAlarmThresholds() throws NoSuchMethodException {
        // Callers must be ready for this exception, because this analysis has no thresholds.
        throw new NoSuchMethodException();
    }

    @Override
    protected float[][] calculate(float[] values, FrequencyService frequencyService) {
        return null;
    }

    @Override
    public AnalysisDefinition getCopy() {
        // The copy takes the current field values, including any changed through the setters.
        return new ThermalImage(this.emissivity, this.automaticTemperatureRange, this.manualTemperatureRangeMin, this.manualTemperatureRangeMax, this.yAxisUnit);
    }

    @Override
    public int getAnalysisIndex() {
        return ANALYSIS_TYPE;
    }

    public float getEmissivity() {
        return emissivity;
    }

    public void setEmissivity(float emissivity) {
        this.emissivity = emissivity;
    }

    public boolean isAutomaticTemperatureRange() {
        return automaticTemperatureRange;
    }

    public void setAutomaticTemperatureRange(boolean automaticTemperatureRange) {
        this.automaticTemperatureRange = automaticTemperatureRange;
    }

    public float getManualTemperatureRangeMin() {
        return manualTemperatureRangeMin;
    }

    public void setManualTemperatureRangeMin(float manualTemperatureRangeMin) {
        this.manualTemperatureRangeMin = manualTemperatureRangeMin;
    }

    public float getManualTemperatureRangeMax() {
        return manualTemperatureRangeMax;
    }

    public void setManualTemperatureRangeMax(float manualTemperatureRangeMax) {
        this.manualTemperatureRangeMax = manualTemperatureRangeMax;
    }

    @Override
    public AnalysisDefinition getCopy(Units newXAxisUnits, Units newYAxisUnits) {
        // The new x-axis unit is ignored.
        return new ThermalImage(this.emissivity, this.automaticTemperatureRange, this.manualTemperatureRangeMin, this.manualTemperatureRangeMax, newYAxisUnits);
    }

    @Override
    public float[][] analyse(float[] values, int dataSamplingRate, float dataZero, float dataRange, int quantityId, float dataSensitivity) {
        // there is no DSP analysis required
        return null;
    }
}
