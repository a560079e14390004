package pl.velterex.commons.dialogs;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.commons.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

/**
 * Dialog for editing a Wi-Fi SSID and password, prefilled from the values given to create. The
 * neutral button resets both fields to the default values and leaves the dialog open. The positive
 * button needs both fields non-empty. On API 23 and up it also needs the permission to write
 * system settings. If that permission is missing, it shows DialogFragmentPermissionWriteSettings
 * and leaves this dialog open. Otherwise it passes the texts to the callback and dismisses.
 * Auto-dismiss is off, so each handler closes the dialog itself.
 */
public class DialogFragmentWifiSettings extends ADialogFragment
{
    public interface ICallback
    {
        /**
         * Receives the still-open dialog together with the texts as typed, untrimmed; the dialog
         * is dismissed after this returns.
         */
        void onPositive(Dialog dialog, String ssid, String password);
    }

    private ViewWifiSettings viewWifiSettings;
    private String ssid;
    private String password;

    private String defaultSsid;
    private String defaultPassword;

    private ICallback callback;

    public static DialogFragmentWifiSettings create(String ssid, String password, String defaultSsid, String defaultPassword, ICallback callback)
    {
        DialogFragmentWifiSettings dialogFragmentWifiSettings = new DialogFragmentWifiSettings();
        dialogFragmentWifiSettings.callback = callback;
        dialogFragmentWifiSettings.ssid = ssid;
        dialogFragmentWifiSettings.password = password;
        dialogFragmentWifiSettings.defaultSsid = defaultSsid;
        dialogFragmentWifiSettings.defaultPassword = defaultPassword;
        return dialogFragmentWifiSettings;
    }

    private MaterialDialog.SingleButtonCallback onPositive = new MaterialDialog.SingleButtonCallback()
    {
        // canWrite is an API 23 call; the SDK check before it short-circuits on older devices, so
        // it is never reached there.
        @TargetApi(23)
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
        {
            // isValid only reads the errors that the text watchers already set, so this rejects
            // empty fields without re-checking them.
            if (!viewWifiSettings.isValid())
                return;

            // When the permission is missing, this dialog stays open under the permission dialog,
            // so the user can press OK again after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getActivity()))
                getFragmentContainer().showDialogFragment(new DialogFragmentPermissionWriteSettings());
            else
            if (callback != null)
            {
                callback.onPositive(dialog, viewWifiSettings.editText_ssid.getText().toString(), viewWifiSettings.editText_password.getText().toString());
                dialog.dismiss();
            }
        }
    };

    private MaterialDialog.SingleButtonCallback onNegative = new MaterialDialog.SingleButtonCallback()
    {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
        {
            dialog.dismiss();
        }
    };

    private MaterialDialog.SingleButtonCallback onNeutral = new MaterialDialog.SingleButtonCallback()
    {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
        {
            // Setting the text fires the field watchers, so an empty default immediately shows the
            // required error again.
            viewWifiSettings.editText_ssid.setText(defaultSsid);
            viewWifiSettings.editText_password.setText(defaultPassword);
        }
    };

    @Override
    protected Dialog createDialog()
    {
        // The view's constructor already marks empty fields as required; the setText calls below
        // re-run that check through the watchers.
        viewWifiSettings = new ViewWifiSettings(getActivity());
        viewWifiSettings.editText_ssid.setText(ssid);
        viewWifiSettings.editText_password.setText(password);

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.accessPoint)
                .customView(viewWifiSettings, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .neutralText(R.string.default_)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .onNeutral(onNeutral)
                .autoDismiss(false)
                .build();
    }
}
