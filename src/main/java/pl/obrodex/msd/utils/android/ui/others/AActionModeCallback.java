/*
 * Adapts ActionMode.Callback so subclasses only build the menu: preparing reports no menu change,
 * item clicks report not handled, and destroying the mode does nothing.
 */
package pl.obrodex.msd.utils.android.ui.others;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Action mode callback with do-nothing defaults; subclasses create the mode's menu.
 */
public abstract class AActionModeCallback implements ActionMode.Callback {
    @Override
    public abstract boolean onCreateActionMode(ActionMode mode, Menu menu);

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not updated.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
