/*
 * Base activity that fixes the status and navigation bar colors to this module's color resources;
 * both methods are final, so subclasses cannot change them.
 */
package pl.velterex.commons.activities;

import pl.velterex.commons.R;
import pl.obrodex.msd.utils.android.ui.activities.AActivity;

public abstract class AActivityVelterex extends AActivity
{
    @Override
    final protected Integer statusBarColorResId()
    {
        return R.color.velterex_statusBar;
    }

    @Override
    final protected Integer navigationBarColorResId()
    {
        return R.color.velterex_navigationBar;
    }
}
