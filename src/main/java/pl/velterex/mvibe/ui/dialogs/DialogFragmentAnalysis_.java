/*
 * Concrete subclass that DialogFragmentAnalysis.create() instantiates. It adds a cached content
 * view and an OnViewChangedNotifier to the fragment lifecycle. onCreate makes the notifier current
 * just around init_ and super.onCreate and restores the previous notifier afterwards. onCreateView
 * stores the view that internalFindViewById searches, and onDestroyView releases it. onViewCreated
 * notifies listeners that views can now be found. The static builder() yields a FragmentBuilder_
 * for bundle-based creation.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogFragmentAnalysis_ extends DialogFragmentAnalysis
        implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier and putting the old one back keeps notifier state from leaking
        // past this call. The empty init_ registers nothing in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A null content view means no view hierarchy exists yet or any more, so the lookup
        // returns null rather than searching.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference after super.onDestroyView makes later lookups return null instead
        // of touching a destroyed view.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so child views are already attached when listeners run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogFragmentAnalysis>
    {

        @Override
        public DialogFragmentAnalysis build() {
            DialogFragmentAnalysis_ fragment_ = new DialogFragmentAnalysis_();
            // The new instance receives just the builder's arguments. Its analysis index stays 0
            // and its callback stays null unless set some other way.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
