/*
 * Adds queries for minimum and maximum operational speed to the speed-settable base.
 */
package pl.velterex.mvibe.standards.astandards;

public abstract class AStandardSpeed extends AStandardSpeedQuantized {

    public abstract int getMinOperationalSpeed();

    public abstract int getMaxOperationalSpeed();
}
