/*
 * Supplies one process-wide Measurement whose dependencies are filled in on first request and
 * whose lifecycle actions run off the calling thread. getInstance_ builds the instance once from
 * the application context. It fills the preference, configuration, data and validator fields, then
 * calls afterInject. Closing the dialog is queued to the main thread. Starting, stopping and
 * changing the device run the superclass logic on background workers, so callers return before
 * that work is done.
 */
package pl.velterex.mvibe.beans;

import android.app.DialogFragment;
import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.preferences.PreferencesDevice_;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentConnectingNew;

public final class Measurement_
    extends Measurement
{
    private Context context_;
    private static Measurement_ instance_;

    private Measurement_(Context context) {
        context_ = context;
    }

    public static Measurement_ getInstance_(Context context) {
        if (instance_ == null) {
            // Suspends the view notifier active on this thread while dependencies are set, then
            // restores it once init_ has finished.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, so the long-lived instance does not hold the
            // caller's activity.
            instance_ = new Measurement_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preferencesDevice = new PreferencesDevice_(context_);
        configuration = Configuration_.getInstance_(context_);
        data = Data_.getInstance_(context_);
        preferencesValidator = PreferencesValidator_.getInstance_(context_);
        // Runs last so afterInject already sees every injected field.
        afterInject();
    }

    @Override
    protected void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                Measurement_.super.closeDialog();
            }

        }, 0);

    }

    @Override
    protected void startMeasurement() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    Measurement_.super.startMeasurement();
                } catch (Throwable e) {
                    // Failures on the worker go to the default uncaught-exception handler instead
                    // of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void stopMeasurement() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    Measurement_.super.stopMeasurement();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void changeDevice(final DialogFragment dialogFragmentProgress) {
        // Tasks sharing this serial tag run one at a time in submission order, so a device change
        // never overlaps another task queued with the same tag.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, DialogFragmentConnectingNew.serialTaskTag) {
            @Override
            public void execute() {
                try {
                    Measurement_.super.changeDevice(dialogFragmentProgress);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
