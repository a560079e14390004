/*
 * Defines a rotational-speed analysis whose signal work is done by a new
 * DiboxRotationalSpeedCalculator on every call, built from the FFT size and a marker threshold.
 * Both analyse and calculateAverageRotationalSpeed go through the private calculate. That method
 * stores the calculator's average in averageRotationalSpeed. getAverageRotationalSpeed then
 * returns whatever the latest call left there, or 0 before any call.
 */
package pl.velterex.analysisDefinition.rotationalSpeed;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.DiboxRotationalSpeedCalculator;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class DiboxRotationalSpeed extends AnalysisDefinition implements IRotationalSpeed {

    public static final int ANALYSIS_TYPE = 8;
    private final float measurementTime;
    private float averageRotationalSpeed = 0;

    public DiboxRotationalSpeed(float measurementTime, int lines, Units yAxisUnit) {
        // The x axis is time and the resolution is the reciprocal of measurementTime, so 2 s gives
        // 0.5. lines is divided by OVERSAMPLING_FACTOR to get frequencyMax, and getCopy multiplies
        // it back to rebuild lines.
        super(0, lines / OVERSAMPLING_FACTOR, 1 / measurementTime, Units.sec, yAxisUnit, null);
        this.measurementTime = measurementTime;
    }

    @Override
    protected float[][] calculate(float[] rawData, FrequencyService frequencyService) {
        return null;
    }


    @Override
    public float[][] analyse(float[] data, int frequencyFactor, float samplingFrequency, float markerLevel, int linesStep, float rotationFrequency) {
        // Only frequencyFactor and markerLevel are read. A null array yields null and leaves the
        // stored average unchanged.
        return data != null ? calculate(data, frequencyFactor, markerLevel).getResult() : null;
    }

    private DiboxRotationalSpeedCalculator calculate(float[] data, int fftSize, float markerThreshold) {
        // The cast truncates the float threshold toward zero, so 2.7 becomes 2.
        var rotationalSpeedCalculator = new DiboxRotationalSpeedCalculator(fftSize, (int) markerThreshold);
        rotationalSpeedCalculator.calculate(data);
        averageRotationalSpeed = rotationalSpeedCalculator.getAverage();
        return rotationalSpeedCalculator;
    }

    @Override
    public float calculateAverageRotationalSpeed(float[] data, int fftSize, float markerThreshold) {
        calculate(data, fftSize, markerThreshold);
        return averageRotationalSpeed;
    }

    @Override
    public float getResolution() {
        return 1 / measurementTime;
    }

    @Override
    public int getAnalysisIndex() {
        return ANALYSIS_TYPE;
    }

    @Override
    public AnalysisDefinition getCopy() {
        return new DiboxRotationalSpeed(measurementTime, (int) (OVERSAMPLING_FACTOR * frequencyMax), yAxisUnit);
    }

    @Override
    public float[] getAlarmThresholds() throws NoSuchMethodException {
        throw new NoSuchMethodException();
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        return new DiboxRotationalSpeed(measurementTime, (int) (OVERSAMPLING_FACTOR * frequencyMax), yAxisUnit);
    }

    public float getMeasurementTime() {
        return measurementTime;
    }

    @Override
    public float getAverageRotationalSpeed() {
        return averageRotationalSpeed;
    }


}
