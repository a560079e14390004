/*
 * Concrete subclass made by DialogFragmentAnalysisTemplateSummary.create(). It layers view
 * tracking and change notification onto the fragment lifecycle. onCreate installs a private
 * OnViewChangedNotifier only while init_ and super.onCreate run, then puts the earlier one back.
 * The root view from onCreateView is cached for internalFindViewById and cleared in onDestroyView.
 * onViewCreated then notifies registered listeners. FragmentBuilder_ builds instances that carry
 * an argument bundle.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogFragmentAnalysisTemplateSummary_ extends DialogFragmentAnalysisTemplateSummary
        implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is saved and reinstated afterwards, so the replacement stays
        // scoped to this fragment's setup. init_ does nothing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups are only possible while a view exists. Outside the window between onCreateView
        // and onDestroyView they return null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass decides the view. The cached reference is simply whatever it returns,
        // including null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are notified only after the superclass has finished its own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogFragmentAnalysisTemplateSummary>
    {

        @Override
        public DialogFragmentAnalysisTemplateSummary build() {
            DialogFragmentAnalysisTemplateSummary_ fragment_ = new DialogFragmentAnalysisTemplateSummary_();
            // The fragment gets only the argument bundle. The template and callback fields stay
            // null, unlike instances from create().
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
