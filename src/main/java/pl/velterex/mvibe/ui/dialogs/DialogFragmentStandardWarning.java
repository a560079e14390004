/*
 * Builds a warning dialog whose neutral button records, in a private preferences file named after
 * this class, that the warning is not to be shown again; isChecked reads that flag so callers can
 * skip showing it.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

/**
 * One-off warning that the standards are guidance, with a "do not show" button; isChecked tells
 * callers whether that button was pressed.
 */
public class DialogFragmentStandardWarning extends ADialogFragment {

    private static final String SHARED_PREFERENCES_CHECKED = "SHARED_PREFERENCES_CHECKED";

    @Override
    protected Dialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .content(R.string.standardWarning)
                .neutralText(R.string.doNotShow)
                .positiveText(R.string.close)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        // Same file and key as isChecked; the positive button writes nothing, so
                        // closing leaves the warning due next time.
                        SharedPreferences preferences = getActivity().getSharedPreferences(DialogFragmentStandardWarning.class.getName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean(SHARED_PREFERENCES_CHECKED, true);
                        // apply writes to disk in the background, while isChecked sees the new
                        // value in memory at once.
                        editor.apply();
                    }
                })
                .build();
    }

    public static boolean isChecked(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DialogFragmentStandardWarning.class.getName(), Context.MODE_PRIVATE);
        // False until the neutral button has been pressed once.
        return preferences.getBoolean(SHARED_PREFERENCES_CHECKED, false);
    }
}
