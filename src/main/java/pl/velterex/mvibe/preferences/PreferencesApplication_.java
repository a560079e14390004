/*
 * Reads and writes the screenshots location in the default SharedPreferences through the
 * AndroidAnnotations helpers. edit() returns a chained editor bound to the same key.
 */
package pl.velterex.mvibe.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class PreferencesApplication_
    extends SharedPreferencesHelper
{

    public PreferencesApplication_(Context context) {
        // Uses the same default preferences file as the analysis and device settings, so this key
        // must not clash with theirs.
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public PreferencesApplication_.PreferencesApplicationEditor_ edit() {
        return new PreferencesApplication_.PreferencesApplicationEditor_(getSharedPreferences());
    }

    public StringPrefField screenshots_location() {
        // Returns an empty string until a location has been saved.
        return stringField("screenshots_location", "");
    }

    public final static class PreferencesApplicationEditor_
        extends EditorHelper<PreferencesApplication_.PreferencesApplicationEditor_>
    {

        PreferencesApplicationEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<PreferencesApplication_.PreferencesApplicationEditor_> screenshots_location() {
            // Writes under the same literal key that the reader uses.
            return stringField("screenshots_location");
        }

    }

}
