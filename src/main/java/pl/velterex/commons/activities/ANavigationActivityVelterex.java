/*
 * Navigation-drawer counterpart of AActivityVelterex: it keeps the same fixed bar colors and hands
 * the base class the resource ids of the drawer layout and the fragment container.
 */
package pl.velterex.commons.activities;

import pl.velterex.commons.R;
import pl.obrodex.msd.utils.android.ui.activities.ANavigationActivity;

public abstract class ANavigationActivityVelterex extends ANavigationActivity
{
    /**
     * Same fixed bar colors as AActivityVelterex, for activities with a navigation drawer.
     */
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

    /**
     * Subclass layouts need a view with this id, since it is the id handed to the base class as
     * the drawer.
     */
    @Override
    protected int drawerLayoutResId()
    {
        return R.id.drawerLayout;
    }

    @Override
    public int fragmentContainerResId()
    {
        return R.id.frameLayout_container;
    }
}
