/*
 * Read-only summary of an AnalysisTemplate. setElement stores the template and fills each text
 * view from its fields. A subclass must bind the views before setElement is called. Thresholds are
 * stored as a JSON float array: they are decoded with Gson, shown in that many threshold views,
 * and colored by mVIBE.colors in the same way as the threshold editor.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.database.models.AnalysisTemplate;
import pl.velterex.mvibe.devices.DeviceAxisLabel;
import pl.velterex.mvibe.mVIBE;
import pl.velterex.mvibe.ui.utils.Formatter;

class WidgetAnalysisTemplateSummary extends FrameLayout {

  protected TextView textView_name;
  protected TextView textView_description;
  protected TextView textView_measuredQuantity;
  protected TextView textView_measurementChannel;
  protected TextView textView_frequencyLower;
  protected TextView textView_frequencyUpper;
  protected TextView textView_numberOfSidebands;
  protected TextView textView_findDominantFrequency;
  protected TextView textView_error;
  /**
   * List index i shows threshold i. A decoded array with more entries than the list holds would
   * make get(i) throw IndexOutOfBoundsException.
   */
  protected List<TextView> textView_thresholds;
  private AnalysisTemplate element;

  public WidgetAnalysisTemplateSummary(Context context) {
    super(context);
  }

  public void setElement(AnalysisTemplate element) {
    this.element = element;
    setSummary();
  }

  private void setSummary() {
    textView_name.setText(element.getName());

    // A null or empty description hides the view instead of leaving a blank line.
    if (element.getDescription() != null && !element.getDescription().isEmpty()) {
      textView_description.setText(element.getDescription());
    } else {
      textView_description.setVisibility(GONE);
    }

    textView_measuredQuantity.setText(Formatter.measuredQuantity(
        getContext(),
        element.getAnalysis(),
        element.getQuantity(),
        element.getUnit()
    ));

    textView_measurementChannel.setText(
        DeviceAxisLabel.get(getContext(), element.getCardType(), element.getDeviceChannel())
    );

    textView_frequencyLower.setText(String.valueOf(element.getFrequencyLower()));
    textView_frequencyUpper.setText(String.valueOf(element.getFrequencyUpper()));
    textView_numberOfSidebands.setText(String.valueOf(element.getNumberOfSidebands()));
    // The boolean is shown as the yes or no string resource.
    textView_findDominantFrequency.setText(element.getFindDominantFrequency() ? R.string.yes : R.string.no);

    // For example, "[1.0,2.5]" decodes to two values and makes threshold views 0 and 1 visible.
    float[] thresholds = new Gson().fromJson(element.getThresholds(),float[].class);
    for (int i = 0; i < thresholds.length; i++) {
      textView_thresholds.get(i).setVisibility(VISIBLE);
      textView_thresholds.get(i).setText(String.valueOf(thresholds[i]));
      // The palette is built for the number of thresholds, so one value gets a different color
      // than the first of three.
      textView_thresholds.get(i).setTextColor(mVIBE.colors(getContext(),thresholds.length)[i]);
    }

    // The error text is set only when the template's flag is true. Otherwise the view keeps the
    // visibility the layout gives it.
    if (element.is_wrongDeviceChannelBefore220401()) {
      textView_error.setVisibility(VISIBLE);
      textView_error.setText(getContext().getText(R.string.error_wrongDeviceChannelBefore220401));
    }
  }
}
