/*
 * Runs the standards activity and the main activity under Robolectric and reads their dialogs
 * through the activities' dialog fragments, each cast to a MaterialDialog. The standards screen is
 * rebuilt for every visit, so a choice made in the warning on one visit decides whether the next
 * visit shows it. The per-row check pairs list positions with DESCRIPTIONS by index, so that array
 * must follow the list order exactly.
 */
package pl.velterex.mvibe.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.velterex.Quantities;
import pl.velterex.mvibe.AppTestSupport;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.ui.activities.ActivityMain_;
import pl.velterex.mvibe.ui.activities.ActivityStandard_;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentStandardDescription;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentStandardDeviceWarning;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentStandardWarning;

/**
 * The standards screen: its first-visit warning, each row's description, and the warning the drawer shows
 * instead of the screen when the channel cannot be judged by a standard. The forms are in StandardFormsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardsListTest {

    /** The description each row's info button must show, in list order. */
    private static final int[] DESCRIPTIONS = {
            R.string.description_PN_ISO_10816_1, R.string.description_ISO_14694, R.string.description_ISO_10816_2,
            R.string.description_ISO_10816_3, R.string.description_ISO_10816_4, R.string.description_ISO_10816_5,
            R.string.description_ISO_10816_7, R.string.description_ISO_10816_8,
            R.string.description_VDI_3836_ISO_10816_3, R.string.description_PN_ISO_8579_2,
            R.string.description_IEC_60034_14, R.string.description_ISO_7919_2};

    @Before
    public void insideAppNamespace() throws Exception {
        // Each test starts from this state; the first visit in a test is expected to show the
        // warning.
        AppTestSupport.freshAppInsideAppNamespace();
    }

    /**
     * Builds a new activity on each call, so a second call is a second visit that sees whatever
     * the previous one stored.
     */
    private static ActivityStandard_ visitStandards() {
        ActivityStandard_ activity = Robolectric.buildActivity(ActivityStandard_.class).setup().get();
        AppTestSupport.idle(0);
        return activity;
    }

    /**
     * The cast requires every dialog fragment here to wrap a MaterialDialog.
     */
    private static MaterialDialog dialogOf(DialogFragment fragment) {
        return (MaterialDialog) fragment.getDialog();
    }

    @Test
    public void warningShowsUntilDoNotShowAndEachRowDescribesItsStandard() {
        ActivityStandard_ first = visitStandards();
        assertTrue(first.getDialogFragment() instanceof DialogFragmentStandardWarning);
        MaterialDialog warning = dialogOf(first.getDialogFragment());
        assertEquals(first.getString(R.string.standardWarning), warning.getContentView().getText().toString());
        warning.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(0);
        assertNull(first.getDialogFragment());

        // closing it is not "do not show": the next visit warns again
        ActivityStandard_ second = visitStandards();
        assertTrue(second.getDialogFragment() instanceof DialogFragmentStandardWarning);
        // NEUTRAL is the "do not show" action: after it, the third visit opens with no dialog.
        dialogOf(second.getDialogFragment()).getActionButton(DialogAction.NEUTRAL).performClick();
        AppTestSupport.idle(0);

        ActivityStandard_ third = visitStandards();
        assertNull(third.getDialogFragment());
        assertEquals(third.getString(R.string.standards), third.getTitle().toString());

        ListView list = (ListView) third.findViewById(R.id.listView_standardList);
        // The list must have exactly as many rows as DESCRIPTIONS has entries.
        assertEquals(DESCRIPTIONS.length, list.getAdapter().getCount());
        for (int row = 0; row < DESCRIPTIONS.length; row++) {
            // Each row view is built fresh from the adapter with a null convertView and its info
            // button clicked; the description must be closed with POSITIVE before the next row.
            list.getAdapter().getView(row, null, list).findViewById(R.id.button_showDescription).performClick();
            AppTestSupport.idle(0);
            DialogFragment shown = third.getDialogFragment();
            assertTrue("row " + row, shown instanceof DialogFragmentStandardDescription);
            MaterialDialog description = dialogOf(shown);
            assertEquals("row " + row, third.getString(DESCRIPTIONS[row]), description.getContentView().getText().toString());
            assertEquals(third.getString(R.string.standardsDescription), description.getTitleView().getText().toString());
            description.getActionButton(DialogAction.POSITIVE).performClick();
            AppTestSupport.idle(0);
            assertNull(third.getDialogFragment());
        }
    }

    @Test
    public void standardsButtonWarnsInsteadWhenTheChannelMeasuresPressureOrAngularVelocity() {
        PreferencesAnalysis_ preferences = new PreferencesAnalysis_(RuntimeEnvironment.getApplication());
        // Quantities are stored as their ordinals; both pressure and angular velocity must show
        // the device warning instead of the standards screen.
        for (Quantities quantity : new Quantities[]{Quantities.pressure, Quantities.angular_velocity}) {
            preferences.edit().quantity().put(quantity.ordinal()).apply();
            ActivityMain_ main = Robolectric.buildActivity(ActivityMain_.class).setup().get();
            main.findViewById(R.id.button_standards).performClick();
            AppTestSupport.idle(0);
            assertTrue(quantity.name(), main.getDialogFragment() instanceof DialogFragmentStandardDeviceWarning);
            assertEquals(main.getString(R.string.standardDeviceWarning),
                    dialogOf(main.getDialogFragment()).getContentView().getText().toString());
            // measuring goes on: the standards screen was not opened
            assertFalse(main.isFinishing());
            // Finished by hand so that the next iteration builds a new main activity.
            main.finish();
        }
    }
}
