package pl.velterex.mvibe.ui.activities;

import android.app.Fragment;

import pl.velterex.mvibe.ui.fragments.FragmentStandardsList;

/**
 * List of standards; the standard forms are pushed on top of it.
 */
public class ActivityStandard extends AActivityContainer {

    @Override
    protected Fragment rootFragment() {
        return FragmentStandardsList.create();
    }
}
