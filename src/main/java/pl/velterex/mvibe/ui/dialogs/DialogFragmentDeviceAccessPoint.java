/*
 * Asks for an access-point SSID and password through WidgetDeviceAccessPoint and reports the
 * result through ICallback. OK reports and closes only when the widget says its input is valid.
 * Default fills the widget with mVIBE.SSID and a fixed password without closing. Cancel and a
 * back-press cancel both lead to onNegative.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.mVIBE;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentDeviceAccessPoint extends ADialogFragment {

    public interface ICallback {
        void onPositive(String ssid, String password);
        void onNegative();
    }

    /**
     * Rebuilt in each createDialog call. The button handlers read from this instance.
     */
    private WidgetDeviceAccessPoint widgetDeviceAccessPoint;
    private ICallback callback;

    public static DialogFragment create(ICallback callback) {
        DialogFragmentDeviceAccessPoint fragment = new DialogFragmentDeviceAccessPoint_();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // A cancel is reported the same way as the Cancel button.
        setOnCancelListener(dialog -> {
            if (callback != null) callback.onNegative();
        });

        widgetDeviceAccessPoint = WidgetDeviceAccessPoint_.build(getActivity());

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.deviceAPSettings)
                .customView(widgetDeviceAccessPoint, true)
                .positiveText(android.R.string.ok)
                .onPositive((dialog, which) -> {
                    // Invalid input leaves the dialog open and reports nothing, since autoDismiss
                    // is off.
                    if (widgetDeviceAccessPoint.isValid()) {
                        if (callback != null)
                            callback.onPositive(widgetDeviceAccessPoint.getSsid(),
                                    widgetDeviceAccessPoint.getPassword());
                        dialog.dismiss();
                    }
                })
                .neutralText(R.string.default_)
                .onNeutral((dialog, which) -> {
                    // Only fills the fields. The user still has to press OK to report them.
                    widgetDeviceAccessPoint.setSsid(mVIBE.SSID);
                    widgetDeviceAccessPoint.setPassword("DEFAULT_AP_PASSWORD");
                })
                .negativeText(android.R.string.cancel)
                .onNegative((dialog, which) -> {
                    if (callback != null) callback.onNegative();
                    dialog.dismiss();
                })
                .autoDismiss(false)
                .build();
    }
}
