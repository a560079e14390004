package pl.obrodex.msd.utils.android.ui.interfaces;

import android.view.ActionMode;

/**
 * Uses the framework android.view.ActionMode, not the support type; startActionMode without an
 * argument leaves the choice of callback to the implementation.
 */
public interface IActionMode {
    /**
     * Call this method to start a contextual action mode if the Activity supports it
     */
    ActionMode startActionMode();

    /**
     * Call this method to start a contextual action mode if the Activity supports it
     *
     * @param callback {@link ActionMode.Callback} callback
     */
    ActionMode startActionMode(ActionMode.Callback callback);

    /**
     * Method used to stop action mode
     */
    void stopActionMode();

    /**
     * Sets action mode's title
     */
    void setActionModeTitle(String text);

    /**
     * Get currently active action mode.
     *
     * @return {@link ActionMode Current action mode}
     */
    ActionMode get();

    /**
     * Method used to identify whether activity has active action mode
     *
     * @return true if there is active action mode, false otherwise
     */
    boolean isActionModeActive();
}
