/*
 * Lazily creates the single Data instance on the application context, clearing the view-change
 * notifier during construction and then restoring it.
 */
package pl.velterex.mvibe.beans;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Data_
        extends Data
{

    private static Data_ instance_;
    private Context context_;

    private Data_(Context context) {
        context_ = context;
        init_();
    }

    public static Data_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context keeps the buffer from holding an activity.
            instance_ = new Data_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
