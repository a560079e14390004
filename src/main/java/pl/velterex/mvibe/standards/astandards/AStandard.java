/*
 * Abstract base for a measurement standard: it names itself, reports a unit, quantity, analysis,
 * frequency band and threshold array, and gives subclasses float rounding helpers.
 */
package pl.velterex.mvibe.standards.astandards;

public abstract class AStandard {

    public abstract String name();

    protected float roundTo2Places(float x) {
        // Scales by 100, rounds to the nearest int and scales back, e.g. 3.14159 gives 314.159,
        // then 314, then 3.14.
        return (float) (Math.round(x * 100) / 100.);
    }

    protected float validateZeroFrequency(float frequency) {
        float result;
        // Zero becomes 1 instead of being rounded; any other value is rounded, e.g. 2.567 becomes
        // 2.57.
        if (frequency == 0) {
            result = 1;
        }
        else {
            result = roundTo2Places(frequency);
        }
        return result;
    }

    public abstract int getUnit();

    public abstract int getQuantity();

    public abstract int getAnalysis();

    public abstract float getFrequencyLower();

    public abstract float getFrequencyUpper();

    public abstract float[] getThresholds();
}
