/*
 * Exercises the whole measuring path under Robolectric. measure saves the built-in sensor's
 * warning as checked and launches the main activity. It waits until the connecting dialog has
 * given way to the signal-level gauge, then feeds a sine through the shadowed linear-acceleration
 * sensor. Tests reach the spectrum or the time signal through drawer rows 1 and 2, then read the
 * presenter's data manager, chart limit lines, menus and dialogs. Helpers lay the window out at
 * 480×800, rebuild the options menu the way the action bar does, and draw views into the recording
 * Canvas Drawn. The last tests drive AndroidSensors directly, without an activity.
 */
package pl.velterex.mvibe.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pl.velterex.devices.android.AndroidSensors;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.listeners.measurement.IListenerCommandMeasurementStart;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSettingsDevice;
import pl.velterex.mvibe.AppTestSupport;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration_;
import pl.velterex.mvibe.beans.PresenterData_;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentConnectingNew;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDeviceAndroidWarning;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterChartSpectrum;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterChartTiming;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterGaugeSignalLevel;
import pl.velterex.presenters.dataManagers.interfaces.IDataManager;
import pl.velterex.presenters.markers.MarkersManager;
import pl.velterex.presenters.ui.fragments.AFragmentPresenter;
import pl.velterex.presenters.ui.widgets.WidgetLineChart;

