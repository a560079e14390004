package pl.velterex.mvibe.ui.activities;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The class the manifest names; it adds the intent builder. Nothing is injected.
 */
public final class ActivitySettings_ extends ActivitySettings {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ActivitySettings_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // start() passes -1, which startActivityForResult treats as a plain start.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
