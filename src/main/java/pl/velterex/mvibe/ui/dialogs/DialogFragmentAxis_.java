/*
 * Concrete subclass that DialogFragmentAxis.create() instantiates. It adds view lookup and
 * notification hooks around the fragment lifecycle. While onCreate runs init_ and super.onCreate,
 * this fragment's OnViewChangedNotifier is the current one, and the earlier notifier is restored
 * after. The view from onCreateView is kept for internalFindViewById until onDestroyView clears
 * it. onViewCreated announces the view to listeners. FragmentBuilder_ offers creation with an
 * argument bundle.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogFragmentAxis_ extends DialogFragmentAxis
        implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeping the previous notifier and reinstating it afterwards means the swap affects only
        // this fragment's setup. init_ is empty.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view there is nothing to search, so the method returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever the superclass inflates or returns is cached as the search root for later
        // lookups.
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
        // Notification follows super.onViewCreated so that listeners can already resolve child
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogFragmentAxis>
    {

        @Override
        public DialogFragmentAxis build() {
            DialogFragmentAxis_ fragment_ = new DialogFragmentAxis_();
            // Only the argument bundle is set. selectedPosition stays 0, and device and callback
            // stay null, unlike an instance from create().
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
