/*
 * Save-as dialog that asks for a file name and, when allowed, a folder, then passes both to a
 * Callback. create stores the values in fields, and createDialog builds a ViewSaveAs from them.
 * Auto-dismiss is off, so each button handler decides when the dialog closes. The browse button
 * closes this dialog and opens a folder picker. The picker's result opens a fresh save-as dialog
 * with the chosen folder, or with the old one on cancel. The typed file name and the same Callback
 * are carried over to it.
 */
package pl.velterex.commons.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import pl.velterex.commons.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;
import pl.obrodex.msd.utils.android.ui.dialogs.DialogFragmentPickerFolder;

public class DialogFragmentSaveAs extends ADialogFragment
{
    private String path;
    private boolean canChangePath;
    private String filename;
    private Callback callback;
    private ViewSaveAs viewSaveAs;

    public interface Callback
    {
        /**
         * Returns true to close the dialog; false keeps it open so the user can correct the input.
         */
        boolean onPositive(String path, String filename);
    }

    public static DialogFragmentSaveAs create(String path, String filename,
                                              boolean canChangePath,
                                              Callback callback)
    {
        DialogFragmentSaveAs dialogFragmentSaveAs = new DialogFragmentSaveAs();
        dialogFragmentSaveAs.callback = callback;
        dialogFragmentSaveAs.path = path;
        dialogFragmentSaveAs.canChangePath = canChangePath;
        dialogFragmentSaveAs.filename = filename;
        return dialogFragmentSaveAs;
    }

    private MaterialDialog.SingleButtonCallback onPositive = new MaterialDialog.SingleButtonCallback()
    {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action)
        {
            // isValid also sets the error messages on the fields, so returning here leaves the
            // dialog open with the problems marked.
            if (!viewSaveAs.isValid())
                return;

            String filename = viewSaveAs.getFilename();
            String path = viewSaveAs.getPath();

            // The dialog closes only when a callback exists and it returns true.
            if (callback != null && callback.onPositive(path, filename))
                dialog.dismiss();
        }
    };

    private MaterialDialog.SingleButtonCallback onNegative = new MaterialDialog.SingleButtonCallback()
    {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action)
        {
            dialog.dismiss();
        }
    };

    private MaterialDialog.SingleButtonCallback onNeutral = new MaterialDialog.SingleButtonCallback()
    {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
        {
            // The values are read into locals before the dismiss, because the picker callbacks run
            // later and build the next dialog from them.
            String filename = viewSaveAs.getFilename();
            String path = viewSaveAs.getPath();
            Callback callback = DialogFragmentSaveAs.this.callback;

            dialog.dismiss();
            // The reopened dialogs always pass canChangePath as true, which holds because this
            // button is only added when canChangePath is set.
            getFragmentContainer().showDialogFragment(DialogFragmentPickerFolder.Create(new File(path),
                                new DialogFragmentPickerFolder.Callback()
                                {
                                    @Override
                                    public boolean onPositive(File file)
                                    {
                                        getFragmentContainer().showDialogFragment(DialogFragmentSaveAs.create(file.getAbsolutePath(), filename, true, callback));
                                        return true;
                                    }

                                    @Override
                                    public void onNegative()
                                    {
                                        getFragmentContainer().showDialogFragment(DialogFragmentSaveAs.create(path, filename, true, callback));
                                    }
                                }));
        }
    };

    @Override
    protected Dialog createDialog()
    {
        // The permission request runs alongside building the dialog; the dialog is built whatever
        // the answer turns out to be.
        checkExternalStoragePermission();

        viewSaveAs = new ViewSaveAs(getActivity());
        viewSaveAs.setFilename(filename);
        viewSaveAs.setPath(path);
        viewSaveAs.setCanChangePath(canChangePath);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(R.string.saveAs)
                .customView(viewSaveAs, true)
                .autoDismiss(false)
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onPositive(onPositive)
                .onNegative(onNegative);

        // The browse button exists only when the path may change, which keeps onNeutral
        // unreachable for fixed-path dialogs.
        if (canChangePath)
            builder
                    .neutralText(R.string.browse)
                    .onNeutral(onNeutral);

        return builder.build();
    }

    private void checkExternalStoragePermission() // TODO be aware that creating SaveAs dialog without PERMISSION is not a good practice
    {
        // Below API 23, permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) // fix for < 23
            return;

        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int result = getActivity().checkSelfPermission(permission);
        if (result == PackageManager.PERMISSION_GRANTED)
            return;

        getActivity().requestPermissions(new String[] { permission }, 0 /*dummy*/);
    }
}
