/*
 * Collects operational speed, blade count, orientation, bearing stiffness, measurement location
 * and measured quantity from text fields, radio groups and a spinner, and keeps a summary of them
 * up to date. Each widget callback writes its value into a field, where -1 (or a null orientation)
 * means unset, and then calls refreshSummary. refreshSummary copies the values into the standard
 * and shows the summary only once every required input is set. Bearing stiffness and speed are
 * also fed into the standard to get a preferred quantity and to learn whether the user may change
 * it. save runs the validators in a fixed order and stops at the first missing value.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurementQuantity;
import pl.velterex.mvibe.standards.enums.Orientation;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

/**
 * The subclass binds the view fields and then calls afterViews; fragments are obtained through
 * create so that the standard field is set.
 */
public class FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement extends AFragmentStandard {
    /**
     * Args
     */
    private AStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurementQuantity standard;
    /**
     * Temp values
     */
    private int operationalSpeed = -1;
    private int numberOfBlades = -1;
    /**
     * 0 and 1 for the horizontal choices, 2 and 3 for the vertical ones, -1 when no button is
     * checked.
     */
    private int bearingStiffness = -1;
    /**
     * Spinner position plus one, so the first entry is 1; it is only required when
     * bearingStiffness is 3.
     */
    private int placeOfMeasurement = -1;
    /**
     * 1 for velocity, 2 for displacement, -1 for none; setPreferedQuantity also stores whatever
     * value the standard prefers.
     */
    private int quantity = -1;
    /**
     * Stays null until an orientation button is checked.
     */
    private Orientation orientation;

    /**
     * Views
     */
    ParametersSummary parametersSummary;
    RadioGroup radioGroup_orientation, radioGroup_bearingStiffnessHorizontal, radioGroup_bearingStiffnessVertical, radioGroup_measuredQuantity;
    Spinner spinner_placeOfMeasurement;
    RadioButton radioButton_velocity, radioButton_displacement;
    TextView textView_bearingStiffness, textView_placeOfMeasurement;

    /**
     * The class name goes into the arguments so a recreated fragment can rebuild its standard; the
     * instance itself is held only in the field.
     */
    public static FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_ create(AStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurementQuantity standard) {
        FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_ fragment = (FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_) FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_.builder().arg(STANDARD_CLASS, standard.getClass().getName()).build();
        fragment.setStandard(standard);
        return fragment;
    }

    public void setStandard(AStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurementQuantity standard) {
        this.standard = standard;
    }

