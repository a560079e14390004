/*
 * Contract shared by rotational-speed analyses: compute an average speed from samples and read
 * back the last result.
 */
package pl.velterex.analysisDefinition.rotationalSpeed;

import pl.velterex.analysisDefinition.IAnalysis;

public interface IRotationalSpeed extends IAnalysis {

    float calculateAverageRotationalSpeed(float[] data, int fftSize, float markerThreshold);

    float getAverageRotationalSpeed();
}
