/*
 * Declares a single string setting that holds the screenshots location.
 */
package pl.velterex.mvibe.preferences;

public interface PreferencesApplication
{
    String screenshots_location();
}
