package pl.velterex.mvibe.ui.activities;

import android.content.Context;

/**
 * The class the manifest names; it adds the intent builder. Nothing is injected.
 */
public final class ActivitySettings_ extends ActivitySettings {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends AActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ActivitySettings_.class);
        }
    }
}
