package pl.velterex.mvibe.ui.activities;

import android.app.Fragment;

import pl.velterex.mvibe.ui.fragments.FragmentPreferences;

/**
 * Settings screen; its title is the manifest label.
 */
public class ActivitySettings extends AActivityContainer {

    @Override
    protected Fragment rootFragment() {
        return FragmentPreferences.create();
    }
}
