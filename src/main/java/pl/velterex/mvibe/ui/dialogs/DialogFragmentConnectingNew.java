/*
 * Shows a progress dialog that cannot be cancelled while it keeps trying to connect to the
 * detected device whose id equals deviceId. onCreate starts connectToDevice. On a successful
 * connect, configure writes the device, the channel and the analysis preferences into the shared
 * Configuration and sizes Data, and then the callback gets onConnected. If no device matches or
 * the connect fails, another attempt is posted every 2500 ms while the fragment stays added.
 * create returns the subclass, which fills the preference and bean fields before onCreate and runs
 * each connectToDevice call on a background executor.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import pl.velterex.Quantities;
import pl.velterex.commons.WifiAp;
import pl.velterex.devices.android.detectors.DevicesDetector;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.IMeasurementDevice;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration;
import pl.velterex.mvibe.beans.Data;
import pl.velterex.mvibe.devices.MVibeDeviceFactory;
import pl.velterex.mvibe.mVIBE;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentConnectingNew extends ADialogFragment {

    /**
     * onChangeDevice receives the dialog from the change-device button. onConnected receives the
     * wrapped, already configured device on the thread that ran connectToDevice.
     */
    public interface Callback {
        void onChangeDevice(MaterialDialog materialDialog);
        void onConnected(IDevice device);
    }
    /**
     * The subclass passes this as the serial tag to BackgroundExecutor, so connection attempts
     * queued under it run one after another and never overlap.
     */
    public static final String serialTaskTag = "DialogFragmentConnecting_serialTaskTag";

    /**
     * Compared with IDevice.getId() of each detected device. deviceChannel goes to
     * Configuration.setChannel.
     */
    private int deviceId;
    private int deviceChannel;
    /**
     * May be null. Every use checks it first.
     */
    private Callback callback;

    /**
     * These four fields are assigned by the subclass before onCreate runs, so connectToDevice and
     * configure can rely on them.
     */
    protected PreferencesAnalysis_ preferencesAnalysis;
    protected PreferencesDevice_ preferencesDevice;
    protected Configuration configuration;
    protected Data data;

    /**
     * Ids and callback are set as plain fields, not as arguments, and the subclass instance is
     * returned so injection and background connection take effect.
     */
    public static DialogFragment create(int deviceId, int deviceChannel, Callback callback) {
        DialogFragmentConnectingNew fragment = new DialogFragmentConnectingNew_();
        fragment.deviceId = deviceId;
        fragment.deviceChannel = deviceChannel;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // A cancel is routed through onCancel with NEGATIVE, so it behaves like the Close button
        // and finishes the activity.
        setOnCancelListener(dialog -> {
            onCancel.onClick(((MaterialDialog) dialog), DialogAction.NEGATIVE);
        });
        // autoDismiss(false) keeps buttons from closing the dialog on their own. Each handler
        // dismisses explicitly, and the hotspot button can leave it open. progress(true, 0) makes
        // the bar indeterminate.
        return new MaterialDialog.Builder(getActivity())
                .content(getString(R.string.connectingToMeasurementDevice))
                .progress(true, 0)
                .cancelable(false)
                .autoDismiss(false )
                .negativeText(R.string.close)
                .neutralText(R.string.hotSpotSettings)
                .positiveText(R.string.changeDevice)
                .onNegative(onCancel)
                .onNeutral(onNeutral)
                .onPositive(onPositive)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first attempt starts at creation, before the dialog itself is built.
        connectToDevice();
    }

    protected void connectToDevice() {
        Activity activity = getActivity();
        // Without an activity there is nothing to detect against, so it stops and schedules no
        // retry.
        if (activity == null) return;
        // Detection runs again on every attempt, so a device that appears later is found on a
        // retry.
        for (IDevice device : DevicesDetector.detect(activity)) {
            if (device.getId() == deviceId) {
                IDevice measurementDevice = MVibeDeviceFactory.create(device);
                // If connect returns false, the code falls to the break and the retry below.
                if (measurementDevice.connect(5000)) {
                    // The fragment may have been removed during the blocking connect. In that case
                    // the device is disconnected, neither configured nor reported.
                    if (!isAdded()) {
                        measurementDevice.disconnect();
                        return;
                    }
                    // Configure runs before onConnected, so the receiver already sees a filled
                    // Configuration.
                    configure(measurementDevice);

                    if (callback != null) callback.onConnected(measurementDevice);
                    return;
                }
                // Only the first device with a matching id is tried per attempt.
                break;
            }
        }

        // retry later while the fragment is still attached
        if (isAdded()) new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Checked again because the fragment may have been removed during the 2500 ms wait. In
            // the subclass the call hops back onto the background executor.
            if (isAdded()) connectToDevice();
        }, 2500);
    }

    /**
     * The order matters. Thresholds are read before the colors because the color count equals
     * thresholds.length. generateAnalysis runs after every setting is in place, and data.set comes
     * last, reading sampling frequency and resolution afterwards.
     */
    private void configure(IDevice device) {
        // The cast needs the factory result to implement IMeasurementDevice, otherwise a
        // ClassCastException is thrown.
        configuration
                .setDevice(((IMeasurementDevice) device));

        // The stored device name is written only when it differs from the connected device's name.
        if (!device.getName().equals(preferencesDevice.device_name().get()))
            preferencesDevice.edit()
                    .device_name().put(device.getName())
                    .apply();
        configuration
                .setChannel(deviceChannel);


        // The preference holds a JSON float array. For example, "[1.0,2.5,4.0]" gives three
        // thresholds and so three colors.
        float[] thresholds = new Gson().fromJson(preferencesAnalysis.thresholds().get(), float[].class);
        configuration.setThresholdsColors(mVIBE.colors(getActivity(), thresholds.length));
        // Sidebands are set to null when dominant-frequency search is off, and to the stored count
        // otherwise.
        configuration
                .setNumberOfSidebands(
                        preferencesAnalysis.findDominentFrequency().get()? preferencesAnalysis.numberOfSidebands().get():null );
        // Two-element range, lower bound first and upper bound second.
        configuration
                .setFrequencyRange(
                        new float[]{preferencesAnalysis.frequencyLower().get().floatValue(), preferencesAnalysis.frequencyUpper().get().floatValue()}
                );
        configuration
                .setAnalysisType(preferencesAnalysis.analysis().get());
        // The quantity preference indexes Quantities.values() by ordinal, for example 0 gives the
        // first constant. The unit preference then picks a unit within that quantity.
        configuration
                .setUnit(Quantities.values()[preferencesAnalysis.quantity().get()].getUnit(preferencesAnalysis.unit().get()));
        configuration
                .setThresholds(thresholds);
        configuration
                .generateAnalysis();
        data.set(configuration.getSamplingFrequency(), configuration.getResolution());
    }

    /**
     * Finishes the host activity, then dismisses the dialog.
     */
    private MaterialDialog.SingleButtonCallback onCancel = (dialog, which) -> {
        getActivity().finish();
        dialog.dismiss();
    };

    /**
     * The dialog closes only when the tethering settings can be opened. Otherwise a toast explains
     * the manual step, the dialog stays up and retries continue.
     */
    private MaterialDialog.SingleButtonCallback onNeutral = (dialog, which) -> {
        if (WifiAp.isTetheringActivityAvailable(getActivity())) {
            WifiAp.openWiFiApSettings(getActivity());
            dialog.dismiss();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.turnOnWiFiAccessPointInDeviceSettingsInAccordanceWithTheInstruction), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The dialog is handed to the callback before it is dismissed.
     */
    private MaterialDialog.SingleButtonCallback onPositive = (dialog, which) -> {
        if (callback != null) callback.onChangeDevice(dialog);
        dialog.dismiss();
    };

}
