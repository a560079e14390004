/*
 * Lets the user pick a gear vibration class from a spinner and shows a summary of a plain Standard
 * filled with fixed settings plus that class's single threshold. Selecting an item maps its
 * position to a ClassType and refreshes the summary. Saving hands the same standard object to the
 * parent and closes.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.Standard;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public class GearFragment extends AFragmentStandard {

    public static final String DESCRIPTION = "PN-ISO 8579-2";

    ParametersSummary parametersSummary;

    TextView textView_class;

    Spinner spinner_class;

    /**
     * One Standard per fragment. It is updated in place on every selection and passed unchanged to
     * setAStandard.
     */
    private Standard standard = new Standard();

    /**
     * Null until the spinner reports a selection.
     */
    private ClassType classType;

    public static GearFragment_ create() {
        return new GearFragment_();
    }


    void afterViews(){

        spinner_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("tag", "onItemSelected: ");
                // Position n maps to the nth constant, so the spinner entries must follow the
                // enum's declaration order. For example, position 2 gives VR8 and a threshold of
                // 8.0; any position above 4 throws.
                classType = ClassType.values()[position];
                refreshSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_analysisset_gear;
    }

    @Override
    protected String name() {
        return DESCRIPTION;
    }

    @Override
    protected void save() {
        setAStandard(standard);
        saveAndClose();
    }

    private void refreshSummary() {

        // These settings are the same for every class; only the thresholds differ.
        standard.setQuantity(1);
        standard.setAnalysis(0);
        standard.setUnit(0);
        // The frequency band is 45 to 1590 whatever class is chosen.
        standard.setFrequencyLower(45f);
        standard.setFrequencyUpper(1590f);
        standard.setThresholds(classType.getThresholds());

        parametersSummary.setStandard(standard);
        parametersSummary.refresh();
    }

    private enum ClassType {
        VR3_15(3.15f),
        VR5(5f),
        VR8(8f),
        VR12_5(12.5f),
        VR20(20f);

        private float[] thresholds;

        ClassType(float threshold) {
            // Each class holds a one-element array. getThresholds returns that same array without
            // copying, so it is shared by every user of the constant.
            this.thresholds = new float[]{threshold};
        }

        public float[] getThresholds() {
            return thresholds;
        }
    }
}
