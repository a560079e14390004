/*
 * Form like the speed-only one, with a second integer field for the maximum service speed; each
 * field has its own -1 "missing" sentinel. Every edit to either field re-runs the same
 * completeness check. When both values are usable, the standard receives both values and the
 * summary is redrawn; otherwise the summary is cleared. Save validates speed range, presence of
 * the maximum and their order, then hands the standard to the base class for the frequency checks,
 * preference writes and close.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedMaxServiceSpeed;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

/**
 * Same as the speed fragment, plus a maximum service speed, which is read from the
 * editText_maxServiceSpeed field.
 */
@EFragment(R.layout.standard_speed_maxservicespeed)
public class FragmentStandardSpeedMaxServiceSpeed extends AFragmentStandard {


    @ViewById
    ParametersSummary parametersSummary;

    /**
     * Set by create() before use; name(), the checks and the summary all read it.
     */
    private AStandardSpeedMaxServiceSpeed standard;

    private int operationalSpeed = -1;
    /**
     * -1 means missing or unreadable, the same sentinel as operationalSpeed.
     */
    private int maxServiceSpeed = -1;

    public FragmentStandardSpeedMaxServiceSpeed() {
        // required
    }

    public static FragmentStandardSpeedMaxServiceSpeed_ create(AStandardSpeedMaxServiceSpeed standard) {
        FragmentStandardSpeedMaxServiceSpeed_ fragmentStandardSpeed = (FragmentStandardSpeedMaxServiceSpeed_)
                FragmentStandardSpeedMaxServiceSpeed_.builder().arg(STANDARD_CLASS, standard.getClass().getName()).build();
        fragmentStandardSpeed.setStandard(standard);
        return fragmentStandardSpeed;
    }

    public void setStandard(AStandardSpeedMaxServiceSpeed standard) {
        this.standard = standard;
    }

    @AfterTextChange(R.id.editText_operationalSpeed)
    void afterTextChangedOperationalSpeed(Editable editable) {
        if(textIsEmpty(editable)) {
            operationalSpeed = -1;
        }
        else {
            // Text that is not an int, such as "7.5", sets the speed to -1.
            try { operationalSpeed = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        }
        refreshSummary();
    }

    @AfterTextChange(R.id.editText_maxServiceSpeed)
    void afterTextChangedMaxServiceSpeed(Editable editable) {
        if(textIsEmpty(editable)) {
            maxServiceSpeed = -1;
        }
        else {
            // Parsed like the operational speed; any int other than -1, including 0, counts as
            // given.
            try { maxServiceSpeed = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { maxServiceSpeed = -1; }
        }
        refreshSummary();
    }

    @Override
    protected void save() {
        if(!speedIsValid()) {
            return;
        }

        // The standard already holds both speeds, set by refreshSummary during editing.
        setAStandard(standard);
        saveAndClose();
    }

    /**
     * Checks run in order and the first failure wins. Range messages are format strings that
     * receive the broken limit. An empty maximum service speed is asked for, and the last check
     * requires the operational speed not to exceed the maximum service speed.
     */
    private boolean speedIsValid() {
        String errorMessage = null;

        if(operationalSpeed == -1) {
            errorMessage = getString(R.string.error_noRotationalSpeed);
        }
        else if(operationalSpeed < standard.getMinOperationalSpeed()){
            errorMessage = String.format(getString(R.string.error_tooLowOperationalSpeed), standard.getMinOperationalSpeed());
        }
        else if(operationalSpeed > standard.getMaxOperationalSpeed()){
            errorMessage = String.format(getString(R.string.error_tooHighOperationalSpeed), standard.getMaxOperationalSpeed());
        }
        else if(maxServiceSpeed == -1) {
            errorMessage = getString(R.string.error_noMaxServiceSpeed);
        }
        else if(operationalSpeed > maxServiceSpeed){
            errorMessage = getString(R.string.error_operationalSpeedHigherThanMaxServiceSpeed);
        }

        return showError(errorMessage);
    }

    private boolean EverythingIsFilled() {
        // Unlike speedIsValid, this does not compare operational speed with the maximum service
        // speed. The summary can therefore show values that save would still refuse, for example
        // 3000 against a maximum of 2000.
        return operationalSpeed >= standard.getMinOperationalSpeed() &&
                operationalSpeed <= standard.getMaxOperationalSpeed() &&
                maxServiceSpeed !=-1 ;
    }

    private void refreshSummary() {
        if(EverythingIsFilled()) {
            // Both values are written to the standard before the summary reads it.
            standard.setOperationalSpeed(operationalSpeed);
            standard.setMaxServiceSpeed(maxServiceSpeed);
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        }
        else {
            parametersSummary.clear();
        }
    }

    @Override
    protected String name() {
        // Reads the standard, so it must be set through create() before onCreate runs.
        return standard.name();
    }

    @Override
    protected int fragmentLayout() {
        // Returns the same layout named in the @EFragment annotation.
        return R.layout.standard_speed_maxservicespeed;
    }
}
