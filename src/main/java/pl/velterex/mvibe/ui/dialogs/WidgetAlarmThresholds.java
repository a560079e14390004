/*
 * Shows up to four threshold input fields. The user reveals or hides them one at a time with the
 * add and delete buttons, and the code reads back or validates the typed values. A subclass
 * assigns the fields and buttons after inflating the layout and then calls afterViews, which
 * groups the fields into an array and attaches the click handlers. initView must come next to show
 * the starting values. numberOfThresholds counts the visible leading fields and drives coloring,
 * reading and validation. Every change to it recolors the visible fields with a palette sized to
 * the new count.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.mVIBE;

class WidgetAlarmThresholds extends FrameLayout {

  protected EditText editText_alarmThreshold1;
  protected EditText editText_alarmThreshold2;
  protected EditText editText_alarmThreshold3;
  protected EditText editText_alarmThreshold4;
  Button button_add;
  Button button_delete;
  /**
   * Index i holds the i-th threshold field. The add and delete handlers and every loop over
   * numberOfThresholds rely on this order.
   */
  private EditText[] editText_thresholds;
  /**
   * Set by initView and changed by exactly one on each successful add or delete click.
   */
  private int numberOfThresholds;

  public WidgetAlarmThresholds(Context context) {
    super(context);
  }

  /**
   * Must run after the four fields and two buttons are assigned, because the array captures the
   * references held at this moment.
   */
  void afterViews() {
    editText_thresholds = new EditText[] {
        this.editText_alarmThreshold1,
        this.editText_alarmThreshold2,
        this.editText_alarmThreshold3,
        this.editText_alarmThreshold4
    };

    button_add.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onClickButtonAdd();
      }
    });

    button_delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onClickButtonDelete();
      }
    });
  }

  private void onClickButtonAdd() {
    // Reveals the first hidden field, scanning from index 0. For example, with indexes 0 and 1
    // visible, a click shows index 2 and the count becomes 3.
    for (int i = 0; i < editText_thresholds.length; i++) {
      EditText editText = editText_thresholds[i];
      if (editText.getVisibility() == View.VISIBLE)
        continue;
      editText.setVisibility(View.VISIBLE);
      numberOfThresholds++;
      setAlarmThresholdColors();
      button_delete.setEnabled(true);
      // Reaching the last index means all four fields are visible, so nothing is left to add.
      if (i == editText_thresholds.length - 1) {
        button_add.setEnabled(false);
      }
      break;
    }
  }

  private void onClickButtonDelete() {
    // Scans down from the last counted field and hides the first visible one it meets. For
    // example, a count of 3 hides index 2, leaves 2 and re-enables add.
    for (int i = numberOfThresholds-1; i >= 0; i--) {
      EditText editText = editText_thresholds[i];
      if (editText.getVisibility() != View.VISIBLE)
        continue;
      editText.setVisibility(View.GONE);
      numberOfThresholds--;
      setAlarmThresholdColors();
      button_add.setEnabled(true);
      // Hiding index 1 leaves only index 0 visible, so delete is disabled to keep at least one
      // threshold.
      if (i == 1) {
        button_delete.setEnabled(false);
      }
      break;
    }
  }

  /**
   * The array length becomes the count directly, so more than four values would index past
   * editText_thresholds.
   */
  public void initView(float[] initialThresholds) {
    numberOfThresholds = initialThresholds.length;
    if (numberOfThresholds == 1) {
      button_delete.setEnabled(false);
    } else if (numberOfThresholds == editText_thresholds.length) {
      button_add.setEnabled(false);
    }

    for (int i = 0; i < numberOfThresholds; i++) {
      editText_thresholds[i].setVisibility(View.VISIBLE);
      // Written as the float's string form, for example 2.5f becomes "2.5", which getThresholds
      // and validate parse back.
      editText_thresholds[i].setText(String.valueOf(initialThresholds[i]));
      setAlarmThresholdColors();
    }
  }

  private void setAlarmThresholdColors() {
    for (int i = 0; i < numberOfThresholds; i++) {
      // The palette comes from mVIBE.colors for the current count, so a field's color can change
      // when a threshold is added or removed.
      editText_thresholds[i].setTextColor(mVIBE.colors(getContext(),numberOfThresholds)[i]);
    }
  }

  public float[] getThresholds() {
    float[] thresholds = new float[numberOfThresholds];
    for (int i = 0; i < numberOfThresholds; i++) {
      // Call validate first, because parseFloat throws NumberFormatException on empty or
      // non-numeric text.
      thresholds[i] = Float.parseFloat(editText_thresholds[i].getText().toString());
    }
    return thresholds;
  }

  /**
   * Returns a string resource id on error, or null when every value is a number, finite, above zero
   * and strictly greater than the one before. For example, 1.0, 2.5, 4.0 passes, while 2.0, 2.0
   * and a lone "." fail.
   */
  public Integer validate() {
    for (int i = 0; i < numberOfThresholds; i++) {
      String stringValue = editText_thresholds[i].getText().toString();
      if (stringValue.isEmpty())
        return R.string.alarmThresholdsAreNotValid;
      float floatValue;
      try {
        floatValue = Float.valueOf(stringValue);
      } catch (NumberFormatException e) {
        return R.string.alarmThresholdsAreNotValid;
      }
      // Rejects zero, negatives and either infinity. For example, "1e40" parses to positive
      // infinity and is rejected.
      if (floatValue <= 0 || floatValue == Float.NEGATIVE_INFINITY || floatValue == Float.POSITIVE_INFINITY)
        return R.string.alarmThresholdsAreNotValid;
    }
    // Re-parses text the first pass has already parsed, then requires a strict increase. For 1, 3,
    // 2 it stops at i=2 because 3 >= 2.
    for (int i = 1; i < numberOfThresholds; i++) {
      Float previous = Float.valueOf(editText_thresholds[i-1].getText().toString());
      Float current = Float.valueOf(editText_thresholds[i].getText().toString());
      if (previous >= current)
        return R.string.alarmThresholdsAreNotValid;
    }
    return null;
  }
}
