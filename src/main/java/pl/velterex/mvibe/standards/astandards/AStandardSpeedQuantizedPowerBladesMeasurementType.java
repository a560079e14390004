/*
 * Speed-settable standard that takes a MeasurementType, relative or absolute, and a blade count,
 * and reports a minimum power in kW.
 */
package pl.velterex.mvibe.standards.astandards;

import pl.velterex.mvibe.standards.enums.MeasurementType;

public abstract class AStandardSpeedQuantizedPowerBladesMeasurementType extends AStandardSpeedQuantized {

    public abstract int getMinPowerKw();

    public abstract void setMeasurementType(MeasurementType measurementType);

    public abstract void setNumberOfBlades(int numberOfBlades);
}
