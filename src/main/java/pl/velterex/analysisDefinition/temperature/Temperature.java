/*
 * Handles a single temperature reading as a signal-level analysis with no frequency processing, so
 * sampling frequency and sample count are zeroed. analyse skips the DSP path and passes only
 * non-empty input to calculate, with a null frequency service. calculate keeps the first value,
 * converts it to the y-axis unit, divides it by emissivity and rounds it to two decimals. Both
 * copy methods keep emissivity and thresholds, and only the y-axis unit can change.
 */
package pl.velterex.analysisDefinition.temperature;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.analysisDefinition.signalLevel.SignalLevel;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class Temperature extends SignalLevel {

    public static final int ANALYSIS_TYPE=4;

    private Float emissivity;


    public Temperature(float[] alarmThresholds, Units yAxisUnit) {
        // An emissivity of 1 leaves the converted value unchanged when calculate divides by it.
        this(1, alarmThresholds,yAxisUnit);
    }

    public Temperature(float emissivity, float[] alarmThresholds, Units yAxisUnit){
        super(0f, 0f, 1, alarmThresholds, yAxisUnit, null);
        this.emissivity = emissivity;
        this.samplingFrequency=0;
        this.numberOfSamples=0;
    }


    /**
     * Any unit other than Kelvin or Fahrenheit, including null, returns the value unchanged.
     */
    public float convertToUnit(float value) {
        if(yAxisUnit==Units.Kelvin){
            return value + Units.Kelvin.getAdder();
        }
        else if(yAxisUnit==Units.Fahrenheit){
            return value * Units.Fahrenheit.getMultiplier() + Units.Fahrenheit.getAdder();
        }
        else
            return value;
    }

    @Override
    public float[][] analyse(float[] values, int dataSamplingRate, float dataZero, float dataRange, int quantityId, float dataSensitivity) {

        // calculate reads values[0], so null or empty input returns null before reaching it. The
        // remaining parameters are ignored.
        if (values != null && values.length > 0) {
            return calculate(values, null);
        } else {
            return null;
        }
    }

    public Float getEmissivity() {
        return emissivity;
    }

    @Override
    protected float[][] calculate(float[] values, FrequencyService frequencyService) {
        float[][] result = new float[2][];

        float value=values[0];
        // The unit conversion happens before the emissivity division. For example, a converted
        // 30.0 with emissivity 0.5 becomes 60.0.
        value=convertToUnit(value)/(this.emissivity!=null ? this.emissivity : 1);
        // Math.round of a float gives an int, so 23.456 becomes 2345.6, then 2346, then 23.46.
        value=Math.round(value * 100) / 100f;

        {
            float[] data = new float[1];
            data[0] = value;
            result[0] = data;
        }
        {
            float[] data = new float[1];
            // The second row is a single element left at 0.
            result[1] = data;
        }
        return result;
    }

    @Override
    protected SignalLevelCalculator.SignalLevelType getSignalLevelType() {
        return null;
    }

    @Override
    public float getResolution() {
        // NaN because a single reading has no frequency axis.
        return Float.NaN;
    }

    @Override
    public float[] getAlarmThresholds(){
        // A null from the superclass is replaced with an empty array, so callers never get null
        // here.
        float[] alarmTresholds = super.getAlarmThresholds();
        if(alarmTresholds==null) alarmTresholds=new float[0];
        return alarmTresholds;
    }

    @Override
    public AnalysisDefinition getCopy(Units newXAxisUnits, Units newYAxisUnits) {
        // The new x-axis unit is ignored, because this analysis has no x axis.
        return new Temperature(this.emissivity, this.alarmTresholds, newYAxisUnits);
    }

    @Override
    public AnalysisDefinition getCopy() {
        return new Temperature(this.emissivity, this.alarmTresholds, this.yAxisUnit);
    }

    @Override
    public int getSignalLevelIndex(){
        // -1 marks that no signal level type applies; getSignalLevelType returns null too.
        return -1;
    }

    @Override
    public int getAnalysisIndex() {
        return ANALYSIS_TYPE;
    }

}
