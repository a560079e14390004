/*
 * Shows the battery readings and firmware version passed to create in a WidgetDeviceBatteryStatus
 * inside a dialog that only its Cancel button closes. create copies the values into fields, and
 * createDialog hands them to the widget each time the dialog is built.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentDeviceBatteryStatus extends ADialogFragment {
    /**
     * Set only by create and read when the widget is built.
     */
    private float batteryVoltage;
    private float batteryTemperature;
    private float RAAC;
    private float RARC;
    private float fullCapacity;
    private int firmwareVersion;

    private WidgetDeviceBatteryStatus widgetDeviceBatteryStatus;

    /**
     * Returns the subclass instance and stores the values as plain fields, not as arguments.
     */
    public static DialogFragment create(float batteryVoltage, float batteryCurrent, float batteryTemperature, float RAAC, float RARC, float fullCapacity, int firmwareVersion) {
        DialogFragmentDeviceBatteryStatus fragment = new DialogFragmentDeviceBatteryStatus_();
        fragment.batteryVoltage = batteryVoltage;
        fragment.batteryTemperature = batteryTemperature;
        fragment.RAAC = RAAC;
        fragment.RARC = RARC;
        fragment.fullCapacity = fullCapacity;
        fragment.firmwareVersion = firmwareVersion;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // Values are passed positionally, so their order must match the widget's build parameters.
        widgetDeviceBatteryStatus = WidgetDeviceBatteryStatus_.build(getActivity(),
                batteryVoltage, batteryTemperature, RAAC, RARC, fullCapacity, firmwareVersion);
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.batteryStatus)
                .customView(widgetDeviceBatteryStatus, true)
                .negativeText(android.R.string.cancel)
                .autoDismiss(true)
                .cancelable(false)
                .build();
    }

}
