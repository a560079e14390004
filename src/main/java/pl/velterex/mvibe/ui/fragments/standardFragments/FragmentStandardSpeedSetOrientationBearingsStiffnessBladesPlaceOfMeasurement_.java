/*
 * Concrete fragment that binds the views and callbacks declared in its parent through the
 * AndroidAnnotations runtime. onCreate registers it as a listener on its own view-change notifier,
 * and onCreateView keeps the inflated root. onViewCreated fires the notifier, which calls
 * onViewChanged to look up each widget, attach the two text watchers and finally run afterViews.
 * onDestroyView drops those references, and the nested builder creates instances that carry an
 * arguments bundle.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public final class FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_ extends FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate and fires them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is swapped in only around init_, so registerOnViewChangedListener
        // attaches this fragment to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks the edit-text lookups for null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root comes from the parent's layout; keeping it gives internalFindViewById something
        // to search.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references lets the destroyed view hierarchy be collected while the
        // fragment object remains; onViewChanged binds them again for the next view.
        this.contentView_ = null;
        this.parametersSummary = null;
        this.radioGroup_orientation = null;
        this.textView_bearingStiffness = null;
        this.radioGroup_bearingStiffnessHorizontal = null;
        this.radioGroup_bearingStiffnessVertical = null;
        this.textView_placeOfMeasurement = null;
        this.spinner_placeOfMeasurement = null;
        this.radioGroup_measuredQuantity = null;
        this.radioButton_velocity = null;
        this.radioButton_displacement = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the parent's creation already sees the preferences.
        super.preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Recreated by the system (see AFragmentStandard.STANDARD_CLASS), so create() did not run.
        if (savedInstanceState != null) {
            setStandard(newStandard());
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged with this fragment as the source of view lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; the casts assume the layout named
        // by fragmentLayout.
        parametersSummary = (ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary);
        radioGroup_orientation = (RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_orientation);
        textView_bearingStiffness = (TextView) hasViews.internalFindViewById(R.id.textView_bearingStiffness);
        radioGroup_bearingStiffnessHorizontal = (RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_bearingStiffnessHorizontal);
        radioGroup_bearingStiffnessVertical = (RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_bearingStiffnessVertical);
        textView_placeOfMeasurement = (TextView) hasViews.internalFindViewById(R.id.textView_placeOfMeasurement);
        spinner_placeOfMeasurement = (Spinner) hasViews.internalFindViewById(R.id.spinner_placeOfMeasurement);
        radioGroup_measuredQuantity = (RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_measuredQuantity);
        radioButton_velocity = (RadioButton) hasViews.internalFindViewById(R.id.radioButton_velocity);
        radioButton_displacement = (RadioButton) hasViews.internalFindViewById(R.id.radioButton_displacement);
        {
            // Only afterTextChanged is forwarded, so the parent sees each edit after the text has
            // changed; the other two callbacks do nothing.
            View view = hasViews.internalFindViewById(R.id.editText_operationalSpeed);
            if (view != null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable editable) {
                        FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_.this.afterTextChangedOperationalSpeed(editable);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.editText_numberOfBlades);
            if (view != null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable editable) {
                        FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_.this.afterTextChangedNumberOfBlades(editable);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
            }
        }
        // Runs last, so every field bound above is set before afterViews attaches its listeners.
        afterViews();
    }

    /**
     * Returned by builder(); values added with arg, as create does, collect in args until build.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement> {

        @Override
        public FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement build() {
            FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_ fragment_ = new FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement_();
            // The argument bundle becomes the fragment's arguments, which Android hands back to a
            // recreated fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
