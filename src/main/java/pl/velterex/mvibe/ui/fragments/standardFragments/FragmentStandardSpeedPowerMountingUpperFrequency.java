/*
 * Collects operational speed, power, upper frequency, mounting and a special-foundations flag for
 * an AStandardSpeedPowerMountingUpperFrequency. It redraws a ParametersSummary after each change
 * and checks the inputs before saving. Each input handler stores its value in a field, where -1 or
 * null means unset, and then calls refreshSummary. refreshSummary copies values into the shared
 * standard object only when every check passes. The standard is also written to during the checks,
 * so its lower frequency and category follow the latest inputs, and save relies on those values.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedPowerMountingUpperFrequency;
import pl.velterex.mvibe.standards.enums.Mounting;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class FragmentStandardSpeedPowerMountingUpperFrequency extends AFragmentStandard {

    ParametersSummary parametersSummary;
    CheckBox checkBox_specialFoundations;
    RadioGroup radioGroup_machineMounting;
    RadioButton radioButton_flexibleMounting;
    RadioButton radioButton_lessRigidMounting;

    AStandardSpeedPowerMountingUpperFrequency standard;

    /**
     * Unset values are marked with -1, so a typed value of -1 is treated the same as an empty box
     * by every check here.
     */
    private int operationalSpeed = -1;
    private float power = -1;
    private float upperFrequency = -1;
    private Mounting mounting = null;
    private boolean specialFoundations = false;

    /**
     * Builds the subclass through its builder, storing the standard's class name under
     * STANDARD_CLASS in the arguments, and then hands over the live standard object directly. The
     * cast holds because FragmentBuilder_.build always returns
     * FragmentStandardSpeedPowerMountingUpperFrequency_.
     */
    public static FragmentStandardSpeedPowerMountingUpperFrequency_
    create(AStandardSpeedPowerMountingUpperFrequency standard) {
        FragmentStandardSpeedPowerMountingUpperFrequency_ fragment = (FragmentStandardSpeedPowerMountingUpperFrequency_)
                FragmentStandardSpeedPowerMountingUpperFrequency_.builder().arg(STANDARD_CLASS, standard.getClass().getName()).build();
        fragment.setStandard(standard);
        return fragment;
    }

    public void setStandard(AStandardSpeedPowerMountingUpperFrequency standard) {
        this.standard = standard;
    }

    void afterViews() {
        // Only the rigid and less-rigid choices are offered. With the flexible button hidden, the
        // listener maps just those two ids, and any other id leaves mounting as it was.
        radioButton_flexibleMounting.setVisibility(View.GONE);
        radioButton_lessRigidMounting.setVisibility(View.VISIBLE);

        radioGroup_machineMounting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_lessRigidMounting: mounting = Mounting.LESS_RIGID; break;
                    case R.id.radioButton_rigidMounting: mounting = Mounting.RIGID; break;
                }
                refreshSummary();
            }
        });

        checkBox_specialFoundations.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                specialFoundations = isChecked;
                refreshSummary();
            }
        });
    }

    @Override
    protected void save() {
        // Stops at the first failing check, leaving the standard unsaved; otherwise the standard
        // goes to setAStandard and then saveAndClose.
        if (!parametersAreValid()) return;
        setAStandard(standard);
        saveAndClose();
    }

    private boolean parametersAreValid() {
        // The && chain short-circuits, so any check after the first one that returns false is
        // never run.
        return  speedIsValid()
                && powerIsValid()
                && mountingIsValid()
                && upperFrequencyIsValid()
                && categoryIsValid();
    }

    private boolean speedIsValid() {
        int id = -1;
        // -1 goes to showError when there is nothing to report. Only a missing speed is checked
        // here; no range is tested.
        if (operationalSpeed == -1)                                             id = R.string.error_noRotationalSpeed;
        return showError(id);
    }

    private boolean powerIsValid() {
        String error = null;
        if (power == -1)                                                            error = getString(R.string.error_noPower);
        return showError(error);
    }

    private boolean upperFrequencyIsValid() {
        String error = null;
        // getFrequencyLower reads the operational speed the standard was last given.
        // calculateFrequencyLower sets that speed during refreshSummary once speed, power and
        // upper frequency are all filled, so this bound depends on that earlier refresh. Because
        // the comparison is <=, a lower frequency of 10 makes an upper frequency of 10 fail and
        // 10.5 pass.
        if (upperFrequency == -1)                                               error = getString(R.string.error_noUpperFrequency);
        else if (upperFrequency <= standard.getFrequencyLower())                error = String.format(getString(R.string.error_lowUpperFrequency), standard.getFrequencyLower());
        return showError(error);
    }

    private boolean mountingIsValid() {
        int id = -1;
        if (mounting == null)                   id = R.string.error_noMounting;
        return showError(id);
    }

    private boolean categoryIsValid() {
        int id = -1;
        if (!dataFitsToCategory())                    id = R.string.error_machineDontFitToStandard;
        return showError(id);
    }

    /**
     * Writes power, mounting and the foundations flag into the shared standard before asking for
     * its category, so even a check leaves those values on the standard. A category of -1 means
     * the inputs fit no category.
     */
    private boolean dataFitsToCategory() {
        standard.setPower(power);
        standard.setMounting(mounting);
        standard.setSpecialFoundations(specialFoundations);
        return standard.getCategory() != -1;
    }

    void afterTextChangedOperationalSpeed(Editable editable) {
        // Empty text maps back to -1, and so does text that Integer.valueOf cannot parse (too
        // long for an int). The other fields do the same with Float.valueOf (a lone ".").
        if (textIsEmpty(editable)) operationalSpeed = -1;
        else try { operationalSpeed = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        // Every edit recomputes the summary, which is cleared as soon as any input becomes unset
        // or invalid.
        refreshSummary();
    }

    void afterTextChangedUpperFrequency(Editable editable) {
        if (textIsEmpty(editable)) upperFrequency = -1;
        else try { upperFrequency = Float.valueOf(editable.toString()); } catch (NumberFormatException e) { upperFrequency = -1; }
        refreshSummary();
    }

    void afterTextChangedPower(Editable editable) {
        if (textIsEmpty(editable)) power = -1;
        else try { power = Float.valueOf(editable.toString()); } catch (NumberFormatException e) { power = -1; }
        refreshSummary();
    }

    /**
     * Mirrors the save checks without showing errors, and the order matters.
     * calculateFrequencyLower is reached only after speed, power and upper frequency are known,
     * and it stores the speed on the standard before the comparison.
     */
    private boolean everythingIsFilled() {
        return operationalSpeed != -1
                && power != -1
                && upperFrequency != -1
                && upperFrequency > calculateFrequencyLower()
                && mounting != null
                && dataFitsToCategory();
    }

    private float calculateFrequencyLower() {
        standard.setOperationalSpeed(operationalSpeed);
        return standard.getFrequencyLower();
    }

    private void refreshSummary() {
        // Upper frequency reaches the standard only here, so the standard carries it only after a
        // refresh in which every input passed.
        if (everythingIsFilled()) {
            standard.setOperationalSpeed(operationalSpeed);
            standard.setUpperFrequency(upperFrequency);
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            parametersSummary.clear();
        }
    }

    @Override protected String name() {
        return standard.name();
    }

    @Override protected int fragmentLayout() {
        return R.layout.standard_speed_power_mounting_upperfrequency;
    }
}
