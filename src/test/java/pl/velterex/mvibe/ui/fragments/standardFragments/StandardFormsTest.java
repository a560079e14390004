package pl.velterex.mvibe.ui.fragments.standardFragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import pl.velterex.mvibe.AppTestSupport;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.ui.activities.ActivityMain_;
import pl.velterex.mvibe.ui.activities.ActivityStandard_;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentStandardDescription;
import pl.velterex.mvibe.ui.utils.Formatter;
import pl.velterex.mvibe.ui.widgets.ParametersSummary;

/**
 * Each entry of the standards list, as a person fills its form: first with one input the form refuses (its toast,
 * nothing saved), then with valid inputs, whose parameters summary (quantity, band, thresholds) must match the
 * standard's tables, and which "save" writes to the analysis preferences before returning to measuring.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardFormsTest {

    private ActivityStandard_ activity;
    private PreferencesAnalysis_ preferences;

    @Before
    public void standardsScreen() throws Exception {
        AppTestSupport.freshAppInsideAppNamespace();
        preferences = new PreferencesAnalysis_(RuntimeEnvironment.getApplication());
        // the band of a connected card measuring up to 10 kHz
        preferences.edit().frequencyMin().put(1f).frequencyMax().put(10000f).apply();
        startScreen();
    }

    // ------------------------------------------------------------------ one test per list entry

    @Test
    public void pnIso10816_1() {
        open("PN\u2013ISO 10816\u20131:1998", FragmentStandardSpeedPowerMountingUpperFrequency.class, "PN-ISO 10816-1:1998");
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_power, "50");
        check(R.id.radioButton_rigidMounting);
        type(R.id.editText_upperFrequency, "2");
        // the band starts at a tenth of the running speed: 2.5 Hz
        assertRefused("The upper frequency must be above 2.5 Hz");

        type(R.id.editText_upperFrequency, "1000");
        // up to 75 kW without special foundations: class 2
        assertSummaryAndSave(0, 1, 0, 2.5f, 1000f, 1.8f, 4.5f, 11.2f);
    }

    @Test
    public void iso14694() {
        open("ISO 14694:2003", FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades.class, "ISO 14694:2003");
        pick(R.id.spinner_application, 3);
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_numberOfBlades, "6");
        check(R.id.radioButton_rigidMounting);
        check(R.id.radioButton_inSituTest);
        check(R.id.radioButton_rms);
        type(R.id.editText_power, "400");
        assertRefused("The power must not exceed 300.0 kW. For larger fans, use ISO 10816\u20133.");

        type(R.id.editText_power, "10");
        // transportation up to 15 kW is BV3; in situ, rigid, RMS; the band ends at twice the blade pass frequency
        assertSummaryAndSave(0, 1, 0, 2.5f, 300f, 4.5f, 7.1f, 9.0f);
    }

    @Test
    public void iso10816_2() {
        open("ISO 10816\u20132:2001", FragmentStandardSpeedQuantizedPower.class, "ISO 10816-2:2001");
        check(R.id.radioButton_3000_rpm);
        type(R.id.editText_power, "40000");
        assertRefused("The power must be at least 50000 kW");

        type(R.id.editText_power, "60000");
        assertSummaryAndSave(0, 1, 0, 10f, 500f, 3.8f, 7.5f, 11.8f);
    }

    /** Also: an empty power for a pump or another machine asks for the power. */
    @Test
    public void iso10816_3() {
        open("ISO 10816\u20133:1998", FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity.class, "ISO 10816-3:1998");
        type(R.id.editText_operationalSpeed, "1500");
        pick(R.id.spinner_machineType, 1);
        check(R.id.radioButton_separateDriver);
        check(R.id.radioButton_rigidMounting);
        check(R.id.radioButton_velocity);
        assertRefused(activity.getString(R.string.error_noPower));
        pick(R.id.spinner_machineType, 2);
        assertRefused(activity.getString(R.string.error_noPower));

        pick(R.id.spinner_machineType, 1);
        type(R.id.editText_power, "100");
        // a pump with a separate driver is group 3
        assertSummaryAndSave(0, 1, 0, 10f, 1000f, 2.3f, 4.5f, 7.1f);
    }

    @Test
    public void iso10816_4() {
        open("ISO 10816\u20134:1998", FragmentStandardSpeedMaxServiceSpeed.class, "ISO 10816-4:1998");
        type(R.id.editText_operationalSpeed, "6000");
        type(R.id.editText_maxServiceSpeed, "5000");
        assertRefused(activity.getString(R.string.error_operationalSpeedHigherThanMaxServiceSpeed));

        type(R.id.editText_maxServiceSpeed, "12000");
        // the band ends at six times the maximum service speed
        assertSummaryAndSave(0, 1, 0, 10f, 1200f, 4.5f, 9.3f, 14.7f);
    }

    @Test
    public void iso10816_5() {
        open("ISO 10816\u20135:2000", FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement.class, "ISO 10816-5:2000");
        type(R.id.editText_operationalSpeed, "500");
        check(R.id.radioButton_verticalOrientation);
        check(R.id.radioButton_bearingStiffnessVertical2);
        // this support needs the place of measurement; above 300 rpm velocity is preferred
        assertEquals(View.VISIBLE, view(R.id.spinner_placeOfMeasurement).getVisibility());
        assertTrue(((RadioButton) view(R.id.radioButton_velocity)).isChecked());
        pick(R.id.spinner_placeOfMeasurement, 0);
        check(R.id.radioButton_displacement);
        assertRefused(activity.getString(R.string.error_noNumberOfBlades));

        type(R.id.editText_numberOfBlades, "5");
        // group 4, location 1, displacement peak-peak in µm: up to three times the blade pass frequency
        assertSummaryAndSave(2, 2, 1, 2f, 125f, 65f, 100f, 160f);
    }

    /** Also: a power exactly at the minimum fills the standard that save stores. */
    @Test
    public void iso10816_7() {
        open("ISO 10816\u20137:2009", FragmentStandardSpeedPowerBladesCategoryQuantityTestType.class, "ISO 10816-7:2009");
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_power, "1");
        check(R.id.radioButton_critical);
        check(R.id.radioButton_velocity);
        pick(R.id.spinner_testType, 2);
        type(R.id.editText_numberOfBlades, "2");
        assertRefused("The number of blades must be at least 3");

        type(R.id.editText_numberOfBlades, "5");
        // category I up to 200 kW, acceptance test in situ
        assertSummaryAndSave(0, 1, 0, 10f, 1000f, 2.5f, 3.4f);
    }

    /** Also: switching to vertical with the crosshead guide selected. */
    @Test
    public void iso10816_8() {
        open("ISO 10816\u20138:2014", FragmentStandardSpeedQuantityCompressorPartsOrientation.class, "ISO 10816-8:2014");
        view(R.id.button_readBeforeMeasurement).performClick();
        AppTestSupport.idle(0);
        assertTrue(activity.getDialogFragment() instanceof DialogFragmentStandardDescription);
        activity.getDialogFragment().dismiss();

        type(R.id.editText_operationalSpeed, "2000");
        check(R.id.radioButton_velocity);
        assertRefused("The operational speed must not exceed 1800 rpm");

        type(R.id.editText_operationalSpeed, "600");
        pick(R.id.spinner_compressorParts, 6);
        assertSummary(0, 1, 0, 2f, 1000f, 6f, 9f, 13.5f);
        // the vertical parts have no crosshead guide: the form goes back to the foundation
        check(R.id.radioButton_verticalOrientation);
        AppTestSupport.idle(0);
        assertEquals(0, ((Spinner) view(R.id.spinner_compressorParts)).getSelectedItemPosition());
        assertSummaryAndSave(0, 1, 0, 2f, 1000f, 2f, 3f, 4.5f);
    }

    @Test
    public void vdi3836ScrewCompressor() {
        open("VDI 3836 ISO 10816\u20133", ScrewCompressorContainerFragment.class, "VDI 3836 ISO 10816\u20133");
        pick(R.id.spinner_machineType, 0);
        type(R.id.editText_propellerShaftInputRotationalSpeed, "3000");
        type(R.id.editText_numberOfMaleRotorTeeth, "4");
        check(R.id.radioButton_bandA);
        type(R.id.editText_power, "30");
        assertRefused("The power must be at least 55.0 kW");

        type(R.id.editText_power, "75");
        // an emptied field clears the summary
        type(R.id.editText_power, "");
        assertEquals("", ((TextView) activity.findViewById(R.id.textView_frequencyUpper)).getText().toString());
        type(R.id.editText_power, "75");
        // group 1 forces RMS; band A: three times the tooth frequency (200 Hz) rounded up to 500 Hz steps
        assertTrue(((RadioButton) view(R.id.radioButton_rms)).isChecked());
        assertSummaryAndSave(0, 1, 0, 1f, 1000f, 8f, 12f);
    }

    @Test
    public void pnIso8579_2Gear() {
        open("PN\u2013ISO 8579\u20132", GearFragment.class, "PN-ISO 8579-2");
        pick(R.id.spinner_class, 3);
        // a card that measures only up to 1 kHz cannot take this band
        preferences.edit().frequencyMax().put(1000f).apply();
        assertRefused(activity.getString(R.string.error_tooHighFrequency));

        preferences.edit().frequencyMax().put(10000f).apply();
        assertSummaryAndSave(0, 1, 0, 45f, 1590f, 12.5f);
    }

    @Test
    public void iec60034_14() {
        open("IEC 60034\u201314:2004", FragmentStandardSpeedShaftHeightQuantityCategoryMounting.class, "IEC 60034-14:2004");
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_power, "100");
        check(R.id.radioButton_velocity);
        check(R.id.radioButton_critical);
        check(R.id.radioButton_rigidMounting);
        type(R.id.editText_shaftHeight, "40");
        assertRefused("The shaft height must be at least 56 mm");

        type(R.id.editText_shaftHeight, "200");
        // grade B, rigid, shaft heights 133 to 280
        assertSummaryAndSave(0, 1, 0, 10f, 1000f, 0.9f);
    }

    @Test
    public void iso7919_2() {
        open("ISO 7919\u20132:2001", FragmentStandardSpeedQuantizedPowerBladesMeasurementType.class, "ISO 7919-2:2001");
        check(R.id.radioButton_3000_rpm);
        type(R.id.editText_power, "60000");
        type(R.id.editText_numberOfBlades, "4");
        assertRefused(activity.getString(R.string.error_noMeasurementType));

        check(R.id.radioButton_absolute);
        // shaft displacement peak-peak in µm, absolute at 3000 rpm
        assertSummaryAndSave(2, 2, 1, 5f, 400f, 100f, 200f, 320f);
    }

    // ------------------------------------------------------------------ steps shared by the forms

    /** Taps the list row of that standard number and checks the form it opens and its title. */
    private void open(String number, Class<? extends AFragmentStandard> form, String title) {
        List<String> entries = Arrays.asList(activity.getResources().getStringArray(R.array.standards_with_titles));
        int row = entries.indexOf(number) / 2;
        assertEquals(number, entries.get(row * 2));
        ListView list = (ListView) activity.findViewById(R.id.listView_standardList);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppTestSupport.idle(0);
        assertTrue(activity.getTopFragment().getClass().getName(), form.isInstance(activity.getTopFragment()));
        assertEquals(title, activity.getTitle().toString());
    }

    private View view(int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null && view.isShown());
        return view;
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        AppTestSupport.idle(0);
    }

    private void check(int id) {
        View button = view(id);
        assertTrue(button.isEnabled());
        button.performClick();
        AppTestSupport.idle(0);
    }

    private void pick(int id, int position) {
        Spinner spinner = (Spinner) view(id);
        spinner.setSelection(position);
        AppTestSupport.idle(0);
    }

    /** The options menu the form offers holds one item, "save": pressing it. */
    private void save() {
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(1, menu.size());
        MenuItem save = menu.findItem(R.id.menuItem_standardSave);
        assertEquals(activity.getString(R.string.save), save.getTitle().toString());
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, save));
        AppTestSupport.idle(0);
    }

    private void assertRefused(String toast) {
        ShadowToast.reset();
        save();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(preferences.thresholds().exists());
    }

    /** The summary shows the quantity label, the band and the thresholds in their colours' slots. */
    private void assertSummary(int analysis, int quantity, int unit, float lower, float upper, float... thresholds) {
        assertEquals(Formatter.measuredQuantity(activity, analysis, quantity, unit),
                ((TextView) view(R.id.textView_measuredQuantity)).getText().toString());
        assertEquals(String.valueOf(lower), ((TextView) view(R.id.textView_frequencyLower)).getText().toString());
        assertEquals(String.valueOf(upper), ((TextView) view(R.id.textView_frequencyUpper)).getText().toString());
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.textView_threshold1, R.id.textView_threshold2, R.id.textView_threshold3, R.id.textView_threshold4}) {
            TextView threshold = (TextView) activity.findViewById(id);
            if (threshold.isShown()) {
                shown.add(threshold.getText().toString());
            }
        }
        List<String> expected = new ArrayList<>();
        for (float threshold : thresholds) {
            expected.add(String.valueOf(threshold));
        }
        assertEquals(expected, shown);
    }

    /** Checks the summary, saves, and finds the same values in the preferences and measuring started again. */
    private void assertSummaryAndSave(int analysis, int quantity, int unit, float lower, float upper, float... thresholds) {
        assertSummary(analysis, quantity, unit, lower, upper, thresholds);
        ShadowToast.reset();
        save();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain_.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(thresholds, new Gson().fromJson(preferences.thresholds().get(), float[].class), 0f);
        assertEquals(analysis, (int) preferences.analysis().get());
        assertEquals(quantity, (int) preferences.quantity().get());
        assertEquals(unit, (int) preferences.unit().get());
        assertEquals(lower, preferences.frequencyLower().get(), 0f);
        assertEquals(upper, preferences.frequencyUpper().get(), 0f);
    }

    /**
     * A number as typing starts (a lone decimal point) or one too long for its field counts as an empty field: the
     * form asks for that value instead of crashing.
     */
    @Test
    public void unparsableNumbersCountAsEmpty() {
        open("PN\u2013ISO 10816\u20131:1998", FragmentStandardSpeedPowerMountingUpperFrequency.class, "PN-ISO 10816-1:1998");
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_power, ".");
        assertRefused(activity.getString(R.string.error_noPower));
        type(R.id.editText_power, "50");
        check(R.id.radioButton_rigidMounting);
        type(R.id.editText_upperFrequency, ".");
        assertRefused(activity.getString(R.string.error_noUpperFrequency));

        reopen("ISO 14694:2003", FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades.class, "ISO 14694:2003");
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_numberOfBlades, "6");
        type(R.id.editText_power, ".");
        assertRefused(activity.getString(R.string.error_noPower));

        reopen("ISO 10816\u20137:2009", FragmentStandardSpeedPowerBladesCategoryQuantityTestType.class, "ISO 10816-7:2009");
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_power, ".");
        assertRefused(activity.getString(R.string.error_noPower));

        reopen("ISO 10816\u20138:2014", FragmentStandardSpeedQuantityCompressorPartsOrientation.class, "ISO 10816-8:2014");
        type(R.id.editText_operationalSpeed, "60000000000");
        assertRefused(activity.getString(R.string.error_noRotationalSpeed));

        reopen("ISO 10816\u20132:2001", FragmentStandardSpeedQuantizedPower.class, "ISO 10816-2:2001");
        check(R.id.radioButton_3000_rpm);
        type(R.id.editText_power, ".");
        assertRefused(activity.getString(R.string.error_noPower));

        reopen("ISO 7919\u20132:2001", FragmentStandardSpeedQuantizedPowerBladesMeasurementType.class, "ISO 7919-2:2001");
        check(R.id.radioButton_3000_rpm);
        type(R.id.editText_power, ".");
        assertRefused(activity.getString(R.string.error_noPower));

        reopen("ISO 10816\u20133:1998", FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity.class, "ISO 10816-3:1998");
        type(R.id.editText_operationalSpeed, "1500");
        pick(R.id.spinner_machineType, 1);
        type(R.id.editText_power, ".");
        assertRefused(activity.getString(R.string.error_noPower));

        reopen("IEC 60034\u201314:2004", FragmentStandardSpeedShaftHeightQuantityCategoryMounting.class, "IEC 60034-14:2004");
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_power, ".");
        assertRefused(activity.getString(R.string.error_noPower));

        reopen("VDI 3836 ISO 10816\u20133", ScrewCompressorContainerFragment.class, "VDI 3836 ISO 10816\u20133");
        pick(R.id.spinner_machineType, 0);
        type(R.id.editText_propellerShaftInputRotationalSpeed, "3000");
        type(R.id.editText_numberOfMaleRotorTeeth, "4");
        check(R.id.radioButton_bandA);
        type(R.id.editText_power, ".");
        assertRefused(activity.getString(R.string.error_noPower));
        // the first transmission stage: a gear whose input shaft speed starts with '.'
        type(R.id.editText_power, "75");
        pick(R.id.spinner_driveType, 1);
        type(R.id.editText_numberOfPinionTeethOrBelts, "20");
        type(R.id.editText_inputShaftRotationalSpeed, ".");
        assertRefused(activity.getString(R.string.label_format_shiftLevel, activity.getString(R.string.first))
                + "\n" + activity.getString(R.string.error_noInputRotationalSpeed));
    }

    /**
     * When the system kills the process behind an open form and later makes the screen again from its saved state,
     * the form keeps its standard (title, description, summary and save) and the values typed before.
     */
    @Test
    public void formsComeBackAfterTheProcessWasKilled() {
        ActivityController<ActivityStandard_> controller =
                reopen("ISO 10816\u20138:2014", FragmentStandardSpeedQuantityCompressorPartsOrientation.class, "ISO 10816-8:2014");
        type(R.id.editText_operationalSpeed, "600");
        restoreAfterTheProcessWasKilled(controller);
        assertTrue(activity.getTopFragment() instanceof FragmentStandardSpeedQuantityCompressorPartsOrientation);
        assertEquals("ISO 10816-8:2014", activity.getTitle().toString());
        view(R.id.button_readBeforeMeasurement).performClick();
        AppTestSupport.idle(0);
        assertEquals(activity.getString(R.string.additionalInfo_Iso_10816_8),
                AppTestSupport.dialog(activity).getContentView().getText().toString());
        activity.getDialogFragment().dismiss();
        check(R.id.radioButton_velocity);
        pick(R.id.spinner_compressorParts, 6);
        assertSummaryAndSave(0, 1, 0, 2f, 1000f, 6f, 9f, 13.5f);

        controller = reopen("PN\u2013ISO 10816\u20131:1998", FragmentStandardSpeedPowerMountingUpperFrequency.class, "PN-ISO 10816-1:1998");
        type(R.id.editText_operationalSpeed, "1500");
        type(R.id.editText_power, "50");
        check(R.id.radioButton_rigidMounting);
        restoreAfterTheProcessWasKilled(controller);
        assertTrue(activity.getTopFragment() instanceof FragmentStandardSpeedPowerMountingUpperFrequency);
        assertEquals("PN-ISO 10816-1:1998", activity.getTitle().toString());
        type(R.id.editText_upperFrequency, "1000");
        assertSummaryAndSave(0, 1, 0, 2.5f, 1000f, 1.8f, 4.5f, 11.2f);

        controller = reopen("ISO 10816\u20132:2001", FragmentStandardSpeedQuantizedPower.class, "ISO 10816-2:2001");
        check(R.id.radioButton_3000_rpm);
        restoreAfterTheProcessWasKilled(controller);
        assertEquals("ISO 10816-2:2001", activity.getTitle().toString());
        type(R.id.editText_power, "60000");
        assertSummaryAndSave(0, 1, 0, 10f, 500f, 3.8f, 7.5f, 11.8f);
    }

    /** Starts the standards screen (again). */
    private ActivityController<ActivityStandard_> startScreen() {
        ActivityController<ActivityStandard_> controller = Robolectric.buildActivity(ActivityStandard_.class).setup();
        activity = controller.get();
        AppTestSupport.idle(0);
        return controller;
    }

    /** Saves the screen's state through a parcel, ends the screen, and makes it again from that state. */
    private void restoreAfterTheProcessWasKilled(ActivityController<ActivityStandard_> controller) {
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle saved = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        activity = Robolectric.buildActivity(ActivityStandard_.class).setup(saved).get();
        AppTestSupport.idle(0);
    }

    /** Starts the standards screen again and opens that standard's form. */
    private ActivityController<ActivityStandard_> reopen(String number, Class<? extends AFragmentStandard> form, String title) {
        ActivityController<ActivityStandard_> controller = startScreen();
        open(number, form, title);
        return controller;
    }

    @Test
    public void theSummaryIsShownAgainFromItsParcelledState() {
        open("PN\u2013ISO 8579\u20132", GearFragment.class, "PN-ISO 8579-2");
        pick(R.id.spinner_class, 3);
        ParametersSummary summary = (ParametersSummary) view(R.id.parametersSummary);
        // as when the system keeps the screen's state while the app's process is gone
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(summary.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        ParametersSummary restored = new ParametersSummary(activity);
        restored.onRestoreInstanceState(parcel.readParcelable(ParametersSummary.class.getClassLoader()));
        parcel.recycle();
        assertEquals(AppTestSupport.texts(summary), AppTestSupport.texts(restored));
    }
}
