/*
 * Lists the subpackages searched when a stored definition is read back, and each constant builds
 * its fully qualified name from this enum's own package.
 */
package pl.velterex.analysisDefinition;

enum AnalysisType {
    Timing("timing"),
    Spectrum("spectrum"),
    SignalLevel("signalLevel"),
    Envelope("envelope"),
    Temperature("temperature"),
    RotationalSpeed("rotationalSpeed"),
    PhaseMarker("phaseMarker");

    private String packageName;

    AnalysisType(String packageName) {
        // For example, Spectrum gives pl.velterex.analysisDefinition.spectrum.
        this.packageName = AnalysisType.class.getPackage().getName() + "." + packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns a new array in declaration order, which is the order in which the adapter tries the
     * packages.
     */
    public static String[] getPackagesNames() {
        final AnalysisType[] values = AnalysisType.values();
        String[] packagesNames = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            packagesNames[i] = values[i].getPackageName();
        }
        return packagesNames;
    }
}
