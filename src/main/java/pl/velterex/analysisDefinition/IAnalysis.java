/*
 * Contract for a single-signal analysis that turns raw samples and acquisition parameters into a
 * result matrix and reports its axis units and kind index.
 */
package pl.velterex.analysisDefinition;

import pl.velterex.Units;

public interface IAnalysis {

    float[][] analyse(float[] dataSamples, int dataSamplingRate, float dataZero, float dataRange, int quantityId, float dataSensitivity);
    /**
     * Both implementations shown throw instead of returning thresholds.
     */
    float[] getAlarmThresholds() throws NoSuchMethodException;
    Units getXAxisUnit();
    Units getYAxisUnit();
    int getAnalysisIndex();
}
