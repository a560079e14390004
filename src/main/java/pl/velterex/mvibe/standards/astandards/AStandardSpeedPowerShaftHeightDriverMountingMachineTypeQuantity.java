/*
 * Speed standard configured through setters for power, shaft height, machine type, mounting,
 * driver and quantity. It reports three limits: a minimum power in kW, a minimum shaft height for
 * electrical machines and a maximum power in kW for other machines.
 */
package pl.velterex.mvibe.standards.astandards;

import pl.velterex.mvibe.standards.enums.Driver;
import pl.velterex.mvibe.standards.enums.MachineType;
import pl.velterex.mvibe.standards.enums.Mounting;

public abstract class AStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity extends AStandardSpeed {

    public abstract int getMinPowerKw();

    public abstract void setPower(float power);

    public abstract void setShaftHeight(int shaftHeight);

    public abstract int getElectricalMachineMinShaftHeight();

    public abstract void setMachineType(MachineType machineType);

    public abstract void setMounting(Mounting mounting);

    public abstract void setDriver(Driver driver);

    public abstract void setQuantity(int quantity);

    public abstract int getOtherMachineMaxPowerKw();
}
