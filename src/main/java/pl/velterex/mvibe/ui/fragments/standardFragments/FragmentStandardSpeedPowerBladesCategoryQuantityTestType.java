/*
 * Edits a standard described by operational speed, power, blade count, category, measured
 * quantity, test type and harmonic. Each text watcher and selection listener stores its input in a
 * field, using -1 or null for unset, and then calls refreshSummary. refreshSummary copies the
 * fields into the standard and redraws the summary only when everythingIsFilled passes; otherwise
 * it clears the summary. save() checks the fields in a fixed order, shows the first error it
 * finds, and passes the standard on only when every check passes. The standard object must be set,
 * through create() or setStandard, before any listener fires.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedPowerBladesCategoryQuantityTestType;
import pl.velterex.mvibe.standards.enums.Category;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class FragmentStandardSpeedPowerBladesCategoryQuantityTestType extends AFragmentStandard {

    public static FragmentStandardSpeedPowerBladesCategoryQuantityTestType_ create(AStandardSpeedPowerBladesCategoryQuantityTestType standard) {
        // The cast holds because the builder's build() always returns the subclass.
        FragmentStandardSpeedPowerBladesCategoryQuantityTestType_ fragment = (FragmentStandardSpeedPowerBladesCategoryQuantityTestType_)
                FragmentStandardSpeedPowerBladesCategoryQuantityTestType_.builder().arg(STANDARD_CLASS, standard.getClass().getName()).build();
        fragment.setStandard(standard);
        return fragment;
    }

    /**
     * Must be set before name(), save() or any summary refresh. The arguments hold only its class,
     * for a form the system recreates.
     */
    AStandardSpeedPowerBladesCategoryQuantityTestType standard;

    @ViewById(R.id.parametersSummary)
    ParametersSummary parametersSummary;
    @ViewById(R.id.spinner_testType)
    Spinner spinner_testType;
    @ViewById(R.id.radioGroup_category)
    RadioGroup radioGroup_category;
    @ViewById(R.id.radioGroup_measuredQuantity)
    RadioGroup radioGroup_measuredQuantity;
    @ViewById(R.id.textView_harmonicFrequency)
    TextView textView_harmonicFrequency;
    @ViewById(R.id.spinner_harmonicFrequency)
    Spinner spinner_harmonicFrequency;

    /**
     * -1 marks an unset number field, and category uses null for the same purpose. Typed text that
     * parses to exactly -1 is therefore treated like empty text.
     */
    private int operationalSpeed = -1;
    private float power = -1;
    private int numberOfBlades = -1;
    private Category category = null;
    private int quantity = -1;
    private int testType = -1;
    /**
     * Stays 0 until the harmonic spinner reports one of its first three positions.
     */
    private float harmonic;

    public void setStandard(AStandardSpeedPowerBladesCategoryQuantityTestType standard) {
        this.standard = standard;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.standard_speed_power_blades_category_quantity_testtype;
    }

    @Override
    protected String name() {
        return standard.name();
    }

    @AfterViews
    void afterViews() {
        // Hidden at the start because no measured quantity is chosen yet; only the displacement
        // choice shows it.
        setHarmonicSpinnerVisibility(View.GONE);
        ArrayAdapter<CharSequence> testTypeAdapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(),
                R.array.testTypeIso10816_7, R.layout.view_spinner_simple_dropdown);
        spinner_testType.setAdapter(testTypeAdapter);
        spinner_testType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position itself is the test type later passed to the standard.
                testType = position;
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> harmonicAdapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(),
                R.array.harmonicsIso10816_7, R.layout.view_spinner_simple_dropdown);
        spinner_harmonicFrequency.setAdapter(harmonicAdapter);
        spinner_harmonicFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 map to 0.5, 1 and 2. Any other position keeps the previous
                // harmonic, but the summary is still refreshed.
                switch (position) {
                    case 0:
                        harmonic = 0.5f;
                        break;
                    case 1:
                        harmonic = 1;
                        break;
                    case 2:
                        harmonic = 2;
                        break;
                }
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        radioGroup_category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves the category unchanged.
                switch (checkedId) {
                    case R.id.radioButton_lessCritical:
                        category = Category.LESS_CRITICAL;
                        break;
                    case R.id.radioButton_critical:
                        category = Category.CRITICAL;
                        break;
                }
                refreshSummary();
            }
        });
        radioGroup_measuredQuantity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_displacement:
                        // Displacement is quantity 2 and needs a harmonic choice; velocity is
                        // quantity 1 and hides that choice. harmonic keeps its last value while
                        // hidden and is still copied into the standard.
                        setHarmonicSpinnerVisibility(View.VISIBLE);
                        quantity = 2;
                        break;
                    case R.id.radioButton_velocity:
                        setHarmonicSpinnerVisibility(View.GONE);
                        quantity = 1;
                        break;
                }
                refreshSummary();
            }
        });
    }

    private void setHarmonicSpinnerVisibility(int visibility){
        // Keeps the label and its spinner shown or hidden together.
        textView_harmonicFrequency.setVisibility(visibility);
        spinner_harmonicFrequency.setVisibility(visibility);
    }

    @AfterTextChange(R.id.editText_operationalSpeed)
    void afterTextChangedOperationalSpeed(Editable editable) {
        // Each change is parsed at once, so the stored value always matches the current text.
        // Here and in the other fields, text that does not parse (a number too long for an int, a
        // lone ".") counts as empty.
        if (textIsEmpty(editable)) {
            operationalSpeed = -1;
        } else {
            // Integer.valueOf rejects decimals, so "12.5" gives -1, the same as empty text.
            try { operationalSpeed = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        }
        refreshSummary();
    }

    @AfterTextChange(R.id.editText_power)
    void afterTextChangedPower(Editable editable) {
        if (textIsEmpty(editable)) {
            power = -1;
        } else {
            // Float parsing accepts both "7.5" and "7".
            try { power = Float.valueOf(editable.toString()); } catch (NumberFormatException e) { power = -1; }
        }
        refreshSummary();
    }

    @AfterTextChange(R.id.editText_numberOfBlades)
    void afterTextChangedNumberOfBlades(Editable editable) {
        if (textIsEmpty(editable)) {
            numberOfBlades = -1;
        } else {
            try { numberOfBlades = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { numberOfBlades = -1; }
        }
        refreshSummary();
    }

    @Override
    protected void save() {
        if (!parametersAreValid()) {
            return;
        }
        // Reached only after every check has passed. The standard handed on holds whatever
        // refreshSummary last copied into it.
        setAStandard(standard);
        saveAndClose();
    }

    private boolean parametersAreValid() {
        // The && operators stop at the first failing check, so only that field's error is shown.
        // For example, with no speed and no power entered, only the speed error appears.
        return speedIsValid() && powerIsValid() && numberOfBladesIsValid() && quantityIsValid() && categoryIsValid();
    }

    private boolean speedIsValid() {
        // Passes -1 when a speed is set, and the result of showError decides whether the check
        // passes.
        return showError(operationalSpeed == -1 ? R.string.error_noRotationalSpeed : -1);
    }

    private boolean powerIsValid() {
        // Three outcomes. -1 gives the missing-power text. A value below the standard's minimum
        // gives the low-power text filled with that minimum, for example power 2.0 against a
        // minimum of 4.0. Anything else gives null.
        String errorText = power == -1 ? getString(R.string.error_noPower) :
                power < standard.getMinPowerKw() ?
                        String.format(
                        getString(R.string.error_lowPowerValueKW),
                        standard.getMinPowerKw()) :
                        null;
        return showError(errorText);
    }

    private boolean numberOfBladesIsValid() {
        // Same shape as the power check, but compares against the standard's minimum blade count.
        String errorText = numberOfBlades == -1 ? getString(R.string.error_noNumberOfBlades) :
                numberOfBlades < standard.getMinNumberOfBlades() ?
                        String.format(getString(R.string.error_LowNumberOfBlades), standard.getMinNumberOfBlades()) : null;
        return showError(errorText);
    }

    private boolean quantityIsValid() {
        return showError(quantity == -1 ? R.string.error_noQuantity : -1);
    }

    private boolean categoryIsValid() {
        return showError(category == null ? R.string.error_noCategory : -1);
    }

    private boolean everythingIsFilled() {
        // A silent check that decides only whether the summary can be drawn. Power must reach the
        // minimum, any set blade count is enough, and a test type is also required. For example,
        // power 3.0 against a minimum of 5.0 clears the summary.
        return (operationalSpeed != -1 && power >= standard.getMinPowerKw() && numberOfBlades != -1
                && category != null && quantity != -1 && testType != -1);
    }

    private void refreshSummary() {
        if (everythingIsFilled()) {
            // Values are copied only when the set is complete, so an unset speed, blade count,
            // quantity, category or test type never reaches the standard.
            standard.setOperationalSpeed(operationalSpeed);
            standard.setNumberOfBlades(numberOfBlades);
            standard.setQuantity(quantity);
            standard.setCategory(category);
            standard.setPower(power);
            standard.setTestType(testType);
            standard.setHarmonic(harmonic);
            // The summary is given the standard again before each refresh.
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            parametersSummary.clear();
        }
    }

}
