/*
 * Drives the analysis templates screen under Robolectric. It checks what the list shows, how a
 * tapped template is applied to the preferences and then to measuring, how selected rows are
 * renamed or deleted, and how an old database file is migrated. Each test puts templates into the
 * default Realm through insert, usually built by template, then opens the screen with
 * openTemplates. Rows are reached through list, which measures and lays out the RecyclerView so
 * its children exist. Every click is followed by an AppTestSupport.idle call before the next
 * dialog lookup or assertion.
 */
package pl.velterex.mvibe.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pl.velterex.Units;
import pl.velterex.mvibe.AppTestSupport;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration;
import pl.velterex.mvibe.beans.Configuration_;
import pl.velterex.mvibe.database.models.AnalysisTemplate;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;
import pl.velterex.mvibe.ui.activities.ActivityAnalysisTemplates_;
import pl.velterex.mvibe.ui.activities.ActivityMain_;
import pl.velterex.mvibe.ui.activities.ActivitySettings_;

/**
 * The templates screen: the list of saved analysis templates, applying one, renaming and deleting selected ones,
 * and the templates kept in (and migrated from) the database file.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentAnalysisTemplatesListTest {

    /**
     * JUnit runs this before each test method, and every test relies on it for the app state it
     * starts from before inserting its own templates.
     */
    @Before
    public void insideAppNamespace() throws Exception {
        AppTestSupport.freshAppInsideAppNamespace();
    }

    @Test
    public void listShowsNameDescriptionQuantityAndBand() {
        // one template saved from the settings screen's menu, with the default preferences
        ActivitySettings_ settings = Robolectric.buildActivity(ActivitySettings_.class).setup().get();
        AppTestSupport.idle(50);
        // clickMenuItem returns true only when an item with this id was found and handled.
        assertTrue(shadowOf(settings).clickMenuItem(R.id.menuItem_analysisTemplateSave));
        AppTestSupport.idle(50);
        MaterialDialog save = AppTestSupport.dialog(settings);
        ((EditText) save.getCustomView().findViewById(R.id.editText_name)).setText("Defaults");
        save.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(50);
        // A closed dialog means the name was accepted, so the template now exists before the two
        // inserted ones.
        assertFalse(save.isShowing());
        // Arguments in order: card type 0, channel 1, analysis 2, quantity 1, unit 0, band 2 to
        // 20, then thresholds.
        insert(template("Pump", "motor side", 0, 1, 2, 1, 0, 2, 20, "[1.5,3.0]"),
                template("Fan", "", 0, 2, 1, 2, 1, 5, 12.5f, "[1.0]"));

        ActivityAnalysisTemplates_ templates = openTemplates();
        String hz = templates.getString(R.string.hz);
        // Rows keep the save order: Defaults, then Pump and Fan in insert order. Fan's empty
        // description adds no line to its row, while Pump's adds one. Pump's quantity 1 with
        // analysis 2 is expected as "Velocity P-P [mm/s]", and its band as 2.0 – 20.0.
        assertEquals(Arrays.asList(
                "Defaults\nAcceleration RMS [m/s²]\n1.0\n–\n25.0\n" + hz + "\n",
                "Pump\nmotor side\nVelocity P-P [mm/s]\n2.0\n–\n20.0\n" + hz + "\n",
                "Fan\nDisplacement 0-P [µm]\n5.0\n–\n12.5\n" + hz + "\n"), rows(templates));
    }

    @Test
    public void applyingWritesThePreferencesAndMeasuresWithThem() {
        AppTestSupport.addLinearAccelerationSensor();
        // findDominantFrequency and sidebands are set after template, since that helper leaves
        // them at the AnalysisTemplate defaults.
        AnalysisTemplate pump = template("Pump", "motor side", 0, 1, 2, 1, 0, 2, 20, "[1.5,3.0]");
        pump.setFindDominantFrequency(true);
        pump.setNumberOfSidebands(2);
        // Card type 1541 differs from the saved device type 0, which makes the second row the
        // refused case.
        insert(pump, template("Other card", "", 1541, 3, 1, 0, 0, 10, 1000, "[4.0]"));
        // no device has connected in this app yet: the saved device type (the built-in sensor, 0) decides
        ActivityAnalysisTemplates_ templates = openTemplates();
        PreferencesAnalysis_ analysis = new PreferencesAnalysis_(templates);

        // made for another card: refused with a toast, nothing written, the summary stays
        row(templates, 1).performClick();
        AppTestSupport.idle(50);
        MaterialDialog summary = AppTestSupport.dialog(templates);
        summary.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(50);
        assertEquals(templates.getString(R.string.analysisTemplateDeviceTypeError), ShadowToast.getTextOfLatestToast());
        assertTrue(summary.isShowing());
        // The analysis preference still holds 0, so the refusal wrote nothing.
        assertEquals(0, (int) analysis.analysis().get());
        assertFalse(templates.isFinishing());
        // The summary is closed first so that the next AppTestSupport.dialog call finds the new
        // summary and not this one.
        summary.getActionButton(DialogAction.NEGATIVE).performClick();
        AppTestSupport.idle(50);

        row(templates, 0).performClick();
        AppTestSupport.idle(50);
        assertEquals("Velocity P-P [mm/s]", text(AppTestSupport.dialog(templates), R.id.textView_measuredQuantity));
        AppTestSupport.dialog(templates).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(50);
        // The template's channel 1 becomes the selected device channel.
        assertEquals(1, (int) new PreferencesDevice_(templates).device_selectedChannel().get());
        assertEquals(2, (int) analysis.analysis().get());
        assertEquals(1, (int) analysis.quantity().get());
        assertEquals("[1.5,3.0]", analysis.thresholds().get());
        assertEquals(20f, analysis.frequencyUpper().get(), 0);
        assertTrue(analysis.findDominentFrequency().get());
        // Applying finishes the templates screen and starts ActivityMain_ with the intent captured
        // next.
        assertTrue(templates.isFinishing());
        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals(ActivityMain_.class.getName(), next.getComponent().getClassName());

        // measuring starts again with the template's settings
        ActivityController<ActivityMain_> main = Robolectric.buildActivity(ActivityMain_.class, next).setup();
        // Waits up to 10000 ms for the gauge fragment to become the top fragment.
        AppTestSupport.waitUntil("the gauge after connecting", 10000,
                () -> main.get().getTopFragment() instanceof FragmentPresenterGaugeSignalLevel);
        Configuration configuration = Configuration_.getInstance_(RuntimeEnvironment.getApplication());
        // The range comes from the template's lower 2 and upper 20. The unit is expected as
        // mm_over_s for unit 0 with the velocity quantity.
        assertArrayEquals(new float[]{2, 20}, configuration.getFrequencyRange(), 0);
        assertEquals(2, configuration.getAnalysisType());
        assertEquals(Units.mm_over_s, configuration.getUnit());
        assertEquals(1, configuration.getChannel());
        assertEquals(2, (int) configuration.getNumberOfSidebands());
        assertArrayEquals(new float[]{1.5f, 3f}, configuration.getThresholds(), 0);
        // leaving measuring disconnects, so nothing of this app reaches the next test
        main.pause();
        // The pause is followed by an idle, which lets the disconnect run before the test ends.
        AppTestSupport.idle(100);
    }

    @Test
    public void editRenamesOneSelectedTemplateButRefusesATakenName() {
        insert(template("Pump", "motor side", 0, 1, 2, 1, 0, 2, 20, "[1.5,3.0]"),
                template("Fan", "", 0, 2, 1, 2, 1, 5, 12.5f, "[1.0]"));
        ActivityAnalysisTemplates_ templates = openTemplates();

        // A long click starts selection with row 0 (Pump) selected, and the action items act on
        // it.
        row(templates, 0).performLongClick();
        clickActionItem(templates, R.id.menuItem_edit);
        AppTestSupport.idle(50);
        MaterialDialog edit = AppTestSupport.dialog(templates);
        EditText name = edit.getCustomView().findViewById(R.id.editText_name);
        EditText description = edit.getCustomView().findViewById(R.id.editText_description);
        assertEquals("Pump", name.getText().toString());
        name.setText("Fan");
        // The error is set as soon as the text changes, before any button is pressed.
        assertEquals(templates.getString(R.string.nameMustBeUnique), name.getError().toString());
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        // While the name is taken, the positive button leaves the dialog open and nothing is
        // saved.
        assertTrue(edit.isShowing());
        name.setText("Compressor");
        description.setText("");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(50);
        assertFalse(edit.isShowing());

        // Row 0 now has no description line because the description was cleared to "".
        assertEquals("Compressor\nVelocity P-P [mm/s]\n2.0\n–\n20.0\nHz\n", rows(templates).get(0));
        assertEquals("Fan", rows(templates).get(1).split("\n")[0]);
    }

    @Test
    public void deleteRemovesOneOrSeveralSelectedTemplates() {
        insert(template("Pump", "", 0, 0, 0, 0, 0, 1, 25, "[1.0]"),
                template("Fan", "", 0, 0, 0, 0, 0, 1, 25, "[1.0]"),
                template("Gear", "", 0, 0, 0, 0, 0, 1, 25, "[1.0]"));
        ActivityAnalysisTemplates_ templates = openTemplates();

        // Selects Fan alone, so the delete below removes only it.
        row(templates, 1).performLongClick();
        clickActionItem(templates, R.id.menuItem_delete);
        AppTestSupport.idle(50);
        assertEquals(Arrays.asList("Pump", "Gear"), names(templates));

        // two selected: edit is off, delete takes both
        row(templates, 0).performLongClick();
        // With selection already on, a plain click adds the row to the selection instead of
        // opening its summary.
        row(templates, 1).performClick();
        AppTestSupport.idle(50);
        assertEquals(templates.getString(R.string.d_selected, 2), templates.get().getTitle().toString());
        // Editing is limited to exactly one selected template, so two selections disable the item.
        assertFalse(templates.get().getMenu().findItem(R.id.menuItem_edit).isEnabled());
        clickActionItem(templates, R.id.menuItem_delete);
        AppTestSupport.idle(50);
        assertEquals(new ArrayList<String>(), names(templates));
        // The rows and the stored templates are both empty, which rules out a list-only removal.
        assertEquals(0, realmTemplates().size());
    }

    @Test
    public void aTemplateFromBeforeSchema220401WithAWrongChannelShowsTheError() throws Exception {
        // Shared by both records, so they differ only in key, name and channel.
        String fields = "\"cardType\":0,\"unit\":0,\"thresholds\":\"[1.0]\",\"frequencyLower\":1.0,\"frequencyUpper\":25.0,"
                + "\"numberOfSidebands\":1,\"findDominantFrequency\":false,\"analysis\":0,\"quantity\":0";
        // schemaVersion 0 is older than 220401, the version named by the expected error and by the
        // final file check.
        String json = "{\"schemaVersion\":0,\"classes\":{\"" + AnalysisTemplate.class.getName() + "\":["
                + "{\"key\":\"k1\",\"name\":\"Old\",\"description\":\"\",\"deviceChannel\":1800," + fields + "},"
                + "{\"key\":\"k2\",\"name\":\"Fine\",\"description\":\"\",\"deviceChannel\":1," + fields + "}]}}";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "default.realm.json");
        // The JSON is written into the app's files directory before the screen opens. The check at
        // the end expects its schemaVersion to have been rewritten to 220401.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        ActivityAnalysisTemplates_ templates = openTemplates();

        row(templates, 0).performClick();
        AppTestSupport.idle(50);
        MaterialDialog summary = AppTestSupport.dialog(templates);
        assertEquals("Old", text(summary, R.id.textView_name));
        assertEquals(templates.getString(R.string.error_wrongDeviceChannelBefore220401), text(summary, R.id.textView_error));
        // Channel 1800 is expected to show as "X" together with the pre-220401 channel error.
        assertEquals("X", text(summary, R.id.textView_measurementChannel));
        AppTestSupport.dialog(templates).getActionButton(DialogAction.NEGATIVE).performClick();
        AppTestSupport.idle(50);

        row(templates, 1).performClick();
        AppTestSupport.idle(50);
        summary = AppTestSupport.dialog(templates);
        assertEquals("Fine", text(summary, R.id.textView_name));
        // text returns "" for a hidden view, so "" here means the error view is not visible.
        assertEquals("", text(summary, R.id.textView_error));
        assertEquals("Y", text(summary, R.id.textView_measurementChannel));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("\"schemaVersion\":220401"));
    }

    /**
     * Fills only the fields below, and every other field keeps the AnalysisTemplate default.
     */
    private static AnalysisTemplate template(String name, String description, int cardType, int channel, int analysis,
                                             int quantity, int unit, float lower, float upper, String thresholds) {
        AnalysisTemplate template = new AnalysisTemplate();
        template.setName(name);
        template.setDescription(description);
        template.setCardType(cardType);
        template.setDeviceChannel(channel);
        template.setAnalysis(analysis);
        template.setQuantity(quantity);
        template.setUnit(unit);
        template.setFrequencyLower(lower);
        template.setFrequencyUpper(upper);
        template.setThresholds(thresholds);
        return template;
    }

    /** Stores the templates as FragmentPreferences does. */
    private static void insert(AnalysisTemplate... templates) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // executeTransactionAsync returns before the insert commits, so callers would not yet
            // see the rows without the idle that follows.
            realm.executeTransactionAsync(transaction -> {
                for (AnalysisTemplate template : templates) {
                    transaction.insert(template);
                }
            });
        }
        AppTestSupport.idle(20);
    }

    private static List<AnalysisTemplate> realmTemplates() {
        // The realm is closed by try-with-resources once the results have been obtained.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(AnalysisTemplate.class).findAll();
        }
    }

    private static ActivityAnalysisTemplates_ openTemplates() {
        // setup takes the activity through create, start and resume before the idle lets the list
        // load.
        ActivityAnalysisTemplates_ activity = Robolectric.buildActivity(ActivityAnalysisTemplates_.class).setup().get();
        AppTestSupport.idle(50);
        return activity;
    }

    /** The list, measured and laid out so that its rows exist. */
    private static RecyclerView list(Activity activity) {
        // The idle comes first so that pending work reaches the list before it is measured.
        AppTestSupport.idle(20);
        RecyclerView list = activity.findViewById(R.id.recyclerView_templates);
        // Exact 480x800 specs give the list a fixed size. Laying it out then makes the
        // RecyclerView create child views for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static View row(Activity activity, int position) {
        // The position is a child index, which matches the list position only while every row fits
        // from the top, as with the few rows these tests use.
        return list(activity).getChildAt(position);
    }

    private static List<String> rows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // AppTestSupport.texts turns each row into a single string. The expected values
            // compare it as newline-separated lines.
            rows.add(AppTestSupport.texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (String row : rows(activity)) {
            // The first line of a row is its name, as the expected rows above show.
            names.add(row.split("\n")[0]);
        }
        return names;
    }

    /** The text of a view of the dialog, or "" when the view is hidden. */
    private static String text(MaterialDialog dialog, int id) {
        TextView view = dialog.getCustomView().findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** A tap on an item of the open action mode. */
    private static void clickActionItem(ActivityAnalysisTemplates_ activity, int itemId) {
        // The action item is run through the menu of activity.get(). performIdentifierAction
        // returns true only when an item with itemId exists and was handled.
        assertTrue(activity.get().getMenu().performIdentifierAction(itemId, 0));
    }

    @Test
    public void aStoredTemplateAndItsDetachedCopyAreOneInAHashSet() {
        insert(template("Pump", "", 0, 0, 0, 0, 0, 1, 25, "[1.0]"));
        List<AnalysisTemplate> stored = realmTemplates();
        List<AnalysisTemplate> copies;
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm gives objects detached from the realm, which are still usable after it
            // closes.
            copies = realm.copyFromRealm(stored);
        }
        assertEquals(stored.get(0), copies.get(0));
        // A set size of 1 shows that the two objects agree on hashCode as well as equals.
        assertEquals(1, new HashSet<>(Arrays.asList(stored.get(0), copies.get(0))).size());
    }
}
