package pl.velterex;

/**
 * Enumeration listing monitor units and their index.
 */
public enum MonitorUnits {
    /**
     * Indices are persisted-style identifiers, not ordinals: 4 is deliberately absent, which the
     * array/unit index converters below depend on.
     */
    RAW(0, ""),
    uV(1, "\u00b5V"),
    mV(2, "mV"),
    V(3, "V"),
    mg(5, "mg"),
    g(6, "g"),
    mm_over_s2(7, "mm/s\u00B2", "%.2f"),
    m_over_s2(8, "m/s\u00B2"),
    mm_over_s(9, "mm/s", "%.1f"),
    m_over_s(10, "m/s", new float[]{1.4f, 2.8f, 4.5f}),
    um(11, "\u00b5m", "%.0f"),
    mm(12, "mm"),
    Celsius(13, "\u2103", new float[]{60f, 80f, 100f}, "%.1f"),
    rpm(14, "RPM"),
    rps(15, "RPS");


    private String symbol;
    private int index;
    private float[] defaultThresholds;
    private String format;


    MonitorUnits(int index, String symbol) {
        this(index, symbol, new float[]{1f, 2f, 3f}, "%.3f");
    }

    MonitorUnits(int index, String symbol, float[] thresholds) {
        this(index, symbol, thresholds, "%.3f");
    }


    MonitorUnits(int index, String symbol, String format) {
        this(index, symbol, new float[]{1f, 2f, 3f}, format);
    }

    MonitorUnits(int index, String symbol, float[] defaultThresholds, String format) {
        this.symbol = symbol;
        this.index = index;
        this.defaultThresholds = defaultThresholds;
        this.format = format;
    }

    /**
     * Linear scan; any index with no constant (including 4 or negatives) falls back to RAW, so
     * this never returns null.
     */
    public static MonitorUnits getUnit(int index) {
        for (MonitorUnits mu : values()) {
            if (mu.getIndex() == index) {
                return mu;
            }
        }
        return MonitorUnits.RAW;
    }

    //%f (fraction, decimal)
    //.3f (how many digits are shown / digits after decimal)
    public String getFormat() {
        return format;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the enum's own array, so writing into it changes the defaults for every later
     * caller.
     */
    public float[] getDefaultThresholds() {
        return defaultThresholds;
    }

    /**
     * Example: array index 4 becomes unit index 5 (mg); indices 0 to 3 pass through unchanged.
     */
    public static int convertArrayIndexToUnitIndex(int index) {
        if (index >= 4) {
            //unit index 4 is not used, so array indices from 4 on are shifted by one
            return index + 1;
        }
        return index;
    }

    public static int convertUnitIndexToArrayIndex(int index) {
        if (index >= 5) {
            //unit index 4 is not used, so unit indices from 5 on are shifted by one
            return index - 1;
        }
        return index;
    }


}
