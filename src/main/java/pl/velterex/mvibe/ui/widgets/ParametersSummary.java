/*
 * Compound view that inflates a fixed layout and shows one standard's measured-quantity label, its
 * lower and upper frequency and up to four thresholds. A caller sets the standard with setStandard
 * and then calls refresh, which marks the summary as shown and fills the views. clear blanks the
 * views and hides the Hz label and thresholds but keeps the standard. The shown flag and the
 * standard go through SavedState when instance state is saved, and onRestoreInstanceState fills
 * the views again from them. Threshold colours come from mVIBE.colors.
 */
package pl.velterex.mvibe.ui.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.mVIBE;
import pl.velterex.mvibe.standards.Standard;
import pl.velterex.mvibe.standards.astandards.AStandard;
import pl.velterex.mvibe.ui.utils.Formatter;

public class ParametersSummary extends LinearLayout {

    View rootView;
    TextView textView_measuredQuantity, textView_frequencyLower, textView_frequencyUpper, textView_parametersSummaryHz;
    TextView[] textView_thresholds;
    /**
     * True once refresh has filled the views and false after clear; setSummary draws nothing while
     * it is false, and it decides whether the standard is written to a parcel.
     */
    private boolean visibilityFlag;
    private AStandard standard;

    /**
     * Only stores the standard; the views change on the next refresh.
     */
    public void setStandard(AStandard standard) {
        this.standard = standard;
    }

    // -------------------------------------------------------------- constructors

    public ParametersSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParametersSummary(Context context) {
        super(context);
        init(context);
    }

    public ParametersSummary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ParametersSummary(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    // -------------------------------------------------------------- initialization

    private void init(Context context) {

        // The layout is inflated into this view itself, so the lookups below search this view's
        // children.
        rootView = inflate(context, R.layout.parameters_summary, this);

        textView_measuredQuantity = (TextView) rootView.findViewById(R.id.textView_measuredQuantity);
        textView_frequencyLower = (TextView) rootView.findViewById(R.id.textView_frequencyLower);
        textView_frequencyUpper = (TextView) rootView.findViewById(R.id.textView_frequencyUpper);
        textView_parametersSummaryHz = (TextView) rootView.findViewById(R.id.textView_parametersSummaryHz);

        // The four views are kept in display order, so threshold i of the standard goes to
        // textView_thresholds[i].
        textView_thresholds = new TextView[]{(TextView) rootView.findViewById(R.id.textView_threshold1),
                (TextView) rootView.findViewById(R.id.textView_threshold2),
                (TextView) rootView.findViewById(R.id.textView_threshold3),
                (TextView) rootView.findViewById(R.id.textView_threshold4)};

        // Starts every instance in the blank state, with "-" as the quantity and the Hz label
        // hidden.
        clear();

    }

    // -------------------------------------------------------------- methods

    public void refresh() {
        // With no standard nothing changes, so a cleared summary stays blank.
        if (standard != null) {
            visibilityFlag = true;
            setSummary();
        }
    }

    private void setSummary() {
        if (visibilityFlag) {
            // The Hz label is made visible only here, since clear is what sets it to GONE.
            if (textView_parametersSummaryHz.getVisibility() == View.GONE)
                textView_parametersSummaryHz.setVisibility(View.VISIBLE);
            textView_measuredQuantity.setText(Formatter.measuredQuantity(getContext(), standard.getAnalysis(), standard.getQuantity(), standard.getUnit()));
            textView_frequencyLower.setText(String.valueOf(standard.getFrequencyLower()));
            textView_frequencyUpper.setText(String.valueOf(standard.getFrequencyUpper()));
            // Every threshold view is hidden first and only the first amountOfThresholds are shown
            // again, so a standard with fewer thresholds than the last one leaves no old values on
            // screen.
            int amountOfThresholds = standard.getThresholds().length;
            hideThresholds();
            for (int i = 0; i < amountOfThresholds; i++) {
                textView_thresholds[i].setVisibility(VISIBLE);
                textView_thresholds[i].setText(String.valueOf(standard.getThresholds()[i]));
                // The colour array is requested for the threshold count, so the colours depend on
                // how many thresholds there are; with two thresholds, entries 0 and 1 of a
                // two-colour array are used.
                textView_thresholds[i].setTextColor(mVIBE.colors(getContext(), amountOfThresholds)[i]);
            }
        }
    }

    /**
     * Leaves the standard in place, so a later refresh shows it again.
     */
    public void clear() {
        hideThresholds();
        textView_measuredQuantity.setText("-");
        textView_frequencyLower.setText("");
        textView_frequencyUpper.setText("");
        textView_parametersSummaryHz.setVisibility(View.GONE);
        visibilityFlag = false;
    }

    // the first threshold keeps its space, the rest collapse
    private void hideThresholds() {
        textView_thresholds[0].setVisibility(INVISIBLE);
        // Starts at index 1, since index 0 is set INVISIBLE on the line above and keeps its space.
        for (int i = 0; i < textView_thresholds.length - 1; i++) {
            textView_thresholds[i + 1].setVisibility(GONE);
        }
    }

    //region save and restore

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        // The standard object and the flag are stored together; the standard's values are written
        // only if the flag is set, when the state is parcelled.
        savedState.putStandard(standard);
        savedState.putVisibilityFlag(visibilityFlag);
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state this class did not create goes to the base view unchanged and leaves the summary
        // as it is.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // The base state is handed to LinearLayout first, so the parent class restores its own
        // part before this view reads its fields.
        super.onRestoreInstanceState(savedState.getSuperState());

        standard = savedState.getStandard();
        visibilityFlag = savedState.getVisibilityFlag();
        // If the flag came back false, setSummary draws nothing and the views keep the blank state
        // set in init.
        setSummary();
    }

