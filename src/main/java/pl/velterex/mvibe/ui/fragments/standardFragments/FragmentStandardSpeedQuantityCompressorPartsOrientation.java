/*
 * Collects operational speed, measured quantity, compressor part and orientation for one standard
 * and shows the result in a summary widget. afterViews wires the spinner and radio groups, and
 * each input handler stores its value in a field and calls refreshSummary. That method copies the
 * values into the standard and refreshes the summary only when speed, quantity and orientation are
 * all set, and clears it otherwise. save checks speed, quantity and orientation in that order,
 * shows the first error, and only then hands the standard to the parent and closes. create builds
 * the binding subclass, which supplies the views and calls the handlers.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedQuantityCompressorPartsOrientation;
import pl.velterex.mvibe.standards.enums.Orientation;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentStandardDescription;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class FragmentStandardSpeedQuantityCompressorPartsOrientation
        extends AFragmentStandard {

    /**
     * View fields are filled by the binding subclass after the view is created and set to null
     * when it is destroyed, so they are only usable between afterViews and onDestroyView.
     */
    ParametersSummary parametersSummary;
    RadioGroup radioGroup_measuredQuantity;
    RadioButton radioButton_acceleration;
    RadioButton radioButton_horizontalOrientation;
    RadioGroup radioGroup_orientation;
    Spinner spinner_compressorParts;
    /**
     * Resource reference shown by the description dialog; set by create, or read back from the
     * arguments under DESCRIPTION_REF when the system recreates the form.
     */
    private int descriptionRef;
    /**
     * Arguments key of descriptionRef, for a form the system recreates.
     */
    static final String DESCRIPTION_REF = "descriptionRef";

    private AStandardSpeedQuantityCompressorPartsOrientation standard;
    /**
     * For these int fields -1 means not chosen yet; operationalSpeed is also -1 for text that does
     * not parse.
     */
    private int operationalSpeed = -1;
    /**
     * Spinner position within the current orientation's parts list; it is not checked by
     * everythingIsFilled or by validation.
     */
    private int compressorPart = -1;
    private int quantity = -1;
    /**
     * Null until afterViews sets it; after that the orientation listener only ever assigns
     * HORIZONTAL or VERTICAL.
     */
    private Orientation orientation;

    /**
     * Returns the binding subclass so that views and listeners get bound. Standard and description
     * ref are set on the instance; the arguments keep the standard's class and the description ref
     * for a form the system recreates.
     */
    public static FragmentStandardSpeedQuantityCompressorPartsOrientation_ create(
            AStandardSpeedQuantityCompressorPartsOrientation standard,
            int descriptionRefId) {
        // The cast is needed because build() is declared to return the parent type, although the
        // builder always creates the subclass.
        FragmentStandardSpeedQuantityCompressorPartsOrientation_
                fragment = (FragmentStandardSpeedQuantityCompressorPartsOrientation_)
                FragmentStandardSpeedQuantityCompressorPartsOrientation_.builder()
                        .arg(STANDARD_CLASS, standard.getClass().getName()).arg(DESCRIPTION_REF, descriptionRefId).build();
        fragment.setStandard(standard);
        fragment.setDescriptionRef(descriptionRefId);
        return fragment;
    }

    public void setStandard(AStandardSpeedQuantityCompressorPartsOrientation standard) {
        this.standard = standard;
    }

    public void setDescriptionRef(int descriptionuRef) {
        this.descriptionRef = descriptionuRef;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.standard_quantity_compressorparts_orientation;
    }

    void afterViews() {
        radioButton_acceleration.setVisibility(View.VISIBLE);
        // Checked before the orientation listener is attached below, so this call does not reach
        // that listener; orientation is set directly to match.
        radioButton_horizontalOrientation.setChecked(true);
        orientation = Orientation.HORIZONTAL;
        // The starting parts list is the horizontal one, matching the radio button just checked.
        ArrayAdapter<CharSequence> compressorPartsAdapter
                = ArrayAdapter.createFromResource(
                getActivity().getBaseContext(),
                R.array.compressorPartsHorizontal,
                R.layout.view_spinner_simple_dropdown);
        spinner_compressorParts.setAdapter(compressorPartsAdapter);
        spinner_compressorParts.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                        // The position indexes whichever parts array the spinner currently shows,
                        // so the same number names different parts per orientation.
                        compressorPart = position;
                        refreshSummary();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );

        radioGroup_measuredQuantity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a code, e.g. displacement gives 2 and acceleration 0;
                // any other id leaves quantity unchanged but still refreshes the summary.
                switch (checkedId) {
                    case R.id.radioButton_velocity:
                        quantity = 1;
                        break;
                    case R.id.radioButton_acceleration:
                        quantity = 0;
                        break;
                    case R.id.radioButton_displacement:
                        quantity = 2;
                        break;
                }
                refreshSummary();
            }
        });

        radioGroup_orientation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ArrayAdapter<CharSequence> compressorPartsAdapter;
                // Each orientation has its own parts list. A new adapter starts at its first part,
                // so compressorPart goes back to 0.
                switch (checkedId) {
                    case R.id.radioButton_horizontalOrientation:
                        compressorPartsAdapter = ArrayAdapter.createFromResource(
                                getActivity().getBaseContext(),
                                R.array.compressorPartsHorizontal,
                                R.layout.view_spinner_simple_dropdown);
                        spinner_compressorParts.setAdapter(compressorPartsAdapter);
                        orientation = Orientation.HORIZONTAL;
                        break;
                    case R.id.radioButton_verticalOrientation:
                        compressorPartsAdapter = ArrayAdapter.createFromResource(
                                getActivity().getBaseContext(),
                                R.array.compressorPartsVertical,
                                R.layout.view_spinner_simple_dropdown);
                        spinner_compressorParts.setAdapter(compressorPartsAdapter);
                        orientation = Orientation.VERTICAL;
                        break;
                }
                compressorPart = 0;
                refreshSummary();
            }
        });
    }

    void afterTextChangedOperationalSpeed(Editable newText) {
        // Empty text resets speed to -1, which hides the summary and triggers the no-speed error.
        // Other text is parsed as a decimal int, and text that does not parse (too long for an
        // int) counts as empty.
        if (textIsEmpty(newText)) {
            operationalSpeed = -1;
        } else {
            try { operationalSpeed = Integer.valueOf(newText.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        }
        refreshSummary();
    }

    void button_readBeforeMeasurement() {
        // Opens the description dialog for descriptionRef together with a fixed
        // read-before-measurement title.
        show(DialogFragmentStandardDescription.create(descriptionRef, R.string.read_before_measurement));
    }

    @Override
    protected void save() {
        if (!parametersAreValid()) {
            return;
        }
        // Reached only after validation passes; because every input change calls refreshSummary,
        // the standard already holds all the current values.
        setAStandard(standard);
        saveAndClose();
    }

    @Override
    protected String name() {
        return standard.name();
    }

    private boolean parametersAreValid() {
        // The && chain stops at the first failed check, so only one error shows; e.g. with no
        // speed and no quantity only the no-speed error appears.
        return speedIsValid() && quantityIsValid() && orientationIsValid();
    }

    private boolean speedIsValid() {
        // Picks the first matching message: no speed, below the standard's minimum, or above its
        // maximum, each formatted with that limit; e.g. if the minimum were 600, entering 500
        // shows the too-low message with 600. It passes null once speed is in range, and
        // showError's result is the validity.
        return showError(operationalSpeed == -1 ? getString(R.string.error_noRotationalSpeed)
                : operationalSpeed < standard.getMinOperationalSpeed()
                ? String.format(getString(R.string.error_tooLowOperationalSpeed),
                standard.getMinOperationalSpeed())
                : operationalSpeed > standard.getMaxOperationalSpeed()
                ? String.format(getString(R.string.error_tooHighOperationalSpeed),
                standard.getMaxOperationalSpeed())
                : null);
    }

    private boolean quantityIsValid() {
        // Uses the resource-id form, with -1 in place of an id when a quantity has been chosen.
        return showError(quantity == -1
                ? R.string.error_noQuantity
                : -1);
    }

    private boolean orientationIsValid() {
        return showError(orientation == null
                ? R.string.error_noOrientation
                : -1);
    }

    private boolean everythingIsFilled() {
        // Matches the three checks in parametersAreValid; compressorPart is left out.
        return (operationalSpeed != -1) && (quantity != -1) && (orientation != null);
    }

    private void refreshSummary() {
        if (everythingIsFilled()) {
            // Every field is copied into the standard before the summary reads it, so the summary
            // always shows the latest complete input.
            standard.setOperationalSpeed(operationalSpeed);
            standard.setCompressorPart(compressorPart);
            standard.setQuantity(quantity);
            standard.setOrientation(orientation);
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            // Any missing value empties the summary instead of showing stale results.
            parametersSummary.clear();
        }
    }
}
