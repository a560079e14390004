/*
 * Holds the shared measurement settings (device, channel, unit, frequency range, thresholds,
 * analysis type) and turns them into timing, spectrum and signal-level analysis definitions. The
 * device, frequency range, unit and channel must be set before generateAnalysis or
 * getSamplingFrequency is called, because both read them without null checks. The sampling rate is
 * derived from the upper frequency and checked by the device, and the spectrum and timing bands
 * are then derived back from that checked rate. Observers are told only when the
 * measurement-enabled flag changes.
 */
package pl.velterex.mvibe.beans;

import android.content.Context;

import java.util.Observable;

import lombok.Getter;
import lombok.Setter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.EBean.Scope;

import pl.velterex.Quantities;
import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.analysisDefinition.spectrum.SpectrumMax;
import pl.velterex.analysisDefinition.spectrum.SpectrumPP;
import pl.velterex.analysisDefinition.spectrum.SpectrumRMS;
import pl.velterex.analysisDefinition.spectrumLevel.SpectrumLevel0P;
import pl.velterex.analysisDefinition.spectrumLevel.SpectrumLevelPP;
import pl.velterex.analysisDefinition.spectrumLevel.SpectrumLevelRMS;
import pl.velterex.analysisDefinition.timing.Timing;
import pl.velterex.devices.interfaces.IMeasurementDevice;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.devices.AnalysisParameters;

/**
 * A single instance is shared across the application and is obtained through
 * Configuration_.getInstance_.
 */
@EBean(scope = Scope.Singleton)
public class Configuration extends Observable {

    /**
     * The sensor unit and quantity are fixed and do not follow the selected display unit.
     */
    private static final Units sensorUnit = Units.mV_over_g;
    private static final Quantities sensorQuantity = Quantities.acceleration;

    @Getter @Setter private IMeasurementDevice device;

    /**
     * Index 0 is the lower and index 1 the upper bound in Hz; the upper bound also sets the
     * sampling rate.
     */
    @Getter @Setter private float[] frequencyRange;
    /**
     * 0, 1 and 2 select the RMS, Max/0P and PP analysis pairs; any other value makes
     * generateAnalysis fail.
     */
    @Getter @Setter private int analysisType;
    @Getter @Setter private Units unit;
    @Getter @Setter private Integer numberOfSidebands;
    @Getter @Setter private int[] thresholdsColors;
    @Getter @Setter private int channel;

    @Getter private AnalysisDefinition analysisSignalLevel;
    @Getter private AnalysisDefinition analysisSpectrum;
    @Getter private AnalysisDefinition analysisTiming;

    /**
     * RESOLUTION is passed to every spectrum and level analysis, and TIME is the timing duration
     * in seconds.
     */
    private static final float RESOLUTION = 1.0f;
    private static final float TIME = 1.0f;

    /**
     * Passed to the signal-level analysis and written to the CSV header.
     */
    @Getter @Setter private float[] thresholds;

    /**
     * Rebuilds the timing definition, then a spectrum and a signal-level definition matching
     * analysisType; returns false for an unknown type.
     */
    public boolean generateAnalysis(){
        AnalysisParameters analysisParameters = new AnalysisParameters(device.getParameters());

        // The upper bound maps the checked rate back to a band: a 1000 Hz range requests 2560 Hz,
        // and if the device accepts 2560 the band ends at 1000 Hz; if it returns 3200 the band
        // ends at 1250 Hz.
        analysisTiming = new Timing(analysisParameters.frequencyMin(channel, unit), getSamplingFrequency() / 2.56f, TIME, Units.sec, unit, 0);

        switch(analysisType) {

            case 0:

                // The spectrum spans from the device minimum to the band derived from the sampling
                // rate, while the level analysis covers only the user frequency range.
                analysisSpectrum = new SpectrumRMS(
                        analysisParameters.frequencyMin(channel, unit),
                        getSamplingFrequency() / 2.56f,
                        RESOLUTION,
                        Units.Hz,
                        unit,
                        Window.Rectangular,
                        0);

                analysisSignalLevel = new SpectrumLevelRMS(
                        frequencyRange[0],
                        frequencyRange[1],
                        RESOLUTION,
                        numberOfSidebands,
                        thresholds,
                        unit,
                        0);
                break;

            case 1:

                analysisSpectrum = new SpectrumMax(
                        analysisParameters.frequencyMin(channel, unit),
                        getSamplingFrequency() / 2.56f,
                        RESOLUTION,
                        Units.Hz,
                        unit,
                        Window.Rectangular,
                        0);

                analysisSignalLevel = new SpectrumLevel0P(
                        frequencyRange[0],
                        frequencyRange[1],
                        RESOLUTION,
                        numberOfSidebands,
                        thresholds,
                        unit,
                        0);
                break;

            case 2:

                analysisSpectrum = new SpectrumPP(
                        analysisParameters.frequencyMin(channel, unit),
                        getSamplingFrequency() / 2.56f,
                        RESOLUTION,
                        Units.Hz,
                        unit,
                        Window.Rectangular,
                        0);

                analysisSignalLevel = new SpectrumLevelPP(
                        frequencyRange[0],
                        frequencyRange[1],
                        RESOLUTION,
                        numberOfSidebands,
                        thresholds,
                        unit,
                        0);
                break;

            default:
                // The timing definition built above is also cleared, so callers must check the
                // return value.
                analysisSpectrum = null;
                analysisTiming = null;

                return false;
        }

        return true;
    }

    public int getSamplingFrequency() {
        // The requested rate is 2.56 times the upper frequency, truncated to int, e.g. 1000.5 Hz
        // gives 2561; the device's returned value is the one used.
        return device.validateSamplingFrequency((int) (2.56f * frequencyRange[1]));
    }

    @Getter private boolean measurementEnabled = true;
    /**
     * Does nothing when the value is unchanged; otherwise setChanged must come before
     * notifyObservers, or Observable skips the notification.
     */
    public void setMeasurementEnabled(boolean enabled){
        if(measurementEnabled == enabled){
            return;
        }
        measurementEnabled = enabled;
        setChanged();
        notifyObservers();
    }

    public float getResolution(){
        // Returns the same value as RESOLUTION.
        return 1.0f;
    }

    public Units getSensorUnit(){
        return sensorUnit;
    }

    public Quantities getQuantity(){
        // Derived from the selected unit, unlike the fixed sensor quantity.
        return Quantities.getQuantity(unit);
    }

    public Quantities getSensorUnitQuantity(){
        return sensorQuantity;
    }

    public String getCsvHeader(Context context){
        // Produces two tab-separated lines, the range line ending in a newline, e.g. "<label>
        // [Hz]\t10.0\t1000.0\n", followed by the thresholds line without a trailing newline.
        String csvHeader = context.getString(R.string.frequencyRange) + " [Hz]" + "\t" + frequencyRange[0] + "\t" + frequencyRange[1] + "\n";

        csvHeader += context.getString(R.string.alarmThresholds) + " [" + unit.getSymbol() + "]";
        for(int i = 0; i < thresholds.length; ++i) {
            csvHeader += "\t" + thresholds[i];
        }

        return csvHeader;
    }

}
