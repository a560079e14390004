/*
 * Dialog that tells the user the app needs permission to modify system settings and offers to open
 * the matching system screen. The positive button opens the write-settings screen for this app's
 * package. Cancel has no handler, so it only closes the dialog. DialogFragmentWifiSettings shows
 * this dialog when it finds the permission missing.
 */
package pl.velterex.commons.dialogs;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.commons.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentPermissionWriteSettings extends ADialogFragment
{
    private MaterialDialog.SingleButtonCallback onPositive = new MaterialDialog.SingleButtonCallback()
    {
        @Override
        @TargetApi(23) // ACTION_MANAGE_WRITE_SETTINGS new permission
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
        {
            // The write-settings screen only exists from API 23, so older devices get no action.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) // fix for < 23
                return;

            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package URI makes the system open the settings page for this app rather than a
            // general list.
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once the
            // user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    };

    @Override
    protected Dialog createDialog()
    {
        return new MaterialDialog.Builder(getActivity())
                .content(R.string.permissionForModifyingSystemSettingsIsRequired)
                .positiveText(R.string.goToSettings)
                .negativeText(android.R.string.cancel)
                .onPositive(onPositive)
                .build();
    }
}
