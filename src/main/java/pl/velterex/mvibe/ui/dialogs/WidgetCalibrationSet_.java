/*
 * Inflates the calibration layout into itself, binds the RecyclerView, then calls afterViews. The
 * constructor passes the arrays to the base class before registering, so afterViews can read them
 * when build triggers inflation.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;

public final class WidgetCalibrationSet_ extends WidgetCalibrationSet
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Keeps repeated onFinishInflate calls from inflating the layout twice.
   */
  private boolean alreadyInflated_ = false;

  public WidgetCalibrationSet_(Context context, int[] channelNames, float[] deviceChannelGains) {
    super(context, channelNames, deviceChannelGains);
    init_();
  }

  /**
   * Returns an instance whose rows are already built from the given arrays.
   */
  public static WidgetCalibrationSet build(Context context, int[] channelNames, float[] deviceChannelGains) {
    WidgetCalibrationSet_ instance = new WidgetCalibrationSet_(context, channelNames, deviceChannelGains);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.dialog_calibration_set, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Installs this instance's notifier only while registering, then restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView_gain = hasViews.internalFindViewById(R.id.recyclerView_gain);
    // Runs after recyclerView_gain is assigned, because afterViews sets its layout manager and
    // adapter.
    afterViews();
  }
}
