/*
 * Binds the views of the operational-speed-only fragment, following the same sequence as the other
 * bound fragments. onCreate registers on the instance's own notifier, onViewCreated triggers
 * onViewChanged, and onDestroyView drops the view references. onViewChanged looks up the summary
 * and the speed field and forwards each text change to afterTextChangedOperationalSpeed. No
 * afterViews call is made here, so all the wiring happens in this binding step.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public final class FragmentStandardSpeed_
    extends FragmentStandardSpeed
    implements HasViews, OnViewChangedListener
{

    /**
     * Null outside the span between onCreateView and onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets init_ register on this instance's notifier. The earlier notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so preferencesAnalysis and, on recreation, the
        // standard are set before the parent's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no view to search.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the inflated root is what lets the later lookups find the widgets.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the view references so the destroyed layout is not held. They are bound again on
        // the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        parametersSummary = null;
        editText_operationalSpeed = null;
    }

    private void init_(Bundle savedInstanceState) {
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
        // Binding runs only after the parent's onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parametersSummary = ((ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary));
        // The same view is looked up twice: once stored as an EditText in the field, and once as a
        // TextView to attach the watcher.
        editText_operationalSpeed = ((EditText) hasViews.internalFindViewById(R.id.editText_operationalSpeed));
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.editText_operationalSpeed));
            // No watcher is attached when the layout lacks the speed field.
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit passes the full current text to the parent's handler.
                        FragmentStandardSpeed_.this.afterTextChangedOperationalSpeed(s);
                    }

                });
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentStandardSpeed>
    {


        @Override
        public FragmentStandardSpeed build() {
            // build always yields this subclass, with the builder's arguments attached.
            FragmentStandardSpeed_ fragment_ = new FragmentStandardSpeed_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
