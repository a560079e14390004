/*
 * Form for a standard that needs only an operational speed. Each edit parses the field to an int,
 * where -1 means missing or unreadable. While the value lies within the standard's minimum and
 * maximum, the standard is updated and the summary redrawn; otherwise the summary is cleared. Save
 * repeats the range check with specific messages, then passes the standard to the base class,
 * which checks frequencies, writes preferences and closes.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.widget.EditText;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeed;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

@EFragment(R.layout.standard_speed)
public class FragmentStandardSpeed extends AFragmentStandard {

    @ViewById EditText editText_operationalSpeed;
    @ViewById ParametersSummary parametersSummary;

    private AStandardSpeed standard;
    /**
     * -1 means no usable value; it is also what the user gets by typing "-1".
     */
    private int operationalSpeed = -1;

    public FragmentStandardSpeed() {
        // required
    }

    public static FragmentStandardSpeed_ create(AStandardSpeed standard) {
        // The class name goes into the arguments so newStandard can build a fresh standard of the
        // same class; the instance passed here is held only in the field.
        FragmentStandardSpeed_ fragmentStandardSpeed = (FragmentStandardSpeed_) FragmentStandardSpeed_.builder().arg(STANDARD_CLASS, standard.getClass().getName()).build();
        fragmentStandardSpeed.setStandard(standard);
        return fragmentStandardSpeed;
    }

    public void setStandard(AStandardSpeed standard) {
        this.standard = standard;
    }

    @AfterTextChange(R.id.editText_operationalSpeed)
    void afterTextChangedOperationalSpeed(Editable editable) {
        if(textIsEmpty(editable)) {
            operationalSpeed = -1;
        }
        else {
            // Integer.valueOf rejects text such as "12.5" or numbers beyond the int range, and
            // those reset the speed to -1.
            try { operationalSpeed = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        }
        refreshSummary();
    }

    @Override
    protected void save() {
        if(!speedIsValid()) {
            return;
        }

        // The standard already carries the speed, set by refreshSummary while the value was in
        // range.
        setAStandard(standard);
        saveAndClose();
    }

    /**
     * The first failing check decides the message. If none fails, null reaches showError, which
     * means no error.
     */
    private boolean speedIsValid() {
        String errorMessage = null;

        if(operationalSpeed == -1) {
            errorMessage = getString(R.string.error_noRotationalSpeed);
        }
        else if(operationalSpeed < standard.getMinOperationalSpeed()){
            // The format string receives the broken limit, here the minimum.
            errorMessage = String.format(getString(R.string.error_tooLowOperationalSpeed), standard.getMinOperationalSpeed());
        }
        else if(operationalSpeed > standard.getMaxOperationalSpeed()){
            errorMessage = String.format(getString(R.string.error_tooHighOperationalSpeed), standard.getMaxOperationalSpeed());
        }

        return showError(errorMessage);
    }

    private boolean everythingIsFilled() {
        // Both bounds are inclusive: a speed equal to the minimum or the maximum counts as filled.
        return operationalSpeed >= standard.getMinOperationalSpeed() &&
                operationalSpeed <= standard.getMaxOperationalSpeed();
    }

    private void refreshSummary() {
        if(everythingIsFilled()) {
            // The standard is changed in place on every in-range edit, before any save.
            standard.setOperationalSpeed(operationalSpeed);
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        }
        else {
            parametersSummary.clear();
        }
    }

    @Override
    protected String name() {
        // Reads the standard, so create() must have set it before onCreate calls name().
        return standard.name();
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.standard_speed;
    }
}
