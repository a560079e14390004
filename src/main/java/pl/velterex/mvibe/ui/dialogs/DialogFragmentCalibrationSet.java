/*
 * Collects per-channel gain values and reports either the new gain array or a negative outcome
 * through ICallback. A WidgetCalibrationSet is built from the channel names and the device's
 * current gains. OK accepts only when the widget yields a non-null array. Cancel reports
 * onNegative and dismisses. A cancel listener registered before the dialog is built reports
 * onNegative as well. With autoDismiss off, every button handler closes the dialog itself.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentCalibrationSet extends ADialogFragment {

    private int[] channelNames;

    private float[] deviceChannelGains;

    private ICallback callback;

    private WidgetCalibrationSet widgetCalibrationSet;

    /**
     * channelNames and deviceChannelGains are kept as given and passed on to the widget when
     * createDialog runs.
     */
    public static ADialogFragment create(int[] channelNames, float[] deviceChannelGains, ICallback callback) {
        DialogFragmentCalibrationSet fragment = new DialogFragmentCalibrationSet_();
        fragment.channelNames = channelNames;
        fragment.deviceChannelGains = deviceChannelGains;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // Registered on every createDialog call, so a cancel that does not go through the Cancel
        // button still reports onNegative. A null callback is skipped.
        setOnCancelListener(dialog -> {
            if (callback != null) {
                callback.onNegative();
            }
        });
        widgetCalibrationSet = WidgetCalibrationSet_.build(getActivity(), channelNames, deviceChannelGains);
        // customView(..., false) places the widget without a surrounding scroll view, unlike the
        // threshold and template-summary dialogs.
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.gainCalibration)
                .customView(widgetCalibrationSet, false)
                .positiveText(android.R.string.ok)
                .onPositive((dialog, which) -> {
                    // A null gain array means the entered values are invalid; keep the dialog open
                    float[] result = widgetCalibrationSet.getGainArray();
                    if (result == null) {
                        Toast.makeText(getActivity(), R.string.gainsAreNotValid, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (callback != null) {
                            callback.onPositive(result);
                        }
                        // The dialog is dismissed only on the valid path. After an invalid entry
                        // it stays open, so the user can correct the gains and press OK again.
                        dialog.dismiss();
                    }
                })
                .negativeText(android.R.string.cancel)
                .onNegative((dialog, which) -> {
                    if (callback != null) {
                        callback.onNegative();
                    }
                    // The callback is notified before the dismiss, matching the order used on the
                    // OK path.
                    dialog.dismiss();
                })
                .autoDismiss(false)
                .build();
    }

    public interface ICallback {
        void onNegative();
        void onPositive(float[] gains);
    }
}
