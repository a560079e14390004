/*
 * Inflates the template summary layout into itself on the first onFinishInflate and binds every
 * text view. The constructor registers this object on a private notifier, and build calls
 * onFinishInflate so the views exist before setElement. onViewChanged runs no setup hook of its
 * own. Views are filled only when setElement is called.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;

public final class WidgetAnalysisTemplateSummary_ extends WidgetAnalysisTemplateSummary
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Keeps repeated onFinishInflate calls from inflating the layout twice.
   */
  private boolean alreadyInflated_ = false;

  public WidgetAnalysisTemplateSummary_(Context context) {
    super(context);
    init_();
  }

  /**
   * Returns the base type. The caller is expected to call setElement next.
   */
  public static WidgetAnalysisTemplateSummary build(Context context) {
    WidgetAnalysisTemplateSummary_ instance = new WidgetAnalysisTemplateSummary_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // The layout must hold the ids looked up in onViewChanged. Any missing single view stays
      // null.
      inflate(getContext(), R.layout.dialog_analysis_template, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Registers on this instance's notifier only, then restores the previous notifier.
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
    textView_name = hasViews.internalFindViewById(R.id.textView_name);
    textView_description = hasViews.internalFindViewById(R.id.textView_description);
    textView_measuredQuantity = hasViews.internalFindViewById(R.id.textView_measuredQuantity);
    textView_measurementChannel = hasViews.internalFindViewById(R.id.textView_measurementChannel);
    textView_frequencyLower = hasViews.internalFindViewById(R.id.textView_frequencyLower);
    textView_frequencyUpper = hasViews.internalFindViewById(R.id.textView_frequencyUpper);
    textView_numberOfSidebands = hasViews.internalFindViewById(R.id.textView_numberOfSidebands);
    textView_findDominantFrequency = hasViews.internalFindViewById(R.id.textView_findDominantFrequency);
    textView_error = hasViews.internalFindViewById(R.id.textView_error);
    {
      ArrayList<TextView> textViewList = new ArrayList<TextView>();
      TextView _textView_thresholds0 = hasViews.internalFindViewById(R.id.textView_threshold1);
      TextView _textView_thresholds1 = hasViews.internalFindViewById(R.id.textView_threshold2);
      TextView _textView_thresholds2 = hasViews.internalFindViewById(R.id.textView_threshold3);
      TextView _textView_thresholds3 = hasViews.internalFindViewById(R.id.textView_threshold4);
      if (_textView_thresholds0!= null) {
        textViewList.add(_textView_thresholds0);
      }
      if (_textView_thresholds1!= null) {
        textViewList.add(_textView_thresholds1);
      }
      if (_textView_thresholds2!= null) {
        textViewList.add(_textView_thresholds2);
      }
      if (_textView_thresholds3!= null) {
        textViewList.add(_textView_thresholds3);
      }
      // A fresh list replaces the field each time views are bound.
      textView_thresholds = textViewList;
    }
  }
}
