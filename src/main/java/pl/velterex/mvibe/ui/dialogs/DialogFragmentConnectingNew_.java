/*
 * Subclass that builds the two preference objects and the Configuration and Data beans before the
 * base onCreate, keeps a reference to the content view, and replaces connectToDevice with a task
 * on BackgroundExecutor. Because every task uses serialTaskTag, each attempt, including retries
 * posted from the main looper, runs off the UI thread and one at a time.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;

import pl.velterex.mvibe.beans.Configuration_;
import pl.velterex.mvibe.beans.Data_;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;

public final class DialogFragmentConnectingNew_ extends DialogFragmentConnectingNew implements HasViews {

    /**
     * Set in onCreateView and cleared in onDestroyView. internalFindViewById returns null outside
     * that window.
     */
    private View contentView_;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
        new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier and returns the current one. It is
        // restored after super.onCreate so the swap lasts only for this setup.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate, because the base onCreate queues connectToDevice,
        // which reads the preferences and beans.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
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
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity is available here because onCreate runs while the fragment is attached.
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        preferencesDevice = new PreferencesDevice_(getActivity());
        configuration = Configuration_.getInstance_(getActivity());
        data = Data_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners registered on the notifier are told once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder passes only an arguments bundle, so ids and the callback still have to be set by
     * create.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    protected void connectToDevice() {
        // Task with an empty id, zero delay and the shared serial tag, so queued attempts run
        // strictly in order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, serialTaskTag) {
            @Override
            public void execute() {
                try {
                    DialogFragmentConnectingNew_.super.connectToDevice();
                } catch (Throwable e) {
                    // Any failure inside the base method goes to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DialogFragmentConnectingNew> {

        @Override
        public DialogFragmentConnectingNew build() {
            DialogFragmentConnectingNew_ fragment_ = new DialogFragmentConnectingNew_();
            // The builder's accumulated args become the fragment arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
