/*
 * Base for preference screens that binds the hosting activity as both fragment container and title
 * handler, then forwards title, subtitle and dialog requests to it. Both onAttach overloads run
 * onAttachCompat, so a host that does not implement IFragmentContainer and ITitle fails to attach
 * with a ClassCastException naming the context. The instance is retained across configuration
 * changes. Once the activity is created, the soft keyboard's state is left unchanged. A nullable
 * flag records whether this fragment set a navigation drawer preference.
 */
package pl.obrodex.msd.utils.android.ui.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import pl.obrodex.msd.utils.android.ui.interfaces.IFragmentContainer;
import pl.obrodex.msd.utils.android.ui.interfaces.ITitle;

public abstract class APreferenceFragment extends PreferenceFragment implements ITitle {
    protected ITitle title;
    private IFragmentContainer fragmentContainer;
    private Boolean navigationDrawerEnabled = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as navigationDrawerEnabled across configuration
        // changes, while title and fragmentContainer are reassigned on each new attach.
        setRetainInstance(true);
    }

    /**
     * On platforms where the Context overload's super call also invokes this one, onAttachCompat
     * can run twice per attach; it only reassigns the same references, so repeating it is
     * harmless.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onAttachCompat(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachCompat(context);
    }

    protected void onAttachCompat(Context context) {
        try {
            fragmentContainer = (IFragmentContainer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IFragmentContainer");
        }

        try {
            title = (ITitle) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ITitle");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    }

    public IFragmentContainer getFragmentContainer() {
        return fragmentContainer;
    }

    protected void setActionBarEnabled(boolean enabled) {
        // Casts the host to AppCompatActivity, so any other activity throws ClassCastException. A
        // host without a support action bar is left untouched.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (enabled) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    /**
     * Set navigation drawer enabled
     *
     * @param enabled true for navigation drawer enabled, false otherwise
     */
    protected void setNavigationDrawerEnabled(boolean enabled) {
        // Autoboxed into the Boolean. Once set, nothing here resets it to null for this instance.
        navigationDrawerEnabled = enabled;
    }

    /**
     * Method returns currently set flag for navigation drawer enabled.
     * Null, means that current fragment do not set this property;
     * we should fetch it from above fragment (e.g. recursively).
     *
     * @return information whether Navigation drawer is enabled by current or above
     * fragment or null if value is not set.
     */
    final public Boolean isNavigationDrawerEnabled() {
        return navigationDrawerEnabled;
    }

    /**
     * Show dialog fragment
     *
     * @param dialogFragment dialog fragment
     */
    protected void show(@NonNull DialogFragment dialogFragment) {
        // Delegates to the host. Before the first attach, fragmentContainer is still null and this
        // call throws NullPointerException.
        fragmentContainer.showDialogFragment(dialogFragment);
    }

    @Override
    public CharSequence getTitle() {
        // Always reports the host's current title; this class keeps no per-fragment title to
        // prefer.
        return title.getTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setTitle(title);
    }

    @Override
    public void setTitle(@StringRes int title) {
        this.title.setTitle(title);
    }

    @Override
    public CharSequence getSubtitle() {
        return title.getSubtitle();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.title.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(@StringRes int subtitle) {
        this.title.setSubtitle(subtitle);
    }
}
