/*
 * Speed standard that also takes a maximum service speed through a setter.
 */
package pl.velterex.mvibe.standards.astandards;

public abstract class AStandardSpeedMaxServiceSpeed extends AStandardSpeed {

    public abstract void setMaxServiceSpeed(int maxServiceSpeed);
}