    /**
     * Carries the summary's flag and standard next to the base view state; a parcelled copy holds
     * a Standard only when the flag was true.
     */
    public static class SavedState extends BaseSavedState {
        public boolean getVisibilityFlag() {
            return visibilityFlag;
        }

        public void putVisibilityFlag(boolean visibilityFlag) {
            this.visibilityFlag = visibilityFlag;
        }

        private boolean visibilityFlag;

        public AStandard getStandard() {
            return savedStandard;
        }

        public void putStandard(AStandard standard) {
            this.savedStandard = standard;
        }

        private AStandard savedStandard;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        // The standard is parcelled as the values the summary shows and comes back as a Standard.
        SavedState(Parcel in) {
            super(in);
            // The flag is written as an int (1 or 0), so it is read back the same way before
            // deciding whether standard fields follow.
            visibilityFlag = in.readInt() != 0;
            if (visibilityFlag) {
                // The fields are read in the order writeToParcel writes them: analysis, quantity
                // and unit as ints, then the two frequencies as floats, then the threshold array.
                Standard standard = new Standard();
                standard.setAnalysis(in.readInt());
                standard.setQuantity(in.readInt());
                standard.setUnit(in.readInt());
                standard.setFrequencyLower(in.readFloat());
                standard.setFrequencyUpper(in.readFloat());
                standard.setThresholds(in.createFloatArray());
                savedStandard = standard;
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibilityFlag ? 1 : 0);
            // With the flag false nothing more is written, so an unshown standard comes back as
            // null after a parcel round trip.
            if (visibilityFlag) {
                out.writeInt(savedStandard.getAnalysis());
                out.writeInt(savedStandard.getQuantity());
                out.writeInt(savedStandard.getUnit());
                out.writeFloat(savedStandard.getFrequencyLower());
                out.writeFloat(savedStandard.getFrequencyUpper());
                out.writeFloatArray(savedStandard.getThresholds());
            }
        }

        /**
         * Android uses this creator to rebuild SavedState from a parcel, and that goes through the
         * Parcel constructor above.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    //endregion

}
