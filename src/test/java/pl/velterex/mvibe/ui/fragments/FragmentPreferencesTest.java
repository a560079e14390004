/*
 * Drives the settings activity under Robolectric the way a user would: each test opens a fresh
 * ActivitySettings_, looks up a preference row by its key string, taps it through the screen's
 * ListView, and then works the MaterialDialog that the activity holds as its dialog fragment.
 * Results are checked in two places: the typed preference stores (PreferencesAnalysis_,
 * PreferencesDevice_) and the row summaries read back from the fragment. The helpers share the
 * settings and fragment fields, so openSettings must run before row, summary, tap or dialog, and a
 * test that builds another settings activity must reassign both. A refusal is recognised by the
 * latest toast together with the dialog still showing.
 */
package pl.velterex.mvibe.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import pl.obrodex.msd.utils.android.ui.dialogs.DialogFragmentProgress;
import pl.velterex.mvibe.AppTestSupport;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration_;
import pl.velterex.mvibe.database.models.AnalysisTemplate;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;
import pl.velterex.mvibe.ui.activities.ActivityMain_;
import pl.velterex.mvibe.ui.activities.ActivitySettings_;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDevices;

/**
 * The settings screen as a person uses it: each row opens its dialog, checks what it checks, stores what the
 * measurement reads and shows it in the row's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentPreferencesTest {

    /**
     * The Robolectric application, used to resolve preference keys from resource ids and to build
     * the expected strings.
     */
    private Application app;
    /**
     * Set by openSettings, or directly when a test reaches the settings screen another way; every
     * row and dialog helper reads through this and the fragment field.
     */
    private ActivitySettings_ settings;
    private FragmentPreferences fragment;
    /**
     * Preference stores on the same application; tests seed them before opening settings and read
     * them after a dialog closes.
     */
    private PreferencesAnalysis_ analysis;
    private PreferencesDevice_ device;

    @Before
    public void setUp() throws Exception {
        // The defaults asserted later, such as the 1.0–25.0 Hz band and the thresholds 1, 2, 3,
        // are read right after this call without any seeding.
        AppTestSupport.freshAppInsideAppNamespace();
        app = RuntimeEnvironment.getApplication();
        analysis = new PreferencesAnalysis_(app);
        device = new PreferencesDevice_(app);
    }

    @Test
    public void frequencyRange() {
        openSettings();
        // In the default band, 25 Hz is the upper end; the upper field below is capped to this
        // same value while typing.
        assertEquals("1.0 Hz – 25.0 Hz", summary(R.string.preference_analysis_frequencyRange));
        tap(R.string.preference_analysis_frequencyRange);
        MaterialDialog dialog = dialog();
        EditText lower = dialog.getCustomView().findViewById(R.id.editText_frequencyLower);
        EditText upper = dialog.getCustomView().findViewById(R.id.editText_frequencyUpper);
        assertEquals("1.0", lower.getText().toString());
        assertEquals("25.0", upper.getText().toString());
        // typing above the device's maximum is capped at once
        upper.setText("30");
        assertEquals("25.0", upper.getText().toString());
        assertEquals("The highest cut-off frequency for the selected device is 25.0 Hz", ShadowToast.getTextOfLatestToast());
        // 0.5 is below the 1.0 Hz minimum, but unlike the upper field it is not corrected while
        // typing; OK refuses it instead.
        lower.setText("0.5");
        assertRefused(dialog, "The lowest cut-off frequency for the selected device is 1.0 Hz");
        // A lower end above the upper end (20 against 10) gets the generic range message, and so
        // does an empty upper field.
        lower.setText("20");
        upper.setText("10");
        assertRefused(dialog, app.getString(R.string.frequencyRangeIsNotValid));
        upper.setText("");
        assertRefused(dialog, app.getString(R.string.frequencyRangeIsNotValid));
        lower.setText("2");
        upper.setText("20");
        // 2–20 lies inside 1–25 with the lower end first, so OK closes the dialog and stores both
        // floats; the summary shows one decimal and an en dash.
        ok(dialog);
        assertEquals(2f, analysis.frequencyLower().get(), 0f);
        assertEquals(20f, analysis.frequencyUpper().get(), 0f);
        assertEquals("2.0 Hz – 20.0 Hz", summary(R.string.preference_analysis_frequencyRange));

        // it reopens on the stored range; a second range replaces it
        tap(R.string.preference_analysis_frequencyRange);
        dialog = dialog();
        lower = dialog.getCustomView().findViewById(R.id.editText_frequencyLower);
        upper = dialog.getCustomView().findViewById(R.id.editText_frequencyUpper);
        assertEquals("2.0", lower.getText().toString());
        // 12.5 checks that a fractional upper end is stored and summarised exactly, replacing the
        // previous 20.
        lower.setText("5");
        upper.setText("12.5");
        ok(dialog);
        assertEquals(5f, analysis.frequencyLower().get(), 0f);
        assertEquals(12.5f, analysis.frequencyUpper().get(), 0f);
        assertEquals("5.0 Hz – 12.5 Hz", summary(R.string.preference_analysis_frequencyRange));
    }

    @Test
    public void alarmThresholds() {
        openSettings();
        // Three default thresholds, shown without decimals and joined by " - ".
        assertEquals("1m/s² - 2m/s² - 3m/s²", summary(R.string.preference_analysis_alarmThresholds));
        tap(R.string.preference_analysis_alarmThresholds);
        MaterialDialog dialog = dialog();
        View widget = dialog.getCustomView();
        EditText[] fields = thresholdFields(widget);
        Button add = widget.findViewById(R.id.button_add);
        Button delete = widget.findViewById(R.id.button_delete);
        // visible counts the four threshold fields that are VISIBLE; the dialog opens with one
        // shown field for each stored threshold.
        assertEquals(3, visible(fields));
        add.performClick();
        assertEquals(4, visible(fields));
        // Add disables once four fields are shown, so four thresholds is the most the dialog
        // takes.
        assertFalse(add.isEnabled());
        // With 1, 2, 5, 4 the fourth value is below the third and OK is refused; with 8 in its
        // place the values rise and are accepted.
        fields[3].setText("4");
        fields[2].setText("5");
        assertRefused(dialog, app.getString(R.string.alarmThresholdsAreNotValid));
        fields[3].setText("8");
        ok(dialog);
        // Stored as a bracketed, comma-separated float list; the summary drops the trailing .0.
        assertEquals("[1.0,2.0,5.0,8.0]", analysis.thresholds().get());
        assertEquals("1m/s² - 2m/s² - 5m/s² - 8m/s²", summary(R.string.preference_analysis_alarmThresholds));

        tap(R.string.preference_analysis_alarmThresholds);
        dialog = dialog();
        widget = dialog.getCustomView();
        fields = thresholdFields(widget);
        add = widget.findViewById(R.id.button_add);
        delete = widget.findViewById(R.id.button_delete);
        assertEquals(4, visible(fields));
        assertEquals("8.0", fields[3].getText().toString());
        // Three deletes take four fields down to one, and delete then disables, so one threshold
        // is the minimum; add is enabled again.
        delete.performClick();
        delete.performClick();
        delete.performClick();
        assertEquals(1, visible(fields));
        assertFalse(delete.isEnabled());
        assertTrue(add.isEnabled());
        // A negative single threshold is refused, while 0.5, below 1, is accepted and stored
        // alone.
        fields[0].setText("-1");
        assertRefused(dialog, app.getString(R.string.alarmThresholdsAreNotValid));
        fields[0].setText("0.5");
        ok(dialog);
        assertEquals("[0.5]", analysis.thresholds().get());
        assertEquals("0.5m/s²", summary(R.string.preference_analysis_alarmThresholds));
    }

    @Test
    public void unitDialogOpensOnTheStoredUnitAndStoresTheChoice() {
        // Seeds quantity 1, unit 1, and a 0 Hz minimum and lower frequency before the screen
        // exists; that zero lower end is what triggers the warning toast when displacement is
        // saved further down.
        analysis.edit().quantity().put(1).unit().put(1).frequencyMin().put(0f).frequencyLower().put(0f).apply();
        openSettings();
        assertEquals("inch/s", summary(R.string.preference_analysis_unit));
        assertNull(row(R.string.preference_analysis_base_unit));
        tap(R.string.preference_analysis_unit);
        MaterialDialog dialog = dialog();
        Spinner quantity = dialog.getCustomView().findViewById(R.id.spinner_quantity);
        Spinner unit = dialog.getCustomView().findViewById(R.id.spinner_unit);
        assertEquals(1, quantity.getSelectedItemPosition());
        assertEquals("the dialog opens on the stored unit", 1, unit.getSelectedItemPosition());
        ok(dialog);
        assertEquals(1, (int) analysis.quantity().get());
        assertEquals(1, (int) analysis.unit().get());

        tap(R.string.preference_analysis_unit);
        dialog = dialog();
        quantity = dialog.getCustomView().findViewById(R.id.spinner_quantity);
        unit = dialog.getCustomView().findViewById(R.id.spinner_unit);
        // Selecting quantity 2 repopulates the unit spinner, here with three units; the test idles
        // so the change reaches the unit adapter before the count is read.
        quantity.setSelection(2);
        AppTestSupport.idle(50);
        assertEquals(3, unit.getAdapter().getCount());
        unit.setSelection(1);
        AppTestSupport.idle(50);
        // Reset so the toast read after OK can only come from this save.
        ShadowToast.reset();
        ok(dialog);
        // displacement with a lower frequency of 0 Hz is stored, with a warning
        assertEquals(app.getString(R.string.sensor_offset_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(2, (int) analysis.quantity().get());
        assertEquals(1, (int) analysis.unit().get());
        assertEquals("µm", summary(R.string.preference_analysis_unit));
        // The new unit relabels the thresholds summary with µm, while the numbers 1, 2, 3 stay the
        // same.
        assertEquals("1µm - 2µm - 3µm", summary(R.string.preference_analysis_alarmThresholds));
    }

    @Test
    public void analysisTypeNamesTheDrawerRows() {
        openSettings();
        // Analysis index 0 summarises as RMS; the test shows index 2 as P-P and index 1 as 0-P.
        assertEquals("RMS", summary(R.string.preference_analysis));
        tap(R.string.preference_analysis);
        MaterialDialog dialog = dialog();
        assertEquals(0, dialog.getSelectedIndex());
        // choose taps the laid-out list item and asserts that the single-choice dialog closed; the
        // value is stored without an OK.
        choose(dialog, 2);
        assertEquals(2, (int) analysis.analysis().get());
        assertEquals("P-P", summary(R.string.preference_analysis));
        tap(R.string.preference_analysis);
        dialog = dialog();
        assertEquals(2, dialog.getSelectedIndex());
        choose(dialog, 1);
        assertEquals(1, (int) analysis.analysis().get());
        assertEquals("0-P", summary(R.string.preference_analysis));

        // The main activity is set up only after a linear acceleration sensor is added; each
        // drawer row is expected to carry the chosen analysis type in parentheses.
        AppTestSupport.addLinearAccelerationSensor();
        ActivityMain_ main = Robolectric.buildActivity(ActivityMain_.class).setup().get();
        AppTestSupport.idle(50);
        ListView drawer = main.findViewById(R.id.listView_navigation);
        StringBuilder rows = new StringBuilder();
        // Joins the texts of every drawer row, each view built fresh with a null convertView, so
        // the expected string covers all three rows in order.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            rows.append(AppTestSupport.texts(drawer.getAdapter().getView(i, null, drawer)));
        }
        assertEquals("Signal level (0-P)\nSpectrum (0-P)\nTime signal (0-P)\n", rows.toString());
    }

    @Test
    public void findDominantFrequencyShowsTheNumberOfSidebands() {
        openSettings();
        CheckBoxPreference find = (CheckBoxPreference) row(R.string.preference_analysis_findDominantFrequency);
        assertFalse(find.isChecked());
        // The sidebands row is absent while dominant-frequency search is off; once the checkbox is
        // ticked it appears with the default 1.
        assertNull(row(R.string.preference_analysis_numberOfSidebands));
        tap(R.string.preference_analysis_findDominantFrequency);
        assertTrue(find.isChecked());
        assertTrue(analysis.findDominentFrequency().get());
        assertEquals("1", summary(R.string.preference_analysis_numberOfSidebands));
        tap(R.string.preference_analysis_numberOfSidebands);
        // The sidebands row opens a plain AlertDialog list rather than a MaterialDialog, so it is
        // read through ShadowAlertDialog; position 2 stores 3.
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        list.getListView().performItemClick(null, 2, 2);
        AppTestSupport.idle(50);
        assertEquals(3, (int) analysis.numberOfSidebands().get());
        assertEquals("3", summary(R.string.preference_analysis_numberOfSidebands));
        tap(R.string.preference_analysis_findDominantFrequency);
        assertFalse(analysis.findDominentFrequency().get());
        assertNull(row(R.string.preference_analysis_numberOfSidebands));

        // a new screen reads both back
        analysis.edit().findDominentFrequency().put(true).apply();
        openSettings();
        assertTrue(((CheckBoxPreference) row(R.string.preference_analysis_findDominantFrequency)).isChecked());
        assertEquals("3", summary(R.string.preference_analysis_numberOfSidebands));
    }

    @Test
    public void deviceScanListsTheConnectableDevicesAndAdaptsTheBand() {
        AppTestSupport.addLinearAccelerationSensor();
        // An empty saved device name makes the device row's summary ask the user to select a
        // device.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("device_name", "").commit();
        // A 100 Hz maximum and a 40 Hz upper cut-off are both above the 25 Hz limit of the
        // built-in sensor, so choosing that sensor must lower them and say so.
        analysis.edit().frequencyMax().put(100f).frequencyUpper().put(40f).apply();
        openSettings();
        assertEquals(app.getString(R.string.selectMeasurementDevice), summary(R.string.preference_device));
        tap(R.string.preference_device);
        // The scan runs asynchronously: the test first polls for the progress dialog and then for
        // the device list that replaces it, waiting at most 2 s and 8 s.
        AppTestSupport.waitUntil("the progress dialog", 2000, () -> settings.getDialogFragment() instanceof DialogFragmentProgress);
        assertEquals(app.getString(R.string.searchingForDevices), ((MaterialDialog) settings.getDialogFragment().getDialog()).getTitleView().getText().toString());
        AppTestSupport.waitUntil("the device list", 8000, () -> settings.getDialogFragment() instanceof DialogFragmentDevices);
        MaterialDialog dialog = dialog();
        // The built-in sensor's position is looked up by its label rather than assumed, and the
        // full item list goes into the failure message.
        int builtIn = dialog.getItems().indexOf(app.getString(R.string.builtinSensor));
        assertTrue(dialog.getItems().toString(), builtIn >= 0);
        assertEquals("the saved device (id 0) is selected", builtIn, dialog.getSelectedIndex());
        // Reset so the adaptation toast checked below comes from this choice.
        ShadowToast.reset();
        choose(dialog, builtIn);
        assertEquals(app.getString(R.string.builtinSensor), device.device_name().get());
        assertEquals(0, (int) device.device_type().get());
        assertEquals(3, (int) device.device_numberOfChannels().get());
        assertNotNull(Configuration_.getInstance_(app).getDevice());
        assertEquals(app.getString(R.string.builtinSensor), summary(R.string.preference_device));
        // The maximum and the upper cut-off both drop from 100 and 40 to 25 Hz, while the lower
        // 1.0 Hz is kept.
        assertEquals(25f, analysis.frequencyMax().get(), 0f);
        assertEquals(25f, analysis.frequencyUpper().get(), 0f);
        assertEquals("1.0 Hz – 25.0 Hz", summary(R.string.preference_analysis_frequencyRange));
        assertEquals(app.getString(R.string.analysisParametersWasAdaptedToCapabilitiesOfTheMeasurementDevice), ShadowToast.getTextOfLatestToast());
        // The three-channel sensor starts on channel 0, shown as X, and the battery row is not
        // shown for it.
        assertEquals("X", summary(R.string.preference_device_axis));
        assertNull(row(R.string.preference_device_battery));
    }

    @Test
    public void axisOfTheBuiltInSensor() {
        // before any device is connected (first start) the stored three axes are offered
        openSettings();
        assertNull(Configuration_.getInstance_(app).getDevice());
        tap(R.string.preference_device_axis);
        MaterialDialog dialog = dialog();
        // With no device connected, the list offers three axes and selects index 0.
        assertEquals("[X, Y, Z]", dialog.getItems().toString());
        assertEquals(0, dialog.getSelectedIndex());
        choose(dialog, 1);
        // Choosing index 1 stores channel 1, and the summary shows Y.
        assertEquals(1, (int) device.device_selectedChannel().get());
        assertEquals("Y", summary(R.string.preference_device_axis));

        // connected, from the drawer
        AppTestSupport.addLinearAccelerationSensor();
        ActivityMain_ main = Robolectric.buildActivity(ActivityMain_.class).setup().get();
        // Polls for up to 8 s until Configuration_ holds a connected device.
        AppTestSupport.waitUntil("the built-in sensor connected", 8000, () -> Configuration_.getInstance_(app).getDevice() != null);
        // The settings button starts the settings activity; its intent is replayed into a new
        // ActivitySettings_, and fragment is reassigned so the helpers read this screen.
        main.findViewById(R.id.button_settings).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(ActivitySettings_.class, next).setup().get();
        AppTestSupport.idle(50);
        fragment = (FragmentPreferences) settings.getTopFragment();
        // The channel chosen before connecting, Y, is still selected after the connection.
        assertEquals("Y", summary(R.string.preference_device_axis));
        tap(R.string.preference_device_axis);
        dialog = dialog();
        assertEquals(1, dialog.getSelectedIndex());
        choose(dialog, 2);
        assertEquals(2, (int) device.device_selectedChannel().get());
        assertEquals("Z", summary(R.string.preference_device_axis));
        tap(R.string.preference_device_axis);
        dialog = dialog();
        assertEquals(2, dialog.getSelectedIndex());
    }

    @Test
    public void hotspotSettingsOpenTheTetheringScreenOrSayHow() {
        openSettings();
        tap(R.string.preference_accessPoint_settings);
        // Without a resolvable tethering activity, the row only shows an instruction toast and
        // starts nothing.
        assertEquals(app.getString(R.string.turnOnWiFiAccessPointInDeviceSettingsInAccordanceWithTheInstruction), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Registering the system TetherSettings component makes it resolvable, so the same tap now
        // starts it and shows no toast.
        ComponentName tethering = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(tethering);
        ShadowToast.reset();
        tap(R.string.preference_accessPoint_settings);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(tethering, started.getComponent());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAnalysisTemplateFromTheMenu() {
        // Seeds every analysis value a template copies, plus device channel 2, so each field of
        // the saved template can be matched against a known value.
        analysis.edit().analysis().put(2).quantity().put(1).unit().put(0).frequencyLower().put(3f).frequencyUpper().put(20f)
                .thresholds().put("[2.0,4.0]").findDominentFrequency().put(true).numberOfSidebands().put(4).apply();
        device.edit().device_selectedChannel().put(2).apply();
        openSettings();
        // Builds the options menu by hand on a RoboMenu only to check that the save item exists;
        // the clicks below go through the activity's shadow.
        RoboMenu menu = new RoboMenu(settings);
        settings.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertNotNull(menu.findItem(R.id.menuItem_analysisTemplateSave));

        shadowOf(settings).clickMenuItem(R.id.menuItem_analysisTemplateSave);
        MaterialDialog dialog = dialog();
        assertEquals(app.getString(R.string.saveAnalysisTemplate), dialog.getTitleView().getText().toString());
        EditText name = dialog.getCustomView().findViewById(R.id.editText_name);
        EditText description = dialog.getCustomView().findViewById(R.id.editText_description);
        // The empty-name error is already set when the dialog opens, before any typing.
        assertEquals(app.getString(R.string.nameCannotBeEmpty), String.valueOf(name.getError()));
        ok(dialog);
        assertTrue("an empty name is refused", dialog.isShowing());
        name.setText("Pump A");
        description.setText("bearing, axial");
        ok(dialog);
        assertFalse(dialog.isShowing());

        shadowOf(settings).clickMenuItem(R.id.menuItem_analysisTemplateSave);
        dialog = dialog();
        name = dialog.getCustomView().findViewById(R.id.editText_name);
        name.setText("Pump A");
        // The uniqueness check runs while typing, against the template saved just above.
        assertEquals(app.getString(R.string.nameMustBeUnique), String.valueOf(name.getError()));
        ok(dialog);
        assertTrue("a duplicate name is refused", dialog.isShowing());
        name.setText("Pump B");
        ok(dialog);

        List<AnalysisTemplate> templates;
        // copyFromRealm returns unmanaged copies, so the templates stay readable after
        // try-with-resources closes the instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            templates = realm.copyFromRealm(realm.where(AnalysisTemplate.class).findAll());
        }
        assertEquals(2, templates.size());
        // The query order is not relied on; the template named Pump A is picked by its name.
        AnalysisTemplate saved = templates.get(0).getName().equals("Pump A") ? templates.get(0) : templates.get(1);
        assertEquals("bearing, axial", saved.getDescription());
        assertEquals(2, saved.getAnalysis());
        assertEquals(1, saved.getQuantity());
        assertEquals(0, saved.getUnit());
        assertEquals(3f, saved.getFrequencyLower(), 0f);
        assertEquals(20f, saved.getFrequencyUpper(), 0f);
        assertEquals("[2.0,4.0]", saved.getThresholds());
        assertTrue(saved.getFindDominantFrequency());
        assertEquals(4, saved.getNumberOfSidebands());
        // Card type 0 is stored even though it was not seeded above.
        assertEquals(0, saved.getCardType());
        assertEquals(2, saved.getDeviceChannel());
    }

    private void openSettings() {
        // setup() takes the activity through its lifecycle to resumed; its top fragment is
        // expected to be FragmentPreferences.
        settings = Robolectric.buildActivity(ActivitySettings_.class).setup().get();
        AppTestSupport.idle(50);
        fragment = (FragmentPreferences) settings.getTopFragment();
    }

    private Preference row(int keyResId) {
        // findPreference returns null for a row that is not shown, which the tests use to assert
        // that a row is hidden.
        return fragment.findPreference(app.getString(keyResId));
    }

    private String summary(int keyResId) {
        // String.valueOf turns a null summary into "null" instead of throwing, so the assertion
        // reports a mismatch.
        return String.valueOf(row(keyResId).getSummary());
    }

    /** Taps the row in the screen's list, as a finger does (PreferenceScreen.onItemClick). */
    private void tap(int keyResId) {
        Preference preference = row(keyResId);
        assertNotNull(app.getString(keyResId) + " is not shown", preference);
        // Finds the row's position by identity in the list adapter, so a row that exists but is
        // not listed fails with its title.
        ListView list = settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                AppTestSupport.idle(50);
                return;
            }
        }
        fail(preference.getTitle() + " is not in the list");
    }

    private MaterialDialog dialog() {
        AppTestSupport.idle(50);
        // Every dialog under test is a DialogFragment held by the activity; the cast requires it
        // to wrap a MaterialDialog.
        DialogFragment dialogFragment = settings.getDialogFragment();
        assertNotNull("no dialog", dialogFragment);
        MaterialDialog dialog = (MaterialDialog) dialogFragment.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void ok(MaterialDialog dialog) {
        // Clicks the positive button as a user would, so the dialog's own validation runs; callers
        // check whether it closed.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(50);
    }

    /** OK shows the message and the dialog stays open. */
    private static void assertRefused(MaterialDialog dialog, String message) {
        // Cleared first so an earlier toast cannot satisfy the check.
        ShadowToast.reset();
        ok(dialog);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** Taps item {@code position} of a list dialog. */
    private static void choose(MaterialDialog dialog, int position) {
        RecyclerView recyclerView = dialog.getRecyclerView();
        // Returns null for an item the RecyclerView has not laid out, which the assertion reports
        // by position.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " is not laid out", holder);
        holder.itemView.performClick();
        AppTestSupport.idle(50);
        assertFalse(dialog.isShowing());
    }

    private static EditText[] thresholdFields(View widget) {
        // All four fields always exist in the layout; how many thresholds are in use is expressed
        // only by their visibility.
        return new EditText[]{widget.findViewById(R.id.editText_alarmThreshold1), widget.findViewById(R.id.editText_alarmThreshold2),
                widget.findViewById(R.id.editText_alarmThreshold3), widget.findViewById(R.id.editText_alarmThreshold4)};
    }

    private static int visible(EditText[] fields) {
        int n = 0;
        for (EditText field : fields) {
            if (field.getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void alarmThresholdsRefuseALoneDecimalPointOrMinusSign() {
        openSettings();
        tap(R.string.preference_analysis_alarmThresholds);
        MaterialDialog dialog = dialog();
        EditText[] fields = thresholdFields(dialog.getCustomView());
        // A lone "." or "-" in the second field must be refused with the thresholds message, each
        // attempt on the same open dialog.
        for (String text : new String[]{".", "-"}) {
            fields[1].setText(text);
            assertRefused(dialog, app.getString(R.string.alarmThresholdsAreNotValid));
        }
    }

    @Test
    public void aProgressDialogWithoutAMessageShowsTheWaitMessageWithItsProgress() {
        openSettings();
        // Shown through the activity so dialog() finds it; with no message set, progress 3/10 is
        // appended to the wait text as " (3/10)".
        DialogFragmentProgress progress = (DialogFragmentProgress) DialogFragmentProgress.create();
        settings.showDialogFragment(progress);
        AppTestSupport.idle(50);
        progress.showProgress("3/10");
        assertEquals(app.getString(R.string.pleaseWait) + " (3/10)", dialog().getContentView().getText().toString());
    }
}
