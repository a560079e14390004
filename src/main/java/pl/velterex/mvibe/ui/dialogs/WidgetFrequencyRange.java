/*
 * Frame holding two text fields for the lower and upper bound of a frequency range. Each setter
 * writes a starting value and attaches a watcher that, on every edit, resets a number above the
 * given maximum to that maximum and shows a long toast. validate later checks the whole range
 * against the minimum from setFrequencyMin and returns a message or null. The getters parse the
 * fields as floats. The fields are bound by the inflating subclass, so the setters work only after
 * build.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.others.ATextWatcher;
import pl.obrodex.msd.utils.android.ui.others.TextChangedListener;

class WidgetFrequencyRange extends FrameLayout {

    protected EditText editText_frequencyLower;
    protected EditText editText_frequencyUpper;

    /**
     * Lower limit read only by validate; it stays 0 until setFrequencyMin is called.
     */
    private float frequencyMin;

    public WidgetFrequencyRange(Context context) {
        super(context);
    }

    public void setFrequencyMin(float frequencyMin) {


        this.frequencyMin = frequencyMin;
    }

    public void setFrequencyLower(float frequencyLower, final float frequencyMax) {

        editText_frequencyLower.setText(String.valueOf(frequencyLower));

        // The watcher is attached after setText, so the starting value itself is not clamped.
        TextChangedListener.set(editText_frequencyLower, new ATextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateFrequencyMax(s, editText_frequencyLower, frequencyMax);
            }
        });
    }

    public void setFrequencyUpper(float frequencyUpper, final float frequencyMax) {

        editText_frequencyUpper.setText(String.valueOf(frequencyUpper));

        TextChangedListener.set(editText_frequencyUpper, new ATextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateFrequencyMax(s, editText_frequencyUpper, frequencyMax);
            }
        });
    }


    /**
     * Empty, unparsable and in-range text all return early; only a number strictly above the
     * maximum reaches the reset. Example: with a maximum of 500, input 650 becomes 500.0 and the
     * toast is shown. That rewrite fires the watcher again, but 500.0 is not above the maximum, so
     * it stops there.
     */
    private void validateFrequencyMax(Editable s, EditText editText, float frequencyMax) {

        try {

            String frequencyString = s.toString();

            if (frequencyString.isEmpty()) {
                return;
            }

            float frequency = Float.valueOf(frequencyString);

            if (frequency <= frequencyMax) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        editText.setText(String.valueOf(frequencyMax));
        Toast.makeText(
                getContext(),
                String.format(
                        getContext().getString(R.string.maximalCutoffFrequencyForSelectedDeviceIs_s_Hz),
                        frequencyMax),
                Toast.LENGTH_LONG)
                .show();

    }


    /**
     * Throws NumberFormatException on empty or non-numeric text, so run validate first.
     */
    public float getFrequencyLower() {
        return Float.valueOf(editText_frequencyLower.getText().toString());
    }

    public float getFrequencyUpper() {
        return Float.valueOf(editText_frequencyUpper.getText().toString());
    }


    /**
     * Returns null when the range is usable, otherwise a message. A blank field is invalid, and so
     * is a lower bound not below the upper one, for example 100 and 100. A lower bound under
     * frequencyMin reports that minimum instead. Parse failures are caught and reported as an
     * invalid range.
     */
    public String validate() {

        String frequencyLowerString = editText_frequencyLower.getText().toString();
        String frequencyUpperString = editText_frequencyUpper.getText().toString();

        try {

            if (frequencyLowerString.isEmpty() || frequencyUpperString.isEmpty()) {
                return getContext().getString(R.string.frequencyRangeIsNotValid);
            }

            if (Float.valueOf(frequencyLowerString) >= Float.valueOf(frequencyUpperString)) {
                return getContext().getString(R.string.frequencyRangeIsNotValid);
            }

            if (Float.valueOf(frequencyLowerString) < frequencyMin) {
                return String.format(
                        getContext().getString(R.string.minimalCutoffFrequencyForSelectedDeviceIs_s_Hz),
                        frequencyMin);
            }

            return null;
        } catch (Exception e) {
            return getContext().getString(R.string.frequencyRangeIsNotValid);
        }
    }
}
