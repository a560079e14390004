/*
 * Groups sensor sensitivity units, voltage or current per measured unit, by the physical quantity
 * they measure and links each group to its Quantities constant. Each list holds its mV-based units
 * first, followed by the same number of mA-based ones, and currentUnitOffset relies on this to
 * find where the mA half starts. Lookups by unit scan the groups in declaration order and fall
 * back to other, or Quantities.other, for a unit that no list contains.
 */
package pl.velterex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum SensorQuantities {
    acceleration(new Units[]{Units.mV_over_g,
            Units.mV_over_m_over_s2,
            Units.mA_over_g,
            Units.mA_over_m_over_s2}, Quantities.acceleration),
    velocity(new Units[]{Units.mV_over_mm_over_s,
            Units.mV_over_m_over_s,
            Units.mV_over_inch_over_s,
            Units.mA_over_mm_over_s,
            Units.mA_over_m_over_s,
            Units.mA_over_inch_over_s}, Quantities.velocity),
    displacement(new Units[]{
            Units.mV_over_um,
            Units.mV_over_mm,
            Units.mV_over_m,
            Units.mV_over_inch,
            Units.mA_over_um,
            Units.mA_over_mm,
            Units.mA_over_m,
            Units.mA_over_inch}, Quantities.displacement),
    other(new Units[]{
            Units.mV_over_unit,
            Units.mA_over_unit}, Quantities.other);


    private Units[] units;
    private Quantities quantity;

    SensorQuantities(Units[] units, Quantities quantity) {
        this.units = units;
        this.quantity = quantity;
    }

    public Units[] getUnits() {
        return units;
    }

    public Quantities getQuantity() {
        return quantity;
    }

    /**
     * Half the list length is the index of the first mA entry: acceleration has 4 units, so 2
     * points at mA_over_g; displacement has 8, so 4 points at mA_over_um.
     */
    public int currentUnitOffset() {
        return units.length / 2;
    }

    /**
     * Concatenates all four lists in declaration order into a new mutable list, 20 units in total.
     */
    public static List<Units> getAllUnits() {
        List<Units> unitList = new ArrayList<>();
        for (SensorQuantities sq : SensorQuantities.values()) {
            unitList.addAll(Arrays.asList(sq.getUnits()));
        }
        return unitList;
    }

    public String[] getUnitsSymbolArray() {
        String[] unitList = new String[units.length];
        for (int i = 0; i < unitList.length; i++) {
            unitList[i] = units[i].getSymbol();
        }
        return unitList;
    }

    public int getUnitIndex(Units u) {
        for (int i = 0; i < units.length; i++) {
            if (units[i] == u) {
                return i;
            }
        }
        //-1 when the unit is not part of this sensor quantity
        return -1;
    }

    /**
     * mV_over_mil and mA_over_mil sit in no list here, so they resolve to other like any unlisted
     * unit.
     */
    public static SensorQuantities getSensorQuantity(Units u) {
        for (SensorQuantities quantity : SensorQuantities.values()) {
            for (Units units : quantity.units) {
                if (units == u) {
                    return quantity;
                }
            }
        }
        return SensorQuantities.other;
    }

    public static Quantities getSensorUnitQuantity(Units u) {
        for (SensorQuantities quantity : SensorQuantities.values()) {
            for (Units units : quantity.units) {
                if (units == u) {
                    return quantity.getQuantity();
                }
            }
        }
        return Quantities.other;
    }

}
