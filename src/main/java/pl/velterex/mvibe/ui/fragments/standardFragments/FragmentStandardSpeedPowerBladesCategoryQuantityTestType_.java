/*
 * Connects this form's views to its parent fragment and feeds each edit back into it. A private
 * OnViewChangedNotifier is made current only during onCreate, so that init_ can register this
 * fragment on it; the previous notifier is restored right after. The parent supplies the root view
 * in onCreateView. onViewCreated then fires the notifier, and onViewChanged finds each view, adds
 * watchers to the three edit boxes and calls afterViews. onDestroyView clears the stored views,
 * and the builder creates this subclass from the collected arguments.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;

public final class FragmentStandardSpeedPowerBladesCategoryQuantityTestType_
    extends FragmentStandardSpeedPowerBladesCategoryQuantityTestType
    implements HasViews, OnViewChangedListener
{

    /**
     * Swapping this in during onCreate keeps the registration away from any other fragment being
     * created at the same time.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Every internalFindViewById call searches this view, so lookups return null while it is
     * unset.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is current, which is why it sits between the two
        // replaceNotifier calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The id search covers only this fragment's root view and its descendants.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old views be released while the fragment instance lives on; the
        // next onViewChanged binds them again.
        contentView_ = null;
        parametersSummary = null;
        spinner_testType = null;
        radioGroup_category = null;
        radioGroup_measuredQuantity = null;
        textView_harmonicFrequency = null;
        spinner_harmonicFrequency = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The parent's field is filled here, before super.onCreate.
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Recreated by the system (see AFragmentStandard.STANDARD_CLASS), so create() did not run.
        if (savedInstanceState != null) {
            // Needed before afterViews and any listener runs, because refreshSummary reads the
            // standard's minimum power.
            setStandard(newStandard());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, by which time onCreateView has stored contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // afterViews below calls methods on the spinners, radio groups and harmonic label, so
        // those ids must exist in the layout.
        parametersSummary = hasViews.internalFindViewById(R.id.parametersSummary);
        spinner_testType = hasViews.internalFindViewById(R.id.spinner_testType);
        radioGroup_category = hasViews.internalFindViewById(R.id.radioGroup_category);
        radioGroup_measuredQuantity = hasViews.internalFindViewById(R.id.radioGroup_measuredQuantity);
        textView_harmonicFrequency = hasViews.internalFindViewById(R.id.textView_harmonicFrequency);
        spinner_harmonicFrequency = hasViews.internalFindViewById(R.id.spinner_harmonicFrequency);
        {
            View view = hasViews.internalFindViewById(R.id.editText_operationalSpeed);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(final Editable s) {
                        // Forwards the final text to the parent's parser, which stores the value
                        // and refreshes the summary.
                        FragmentStandardSpeedPowerBladesCategoryQuantityTestType_ .this.afterTextChangedOperationalSpeed(s);
                    }

                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.editText_power);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(final Editable s) {
                        FragmentStandardSpeedPowerBladesCategoryQuantityTestType_ .this.afterTextChangedPower(s);
                    }

                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.editText_numberOfBlades);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(final Editable s) {
                        FragmentStandardSpeedPowerBladesCategoryQuantityTestType_ .this.afterTextChangedNumberOfBlades(s);
                    }

                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    }

                }
                );
            }
        }
        // Last step, so the listeners it sets up work on fields that are already bound.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentStandardSpeedPowerBladesCategoryQuantityTestType>
    {


        @Override
        public FragmentStandardSpeedPowerBladesCategoryQuantityTestType build() {
            // Always yields this subclass, and create() relies on that for its cast.
            FragmentStandardSpeedPowerBladesCategoryQuantityTestType_ fragment_ = new FragmentStandardSpeedPowerBladesCategoryQuantityTestType_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
