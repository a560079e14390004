package pl.velterex.mvibe.ui.activities;

import android.os.Bundle;

import pl.velterex.commons.activities.ANavigationActivityVelterex;
import pl.velterex.devices.android.AndroidDevice;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Measurement;
import pl.velterex.mvibe.mVIBE;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDeviceAndroidWarning;
import pl.velterex.mvibe.ui.fragments.navigationDrawers.NavigationDrawerMain_;

/**
 * Launcher activity with the navigation drawer. It drives Measurement while visible; the content
 * stays empty until a connection shows the first presenter.
 */
public class ActivityMain extends ANavigationActivityVelterex {

    /**
     * Injected by ActivityMain_ before onCreate.
     */
    protected Measurement measurement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer goes into its own panel, not into the content container that replaceFragment
        // targets.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout_navigationDrawer, NavigationDrawerMain_.builder().build())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVIBE.activityMainIsVisible = true;
        measurement.setContext(this);
        measurement.setCallback(device -> runOnUiThread(() -> {
            // onConnected arrives on a background thread. The connecting dialog still holds the
            // "DIALOG" tag here, so only an already showing warning is tested for.
            if (device.getParameters().getCardType() == AndroidDevice.TYPE
                    && !DialogFragmentDeviceAndroidWarning.isChecked(this)
                    && !(getDialogFragment() instanceof DialogFragmentDeviceAndroidWarning)) {
                showDialogFragment(new DialogFragmentDeviceAndroidWarning());
            }
        }));
        measurement.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVIBE.activityMainIsVisible = false;
        // Stopping also disconnects the device.
        measurement.stop();
    }

    @Override
    protected int activityLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected CharSequence navigationTitle() {
        return getString(R.string.app_name);
    }
}
