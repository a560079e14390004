/*
 * Defines every unit the program handles, each with a display symbol and a multiplier that scales
 * a value to the base unit of its kind; the temperature units also store an adder. Lengths scale
 * to metres, frequencies to hertz and angles to radians. Sensor sensitivities scale to mV or mA
 * per mm, per mm/s or per mm/s².
 */
package pl.velterex;

public enum Units {
    // multiplier k -> formula [v] * k
    // 23000 mV => 23 V: 23000 * 0.001f = 23;
    bit("bit", 1f),
    deg("deg", (float) Math.PI / 180f),
    g("g", 9.80665f),
    gE("gE", 9.80665f),
    Hz("Hz", 1f),
    /**
     * Example: 2 inch * 0.0254 = 0.0508 m; mil uses 0.0000254 because 1 mil is a thousandth of an
     * inch.
     */
    inch("inch", 0.0254f),
    inch_over_s("inch/s", 0.0254f),
    inch_over_s2("inch/s\u00B2", 0.0254f),
    kHz("kHz", 1000f),
    kV("kV", 1000f),
    m_over_s("m/s", 1f),
    m_over_s2("m/s\u00B2", 1f),
    mg("mg", 0.00981f),
    min("min", 60f),
    mil("mil", 0.0000254f),
    mm("mm", 0.001f),
    mm_over_s("mm/s", 0.001f),
    mm_over_s2("mm/s\u00B2", 0.001f),
    mV("mV", 0.001f),
    /**
     * This is 1/9806.65: one g is 9806.65 mm/s², so 1 mV/g is about 0.000102 mV per mm/s²;
     * mV_over_mil uses 1/0.0254 = 39.37 in the same way.
     */
    mV_over_g("mV/g", 0.00010197162f),
    mV_over_inch("mV/inch", 0.039370082f),
    mV_over_inch_over_s("mV / inch/s", 0.039370082f),
    mV_over_mil("mV/mil", 39.37008f),
    mV_over_mm("mV/mm", 1f),
    mV_over_mm_over_s("mV / mm/s", 1f),
    mV_over_m("mV/m", 0.001f),
    mV_over_m_over_s("mV / m/s", 0.001f),
    mV_over_m_over_s2("mV / m/s\u00B2", 0.001f),
    mV_over_um("mV/\u00b5m", 1000f),
    mV_over_unit("mV/unit", 0.001f),

    pi_rad("\u03c0\u2022rad", (float) Math.PI),
    pi_rad_over_s("\u03c0\u2022rad/s", 0.5f),
    rad("rad", 1f),
    /**
     * This is 1/(2π), so 6.283 rad/s becomes 1 Hz; RPM uses 1/60 and pi_rad_over_s uses 0.5 on the
     * same hertz scale.
     */
    rad_over_s("rad/s", 1.0f / (2.0f * (float) Math.PI)),
    raw("", 1f),
    RPM("RPM", 0.016666668f),
    RPS("RPS", 1f),
    sec("s", 1f),
    um("\u00b5m", 0.000001f),
    unit("unit", 1f),
    uV("\u00b5V", 0.000001f),
    V("V", 1f),

    /**
     * Together with the adder these give K = C + 273.15 and F = C * 9/5 + 32, so 100 degrees C
     * gives 373.15 K and 212 degrees F.
     */
    Celsius("\u2103", 1f, 0f),//Celsius + 0

    Kelvin("K", 1f, 273.15f),

    Fahrenheit("\u2109", 9f / 5f, 32f),

    Pa("Pa", 1f),
    mPa("mPa", 0.001f),
    dps("dps", 1f),

    mA("mA",0.001f),

    mA_over_g("mA/g", 0.00010197162f),
    mA_over_inch("mA/inch", 0.039370082f),
    mA_over_inch_over_s("mA / inch/s", 0.039370082f),
    mA_over_mil("mA/mil", 39.37008f),
    mA_over_mm("mA/mm", 1f),
    mA_over_mm_over_s("mA / mm/s", 1f),
    mA_over_m("mA/m", 0.001f),
    mA_over_m_over_s("mA / m/s", 0.001f),
    mA_over_m_over_s2("mA / m/s\u00B2", 0.001f),
    mA_over_um("mA/\u00b5m", 1000f),
    mA_over_unit("mA/unit", 0.001f),

    ;

    private String symbol;
    private float multiplier;
    private float adder;

    /**
     * The adder keeps Java's default of 0 here, so getAdder returns 0 for every unit built with
     * this constructor.
     */
    Units(String symbol, float multiplier) {
        this.symbol = symbol;
        this.multiplier = multiplier;
    }


    Units(String symbol, float multiplier, float adder) {
        this.symbol = symbol;
        this.multiplier = multiplier;
        this.adder = adder;
    }


    public String getSymbol() {
        return symbol;
    }

    public float getMultiplier() {
        return multiplier;
    }

    public float getAdder() {
        return adder;
    }
}
