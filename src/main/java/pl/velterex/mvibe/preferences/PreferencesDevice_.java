/*
 * Reads and writes the device settings in the app's default SharedPreferences using the
 * AndroidAnnotations helpers. Each getter pairs a literal key with a default. edit() hands out an
 * editor whose accessors target the same keys, so values written there are what the getters later
 * return.
 */
package pl.velterex.mvibe.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class PreferencesDevice_
    extends SharedPreferencesHelper
{

    public PreferencesDevice_(Context context) {
        // Shares the default preferences file with the other settings classes here.
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public PreferencesDevice_.PreferencesDeviceEditor_ edit() {
        return new PreferencesDevice_.PreferencesDeviceEditor_(getSharedPreferences());
    }

    public StringPrefField device_name() {
        // Returns "Android" until a name is saved.
        return stringField("device_name", "Android");
    }

    public IntPrefField device_id() {
        return intField("device_id", 0);
    }

    public IntPrefField device_numberOfChannels() {
        // Defaults to 3 channels while nothing is stored.
        return intField("device_numberOfChannels", 3);
    }

    public IntPrefField device_selectedChannel() {
        // Stored under its own key, separate from the channel count, with a default of 0.
        return intField("device_selectedChannel", 0);
    }

    public IntPrefField device_type() {
        // Defaults to 0, like device_id, so reading alone cannot tell an unset value from a stored
        // 0.
        return intField("device_type", 0);
    }

    /**
     * Editor whose setters return the editor itself for chaining. Values are written only once the
     * edit is applied.
     */
    public final static class PreferencesDeviceEditor_
        extends EditorHelper<PreferencesDevice_.PreferencesDeviceEditor_>
    {

        /**
         * Created only through edit(), which passes in the same SharedPreferences instance.
         */
        PreferencesDeviceEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<PreferencesDevice_.PreferencesDeviceEditor_> device_name() {
            return stringField("device_name");
        }

        public IntPrefEditorField<PreferencesDevice_.PreferencesDeviceEditor_> device_id() {
            return intField("device_id");
        }

        public IntPrefEditorField<PreferencesDevice_.PreferencesDeviceEditor_> device_numberOfChannels() {
            return intField("device_numberOfChannels");
        }

        public IntPrefEditorField<PreferencesDevice_.PreferencesDeviceEditor_> device_selectedChannel() {
            return intField("device_selectedChannel");
        }

        public IntPrefEditorField<PreferencesDevice_.PreferencesDeviceEditor_> device_type() {
            return intField("device_type");
        }

    }

}
