/*
 * Collects one of four fixed speeds and a typed power for a standard and shows a summary when both
 * are usable. The radio group listener and the power text handler each store a field and call
 * refreshSummary. save runs the speed check and then the power check, shows the first failure, and
 * only then hands the standard to the parent and closes.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.text.Editable;
import android.widget.RadioGroup;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedQuantizedPower;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class FragmentStandardSpeedQuantizedPower extends AFragmentStandard {

    ParametersSummary parametersSummary;
    RadioGroup radioGroup_speeds;
    private AStandardSpeedQuantizedPower standard;
    /**
     * -1 marks a speed not yet chosen.
     */
    private int operationalSpeed = -1;
    /**
     * -1 marks power that is empty or does not parse.
     */
    private float power = -1;

    public static FragmentStandardSpeedQuantizedPower_ create(AStandardSpeedQuantizedPower standard) {
        // Builds the subclass directly with a fresh Bundle holding only the standard's class name.
        FragmentStandardSpeedQuantizedPower_ fragment = new FragmentStandardSpeedQuantizedPower_();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString(STANDARD_CLASS, standard.getClass().getName());
        fragment.setStandard(standard);
        return fragment;
    }

    public void setStandard(AStandardSpeedQuantizedPower standard) {
        this.standard = standard;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.standard_speedquantized_power;
    }

    void afterViews() {
        radioGroup_speeds.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button sets its fixed speed, e.g. the 3000 rpm button gives 3000; an
                // unlisted id leaves the speed unchanged.
                switch (checkedId) {
                    case R.id.radioButton_1500_rpm:
                        operationalSpeed = 1500;
                        break;
                    case R.id.radioButton_1800_rpm:
                        operationalSpeed = 1800;
                        break;
                    case R.id.radioButton_3000_rpm:
                        operationalSpeed = 3000;
                        break;
                    case R.id.radioButton_3600_rpm:
                        operationalSpeed = 3600;
                        break;
                }
                refreshSummary();
            }
        });
    }

    void afterTextChangedPower(Editable newText) {
        if (textIsEmpty(newText)) {
            power = -1;
        } else {
            // Text that does not parse as a float, such as a lone '.', counts as empty.
            try { power = Float.valueOf(newText.toString()); } catch (NumberFormatException e) { power = -1; }
        }
        refreshSummary();
    }

    @Override
    protected void save() {
        if (!parametersAreValid()) {
            return;
        }
        setAStandard(standard);
        saveAndClose();
    }

    @Override
    protected String name() {
        return standard.name();
    }

    private boolean parametersAreValid() {
        return speedIsValid() && powerIsValid();
    }

    private boolean speedIsValid() {
        // Uses the resource-id form, with -1 in place of an id once a speed is chosen.
        return showError(operationalSpeed == -1
                ? R.string.error_noRotationalSpeed
                : -1);
    }

    private boolean powerIsValid() {
        // No power gives the no-power message; power below the standard's minimum gives the
        // low-power message formatted with that minimum; otherwise null is passed.
        return showError(power == -1
                ? getString(R.string.error_noPower)
                : power < standard.getMinPowerKw()
                ? String.format(getString(R.string.error_lowPowerValueKW),
                standard.getMinPowerKw())
                : null);
    }

    private boolean everythingIsFilled() {
        // Power must be at or above the standard's minimum, so a value below it hides the summary
        // while save reports the low-power error.
        return (operationalSpeed != -1) && (power >= standard.getMinPowerKw());
    }

    private void refreshSummary() {
        if (everythingIsFilled()) {
            // The chosen speed is copied into the standard before the summary reads it.
            standard.setOperationalSpeed(operationalSpeed);
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            parametersSummary.clear();
        }
    }
}
