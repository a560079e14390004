/*
 * Base activity that sets its layout, finds or installs an action bar, tints the system bars and
 * runs a single fragment container. Subclasses supply the layout and the container id, and may
 * supply bar colours and transition animations. Every push, replace and pop goes through one
 * transaction builder, so they all share the same animations. Back presses first unwind fragments,
 * then can require a second press within 2.5 seconds before finishing. The current action mode is
 * tracked from the framework's start and finish callbacks, so the title and stop helpers act only
 * on a live mode.
 */
package pl.obrodex.msd.utils.android.ui.activities;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import pl.obrodex.msd.utils.android.R;
import pl.obrodex.msd.utils.android.ui.interfaces.IActionMode;
import pl.obrodex.msd.utils.android.ui.interfaces.IFragmentContainer;
import pl.obrodex.msd.utils.android.ui.interfaces.ITitle;
import pl.obrodex.msd.utils.android.ui.others.AActionModeCallback;

public abstract class AActivity extends AppCompatActivity implements IFragmentContainer, ITitle, IActionMode {

    /**
     * Null when the theme gives no action bar and the layout has no view with id toolbar; every
     * title and subtitle method checks for this.
     */
    protected ActionBar actionBar;
    /**
     * Set and cleared only by onActionModeStarted and onActionModeFinished; non-null means a mode
     * is live.
     */
    private ActionMode actionMode;
    private CharSequence subtitle;

    /**
     * Off by default; when on, one back press at the root only warns instead of finishing.
     */
    private boolean doubleBackToFinish = false;
    /**
     * True only during the 2500 ms window after the warning press.
     */
    private boolean finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before getActivityActionBar, because the toolbar lookup
        // searches it.
        setContentView(activityLayout());
        actionBar = getActivityActionBar();

