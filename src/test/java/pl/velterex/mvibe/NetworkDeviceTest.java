/*
 * Tests measuring through a network measuring device, from finding and choosing it to its settings
 * dialogs. Each test starts the device through AppTestSupport, saves or picks it in the default
 * shared preferences, launches the main or settings activity under Robolectric and drives the UI.
 * Progress is checked in two ways: waitFor polls UI state while advancing the main looper in step
 * with the wall clock, and the device's log file shows what the device received. The controller
 * field holds whichever activity a test launched, so the @After method can pause it and wait for
 * the connection to close before the device is stopped.
 */
package pl.velterex.mvibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pl.velterex.mvibe.ui.activities.ActivityMain_;
import pl.velterex.mvibe.ui.activities.ActivitySettings_;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentCalibrationSet;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentConnectingNew;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDeviceAccessPoint;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDeviceBatteryStatus;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDevices;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterChartSpectrum;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterGaugeSignalLevel;
import pl.obrodex.msd.utils.android.ui.dialogs.DialogFragmentProgress;
import pl.velterex.presenters.ui.fragments.AFragmentPresenter;

/**
 * Measuring with a WiFi measuring device: the stand-in device (stubs/netns.sh dev) in the mvibe-dev namespace is
 * found, chosen, measured from, reconnected to, and driven from the settings. Its log tells what it received.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDeviceTest {

    /** The stand-in's sine: 1 m/s² at 80 Hz, so an RMS of 1/√2. */
    private static final float RMS = 0.7071f;
    /**
     * Read whole on each log() call; tests match substrings such as "config fs=", "start pack" or
     * "eof" anywhere in it.
     */
    private static final File LOG = new File("target/standin.log");

    @Before
    public void setUp() throws Exception {
        // Each test starts from fresh app state with a linear-acceleration sensor registered,
        // before any device is started or preference saved.
        AppTestSupport.freshAppInsideAppNamespace();
        AppTestSupport.addLinearAccelerationSensor();
    }

    /** The activity under test, left as a person leaves it before the device is switched off. */
    private ActivityController<?> controller;

    @After
    public void leaveAndStopTheDevice() throws Exception {
        // Null when the test failed before launching an activity; then only the device is stopped.
        if (controller != null) {
            // leaving measuring stops it and disconnects (onPause)
            controller.pause();
            // Holds once the last "eof" sits at or after the last "start pack", so the latest
            // session has ended. With neither in the log both are -1 and it holds at once; with
            // "start pack" at 120 and the last "eof" at 40 it keeps waiting.
            waitFor("the app closing the connection", 3000,
                    () -> log().lastIndexOf("eof") >= log().lastIndexOf("start pack"));
        }
        // Runs after the wait, so the app closes the session itself rather than seeing the device
        // vanish.
        AppTestSupport.stopDevice();
    }

    @Test
    public void changeDeviceFromTheConnectingDialogThenMeasure() throws Exception {
        // The running device has id 42, while the saved one below has id 7, so connecting to the
        // saved device cannot succeed.
        startDevice("1541", 42);
        // a device that is not around, and a band starting below what the stand-in's sensor measures
        saveDevice("mVIBE 7", 7, 1541, 9);
        // Written after saveDevice, which stores 1 to 100 Hz; this replaces that band with 0.2 to
        // 100 Hz.
        prefs().edit().putFloat("frequencyLower", 0.2f).putFloat("frequencyUpper", 100).commit();
        ActivityMain_ main = launchMain();
        waitFor("connecting dialog", 2000, () -> main.getDialogFragment() instanceof DialogFragmentConnectingNew);
        // The positive button starts a device search, shown as a progress dialog; idle runs the
        // posted fragment change before the assert.
        AppTestSupport.dialog(main).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getDialogFragment() instanceof DialogFragmentProgress);

        // The search may take several seconds, hence the longer limit.
        waitFor("device list", 12000, () -> main.getDialogFragment() instanceof DialogFragmentDevices);
        MaterialDialog list = AppTestSupport.dialog(main);
        // The found device is listed as "mVIBE " plus its id, ahead of the phone's built-in
        // sensor.
        assertEquals(Arrays.asList("mVIBE 42", main.getString(pl.velterex.devices.android.R.string.builtinSensor)),
                list.getItems().stream().map(CharSequence::toString).collect(java.util.stream.Collectors.toList()));
        // Row 0 is the network device, so its details replace the saved ones below.
        clickItem(list.getRecyclerView(), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("mVIBE 42", prefs().getString("device_name", null));
        assertEquals(42, prefs().getInt("device_id", 0));
        assertEquals(1541, prefs().getInt("device_type", 0));
        assertEquals(9, prefs().getInt("device_numberOfChannels", 0));
        // The lower limit rose from 0.2 to 0.5 Hz while the upper stayed at 100 Hz, and the toast
        // reports the adaptation.
        assertEquals(0.5f, prefs().getFloat("frequencyLower", 0), 1e-6);
        assertEquals(100f, prefs().getFloat("frequencyUpper", 0), 1e-6);
        assertEquals(3200f, prefs().getFloat("frequencyMax", 0), 1e-3);
        assertEquals(main.getString(R.string.analysisParametersWasAdaptedToCapabilitiesOfTheMeasurementDevice),
                ShadowToast.getTextOfLatestToast());
        // After choosing, the app goes back to connecting, now to device 42.
        assertTrue(main.getDialogFragment() instanceof DialogFragmentConnectingNew);

        waitForGaugeLevel(main, RMS);
        // 2.56·100 Hz asks for 256, the stand-in's lowest rate is 1024; half a second per frame
        assertTrue(log(), log().contains("config fs=1024 channel=0 samples=512"));
        assertTrue(log(), log().contains("start pack=512"));

        // the spectrum, from the drawer: its peak is the sine's
        tapDrawerRow(main, 1);
        // Returns false until the spectrum fragment is on top and has data.
        waitFor("spectrum peak at 80 Hz", 6000, () -> {
            Fragment top = main.getTopFragment();
            if (!(top instanceof FragmentPresenterChartSpectrum) || ((AFragmentPresenter) top).getDataManager() == null
                    || ((AFragmentPresenter) top).getDataManager().getValuesY() == null) {
                return false;
            }
            float[] x = (float[]) ((AFragmentPresenter) top).getDataManager().getValuesX();
            float[] y = ((AFragmentPresenter) top).getDataManager().getValuesY()[0];
            // Index of the largest value; on ties the first wins.
            int peak = 0;
            for (int i = 1; i < y.length; i++) {
                if (y[i] > y[peak]) {
                    peak = i;
                }
            }
            // A bin at 80.5 Hz holding 0.69 passes: 0.5 < 1.01 and 0.017 < 0.03.
            return Math.abs(x[peak] - 80) < 1.01f && Math.abs(y[peak] - RMS) < 0.03f;
        }, () -> screen(main));
    }

    @Test
    public void reconnectsAfterTheDeviceIsStoppedAndStartedAgain() throws Exception {
        startDevice("1541", 42);
        saveDevice("mVIBE 42", 42, 1541, 9);
        ActivityMain_ main = launchMain();
        waitForGaugeLevel(main, RMS);

        // Stopping the device mid-measurement must bring back the connecting dialog within 6 s.
        AppTestSupport.stopDevice();
        waitFor("connecting dialog after the device went", 6000,
                () -> main.getDialogFragment() instanceof DialogFragmentConnectingNew, () -> screen(main));
        startDevice("1541", 42);
        // Done only when no dialog is shown and the log holds a start of sampling.
        waitFor("measuring again", 15000,
                () -> main.getDialogFragment() == null && log().contains("start pack="), () -> screen(main));
        // Measuring resumes on the signal-level gauge.
        assertTrue(main.getTopFragment() instanceof FragmentPresenterGaugeSignalLevel);
    }

    @Test
    public void littleEndian1537MeasuresIntSamples() throws Exception {
        startDevice("1537", 43);
        // Saved with 2 channels, unlike the 9 of the 1541 profile.
        saveDevice("mVIBE 43", 43, 1537, 2);
        ActivityMain_ main = launchMain();
        waitForGaugeLevel(main, RMS);
        // The same sampling request is expected as for the 1541 profile.
        assertTrue(log(), log().contains("config fs=1024 channel=0 samples=512"));
    }

    @Test
    public void batteryStatusShowsTheDevicesValues() throws Exception {
        // Leaves the device 42 running and saved.
        ActivitySettings_ settings = settingsWithDevice();
        clickPreference(settings, R.string.preference_device_battery);
        waitFor("battery status", 8000, () -> settings.getDialogFragment() instanceof DialogFragmentDeviceBatteryStatus);
        String shown = AppTestSupport.texts(AppTestSupport.dialog(settings).getCustomView());
        // Each value must end a line of the dialog's texts, so "25.5" does not match a shown
        // "25.55".
        for (String value : new String[]{"3.987", "25.5", "1234", "62%", "2000", "2.3"}) {
            assertTrue(value + " in " + shown, shown.contains(value + "\n"));
        }
        assertTrue(log(), log().contains("battery read"));
    }

    @Test
    public void accessPointDialogSendsSsidAndPassword() throws Exception {
        ActivitySettings_ settings = settingsWithDevice();
        clickPreference(settings, R.string.preference_device_accessPoint);
        waitFor("access point dialog", 8000, () -> settings.getDialogFragment() instanceof DialogFragmentDeviceAccessPoint);
        MaterialDialog dialog = AppTestSupport.dialog(settings);
        ((EditText) dialog.getCustomView().findViewById(R.id.editText_ssid)).setText("workshop");
        ((EditText) dialog.getCustomView().findViewById(R.id.editText_password)).setText("s3cret_42");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The device logs the SSID and password exactly as typed.
        waitFor("the device got the access point", 3000, () -> log().contains("wifi ssid=workshop password=s3cret_42"));
        // Afterwards the app ends the connection, logged by the device as "eof".
        waitFor("the app closed the connection", 3000, () -> log().contains("eof"));
    }

    @Test
    public void gainCalibrationShowsAndWritesTheDevicesGains() throws Exception {
        ActivitySettings_ settings = settingsWithDevice();
        clickPreference(settings, R.string.preference_device_gainCalibration);
        waitFor("calibration dialog", 8000, () -> settings.getDialogFragment() instanceof DialogFragmentCalibrationSet);
        MaterialDialog dialog = AppTestSupport.dialog(settings);
        RecyclerView gains = dialog.getCustomView().findViewById(R.id.recyclerView_gain);
        // Without a layout the RecyclerView binds no rows, and the count and texts would come from
        // nothing.
        layOut(gains);
        // One row per channel: settingsWithDevice saved 9.
        assertEquals(9, gains.getAdapter().getItemCount());
        String shown = AppTestSupport.texts(gains);
        // Each row shows its channel label, then its gain; both rows read 1.0 before editing.
        assertTrue(shown, shown.startsWith(settings.getString(R.string.accelerationPiezoZ) + "\n1.0\n"
                + settings.getString(R.string.accelerationPiezoY) + "\n1.0\n"));
        ((EditText) gains.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.editText_channelGain)).setText("1.25");
        // Only row 1 was changed to 1.25, so the written gains keep 1.0 elsewhere and all offsets
        // 0.0.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the device got the gains", 3000, () -> log().contains("calibration write"));
        assertTrue(log(), log().contains("calibration write gains=[1.0, 1.25, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0]"
                + " offsets=[0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]"));
    }

    // --- helpers

    /** Starts the stand-in (80 Hz, 1 m/s²) in the device namespace; returns once it is ready. */
    private static void startDevice(String profile, int id) throws Exception {
        // 80 Hz and amplitude 1 match the RMS constant.
        AppTestSupport.startDevice(profile, id, 80, 1);
    }

    private static String log() {
        // A missing or unreadable log gives "", so contains-checks stay false and waits continue
        // instead of throwing.
        try {
            return new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SharedPreferences prefs() {
        // The default preferences of the Robolectric application, which the app reads.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void saveDevice(String name, int id, int cardType, int channels) {
        // Each call also resets the band to 1 to 100 Hz and the selected channel to 0, so a test
        // writing its own band must do so afterwards.
        prefs().edit().putString("device_name", name).putInt("device_id", id).putInt("device_type", cardType)
                .putInt("device_numberOfChannels", channels).putInt("device_selectedChannel", 0)
                .putFloat("frequencyLower", 1).putFloat("frequencyUpper", 100).commit();
    }

    private ActivityMain_ launchMain() {
        // Kept in the field so the @After method can pause this activity.
        controller = AppTestSupport.launch();
        return (ActivityMain_) controller.get();
    }

    /** The settings screen with the stand-in 1541 saved as the device. */
    private ActivitySettings_ settingsWithDevice() throws Exception {
        startDevice("1541", 42);
        saveDevice("mVIBE 42", 42, 1541, 9);
        // Built only after the device is running and saved, so the settings screen starts with it
        // in the preferences.
        controller = Robolectric.buildActivity(ActivitySettings_.class).setup();
        return (ActivitySettings_) controller.get();
    }

    /** Taps the settings row of the preference with that key, as the list does. */
    private static void clickPreference(Activity settings, int key) {
        // Assumes the top fragment is the preference fragment holding this key.
        PreferenceFragment fragment = (PreferenceFragment) ((ActivitySettings_) settings).getTopFragment();
        Preference preference = fragment.findPreference(settings.getString(key));
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity of the adapter item with the Preference object.
            if (adapter.getItem(i) == preference) {
                // The clicked row is a freshly made view for position i, as a ListView tap
                // supplies.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        // Reached when the preference is absent from the list, for example not shown.
        throw new AssertionError("no row " + preference);
    }

    private static void layOut(RecyclerView recyclerView) {
        // An exact 480 by 2000 size lets the RecyclerView lay out and bind rows; before layout
        // findViewHolderForAdapterPosition returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
    }

    private static void clickItem(RecyclerView recyclerView, int position) {
        // Lays out only when that row is not bound yet.
        if (recyclerView.findViewHolderForAdapterPosition(position) == null) {
            layOut(recyclerView);
        }
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void waitFor(String what, long ms, BooleanSupplier condition) {
        // Fails with only the device log when no screen state is given.
        waitFor(what, ms, condition, () -> "");
    }

    /**
     * Runs the main looper until the condition holds, its clock following real time, so the app's delayed
     * posts (the connecting dialog's retry after 2500 ms) come due as on a phone; fails with {@code state}.
     */
    private static void waitFor(String what, long ms, BooleanSupplier condition, Supplier<String> state) {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            long now = System.currentTimeMillis();
            // Advances the main looper by the real time since the last pass; the first pass
            // advances 0 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // Checked before the deadline, so a condition met on the last pass still succeeds.
            if (condition.getAsBoolean()) {
                return;
            }
            // With a 3000 ms limit this allows roughly 150 passes of 20 ms sleep plus work.
            if (now - start > ms) {
                throw new AssertionError("timed out waiting for " + what + "; " + state.get() + "\n--- stand-in log:\n" + log());
            }
            try {
                // Gives the device and the app's background threads real time to run between
                // passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than a silent return.
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the drawer row as a person does (the row's root view holds the click listener). */
    private static void tapDrawerRow(ActivityMain_ main, int position) {
        ListView navigation = main.findViewById(R.id.listView_navigation);
        View row = navigation.getAdapter().getView(position, null, navigation);
        // Descends through first children until a view with a click listener, the one a finger
        // would reach.
        while (!row.hasOnClickListeners()) {
            row = ((ViewGroup) row).getChildAt(0);
        }
        row.performClick();
    }

    private static String screen(ActivityMain_ main) {
        Fragment top = main.getTopFragment();
        // Describes the screen for timeout messages: the dialog and top fragment, plus chart data
        // if present.
        String shown = "dialog " + main.getDialogFragment() + ", top " + top;
        if (top instanceof AFragmentPresenter && ((AFragmentPresenter) top).getDataManager() != null
                && ((AFragmentPresenter) top).getDataManager().getValuesY() != null) {
            float[] y = ((AFragmentPresenter) top).getDataManager().getValuesY()[0];
            Object x = ((AFragmentPresenter) top).getDataManager().getValuesX();
            // Y values are listed only up to 100; longer series show their count, and x shows its
            // length and first value.
            shown += ", y " + (y.length > 100 ? y.length + " values" : Arrays.toString(y)) + ", x "
                    + (x instanceof float[] ? ((float[]) x).length + " from " + ((float[]) x)[0] : String.valueOf(x));
            if (x instanceof float[]) {
                int peak = 0;
                for (int i = 1; i < y.length; i++) {
                    if (y[i] > y[peak]) {
                        peak = i;
                    }
                }
                // The same first-maximum peak search as the spectrum test.
                shown += ", peak " + y[peak] + " at " + ((float[]) x)[peak];
            }
        }
        return shown;
    }

    /** Waits until the signal-level gauge is on top and shows {@code level} (±3 %). */
    private static void waitForGaugeLevel(ActivityMain_ main, float level) {
        waitFor("gauge level " + level, 12000, () -> {
            Fragment top = main.getTopFragment();
            // Requires no dialog over the gauge; its first value of the first series is compared
            // with a relative tolerance of 3 %, 0.6859 to 0.7283 for 0.7071.
            return top instanceof FragmentPresenterGaugeSignalLevel && main.getDialogFragment() == null
                    && ((AFragmentPresenter) top).getDataManager() != null
                    && Math.abs(((AFragmentPresenter) top).getDataManager().getValuesY()[0][0] - level) < 0.03f * level;
        }, () -> screen(main));
    }
}
