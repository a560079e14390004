package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

/**
 * Shows a text about a standard with a close button.
 */
public class DialogFragmentStandardDescription extends ADialogFragment {

    protected int descriptionResId;

    protected int titleResId;

    /**
     * The first id is the body text, the second the title.
     */
    public static DialogFragment create(int descriptionResId, int titleResId) {
        DialogFragmentStandardDescription fragment = new DialogFragmentStandardDescription();
        fragment.descriptionResId = descriptionResId;
        fragment.titleResId = titleResId;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(titleResId)
                .content(descriptionResId)
                .positiveText(R.string.close)
                .build();
    }
}