/**
 * Measuring with the phone's sensor from the launcher: the gauge, the spectrum and the time signal computed from a
 * sine fed to the sensor, their menus and dialogs, saving CSV, and the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureWithSensorTest {

    /**
     * F and A are the frequency in Hz and the amplitude in m/s² of every sine that measure feeds.
     * The expected peak at 10 Hz, the RMS 2/√2 ≈ 1.414 and the statistics below are all derived
     * from these two values.
     */
    private static final float F = 10;
    private static final float A = 2;

    /**
     * Created by the first measure call of a test and reused by later calls. JUnit makes a new
     * instance for each test, so no test sees another's sensor.
     */
    private Sensor sensor;
    /**
     * Set by measure, or directly by the recreate test, and used by layout, menu and the other
     * helpers through main.
     */
    private ActivityController<ActivityMain_> controller;
    private ActivityMain_ main;

    @Before
    public void insideAppNamespace() throws Exception {
        AppTestSupport.freshAppInsideAppNamespace();
    }

    @Test
    public void theGaugeShowsTheLevelInThresholdColoursAndBeepsOnAnUpwardCrossing() {
        // Registers a 200 ms media entry for the beep resource so the shadow MediaPlayer can
        // prepare it. The create listener collects every player the app makes, so players.size()
        // counts the players created.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw.beep), new ShadowMediaPlayer.MediaInfo(200, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        measure(1, 0);
        FragmentPresenterGaugeSignalLevel gauge = (FragmentPresenterGaugeSignalLevel) main.getTopFragment();
        // RMS of a 2 m/s² sine, thresholds [1,2,3]
        waitForLevel(gauge, (float) (A / Math.sqrt(2)));
        // the level rose from 0 across 1 m/s²: a beep
        assertEquals(1, players.size());
        // Kept for a comparison by identity: the same object after the steady feed means no new
        // beep, and a different object after the 3.5 m/s² feed means a new beep ran.
        MediaPlayer.OnCompletionListener beep = shadowOf(players.get(0)).getOnCompletionListener();
        assertNotNull(beep);
        String texts = AppTestSupport.texts(main);
        assertTrue(texts, texts.contains("X") && texts.contains("RMS") && texts.contains(main.getString(R.string.signalLevel)));
        // The window is laid out first so the gauge has a real size; draw would otherwise fall
        // back to a 1×1 bitmap.
        layout();
        Drawn drawn = draw(gauge.getView().findViewById(R.id.view_gauge));
        // The gauge shows two decimals of the analysed level of about 1.403, so it reads 1.40 and
        // not the 1.41 of the exact RMS.
        assertTrue(drawn.texts.toString(), drawn.texts.contains("1.40") && drawn.texts.contains("m/s\u00B2"));
        // Exactly five arcs, in drawing order: light grey, green, then the alarm2, alarm3 and
        // alarm4 colours.
        assertEquals(java.util.Arrays.asList(Color.LTGRAY, Color.rgb(31, 182, 31), color(R.color.alarm2), color(R.color.alarm3),
                color(R.color.alarm4)), drawn.arcColors);
        // staying at the level does not beep; rising across 2 m/s² beeps (each beep sets its repeat listener)
        AppTestSupport.feedSine(sensor, 2, F, A);
        // Idles so the data at the same level is analysed before the listener is compared.
        AppTestSupport.idle(300);
        assertSame(beep, shadowOf(players.get(0)).getOnCompletionListener());
        AppTestSupport.feedSine(sensor, 2, F, 3.5f);
        // 3.5/√2 ≈ 2.47 m/s² is above the 2 m/s² threshold, so the level crosses it upward from
        // about 1.40.
        waitForLevel(gauge, (float) (3.5 / Math.sqrt(2)));
        assertNotSame(beep, shadowOf(players.get(0)).getOnCompletionListener());
    }

    @Test
    public void theSpectrumShowsThePeakLimitsHighlightsMarkersAndDrawingOptions() {
        measure(1, 0);
        // Drawer row 1 is the spectrum, as selectDrawerRow asserts by class.
        selectDrawerRow(1);
        FragmentPresenterChartSpectrum spectrum = (FragmentPresenterChartSpectrum) main.getTopFragment();
        // getValuesY stays null until the first analysis has run, so the test polls for up to 5 s
        // before reading it.
        AppTestSupport.waitUntil("the spectrum", 5000, () -> spectrum.getDataManager().getValuesY() != null);
        assertEquals(main.getString(R.string.spectrum), main.getTitle().toString());
        float[] y = spectrum.getDataManager().getValuesY()[0];
        float[] x = (float[]) spectrum.getDataManager().getValuesX();
        // Finds the index of the largest Y value; because the comparison is strict, the first
        // index wins a tie.
        int peak = 0;
        for (int i = 0; i < y.length; i++) {
            if (y[i] > y[peak]) {
                peak = i;
            }
        }
        // The peak must sit at 10 Hz within 0.01, and its height must equal the sine's RMS 2/√2 ≈
        // 1.414 within 0.02, which admits the analysed 1.403.
        assertEquals(F, x[peak], 0.01);
        assertEquals(A / Math.sqrt(2), y[peak], 0.02);
        WidgetLineChart chart = (WidgetLineChart) ((android.view.ViewGroup) spectrum.getView().findViewById(R.id.frameLayout_chart)).getChildAt(0);
        // The spectrum carries only the positive thresholds 1, 2 and 3; the time signal below also
        // has their negatives.
        assertArrayEquals(new float[]{1, 2, 3}, limits(chart), 0);

        // a tap on the peak highlights it and shows its X/Y
        layout();
        // The point uses the peak's index as X, which is where the chart places that entry;
        // pointValuesToPixel turns it into screen pixels in place for the tap.
        float[] point = {peak, y[peak]};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(point);
        tap(chart, point[0], point[1]);
        EditText editX = (EditText) spectrum.getView().findViewById(R.id.editText_coordinateX);
        EditText editY = (EditText) spectrum.getView().findViewById(R.id.editText_coordinateY);
        assertEquals("10 Hz", editX.getText().toString());
        assertEquals(String.format("%.2f m/s\u00B2", y[peak]), editY.getText().toString());
        // a typed X highlights that point
        editX.setText("5 Hz");
        editX.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.idle(50);
        assertEquals("5 Hz", chart.getMarkersManager().getMarker().getValueX());
        assertEquals("0.00 m/s\u00B2", editY.getText().toString());

        // the markers dialog: the yellow marker with 2 harmonics and 1 sideband each side, 2 Hz apart
        Menu menu = menu();
        select(menu, R.id.menuItem_markersSettings);
        MaterialDialog dialog = (MaterialDialog) main.getDialogFragment().getDialog();
        View custom = dialog.getCustomView();
        ((Spinner) custom.findViewById(R.id.spinner_marker)).setSelection(1);
        AppTestSupport.idle(50);
        ((EditText) custom.findViewById(R.id.editText_numberOfHighlights)).setText("2");
        ((EditText) custom.findViewById(R.id.editText_numberOfSideHighlights)).setText("1");
        ((EditText) custom.findViewById(R.id.editText_sideHighlightsInterstice)).setText("2");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(50);
        MarkersManager markers = chart.getMarkersManager();
        assertEquals(1, markers.getActiveMarkerIndex());
        // With marker 1 active, highlighting the peak again must show the same value and turn the
        // X field yellow.
        editX.setText("10 Hz");
        editX.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.idle(50);
        assertEquals(String.format("%.2f m/s\u00B2", y[peak]), editY.getText().toString());
        assertEquals(Color.YELLOW, editX.getCurrentTextColor());
        // Drawn records one colour per drawn line, so counting yellow counts the lines the active
        // marker adds.
        Drawn drawn = draw(chart);
        // yellow: the peak and its 2nd harmonic, a sideband each side, the horizontal line at the value
        assertEquals(drawn.lineColors.toString(), 5, drawn.count(Color.YELLOW));

        // filled / points / smoothing / values change the drawing
        menu = menu();
        assertFalse(menu.findItem(R.id.menuItem_filled).isChecked());
        // Each select goes through the activity's item handler and idles, toggling one drawing
        // option of the chart's first data set.
        select(menu, R.id.menuItem_filled);
        select(menu, R.id.menuItem_points);
        select(menu, R.id.menuItem_smoothing);
        select(menu, R.id.menuItem_values);
        com.github.mikephil.charting.data.LineDataSet set =
                (com.github.mikephil.charting.data.LineDataSet) chart.getData().getDataSetByIndex(0);
        assertTrue(set.isDrawFilledEnabled());
        // A freshly built and prepared menu shows the item checked, so the check mark follows the
        // data set's state and not the old Menu object.
        assertTrue(menu().findItem(R.id.menuItem_filled).isChecked());
        assertTrue(set.isDrawCirclesEnabled());
        assertTrue(set.isDrawCubicEnabled());
        assertTrue(set.isDrawValuesEnabled());
        // 26 spectral lines fit in one window: prev/next have nothing to move, so they are hidden
        assertEquals(View.GONE, ((View) spectrum.getView().findViewById(R.id.slider).getParent()).getVisibility());
    }

    @Test
    public void theTimeSignalShowsTheSamplesLimitsAndStatistics() {
        measure(1, 0);
        // Drawer row 2 is the time signal.
        selectDrawerRow(2);
        FragmentPresenterChartTiming timing = (FragmentPresenterChartTiming) main.getTopFragment();
        AppTestSupport.waitUntil("the time signal", 5000, () -> timing.getDataManager().getValuesY() != null);
        assertEquals(main.getString(R.string.timing), main.getTitle().toString());
        float[] y = timing.getDataManager().getValuesY()[0];
        // The time signal holds exactly one second of samples, SENSOR_FS values.
        assertEquals(AppTestSupport.SENSOR_FS, y.length);
        for (int i = 0; i < y.length; i++) {
            // Sample i must equal A·sin(2πF·i/SENSOR_FS) within 0.05, so the shown signal starts
            // in phase with the fed sine and keeps its order.
            assertEquals("sample " + i, A * Math.sin(2 * Math.PI * F * i / AppTestSupport.SENSOR_FS), y[i], 0.05);
        }
        WidgetLineChart chart = (WidgetLineChart) ((android.view.ViewGroup) timing.getView().findViewById(R.id.frameLayout_chart)).getChildAt(0);
        // Thresholds on both sides because the time signal swings below zero.
        assertArrayEquals(new float[]{1, 2, 3, -1, -2, -3}, limits(chart), 0);

        Menu menu = menu();
        // Smoothing is hidden for the time signal and statistics is offered, unlike on the
        // spectrum.
        assertFalse(menu.findItem(R.id.menuItem_smoothing).isVisible());
        assertTrue(menu.findItem(R.id.menuItem_statistics).isVisible());
        select(menu, R.id.menuItem_statistics);
        MaterialDialog dialog = (MaterialDialog) main.getDialogFragment().getDialog();
        String content = dialog.getContentView().getText().toString();
        // For a 2 m/s² sine: max 2.00, peak-to-peak 2·2 = 4.00, RMS 2/√2 ≈ 1.41, and crest factor
        // max/RMS = √2 ≈ 1.41.
        assertTrue(content, content.contains(main.getString(R.string.label_max) + ": 2.00 m/s\u00B2"));
        assertTrue(content, content.contains(main.getString(R.string.label_peakToPeak) + ": 4.00 m/s\u00B2"));
        assertTrue(content, content.contains(main.getString(R.string.label_rms) + ": 1.41 m/s\u00B2"));
        assertTrue(content, content.contains(main.getString(R.string.label_crestFactor) + ": 1.41"));
    }

    @Test
    public void theSaveItemWritesTheShownDataAsCsv() throws Exception {
        measure(1, 0);
        selectDrawerRow(2);
        AFragmentPresenter timing = (AFragmentPresenter) main.getTopFragment();
        AppTestSupport.waitUntil("the time signal", 5000, () -> timing.getDataManager().getValuesY() != null);
        select(menu(), R.id.menuItem_save);
        MaterialDialog dialog = (MaterialDialog) main.getDialogFragment().getDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.editText_filename)).setText("signal.csv");
        // The directory is read back from the dialog's own path field, so the file is looked for
        // where the app proposes to write it.
        File dir = new File(((EditText) dialog.getCustomView().findViewById(R.id.editText_path)).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(50);
        File file = new File(dir, "signal.csv");
        // The toast names the absolute path of the written file.
        assertEquals(main.getString(R.string.measurementSavedAs_s, file.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        String header = Configuration_.getInstance_(main).getCsvHeader(main);
        // The first two lines of the file are the configuration header from getCsvHeader, which is
        // two lines joined by a newline.
        assertEquals(header, lines.get(0) + "\n" + lines.get(1));
        assertEquals("Frequency range [Hz]\t1.0\t25.0", lines.get(0));
        // Two header lines, then one row for each sample of the one-second signal.
        assertEquals(2 + AppTestSupport.SENSOR_FS, lines.size());
        // Row 2 + 4 is sample 4: its time is 4/SENSOR_FS seconds, and its value must match the
        // data manager's exactly, with no rounding.
        String[] fifth = lines.get(2 + 4).split("\t");
        assertEquals(4f / AppTestSupport.SENSOR_FS, Float.parseFloat(fifth[0]), 1e-4);
        assertEquals(timing.getDataManager().getValuesY()[0][4], Float.parseFloat(fifth[1]), 0);
    }

    @Test
    public void theDrawerButtonsAndTheTitleAfterTheDrawer() {
        measure(1, 0);
        selectDrawerRow(1);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        // Animation is off, so 50 ms of idling is enough. The open drawer shows the app name, and
        // closing it must bring back the spectrum title.
        drawer.openDrawer(Gravity.START, false);
        AppTestSupport.idle(50);
        assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
        drawer.closeDrawer(Gravity.START, false);
        AppTestSupport.idle(50);
        assertEquals(main.getString(R.string.spectrum), main.getTitle().toString());

        // the logo: home page snackbar, whose action opens the page
        main.findViewById(R.id.imageView_logo).performClick();
        AppTestSupport.idle(50);
        String texts = AppTestSupport.texts(main);
        assertTrue(texts, texts.contains(main.getString(R.string.homePage)));
        // The snackbar is attached to the decor view rather than to main's content, so its action
        // is looked up there.
        View action = main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        action.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The action's VIEW intent carries the home page string itself as its data.
        assertEquals(main.getString(R.string.homePage), view.getDataString());

        main.findViewById(R.id.button_close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingStopsAndADeviceErrorReconnects() {
        measure(1, 0);
        // This device object is taken before pausing, and the test polls this same object for the
        // disconnect.
        pl.velterex.devices.interfaces.IMeasurementDevice device = Configuration_.getInstance_(main).getDevice();
        assertTrue(device.isConnected());
        // Pausing must disconnect the device and unregister every sensor listener; resuming must
        // reconnect and register exactly one again.
        controller.pause();
        AppTestSupport.waitUntil("disconnect", 3000, () -> !device.isConnected());
        assertEquals(0, shadowSensorManager().getListeners().size());
        controller.resume();
        // The device is fetched anew on each poll, and the wait also requires the connecting
        // dialog to be gone, for up to 15 s.
        AppTestSupport.waitUntil("measuring again", 15000, () -> Configuration_.getInstance_(main).getDevice().isConnected()
                && main.getDialogFragment() == null);
        assertEquals(1, shadowSensorManager().getListeners().size());
    }

    @Test
    public void axisYMeasuresY() {
        // Channel 1 is saved before launch and measure feeds only the Y axis (onX 0, onY 1), so
        // the gauge reaches the full level only by following Y.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("device_selectedChannel", 1).commit();
        measure(0, 1);
        // only Y moves (X stays at 0): the level is that of Y
        FragmentPresenterGaugeSignalLevel gauge = (FragmentPresenterGaugeSignalLevel) main.getTopFragment();
        waitForLevel(gauge, (float) (A / Math.sqrt(2)));
        assertTrue(AppTestSupport.texts(main).contains("Y"));
    }

    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Launches the app with the built-in sensor saved (its warning already dismissed for good), waits for the gauge,
     * then feeds 2 s of a 10 Hz sine of 2 m/s² times onX / onY on the X / Y axes. Levels are within 1.5 %: the
     * analysis gives 1.403 for the 1.414 RMS of this sine.
     */
    private void measure(float onX, float onY) {
        // Marks the built-in sensor's warning as checked in that dialog's own preferences file, so
        // no warning stands between launch and the gauge.
        RuntimeEnvironment.getApplication().getSharedPreferences(DialogFragmentDeviceAndroidWarning.class.getName(), 0)
                .edit().putBoolean("SHARED_PREFERENCES_CHECKED", true).commit();
        // Only the first call of a test adds the sensor; a second call reuses it rather than
        // registering another.
        if (sensor == null) {
            sensor = AppTestSupport.addLinearAccelerationSensor();
        }
        controller = AppTestSupport.launch();
        main = controller.get();
        AppTestSupport.idle(100);
        // Right after launch the connecting dialog must be up; the wait below ends when it is gone
        // and the gauge is on top, within 15 s.
        assertTrue(main.getDialogFragment() instanceof DialogFragmentConnectingNew);
        AppTestSupport.waitUntil("the gauge", 15000, () -> main.getTopFragment() instanceof FragmentPresenterGaugeSignalLevel
                && main.getDialogFragment() == null);
        // The Z axis always gets amplitude 0; X and Y get A scaled by onX and onY.
        AppTestSupport.feedSine(sensor, 2, F, A * onX, A * onY, 0);
    }

    private void waitForLevel(AFragmentPresenter gauge, float level) {
        try {
            // Passes once the first value is within 1.5 % of the target. For 1.414 that window is
            // ±0.021, which admits the analysed 1.403.
            AppTestSupport.waitUntil("level " + level, 5000, () -> Math.abs(gauge.getDataManager().getValuesY()[0][0] - level) < 0.015 * level);
        } catch (AssertionError e) {
            // Reads the value again so the failure names the level actually reached instead of
            // only the timeout.
            throw new AssertionError("level " + gauge.getDataManager().getValuesY()[0][0] + " instead of " + level);
        }
    }

    private void selectDrawerRow(int row) {
        // The window is laid out first so the list view has created its rows; exactly three rows
        // are required.
        layout();
        ListView list = (ListView) main.findViewById(R.id.listView_navigation);
        assertEquals(3, list.getChildCount());
        // The click is sent to the row's textView rather than through the ListView's item click.
        list.getChildAt(row).findViewById(R.id.textView).performClick();
        AppTestSupport.idle(100);
        layout();
        // The superclass is compared because the fragment shown is a subclass of the presenter
        // class.
        assertEquals(row == 1 ? FragmentPresenterChartSpectrum.class : FragmentPresenterChartTiming.class,
                main.getTopFragment().getClass().getSuperclass());
    }

    private void layout() {
        // Runs a second of pending main-looper work, then forces a 480×800 measure and layout, so
        // views have sizes for drawing and for touch coordinates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** The options menu as the action bar builds it: created, prepared, then an item picked. */
    private Menu menu() {
        // PopupMenu is used only to get an empty Menu bound to main.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.frameLayout_container)).getMenu();
        // Creating and then preparing lets the activity add its items and set their visibility and
        // check marks, in the order the action bar uses.
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    private void select(Menu menu, int id) {
        // Goes through the activity's item handler, so fragments handle the item as they would for
        // a real pick; the idle lets resulting dialogs or redraws run.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        AppTestSupport.idle(50);
    }

    private void tap(View view, float x, float y) {
        // A DOWN and an UP at the same point, 50 ms apart, make a single tap for the chart's
        // gesture handling.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle(50);
    }

    /**
     * Returns the left axis limit lines in the order the chart holds them, which the asserts rely
     * on.
     */
    private static float[] limits(BarLineChartBase<?> chart) {
        List<LimitLine> lines = chart.getAxisLeft().getLimitLines();
        float[] limits = new float[lines.size()];
        for (int i = 0; i < limits.length; i++) {
            limits[i] = lines.get(i).getLimit();
        }
        return limits;
    }

    private int color(int id) {
        return ContextCompat.getColor(main, id);
    }

    /**
     * The shadow lists the registered sensor listeners, which the tests count to check registering
     * and unregistering.
     */
    private static org.robolectric.shadows.ShadowSensorManager shadowSensorManager() {
        return shadowOf((android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE));
    }

    /** What a view draws: its texts, the colours of its arcs and of its lines. */
    static Drawn draw(View view) {
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, as for a
        // view that was never laid out.
        Drawn drawn = new Drawn(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(drawn);
        return drawn;
    }

    /**
     * A Canvas that records instead of drawing for texts, arcs and lines, in call order; other
     * drawing calls still reach the bitmap.
     */
    static class Drawn extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Integer> arcColors = new ArrayList<>();
        final List<Integer> lineColors = new ArrayList<>();

        Drawn(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arcColors.add(paint.getColor());
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lineColors.add(paint.getColor());
        }

        @Override
        public void drawLines(float[] pts, int offset, int count, Paint paint) {
            // count is a number of floats and each line takes four (x0, y0, x1, y1); for example,
            // count 20 records 5 lines in one colour.
            for (int i = 0; i < count / 4; i++) {
                lineColors.add(paint.getColor());
            }
        }

        @Override
        public void drawLines(float[] pts, Paint paint) {
            // Forwards the whole array so both overloads record alike.
            drawLines(pts, 0, pts.length, paint);
        }

        /**
         * Counts the recorded lines whose colour matches exactly.
         */
        int count(int color) {
            int n = 0;
            for (int c : lineColors) {
                if (c == color) {
                    n++;
                }
            }
            return n;
        }
    }

    @Test
    public void turningTheBeepOffWhileAnAnalysisRunsDoesNotCrashIt() throws Exception {
        measure(1, 0);
        PresenterData_ presenterData = PresenterData_.getInstance_(main);
        presenterData.setBeepEnabled(true);
        CountDownLatch analysing = new CountDownLatch(1);
        CountDownLatch beepOff = new CountDownLatch(1);
        // a gauge that showed 0: the sine's level crosses the first threshold, so this analysis beeps
        IDataManager gauge = (IDataManager) Proxy.newProxyInstance(IDataManager.class.getClassLoader(),
                new Class<?>[]{IDataManager.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("getValuesY")) {
                        return null;
                    }
                    analysing.countDown();
                    beepOff.await(5, TimeUnit.SECONDS);
                    // A level of 0 makes the fed sine's level an upward crossing of the first
                    // threshold.
                    return new float[][]{{0}};
                });
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous default handler is saved so finally can restore it; meanwhile, uncaught
        // exceptions on any thread, including the analysis thread, are collected.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            presenterData.start(Configuration_.getInstance_(main).getAnalysisSignalLevel(), gauge);
            assertTrue(analysing.await(10, TimeUnit.SECONDS));
            // the gauge stops (leaving it) while the analysis runs
            presenterData.setBeepEnabled(false);
            // Releases the blocked analysis only after the beep is off, so it continues toward
            // beeping with the beep disabled.
            beepOff.countDown();
            AppTestSupport.idle(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing against an empty list prints any collected crashes in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void changeDeviceInTheConnectingDialogAfterTheActivityIsRecreated() {
        // no sensor: the connecting dialog stays up
        controller = AppTestSupport.launch();
        AppTestSupport.idle(100);
        assertTrue(controller.get().getDialogFragment() instanceof DialogFragmentConnectingNew);
        // turning the phone recreates the activity and, from its saved state, the dialog
        controller.recreate();
        main = controller.get();
        AppTestSupport.idle(100);
        assertTrue(main.getDialogFragment() instanceof DialogFragmentConnectingNew);
        // The positive button of the dialog restored from saved state must still work and close
        // it.
        AppTestSupport.dialog(main).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(100);
        assertNull(main.getDialogFragment());
    }

    @Test
    public void theSensorConnectedWithATimeoutIsReleasedOnDisconnect() {
        // Drives AndroidSensors directly, without the app: it connects with a 5 s timeout and
        // starts measuring, which registers one listener. disconnect must remove that listener.
        AndroidSensors device = builtInDevice(AppTestSupport.addLinearAccelerationSensor());
        assertTrue(device.connect(5000));
        device.measurementStart(true, 64, new int[]{0}, new int[]{0}, new int[]{1}, true, new IListenerCommandMeasurementStart() {
            @Override public void onMeasurementStarted(IDevice d) { }
            @Override public void onDataReceived(IDevice d, int s, int p, int n, int[] c, float[][] v) { }
            @Override public void onError(IDevice d, Exception e) { }
        });
        assertEquals(1, shadowSensorManager().getListeners().size());
        device.disconnect();
        assertEquals(0, shadowSensorManager().getListeners().size());
    }

    @Test
    public void theSensorsNewUnitsAndSensitivitiesAreKeptAfterARestart() {
        Sensor builtIn = AppTestSupport.addLinearAccelerationSensor();
        // Writes the sensitivities 0.5, 0.6, 0.7 and the units 1, 2, 3 through one device
        // instance; a second instance must read them back.
        builtInDevice(builtIn).setDeviceSettings(0, "", 0, false, 64, 64, new int[]{8, 8, 8}, new int[]{0, 0, 0},
                new float[]{0.5f, 0.6f, 0.7f}, new float[][]{{0, 0, 0}}, new int[]{1, 2, 3}, new int[]{1, 1, 1}, null);
        // The listener fills this array; if it is not called before getDeviceSettings returns, the
        // entries stay null and the asserts fail.
        Object[] read = new Object[2];
        // a new device loads the saved settings, as after a restart
        builtInDevice(builtIn).getDeviceSettings(new IListenerCommandSettingsDevice() {
            @Override public void onDataReceived(IDevice d, boolean t, int fs, int n, int[] types, int[] ranges, float[] sensitivities,
                                                 float[][] offsets, int[] units, int[] sensorTypes) {
                read[0] = sensitivities;
                read[1] = units;
            }
            @Override public void onError(IDevice d, Exception e) { }
        });
        assertArrayEquals(new float[]{0.5f, 0.6f, 0.7f}, (float[]) read[0], 0);
        assertArrayEquals(new int[]{1, 2, 3}, (int[]) read[1]);
    }

    /**
     * Each call builds a new AndroidSensors on the application's sensor manager; the settings test
     * relies on this to stand in for a restart.
     */
    private static AndroidSensors builtInDevice(Sensor sensor) {
        return new AndroidSensors(RuntimeEnvironment.getApplication(), (android.hardware.SensorManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE), sensor);
    }
}
