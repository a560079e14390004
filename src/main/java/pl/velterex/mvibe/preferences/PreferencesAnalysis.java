/*
 * Declares the analysis settings as typed accessors: frequency bounds, a dominant-frequency flag,
 * sideband count, quantity, unit and a thresholds string.
 */
package pl.velterex.mvibe.preferences;

public interface PreferencesAnalysis
{
    int analysis();

    float frequencyLower();

    float frequencyUpper();

    float frequencyMax();

    float frequencyMin();

    boolean findDominentFrequency();

    int numberOfSidebands();

    int quantity();

    int unit();

    String thresholds();
}
