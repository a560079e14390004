/*
 * Builds the settings form for a screw compressor vibration measurement and turns its inputs into
 * a Standard shown in a ParametersSummary. Every spinner, radio group, shift-level view and text
 * field sends its change to refreshSummary. That method fills the shared standard only when
 * everythingIsFilled passes, and otherwise clears the summary. The upper frequency and thresholds
 * depend on the analysis type and measurement band: rms takes them from the selected MachineGroup
 * and the entered speeds, while zero-peak uses fixed values. afterViews needs the radio groups and
 * summary already bound, because its listener setup uses them; save re-checks the form with
 * isValid before storing the standard.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.Standard;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class ScrewCompressorFragment extends AFragmentStandard {

    public static final String DESCRIPTION = "VDI 3836 ISO 10816-3";

    /**
     * A single instance reused across refreshes: refreshSummary overwrites its fields, and save
     * stores this same object.
     */
    private Standard standard = new Standard();

    /**
     * This field and the radio groups and buttons below are assigned by the subclass's
     * onViewChanged, not by afterViews.
     */
    ParametersSummary parametersSummary;

    protected Spinner spinner_testType;

    protected TextView textView_machineType;

    protected Spinner spinner_machineType;

    protected Spinner spinner_base;

    protected EditText editText_power;

    private EditText editText_propellerShaftInputRotationalSpeed;

    private EditText editText_numberOfMaleRotorTeeth;

    private CustomViewShiftLevel shiftLevel_first;

    private CustomViewShiftLevel shiftLevel_second;

    private CustomViewShiftLevel shiftLevel_third;

    RadioGroup radioGroup_measurementBand;

    RadioGroup radioGroup_analysisType;

    RadioButton radioButton_rms;

    RadioButton radioButton_zeroPeak;

    /**
     * Looks up the remaining views, then titles and chains the shift levels before attaching
     * listeners. The radio groups and parametersSummary are not looked up here, so they must
     * already be set when this runs.
     */
    void afterViews() {
        spinner_testType = (Spinner) getView().findViewById(R.id.spinner_testType);
        textView_machineType = (TextView) getView().findViewById(R.id.textView_machineType);
        spinner_machineType = (Spinner) getView().findViewById(R.id.spinner_machineType);
        spinner_base = (Spinner) getView().findViewById(R.id.spinner_base);
        editText_power = (EditText) getView().findViewById(R.id.editText_power);
        editText_propellerShaftInputRotationalSpeed = (EditText) getView().findViewById(R.id.editText_propellerShaftInputRotationalSpeed);
        editText_numberOfMaleRotorTeeth = (EditText) getView().findViewById(R.id.editText_numberOfMaleRotorTeeth);
        shiftLevel_first = (CustomViewShiftLevel) getView().findViewById(R.id.shiftLevel_first);
        shiftLevel_second = (CustomViewShiftLevel) getView().findViewById(R.id.shiftLevel_second);
        shiftLevel_third = (CustomViewShiftLevel) getView().findViewById(R.id.shiftLevel_third);
        initializeShiftLevelViews();
        setSpinnersListeners();
        setRadioGroupsListeners();
        setShiftLevelsListeners();
    }

    private void setSpinnersListeners() {
        spinner_machineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner position is used as a MachineGroup ordinal, so the spinner's items
                // must follow enum order. Only Group3 lets the user pick between rms and
                // zero-peak.
                userCanChooseAnalysisType(MachineGroup.values()[position] == MachineGroup.Group3);
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Base and test type positions feed getThresholds directly, so changing either one
        // refreshes the summary.
        spinner_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_testType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setRadioGroupsListeners() {
        radioGroup_analysisType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                refreshSummary();
            }
        });
        radioGroup_measurementBand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                refreshSummary();
            }
        });
    }

    private void setShiftLevelsListeners() {
        // All three levels share the same handling: a text edit goes through afterTextChange, and
        // a spinner change refreshes directly.
        shiftLevel_first.setCustomAfterEditTextChangeListener(new CustomViewShiftLevel.CustomAfterEditTextChangeAndSpinnerListener() {
            @Override
            public void inputShaftRotationalSpeed(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void numberOfPinionTeethOrBelts(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void wheelDiameter(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void beltLength(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void spinner() {
                refreshSummary();
            }
        });
        shiftLevel_second.setCustomAfterEditTextChangeListener(new CustomViewShiftLevel.CustomAfterEditTextChangeAndSpinnerListener() {
            @Override
            public void inputShaftRotationalSpeed(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void numberOfPinionTeethOrBelts(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void wheelDiameter(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void beltLength(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void spinner() {
                refreshSummary();
            }
        });
        shiftLevel_third.setCustomAfterEditTextChangeListener(new CustomViewShiftLevel.CustomAfterEditTextChangeAndSpinnerListener() {
            @Override
            public void inputShaftRotationalSpeed(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void numberOfPinionTeethOrBelts(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void wheelDiameter(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void beltLength(Editable s) {
                afterTextChange(s);
            }

            @Override
            public void spinner() {
                refreshSummary();
            }
        });
    }

    /**
     * Text watchers attached by the subclass route each field's edits here.
     */
    void editText_power(Editable s) {
        afterTextChange(s);
    }

    void editText_propellerShaftInputRotationalSpeed(Editable s) {
        afterTextChange(s);
    }

    void editText_numberOfMaleRotorTeeth(Editable s) {
        afterTextChange(s);
    }

    /**
     * An emptied field leaves the form incomplete, so it clears the summary.
     */
    private void afterTextChange(Editable s) {
        // A non-empty edit may still not fill the summary, because refreshSummary checks every
        // other field too.
        if (!textIsEmpty(s))
            refreshSummary();
        else
            parametersSummary.clear();
    }

    private void initializeShiftLevelViews() {
        // Each level's title is the shared format filled with its ordinal word, and
        // bindToNextShiftLevel links first to second and second to third.
        shiftLevel_first.setTitle(String.format(getString(R.string.label_format_shiftLevel), getString(R.string.first)));
        shiftLevel_first.bindToNextShiftLevel(shiftLevel_second);
        shiftLevel_second.setTitle(String.format(getString(R.string.label_format_shiftLevel), getString(R.string.second)));
        shiftLevel_second.bindToNextShiftLevel(shiftLevel_third);
        shiftLevel_third.setTitle(String.format(getString(R.string.label_format_shiftLevel), getString(R.string.third)));
    }

    /**
     * Returns null when the power is acceptable, otherwise a message. Example: Group2 has a
     * minimum of 37, so an entry of 30 gives the low-power message formatted with 37.
     */
    protected String powerIsValid() {
        String error = null;
        String powerText = editText_power.getText().toString();
        // Text that does not parse as a float, such as a lone '.', counts as empty.
        try { Float.valueOf(powerText); } catch (NumberFormatException e) { powerText = ""; }
        if (powerText.isEmpty()){
            error = getString(R.string.error_noPower);
        } else if (MachineGroup.values()[spinner_machineType.getSelectedItemPosition()].getMinPower() > Float.valueOf(powerText)) {
            error = String.format(getString(R.string.error_lowPowerValueKW), MachineGroup.values()[spinner_machineType.getSelectedItemPosition()].getMinPower());
        }
        return error;
    }

    /**
     * Runs each check in turn, and a later failure overwrites an earlier message, so only the last
     * failing check is shown. For example, a missing measurement band hides a missing power. A
     * shift-level error is prefixed with that level's title.
     */
    protected boolean isValid() {
        String error = powerIsValid();
        if (editText_propellerShaftInputRotationalSpeed.getText().toString().isEmpty())
            error = getString(R.string.error_noRotationalSpeed);
        if (editText_numberOfMaleRotorTeeth.getText().toString().isEmpty())
            error = getString(R.string.error_noNumberOfMaleRotorTeeth);
        String shiftLevelError = shiftLevel_first.validate();
        if (shiftLevelError != null)
            error = shiftLevel_first.getTitle() + "\n" + shiftLevelError;
        shiftLevelError = shiftLevel_second.validate();
        if (shiftLevelError != null)
            error = shiftLevel_second.getTitle() + "\n" + shiftLevelError;
        shiftLevelError = shiftLevel_third.validate();
        if (shiftLevelError != null)
            error = shiftLevel_third.getTitle() + "\n" + shiftLevelError;
        if (radioGroup_analysisType.getCheckedRadioButtonId() == -1)
            error = getString(R.string.error_noAnalysis);
        if (radioGroup_measurementBand.getCheckedRadioButtonId() == -1)
            error = getString(R.string.error_noMeasurementBand);
        if (error != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Highest excitation frequency in Hz: input speed in rpm divided by 60, times the male rotor
     * tooth count, then raised to any larger shift-level frequency. Example: 3000 rpm gives 50 Hz,
     * and with 4 teeth gives 200 Hz. A level is consulted only when every level before it is set.
     */
    private float calculateHighestFrequency() {
        float highestFrequency;
        float frequencyFromSpeed = Float.valueOf(editText_propellerShaftInputRotationalSpeed.getText().toString()) / 60; //Hz
        highestFrequency = frequencyFromSpeed * Float.valueOf(editText_numberOfMaleRotorTeeth.getText().toString());
        if (shiftLevel_first.isSet()) {
            highestFrequency = Math.max(highestFrequency, shiftLevel_first.getFrequency());
            if (shiftLevel_second.isSet()) {
                highestFrequency = Math.max(highestFrequency, shiftLevel_second.getFrequency());
                if (shiftLevel_third.isSet())
                    highestFrequency = Math.max(highestFrequency, shiftLevel_third.getFrequency());
            }
        }
        return highestFrequency;
    }

    /**
     * Follows the same chain as calculateHighestFrequency but compares plain rotational
     * frequencies, with no tooth factor; 3300 rpm alone gives 55 Hz.
     */
    private float getHighestRotationalFrequency() {
        float highestFrequency;
        highestFrequency = Float.valueOf(editText_propellerShaftInputRotationalSpeed.getText().toString()) / 60; //Hz
        if (shiftLevel_first.isSet()) {
            highestFrequency = Math.max(highestFrequency, shiftLevel_first.getRotationalFrequency());
            if (shiftLevel_second.isSet()) {
                highestFrequency = Math.max(highestFrequency, shiftLevel_second.getRotationalFrequency());
                if (shiftLevel_third.isSet())
                    highestFrequency = Math.max(highestFrequency, shiftLevel_third.getRotationalFrequency());
            }
        }
        return highestFrequency;
    }

    /**
     * Band B upper limit: 2.2 times the rotational frequency, rounded up to the next 10 Hz, so 55
     * Hz gives 121 and then 130.
     */
    protected float calculateFrequencyMaxB(float rotationalFrequency) {
        return roundUp(rotationalFrequency * 2.2f, 10f);
    }

    /**
     * Smallest multiple of step not below input: 750 with step 500 gives ceil(1.5) = 2, so 1000.
     * An exact multiple is returned unchanged.
     */
    protected float roundUp(float input, float step) {
        return (float)Math.ceil(input / step) * step;
    }

    /**
     * The lower frequency is always 1; every other value depends on the radio selections and the
     * inputs.
     */
    private void refreshSummary() {
        if (everythingIsFilled()){
            standard.setQuantity(getAnalysisParameters()[0]);
            standard.setAnalysis(getAnalysisParameters()[1]);
            standard.setUnit(getAnalysisParameters()[2]);
            standard.setFrequencyLower(1);
            standard.setFrequencyUpper(getFrequencyUpper());
            standard.setThresholds(getThresholds());
            parametersSummary.setStandard(standard);
            parametersSummary.refresh();
        }
        else {
            parametersSummary.clear();
        }
    }

    /**
     * Applies the same power rule as powerIsValid, but as a boolean with no message, for the live
     * summary rather than for saving.
     */
    protected boolean powerIsFilled() {
        boolean filled = true;
        String powerText = editText_power.getText().toString();
        try { Float.valueOf(powerText); } catch (NumberFormatException e) { powerText = ""; }
        if (powerText.isEmpty() || MachineGroup.values()[spinner_machineType.getSelectedItemPosition()].getMinPower() > Float.valueOf(powerText))
            filled = false;
        return filled;
    }

    /**
     * Runs the same checks as isValid without any toast; every check runs even after one has
     * failed.
     */
    private boolean everythingIsFilled() {
        boolean filled = true;
        if (!powerIsFilled()) filled = false;
        if (editText_propellerShaftInputRotationalSpeed.getText().toString().isEmpty()) filled = false;
        if (editText_numberOfMaleRotorTeeth.getText().toString().isEmpty()) filled = false;
        if (shiftLevel_first.validate() != null) filled = false;
        if (shiftLevel_second.validate() != null) filled = false;
        if (shiftLevel_third.validate() != null) filled = false;
        if (radioGroup_analysisType.getCheckedRadioButtonId() == -1) filled = false;
        if (radioGroup_measurementBand.getCheckedRadioButtonId() == -1) filled = false;
        return filled;
    }

    @Override
    protected String name() {
        return null;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_analysisset_screwcompressor;
    }

    @Override
    protected void save() {
        // The standard saved is the one last filled by refreshSummary; it is not recomputed here.
        if (!isValid()) return;
        setAStandard(standard);
        saveAndClose();
    }

    /**
     * For each machine group: a minimum power in kW and two threshold tables, A and B, each
     * holding two pairs. Each table's first and second pairs sit at outer indexes 0 and 1, which
     * the getters select with the base spinner position.
     */
    protected enum MachineGroup {
        Group1(55, new float[]{8, 12}, new float[]{10, 15}, new float[]{3.0f, 4.5f}, new float[]{4.5f, 7}),
        Group2(37, new float[]{10, 15}, new float[]{12, 18}, new float[]{3.0f, 4.5f}, new float[]{4.5f, 7}),
        Group3(55, new float[]{8, 12}, new float[]{10, 15}, new float[]{3.0f, 4.5f}, new float[]{4.5f, 7}),
        Group4(22, new float[]{10, 15}, new float[]{12, 18}, new float[]{4.5f, 7}, new float[]{7, 11});
        private float minPower;
        private float[][] thresholdsA;
        private float[][] thresholdsB;
        /**
         * Scale applied to thresholds for an operational test; an acceptance test uses the stored
         * values.
         */
        private static final float MULTIPLIER = 1.25f;
        public static final int TEST_ACCEPTANCE = 0;
        public static final int TEST_OPERATIONAL = 1;

        MachineGroup(float minPower, float[] thresholdsAacceptanceTest, float[] thresholdsAoperationalTest,
                     float[] thresholdsBaccteptanceTest, float[] thresholdsBoperationalTest) {
            this.minPower = minPower;
            thresholdsA = new float[2][];
            thresholdsA[TEST_ACCEPTANCE] = thresholdsAacceptanceTest;
            thresholdsA[TEST_OPERATIONAL] = thresholdsAoperationalTest;
            thresholdsB = new float[2][];
            thresholdsB[TEST_ACCEPTANCE] = thresholdsBaccteptanceTest;
            thresholdsB[TEST_OPERATIONAL] = thresholdsBoperationalTest;
        }

        public float getMinPower() {
            return minPower;
        }

        /**
         * Returns thresholds for the given outer index. Acceptance returns the stored array
         * itself, so callers must not change it; operational returns a new array scaled by 1.25.
         * Example: Group1, index 1, operational turns {10, 15} into {12.5, 18.75}. Any other test
         * type index gives null.
         */
        public float[] getThresholdsA(int indexNewVsRepaired, int indexTestType) {
            float[] thresholds = null;
            switch (indexTestType) {
                case TEST_ACCEPTANCE:
                    thresholds = thresholdsA[indexNewVsRepaired];
                    break;
                case TEST_OPERATIONAL:
                    int index = 0;
                    thresholds = new float[thresholdsA[indexNewVsRepaired].length];
                    for (float threshold : thresholdsA[indexNewVsRepaired])
                        thresholds[index++] = threshold * MULTIPLIER;
                    break;
            }
            return thresholds;
        }

        /**
         * Makes the same selection as getThresholdsA, on table B: Group4, index 0, operational
         * turns {4.5, 7} into {5.625, 8.75}.
         */
        public float[] getThresholdsB(int indexNewVsRepaired, int indexTestType) {
            float[] thresholds = null;
            switch (indexTestType) {
                case TEST_ACCEPTANCE:
                    thresholds = thresholdsB[indexNewVsRepaired];
                    break;
                case TEST_OPERATIONAL:
                    int index = 0;
                    thresholds = new float[thresholdsB[indexNewVsRepaired].length];
                    for (float threshold : thresholdsB[indexNewVsRepaired])
                        thresholds[index++] = threshold * MULTIPLIER;
            }
            return thresholds;
        }
    }

    /**
     * Only Group3 leaves the choice to the user and clears it, so the form stays incomplete until
     * a button is picked. Other groups lock both buttons and force rms. Changing the checked
     * button fires the analysis type listener, which refreshes the summary.
     */
    protected void userCanChooseAnalysisType(boolean canChoose) {
        if (canChoose) {
            radioButton_rms.setEnabled(true);
            radioButton_zeroPeak.setEnabled(true);
            radioGroup_analysisType.clearCheck();
        }
        else {
            radioButton_rms.setEnabled(false);
            radioButton_zeroPeak.setEnabled(false);
            radioButton_zeroPeak.setChecked(false);
            radioButton_rms.setChecked(true);
        }
    }

    /**
     * Three integer codes in the order quantity, analysis, unit, each 0 unless set: rms sets
     * quantity to 1, and zero-peak sets analysis to 1 and unit to 3.
     */
    private int[] getAnalysisParameters() {
        int quantity = 0;
        int analysis = 0;
        int unit = 0;
        switch (radioGroup_analysisType.getCheckedRadioButtonId()){
            case R.id.radioButton_rms:
                quantity = 1;
                break;
            case R.id.radioButton_zeroPeak:
                analysis = 1;
                unit = 3;
                break;
        }
        return new int[] {quantity, analysis, unit};
    }

    /**
     * Rms band A: three times calculateHighestFrequency, rounded up to 500 Hz, so 200 Hz gives 600
     * and then 1000. Rms band B uses calculateFrequencyMaxB. Zero-peak is fixed at 5000. The
     * initial 2 stays only if no listed button is checked.
     */
    private float getFrequencyUpper() {
        float frequencyUpper = 2;
        switch (radioGroup_analysisType.getCheckedRadioButtonId()) {
            case R.id.radioButton_rms:
                switch (radioGroup_measurementBand.getCheckedRadioButtonId()) {
                    case R.id.radioButton_bandA:
                        frequencyUpper = roundUp((calculateHighestFrequency() * 3), 500);
                        break;
                    case R.id.radioButton_bandB:
                        frequencyUpper = calculateFrequencyMaxB(getHighestRotationalFrequency());
                        break;
                }
                break;
            case R.id.radioButton_zeroPeak:
                frequencyUpper = 5000;
                break;
        }
        return frequencyUpper;
    }

    /**
     * Rms picks table A or B of the selected group by band, then by the base and test type
     * positions; zero-peak uses a fixed pair. Returns null if no listed button is checked.
     */
    protected float[] getThresholds() {
        float[] thresholds = null;
        switch (radioGroup_analysisType.getCheckedRadioButtonId()){
            case R.id.radioButton_rms:
                switch (radioGroup_measurementBand.getCheckedRadioButtonId()) {
                    case R.id.radioButton_bandA:
                        thresholds = MachineGroup.values()[spinner_machineType.getSelectedItemPosition()].getThresholdsA(spinner_base.getSelectedItemPosition(),
                                spinner_testType.getSelectedItemPosition());
                        break;
                    case R.id.radioButton_bandB:
                        thresholds = MachineGroup.values()[spinner_machineType.getSelectedItemPosition()].getThresholdsB(spinner_base.getSelectedItemPosition(),
                                spinner_testType.getSelectedItemPosition());
                        break;
                }
                break;
            case R.id.radioButton_zeroPeak:
                thresholds = new float[] {13.5f, 15};
                break;
        }
        return thresholds;
    }
}
