/*
 * Measures the level and frequency of the strongest spectral component in a block of samples.
 * calculate builds a Hann-windowed RMS spectrum with SpectrumCalculator and finds its largest bin.
 * It passes either the whole spectrum or a band of sidebands around that bin to DSP.squareRoot,
 * then scales the result for the chosen level type. getResult returns both stored values, so
 * calculate must run first.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import pl.velterex.digitalSignalProcessor.DSP;
import pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction.Window;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public class SpectrumLevelCalculator implements ICalculator {

    private Float frequency;
    private Float result;
    /**
     * Half-width, in bins, of the band around the peak bin. null means the whole spectrum is used.
     */
    private Integer numberOfSidebands;
    private final SpectrumLevelType spectrumLevelType;
    private final FrequencyService frequencyService;

    /**
     * Scale applied to the RMS-based value: RMS keeps it (1), ZeroPeak multiplies by sqrt 2 (about
     * 1.414) and PeakToPeak by 2 sqrt 2 (about 2.828), the sine-wave relations between these
     * measures.
     */
    public enum SpectrumLevelType {
        RMS(1),
        ZeroPeak((float) Math.sqrt(2)),
        PeakToPeak((float) (Math.sqrt(2) * 2));

        private float multiplier;

        SpectrumLevelType(float multiplier) {
            this.multiplier = multiplier;
        }

        public float getMultiplier() {
            return multiplier;
        }
    }

    public SpectrumLevelCalculator(
            SpectrumLevelType spectrumLevelType,
            FrequencyService frequencyService,
            Integer numberOfSidebands
    ) {
        this.numberOfSidebands = numberOfSidebands;
        this.spectrumLevelType = spectrumLevelType;
        this.frequencyService = frequencyService;
    }

    @Override
    public void calculate(float[] samples)
    {

        SpectrumCalculator spectrumCalculator = new SpectrumCalculator(
            SpectrumCalculator.SpectrumType.RMS,
            frequencyService,
                Window.Hann
        );

        spectrumCalculator.calculate(samples);

        float[][] spectrum = spectrumCalculator.getResult();

        // Row 0 of the spectrum holds amplitudes and row 1 the matching frequencies. range holds
        // the start and end indexes into row 0.
        int[] range = getFrequencyRangeIndexes(spectrum);

        if(range == null){
            return;
        }

        result = DSP.squareRoot(spectrum[0], range[0], range[1]) * spectrumLevelType.getMultiplier();
    }

    /**
     * Also stores the peak frequency as a side effect. With numberOfSidebands 2 and the peak at
     * bin 10 the range is 8 to 12; without sidebands it runs from 0 to the last bin.
     */
    private int[] getFrequencyRangeIndexes(float[][] spectrum)
    {

        int index = findMaxValueIndex(spectrum);

        frequency = spectrum[1][index];

        if (numberOfSidebands == null) {
            return new int[]{0, spectrum[0].length - 1};
        }

        return new int[]{index - numberOfSidebands, index + numberOfSidebands};
    }

    /**
     * Scans the amplitude row. The strict comparison keeps the first bin when values tie, and a
     * single-bin spectrum yields 0.
     */
    private int findMaxValueIndex(float[][] spectrum) {
        int maxIndex = 0;

        for (int i = 1; i < spectrum[1].length; i++) {
            if (spectrum[0][maxIndex] < spectrum[0][i]) {
                maxIndex = i;
            }
        }
        return maxIndex;
    }

    @Override
    public float[][] getResult()
    {
        // Row 0 holds the level and row 1 the peak frequency. Before calculate both fields are
        // null, and unboxing them throws NullPointerException.
        return new float[][]{{result}, {frequency}};
    }
}
