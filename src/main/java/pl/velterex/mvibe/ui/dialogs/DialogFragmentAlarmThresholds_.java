/*
 * Concrete subclass that DialogFragmentAlarmThresholds.create() instantiates. It adds view lookup
 * and view-change notification to the fragment lifecycle. During onCreate it briefly installs its
 * own OnViewChangedNotifier around init_. onCreateView keeps the root view so internalFindViewById
 * can search it, and onViewCreated tells listeners the views are ready. onDestroyView drops the
 * reference again. FragmentBuilder_ is a second way to obtain an instance, one that carries an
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

public final class DialogFragmentAlarmThresholds_ extends DialogFragmentAlarmThresholds
        implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this fragment's notifier and returns the one it replaced.
        // Restoring that one after super.onCreate confines the swap to this initialisation step.
        // init_ is empty, so nothing registers during the swap.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView has cleared the field, there is no view to
        // search, so any id lookup yields null.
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
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so listeners notified here can already find child views
        // through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogFragmentAlarmThresholds>
    {

        @Override
        public DialogFragmentAlarmThresholds build() {
            DialogFragmentAlarmThresholds_ fragment_ = new DialogFragmentAlarmThresholds_();
            // Only the builder's argument bundle is attached. The thresholds and callback fields
            // keep their default values, unlike an instance made by create().
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
