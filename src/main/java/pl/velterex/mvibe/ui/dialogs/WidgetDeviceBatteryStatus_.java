/*
 * Builds the battery status view from the given readings. The constructor hands the readings to
 * the parent and registers this object as a view-changed listener. build then inflates
 * dialog_device_battery_status into this frame, and the notifier calls back onViewChanged. That
 * callback binds the progress bar and six text views to the parent's fields, then calls
 * afterViews. Create it through build, because a bare constructor leaves those fields null until
 * onFinishInflate runs.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;

public final class WidgetDeviceBatteryStatus_ extends WidgetDeviceBatteryStatus
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that any later call skips inflation and only reaches the
     * parent's onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WidgetDeviceBatteryStatus_(Context context, float voltage, float temperature, float RAAC, float RARC, float fullCapacity, int firmwareVersion) {
        super(context, voltage, temperature, RAAC, RARC, fullCapacity, firmwareVersion);
        init_();
    }

    /**
     * Use this factory instead of the constructor: onFinishInflate is what inflates the layout and
     * binds the views, so the returned widget is ready to fill.
     */
    public static WidgetDeviceBatteryStatus build(Context context, float voltage, float temperature, float RAAC, float RARC, float fullCapacity, int firmwareVersion) {
        WidgetDeviceBatteryStatus_ instance = new WidgetDeviceBatteryStatus_(context, voltage, temperature, RAAC, RARC, fullCapacity, firmwareVersion);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_device_battery_status, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the static register call attaches the listener
        // to it, then restores the previous notifier so other views being set up keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the id in the layout belongs to a widget of that type; afterViews is
        // called last so it sees every field already set.
        progressBar_capacity = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar_capacity));
        textView_remainingCapacityPercentage = ((TextView) hasViews.internalFindViewById(R.id.textView_remainingCapacityPercentage));
        textView_fullCapacity = ((TextView) hasViews.internalFindViewById(R.id.textView_fullCapacity));
        textView_remainingCapacity = ((TextView) hasViews.internalFindViewById(R.id.textView_remainingCapacity));
        textView_voltage = ((TextView) hasViews.internalFindViewById(R.id.textView_voltage));
        textView_temperature = ((TextView) hasViews.internalFindViewById(R.id.textView_temperature));
        textView_firmwareVersion = ((TextView) hasViews.internalFindViewById(R.id.textView_firmwareVersion));
        afterViews();
    }

}
