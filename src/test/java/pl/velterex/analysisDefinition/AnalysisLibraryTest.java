package pl.velterex.analysisDefinition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import pl.velterex.Quantities;
import pl.velterex.Units;
import pl.velterex.analysisDefinition.spectrum.SpectrumPP;
import pl.velterex.analysisDefinition.spectrum.SpectrumRMS;
import pl.velterex.analysisDefinition.spectrumLevel.SpectrumLevel0P;
import pl.velterex.analysisDefinition.spectrumLevel.SpectrumLevelPP;
import pl.velterex.analysisDefinition.spectrumLevel.SpectrumLevelRMS;
import pl.velterex.analysisDefinition.temperature.Temperature;
import pl.velterex.digitalSignalProcessor.analysis.fft.FFT;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.calculators.EnvelopeCalculator;

/**
 * The analyses the app builds in Configuration.generateAnalysis, called as PresenterData calls them, on the
 * built-in sensor's record: 1 s at 64 Hz, sensitivity 9806.65 (mV/g), a 10 Hz sine of amplitude 2 m/s².
 */
public class AnalysisLibraryTest {

    private static final int FS = 64;
    private static final float SENSITIVITY = 1 / 1.0197162e-4f;
    private static final float[] THRESHOLDS = {1, 2, 3};

    static float[] sine(float frequency, float amplitude, int n, int fs) {
        float[] samples = new float[n];
        for (int i = 0; i < n; i++) {
            samples[i] = (float) (amplitude * Math.sin(2 * Math.PI * frequency * i / fs));
        }
        return samples;
    }

    private static float[][] analyse(IAnalysis analysis, float[] samples) {
        return analysis.analyse(samples, FS, 1, SENSITIVITY, Quantities.acceleration.getId(), Units.mV_over_g.getMultiplier());
    }

    @Test
    public void levelsOfASineFollowTheAnalysisType() throws Exception {
        float[] samples = sine(10, 2, FS, FS);
        SpectrumLevelRMS rms = new SpectrumLevelRMS(1, 25, 1, null, THRESHOLDS, Units.m_over_s2, 0);
        assertEquals(2 / Math.sqrt(2), analyse(rms, samples)[0][0], 0.02);
        assertEquals(2, analyse(new SpectrumLevel0P(1, 25, 1, null, THRESHOLDS, Units.m_over_s2, 0), samples)[0][0], 0.03);
        assertEquals(4, analyse(new SpectrumLevelPP(1, 25, 1, null, THRESHOLDS, Units.m_over_s2, 0), samples)[0][0], 0.06);
    }

    @Test
    public void levelLeavesOutASineOutsideTheBand() {
        float[] samples = sine(20, 2, FS, FS);
        assertEquals(0, analyse(new SpectrumLevelRMS(1, 15, 1, null, THRESHOLDS, Units.m_over_s2, 0), samples)[0][0], 0.02);
    }

    @Test
    public void spectrumPeaksAtTheSineFrequency() {
        float[][] spectrum = analyse(new SpectrumRMS(0.5f, FS / 2.56f, 1, Units.Hz, Units.m_over_s2, Window.Rectangular, 0),
                sine(10, 2, FS, FS));
        int peak = 0;
        for (int i = 1; i < spectrum[0].length; i++) {
            if (spectrum[0][i] > spectrum[0][peak]) peak = i;
        }
        assertEquals(10, spectrum[1][peak], 0.01);
        assertEquals(2 / Math.sqrt(2), spectrum[0][peak], 0.02);
        float[][] pp = analyse(new SpectrumPP(0.5f, FS / 2.56f, 1, Units.Hz, Units.m_over_s2, Window.Rectangular, 0),
                sine(10, 2, FS, FS));
        assertEquals(4, pp[0][peak], 0.06);
    }

    @Test
    public void recordShorterThanTheResolutionGivesNoResult() {
        assertNull(analyse(new SpectrumLevelRMS(1, 25, 1, null, THRESHOLDS, Units.m_over_s2, 0), sine(10, 2, FS / 2, FS)));
    }

    @Test
    public void bandAboveTheSamplingFrequencyGivesNoResult() {
        assertNull(analyse(new SpectrumLevelRMS(1, 100, 1, null, THRESHOLDS, Units.m_over_s2, 0), sine(10, 2, FS, FS)));
    }

    @Test
    public void temperatureKeepsTwoDecimals() {
        assertEquals(23.45f, new Temperature(THRESHOLDS, Units.Celsius).analyse(new float[]{23.45f}, 0, 0, 0, 0, 0)[0][0], 0.001);
    }

    @Test
    public void fftPhaseIsInRadians() {
        // this FFT's kernel is e^(+jωn), so a sine's bin has the phase +π/2
        float[] samples = sine(10, 2, FS, FS);
        assertEquals(Math.PI / 2, FFT.getInstance(samples, 1, Window.Rectangular, FFT.CalculationMethod.FloatingPoint).calculatePhase()[10], 0.05);
        assertEquals(Math.PI / 2, FFT.getInstance(samples, 1, Window.Hann, FFT.CalculationMethod.FloatingPoint).calculatePhase()[10], 0.05);
        assertEquals(Math.PI / 2, FFT.getInstance(samples, 1, Window.Hann, FFT.CalculationMethod.FixedPoint).calculatePhase()[10], 0.05);
    }

    @Test
    public void fixedPointFftOfARecordLongerThanAPowerOfTwoUsesItsFirstSamples() {
        float[] samples = sine(10, 2, 100, FS);
        float[] first = java.util.Arrays.copyOf(samples, FS);
        assertArrayEquals(FFT.getInstance(first, 1, null, FFT.CalculationMethod.FixedPoint).calculateMagnitude(),
                FFT.getInstance(samples, 1, null, FFT.CalculationMethod.FixedPoint).calculateMagnitude(), 0);
    }

    @Test
    public void envelopeSpectrumOfAReusedCalculatorFollowsTheNewSignal() {
        EnvelopeCalculator reused = new EnvelopeCalculator(EnvelopeCalculator.EnvelopeType.Spectrum, 1, 25, 2.56f, 1, Window.Rectangular);
        EnvelopeCalculator fresh = new EnvelopeCalculator(EnvelopeCalculator.EnvelopeType.Spectrum, 1, 25, 2.56f, 1, Window.Rectangular);
        reused.calculate(sine(10, 2, FS, FS));
        reused.calculate(sine(5, 4, FS, FS));
        fresh.calculate(sine(5, 4, FS, FS));
        assertArrayEquals(fresh.getResult()[0], reused.getResult()[0], 0);
    }
}
