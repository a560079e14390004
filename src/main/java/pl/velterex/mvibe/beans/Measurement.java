/*
 * Drives the device connection and data streaming. start sends the user to settings when no device
 * name is saved, and otherwise opens a connecting dialog. A successful connection attaches a
 * reconnect listener and starts acquisition on one channel, and each data packet's first row is
 * appended to Data. Choosing "change device" searches for devices, offers those DeviceValidator
 * accepts, saves the choice to preferences and connects again. The measurementStarted flag lets a
 * start confirmation that arrives after stop halt the device.
 */
package pl.velterex.mvibe.beans;

import android.app.DialogFragment;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import lombok.Setter;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.EBean.Scope;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pl.velterex.devices.android.detectors.DevicesDetector;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.IMeasurementDevice;
import pl.velterex.devices.interfaces.listeners.measurement.IListenerCommandMeasurementStart;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.devices.DeviceValidator;
import pl.velterex.mvibe.devices.MVibeDeviceFactory;
import pl.velterex.mvibe.mVIBE;
import pl.velterex.mvibe.preferences.PreferencesDevice_;
import pl.velterex.mvibe.ui.activities.ActivitySettings_;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentConnectingNew;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDevices;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterGaugeSignalLevel;
import pl.velterex.presenters.ui.fragments.AFragmentPresenter;
import pl.obrodex.msd.utils.android.ui.activities.AActivity;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;
import pl.obrodex.msd.utils.android.ui.dialogs.DialogFragmentProgress;

/**
 * One shared instance, so its state outlives individual activities.
 */
@EBean(scope = Scope.Singleton)
public class Measurement {

    /**
     * Must be set before start, since it is used for dialogs, intents, strings and UI-thread
     * posting.
     */
    @Setter
    protected AActivity context;

    @Bean protected Configuration configuration;
    @Bean protected Data data;
    @Pref protected PreferencesDevice_ preferencesDevice;
    @Bean protected PreferencesValidator preferencesValidator;

    /**
     * Optional; it is called on every successful connection.
     */
    @Setter private ICallback callback;

    /**
     * The last connecting dialog shown; closed once the device confirms the measurement start.
     */
    private ADialogFragment dialog;

    /**
     * True from start until stopMeasurement; checked when the device confirms a start.
     */
    private boolean measurementStarted;

    public void start() {
        // Set before connecting, so a stop issued while connecting can be detected later.
        measurementStarted = true;

        String deviceName = preferencesDevice.device_name().get();
        if (deviceName == null || deviceName.isEmpty()) {
            ActivitySettings_.intent(context).start();
            // The current activity is finished, so the user returns from settings to a fresh
            // start.
            context.finish();
        } else {
            connectToDevice();
        }
    }

    /**
     * The singleton may already hold a device from an earlier run; it gets the reconnect listener
     * again.
     */
    @AfterInject protected void afterInject(){
        IMeasurementDevice device = configuration.getDevice();
        if (device == null) {
            return;
        }

        setDeviceOnConnectionStatusChangedListener(device);
    }

    protected void startMeasurement() {
        IMeasurementDevice device = configuration.getDevice();
        if (device == null) {
            return;
        }

        // Connects before starting, so acquisition runs on an open connection.
        device.connect();

        boolean processData = true;
        int frequencySampling = configuration.getSamplingFrequency();
        // Each array has one entry because only the single configured channel is measured.
        int[] channels = new int[]{configuration.getChannel()};
        int[] digits = new int[]{0};
        int[] multiplexing = new int[]{1};

        IListenerCommandMeasurementStart measurementStartCallback = new IListenerCommandMeasurementStart() {
            @Override public void onMeasurementStarted(IDevice device) {
                // stop ran before the device confirmed the start, so it is stopped now; the dialog
                // is still closed below.
                if(!measurementStarted){
                    stop();
                }

                closeDialog();
            }

            @Override public void onDataReceived(IDevice device, int packIndex, int sampleFrequency,
                                                 int packOfSamples,
                                                 int[] channels, float[][] values) {

                // Only the first row is stored, matching the single requested channel; Data
                // notifies its observers when its buffer wraps.
                Measurement.this.data.add(values[0]);
            }

            @Override public void onError(IDevice device, Exception exception) {
                // Errors during acquisition only disconnect the device.
                device.disconnect();
            }
        };

        device.measurementStart(processData, frequencySampling, channels, digits, multiplexing, true, measurementStartCallback);
    }

    public void stop() {
        stopMeasurement();
    }

    protected void closeDialog(){
        if(dialog != null) {
            // Show the signal level gauge unless a presenter is already on top
            if(dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                if (!(dialog.getFragmentContainer().getTopFragment() instanceof AFragmentPresenter)) {
                    dialog.getFragmentContainer().replaceFragment(FragmentPresenterGaugeSignalLevel.create());
                }
            }

            // dismissAllowingStateLoss avoids an exception if the activity state has already been
            // saved.
            dialog.dismissAllowingStateLoss();
        }
    }

    protected void stopMeasurement() {
        // The flag is cleared even without a device, so a late start confirmation still stops.
        measurementStarted = false;

        IMeasurementDevice device = configuration.getDevice();
        if (device == null) {
            return;
        }

        // Acquisition is stopped before the connection is closed.
        device.measurementStop(null);
        device.disconnect();
    }

    private void connectToDevice() {
        connectToDevice(true);
    }

