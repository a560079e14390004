/*
 * Binds the gear fragment's views. onCreate swaps in this instance's notifier so init_ can
 * register on it, and onViewCreated fires that notifier. onViewChanged then looks up the summary,
 * the class label and the class spinner before calling afterViews. onDestroyView clears those
 * references, and they are looked up again whenever the view is recreated. Unlike the speed-based
 * fragments, init_ restores no standard, because GearFragment creates its own.
 */
package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

public final class GearFragment_
    extends GearFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Null outside the span between onCreateView and onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current for the registration in init_, then puts the
        // earlier one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no view, so lookups at the wrong time give null fields
        // instead of an exception.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the inflated root is what lets internalFindViewById search it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Releases the destroyed view hierarchy. The standard and the selected class stay in the
        // fragment.
        super.onDestroyView();
        contentView_ = null;
        parametersSummary = null;
        textView_class = null;
        spinner_class = null;
    }

    private void init_(Bundle savedInstanceState) {
        // preferencesAnalysis is created from the current activity on every onCreate.
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the parent's onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parametersSummary = ((ParametersSummary) hasViews.internalFindViewById(R.id.parametersSummary));
        textView_class = ((TextView) hasViews.internalFindViewById(R.id.textView_class));
        spinner_class = ((Spinner) hasViews.internalFindViewById(R.id.spinner_class));
        // Called last, so spinner_class is already bound when afterViews sets its listener.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GearFragment>
    {


        @Override
        public GearFragment build() {
            // GearFragment.create constructs this class directly rather than through the builder,
            // so in that path no arguments are set.
            GearFragment_ fragment_ = new GearFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
