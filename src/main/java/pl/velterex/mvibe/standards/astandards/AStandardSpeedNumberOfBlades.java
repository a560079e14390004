/*
 * Speed standard whose configuration also accepts a number of blades.
 */
package pl.velterex.mvibe.standards.astandards;

public abstract class AStandardSpeedNumberOfBlades extends AStandardSpeed {

    public abstract void setNumberOfBlades(int numberOfBlades);
}
