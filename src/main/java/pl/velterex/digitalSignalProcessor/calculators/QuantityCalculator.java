/*
 * Converts a vibration signal between acceleration, velocity and displacement by delegating to
 * Integral and Differential. Moving toward displacement integrates, and moving toward acceleration
 * differentiates.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import pl.velterex.digitalSignalProcessor.analysis.Differential;
import pl.velterex.digitalSignalProcessor.analysis.Integral;

public class QuantityCalculator
{
    public static float[] accelerationToVelocity(float[] acceleration, float dimensionlessSamplingFrequency)
    {
        return Integral.signal(acceleration, dimensionlessSamplingFrequency);
    }

    public static float[] accelerationToDisplacement(float[] acceleration, float dimensionlessSamplingFrequency)
    {
        // Conversions two steps apart pass 2, while one-step conversions use the two-argument
        // overload; so velocityToDisplacement makes the same call as accelerationToVelocity.
        return Integral.signal(acceleration, dimensionlessSamplingFrequency, 2);
    }

    public static float[] velocityToAcceleration(float[] velocity, float dimensionlessSamplingFrequency)
    {
        return Differential.signal(velocity, dimensionlessSamplingFrequency);
    }

    public static float[] velocityToDisplacement(float[] velocity, float dimensionlessSamplingFrequency)
    {
        return Integral.signal(velocity, dimensionlessSamplingFrequency);
    }

    public static float[] displacementToAcceleration(float[] displacement, float dimensionlessSamplingFrequency)
    {
        return Differential.signal(displacement, dimensionlessSamplingFrequency, 2);
    }

    public static float[] displacementToVelocity(float[] displacement, float dimensionlessSamplingFrequency)
    {
        // This is the same call as velocityToAcceleration, since both conversions are a single
        // step.
        return Differential.signal(displacement, dimensionlessSamplingFrequency);
    }
}
