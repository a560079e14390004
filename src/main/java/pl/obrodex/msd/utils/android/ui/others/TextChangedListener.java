package pl.obrodex.msd.utils.android.ui.others;

import android.text.TextWatcher;
import android.widget.EditText;

import pl.obrodex.msd.utils.android.R;

/**
 * Helper class, used to listen textChanged events
 */
public class TextChangedListener {
    /**
     * Keeps at most one watcher added through this helper, tracked in the tag; calling again
     * replaces it. Watchers added directly are left alone.
     */
    public static void set(EditText editText, TextWatcher textChangedListener) {
        TextWatcher oldValue = (TextWatcher) editText.getTag(R.id.textChangedListener);
        if (oldValue != null) {
            // Previously set listener is removed first
            editText.removeTextChangedListener(oldValue);
        }

        editText.addTextChangedListener(textChangedListener);
        editText.setTag(R.id.textChangedListener, textChangedListener);
    }
}
