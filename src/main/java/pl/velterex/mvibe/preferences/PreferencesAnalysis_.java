/*
 * Reads and writes the analysis settings declared by PreferencesAnalysis in the app's default
 * SharedPreferences, using the AndroidAnnotations helper types. Each accessor on the outer class
 * returns a typed field bound to a key and a default. edit() returns an editor whose accessors
 * bind the same keys for writing. The reader and the editor must use identical keys, so renaming a
 * key in only one place means written values are not read back. The dominant-frequency key comes
 * from a string resource rather than a literal, which is why both classes keep a Context.
 */
package pl.velterex.mvibe.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.FloatPrefEditorField;
import org.androidannotations.api.sharedpreferences.FloatPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

import pl.velterex.mvibe.R;

public final class PreferencesAnalysis_
    extends SharedPreferencesHelper
{

    /**
     * Kept so the dominant-frequency key can be looked up from resources on each call.
     */
    private Context context_;

    public PreferencesAnalysis_(Context context) {
        // Opens the default shared preferences file, the same one PreferencesApplication_ and
        // PreferencesDevice_ open, so keys across all three share one namespace.
        super(PreferenceManager.getDefaultSharedPreferences(context));
        context_ = context;
    }

    public PreferencesAnalysis_.PreferencesAnalysisEditor_ edit() {
        // Passes the same SharedPreferences and Context, so the editor resolves the same keys,
        // including the one taken from resources.
        return new PreferencesAnalysis_.PreferencesAnalysisEditor_(getSharedPreferences(), context_);
    }

    public IntPrefField analysis() {
        return intField("analysis", 0);
    }

    public FloatPrefField frequencyLower() {
        // The defaults of 1.0 for the lower bounds and 25.0 for the upper bounds apply only while
        // no value is stored under the key.
        return floatField("frequencyLower", 1.0F);
    }

    public FloatPrefField frequencyUpper() {
        return floatField("frequencyUpper", 25.0F);
    }

    public FloatPrefField frequencyMax() {
        return floatField("frequencyMax", 25.0F);
    }

    public FloatPrefField frequencyMin() {
        return floatField("frequencyMin", 1.0F);
    }

    public BooleanPrefField findDominentFrequency() {
        // The key is the text of the string resource, not the method name, so stored data follows
        // that resource text.
        return booleanField(context_.getString(R.string.preference_analysis_findDominantFrequency), false);
    }

    public IntPrefField numberOfSidebands() {
        return intField("numberOfSidebands", 1);
    }

    public IntPrefField quantity() {
        return intField("quantity", 0);
    }

    public IntPrefField unit() {
        return intField("unit", 0);
    }

    public StringPrefField thresholds() {
        // The thresholds are kept as one string, defaulting to the text "[1,2,3]". This class does
        // not parse it.
        return stringField("thresholds", "[1,2,3]");
    }

    /**
     * Chained editor: each accessor returns a field whose setter gives back this editor, so
     * several values can be set before the edit is applied.
     */
    public final static class PreferencesAnalysisEditor_
        extends EditorHelper<PreferencesAnalysis_.PreferencesAnalysisEditor_>
    {

        private Context context_;

        /**
         * Package-private, so editors are obtained through edit() rather than built directly.
         */
        PreferencesAnalysisEditor_(SharedPreferences sharedPreferences, Context context) {
            super(sharedPreferences);
            context_ = context;
        }

        public IntPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> analysis() {
            return intField("analysis");
        }

        public FloatPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> frequencyLower() {
            return floatField("frequencyLower");
        }

        public FloatPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> frequencyUpper() {
            return floatField("frequencyUpper");
        }

        public FloatPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> frequencyMax() {
            return floatField("frequencyMax");
        }

        public FloatPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> frequencyMin() {
            return floatField("frequencyMin");
        }

        public BooleanPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> findDominentFrequency() {
            // Must resolve the same resource as the reader's findDominentFrequency, or the flag
            // would be written under a different key.
            return booleanField(context_.getString(R.string.preference_analysis_findDominantFrequency));
        }

        public IntPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> numberOfSidebands() {
            return intField("numberOfSidebands");
        }

        public IntPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> quantity() {
            return intField("quantity");
        }

        public IntPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> unit() {
            return intField("unit");
        }

        public StringPrefEditorField<PreferencesAnalysis_.PreferencesAnalysisEditor_> thresholds() {
            return stringField("thresholds");
        }

    }

}