        // Bar colours can only be set from Lollipop, and the window must draw the bar backgrounds
        // for them to show; a null resource id keeps the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (statusBarColorResId() != null) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColorResId()));
            }
            if (navigationBarColorResId() != null) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, navigationBarColorResId()));
            }
        }
    }

    /**
     * Prefers an action bar the theme already provides; otherwise installs the layout's toolbar,
     * and returns null when neither exists.
     */
    private ActionBar getActivityActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            return ab;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        return getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home/up button is handled here, by popping the fragment back stack at once;
        // other items go to the framework.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        getFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public void onBackPressed() {
        // if there is stack of fragments pop it
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            popFragment();
        } else if (doubleBackToFinish && !finish) {
            // press back to close application
            finish = true;
            // finish stays true for 2500 ms, so a second press in that window reaches the else
            // branch and closes the activity; after the delay the flag resets and the next press
            // warns again.
            Toast.makeText(this, R.string.pressAgainToCloseApplication, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish = false;
                }
            }, 2500);
        } else {
            // close application
            finish();
        }
    }

    /**
     * Lets callers tell that the activity is inside the window after the warning press.
     */
    public boolean isGoingToFinish() {
        return finish;
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title with no current title falls back to the application label through
        // setTitle(int); otherwise a null title re-applies the current one to the action bar.
        if (title == null && getTitle() == null) {
            setTitle(getApplicationInfo().labelRes);
            return;
        } else if (title == null) {
            title = getTitle();
        }
        super.setTitle(title);
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBar != null ? actionBar.getSubtitle() : null;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public void setSubtitle(int subtitleId) {
        if (actionBar != null) {
            actionBar.setSubtitle(subtitleId);
        }
    }

    /**
     * Keeps the text in the subtitle field as well as showing it on the action bar.
     */
    protected void setActivitySubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        setSubtitle(subtitle);
    }

    protected void setActivitySubtitle(int subtitleId) {
        setSubtitle(getString(subtitleId));
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        actionMode = mode;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        actionMode = null;
    }

    /**
     * Starts a mode whose callback accepts creation by returning true.
     */
    @Override
    public ActionMode startActionMode() {
        return startActionMode(new AActionModeCallback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }
        });
    }

    @Override
    public void stopActionMode() {
        // Calling this with no live mode does nothing.
        if (isActionModeActive()) {
            actionMode.finish();
        }
    }

    @Override
    public boolean isActionModeActive() {
        return actionMode != null;
    }

    @Override
    public void setActionModeTitle(String title) {
        if (actionMode != null) {
            actionMode.setTitle(title);
        }
    }

    @Override
    public ActionMode get() {
        return actionMode;
    }

    @Override
    public boolean replaceFragment(Fragment fragment) {
        return fragmentTransaction(fragment, false);
    }

    @Override
    public boolean pushFragment(Fragment fragment) {
        return fragmentTransaction(fragment, true);
    }

    @Override
    public boolean popFragment() {
        // Reads the container's fragment before the pop and removes it if it is still attached
        // afterwards, so it does not stay on screen. Any exception is printed and reported as
        // false.
        try {
            Fragment fragment = getTopFragment();
            getFragmentManager().popBackStackImmediate();
            if (fragment != null && fragment.isAdded()) {
                getFragmentTransaction().remove(fragment).commit();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean popAllFragments() {
        try {
            // Pops every entry, then removes whatever still occupies the container, leaving it
            // empty.
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment fragment = getTopFragment();
            if (fragment != null) {
                getFragmentTransaction().remove(fragment).commit();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void showDialogFragment(DialogFragment dialogFragment) {
        // All dialogs share the tag DIALOG, which getDialogFragment looks up.
        dialogFragment.show(getFragmentManager(), "DIALOG");
    }

    @Override
    public DialogFragment getDialogFragment() {
        return (DialogFragment) getFragmentManager().findFragmentByTag("DIALOG");
    }

    @Override
    public Fragment getTopFragment() {
        // This is whatever fragment currently occupies the container view, found by the container
        // id.
        return getFragmentManager().findFragmentById(fragmentContainerResId());
    }

    private boolean fragmentTransaction(Fragment fragment, boolean addToBackStack) {
        try {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            // An empty container always gets a back-stack entry, even on replace. Example: replace
            // into an empty container gives count 1; a push gives 2; back pops to 1; a second back
            // then finishes.
            if (addToBackStack || getTopFragment() == null) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.replace(fragmentContainerResId(), fragment);
            fragmentTransaction.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private FragmentTransaction getFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        int[] fragmentTransactionAnimation = getFragmentTransactionAnimation();
        if (fragmentTransactionAnimation != null) {
            // Two ids reuse the enter/exit pair for pop transitions; four give enter, exit, pop
            // enter and pop exit; null or any other length keeps the default animations.
            if (fragmentTransactionAnimation.length == 2) {
                fragmentTransaction.setCustomAnimations(fragmentTransactionAnimation[0], fragmentTransactionAnimation[1], fragmentTransactionAnimation[0], fragmentTransactionAnimation[1]);
            } else if (fragmentTransactionAnimation.length == 4) {
                fragmentTransaction.setCustomAnimations(fragmentTransactionAnimation[0], fragmentTransactionAnimation[1], fragmentTransactionAnimation[2], fragmentTransactionAnimation[3]);
            }
        }
        return fragmentTransaction;
    }

    /**
     * Fade in and out by default; a subclass can return null for no custom animation.
     */
    protected int[] getFragmentTransactionAnimation() {
        return new int[]{android.R.animator.fade_in, android.R.animator.fade_out};
    }

    public void setDoubleBackToFinish(boolean doubleBackToFinish) {
        this.doubleBackToFinish = doubleBackToFinish;
    }

    /**
     * A subclass returns a colour resource id to tint the status bar; null keeps the theme colour.
     */
    protected Integer statusBarColorResId() {
        return null;
    }

    protected Integer navigationBarColorResId() {
        return null;
    }

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    protected abstract int activityLayout();
}
