package pl.obrodex.msd.utils.android.ui.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import pl.obrodex.msd.utils.android.ui.interfaces.IFragmentContainer;
import pl.obrodex.msd.utils.android.ui.interfaces.ITitle;

/**
 * Base fragment class
 */
abstract public class AFragment extends Fragment implements ITitle {
    /**
     * title and fragmentContainer are the host activity, cast in onAttachCompat; they stay null
     * before attach, so title and dialog calls then throw NullPointerException.
     */
    protected ITitle title;
    private IFragmentContainer fragmentContainer;
    /**
     * Null means this fragment leaves the drawer setting to an enclosing fragment.
     */
    private Boolean navigationDrawerEnabled = null;
    private CharSequence fragmentTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRetainInstance(true);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start, so the title returns when the fragment becomes visible again;
        // if setFragmentTitle was never called, null is passed.
        getActivity().setTitle(fragmentTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout, and the default Fragment view, null, is used.
        if (fragmentLayout() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return inflater.inflate(fragmentLayout(), container, false);
        }
    }

    /**
     * Binds the hosting activity; both onAttach variants delegate to onAttachCompat
     *
     * @param activity bind activity
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        onAttachCompat(activity);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // On newer APIs super.onAttach(Context) also calls onAttach(Activity), so onAttachCompat
        // can run twice per attach and must stay repeatable.
        onAttachCompat(context);
    }

    /**
     * The host must implement IFragmentContainer and ITitle, or attach fails with
     * ClassCastException. Overrides must call super first.
     */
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
        // Keeps the keyboard as it was instead of applying the window's own soft input state when
        // this fragment appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    }

    public IFragmentContainer getFragmentContainer() {
        return fragmentContainer;
    }

    /**
     * Returns layout resource id, this method must be implemented!
     *
     * @return layout resource id
     */
    @LayoutRes
    protected abstract int fragmentLayout();

    protected void setActionBarEnabled(boolean enabled) {
        // The host must be an AppCompatActivity; without a support action bar this does nothing.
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
    protected void show(DialogFragment dialogFragment) {
        fragmentContainer.showDialogFragment(dialogFragment);
    }

    @Override
    public CharSequence getTitle() {
        return fragmentTitle != null ? fragmentTitle : title.getTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setTitle(title);
    }

    @Override
    public void setTitle(int title) {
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
    public void setSubtitle(int subtitle) {
        this.title.setSubtitle(subtitle);
    }

    protected void setFragmentTitle(CharSequence title) {
        this.fragmentTitle = title;
    }

    protected void setFragmentTitle(@StringRes int title) {
        // getString needs an attached fragment, so call this only after attach.
        setFragmentTitle(getString(title));
    }
}
