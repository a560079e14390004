/*
 * Binds the number-of-blades form to its layout using the AndroidAnnotations view-change
 * mechanism. During creation it restores the standard if needed and registers itself, and during
 * the view lifecycle it tracks the inflated root. After the view is created, it looks up the
 * summary widget and attaches watchers to the speed and blades fields. Each watcher passes only
 * afterTextChanged to the matching parent handler, which parses the value again and refreshes the
 * summary. A private notifier is made current just for onCreate, so only this fragment receives
 * its view callback, and builder() creates instances of this subclass carrying the supplied
 * arguments.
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

public final class FragmentStandardSpeedNumberOfBlades_
    extends FragmentStandardSpeedNumberOfBlades
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call inside init_ targets the current notifier, so this fragment's
        // own notifier is installed first and the old one is put back once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Because init_ ran first, the standard is restored before super.onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root returned by the superclass is the only tree internalFindViewById searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the summary reference along with the root avoids keeping the old view tree
        // reachable between onDestroyView and the next onCreateView.
        parametersSummary = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        // Registration must happen while onCreate has this fragment's notifier installed,
        // otherwise the view callback would go to another notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Recreated by the system (see AFragmentStandard.STANDARD_CLASS), so create() did not run.
        if (savedInstanceState != null) {
            setStandard(newStandard());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged once the view exists, so the lookups there can reach contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentStandardSpeedNumberOfBlades_.FragmentBuilder_ builder() {
        return new FragmentStandardSpeedNumberOfBlades_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up again on each new view, since the previous reference was cleared in
        // onDestroyView.
        parametersSummary = ((ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary));
        View view_editText_operationalSpeed = hasViews.internalFindViewById(R.id.editText_operationalSpeed);
        // A missing field id yields null, and that watcher is simply not attached.
        if (view_editText_operationalSpeed!= null) {
            TextView tv = (TextView)(view_editText_operationalSpeed);
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    FragmentStandardSpeedNumberOfBlades_.this.afterTextChangedOperationalSpeed(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    
                }
            });
        }
        View view_editText_numberOfBlades = hasViews.internalFindViewById(R.id.editText_numberOfBlades);
        if (view_editText_numberOfBlades!= null) {
            TextView tv = (TextView)(view_editText_numberOfBlades);
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit of the blades field is parsed again in the parent, which then
                    // refreshes the summary.
                    FragmentStandardSpeedNumberOfBlades_.this.afterTextChangedNumberOfBlades(editable);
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
        extends FragmentBuilder<FragmentStandardSpeedNumberOfBlades_.FragmentBuilder_, FragmentStandardSpeedNumberOfBlades>
    {


        @Override
        public FragmentStandardSpeedNumberOfBlades build() {
            FragmentStandardSpeedNumberOfBlades_ fragment_ = new FragmentStandardSpeedNumberOfBlades_();
            // Attaching args keeps the standard class name in the fragment's arguments for when
            // the system recreates it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
