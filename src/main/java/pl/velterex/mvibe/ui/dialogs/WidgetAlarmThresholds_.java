/*
 * Inflates the threshold layout into itself and binds its views through the AndroidAnnotations
 * notifier. The constructor registers this object on a private notifier. build then calls
 * onFinishInflate, which inflates once and notifies, so onViewChanged assigns the fields and runs
 * afterViews. initView is still needed after build.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;

public final class WidgetAlarmThresholds_ extends WidgetAlarmThresholds
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Keeps repeated onFinishInflate calls from inflating the layout a second time.
   */
  private boolean alreadyInflated_ = false;

  public WidgetAlarmThresholds_(Context context) {
    super(context);
    init_();
  }

  /**
   * Returns an instance whose views are bound and whose click handlers are attached, ready for
   * initView.
   */
  public static WidgetAlarmThresholds build(Context context) {
    WidgetAlarmThresholds_ instance = new WidgetAlarmThresholds_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.dialog_alarmthresholds, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Installs this instance's notifier only while registering, then restores the previous one so
    // other registrations are unaffected.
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
    editText_alarmThreshold1 = hasViews.internalFindViewById(R.id.editText_alarmThreshold1);
    editText_alarmThreshold2 = hasViews.internalFindViewById(R.id.editText_alarmThreshold2);
    editText_alarmThreshold3 = hasViews.internalFindViewById(R.id.editText_alarmThreshold3);
    editText_alarmThreshold4 = hasViews.internalFindViewById(R.id.editText_alarmThreshold4);
    button_add = hasViews.internalFindViewById(R.id.button_add);
    button_delete = hasViews.internalFindViewById(R.id.button_delete);
    // Must come last, since afterViews reads every field assigned above.
    afterViews();
  }
}
