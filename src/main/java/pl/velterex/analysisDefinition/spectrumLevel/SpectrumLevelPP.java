/*
 * Reports peak-to-peak spectrum levels: it forwards every constructor argument unchanged to
 * SpectrumLevel and only fixes the level type that SpectrumLevelCalculator computes.
 */
package pl.velterex.analysisDefinition.spectrumLevel;

import pl.velterex.Units;
import pl.velterex.digitalSignalProcessor.calculators.SpectrumLevelCalculator;

public class SpectrumLevelPP extends SpectrumLevel {

    public SpectrumLevelPP(float frequencyMin, float frequencyMax, float resolution, Integer numberOfSidebands, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, numberOfSidebands, alarmTresholds, yAxisUnit, trendFilterWindowSize);
    }

    @Override
    protected SpectrumLevelCalculator.SpectrumLevelType getSignalLevelType() {
        return SpectrumLevelCalculator.SpectrumLevelType.PeakToPeak;
    }
}
