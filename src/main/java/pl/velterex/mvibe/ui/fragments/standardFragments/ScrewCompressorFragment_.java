/*
 * Subclass that binds the view fields the base form leaves unset, attaches text watchers to the
 * three numeric fields and then triggers afterViews. onCreate installs this fragment's own
 * notifier so that init_ registers this instance. onViewCreated then notifies it, which calls
 * onViewChanged once the view exists. onDestroyView drops the view references, and
 * FragmentBuilder_ creates an instance with arguments.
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
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public final class ScrewCompressorFragment_
        extends ScrewCompressorFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only for the duration of init_, then restores the
        // previous one so registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so lookups made outside the
        // view's lifetime find nothing.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After this, these fields stay null until the next onViewChanged reassigns them.
        super.onDestroyView();
        contentView_ = null;
        parametersSummary = null;
        radioGroup_measurementBand = null;
        radioGroup_analysisType = null;
        radioButton_zeroPeak = null;
        radioButton_rms = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to this fragment's
        // own.
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the base has finished, so onViewChanged can reach the created view
        // through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields must be bound before afterViews runs, since its listener setup uses the
        // radio groups and later refreshes use the summary.
        parametersSummary = (ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary);
        radioGroup_measurementBand = (RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_measurementBand);
        radioGroup_analysisType = (RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_analysisType);
        radioButton_zeroPeak = (RadioButton) hasViews.internalFindViewById(R.id.radioButton_zeroPeak);
        radioButton_rms = (RadioButton) hasViews.internalFindViewById(R.id.radioButton_rms);
        TextView view_editText_power = (TextView) hasViews.internalFindViewById(R.id.editText_power);
        // Each watcher forwards only afterTextChanged, to the matching method of the base class; a
        // view that is not found simply gets no watcher.
        if (view_editText_power != null) {
            view_editText_power.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ScrewCompressorFragment_.this.editText_power(s);
                }
            });
        }
        TextView view_editText_propellerShaftInputRotationalSpeed = (TextView) hasViews.internalFindViewById(R.id.editText_propellerShaftInputRotationalSpeed);
        if (view_editText_propellerShaftInputRotationalSpeed != null) {
            view_editText_propellerShaftInputRotationalSpeed.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ScrewCompressorFragment_.this.editText_propellerShaftInputRotationalSpeed(s);
                }
            });
        }
        TextView view_editText_numberOfMaleRotorTeeth = (TextView) hasViews.internalFindViewById(R.id.editText_numberOfMaleRotorTeeth);
        if (view_editText_numberOfMaleRotorTeeth != null) {
            view_editText_numberOfMaleRotorTeeth.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ScrewCompressorFragment_.this.editText_numberOfMaleRotorTeeth(s);
                }
            });
        }
        // Called last, once every field above is bound.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ScrewCompressorFragment> {


        @Override
        public ScrewCompressorFragment build() {
            // Creates the subclass so the binding above takes place, and passes on the builder's
            // arguments.
            ScrewCompressorFragment_ fragment_ = new ScrewCompressorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
