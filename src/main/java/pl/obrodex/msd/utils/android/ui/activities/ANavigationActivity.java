/*
 * Adds a start-edge navigation drawer, driven by an ActionBarDrawerToggle, to the base activity.
 * When the layout has the drawer view, the toggle follows drawer open and close to update the
 * title and options menu. Each back-stack change recomputes whether the drawer indicator is shown,
 * and hiding the indicator also locks the drawer closed. Back presses and the home button reach
 * the drawer first and only then the base class's fragment handling. Without a drawer view, open,
 * close and enable calls do nothing, queries return false, and the title is always
 * navigationTitle().
 */
package pl.obrodex.msd.utils.android.ui.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import pl.obrodex.msd.utils.android.R;
import pl.obrodex.msd.utils.android.ui.fragments.AFragment;
import pl.obrodex.msd.utils.android.ui.interfaces.INavigationDrawer;
import pl.obrodex.msd.utils.android.ui.interfaces.ITitle;

public abstract class ANavigationActivity extends AActivity implements INavigationDrawer {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout is already inflated.
        drawerLayout = (DrawerLayout) findViewById(drawerLayoutResId());
        if (drawerLayout != null) {
            if (actionBar != null) {
                // Home-as-up is what lets the toggle show its indicator in the action bar.
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
            actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Lets the options menu be rebuilt for the open or closed state.
                    invalidateOptionsMenu();
                    onNavigationDrawerOpened();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    invalidateOptionsMenu();
                    onNavigationDrawerClosed();
                }

                @Override
                public void setDrawerIndicatorEnabled(boolean enable) {
                    super.setDrawerIndicatorEnabled(enable);
                    // Keeps swiping in line with the indicator: hiding it locks the drawer closed
                    // so it cannot be dragged open.
                    drawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            };
            drawerLayout.addDrawerListener(actionBarDrawerToggle);
            // Applied once for the initial fragment, then again by the listener on every
            // back-stack change.
            setNavigationDrawerState();
            getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    setNavigationDrawerState();
                }
            });
        }
    }

    private void setNavigationDrawerState() {
        Fragment topFragment = getTopFragment();
        // A non-null preference from the top fragment wins. Otherwise the drawer is enabled only
        // at one or no back-stack entries. Example: after one push the count is 2, so a fragment
        // returning null hides the indicator and the home button pops instead.
        AFragment fragment = topFragment instanceof AFragment ? (AFragment) topFragment : null;
        boolean state = true;
        if (fragment != null && fragment.isNavigationDrawerEnabled() != null) {
            state = fragment.isNavigationDrawerEnabled();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            state = false;
        }
        setNavigationDrawerEnabled(state);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (actionBarDrawerToggle == null) {
            return;
        }
        // Matches the indicator to the drawer's current state; a drawer already open shows the
        // navigation title.
        actionBarDrawerToggle.syncState();
        if (isNavigationDrawerOpen()) {
            setTitle(navigationTitle());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (actionBarDrawerToggle == null) {
            return;
        }
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the indicator is enabled the toggle takes home taps to open or close the drawer;
        // otherwise the base class pops the back stack.
        return (actionBarDrawerToggle != null && actionBarDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so no fragment is popped.
        if (isNavigationDrawerOpen()) {
            closeNavigationDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // With no drawer layout the given title is ignored.
        super.setTitle(drawerLayout == null ? navigationTitle() : title);
    }

    @Override
    public void openNavigationDrawer() {
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void closeNavigationDrawer() {
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public boolean isNavigationDrawerOpen() {
        if (drawerLayout == null) {
            return false;
        }
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Override
    public void onNavigationDrawerOpened() {
        // A null navigation title leaves the current title unchanged.
        if (navigationTitle() != null) {
            setTitle(navigationTitle());
        }
    }

    @Override
    public void onNavigationDrawerClosed() {
        // A top fragment without ITitle, or none, leaves the title as it is.
        Fragment fragment = getTopFragment();
        if (!(fragment instanceof ITitle)) {
            return;
        }
        setTitle(((ITitle) fragment).getTitle());
    }

    @Override
    public boolean isNavigationDrawerEnabled() {
        // False when there is no drawer layout.
        return actionBarDrawerToggle != null && actionBarDrawerToggle.isDrawerIndicatorEnabled();
    }

    @Override
    public void setNavigationDrawerEnabled(boolean enabled) {
        if (actionBarDrawerToggle == null) {
            return;
        }
        actionBarDrawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    protected abstract int drawerLayoutResId();

    /**
     * Title shown while the drawer is open, and always when there is no drawer layout.
     */
    protected abstract CharSequence navigationTitle();
}
