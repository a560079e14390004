/*
 * Subclass of DialogFragmentDevices that holds the content view for view lookups and notifies view
 * listeners once the view is created. Its setup step is empty, so the list, position and callback
 * set by create are its only state.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;

public final class DialogFragmentDevices_ extends DialogFragmentDevices implements HasViews {

    /**
     * Non-null only between onCreateView and onDestroyView. Lookups outside that window return
     * null.
     */
    private View contentView_;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
        new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // This fragment's notifier is installed for the duration of setup and the previous one is
        // put back afterwards, so listeners registered in that window attach here.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate. It has nothing to set up here.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast. The caller's expected view type must match the view behind the id.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base call so lookups stop once the view is gone.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered view listeners are told the view is ready after the base class has handled
        // it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Building through here leaves the device list null, and createDialog reads its size, so
     * create is the usable path.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DialogFragmentDevices> {

        @Override
        public DialogFragmentDevices build() {
            DialogFragmentDevices_ fragment_ = new DialogFragmentDevices_();
            // The builder's accumulated args become the fragment arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