    /**
     * Runs once the view fields are bound; it wires each input to its field and to refreshSummary,
     * and starts with the measurement location hidden.
     */
    void afterViews() {
        final ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.measurementLocationsIso10816_5, R.layout.view_spinner_simple_dropdown);
        spinner_placeOfMeasurement.setAdapter(arrayAdapter);
        spinner_placeOfMeasurement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions are 0-based and stored 1-based, so the first location becomes 1 and -1
                // stays free to mean unset.
                placeOfMeasurement = position + 1;
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both stiffness groups share one mapping in setBearingStiffness; only the group for the
        // current orientation is visible.
        radioGroup_bearingStiffnessHorizontal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setBearingStiffness(checkedId);
                refreshSummary();
            }
        });
        radioGroup_bearingStiffnessVertical.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setBearingStiffness(checkedId);
                refreshSummary();
            }
        });
        radioGroup_orientation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                textView_bearingStiffness.setVisibility(View.VISIBLE);
                // Re-reading the checked button of the newly shown group restores an earlier
                // choice in that group. If that group has nothing checked, getCheckedRadioButtonId
                // returns -1 and stiffness resets to -1.
                switch (checkedId) {
                    case R.id.radioButton_horizontalOrientation:
                        setBearingStiffness(radioGroup_bearingStiffnessHorizontal.getCheckedRadioButtonId());
                        orientation = Orientation.HORIZONTAL;
                        radioGroup_bearingStiffnessHorizontal.setVisibility(View.VISIBLE);
                        radioGroup_bearingStiffnessVertical.setVisibility(View.GONE);
                        // Horizontal stiffness never uses a measurement location. For vertical,
                        // visibility is left to setBearingStiffness, which shows the location only
                        // for the second vertical choice.
                        placeOfMeasurementVisibility(View.GONE);
                        break;

                    case R.id.radioButton_verticalOrientation:
                        setBearingStiffness(radioGroup_bearingStiffnessVertical.getCheckedRadioButtonId());
                        orientation = Orientation.VERTICAL;
                        radioGroup_bearingStiffnessHorizontal.setVisibility(View.GONE);
                        radioGroup_bearingStiffnessVertical.setVisibility(View.VISIBLE);
                        break;
                }
                refreshSummary();
            }
        });
        radioGroup_measuredQuantity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This also fires when setPreferedQuantity checks or clears a button; a cleared
                // group reports -1, which matches no case and leaves quantity unchanged.
                switch (checkedId) {
                    case R.id.radioButton_velocity:
                        quantity = 1;
                        break;

                    case R.id.radioButton_displacement:
                        quantity = 2;
                        break;
                }
                refreshSummary();
            }
        });
        placeOfMeasurementVisibility(View.GONE);
    }



    /**
     * Pushes the current speed and stiffness into the standard before asking, since its answer
     * depends on them.
     */
    private int preferedQuantity() {
        standard.setOperationalSpeed(operationalSpeed);
        standard.setBearingStiffness(bearingStiffness);
        return standard.getPreferedQuantity();
    }

    private boolean userCanChooseQuantity() {
        standard.setBearingStiffness(bearingStiffness);
        return standard.userCanChooseQuantity();
    }

    /**
     * Maps the checked button to 0–3 and toggles the location widgets for the vertical choices. It
     * then re-applies the preferred quantity, which can override a quantity the user had picked.
     */
    private void setBearingStiffness(final int buttonId) {
        switch (buttonId) {
            case R.id.radioButton_bearingStiffnessHorizontal1:
                bearingStiffness = 0;
                break;
            case R.id.radioButton_bearingStiffnessHorizontal2:
                bearingStiffness = 1;
                break;
            case R.id.radioButton_bearingStiffnessVertical1:
                bearingStiffness = 2;
                placeOfMeasurementVisibility(View.GONE);
                break;
            case R.id.radioButton_bearingStiffnessVertical2:
                bearingStiffness = 3;
                placeOfMeasurementVisibility(View.VISIBLE);
                break;
            // Any other id, including -1 from an empty group, marks stiffness unset and leaves
            // location visibility as it was.
            default:
                bearingStiffness = -1;
                break;
        }
        setPreferedQuantity(preferedQuantity());
    }

    /**
     * Enables or disables both quantity buttons together. It checks the button for 1 or 2, clears
     * the group for -1, and always stores the value in quantity, so any other value is stored
     * without changing the checked button.
     */
    private void setPreferedQuantity(int preferedQuantity) {
        if (userCanChooseQuantity()) {
            radioButton_displacement.setEnabled(true);
            radioButton_velocity.setEnabled(true);
        } else {
            radioButton_displacement.setEnabled(false);
            radioButton_velocity.setEnabled(false);
        }
        switch (preferedQuantity) {
            case 1:
                radioGroup_measuredQuantity.check(R.id.radioButton_velocity);
                break;
            case 2:
                radioGroup_measuredQuantity.check(R.id.radioButton_displacement);
                break;
            case -1:
                radioGroup_measuredQuantity.clearCheck();
                break;
        }
        quantity = preferedQuantity;
    }

    private void placeOfMeasurementVisibility(final int visibility) {
        spinner_placeOfMeasurement.setVisibility(visibility);
        textView_placeOfMeasurement.setVisibility(visibility);
    }

    void afterTextChangedOperationalSpeed(Editable editable) {
        if (textIsEmpty(editable)) {
            operationalSpeed = -1;
        } else {
            // Text that does not parse, such as a number too long for an int, maps to -1 like an
            // empty field.
            try { operationalSpeed = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        }
        // The summary is refreshed with the new speed first. Then the preferred quantity is
        // recomputed, and if that changes the checked button the quantity listener refreshes the
        // summary again.
        refreshSummary();
        setPreferedQuantity(preferedQuantity());
    }

    void afterTextChangedNumberOfBlades(Editable editable) {
        if (textIsEmpty(editable)) {
            numberOfBlades = -1;
        } else {
            try { numberOfBlades = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { numberOfBlades = -1; }
        }
        // Blade count does not feed the preferred quantity, so only the summary is refreshed.
        refreshSummary();
    }

    @Override
    protected void save() {
        // Errors are reported one at a time; the standard is saved and the screen closed only when
        // every check passes.
        if (parametersAreValid() == false)
            return;
        setAStandard(standard);
        saveAndClose();
    }

    private boolean parametersAreValid() {
        // && stops at the first failing check, so only its error shows, in this order:
        // orientation, stiffness, speed, blades, quantity.
        return orientationIsValid() && bearingStiffnessIsValid() && speedIsValid() && numberOfBladesIsValid() &&
                quantityIsValid();
    }

    private boolean speedIsValid() {
        final String returnError;
        // An unset speed gets its own message before the range tests. The range messages are
        // format strings filled with the limit: with a minimum of 600, a speed of 500 shows the
        // too-low text with 600 in it.
        if (operationalSpeed == -1) {
            returnError = getString(R.string.error_noRotationalSpeed);
        } else if (operationalSpeed < standard.getMinOperationalSpeed()) {
            final String errorString = getString(R.string.error_tooLowOperationalSpeed);
            final String error = String.format(errorString, standard.getMinOperationalSpeed());
            return showError(error);
        } else if (operationalSpeed > standard.getMaxOperationalSpeed()) {
            final String errorString = getString(R.string.error_tooHighOperationalSpeed);
            final String error = String.format(errorString, standard.getMaxOperationalSpeed());
            return showError(error);
        } else {
            returnError = null;
        }
        return showError(returnError);
    }

    private boolean orientationIsValid() {
        // -1 stands for no error resource, just as the null string does in speedIsValid.
        final int returnResource;
        if (orientation == null) {
            returnResource = R.string.error_noSetOrientation;
        } else {
            returnResource = -1;
        }
        return showError(returnResource);
    }

    private boolean numberOfBladesIsValid() {
        final int returnResource;
        if (numberOfBlades == -1) {
            returnResource = R.string.error_noNumberOfBlades;
        } else {
            returnResource = -1;
        }
        return showError(returnResource);
    }

    private boolean bearingStiffnessIsValid() {
        final int returnResource;
        if (bearingStiffness == -1) {
            returnResource = R.string.error_noBearingStiffness;
        } else {
            returnResource = -1;
        }
        return showError(returnResource);
    }

    private boolean quantityIsValid() {
        final int returnResource;
        if (quantity == -1) {
            returnResource = R.string.error_noQuantity;
        } else {
            returnResource = -1;
        }
        return showError(returnResource);
    }

    /**
     * Unlike the validators, this shows no errors but has side effects: orientation and stiffness
     * are written into the standard as they pass, even if a later check then fails.
     */
    private boolean everythingIsFilled() {
        if (orientation == null) {
            return false;
        } else {
            standard.setOrientation(orientation);
        }
        if (bearingStiffness == -1) {
            return false;
        } else {
            standard.setBearingStiffness(bearingStiffness);
        }
        // The location is needed only for the second vertical stiffness (3), the one case where
        // its spinner is shown.
        if (bearingStiffness == 3 && placeOfMeasurement == -1) {
            return false;
        }

        // There is no separate -1 test for speed; an unset speed fails only by lying outside the
        // standard's range.
        if (operationalSpeed < standard.getMinOperationalSpeed() ||
                operationalSpeed > standard.getMaxOperationalSpeed()) {
            return false;
        }

        if (quantity == -1 || numberOfBlades == -1) {
            return false;
        }
        return true;
    }

    private void refreshSummary() {
        // Speed, blades, location and quantity reach the standard only here, on a complete set; an
        // incomplete set empties the summary instead.
        if (everythingIsFilled() == true) {
            standard.setOperationalSpeed(operationalSpeed);
            standard.setNumberOfBlades(numberOfBlades);
            standard.setMeasurementLocation(placeOfMeasurement);
            standard.setQuantity(quantity);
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
        return R.layout.standard_speed_setorientation_bearingsstiffness_blade_placeofmeasurement;
    }
}
