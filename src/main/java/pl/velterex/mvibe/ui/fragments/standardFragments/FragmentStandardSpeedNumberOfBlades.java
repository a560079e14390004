/*
 * Form for a standard that needs an operational speed and a number of blades. Text handlers parse
 * each field into an int, with -1 meaning unset. After every edit, refreshSummary either copies
 * both values into the shared standard and refreshes the summary, or clears the summary, depending
 * on whether the input is complete and in range. save repeats the checks with toasts and only then
 * hands the standard on through setAStandard and saveAndClose.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.widget.Toast;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedNumberOfBlades;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class FragmentStandardSpeedNumberOfBlades extends AFragmentStandard {
    ParametersSummary parametersSummary;
    private AStandardSpeedNumberOfBlades standard;
    /**
     * -1 marks an unset field, so typing "-1" is indistinguishable from leaving the field empty.
     */
    private int operationalSpeed = -1;
    private int numberOfBlades = -1;

    public void setStandard(AStandardSpeedNumberOfBlades standard) {
        this.standard = standard;
    }

    /**
     * Only the standard's class name goes into the arguments, so the instance is set directly on
     * the new fragment.
     */
    public static FragmentStandardSpeedNumberOfBlades_ create(AStandardSpeedNumberOfBlades standard) {
        FragmentStandardSpeedNumberOfBlades_ fragment = (FragmentStandardSpeedNumberOfBlades_) FragmentStandardSpeedNumberOfBlades_.builder().arg(STANDARD_CLASS, standard.getClass().getName()).build();
        fragment.setStandard(standard);
        return fragment;
    }

    /**
     * Empty text resets the value to -1, and so does text that does not parse as a decimal int,
     * such as a number too long for an int; then the summary is recomputed.
     */
    void afterTextChangedOperationalSpeed(Editable text) {
        if (textIsEmpty(text)) {
            operationalSpeed = -1;
        } else {
            try { operationalSpeed = Integer.valueOf(text.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        }
        refreshSummary();
    }

    /**
     * Same parsing as the speed field; 0 and negative values other than -1 count as set.
     */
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
        // speedIsValid shows its own toast when it fails, so a missing blade count is only
        // reported once the speed has passed.
        if (!speedIsValid()) {
            return;
        }
        if (numberOfBlades == -1) {
            Toast.makeText(getActivity(), R.string.error_noNumberOfBlades, Toast.LENGTH_SHORT).show();
            return;
        }

        // When both checks pass, the last refreshSummary call met the same conditions, so the
        // standard already holds the current speed and blade count.
        setAStandard(standard);
        saveAndClose();
    }

    private boolean speedIsValid() {
        // Stays null when the speed is present and within the standard's min and max, inclusive.
        String toastText = null;
        if (operationalSpeed == -1) {
            toastText = getString(R.string.error_noRotationalSpeed);
        } else if (operationalSpeed < standard.getMinOperationalSpeed()) {
            toastText = String.format(getString(R.string.error_tooLowOperationalSpeed), standard.getMinOperationalSpeed());
        } else if (operationalSpeed > standard.getMaxOperationalSpeed()) {
            toastText = String.format(getString(R.string.error_tooHighOperationalSpeed), standard.getMaxOperationalSpeed());
        }
        return showError(toastText);
    }

    private boolean EverythingIsFilled() {
        // Mirrors the checks in save without showing toasts; the speed bounds are inclusive, so
        // with a range of 500 to 3000 both 500 and 3000 pass, while 3001 clears the summary.
        return (operationalSpeed >= standard.getMinOperationalSpeed()) && (operationalSpeed <= standard.getMaxOperationalSpeed())
                && numberOfBlades != -1;
    }

    private void refreshSummary() {
        if (EverythingIsFilled()) {
            // The values are written into the standard before it is given to the summary.
            standard.setOperationalSpeed(operationalSpeed);
            standard.setNumberOfBlades(numberOfBlades);
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            parametersSummary.clear();
        }
    }

    @Override
    protected String name() {
        return standard.name();
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.standard_speed_numberofblades;
    }
}
