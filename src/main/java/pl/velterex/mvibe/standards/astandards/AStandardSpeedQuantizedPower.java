/*
 * Speed-settable standard that also reports a minimum power in kW.
 */
package pl.velterex.mvibe.standards.astandards;

public abstract class AStandardSpeedQuantizedPower extends AStandardSpeedQuantized {

    public abstract int getMinPowerKw();
}
