/*
 * Starts the app through its launcher entry under Robolectric and follows where the main screen
 * hands control. launch first checks that the manifest's launcher intent resolves to
 * ActivityMain_, then starts that activity. Each test reads the intent that main starts next and
 * checks whether main is finishing. It then builds the started activity from that same intent and
 * checks its texts or what leaving it does. The drawer test tears its controller down at the end.
 */
package pl.velterex.mvibe.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.velterex.mvibe.AppTestSupport;
import pl.velterex.mvibe.R;

/**
 * The app starts from the manifest's launcher into its first screen, and the drawer buttons open the other
 * activities.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void insideAppNamespace() throws Exception {
        // JUnit runs this ahead of every test method, but only once per method, so the three
        // launches inside drawerButtonsOpenTheirActivities all share one setup.
        AppTestSupport.freshAppInsideAppNamespace();
    }

    /** The activity the launcher starts, started with the launcher's intent. */
    static ActivityController<ActivityMain_> launch() {
        // Resolving the launcher intent through the package manager checks the manifest: the
        // assert below fails before anything starts if the launcher entry names another activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(AppTestSupport.launcherIntent(), 0);
        assertEquals(ActivityMain_.class.getName(), info.activityInfo.name);
        return AppTestSupport.launch();
    }

    @Test
    public void withoutASavedDeviceTheAppOpensSettings() {
        // An empty saved device name is the case under test: with no device to measure from, main
        // must start settings at once and finish instead of measuring.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("device_name", "").commit();
        ActivityMain_ main = launch().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySettings_.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Settings is built from the very intent main started, and its texts must contain the
        // frequency range label, which shows that the screen really rendered.
        ActivitySettings_ settings = Robolectric.buildActivity(ActivitySettings_.class, next).setup().get();
        assertTrue(AppTestSupport.texts(settings).contains(settings.getString(R.string.frequencyRange)));
    }

    @Test
    public void drawerButtonsOpenTheirActivities() {
        assertOpens(R.id.button_settings, ActivitySettings_.class);
        assertOpens(R.id.button_standards, ActivityStandard_.class);
        assertOpens(R.id.button_analysisTemplates, ActivityAnalysisTemplates_.class);
    }

    /**
     * Each call launches a new main screen, because the click finishes the one before. It checks
     * both ways: the button starts the given activity, and finishing that activity starts
     * ActivityMain_ again.
     */
    private static void assertOpens(int buttonId, Class<? extends Activity> activity) {
        ActivityMain_ main = launch().get();
        main.findViewById(buttonId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        Activity started = Robolectric.buildActivity(activity, next).setup().get();
        // leaving it returns to measuring
        started.finish();
        assertEquals(ActivityMain_.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheDrawerOverAFragmentWithoutATitleKeepsTheTitle() {
        ActivityController<ActivityMain_> controller = launch();
        ActivityMain_ main = controller.get();
        // A bare Fragment has no title of its own, so closing the drawer over it has to fall back
        // to the app name rather than keep or clear a presenter title.
        main.replaceFragment(new Fragment());
        AppTestSupport.idle(100);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        // The false argument turns off the animation, so a short idle is enough for the drawer to
        // settle.
        drawer.openDrawer(Gravity.START, false);
        AppTestSupport.idle(50);
        drawer.closeDrawer(Gravity.START, false);
        AppTestSupport.idle(50);
        assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
        // leaving ends its connecting dialog, which would go on trying in later tests
        controller.pause().stop().destroy();
    }
}
