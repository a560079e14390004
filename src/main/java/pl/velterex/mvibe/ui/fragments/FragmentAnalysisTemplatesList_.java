/*
 * Injects the preferences, the configuration and the RecyclerView that the base fragment relies
 * on. onCreate first swaps in this fragment's own notifier, then init_ creates the preference
 * helpers and registers this fragment as a listener, and only then does the parent onCreate run;
 * afterwards the previous notifier is restored. Once the view exists, onViewCreated fires the
 * notifier, which makes onViewChanged find recyclerView_templates in the stored content view and
 * call afterViews. onDestroyView drops every view reference.
 */
package pl.velterex.mvibe.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration_;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;

public final class FragmentAnalysisTemplatesList_ extends FragmentAnalysisTemplatesList implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration inside init_ go to this instance's notifier; restoring
        // the old one afterwards leaves any outer notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView stores the view or after onDestroyView clears it, so
        // lookups are safe at those times.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields keeps the fragment from holding on to a destroyed view
        // hierarchy.
        recyclerView_templates = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        preferencesDevice = new PreferencesDevice_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        configuration = Configuration_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentAnalysisTemplatesList_.FragmentBuilder_ builder() {
        return new FragmentAnalysisTemplatesList_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView_templates = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView_templates);
        // afterViews runs only after the RecyclerView field is set, so getRecyclerView in the
        // parent returns the real view at that point.
        this.afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentAnalysisTemplatesList_.FragmentBuilder_, FragmentAnalysisTemplatesList> {

        @Override
        public FragmentAnalysisTemplatesList build() {
            FragmentAnalysisTemplatesList_ fragment_ = new FragmentAnalysisTemplatesList_();
            // Any arguments gathered by the builder become the fragment's arguments bundle.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
