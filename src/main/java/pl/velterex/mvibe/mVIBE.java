/*
 * Application startup clears a saved device id and name when the id equals either of two fixed
 * values, then sets up Realm as the default database with a schema version and migration helper.
 * It also holds a static main-activity-visible flag that Measurement reads before showing the
 * device list, and maps a threshold count of 1 to 4 to alarm colors.
 */
package pl.velterex.mvibe;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pl.velterex.mvibe.database.migration.DbMigrationHelper;
import pl.velterex.mvibe.preferences.PreferencesDevice_;

@EApplication
public class mVIBE extends Application {

    public static final String SSID = "mVIBE";

    /**
     * Realm runs DbMigrationHelper when an existing database has an older schema version than
     * this.
     */
    private static final long REALM_SCHEMA_VERSION = 220401L;

    /**
     * Measurement.changeDevice shows the device list only while this is true.
     */
    public static boolean activityMainIsVisible = false;

    @Pref protected PreferencesDevice_ preferencesDevice;

    @Override
    public void onCreate() {
        super.onCreate();

        int id = preferencesDevice.device_id().get();
        // A saved id equal to either value is removed along with the device name.
        if (id == 1534216815 || id == 803262031) {
            preferencesDevice.device_id().remove();
            preferencesDevice.device_name().remove();
        }

        // Realm must be initialized before its configuration is built and set as the default.
        Realm.init(this);

        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new DbMigrationHelper())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    /**
     * Returns one color per threshold, always ending with alarm4, e.g. 2 thresholds give alarm2
     * and alarm4.
     */
    public static int[] colors(Context context, int numberOfThresholds) {

        int[] colors;

        switch (numberOfThresholds) {
            case 1:
                colors = new int[]{
                        ContextCompat.getColor(context, R.color.alarm4)
                };
                break;

            case 2:
                colors = new int[]{
                        ContextCompat.getColor(context, R.color.alarm2),
                        ContextCompat.getColor(context, R.color.alarm4)
                };
                break;

            case 3:
                colors = new int[]{
                        ContextCompat.getColor(context, R.color.alarm2),
                        ContextCompat.getColor(context, R.color.alarm3),
                        ContextCompat.getColor(context, R.color.alarm4)
                };
                break;

            case 4:
                colors = new int[]{
                        ContextCompat.getColor(context, R.color.alarm1),
                        ContextCompat.getColor(context, R.color.alarm2),
                        ContextCompat.getColor(context, R.color.alarm3),
                        ContextCompat.getColor(context, R.color.alarm4)
                };
                break;

            default:
                // Any other count, including 0, returns null, so callers must check the result.
                colors = null;
        }

        return colors;
    }

}
