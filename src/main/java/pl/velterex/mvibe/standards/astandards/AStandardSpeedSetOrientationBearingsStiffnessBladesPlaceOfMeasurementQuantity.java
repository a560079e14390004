/*
 * Blade-count speed standard that is also set with an orientation, an int bearing stiffness and an
 * int measurement location. Besides setQuantity, it reports whether quantity is a user choice and
 * which quantity it prefers.
 */
package pl.velterex.mvibe.standards.astandards;

import pl.velterex.mvibe.standards.enums.Orientation;

public abstract class AStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurementQuantity extends AStandardSpeedNumberOfBlades {

    public abstract void setOrientation(Orientation orientation);

    public abstract void setBearingStiffness(int bearingStiffness);

    public abstract void setMeasurementLocation(int measurementLocation);

    public abstract boolean userCanChooseQuantity();

    public abstract void setQuantity(int quantity);

    public abstract int getPreferedQuantity();
}