    /**
     * Returns if the device is already connected. When acceptCurrentDialog is true and a
     * connecting, progress or device-list dialog is already showing, it also returns, so dialogs
     * do not stack. Callbacks that replace their own dialog pass false.
     */
    private void connectToDevice(boolean acceptCurrentDialog) {
        IDevice device = configuration.getDevice();
        if (device != null && device.isConnected()) {
            return;
        }

        DialogFragment currentDialogFragment = context.getDialogFragment();
        if (acceptCurrentDialog && currentDialogFragment != null
                && (currentDialogFragment instanceof DialogFragmentConnectingNew
                || currentDialogFragment instanceof DialogFragmentProgress
                || currentDialogFragment instanceof DialogFragmentDevices)) {

            return;
        }

        // The dialog is built from the saved device id and selected channel.
        dialog = (ADialogFragment) DialogFragmentConnectingNew.create(
                this.preferencesDevice.device_id().get(),
                this.preferencesDevice.device_selectedChannel().get(),
                new DialogFragmentConnectingNew.Callback() {
                    @Override
                    public void onConnected(IDevice device) {
                        if (callback != null) {
                            callback.onConnected(device);
                        }

                        setDeviceOnConnectionStatusChangedListener(device);

                        startMeasurement();
                    }

                    @Override
                    public void onChangeDevice(MaterialDialog dialog) {
                        dialog.dismiss();

                        final ADialogFragment dialogFragment = (ADialogFragment) DialogFragmentProgress.create(
                                context.getString(R.string.searchingForDevices),
                                context.getString(R.string.pleaseWait));
                        // Cancelling the search retries the saved device and skips the open-dialog
                        // check.
                        dialogFragment.setOnCancelListener((dialogInterface) -> connectToDevice(false));

                        context.showDialogFragment(dialogFragment);

                        // changeDevice posts its own UI changes with runOnUiThread.
                        changeDevice(dialogFragment);
                    }
                }
        );

        context.showDialogFragment(dialog);
    }

    /**
     * Finds devices, keeps those DeviceValidator accepts, marks the saved one and shows the list
     * for the user to pick from.
     */
    protected void changeDevice(DialogFragment dialogFragmentProgress) {
        List<IDevice> devicesDetected = DevicesDetector.detect(context);

        // The loop runs backwards so each removal shifts only entries already checked.
        for (int i = devicesDetected.size() - 1; i >= 0; i--) {
            if (!DeviceValidator.canConnect(devicesDetected.get(i))) {
                devicesDetected.remove(i);
            }
        }

        int selectedDeviceId = preferencesDevice.device_id().get();
        // Stays -1 when the saved device was not found.
        int selectedDeviceIndex = -1;
        for (int i = 0; i < devicesDetected.size(); i++) {
            if (devicesDetected.get(i).getId() == selectedDeviceId) {
                selectedDeviceIndex = i;
                break;
            }
        }

        // If the progress dialog is no longer attached, for example after it was cancelled and its
        // listener already retried, nothing more is shown.
        if (!dialogFragmentProgress.isAdded()) {
            return;
        }

        context.runOnUiThread(dialogFragmentProgress::dismissAllowingStateLoss);

        // When the main activity is not visible, no list is shown and no reconnect follows.
        if (mVIBE.activityMainIsVisible) {
            final ADialogFragment dialogDevices = (ADialogFragment) DialogFragmentDevices.create(devicesDetected, selectedDeviceIndex,
                    new DialogFragmentDevices.Callback() {
                        @Override
                        public void onSelection(IDevice device) {
                            IDevice newDevice = MVibeDeviceFactory.create(device);

                            // The selected channel is kept only if the new device has that many
                            // sensors, e.g. channel 3 on a 2-sensor device becomes 0.
                            preferencesDevice.edit()
                                    .device_name().put(newDevice.getName())
                                    .device_id().put(newDevice.getId())
                                    .device_type().put(newDevice.getParameters().getCardType())
                                    .device_numberOfChannels().put(newDevice.getParameters().getNumberOfSensors())
                                    .device_selectedChannel().put(
                                            (preferencesDevice.device_selectedChannel().get() < newDevice.getParameters().getNumberOfSensors()) ?
                                                    preferencesDevice.device_selectedChannel().get() : 0)
                                    .apply();

                            // SharedPreferences.apply updates memory at once, so this read already
                            // sees the channel just saved.
                            boolean analysisFrequenciesHasBeenAdapted =
                                    preferencesValidator.adaptAnalysisFrequencies(newDevice, preferencesDevice.device_selectedChannel().get());
                            preferencesValidator.adaptChannelUnit(newDevice);

                            if (analysisFrequenciesHasBeenAdapted) {
                                context.runOnUiThread(() ->
                                        Toast.makeText(context, R.string.analysisParametersWasAdaptedToCapabilitiesOfTheMeasurementDevice,
                                                Toast.LENGTH_LONG)
                                                .show());
                            }

                            // Connects with the newly saved device, skipping the open-dialog
                            // check.
                            connectToDevice(false);
                        }
                    }
            );

            // Cancelling the list retries the previously saved device.
            dialogDevices.setOnCancelListener((dialogInterface) -> connectToDevice(false));
            context.runOnUiThread(() -> context.showDialogFragment(dialogDevices));
        }
    }

    /**
     * Lets a caller react to each successful connection.
     */
    public interface ICallback {
        void onConnected(IDevice device);
    }

    /**
     * On a connection error it reconnects only while measurement is enabled, going through the
     * dialog check so repeated errors do not stack dialogs.
     */
    private void setDeviceOnConnectionStatusChangedListener(IDevice device){
        device.setOnConnectionStatusChangedListener(
                new IDevice.ConnectionStatusListener(){

                    @Override
                    public void onError(IDevice device, Exception e) {
                        if(configuration.isMeasurementEnabled()){
                            connectToDevice();
                        }
                    }
                }
        );
    }

}
