/*
 * Concrete subclass that DialogFragmentCalibrationSet.create() instantiates. It wraps the fragment
 * lifecycle with a cached root view and an OnViewChangedNotifier. onCreate makes that notifier
 * current only while init_ and super.onCreate run. onCreateView stores the view used by
 * internalFindViewById, and onDestroyView forgets it. onViewCreated signals listeners that the
 * view is ready. builder() returns a FragmentBuilder_ that creates instances carrying an argument
 * bundle.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogFragmentCalibrationSet_ extends DialogFragmentCalibrationSet
        implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, and that one is reinstated afterwards
        // to limit the swap to this setup. Nothing runs in init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView find no content view and return null.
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
        // Dropping the reference after super.onDestroyView makes any later lookup return null.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled onViewCreated, so views are attached when
        // listeners react.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogFragmentCalibrationSet>
    {

        @Override
        public DialogFragmentCalibrationSet build() {
            DialogFragmentCalibrationSet_ fragment_ = new DialogFragmentCalibrationSet_();
            // The instance carries only the builder's arguments. Its channelNames,
            // deviceChannelGains and callback fields remain null, unlike one made by create().
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
