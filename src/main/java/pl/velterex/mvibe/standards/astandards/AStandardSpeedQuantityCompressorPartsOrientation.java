/*
 * Speed standard configured with a quantity, an int compressor part code and an Orientation,
 * adding no getters beyond the speed base.
 */
package pl.velterex.mvibe.standards.astandards;

import pl.velterex.mvibe.standards.enums.Orientation;

public abstract class AStandardSpeedQuantityCompressorPartsOrientation extends AStandardSpeed {

    public abstract void setQuantity(int quantity);

    public abstract void setCompressorPart(int compressorPart);

    public abstract void setOrientation(Orientation orientation);
}
