/*
 * Adds a neutral browse button to the edit-text preference dialog that opens a folder picker
 * starting at the typed path, and writes the picked folder's absolute path back into the text
 * field. The button is added only once onAttachedToActivity has stored the hosting activity.
 */
package pl.obrodex.msd.utils.android.ui.dialogs.preferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.prefs.MaterialEditTextPreference;

import java.io.File;

import pl.obrodex.msd.utils.android.R;
import pl.obrodex.msd.utils.android.ui.dialogs.DialogFragmentPickerFolder;

public class PreferenceFolder extends MaterialEditTextPreference {
    private Activity activity;

    public PreferenceFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceFolder(Context context) {
        super(context);
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);

        // Without a stored activity there is no fragment manager to show the picker, so the dialog
        // stays a plain text entry.
        if (activity == null) {
            return;
        }

        final MaterialDialog dialog = (MaterialDialog) getDialog();
        dialog.setActionButton(DialogAction.NEUTRAL, R.string.browse);
        final EditText editText = (EditText) dialog.findViewById(android.R.id.edit);

        dialog.getActionButton(DialogAction.NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text becomes the picker's starting File even if it is empty or not
                // an existing folder. The field changes only when a folder is picked; cancelling
                // leaves it as it was.
                DialogFragmentPickerFolder.Create(new File(editText.getText().toString()), new DialogFragmentPickerFolder.Callback() {
                    @Override
                    public boolean onPositive(File folder) {
                        editText.setText(folder.getAbsolutePath());
                        return true;
                    }

                    @Override
                    public void onNegative() {
                    }

                }).show(activity.getFragmentManager(), "DIALOG");
            }
        });
    }

    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        // Assumes the preference's context is an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) getContext();
    }
}
