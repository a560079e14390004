/*
 * A compound view for one shift level of a drive. Its spinner picks nothing (position 0), gear (1)
 * or belt (2), and the choice shows only the inputs that type needs. Each field edit and each
 * spinner selection is passed to one optional listener. validate() reports a missing visible
 * value, and getFrequency() turns the input shaft speed, divided by 60, into a frequency for the
 * chosen type. Levels are chained with bindToNextShiftLevel: the next level shows only while this
 * one is visible and has a drive type. Hiding a level hides its bound level, so hiding passes down
 * the whole chain.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import pl.velterex.mvibe.R;

public class CustomViewShiftLevel extends LinearLayout{

    private TextView textView_title;
    private Spinner spinner_driveType;
    private TextView textView_inputShaftRotationalSpeed;
    private EditText editText_inputShaftRotationalSpeed;
    private TextView textView_numberOfPinionTeeth;
    private TextView textView_numberOfBelts;
    private EditText editText_numberOfPinionTeethOrBelts;
    private TextView textView_wheelDiameter;
    private EditText editText_wheelDiameter;
    private TextView textView_beltLength;
    private EditText editText_beltLength;

    /**
     * Next level in the chain; its visibility follows this view's spinner position and this view's
     * own visibility.
     */
    private CustomViewShiftLevel bindedView;

    /**
     * Holds a single listener, so setting another replaces it; while null, edits and selections
     * are not reported.
     */
    private CustomAfterEditTextChangeAndSpinnerListener listener;

    public CustomViewShiftLevel(Context context) {
        this(context, null);
    }

    public CustomViewShiftLevel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as the parent, so the layout's widgets become children of this
        // LinearLayout.
        inflater.inflate(R.layout.customview_analysisset_shiftlevel, this);

        setOrientation(VERTICAL);

        // In the layout editor the widget fields stay null and no listeners are attached, so the
        // other methods must not run there.
        if (!isInEditMode()) {
            textView_title = (TextView)findViewById(R.id.textView_title);
            spinner_driveType = (Spinner) findViewById(R.id.spinner_driveType);
            textView_inputShaftRotationalSpeed = (TextView)findViewById(R.id.textView_inputShaftRotationalSpeed);
            editText_inputShaftRotationalSpeed = (EditText)findViewById(R.id.editText_inputShaftRotationalSpeed);
            textView_numberOfPinionTeeth = (TextView)findViewById(R.id.textView_numberOfPinionTeeth);
            textView_numberOfBelts = (TextView)findViewById(R.id.textView_numberOfBelts);
            editText_numberOfPinionTeethOrBelts = (EditText)findViewById(R.id.editText_numberOfPinionTeethOrBelts);
            textView_wheelDiameter = (TextView)findViewById(R.id.textView_wheelDiameter);
            editText_wheelDiameter = (EditText)findViewById(R.id.editText_wheelDiameter);
            textView_beltLength = (TextView)findViewById(R.id.textView_beltLength);
            editText_beltLength = (EditText)findViewById(R.id.editText_beltLength);

            setDriveTypeSpinnerListener();
            setEditTextListeners();
        }
    }

    public void setCustomAfterEditTextChangeListener(CustomAfterEditTextChangeAndSpinnerListener listener){
        this.listener = listener;
    }

    private void setEditTextListeners() {
        // Each watcher passes on the whole Editable after every change, including text set from
        // code; no parsing is done here.
        editText_beltLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(CustomViewShiftLevel.this.listener != null) {
                    CustomViewShiftLevel.this.listener.beltLength(editable);
                }
            }
        });


        editText_inputShaftRotationalSpeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(CustomViewShiftLevel.this.listener != null) {
                    CustomViewShiftLevel.this.listener.inputShaftRotationalSpeed(editable);
                }
            }
        });

        editText_numberOfPinionTeethOrBelts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(CustomViewShiftLevel.this.listener != null) {
                    CustomViewShiftLevel.this.listener.numberOfPinionTeethOrBelts(editable);
                }
            }
        });

        editText_wheelDiameter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(CustomViewShiftLevel.this.listener != null) {
                    CustomViewShiftLevel.this.listener.wheelDiameter(editable);
                }
            }
        });
    }

    private void setDriveTypeSpinnerListener() {
        spinner_driveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Gear shows the speed field and the shared count field with its teeth label. Belt
                // shows the same two fields with the belts label, plus diameter and belt length.
                // Because gear and belt share one count field, text typed for one type remains
                // when the type is switched.
                switch (position) {
                    case 1: {
                        textView_inputShaftRotationalSpeed.setVisibility(VISIBLE);
                        editText_inputShaftRotationalSpeed.setVisibility(VISIBLE);
                        textView_numberOfPinionTeeth.setVisibility(VISIBLE);
                        textView_numberOfBelts.setVisibility(GONE);
                        editText_numberOfPinionTeethOrBelts.setVisibility(VISIBLE);
                        textView_wheelDiameter.setVisibility(GONE);
                        editText_wheelDiameter.setVisibility(GONE);
                        textView_beltLength.setVisibility(GONE);
                        editText_beltLength.setVisibility(GONE);
                    }
                    break;
                    case 2: {
                        textView_inputShaftRotationalSpeed.setVisibility(VISIBLE);
                        editText_inputShaftRotationalSpeed.setVisibility(VISIBLE);
                        textView_numberOfPinionTeeth.setVisibility(GONE);
                        textView_numberOfBelts.setVisibility(VISIBLE);
                        editText_numberOfPinionTeethOrBelts.setVisibility(VISIBLE);
                        textView_wheelDiameter.setVisibility(VISIBLE);
                        editText_wheelDiameter.setVisibility(VISIBLE);
                        textView_beltLength.setVisibility(VISIBLE);
                        editText_beltLength.setVisibility(VISIBLE);
                    }
                    break;
                    default: {
                        textView_inputShaftRotationalSpeed.setVisibility(GONE);
                        editText_inputShaftRotationalSpeed.setVisibility(GONE);
                        textView_numberOfPinionTeeth.setVisibility(GONE);
                        textView_numberOfBelts.setVisibility(GONE);
                        editText_numberOfPinionTeethOrBelts.setVisibility(GONE);
                        textView_wheelDiameter.setVisibility(GONE);
                        editText_wheelDiameter.setVisibility(GONE);
                        textView_beltLength.setVisibility(GONE);
                        editText_beltLength.setVisibility(GONE);
                    }
                }

                // Position 0 hides the next level and any other position shows it.
                if(bindedView != null) {
                    bindedView.setVisibility(position == 0 ? GONE : VISIBLE);
                }

                // The listener is told only after all visibility changes, so it sees the final
                // layout.
                if(listener != null) {
                    listener.spinner();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void setTitle(String title) {
        textView_title.setText(title);
    }

    public String getTitle() {
        return textView_title.getText().toString();
    }

    /**
     * Returns null when every check passes or when this view is not visible. Only visible fields
     * are checked, so values left in fields of another drive type are ignored. Text that does not
     * parse as a number, such as a lone '.', counts as empty.
     */
    public String validate() {
        // every check runs; the last failing one determines the message
        String errorMessage = null;
        // A view that is not visible returns null without checking any field.
        if(getVisibility() == VISIBLE) {
            if(editText_inputShaftRotationalSpeed.getVisibility() == VISIBLE && isEmpty(editText_inputShaftRotationalSpeed)) {
                errorMessage = getContext().getString(R.string.error_noInputRotationalSpeed);
            }
            if(editText_numberOfPinionTeethOrBelts.getVisibility() == VISIBLE && isEmpty(editText_numberOfPinionTeethOrBelts)) {
                // The count field shares one input, so its message depends on the drive type:
                // teeth for gear, belts for belt.
                if (spinner_driveType.getSelectedItemPosition() == 1) {
                    errorMessage = getContext().getString(R.string.error_noNumberOfPinionTeeth);
                } else if (spinner_driveType.getSelectedItemPosition() == 2) {
                    errorMessage = getContext().getString(R.string.error_noNumberOfBelts);
                }
            }
            if(editText_wheelDiameter.getVisibility() == VISIBLE && isEmpty(editText_wheelDiameter)) {
                errorMessage = getContext().getString(R.string.error_noBeltPulleyPitchDiameter);
            }
            if(editText_beltLength.getVisibility() == VISIBLE && isEmpty(editText_beltLength)) {
                errorMessage = getContext().getString(R.string.error_noBeltLength);
            }
        }
        return errorMessage;
    }

    private static boolean isEmpty(EditText editText) {
        // Float.valueOf trims surrounding whitespace and accepts forms such as "1e3", "NaN" and
        // "Infinity", so those count as filled. An empty string throws and counts as empty.
        try { Float.valueOf(editText.getText().toString()); } catch (NumberFormatException e) { return true; }
        return false;
    }

    /**
     * Only one next level is kept; binding another replaces it, and null unbinds.
     */
    public void bindToNextShiftLevel(CustomViewShiftLevel customViewShiftLevel) {
        bindedView = customViewShiftLevel;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {

        if(bindedView != null) {
            // Only GONE hides the next level. An INVISIBLE level takes the other branch, where the
            // next level still shows if a drive type is chosen.
            if(getVisibility() == GONE) {
                bindedView.setVisibility(GONE);
            }
            else {
                bindedView.setVisibility(spinner_driveType.getSelectedItemPosition() == 0 ? GONE : VISIBLE);
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    public boolean isSet() {
        // Position 0 is the "nothing chosen" entry; any other position counts as set.
        return spinner_driveType.getSelectedItemPosition()!=0;
    }

    public float getFrequency() {

        // The speed is parsed before the switch, so even with position 0 this throws
        // NumberFormatException unless the field holds a number. Call it only after validate()
        // returns null. Example: 1500 gives 25.
        float frequencyOfInputShaft = Float.valueOf(editText_inputShaftRotationalSpeed.getText().toString())/60;

        switch (spinner_driveType.getSelectedItemPosition()) {

            // For gear the result is count times shaft frequency: 20 teeth at 1500 gives 20 × 25 =
            // 500.
            case 1: {
                // gear
                return Float.valueOf(editText_numberOfPinionTeethOrBelts.getText().toString()) * frequencyOfInputShaft;
            }

            case 2: {
                // belt
                float numberOfBelts = Float.valueOf(editText_numberOfPinionTeethOrBelts.getText().toString());

                float wheelDiameter = Float.valueOf(editText_wheelDiameter.getText().toString());

                float beltLength = Float.valueOf(editText_beltLength.getText().toString());


                // Belt: belts × π × diameter × shaft frequency ÷ belt length, with diameter and
                // length in the same unit. Example: 2 belts, diameter 0.1, speed 1500 (25), length
                // 1.0 gives 2 × 7.854 ≈ 15.71. A zero length gives Infinity or NaN by float
                // division, not an exception.
                return numberOfBelts * (wheelDiameter * (float) Math.PI * frequencyOfInputShaft) / beltLength;
            }

        }

        // Reached for position 0 or any other position without a case.
        return 0f;
    }

    public float getRotationalFrequency() {
        // Same divided-by-60 value that getFrequency uses; it throws NumberFormatException if the
        // speed text is not a number.
        return Float.valueOf(editText_inputShaftRotationalSpeed.getText().toString())/60;
    }

    /**
     * The four field callbacks fire after each change to their field, and spinner() after each
     * selection, following the visibility update.
     */
    public interface CustomAfterEditTextChangeAndSpinnerListener {
        void beltLength(Editable s);
        void inputShaftRotationalSpeed(Editable s);
        void numberOfPinionTeethOrBelts(Editable s);
        void wheelDiameter(Editable s);
        void spinner();
    }
}
