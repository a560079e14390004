/*
 * Groups Units into physical quantities, each with a numeric id and an ordered list of selectable
 * units whose positions serve as indexes. getQuantity(Units) finds the group that owns a unit, and
 * getUnitIndex then locates the unit inside that group. getUnitsSymbolArray gives the symbols in
 * the same order, so a position picked from the symbol array maps back to a unit through getUnit.
 */
package pl.velterex;

public enum Quantities {
    acceleration(1, new Units[]{Units.m_over_s2, Units.mm_over_s2, Units.inch_over_s2, Units.g}),
    velocity(2, new Units[]{Units.mm_over_s, Units.inch_over_s}),
    displacement(3, new Units[]{Units.mm, Units.um, Units.inch}),
    angle(4, new Units[]{Units.deg, Units.pi_rad, Units.rad}),
    frequency(5, new Units[]{Units.Hz, Units.RPM, Units.rad_over_s}),
    temperature(6, new Units[]{Units.Celsius, Units.Kelvin, Units.Fahrenheit}),
    pressure(7, new Units[]{Units.Pa, Units.mPa}),
    angular_velocity(8, new Units[]{Units.dps}),
    other(0, new Units[]{Units.unit});

    private int id;
    private Units[] units;

    Quantities(int id, Units[] units) {
        this.id = id;
        this.units = units;
    }

    /**
     * Builds a new array on each call, with its order matching the indexes that getUnit accepts.
     */
    public String[] getUnitsSymbolArray() {
        String[] unitList = new String[units.length];
        for (int i = 0; i < unitList.length; i++) {
            unitList[i] = units[i].getSymbol();
        }
        return unitList;
    }

    /**
     * No range check: an index outside 0 to units.length - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Units getUnit(int index) {
        return units[index];
    }

    public int getId() {
        return id;
    }

    /**
     * Unknown ids fall back to other, whose id is 0, so id 9 and id 0 both give other.
     */
    public static Quantities getQuantityById(int id) {
        for (Quantities q : Quantities.values()) {
            if (q.id == id) {
                return q;
            }
        }
        return other;
    }

    /**
     * Get position/index of unit within its quantity.
     *
     * @param u unit to look up
     * @return index of the unit, or -1 if not found
     */
    public static int getUnitIndex(Units u) {
        // For a unit in no list, getQuantity returns other, whose only entry is Units.unit, so the
        // scan returns -1 for every such unit except unit itself; inch_over_s2, for example,
        // resolves to acceleration and index 2.
        Units[] units = getQuantity(u).units;
        for (int i = 0; i < units.length; i++) {
            if (units[i] == u) {
                return i;
            }
        }
        return -1;
    }

    /**
     * No unit appears in two lists, so the order of these scans does not change the result; a unit
     * absent from all eight named lists, such as Units.raw, yields other.
     */
    public static Quantities getQuantity(Units u) {
        for (Units units : Quantities.velocity.units) {
            if (units == u) {
                return velocity;
            }
        }
        for (Units units : Quantities.acceleration.units) {
            if (units == u) {
                return acceleration;
            }
        }
        for (Units units : Quantities.displacement.units) {
            if (units == u) {
                return displacement;
            }
        }
        for (Units units : Quantities.angle.units) {
            if (units == u) {
                return angle;
            }
        }
        for (Units units : Quantities.frequency.units) {
            if (units == u) {
                return frequency;
            }
        }
        for (Units units : Quantities.temperature.units) {
            if (units == u) {
                return temperature;
            }
        }
        for (Units units : Quantities.pressure.units) {
            if (units == u) {
                return pressure;
            }
        }
        for (Units units : Quantities.angular_velocity.units) {
            if (units == u) {
                return angular_velocity;
            }
        }
        return other;
    }
}
