package pl.obrodex.msd.utils.android.ui.interfaces;

/**
 * A drawer host is also a fragment container. Here isNavigationDrawerEnabled returns a plain
 * boolean, so the host must turn the fragments' null result into a definite value.
 */
public interface INavigationDrawer extends IFragmentContainer {
    /**
     * Open navigation drawer
     */
    void openNavigationDrawer();

    /**
     * Close navigation drawer
     */
    void closeNavigationDrawer();

    /**
     * Set navigation drawer enabled
     *
     * @param enabled true for navigation drawer enabled, false otherwise
     */
    void setNavigationDrawerEnabled(boolean enabled);

    /**
     * Method returns currently set flag for navigation drawer enabled.
     *
     * @return true when navigation drawer is enabled, false otherwise
     */
    boolean isNavigationDrawerEnabled();

    /**
     * Method used to identify whether navigation drawer is opened
     *
     * @return true when navigation drawer is opened, false otherwise
     */
    boolean isNavigationDrawerOpen();

    /**
     * Method wrapper on navigation drawer open event
     */
    void onNavigationDrawerOpened();

    /**
     * Method wrapper on navigation drawer close event
     */
    void onNavigationDrawerClosed();
}
