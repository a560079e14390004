/*
 * Defines a rotational-speed analysis configured with a number of markers, which is handed to a
 * new RotationalSpeedCalculator on each run. The frequency range is fixed at 0 to 3200 on a time
 * axis, with resolution 1/measurementTime. analyse and calculateAverageRotationalSpeed both run
 * the private calculate. It stores the calculator's average so that getAverageRotationalSpeed can
 * return it later; the value is 0 until the first run.
 */
package pl.velterex.analysisDefinition.rotationalSpeed;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.RotationalSpeedCalculator;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class RotationalSpeed extends AnalysisDefinition implements IRotationalSpeed {
    public static final int ANALYSIS_TYPE = 6;
    private final float measurementTime;
    private float averageRotationalSpeed = 0;
    private final int numberOfMarkers;

    public RotationalSpeed(float measurementTime, int numberOfMarkers, Units yAxisUnit) {
        super(0, 3200, 1 / measurementTime, Units.sec, yAxisUnit, null);
        this.measurementTime = measurementTime;
        this.numberOfMarkers = numberOfMarkers;
    }

    @Override
    protected float[][] calculate(float[] rawData, FrequencyService frequencyService) {
        return null;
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
    public float[][] analyse(float[] data, int frequencyFactor, float samplingFrequency, float markerLevel, int linesStep, float rotationFrequency) {
        // Of the arguments only frequencyFactor is read. Null data returns null without touching
        // the stored average.
        return data != null ? calculate(data, frequencyFactor).getResult() : null;
    }

    private RotationalSpeedCalculator calculate(float[] data, int frequencyFactor) {
        // The maximum sampling frequency is always 131072, independent of any caller argument. The
        // result scales with the y-axis unit chosen at construction.
        var rotationalSpeedCalculator = new RotationalSpeedCalculator(MAX_SAMPLING_FREQUENCY, frequencyFactor, yAxisUnit.getMultiplier(), numberOfMarkers);
        rotationalSpeedCalculator.calculate(data);
        averageRotationalSpeed = rotationalSpeedCalculator.getAverage();
        return rotationalSpeedCalculator;
    }

    @Override
    public float calculateAverageRotationalSpeed(float[] data, int fftSize, float markerThreshold) {
        // fftSize is forwarded as the calculator's frequency factor. markerThreshold is not used,
        // so results do not depend on it.
        calculate(data, fftSize);
        return averageRotationalSpeed;
    }

    public float getMeasurementTime() {
        return measurementTime;
    }

    public int getNumberOfMarkers() {
        return numberOfMarkers;
    }

    @Override
    public float getAverageRotationalSpeed() {
        return averageRotationalSpeed;
    }

    @Override
    public AnalysisDefinition getCopy() {
        return new RotationalSpeed(measurementTime, numberOfMarkers, yAxisUnit);
    }

    @Override
    public float[] getAlarmThresholds() throws NoSuchMethodException {
        throw new NoSuchMethodException();
    }

    @Override
    public AnalysisDefinition getCopy(Units xAxisUnit, Units yAxisUnit) {
        // The copy takes the new y-axis unit, which changes the multiplier handed to the
        // calculator. xAxisUnit is not read, so the axis stays in seconds.
        return new RotationalSpeed(measurementTime, numberOfMarkers, yAxisUnit);
    }
}
