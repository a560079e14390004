/*
 * Lazily creates the single Configuration instance bound to the application context, swapping the
 * view-change notifier to null during construction and restoring the previous one afterwards.
 */
package pl.velterex.mvibe.beans;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Configuration_
        extends Configuration
{

    private static Configuration_ instance_;
    private Context context_;

    private Configuration_(Context context) {
        context_ = context;
        init_();
    }

    public static Configuration_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the instance does not keep an activity alive.
            instance_ = new Configuration_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
