/*
 * Defines the shared base for signal analyses. The constructor derives a sampling frequency and a
 * sample count from the maximum frequency and the resolution. analyse checks an incoming signal
 * against them, builds a frequency grid with prepareFrequencyService, and scales and converts the
 * samples through a SignalAdapter configured by specifyConversionType. It then hands the adapted
 * signal to the subclass's calculate. Subclasses supply the resolution, the calculation and the
 * copies, and the JSON helpers wrap the concrete class name so that a stored definition can be
 * read back as the right subclass.
 */
package pl.velterex.analysisDefinition;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

import pl.velterex.Quantities;
import pl.velterex.Units;
import pl.velterex.digitalSignalProcessor.DSP;
import pl.velterex.digitalSignalProcessor.filters.SignalAdapter;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public abstract class AnalysisDefinition implements IAnalysis {
    private static final int OVERSAMPLING = 1024;
    /**
     * Ratio between the sampling frequency and the highest analysed frequency; for the default
     * 3200 Hz the product is exactly 8192, the smallest entry of SAMPLING_FREQUENCIES.
     */
    public static final float OVERSAMPLING_FACTOR = 2.56f;

    public static final float DEFAULT_MAX_FREQUENCY = 3200f;
    public static final float DEFAULT_MIN_FREQUENCY = 1f;

    public static final int SCALE_LINEAR = 0;
    public static final int SCALE_LOGARITHMIC = 1;

    public static final float DEFAULT_ROTATIONAL_SPEED = 3000f;

    public static final float MIN_FREQUENCY = 0f;
    public static final float MAX_FREQUENCY = 51200f;

    protected static final int MIN_SAMPLING_FREQUENCY = 8192;
    protected static final int MAX_SAMPLING_FREQUENCY = 131072;

    public static final Integer SAMPLING_FREQUENCIES[] = {
            8192,
            16384,
            32768,
            65536,
            131072,
    };

    /**
     * Holds one of the SCALE_ constants and starts linear; unlike the frequency fields, the scales
     * are not final.
     */
    protected int xAxisScale = SCALE_LINEAR;
    protected int yAxisScale = SCALE_LINEAR;

    /**
     * Clamped to zero or above by the constructor, while frequencyMax is stored as given.
     */
    protected final float frequencyMin;
    protected final float frequencyMax;
    protected final Units xAxisUnit;
    protected final Units yAxisUnit;

    /**
     * Both values are computed once in the constructor and are not recomputed if a subclass
     * reports a different resolution later.
     */
    protected int samplingFrequency;
    protected int numberOfSamples;
    /**
     * May be null, since EnvelopeSpectrum's shorter constructor and PhaseMarker pass null; it is
     * handed unchanged to the SignalAdapter.
     */
    protected Integer trendFilterWindowSize;

    private static int calculateSamplingFrequency(float maxFrequency) {
        return DSP.roundUpToPowerOf2(maxFrequency * OVERSAMPLING_FACTOR);
    }

    /**
     * The division is done in float and then truncated before rounding, so 8192 Hz at 0.5 Hz gives
     * 16384; a resolution of zero yields infinity, which the int cast turns into
     * Integer.MAX_VALUE.
     */
    protected static int calculateNumberOfSamples(int samplingFrequency, float resolution) {
        return DSP.roundUpToPowerOf2((int)((float) samplingFrequency / resolution));
    }

    /**
     * The resolution is used only to size numberOfSamples and is not stored here, so each subclass
     * keeps its own copy for getResolution; samplingFrequency must be set first because the sample
     * count depends on it.
     */
    protected AnalysisDefinition(float minFrequency, float frequencyMax, float resolution, Units xAxisUnit, Units yAxisUnit, Integer trendFilterWindowSize) {
        this.frequencyMin = minFrequency < 0f ? 0f : minFrequency;
        this.frequencyMax = frequencyMax;
        this.xAxisUnit = xAxisUnit;
        this.yAxisUnit = yAxisUnit;

        samplingFrequency = calculateSamplingFrequency(frequencyMax);
        numberOfSamples = calculateNumberOfSamples(samplingFrequency, resolution);

        this.trendFilterWindowSize = trendFilterWindowSize;
    }

    /**
     * Returns null instead of throwing when the input cannot serve this definition; otherwise it
     * returns whatever the subclass's calculate produces.
     */
    @Override
    public float[][] analyse(float[] signal, int _dataSamplingRate, float dataZero, float dataRange, int quantityId, float dataSensitivity) {
        if(signal == null) {
            return null;
        }
        // Arrays.copyOf returns a new array, so trimming the length to a power of two never alters
        // the caller's samples.
        signal = Arrays.copyOf(signal, DSP.roundDownToPowerOf2(signal.length));
        // Rejects three cases: the analysis needs a higher sampling rate than the data has; the
        // data's bin width (rate / length) is coarser than the requested resolution, e.g. 8192 Hz
        // over 4096 samples gives 2 Hz, which fails a 1 Hz request; or the input is an "other" or
        // temperature quantity while the y unit belongs to a different quantity. The && binds
        // tighter than ||, so the last test is one conjunction.
        if(getSamplingFrequency() > _dataSamplingRate || getResolution() < (float) _dataSamplingRate / (float) signal.length || (quantityId == Quantities.other.getId() || quantityId == Quantities.temperature.getId()) && Quantities.getQuantity(yAxisUnit) != Quantities.other) {
            return null;
        }
        // Subclasses may replace the grid; EnvelopeSpectrum does so.
        FrequencyService service = prepareFrequencyService(_dataSamplingRate);
        // For the generic unit axis, the factor is the mV_over_unit multiplier divided by the
        // sensor sensitivity, so a zero sensitivity gives an infinite factor.
        float yFactor = yAxisUnit == Units.unit ? Units.mV_over_unit.getMultiplier() / dataSensitivity : yAxisUnit.getMultiplier();
        SignalAdapter adapter = new SignalAdapter(service, _dataSamplingRate, dataRange, dataZero, dataSensitivity, yFactor, trendFilterWindowSize);
        // Set before adapt is called.
        adapter.setConversionType(specifyConversionType(quantityId));
        return calculate(adapter.adapt(signal), service);
    }

    /**
     * The base grid depends only on this definition's limits and resolution, not on the data rate
     * passed in.
     */
    protected FrequencyService prepareFrequencyService(Integer _dataSamplingRate) {
        return new FrequencyService(frequencyMin, frequencyMax, OVERSAMPLING_FACTOR, getResolution());
    }

    protected abstract float[][] calculate(float[] signal, FrequencyService frequencies);

    /**
     * Pairs the measured quantity with the y-axis quantity; for example, an acceleration input on
     * a velocity axis gives AccelerationToVelocity, and a matching quantity or any unlisted pair
     * gives None.
     */
    protected SignalAdapter.ConversionType specifyConversionType(int type){
        Quantities yQuantity = Quantities.getQuantity(yAxisUnit);
        switch (Quantities.getQuantityById(type)){
            case velocity:
                if(yQuantity == Quantities.displacement)
                    return SignalAdapter.ConversionType.VelocityToDisplacement;
                else if(yQuantity == Quantities.acceleration)
                    return SignalAdapter.ConversionType.VelocityToAcceleration;
                else return SignalAdapter.ConversionType.None;
            case displacement:
                if(yQuantity == Quantities.velocity)
                    return SignalAdapter.ConversionType.DisplacementToVelocity;
                else if(yQuantity == Quantities.acceleration)
                    return SignalAdapter.ConversionType.DisplacementToAcceleration;
                else return SignalAdapter.ConversionType.None;
            case acceleration:
                if(yQuantity == Quantities.velocity)
                    return SignalAdapter.ConversionType.AccelerationToVelocity;
                else if(yQuantity == Quantities.displacement)
                    return SignalAdapter.ConversionType.AccelerationToDisplacement;
                else return SignalAdapter.ConversionType.None;
            default:
                return SignalAdapter.ConversionType.None;
        }
    }
    /**
     * For example, sensitivity 100, range factor 0.5 and units factor 2 give 1 / 100 = 0.01; any
     * zero factor produces an infinite result.
     */
    public static float getSensorUnitFactor(float sensitivity, float dataRangeFactor, float dataToUnitsFactor) {
        return 1f / (sensitivity * dataRangeFactor * dataToUnitsFactor);
    }

    public Integer getTrendFilterWindowSize() {
        return trendFilterWindowSize;
    }

    public void setTrendFilterWindowSize(Integer trendFilterWindowSize) {
        this.trendFilterWindowSize = trendFilterWindowSize;
    }

    /**
     * Reads the wrapper written by toJson, so the "type" member decides which subclass is built;
     * each call creates its own Gson.
     */
    public static AnalysisDefinition fromJson(String json) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(AnalysisDefinition.class, new AnalysisDefinitionAdapter());
        Gson gson = gsonBuilder.create();

        return gson.fromJson(json, AnalysisDefinition.class);
    }

    /**
     * Passing AnalysisDefinition.class as the type makes Gson use the adapter even for a subclass
     * instance, which is what adds the "type" wrapper.
     */
    public String toJson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(AnalysisDefinition.class, new AnalysisDefinitionAdapter());
        Gson gson = gsonBuilder.create();

        return gson.toJson(this, AnalysisDefinition.class);
    }

    /**
     * Read by analyse for the bin-width check and by the frequency grid, so it must return the
     * same value the subclass passed to the constructor.
     */
    public abstract float getResolution();
    public abstract AnalysisDefinition getCopy();
    public abstract AnalysisDefinition getCopy(Units xAxis, Units yAxis);

    public float getFrequencyMin() {
        return frequencyMin;
    }

    public float getFrequencyMax() {
        return frequencyMax;
    }

    public int getNumberOfSamples() {
        return numberOfSamples;
    }

    public int getSamplingFrequency() {
        return samplingFrequency;
    }

    @Override
    public Units getYAxisUnit() {
        return yAxisUnit;
    }

    @Override
    public Units getXAxisUnit() {
        return xAxisUnit;
    }
}
