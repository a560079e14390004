/*
 * Collects operational speed, machine type, shaft height or power, pump driver, mounting and
 * measured quantity for an AStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity. It
 * refreshes a ParametersSummary on every change and checks the inputs before saving. The
 * machine-type spinner decides which inputs apply: electrical machines need a shaft height, pumps
 * need power and a driver, and other machines need power within an upper limit. Input handlers
 * store values in fields where -1 or null means unset, and refreshSummary copies them all into the
 * shared standard only when everythingIsFilled passes. save checks the fields but does not copy
 * them, so the standard holds whatever the last passing refresh pushed into it.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.astandards.AStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity;
import pl.velterex.mvibe.standards.enums.Driver;
import pl.velterex.mvibe.standards.enums.MachineType;
import pl.velterex.mvibe.standards.enums.Mounting;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity extends AFragmentStandard {

    ParametersSummary parametersSummary;
    Spinner spinner_machineType;
    TextView textView_pumpDriver;
    RadioGroup radioGroup_pumpDriver;
    RadioGroup radioGroup_machineMounting;
    RadioGroup radioGroup_measuredQuantity;
    EditText editText_shaftHeight;
    EditText editText_power;
    private AStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity standard;

    /**
     * -1 and null mark unset values. quantity is 1 for velocity and 2 for displacement, as set by
     * the measured-quantity radio group.
     */
    private int operationalSpeed = -1;
    private float power = -1;
    private int shaftHeight = -1;
    private int quantity = -1;
    private Mounting mounting = null;
    private Driver driver = null;
    private MachineType machineType = null;

    public FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity() {
    }

    /**
     * Stores the standard's class name under STANDARD_CLASS in the builder arguments and hands
     * over the live standard object directly; the cast holds because build returns the subclass.
     */
    public static FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_
    create(AStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity standard) {
        FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_ fragment = (FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_) FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_.builder().arg(STANDARD_CLASS, standard.getClass().getName()).build();
        fragment.setStandard(standard);
        return fragment;
    }

    public void setStandard(AStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity standard) {
        this.standard = standard;
    }

    void afterViews() {
        // Spinner positions follow the order of the machineTypeIso10816_3 array (0 electrical, 1
        // pump, 2 other), so reordering that array would remap the types.
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(
                getActivity().getBaseContext(),
                R.array.machineTypeIso10816_3,
                R.layout.view_spinner_simple_dropdown
        );
        spinner_machineType.setAdapter(arrayAdapter);
        spinner_machineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Hiding an input does not reset its value. A shaft height or power typed before
                // switching type stays in its field and is still sent to the standard by
                // refreshSummary. For example, choosing position 1 shows the driver question and
                // the power box and hides shaft height.
                switch (position) {
                    case 0:
                        machineType = MachineType.ELECTRICAL;
                        textView_pumpDriver.setVisibility(View.GONE);
                        radioGroup_pumpDriver.setVisibility(View.GONE);
                        editText_shaftHeight.setVisibility(View.VISIBLE);
                        editText_power.setVisibility(View.GONE);
                        break;
                    case 1:
                        machineType = MachineType.PUMP;
                        textView_pumpDriver.setVisibility(View.VISIBLE);
                        radioGroup_pumpDriver.setVisibility(View.VISIBLE);
                        editText_shaftHeight.setVisibility(View.GONE);
                        editText_power.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        machineType = MachineType.OTHER;
                        textView_pumpDriver.setVisibility(View.GONE);
                        radioGroup_pumpDriver.setVisibility(View.GONE);
                        editText_shaftHeight.setVisibility(View.GONE);
                        editText_power.setVisibility(View.VISIBLE);
                        break;
                }
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        radioGroup_pumpDriver.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any other id leaves driver unchanged, and the summary is still refreshed.
                switch (checkedId) {
                    case R.id.radioButton_integratedDriver:
                        driver = Driver.INTEGRATED;
                        break;
                    case R.id.radioButton_separateDriver:
                        driver = Driver.SEPARATE;
                        break;
                }
                refreshSummary();
            }
        });

        radioGroup_machineMounting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_flexibleMounting:
                        mounting = Mounting.FLEXIBLE;
                        break;
                    case R.id.radioButton_rigidMounting:
                        mounting = Mounting.RIGID;
                        break;
                }
                refreshSummary();
            }
        });

        radioGroup_measuredQuantity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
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
    }

    @Override
    protected void save() {
        // Stops at the first failing check; otherwise the standard goes to setAStandard and
        // saveAndClose with whatever values it already holds.
        if (!parametersAreValid()) return;
        setAStandard(standard);
        saveAndClose();
    }

    private boolean parametersAreValid() {
        // Checks run in this order and stop at the first one that returns false, so a missing
        // speed is reported before anything about power.
        return  speedIsValid()
                && powerIsValid()
                && shaftHeightIsValid()
                && driverIsValid()
                && mountingIsValid()
                && quantityIsValid();
    }

    private boolean speedIsValid() {
        String error = null;
        // Speed must lie within the standard's inclusive range, and the violated bound is
        // formatted into the message. If the minimum were 600, entering 500 would give the too-low
        // error showing 600.
        if (operationalSpeed == -1)                                             error = getString(R.string.error_noRotationalSpeed);
        else if (operationalSpeed < standard.getMinOperationalSpeed())          error = String.format(getString(R.string.error_tooLowOperationalSpeed), standard.getMinOperationalSpeed());
        else if (operationalSpeed > standard.getMaxOperationalSpeed())          error = String.format(getString(R.string.error_tooHighOperationalSpeed), standard.getMaxOperationalSpeed());
        return showError(error);
    }

    private boolean powerIsValid() {
        String error = null;
        // Power is required for every type except electrical, including while machineType is still
        // null. Pumps then need at least the minimum, and other machines must also stay at or
        // below their maximum. With a minimum of 1 and an other-machine maximum of 50, an other
        // machine at 60 gets the high-power error showing 50, while a pump at 60 passes.
        if (machineType != MachineType.ELECTRICAL && power == -1)                   error = getString(R.string.error_noPower);
        else if (machineType == MachineType.PUMP) {
            if (power < standard.getMinPowerKw()) {
                error = String.format(getString(R.string.error_lowPowerValueKW), standard.getMinPowerKw());
            }
        } else if (machineType == MachineType.OTHER) {
            if (power < standard.getMinPowerKw()) {
                error = String.format(getString(R.string.error_lowPowerValueKW), standard.getMinPowerKw());
            } else if (power > standard.getOtherMachineMaxPowerKw()) {
                error = String.format(getString(R.string.error_highPowerValueKW), standard.getOtherMachineMaxPowerKw());
            }
        }
        return showError(error);
    }

    private boolean shaftHeightIsValid() {
        String error = null;
        // Shaft height counts only for electrical machines, which have a minimum but no maximum.
        if (machineType == MachineType.ELECTRICAL) {
            if (shaftHeight == -1) error = getString(R.string.error_noShaftHeight);
            else if (shaftHeight < standard.getElectricalMachineMinShaftHeight())
                error = String.format(getString(R.string.error_tooLowShaftHeight), standard.getElectricalMachineMinShaftHeight());
        }
        return showError(error);
    }

    private boolean driverIsValid() {
        int id = -1;
        // A driver is required only for pumps, which matches the driver controls being visible
        // only at spinner position 1.
        if (machineType == MachineType.PUMP && driver == null) id = R.string.error_noDriver;
        return showError(id);
    }

    private boolean mountingIsValid() {
        int id = -1;
        if (mounting == null) id = R.string.error_noMounting;
        return showError(id);
    }

    private boolean quantityIsValid() {
        int id = -1;
        if (quantity == -1) id = R.string.error_noQuantity;
        return showError(id);
    }

    /**
     * Empty text maps back to -1, and so does text that does not parse, such as a lone '.' or a
     * number too long for an int.
     */
    void afterTextChangedOperationalSpeed(Editable editable) {
        if (textIsEmpty(editable)) operationalSpeed = -1;
        else try                   { operationalSpeed = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { operationalSpeed = -1; }
        refreshSummary();
    }

    void afterTextChangedShaftHeight(Editable editable) {
        if (textIsEmpty(editable)) shaftHeight = -1;
        else try                   { shaftHeight = Integer.valueOf(editable.toString()); } catch (NumberFormatException e) { shaftHeight = -1; }
        refreshSummary();
    }

    void afterTextChangedPower(Editable editable) {
        if (textIsEmpty(editable)) power = -1;
        else try                   { power = Float.valueOf(editable.toString()); } catch (NumberFormatException e) { power = -1; }
        refreshSummary();
    }

    private void refreshSummary() {
        // Pushes all seven values, including ones the current type ignores, such as a leftover
        // shaft height for a pump or a null driver for other machines.
        if (everythingIsFilled()) {
            standard.setOperationalSpeed(operationalSpeed);
            standard.setPower(power);
            standard.setShaftHeight(shaftHeight);
            standard.setMachineType(machineType);
            standard.setDriver(driver);
            standard.setMounting(mounting);
            standard.setQuantity(quantity);
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        } else {
            parametersSummary.clear();
        }
    }

    private boolean everythingIsFilled() {
        // Mirrors parametersAreValid without showing errors. It reads mounting and the pump driver
        // from the radio groups' checked ids, where -1 means nothing is checked, not from the
        // fields. An unset speed of -1 passes only if the standard's minimum is -1 or lower.
        return operationalSpeed >= standard.getMinOperationalSpeed()
                && operationalSpeed <= standard.getMaxOperationalSpeed()
                && quantity != -1
                && radioGroup_machineMounting.getCheckedRadioButtonId() != -1
                && electricalIsValid()
                && pumpIsValid()
                && otherIsValid();
    }

    /**
     * Each of the three type checks returns true for the other types, so only the one matching
     * machineType limits the result. When machineType is null, all three pass.
     */
    private boolean electricalIsValid() {
        if (machineType == MachineType.ELECTRICAL)
            return shaftHeight >= standard.getElectricalMachineMinShaftHeight();
        else return true;
    }

    private boolean pumpIsValid() {
        // Pump power is bounded only from below, matching powerIsValid.
        if (machineType == MachineType.PUMP)
            return radioGroup_pumpDriver.getCheckedRadioButtonId() != -1
                    && power >= standard.getMinPowerKw();
        else return true;
    }

    private boolean otherIsValid() {
        // Both limits are inclusive, so a power equal to the minimum or to the maximum counts as
        // filled.
        if (machineType == MachineType.OTHER)
            return  power <= standard.getOtherMachineMaxPowerKw()
                    && power >= standard.getMinPowerKw();
        else return true;
    }

    @Override protected String name() {
        return standard.name();
    }

    @Override protected int fragmentLayout() {
        return R.layout.standard_speed_power_shaftheight_driver_mounting_machinetype_quantity;
    }
}
