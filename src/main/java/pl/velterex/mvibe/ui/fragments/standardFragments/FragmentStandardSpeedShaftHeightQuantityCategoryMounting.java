/*
 * Collects operational speed, shaft height, power, measured quantity, machine category and
 * mounting for an AStandardSpeedShaftHeightQuantityCategoryMounting, keeps a live parameter
 * summary and checks the values on save. Each text field and radio group updates one field and
 * then calls refreshSummary. refreshSummary copies the values into the shared standard object and
 * shows the summary only when every value is set and inside the standard's limits; otherwise it
 * clears the summary. A change to category or shaft height first runs setPreferedMounting, which
 * asks the standard whether mounting may be chosen and, if not, locks it to flexible. The
 * underscore subclass binds the views, attaches the text watchers and then calls afterViews.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedShaftHeightQuantityCategoryMounting;
import pl.velterex.mvibe.standards.enums.Category;
import pl.velterex.mvibe.standards.enums.Mounting;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class FragmentStandardSpeedShaftHeightQuantityCategoryMounting extends AFragmentStandard {

    /**
     * The widget fields are package-private so the subclass can assign them when the view is
     * bound. They are null before that and are set to null again when the view is destroyed.
     */
    ParametersSummary parametersSummary;

    RadioGroup radioGroup_measuredQuantity;

    RadioButton radioButton_acceleration;

    RadioGroup radioGroup_category;

    RadioGroup radioGroup_machineMounting;

    RadioButton radioButton_flexibleMounting;

    RadioButton radioButton_rigidMounting;

    /**
     * -1, or null for the two enums, marks a value that has not been entered or did not parse.
     * everythingIsFilled and the validators treat it as missing.
     */
    private int operationalSpeed = -1;
    private int shaftHeight = -1;
    /**
     * Measured quantity code set by the radio group listener: 0 acceleration, 1 velocity, 2
     * displacement.
     */
    private int quantity = -1;
    private float power = -1.0f;

    private Category category = null;
    private Mounting mounting = null;

    /**
     * Shared with parametersSummary and written by userCanChooseMounting as well as
     * refreshSummary, so its setters run on ordinary edits and not only on save.
     */
    AStandardSpeedShaftHeightQuantityCategoryMounting standard;

    /**
     * Stores the standard's class name under STANDARD_CLASS and then hands over the instance
     * itself. The cast holds because the builder's build always creates the underscore subclass.
     */
    public static FragmentStandardSpeedShaftHeightQuantityCategoryMounting_ create(AStandardSpeedShaftHeightQuantityCategoryMounting standard) {

        FragmentStandardSpeedShaftHeightQuantityCategoryMounting_ result = (FragmentStandardSpeedShaftHeightQuantityCategoryMounting_) FragmentStandardSpeedShaftHeightQuantityCategoryMounting_.builder().arg(STANDARD_CLASS, standard.getClass().getName()).build();
        result.setStandard(standard);
        return result;
    }

    public void setStandard(AStandardSpeedShaftHeightQuantityCategoryMounting standard){
        this.standard = standard;
    }

    /**
     * Wires the three radio groups. It runs after the widgets are bound, so the fields used here
     * are non-null.
     */
    void afterViews(){

        // Quantity code 0 can only be set through this button, so it is made visible here.
        radioButton_acceleration.setVisibility(View.VISIBLE);

        radioGroup_measuredQuantity.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A checked id that is not listed here leaves quantity unchanged.
                switch(checkedId){
                    case R.id.radioButton_acceleration: FragmentStandardSpeedShaftHeightQuantityCategoryMounting.this.quantity = 0; break;
                    case R.id.radioButton_velocity: FragmentStandardSpeedShaftHeightQuantityCategoryMounting.this.quantity = 1; break;
                    case R.id.radioButton_displacement: FragmentStandardSpeedShaftHeightQuantityCategoryMounting.this.quantity = 2; break;
                }
                refreshSummary();
            }
        });

        radioGroup_category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch(checkedId){
                    case R.id.radioButton_critical: FragmentStandardSpeedShaftHeightQuantityCategoryMounting.this.category = Category.CRITICAL; break;
                    case R.id.radioButton_lessCritical: FragmentStandardSpeedShaftHeightQuantityCategoryMounting.this.category = Category.LESS_CRITICAL; break;
                }
                // Runs before refreshSummary so that a mounting forced by the new category is
                // already set when the summary checks for it.
                setPreferedMounting();
                refreshSummary();
            }
        });

        radioGroup_machineMounting.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
                    case R.id.radioButton_flexibleMounting: FragmentStandardSpeedShaftHeightQuantityCategoryMounting.this.mounting = Mounting.FLEXIBLE; break;
                    case R.id.radioButton_rigidMounting: FragmentStandardSpeedShaftHeightQuantityCategoryMounting.this.mounting = Mounting.RIGID; break;
                }
                refreshSummary();
            }
        });
    }


    @Override
    protected int fragmentLayout() {
        return R.layout.standard_speed_shaftheight_quantity_category_mounting_power;
    }

    /**
     * Empty text resets the value to -1, which clears the summary on the next refresh. Text that
     * does not parse, such as a lone '.' or a number too long for an int, counts as empty.
     */
    void afterTextChangedOperationalSpeed(Editable editable){
        if(textIsEmpty(editable)){
            operationalSpeed = -1;
        } else {
            // A decimal such as 1500.5 does not parse as an int, so it also resets the speed to
            // -1.
            try { operationalSpeed = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        }
        refreshSummary();
    }

    void afterTextChangedShaftHeight(Editable editable){
        if(textIsEmpty(editable)){
            shaftHeight = -1;
        } else {
            try { shaftHeight = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { shaftHeight = -1; }
        }
        // Shaft height affects whether mounting may be chosen, so the mounting lock is
        // re-evaluated before the summary refresh.
        setPreferedMounting();
        refreshSummary();
    }

    void afterTextChangedPower(Editable editable){
        if(textIsEmpty(editable)){
            power = -1.0f;
        } else {
            // Float.valueOf also accepts exponent forms, so "1e3" gives 1000.0.
            try { power = Float.valueOf(editable.toString()); } catch (NumberFormatException e) { power = -1.0f; }
        }
        refreshSummary();

    }

    // When the standard does not allow a choice, mounting is forced to flexible
    private void setPreferedMounting(){
        // The check also writes the current shaft height and category into the standard, even when
        // they are still -1 or null.
        if(userCanChooseMounting()){
            radioButton_flexibleMounting.setEnabled(true);
            radioButton_rigidMounting.setEnabled(true);
        } else {
            // Checking the button fires the mounting group's listener if it was not already
            // checked. The direct assignment below keeps the field set either way, and disabling
            // both buttons stops the user from switching away.
            radioButton_flexibleMounting.setChecked(true);
            mounting = Mounting.FLEXIBLE;
            radioButton_flexibleMounting.setEnabled(false);
            radioButton_rigidMounting.setEnabled(false);
        }
    }

    private boolean userCanChooseMounting(){
        standard.setShaftHeight(shaftHeight);
        standard.setCategory(category);
        return standard.userCanChooseMounting();
    }

    @Override
    protected String name() {
        return standard.name();
    }

    @Override
    protected void save() {
        // When any check fails, nothing is stored and the fragment stays open.
        if(!parametersAreValid())
            return;
        setAStandard(standard);
        saveAndClose();
    }

    private boolean parametersAreValid(){
        // The order decides which error appears: speed, then power, shaft height, quantity,
        // category and mounting. Once one check returns false, the && chain evaluates none of the
        // later ones.
        return speedIsValid()
                && powerIsValid()
                && shaftHeightIsValid()
                && quantityIsValid()
                && categoryIsValid()
                && mountingIsValid();
    }

    private boolean speedIsValid(){
        // Chooses one message: missing, below the minimum, above the maximum, or null when the
        // speed is in range. The relevant limit is formatted into the message.
        return showError(operationalSpeed == -1 ? getString(R.string.error_noRotationalSpeed)
                : operationalSpeed < standard.getMinOperationalSpeed()
                ? String.format(getString(R.string.error_tooLowOperationalSpeed), standard.getMinOperationalSpeed())
                : operationalSpeed > standard.getMaxOperationalSpeed()
                ? String.format(getString(R.string.error_tooHighOperationalSpeed), standard.getMaxOperationalSpeed())
                : null
        );
    }

    private boolean powerIsValid(){
        return showError(power == -1 ?  getString(R.string.error_noPower) : power > standard.getMaxPowerKw() ? String.format(getString(R.string.error_highPowerValueKW), standard.getMaxPowerKw()) : null);
    }

    private boolean shaftHeightIsValid(){
        return showError(shaftHeight == -1 ? getString(R.string.error_noShaftHeight) : shaftHeight < standard.getMinShaftHeight() ? String.format(getString(R.string.error_tooLowShaftHeight), standard.getMinShaftHeight()) : null);
    }

    private boolean quantityIsValid(){
        // This overload of showError takes a string resource id, or -1 when the value is present.
        return showError(quantity == -1 ? R.string.error_noQuantity : -1);
    }

    private boolean mountingIsValid(){
        return showError(mounting == null ? R.string.error_noMounting : -1);
    }

    private boolean categoryIsValid(){
        return showError(category == null ? R.string.error_noCategory : -1);
    }

    /**
     * Repeats the validators' range checks without showing errors and decides only whether the
     * summary appears. For example, if the standard's minimum shaft height were 80 and the user
     * typed 63, the summary stays cleared.
     */
    private boolean everythingIsFilled(){
        return operationalSpeed >= standard.getMinOperationalSpeed()
                && operationalSpeed <= standard.getMaxOperationalSpeed()
                && shaftHeight >= standard.getMinShaftHeight()
                && mounting != null
                && category != null
                && quantity != -1
                && power != -1
                && power <= standard.getMaxPowerKw();
    }

    private void refreshSummary(){
        if(everythingIsFilled()){

            // Values are written into the standard only when complete, so this method never passes
            // partial input to it.
            standard.setQuantity(quantity);
            standard.setCategory(category);
            standard.setMounting(mounting);
            standard.setOperationalSpeed(operationalSpeed);
            standard.setShaftHeight(shaftHeight);

            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            // The summary is cleared on any incomplete input, including after a field is emptied.
            parametersSummary.clear();
        }
    }
}
