/*
 * Converts amplitude arrays to decibels as 20·log10(value / reference), with one fixed reference
 * per quantity: 1e−6 for acceleration, 1e−9 for velocity and 1e−12 for displacement.
 */
package pl.velterex.digitalSignalProcessor.calculators;

import static java.lang.Math.log10;
import static java.lang.Math.pow;

public class DecibelCalculator
{
    private enum Quantity
    {
        acceleration (pow(10.0, -6.0)),
        velocity (pow(10.0, -9.0)),
        displacement (pow(10.0, -12.0));

        float normalizedValue;

        Quantity(double normalizedValue)
        {
            // Stored as a float, so each reference is the nearest float value.
            this.normalizedValue = (float)normalizedValue;
        }

        public float getNormalizedValue()
        {
            return normalizedValue;
        }
    }

    private static float[] toDecibel(float[] vectorY, Quantity quantity)
    {
        float[] decibelValues = new float[vectorY.length];

        for (int i = 0; i < decibelValues.length; i++)
        {
            // For example, an acceleration of 0.001 gives 20·log10(1000) = 60 dB; a zero value
            // gives negative infinity and a negative value gives NaN.
            decibelValues[i] = (float) log10(vectorY[i]/quantity.getNormalizedValue()) * 20;
        }

        return decibelValues;
    }

    public static float[] fromAcceleration(float[] vectorY)
    {
        return toDecibel(vectorY, Quantity.acceleration);
    }

    public static float[] fromVelocity(float[] vectorY)
    {
        return toDecibel(vectorY, Quantity.velocity);
    }

    public static float[] fromDisplacement(float[] vectorY)
    {
        return toDecibel(vectorY, Quantity.displacement);
    }
}
