/*
 * Base for forms that edit one standard: it puts a save item in the options menu and sends its
 * selection to the subclass's save(). Once a subclass has passed a standard to setAStandard,
 * saveAndClose checks the standard's frequency band against the limits in preferencesAnalysis. If
 * the band passes, it writes the standard's thresholds, analysis, unit, quantity and frequency
 * band into those preferences and finishes the activity. Subclasses supply name() for the title
 * and save(), and must call setAStandard before saveAndClose. The showError helpers turn an
 * optional message into a toast and a pass/fail result.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;

import org.androidannotations.annotations.sharedpreferences.Pref;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.standards.astandards.AStandard;
import pl.obrodex.msd.utils.android.ui.fragments.AFragment;

public abstract class AFragmentStandard extends AFragment {

    /**
     * Arguments key of the class name of the standard a form edits. The system recreates a form
     * (after it killed the process) with the no-argument constructor, without create(), so the
     * form takes a new standard of that class (newStandard) and its restored fields fill it again.
     */
    static final String STANDARD_CLASS = "standardClass";

    /**
     * Filled in by AndroidAnnotations; read for the allowed frequency range and written by
     * setPreferences.
     */
    @Pref
    protected PreferencesAnalysis_ preferencesAnalysis;
    /**
     * Null until setAStandard is called; while null, setPreferences writes nothing and both
     * frequency checks return false.
     */
    private AStandard aStandard;

    protected abstract String name();

    public AFragmentStandard() {
    }

    protected abstract void save();

    @SuppressWarnings("unchecked")
    protected <T extends AStandard> T newStandard() {
        try {
            // The stored name must be a concrete class with an accessible no-argument constructor;
            // any reflective failure is rethrown unchecked. Because the cast to T is unchecked, a
            // class of the wrong type fails with ClassCastException only where the caller assigns
            // the result.
            return (T) Class.forName(getArguments().getString(STANDARD_CLASS)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAStandard(AStandard standard) {
        aStandard = standard;
    }

    /**
     * Each setter opens and applies its own editor, so the six values are written as six separate
     * apply calls.
     */
    protected void setPreferences() {
        if (aStandard != null) {
            setThresholds();
            setAnalysis();
            setUnit();
            setQuantity();
            setFrequencyLower();
            setFrequencyUpper();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the save item never appears.
        setHasOptionsMenu(true);
        // name() runs here in onCreate, so whatever it reads must already be set when the fragment
        // is created.
        setFragmentTitle(name());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.standard_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; any other item goes to the superclass.
        if(item.getItemId() == R.id.menuItem_standardSave) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean frequencyMaxIsValid() {
        // Equal counts as valid: an upper frequency of 1000 with frequencyMax 1000 passes, and
        // 1001 fails.
        return aStandard != null && aStandard.getFrequencyUpper() <= preferencesAnalysis.frequencyMax().get();
    }

    protected boolean frequencyMinIsValid() {
        return aStandard != null && aStandard.getFrequencyLower() >= preferencesAnalysis.frequencyMin().get();
    }

    private void setThresholds() {
        // Thresholds are stored as a JSON float array, so {1.5, 3.0} is written as "[1.5,3.0]".
        Gson gson = new Gson();
        preferencesAnalysis
                .edit()
                .thresholds()
                .put(gson.toJson(aStandard.getThresholds(), float[].class))
                .apply();
    }

    private void setAnalysis() {
        preferencesAnalysis
                .edit()
                .analysis()
                .put(aStandard.getAnalysis())
                .apply();
    }

    private void setUnit() {
        preferencesAnalysis
                .edit()
                .unit()
                .put(aStandard.getUnit())
                .apply();
    }

    private void setQuantity() {
        preferencesAnalysis
                .edit()
                .quantity()
                .put(aStandard.getQuantity())
                .apply();
    }

    private void setFrequencyLower() {
        preferencesAnalysis
                .edit()
                .frequencyLower()
                .put(aStandard.getFrequencyLower())
                .apply();
    }

    private void setFrequencyUpper() {
        preferencesAnalysis
                .edit()
                .frequencyUpper()
                .put(aStandard.getFrequencyUpper())
                .apply();
    }

    protected boolean textIsEmpty(Editable editable) {
        // Whitespace is trimmed, so "  " counts as empty and " 5 " does not.
        return editable.toString().trim().length()==0;
    }

    protected boolean showError(String message) {
        // Returns true when there is nothing to report, and false after showing the toast, so a
        // caller can return the result directly as its "valid" flag.
        if(message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    protected boolean showError(int stringId) {
        // -1 means no error; any other value is shown as a string resource id.
        if(stringId != -1) {
            Toast.makeText(getActivity(), stringId, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    protected void saveAndClose() {
        // The minimum is checked first, so when both bounds fail only the too-low message appears.
        // On either failure nothing is written and the activity stays open.
        if(!frequencyMinIsValid()) {
            Toast.makeText(getActivity(), R.string.error_tooLowFrequency, Toast.LENGTH_LONG).show();
            return;
        }
        if(!frequencyMaxIsValid()) {
            Toast.makeText(getActivity(), R.string.error_tooHighFrequency, Toast.LENGTH_LONG).show();
            return;
        }

        setPreferences();
        getActivity().finish();
    }

    protected float roundTo2Places(float value) {
        // Rounds to two decimals by scaling by 100: 3.14159 becomes 314.159, rounds to 314 and is
        // divided back to 3.14.
        return (float) ((double) Math.round(value * 100) / 100);
    }
}
