/*
 * Extends FragmentStandardSpeedPowerMountingUpperFrequency and connects it to the
 * AndroidAnnotations view-binding API. It looks up the layout's views, attaches text watchers and
 * runs afterViews once the view exists. onCreate registers this fragment with its own
 * OnViewChangedNotifier, and onViewCreated fires that notifier. onViewChanged then binds the
 * fields before afterViews uses them. onDestroyView drops every view reference, while the parsed
 * input values in the parent class survive.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class FragmentStandardSpeedPowerMountingUpperFrequency_ extends FragmentStandardSpeedPowerMountingUpperFrequency
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    /**
     * Listeners registered in init_ are stored in this per-instance notifier and fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current. This one is
        // swapped in around init_ and the previous one restored afterwards, so the registration
        // lands only on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, so the lookups in
        // onViewChanged then yield null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view returned by the parent's onCreateView so that internalFindViewById has a
        // root to search.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old view hierarchy be released; they are bound again
        // on the next onViewChanged.
        contentView_ = null;
        parametersSummary = null;
        checkBox_specialFoundations = null;
        radioGroup_machineMounting = null;
        radioButton_flexibleMounting = null;
        radioButton_lessRigidMounting = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate, so preferencesAnalysis and, after recreation, the standard
        // are already in place when the parent's onCreate runs.
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Recreated by the system (see AFragmentStandard.STANDARD_CLASS), so create() did not run.
        if (savedInstanceState != null) {
            setStandard(newStandard());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds the views and then runs afterViews.
        // This happens on every view creation, so each new view hierarchy gets fresh listeners.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These five fields are bound before afterViews, which uses the radio group, the radio
        // buttons and the check box without null checks.
        parametersSummary = ((ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary));
        checkBox_specialFoundations = ((CheckBox) hasViews.internalFindViewById(R.id.checkBox_specialFoundations));
        radioGroup_machineMounting = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_machineMounting));
        radioButton_flexibleMounting = ((RadioButton) hasViews.internalFindViewById(R.id.radioButton_flexibleMounting));
        radioButton_lessRigidMounting = ((RadioButton) hasViews.internalFindViewById(R.id.radioButton_lessRigidMounting));
        // Edit texts get no field. Each one gets a watcher that forwards only afterTextChanged to
        // the matching parser, and a missing view is skipped instead of failing.
        View view_editText_operationalSpeed = hasViews.internalFindViewById(R.id.editText_operationalSpeed);
        if (view_editText_operationalSpeed!= null) {
            TextView textViewOperationalSpeed = ((TextView) view_editText_operationalSpeed);
            textViewOperationalSpeed.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    FragmentStandardSpeedPowerMountingUpperFrequency_.this.afterTextChangedOperationalSpeed(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        View view_editText_upperFrequency = hasViews.internalFindViewById(R.id.editText_upperFrequency);
        if (view_editText_upperFrequency!= null) {
            TextView textViewUpperFrequency = ((TextView) view_editText_upperFrequency);
            textViewUpperFrequency.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    FragmentStandardSpeedPowerMountingUpperFrequency_.this.afterTextChangedUpperFrequency(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        View view_editText_power = hasViews.internalFindViewById(R.id.editText_power);
        if (view_editText_power!= null) {
            TextView textViewPower = ((TextView) view_editText_power);
            textViewPower.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    FragmentStandardSpeedPowerMountingUpperFrequency_.this.afterTextChangedPower(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        // Runs last, after all bindings and watchers exist.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentStandardSpeedPowerMountingUpperFrequency> {
        @Override
        public FragmentStandardSpeedPowerMountingUpperFrequency build() {
            // Always produces this subclass with the builder's arguments. create() relies on this
            // for its cast, and the arguments carry STANDARD_CLASS across recreation.
            FragmentStandardSpeedPowerMountingUpperFrequency_ fragment_ =
                    new FragmentStandardSpeedPowerMountingUpperFrequency_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
