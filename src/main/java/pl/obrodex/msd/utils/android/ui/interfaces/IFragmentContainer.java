package pl.obrodex.msd.utils.android.ui.interfaces;

import android.app.DialogFragment;
import android.app.Fragment;
import android.support.annotation.IdRes;

/**
 * Used by nested fragments for commands invocation in their hosting activity
 */
public interface IFragmentContainer {

    /**
     * Push fragment; fragment is added to container's back stack
     *
     * @param newFragment new fragment do push
     * @return information whether operation was successful
     */
    boolean pushFragment(Fragment newFragment);

    /**
     * Replace current fragment with new one
     *
     * @param newFragment new fragment do replace the old one with
     * @return information whether operation was successful
     */
    boolean replaceFragment(Fragment newFragment);

    /**
     * Pop fragment from container's back stack
     *
     * @return information whether operation was successful
     */
    boolean popFragment();

    /**
     * Pop all fragments from container's back stack
     *
     * @return information whether operation was successful
     */
    boolean popAllFragments();

    /**
     * Returns resource id of fragment container
     *
     * @return resource id of fragment container
     */
    @IdRes
    int fragmentContainerResId();

    /**
     * Returns top on fragment stack
     *
     * @return top on fragment stack
     */
    Fragment getTopFragment();

    /**
     * Show dialog fragment
     *
     * @param dialogFragment dialog fragment
     */
    void showDialogFragment(DialogFragment dialogFragment);

    /**
     * Returns top dialog fragment, or null if there isn't any dialog fragment visible
     *
     * @return top dialog fragment
     */
    DialogFragment getDialogFragment();
}
