/*
 * Shows battery readings passed to the constructor: the remaining percentage as a bar and as text,
 * the full and remaining capacity, the voltage, the temperature and the firmware version. The
 * values are stored in the constructor and written to the views in afterViews, once a subclass has
 * bound them.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class WidgetDeviceBatteryStatus extends FrameLayout {

  protected ProgressBar progressBar_capacity;
  protected TextView textView_remainingCapacityPercentage;
  protected TextView textView_fullCapacity;
  protected TextView textView_remainingCapacity;
  protected TextView textView_voltage;
  protected TextView textView_temperature;
  protected TextView textView_firmwareVersion;
  
  private float batteryVoltage;
  private float batteryTemperature;
  private float RAAC;
  private float RARC;
  private float fullCapacity;
  private int firmwareVersion;

  public WidgetDeviceBatteryStatus(Context context, float voltage, float temperature, float RAAC, float RARC, float fullCapacity, int firmwareVersion) {
    super(context);
    this.batteryVoltage = voltage;
    this.batteryTemperature = temperature;
    this.RAAC = RAAC;
    this.RARC = RARC;
    this.fullCapacity = fullCapacity;
    this.firmwareVersion = firmwareVersion;
  }

  protected void afterViews() {
    progressBar_capacity.setMax(100);
    // RARC is truncated to an int and used as a 0 to 100 percentage. For example, 87.9 shows 87 on
    // the bar and "87%".
    progressBar_capacity.setProgress((int)RARC);
    textView_remainingCapacityPercentage.setText(String.valueOf((int)RARC) +"%");
    textView_fullCapacity.setText(String.valueOf((int)fullCapacity));
    textView_remainingCapacity.setText(String.valueOf((int)RAAC));
    // Voltage shows three decimals and temperature one. String.format uses the default locale, so
    // the decimal separator may be a comma.
    textView_voltage.setText(String.format("%.3f",batteryVoltage));
    textView_temperature.setText(String.format("%.1f",batteryTemperature));
    // The integer version is divided by 10. For example, 23 is shown as "2.3".
    float version = (float)firmwareVersion/10;
    String versionText = String.valueOf(version);
    textView_firmwareVersion.setText(versionText);
  }
}
