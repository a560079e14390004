/*
 * Hosts the compressor-parts-orientation form and binds its views, the read-before-measurement
 * button and the speed watcher to the parent fragment. onCreate installs this instance's notifier
 * while init_ registers with it, and restores both the standard and the description reference when
 * the system recreates the fragment. After the view is created, onViewCreated fires the notifier;
 * onViewChanged then binds the six view fields, attaches the listeners and calls afterViews last.
 * onDestroyView releases the view references, and the builder produces instances carrying the
 * arguments that create() adds.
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

public final class FragmentStandardSpeedQuantityCompressorPartsOrientation_
        extends FragmentStandardSpeedQuantityCompressorPartsOrientation
        implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by the parent's onCreateView; null outside the view's lifetime, which
     * makes every lookup return null then.
     */
    private View contentView_;

    /**
     * Made current during onCreate so the registration in init_ targets it; fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is restored after super.onCreate so objects set up later do not
        // register with this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists; the unchecked cast defers any type mismatch to the
        // caller's assignment.
        return (T) ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The content view and all six bound views are dropped; onViewChanged binds them again on
        // the next view creation.
        contentView_ = null;
        parametersSummary = null;
        spinner_compressorParts = null;
        radioGroup_orientation = null;
        radioGroup_measuredQuantity = null;
        radioButton_acceleration = null;
        radioButton_horizontalOrientation = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Recreated by the system (see AFragmentStandard.STANDARD_CLASS), so create() did not run.
        if (savedInstanceState != null) {
            setStandard(newStandard());
            // The reference comes from the DESCRIPTION_REF argument that create() stored;
            // Bundle.getInt gives 0 if the key is absent.
            setDescriptionRef(getArguments().getInt(DESCRIPTION_REF));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent finishes its setup first, then onViewChanged runs with this fragment as the
        // source of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentStandardSpeedQuantityCompressorPartsOrientation_ .FragmentBuilder_ builder() {
        return new FragmentStandardSpeedQuantityCompressorPartsOrientation_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cast without null checks, so a missing id leaves the field null.
        parametersSummary = ((ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary));
        spinner_compressorParts = ((Spinner) hasViews.internalFindViewById(R.id.spinner_compressorParts));
        radioGroup_orientation = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_orientation));
        radioGroup_measuredQuantity = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_measuredQuantity));
        radioButton_acceleration = ((RadioButton) hasViews.internalFindViewById(R.id.radioButton_acceleration));
        radioButton_horizontalOrientation = ((RadioButton) hasViews.internalFindViewById(R.id.radioButton_horizontalOrientation));
        {
            // Clicking the button opens the description dialog through the parent's handler; the
            // listener is skipped when the button is absent.
            View view = hasViews.internalFindViewById(R.id.button_readBeforeMeasurement);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        button_readBeforeMeasurement();
                    }
                });
            }
        }
        {
            // Only afterTextChanged forwards the whole current text to the parent's speed handler,
            // which parses it and refreshes the summary.
            View view = hasViews.internalFindViewById(R.id.editText_operationalSpeed);
            if (view != null) {
                TextView textView = ((TextView) view);
                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedOperationalSpeed(s);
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
        // Called last, so afterViews sees every field bound before it sets up the spinner and
        // radio groups.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentStandardSpeedQuantityCompressorPartsOrientation_ .FragmentBuilder_,
                                    FragmentStandardSpeedQuantityCompressorPartsOrientation> {

        @Override
        public FragmentStandardSpeedQuantityCompressorPartsOrientation build() {
            FragmentStandardSpeedQuantityCompressorPartsOrientation_
                    fragment_ = new FragmentStandardSpeedQuantityCompressorPartsOrientation_();
            // The collected arguments, including the standard's class name and DESCRIPTION_REF,
            // are attached so they survive recreation.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
