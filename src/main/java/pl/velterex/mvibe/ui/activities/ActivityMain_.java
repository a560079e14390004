/*
 * Measurement_.getInstance_ supplies the object that ActivityMain.onResume configures and starts,
 * and intent() returns a builder aimed at this class, which AActivityContainer.finish uses to come
 * back here.
 */
package pl.velterex.mvibe.ui.activities;

import android.content.Context;
import android.os.Bundle;

import pl.velterex.mvibe.beans.Measurement_;

/**
 * Subclass that injects the Measurement singleton before ActivityMain.onCreate runs.
 */
public final class ActivityMain_ extends ActivityMain {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        measurement = Measurement_.getInstance_(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends AActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            // The builder targets this subclass, so the injecting onCreate is the one that runs.
            super(context, ActivityMain_.class);
        }
    }
}
