/*
 * Builds a dialog with only content text and a close button, no title;
 * ADialogFragment.onCreateDialog returns it and forwards cancel or dismiss to any listeners set
 * there.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

/**
 * Tells the user that the standards need an acceleration channel.
 */
public class DialogFragmentStandardDeviceWarning extends ADialogFragment {

    @Override
    protected Dialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .content(R.string.standardDeviceWarning)
                .positiveText(R.string.close)
                .build();
    }
}
