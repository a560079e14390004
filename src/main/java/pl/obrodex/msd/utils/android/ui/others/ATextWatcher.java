package pl.obrodex.msd.utils.android.ui.others;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher with empty methods, so subclasses override only what they need.
 */
public abstract class ATextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
