/*
 * Speed standard configured with power, mounting, a special-foundations flag and an upper
 * frequency, and reporting its category as an int rather than the Category enum.
 */
package pl.velterex.mvibe.standards.astandards;

import pl.velterex.mvibe.standards.enums.Mounting;

public abstract class AStandardSpeedPowerMountingUpperFrequency extends AStandardSpeed {

    public abstract int getCategory();

    public abstract void setPower(float power);

    public abstract void setMounting(Mounting mounting);

    public abstract void setSpecialFoundations(boolean specialFoundations);

    public abstract void setUpperFrequency(float maxFrequency);
}
