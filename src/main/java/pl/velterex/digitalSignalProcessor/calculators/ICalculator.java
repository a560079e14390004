/*
 * Implementations store results in calculate; getResult returns them afterwards as arrays.
 */
package pl.velterex.digitalSignalProcessor.calculators;

public interface ICalculator
{
    void calculate(float[] signal);

    float[][] getResult();
}
