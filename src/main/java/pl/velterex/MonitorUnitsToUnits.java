/*
 * Maps device monitor unit codes onto the general Units and Quantities enums, starting either from
 * a MonitorUnits constant or from its raw integer index. The int overloads first resolve the index
 * through MonitorUnits.getUnit, which yields RAW for any index no constant carries, such as 4. So
 * an unknown index ends up as Units.raw and Quantities.other rather than failing.
 */
package pl.velterex;

public class MonitorUnitsToUnits {
    /**
     * Each MonitorUnits constant has its own case, so no constant reaches the null default; rpm
     * and rps map to the upper-case RPM and RPS constants of Units.
     */
    public static Units convert(MonitorUnits mu) {
        switch (mu) {
            case RAW:
                return Units.raw;
            case uV:
                return Units.uV;
            case mV:
                return Units.mV;
            case V:
                return Units.V;
            case mg:
                return Units.mg;
            case g:
                return Units.g;
            case mm_over_s2:
                return Units.mm_over_s2;
            case m_over_s2:
                return Units.m_over_s2;
            case mm_over_s:
                return Units.mm_over_s;
            case m_over_s:
                return Units.m_over_s;
            case um:
                return Units.um;
            case mm:
                return Units.mm;
            case Celsius:
                return Units.Celsius;
            case rpm:
                return Units.RPM;
            case rps:
                return Units.RPS;
            default:
                return null;
        }
    }

    public static Units convert(int index) {
        return convert(MonitorUnits.getUnit(index));
    }


    /**
     * Voltage units, RAW and the rotation-speed units rpm and rps all fall into Quantities.other;
     * only the acceleration, velocity, displacement and temperature units get a specific quantity.
     */
    public static Quantities getQuantity(MonitorUnits mu) {
        switch (mu) {
            case RAW:
                return Quantities.other;
            case uV:
                return Quantities.other;
            case mV:
                return Quantities.other;
            case V:
                return Quantities.other;
            case mg:
                return Quantities.acceleration;
            case g:
                return Quantities.acceleration;
            case mm_over_s2:
                return Quantities.acceleration;
            case m_over_s2:
                return Quantities.acceleration;
            case mm_over_s:
                return Quantities.velocity;
            case m_over_s:
                return Quantities.velocity;
            case um:
                return Quantities.displacement;
            case mm:
                return Quantities.displacement;
            case Celsius:
                return Quantities.temperature;
            case rpm:
                return Quantities.other;
            case rps:
                return Quantities.other;
            default:
                return null;
        }
    }

    public static Quantities getQuantity(int index) {
        return getQuantity(MonitorUnits.getUnit(index));
    }
}
