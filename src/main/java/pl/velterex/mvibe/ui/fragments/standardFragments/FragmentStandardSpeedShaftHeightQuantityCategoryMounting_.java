/*
 * Binds the views of the speed, shaft height, quantity, category and mounting fragment and wires
 * its text inputs to the parent's handlers. In onCreate the instance's own OnViewChangedNotifier
 * is swapped in, so init_ registers this fragment on it, and then the previous notifier is
 * restored. When the view is created, onViewCreated fires the notifier, which calls onViewChanged.
 * onViewChanged looks up every widget through internalFindViewById, attaches a TextWatcher to each
 * of the three edit texts and finally calls afterViews. onDestroyView drops the view references,
 * and they are bound again the next time the view is created.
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

public final class FragmentStandardSpeedShaftHeightQuantityCategoryMounting_
    extends FragmentStandardSpeedShaftHeightQuantityCategoryMounting
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. It is null before that call and after onDestroyView, and
     * then internalFindViewById returns null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier for the registration
        // inside init_. The notifier that was current before is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so preferencesAnalysis and, on recreation, the
        // standard are already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout. Keeping the root here is what lets internalFindViewById
        // search it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing these fields releases the destroyed view hierarchy while the fragment instance
        // lives on. The parent's non-view fields, such as the entered numbers, keep their values.
        super.onDestroyView();
        contentView_ = null;
        parametersSummary = null;
        radioGroup_measuredQuantity = null;
        radioButton_acceleration = null;
        radioGroup_category = null;
        radioGroup_machineMounting = null;
        radioButton_flexibleMounting = null;
        radioButton_rigidMounting = null;
    }

    private void init_(Bundle savedInstanceState) {
        // preferencesAnalysis is created anew from the current activity on every onCreate.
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
        // Runs after the parent's onViewCreated, so the widgets are bound and listeners wired only
        // after that call returns.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout ids name views of these types. An id that is missing from
        // the layout yields null.
        parametersSummary = ((ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary));
        radioGroup_measuredQuantity = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_measuredQuantity));
        radioButton_acceleration = ((RadioButton) hasViews.internalFindViewById(R.id.radioButton_acceleration));
        radioGroup_category = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_category));
        radioGroup_machineMounting = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroup_machineMounting));
        radioButton_flexibleMounting = ((RadioButton) hasViews.internalFindViewById(R.id.radioButton_flexibleMounting));
        radioButton_rigidMounting = ((RadioButton) hasViews.internalFindViewById(R.id.radioButton_rigidMounting));
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.editText_operationalSpeed));
            // The null check skips the watcher when the layout has no such field.
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        FragmentStandardSpeedShaftHeightQuantityCategoryMounting_.this.afterTextChangedOperationalSpeed(s);
                    }

                });
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.editText_shaftHeight));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        FragmentStandardSpeedShaftHeightQuantityCategoryMounting_.this.afterTextChangedShaftHeight(s);
                    }

                });
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.editText_power));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        FragmentStandardSpeedShaftHeightQuantityCategoryMounting_.this.afterTextChangedPower(s);
                    }

                });
            }
        }
        // Called last, so the radio groups and buttons that afterViews uses are already bound.
        afterViews();
    }

    /**
     * build always returns this subclass, carrying whatever arguments were set on the builder,
     * such as the standard class name added by the parent's create.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentStandardSpeedShaftHeightQuantityCategoryMounting>
    {


        @Override
        public FragmentStandardSpeedShaftHeightQuantityCategoryMounting build() {
            FragmentStandardSpeedShaftHeightQuantityCategoryMounting_ fragment_ = new FragmentStandardSpeedShaftHeightQuantityCategoryMounting_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
