/*
 * Form for a standard described by operational speed, power, number of blades, application, test
 * type, machine mounting and analysis type. Text watchers and the listeners set up in afterViews
 * store each input in a field, with -1 or null meaning unset. Every change calls refreshSummary,
 * which copies all values into the shared standard and refreshes the summary only when every
 * required input is set and in range. save runs the validators in a fixed order, stopping at the
 * first one that shows a toast, then passes the standard to setAStandard and saveAndClose. The
 * error text for excessive power comes from a resource id the caller supplies.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedPowerApplicationTestMountingAnalysisNumberOfBlades;
import pl.velterex.mvibe.standards.enums.Mounting;
import pl.velterex.mvibe.standards.enums.TestType;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades extends AFragmentStandard {
    RadioGroup radioGroup_testType, radioGroup_machineMounting, radioGroup_analysisType;
    ParametersSummary parametersSummary;
    Spinner spinner_application;
    AStandardSpeedPowerApplicationTestMountingAnalysisNumberOfBlades standard;
    /**
     * -1 marks each numeric field as unset; analysis is 0 for RMS and 1 for zero-peak, application
     * is the spinner position, and tooHighPowerResId is a string resource used as a format for the
     * maximum power.
     */
    private float power = -1;
    private int operationalSpeed = -1, numberOfBlades = -1, application = -1, analysis = -1, tooHighPowerResId;
    /**
     * Stays null until the matching radio button is checked.
     */
    private TestType testType = null;
    private Mounting mounting = null;
    /**
     * Arguments key of tooHighPowerResId, for a form the system recreates.
     */
    static final String TOO_HIGH_POWER_RES_ID = "tooHighPowerResId";

    /**
     * The resource id is both stored in the arguments and set directly, while the standard is set
     * directly with only its class name stored.
     */
    public static FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_ create(
            AStandardSpeedPowerApplicationTestMountingAnalysisNumberOfBlades standard, int tooHighPowerResId) {
        FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_ fragment = (FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_)
                FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_.builder()
                        .arg(STANDARD_CLASS, standard.getClass().getName()).arg(TOO_HIGH_POWER_RES_ID, tooHighPowerResId).build();
        fragment.setStandard(standard);
        // powerIsValid needs this id to build its message.
        fragment.setToastResId(tooHighPowerResId);
        return fragment;
    }

    public void setStandard(AStandardSpeedPowerApplicationTestMountingAnalysisNumberOfBlades standard) {
        this.standard = standard;
    }

    public void setToastResId(int tooHighPowerResId) {
        this.tooHighPowerResId = tooHighPowerResId;
    }

    void afterViews() {
        // Spinner entries come from a string-array resource, shown with a simple dropdown item
        // layout.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(),
                R.array.applicationsIso14694, R.layout.view_spinner_simple_dropdown);
        spinner_application.setAdapter(adapter);
        spinner_application.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // The position is stored as is, so its meaning follows the order of the entries in
                // that array.
                application = position;
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        radioGroup_analysisType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 when the group is cleared, leaves the previous choice
                // in place but still refreshes the summary.
                switch (checkedId) {
                    case R.id.radioButton_zeroPeak:
                        analysis = 1;
                        break;
                    case R.id.radioButton_rms:
                        analysis = 0;
                        break;
                    default:
                        break;
                }
                refreshSummary();
            }
        });
        radioGroup_machineMounting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // As with analysis, an unknown id keeps the last mounting.
                switch (checkedId) {
                    case R.id.radioButton_flexibleMounting:
                        mounting = Mounting.FLEXIBLE;
                        break;
                    case R.id.radioButton_rigidMounting:
                        mounting = Mounting.RIGID;
                        break;
                    default:
                        break;
                }
                refreshSummary();
            }
        });
        radioGroup_testType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_inSituTest:
                        testType = TestType.IN_SITU;
                        break;
                    case R.id.radioButton_manufacturersTest:
                        testType = TestType.MANUFACTURER;
                        break;
                    default:
                        break;
                }
                refreshSummary();
            }
        });
    }

    void afterTextChangedOperationalSpeed(Editable text) {
        if (textIsEmpty(text)) {
            operationalSpeed = -1;
        } else {
            try { operationalSpeed = Integer.valueOf(text.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        }
        refreshSummary();
    }

    void afterTextChangedPower(Editable text) {
        if (textIsEmpty(text)) {
            power = -1;
        } else {
            // Accepts decimal text, for example "7.5" becomes 7.5f; text that does not parse, such
            // as a lone ".", counts as unset. An exact comparison with -1 still works because the
            // unset value is assigned directly.
            try { power = Float.valueOf(text.toString()); } catch (NumberFormatException e) { power = -1; }
        }
        refreshSummary();
    }

    void afterTextChangedNumberOfBlades(Editable text) {
        if (textIsEmpty(text)) {
            numberOfBlades = -1;
        } else {
            try { numberOfBlades = Integer.valueOf(text.toString()); } catch (NumberFormatException e) { numberOfBlades = -1; }
        }
        refreshSummary();
    }

    @Override
    protected void save() {
        // Each validator shows its own toast, so the first failing check decides the message and
        // the save stops there.
        if (!parametersAreValid()) {
            return;
        }

        // parametersAreValid covers the same fields as everythingIsFilled, so the most recent
        // refreshSummary already wrote the current values, application included, into the
        // standard.
        setAStandard(standard);
        saveAndClose();
    }

    private boolean parametersAreValid() {
        // && short-circuits, so checks after the first failure neither run nor show toasts; this
        // order, not the layout's, decides which error is reported first.
        return speedIsValid() && numberOfBladesIsValid() && powerIsValid() && analysisIsValid() && mountingIsValid() && testTypeIsValid();
    }

    private boolean speedIsValid() {
        String errorText = null;
        if (operationalSpeed == -1) {
            errorText = getString(R.string.error_noRotationalSpeed);
        } else if (operationalSpeed < standard.getMinOperationalSpeed()) {
            errorText = String.format(getString(R.string.error_tooLowOperationalSpeed), standard.getMinOperationalSpeed());
        } else if (operationalSpeed > standard.getMaxOperationalSpeed()) {
            errorText = String.format(getString(R.string.error_tooHighOperationalSpeed), standard.getMaxOperationalSpeed());
        }
        return showError(errorText);
    }

    private boolean powerIsValid() {
        String errorText = null;
        if (power == -1) {
            errorText = getString(R.string.error_noPower);
        } else if (power > standard.getMaxPowerKw()) {
            // The caller's resource is used as the format string and filled with the maximum in
            // kW.
            errorText = String.format(getString(tooHighPowerResId), standard.getMaxPowerKw());
        }
        return showError(errorText);
    }

    private boolean numberOfBladesIsValid() {
        // -1 is passed when the field is set, in the way null is in the text-based checks.
        int toastResId = -1;
        if (numberOfBlades == -1) {
            toastResId = R.string.error_noNumberOfBlades;
        }
        return showError(toastResId);
    }

    private boolean mountingIsValid() {
        int toastResId = -1;
        if (mounting == null) {
            toastResId = R.string.error_noMounting;
        }
        return showError(toastResId);
    }

    private boolean testTypeIsValid() {
        int toastResId = -1;
        if (testType == null) {
            toastResId = R.string.error_noTestType;
        }
        return showError(toastResId);
    }

    private boolean analysisIsValid() {
        int toastResId = -1;
        if (analysis == -1) {
            toastResId = R.string.error_noAnalysis;
        }
        return showError(toastResId);
    }

    private boolean everythingIsFilled() {
        // Same bounds as the validators, inclusive at both ends, but no toast is shown.
        return (operationalSpeed >= standard.getMinOperationalSpeed())
                && (operationalSpeed <= standard.getMaxOperationalSpeed()) && numberOfBlades != -1
                && power != -1 && (power <= standard.getMaxPowerKw()) && mounting != null && testType != null && analysis != -1;
    }

    private void refreshSummary() {
        if (everythingIsFilled()) {
            standard.setOperationalSpeed(operationalSpeed);
            standard.setPower(power);
            standard.setNumberOfBlades(numberOfBlades);
            standard.setMounting(mounting);
            standard.setAnalysis(analysis);
            // Application is not among the required inputs; it is written as is, which is -1 if
            // the spinner has never reported a selection.
            standard.setApplication(application);
            standard.setTestType(testType);
            // The standard is updated before it is handed to the summary.
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            // Any missing or out-of-range input takes this branch and leaves the standard's
            // previously written values untouched.
            parametersSummary.clear();
        }
    }

    @Override
    protected String name() {
        // Delegates to the standard, so the name follows whichever standard was set.
        return standard.name();
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.standard_speed_power_application_test_mounting_analysis_blades;
    }
}
