/*
 * Builds a label with String.format, passing the value as the first argument and the unit symbol
 * as the second. Example: format "%.1f %s", value 2.5 and unit "kg" give "2.5 kg".
 */
package pl.velterex.presenters.utils;

public class LabelConverter implements ILabelConverter {

    private String format;
    private String unitSymbol;

    /**
     * Leaves unitSymbol null, so a format that uses the second argument with %s prints "null".
     */
    public LabelConverter(String format) {
        this.format = format;
    }

    public LabelConverter(String format, String unitSymbol) {
        this(format);
        this.unitSymbol = unitSymbol;
    }

    @Override
    public String convert(Object value) {
        return String.format(format, value, unitSymbol);
    }

    @Override
    public String getUnitSymbol() {
        return unitSymbol;
    }
}
