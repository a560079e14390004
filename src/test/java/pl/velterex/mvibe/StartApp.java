package pl.velterex.mvibe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import pl.velterex.mvibe.ui.activities.ActivityMain_;

/**
 * The start command (README "Start": {@code bash build/test.sh -Dtest=StartApp}; surefire runs it only when named).
 * Launches the launcher activity with the phone's linear-acceleration sensor fed a sine, keeps the app running, then
 * prints the texts on the screen and saves a PNG of the window to target/screen.png. System properties:
 * start.frequency (Hz, default 10), start.amplitude (m/s², default 2), start.seconds (default 10); start.device
 * (e.g. 1541) measures with the device stand-in (stubs/netns.sh dev, id 42, the same sine) instead of the sensor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.freshAppInsideAppNamespace();
        float frequency = Float.parseFloat(System.getProperty("start.frequency", "10"));
        float amplitude = Float.parseFloat(System.getProperty("start.amplitude", "2"));
        float seconds = Float.parseFloat(System.getProperty("start.seconds", "10"));
        String device = System.getProperty("start.device", "");

        Sensor sensor = AppTestSupport.addLinearAccelerationSensor();
        if (!device.isEmpty()) {
            AppTestSupport.startDevice(device, 42, frequency, amplitude);
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("device_name", device).putInt("device_id", 42).putInt("device_type", Integer.parseInt(device))
                    .commit();
        }
        try {
            ActivityMain_ main = AppTestSupport.launch().get();
            // the app's clock runs with the wall clock, so its delays and the gauge's needle move
            long end = System.currentTimeMillis() + (long) (seconds * 1000);
            while (System.currentTimeMillis() < end) {
                long second = System.currentTimeMillis();
                if (device.isEmpty()) {
                    AppTestSupport.feedSine(sensor, 1, frequency, amplitude, 0, 0);
                }
                while (System.currentTimeMillis() < second + 1000) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(40);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            print(main);
        } finally {
            if (!device.isEmpty()) {
                AppTestSupport.stopDevice();
            }
        }
    }

    /** Prints the texts of the window (and of a dialog over it) and saves the window as target/screen.png. */
    private static void print(Activity main) throws Exception {
        System.out.println("---- screen: " + main.getTitle());
        System.out.print(AppTestSupport.texts(main));
        DialogFragment dialogFragment = (DialogFragment) main.getFragmentManager().findFragmentByTag("DIALOG");
        Dialog dialog = dialogFragment != null ? dialogFragment.getDialog() : null;
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- dialog:");
            System.out.print(AppTestSupport.texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("----");
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }
}
