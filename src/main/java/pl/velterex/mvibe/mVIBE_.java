package pl.velterex.mvibe;

import pl.velterex.mvibe.preferences.PreferencesDevice_;

/**
 * The application class the manifest names: injects the preferences before mVIBE.onCreate uses
 * them, in the way of the other X_ classes.
 */
public final class mVIBE_ extends mVIBE {

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        this.preferencesDevice = new PreferencesDevice_(this);
    }
}
