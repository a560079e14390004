/*
 * Inflates the access point layout into itself, binds the SSID and password fields, then calls
 * afterViews to attach validation. build triggers this through onFinishInflate, so the setters can
 * be used on the returned instance.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;

public final class WidgetDeviceAccessPoint_ extends WidgetDeviceAccessPoint
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Keeps repeated onFinishInflate calls from inflating the layout twice.
   */
  private boolean alreadyInflated_ = false;

  public WidgetDeviceAccessPoint_(Context context) {
    super(context);
    init_();
  }

  /**
   * Returns an instance whose watchers are already attached.
   */
  public static WidgetDeviceAccessPoint build(Context context) {
    WidgetDeviceAccessPoint_ instance = new WidgetDeviceAccessPoint_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.dialog_device_access_point, this);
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
    editText_ssid = hasViews.internalFindViewById(R.id.editText_ssid);
    editText_password = hasViews.internalFindViewById(R.id.editText_password);
    // Both fields are assigned before afterViews attaches their watchers.
    afterViews();
  }
}
