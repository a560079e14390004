package pl.velterex.mvibe;

import pl.velterex.mvibe.preferences.PreferencesDevice_;

/**
 * The application class the manifest names: injects the preferences before mVIBE.onCreate uses
 * them, in the way of the other X_ classes.
 */
public final class mVIBE_ extends mVIBE {

    private static mVIBE INSTANCE_;

    public static mVIBE getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(mVIBE application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
        this.preferencesDevice = new PreferencesDevice_(this);
    }
}
