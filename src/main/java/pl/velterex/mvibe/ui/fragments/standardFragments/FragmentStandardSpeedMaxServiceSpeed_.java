/*
 * Wires the max-service-speed form to its layout through the AndroidAnnotations view API. Creation
 * sets up preferences and registers for view callbacks, and the view lifecycle keeps the inflated
 * root so views can be looked up. Once the view exists, the summary widget is bound and both edit
 * texts get watchers that pass each finished edit to the parent's handlers. A notifier owned by
 * this instance is installed only for the span of onCreate, so registration lands on this
 * fragment's notifier and the view callback later fires only for this fragment. The nested builder
 * produces this subclass with the caller's arguments.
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
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public final class FragmentStandardSpeedMaxServiceSpeed_
    extends FragmentStandardSpeedMaxServiceSpeed
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so the
        // swap must come first; restoring the previous notifier afterwards keeps other components'
        // registrations apart from this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before the superclass onCreate, so the standard is already set when the
        // superclass performs its own creation.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no root before onCreateView stores one or after onDestroyView clears it, so
        // lookups outside that window return null instead of searching a stale tree.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so a mismatched type only fails with ClassCastException where the
        // caller assigns the result.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root produced by the superclass; it is the only tree internalFindViewById
        // searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references lets the destroyed view tree be released while the fragment
        // instance itself lives on, for example on the back stack.
        contentView_ = null;
        parametersSummary = null;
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
        // Triggers onViewChanged for the listener registered in init_, after the superclass has
        // finished its own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentStandardSpeedMaxServiceSpeed_.FragmentBuilder_ builder() {
        return new FragmentStandardSpeedMaxServiceSpeed_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound again on every new view, because onDestroyView sets it to null.
        parametersSummary = ((ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary));
        View view_editText_operationalSpeed = hasViews.internalFindViewById(R.id.editText_operationalSpeed);
        // The null checks let a layout without one of these fields skip that watcher instead of
        // failing.
        if (view_editText_operationalSpeed!= null) {
            TextView tv = (TextView)(view_editText_operationalSpeed);
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Only the settled text is passed on; the other two TextWatcher callbacks are
                    // left empty.
                    FragmentStandardSpeedMaxServiceSpeed_.this.afterTextChangedOperationalSpeed(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    
                }
            });
        }
        View view_editText_maxServiceSpeed = hasViews.internalFindViewById(R.id.editText_maxServiceSpeed);
        if (view_editText_maxServiceSpeed!= null) {
            TextView tv = (TextView)(view_editText_maxServiceSpeed);
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    FragmentStandardSpeedMaxServiceSpeed_.this.afterTextChangedMaxServiceSpeed(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    
                }
            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentStandardSpeedMaxServiceSpeed_.FragmentBuilder_, FragmentStandardSpeedMaxServiceSpeed>
    {


        @Override
        public FragmentStandardSpeedMaxServiceSpeed build() {
            FragmentStandardSpeedMaxServiceSpeed_ fragment_ = new FragmentStandardSpeedMaxServiceSpeed_();
            // args is the Bundle built up by arg calls on the builder, so values such as the
            // standard class name stay in the fragment's arguments for recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
