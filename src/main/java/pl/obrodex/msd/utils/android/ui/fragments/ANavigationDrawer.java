/*
 * On attach, after the parent's container and title checks pass, also requires the host to
 * implement INavigationDrawer and keeps it for subclasses in navigationDrawer.
 */
package pl.obrodex.msd.utils.android.ui.fragments;

import android.content.Context;

import pl.obrodex.msd.utils.android.ui.interfaces.INavigationDrawer;

public abstract class ANavigationDrawer extends AFragment {

    protected INavigationDrawer navigationDrawer;

    @Override
    protected void onAttachCompat(Context context) {
        super.onAttachCompat(context);
        try {
            navigationDrawer = (INavigationDrawer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement INavigationDrawer");
        }
    }
}
