/*
 * Provides one shared PreferencesValidator bound to the application context. The first
 * getInstance_ call creates it with the view notifier suspended and fills its analysis and device
 * preference fields. Later calls return that same instance and ignore the context they pass.
 */
package pl.velterex.mvibe.beans;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;

public final class PreferencesValidator_
    extends PreferencesValidator
{
    private Context context_;
    private static PreferencesValidator_ instance_;

    private PreferencesValidator_(Context context) {
        context_ = context;
    }

    public static PreferencesValidator_ getInstance_(Context context) {
        if (instance_ == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, so the singleton holds no activity.
            instance_ = new PreferencesValidator_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preferencesAnalysis = new PreferencesAnalysis_(context_);
        preferencesDevice = new PreferencesDevice_(context_);
    }

}
