/*
 * Collects the inputs of a speed, power, blades and measurement type standard and validates them
 * before saving. Radio group listeners and the text-change handlers write the fields, where -1 or
 * null means not yet set, and each change calls refreshSummary. refreshSummary copies speed,
 * blades and type into the standard and shows the summary only when everythingIsFilled holds,
 * otherwise it clears it. save runs the checks in the order speed, power, blades, type and stops
 * at the first failure; when all pass it hands the standard to setAStandard and calls
 * saveAndClose.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.text.Editable;
import android.widget.RadioGroup;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedQuantizedPowerBladesMeasurementType;
import pl.velterex.mvibe.standards.enums.MeasurementType;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

/**
 * Form for a standard whose speed comes from four fixed choices, with power in kW, the number of
 * blades and a relative or absolute measurement.
 */
public class FragmentStandardSpeedQuantizedPowerBladesMeasurementType extends AFragmentStandard {

    /**
     * The three view fields must be set before afterViews, which calls methods on both radio
     * groups.
     */
    ParametersSummary parametersSummary;
    RadioGroup radioGroup_speeds;
    RadioGroup radioGroup_measurementType;
    private AStandardSpeedQuantizedPowerBladesMeasurementType standard;
    /**
     * -1 marks an unset value, and every check and everythingIsFilled compare against it.
     */
    private int operationalSpeed = -1;
    private int numberOfBlades = -1;
    private float power = -1;
    /**
     * Null until one of the measurement type buttons is checked.
     */
    private MeasurementType measurementType;

    /**
     * Only the standard's class name goes into the arguments under STANDARD_CLASS; the instance
     * itself is kept in a field.
     */
    public static FragmentStandardSpeedQuantizedPowerBladesMeasurementType_ create(AStandardSpeedQuantizedPowerBladesMeasurementType standard) {
        FragmentStandardSpeedQuantizedPowerBladesMeasurementType_ fragment = new FragmentStandardSpeedQuantizedPowerBladesMeasurementType_();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString(STANDARD_CLASS, standard.getClass().getName());
        fragment.setStandard(standard);
        return fragment;
    }

    public void setStandard(AStandardSpeedQuantizedPowerBladesMeasurementType standard) {
        this.standard = standard;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.standard_speedquantized_power_blades_measurementtype;
    }

    void afterViews() {
        // Every checked change re-evaluates the summary at once.
        radioGroup_speeds.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The standard has thresholds only for these four speeds.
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
        radioGroup_measurementType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_relative:
                        measurementType = MeasurementType.RELATIVE;
                        break;
                    case R.id.radioButton_absolute:
                        measurementType = MeasurementType.ABSOLUTE;
                        break;
                }
                refreshSummary();
            }
        });
    }

    /**
     * Called on each edit, and the text is parsed anew every time; typing -1 reads the same as an
     * empty field.
     */
    void afterTextChangedPower(Editable newText) {
        if (textIsEmpty(newText)) {
            power = -1;
        } else {
            // Text that does not parse as a float, such as a lone '.', counts as empty.
            try { power = Float.valueOf(newText.toString()); } catch (NumberFormatException e) { power = -1; }
        }
        refreshSummary();
    }

    void afterTextChangedNumberOfBlades(Editable newText) {
        if (textIsEmpty(newText)) {
            numberOfBlades = -1;
        } else {
            // A value beyond the int range, such as 3000000000, also throws here and counts as
            // empty.
            try { numberOfBlades = Integer.valueOf(newText.toString()); } catch (NumberFormatException e) { numberOfBlades = -1; }
        }
        refreshSummary();
    }

    @Override
    protected void save() {
        // Nothing is saved while any check fails, and the form stays open.
        if (!parametersAreValid()) {
            return;
        }
        // When all checks pass, everythingIsFilled holds too, so refreshSummary has already copied
        // speed, blades and type into this standard.
        setAStandard(standard);
        saveAndClose();
    }

    @Override
    protected String name() {
        return standard.name();
    }

    private boolean parametersAreValid() {
        // Short-circuits, so only the first failing check shows its error.
        return speedIsValid() && powerIsValid() && numberOfBladesIsValid() && measurementTypeIsValid();
    }

    private boolean speedIsValid() {
        // -1 is passed as the no-error id, matching the null that powerIsValid uses.
        return showError(operationalSpeed == -1
                ? R.string.error_noRotationalSpeed
                : -1);
    }

    private boolean powerIsValid() {
        // With a minimum of 5 kW: empty text gives the no-power message, 3 gives the low-power
        // message filled with the minimum, and 7.5 gives null and passes.
        return showError(power == -1
                ? getString(R.string.error_noPower)
                : power < standard.getMinPowerKw()
                ? String.format(getString(R.string.error_lowPowerValueKW),
                standard.getMinPowerKw())
                : null);
    }

    private boolean numberOfBladesIsValid() {
        return showError(numberOfBlades == -1
                ? R.string.error_noNumberOfBlades
                : -1);
    }

    private boolean measurementTypeIsValid() {
        return showError(measurementType == null
                ? R.string.error_noMeasurementType
                : -1);
    }

    private boolean everythingIsFilled() {
        // Power must reach the minimum here as well, so a low value clears the summary instead of
        // showing one.
        return (operationalSpeed != -1) && (power >= standard.getMinPowerKw()) && (numberOfBlades != -1) && (measurementType != null);
    }

    /**
     * Power is tested but not copied into the standard here; while any input is missing, the
     * standard keeps the values it last received.
     */
    private void refreshSummary() {
        if (everythingIsFilled()) {
            standard.setOperationalSpeed(operationalSpeed);
            standard.setNumberOfBlades(numberOfBlades);
            standard.setMeasurementType(measurementType);
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            parametersSummary.clear();
        }
    }
}
