/*
 * Hosts the entry form for a standard that takes speed, power, shaft height, driver, mounting,
 * machine type and measured quantity, and binds that form's views and text listeners to the parent
 * fragment. onCreate installs this instance's notifier while init_ registers with it, and restores
 * the standard when the system recreates the fragment. Once the view exists, onViewCreated fires
 * the notifier, and onViewChanged fills the view fields, attaches the three text watchers and
 * finally calls afterViews. onDestroyView drops every reference to the view tree, which is bound
 * again on the next view creation. builder() is the entry point for building instances with
 * arguments.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_
    extends FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by the parent's onCreateView; it is the only source for
     * internalFindViewById and is null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Owned by this instance: onCreate makes it current so the registration in init_ lands here,
     * and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; that notifier is put back after
        // super.onCreate so that objects set up later do not register with this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the preferences object and, on recreation, the
        // standard already exist when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null whenever there is no content view; the cast to T is unchecked, so a wrong
        // view type only fails at the caller's assignment.
        return (T) ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The content view and every bound view are dropped so the destroyed view tree is not kept
        // alive; onViewChanged binds them again when a new view is created.
        contentView_ = null;
        parametersSummary = null;
        textView_pumpDriver = null;
        radioGroup_pumpDriver = null;
        radioGroup_machineMounting = null;
        radioGroup_measuredQuantity = null;
        editText_shaftHeight = null;
        editText_power = null;
        spinner_machineType = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Recreated by the system (see AFragmentStandard.STANDARD_CLASS), so create() did not run.
        if (savedInstanceState != null) {
            setStandard(newStandard());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's setup runs first; notifyViewChanged then calls onViewChanged with this
        // fragment as the source of views.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_ .FragmentBuilder_ builder() {
        return new FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups are cast without a null check, so an id absent from the layout leaves its
        // field null rather than failing here.
        parametersSummary = ((ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary));
        textView_pumpDriver = ((TextView) hasViews.internalFindViewById(R.id.textView_pumpDriver));
        radioGroup_pumpDriver = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_pumpDriver));
        radioGroup_machineMounting = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_machineMounting));
        radioGroup_measuredQuantity = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_measuredQuantity));
        editText_shaftHeight = ((EditText) hasViews.internalFindViewById(R.id.editText_shaftHeight));
        editText_power = ((EditText) hasViews.internalFindViewById(R.id.editText_power));
        spinner_machineType = ((Spinner) hasViews.internalFindViewById(R.id.spinner_machineType));
        {
            // The speed field has no stored reference; it is reached only through this watcher.
            // Each watcher block looks its view up again and skips attaching when it is absent,
            // and only afterTextChanged forwards, with the full current text, to the parent's
            // handler.
            View view = hasViews.internalFindViewById(R.id.editText_operationalSpeed);
            if (view!= null) {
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
        {
            View view = hasViews.internalFindViewById(R.id.editText_shaftHeight);
            if (view!= null) {
                TextView textView = ((TextView) view);
                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedShaftHeight(s);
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
            View view = hasViews.internalFindViewById(R.id.editText_power);
            if (view!= null) {
                TextView textView = ((TextView) view);
                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedPower(s);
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
        // Runs last, so afterViews sees every field bound, and any text it sets already reaches
        // the watchers attached above.
        afterViews();
    }

    /**
     * Collects arguments through the inherited arg(...) calls and builds this binding subclass,
     * typed as the parent class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_ .FragmentBuilder_, FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity>
    {


        @Override
        public FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity build() {
            FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_ fragment_ = new FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity_();
            // args holds the values added through arg(...); as fragment arguments they survive the
            // system recreating the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
