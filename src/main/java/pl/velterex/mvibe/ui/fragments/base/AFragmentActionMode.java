/*
 * Base fragment that requires its host to implement IActionMode and keeps that host as the
 * action-mode controller. Its own flag records whether an action mode started through an
 * AActionModeCallback is running, so subclasses can start modes via getActionMode() and check the
 * flag.
 */
package pl.velterex.mvibe.ui.fragments.base;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;

import pl.obrodex.msd.utils.android.ui.fragments.AFragment;
import pl.obrodex.msd.utils.android.ui.interfaces.IActionMode;

public abstract class AFragmentActionMode extends AFragment {
    private IActionMode actionMode;

    protected IActionMode getActionMode() {
        return this.actionMode;
    }

    private boolean actionModeActive;

    protected boolean isActionModeActive() {
        return this.actionModeActive;
    }

    @Override
    protected void onAttachCompat(Context context){
        super.onAttachCompat(context);

        try {
            actionMode = (IActionMode)context;
        } catch (ClassCastException e) {
            // Rethrown with the host named, so a host without IActionMode fails at attach time
            // with a clear message.
            throw new ClassCastException(context.toString() + " must implement IActionMode");
        }
    }

    abstract class AActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionModeActive = true;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionModeActive = false;
        }
    }
}
