package pl.obrodex.msd.utils.android.ui.interfaces;

import android.support.annotation.StringRes;

/**
 * Activity class that implement ITitle should handle setting
 * top and/or sub title of action bar.
 */
public interface ITitle {
    /**
     * Return current title
     *
     * @return title
     */
    CharSequence getTitle();

    /**
     * Set action bar's title
     */
    void setTitle(CharSequence title);

    /**
     * Set action bar's title
     */
    void setTitle(@StringRes int title);

    /**
     * Return current sub title
     *
     * @return sub title
     */
    CharSequence getSubtitle();

    /**
     * Set action bar's sub title
     */
    void setSubtitle(CharSequence title);

    /**
     * Set action bar's sub title
     */
    void setSubtitle(@StringRes int title);
}
