/*
 * Binds this form's views to its parent fragment class and forwards each edit to it. onCreate
 * makes this instance's own OnViewChangedNotifier current just long enough for init_ to register
 * the fragment on it, then restores the previous notifier. The parent builds the root view in
 * onCreateView, which is kept as contentView_. onViewCreated then fires the notifier, and
 * onViewChanged looks up each view, attaches the text watchers and finally runs afterViews.
 * onDestroyView drops the view references, and the nested builder creates this subclass from the
 * arguments it collected.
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

public final class FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_
    extends FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. onCreate makes it current while init_ registers this fragment, so
     * the later notifyViewChanged reaches only this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by the parent's onCreateView. It is null before that call and after
     * onDestroyView, and every lookup then returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be put back once
        // this fragment has registered itself.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so on recreation the standard is already set again
        // when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a view of another class fails
        // with a ClassCastException at the caller's assignment, not here.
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
        // These references are released together with the view hierarchy, and onViewChanged binds
        // them again when a new view is created.
        contentView_ = null;
        parametersSummary = null;
        spinner_application = null;
        radioGroup_machineMounting = null;
        radioGroup_testType = null;
        radioGroup_analysisType = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Recreated by the system (see AFragmentStandard.STANDARD_CLASS), so create() did not run.
        if (savedInstanceState != null) {
            setStandard(newStandard());
            // Bundle.getInt returns 0 when the key is absent from the arguments.
            setToastResId(getArguments().getInt(TOO_HIGH_POWER_RES_ID));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged(this). onCreateView has already stored contentView_ at this point,
        // so the lookups search the inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parametersSummary = hasViews.internalFindViewById(R.id.parametersSummary);
        spinner_application = hasViews.internalFindViewById(R.id.spinner_application);
        radioGroup_machineMounting = hasViews.internalFindViewById(R.id.radioGroup_machineMounting);
        radioGroup_testType = hasViews.internalFindViewById(R.id.radioGroup_testType);
        radioGroup_analysisType = hasViews.internalFindViewById(R.id.radioGroup_analysisType);
        {
            View view = hasViews.internalFindViewById(R.id.editText_operationalSpeed);
            // An edit box that is not in the layout gets no watcher, and its field keeps its
            // previous value.
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(final Editable s) {
                        // Only afterTextChanged forwards, once per edit, with the full current
                        // text; the other two callbacks do nothing.
                        FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_ .this.afterTextChangedOperationalSpeed(s);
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
                        FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_ .this.afterTextChangedPower(s);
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
                        FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_ .this.afterTextChangedNumberOfBlades(s);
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
        // Runs last, after every field is bound and every watcher is attached, so afterViews can
        // use the views.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades>
    {


        @Override
        public FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades build() {
            // Always creates this subclass, so the lifecycle hooks above run. args holds whatever
            // the arg(...) calls added.
            FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_ fragment_ = new FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
