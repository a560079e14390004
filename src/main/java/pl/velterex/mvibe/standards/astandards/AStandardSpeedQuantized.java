/*
 * Extends the base standard with a setter for an integer operational speed.
 */
package pl.velterex.mvibe.standards.astandards;

public abstract class AStandardSpeedQuantized extends AStandard {

    public abstract void setOperationalSpeed(int operationalSpeed);
}
