/*
 * Presents analysis and measurement-device settings as preference entries, keeps each choice in
 * two typed stores (analysis and device), and rewrites the affected summaries and entry visibility
 * after every change. The protected action methods open dialogs whose callbacks write the stores
 * with edit()...apply() and then call the matching summary setters, while initPrefs rebuilds every
 * summary and visibility from the stored values. Device actions detect devices, connect through
 * the shared Configuration device or one matched by the stored id, exchange data, and disconnect.
 * The options menu saves the current settings as an AnalysisTemplate in Realm.
 */
package pl.velterex.mvibe.ui.fragments;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.util.List;

import pl.velterex.Quantities;
import pl.velterex.Units;
import pl.velterex.commons.WifiAp;
import pl.velterex.devices.android.detectors.DevicesDetector;
import pl.velterex.devices.interfaces.IAccessPointDevice;
import pl.velterex.devices.interfaces.ICorrectionSetDevice;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.interfaces.IMeasurementDevice;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration;
import pl.velterex.mvibe.beans.PreferencesValidator;
import pl.velterex.mvibe.database.models.AnalysisTemplate;
import pl.velterex.mvibe.devices.DeviceAxisLabel;
import pl.velterex.mvibe.devices.DeviceValidator;
import pl.velterex.mvibe.devices.ImVIBE;
import pl.velterex.mvibe.devices.MVibeDeviceFactory;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentAlarmThresholds;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentAnalysis;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentAxis;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentCalibrationSet;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDeviceAccessPoint;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDeviceBatteryStatus;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentDevices;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentFrequencyRange;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentNameAndDescription;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentUnit;
import pl.obrodex.msd.utils.android.ui.dialogs.DialogFragmentProgress;
import pl.obrodex.msd.utils.android.ui.fragments.APreferenceFragment;

/**
 * None of the fields below are assigned in this class, so they must all be set before initPrefs or
 * any action method runs.
 */
public class FragmentPreferences extends APreferenceFragment
{
    /**
     * Analysis settings: analysis type, quantity and unit indexes, thresholds as JSON, frequency
     * bounds and limits, the dominant-frequency flag and the sideband count.
     */
    protected PreferencesAnalysis_ preferencesAnalysis;
    /**
     * Device settings: name, id, card type, channel count and selected channel of the chosen
     * device.
     */
    protected PreferencesDevice_ preferencesDevice;
    protected PreferencesValidator preferencesValidator;
    /**
     * Holds the current measurement device; device() replaces it and connectToDevice reuses it
     * before falling back to detection.
     */
    protected Configuration configuration;
    /**
     * Category into which unit or baseUnit is swapped by showQuantityPreference, and
     * numberOfSidebands by findDominantFrequencyChanged.
     */
    protected PreferenceCategory preferenceCategory;
    /**
     * Category whose axis, battery, access point and calibration entries are added or removed
     * according to the selected device.
     */
    protected PreferenceCategory preferenceCategory_device;
    protected Preference analysis;
    protected Preference unit;
    protected Preference device;
    protected Preference device_calibration;
    protected Preference device_axis;
    protected Preference device_battery;
    protected Preference device_accessPoint;
    protected Preference frequencyRange;
    protected Preference alarmThresholds;
    protected Preference findDominantFrequency;
    protected Preference numberOfSidebands;
    protected Preference baseUnit;
    /**
     * Groups thousands and keeps up to two fraction digits, so 1234.567 shows as 1,234.57 and 4.0
     * as 4 in a locale with comma grouping.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###,###.##");

    /**
     * Returns the FragmentPreferences_ subclass rather than this class itself.
     */
    public static Fragment create()
    {
        return new FragmentPreferences_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu callbacks are not called and the save-template item
        // never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.analysis_template_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Only the save-template item is handled here; any other item goes to the base class.
            case R.id.menuItem_analysisTemplateSave:
                createAnalysisTemplate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void createAnalysisTemplate()
    {
        // Starts empty; the settings are copied in only when the name dialog is confirmed.
        AnalysisTemplate analysisTemplate = new AnalysisTemplate();
        List existingObjects;
        try (Realm realm = Realm.getDefaultInstance())
        {
            // copyFromRealm detaches the existing templates, so the list stays readable after the
            // try block closes this Realm instance and can be handed to the dialog.
            existingObjects = realm.copyFromRealm(realm.where(AnalysisTemplate.class).findAll());
        }
        show(DialogFragmentNameAndDescription.create(R.string.saveAnalysisTemplate, analysisTemplate, existingObjects, (element, name, description) ->
        {
            AnalysisTemplate template = (AnalysisTemplate) element;
            template.setName(name);
            template.setDescription(description);

            // Snapshot of the current device and analysis preferences taken at confirmation time.
            template.setCardType(preferencesDevice.device_type().get());
            template.setDeviceChannel(preferencesDevice.device_selectedChannel().get());

            template.setAnalysis(preferencesAnalysis.analysis().get());
            template.setQuantity(preferencesAnalysis.quantity().get());
            template.setUnit(preferencesAnalysis.unit().get());
            template.setThresholds(preferencesAnalysis.thresholds().get());

            template.setFrequencyLower(preferencesAnalysis.frequencyLower().get());
            template.setFrequencyUpper(preferencesAnalysis.frequencyUpper().get());

            template.setFindDominantFrequency(preferencesAnalysis.findDominentFrequency().get());
            template.setNumberOfSidebands(preferencesAnalysis.numberOfSidebands().get());

            try (Realm realm = Realm.getDefaultInstance())
            {
                // The insert runs in an asynchronous transaction, so the callback returns before
                // the template is stored.
                realm.executeTransactionAsync(bgRealm ->
                {
                    bgRealm.insert(template);
                });
            }
        }));
    }

    /**
     * Each step reads fields and preference stores, so they must be set first. With no configured
     * device, configuration.getDevice() is null, instanceof fails and the unit entry is shown.
     */
    protected void initPrefs()
    {
        setFrequencyRangeSummary();
        setAlarmThresholdsSummary();
        setNumberOfSidebandsSummary();
        setUnitSummary();
        setAnalysisSummary();
        findDominantFrequencyChanged(preferencesAnalysis.findDominentFrequency().get());
        setDeviceSummary();
        setUnitPreferenceVisibility(configuration.getDevice());
        setmVibeOptionsVisibility();
    }


    private void setUnitPreferenceVisibility(IDevice device)
    {
        // Shows unit unless the device is an ImVIBE whose selected channel's base unit is not
        // m/s²; a non-ImVIBE or null device, or an m/s² channel, shows unit, any other ImVIBE
        // channel shows baseUnit. The stored channel indexes getChannelBaseUnits directly.
        showQuantityPreference(!(device instanceof ImVIBE) || ((ImVIBE) device).getChannelBaseUnits()[preferencesDevice.device_selectedChannel().get()] == Units.m_over_s2);
    }

    private void showQuantityPreference(boolean show)
    {
        // Swaps the two entries so that after the call only one of them is in the category.
        if (show)
        {
            preferenceCategory.addPreference(unit);
            preferenceCategory.removePreference(baseUnit);
        } else
        {
            preferenceCategory.removePreference(unit);
            preferenceCategory.addPreference(baseUnit);
        }
    }

    private void setFrequencyRangeSummary()
    {
        // Fills the two placeholders of the Hz format resource with the lower and upper bound, in
        // that order.
        frequencyRange.setSummary(String.format(getString(R.string._s_Hz_s_Hz),
                preferencesAnalysis.frequencyLower().get(),
                preferencesAnalysis.frequencyUpper().get()));
    }

    private void setNumberOfSidebandsSummary()
    {
        numberOfSidebands.setSummary(String.valueOf(preferencesAnalysis.numberOfSidebands().get()));
    }

    private void setAlarmThresholdsSummary()
    {
        Gson gson = new Gson();
        // Thresholds are stored as a JSON float array and parsed on every refresh.
        float[] alarmThresholds = gson.fromJson(preferencesAnalysis.thresholds().get(), float[].class);
        // Quantity and unit are stored as indexes: quantity picks the Quantities constant by
        // ordinal and unit picks its symbol from that constant's array.
        String unit = Quantities.values()[preferencesAnalysis.quantity().get()].getUnitsSymbolArray()[preferencesAnalysis.unit().get()];
        String summary = "";
        // Appends the symbol to each formatted value and puts " - " between entries; e.g. [2.5,
        // 4.0] with symbol mm/s gives "2.5mm/s - 4mm/s", and an empty array gives an empty
        // summary.
        for (int i = 0; i < alarmThresholds.length; i++)
        {
            summary += String.format("%s%s", decimalFormat.format(alarmThresholds[i]), unit);
            if (i < alarmThresholds.length - 1)
            {
                summary += " - ";
            }
        }
        this.alarmThresholds.setSummary(summary);
    }

    private void setUnitSummary()
    {
        // Both entries get the same symbol because only one of them is in the category at a time.
        unit.setSummary(Quantities.values()[preferencesAnalysis.quantity().get()].getUnitsSymbolArray()[preferencesAnalysis.unit().get()]);
        baseUnit.setSummary(Quantities.values()[preferencesAnalysis.quantity().get()].getUnitsSymbolArray()[preferencesAnalysis.unit().get()]);
    }

    private void setAnalysisSummary()
    {
        final String[] analysisTypes = getResources().getStringArray(R.array.analysisType);
        // The stored analysis value is an index into the analysisType string array.
        analysis.setSummary(analysisTypes[preferencesAnalysis.analysis().get()]);
    }

    private void setmVibeOptionsVisibility()
    {
        final int cardType = preferencesDevice.device_type().get();
        // Battery, access point and calibration entries appear only for the card types accepted by
        // showOptions.
        if (showOptions(cardType))
        {
            preferenceCategory_device.addPreference(device_battery);
            preferenceCategory_device.addPreference(device_accessPoint);
            preferenceCategory_device.addPreference(device_calibration);
        } else
        {
            preferenceCategory_device.removePreference(device_battery);
            preferenceCategory_device.removePreference(device_accessPoint);
            preferenceCategory_device.removePreference(device_calibration);
        }
    }

    protected void numberOfSidebandsChanged(int value)
    {
        // Stores the new count and refreshes its summary; the entry's visibility is handled by
        // findDominantFrequencyChanged.
        preferencesAnalysis.numberOfSidebands().put(value);
        setNumberOfSidebandsSummary();
    }

    /**
     * Adds the sidebands entry while dominant frequency search is on and removes it otherwise; the
     * flag itself is not stored here.
     */
    protected void findDominantFrequencyChanged(boolean value)
    {
        if (value)
        {
            preferenceCategory.addPreference(numberOfSidebands);
        } else
        {
            preferenceCategory.removePreference(numberOfSidebands);
        }
    }

    protected void frequencyRange()
    {
        // The dialog receives the current range plus the allowed minimum and maximum from the
        // analysis store.
        DialogFragment dialogFragment = DialogFragmentFrequencyRange.create(preferencesAnalysis.frequencyLower().get(), preferencesAnalysis.frequencyUpper().get(), preferencesAnalysis.frequencyMin().get(), preferencesAnalysis.frequencyMax().get(), new DialogFragmentFrequencyRange.ICallback()
        {
            @Override
            public void onPositive(float lower, float upper)
            {
                Quantities m = Quantities.values()[preferencesAnalysis.quantity().get()];
                // Warns, without blocking the save, when a displacement or velocity analysis would
                // start at 0 Hz.
                if ((m == Quantities.displacement || m == Quantities.velocity) && lower == 0)
                    Toast.makeText(getActivity(), R.string.sensor_offset_warning, Toast.LENGTH_LONG).show();
                // Both bounds are written in one editor and applied together.
                preferencesAnalysis.edit()
                        .frequencyLower().put(lower)
                        .frequencyUpper().put(upper)
                        .apply();
                setFrequencyRangeSummary();
            }
        });
        show(dialogFragment);
    }

    protected void alarmThresholds()
    {
        Gson gson = new Gson();
        // The dialog edits the thresholds parsed from the stored JSON; on confirmation they are
        // serialized back with the same Gson instance.
        DialogFragment dialogFragment = DialogFragmentAlarmThresholds.create(gson.fromJson(preferencesAnalysis.thresholds().get(), float[].class), new DialogFragmentAlarmThresholds.ICallback()
        {
            @Override
            public void onPositive(float[] thresholds)
            {
                preferencesAnalysis
                        .edit()
                        .thresholds().put(gson.toJson(thresholds, float[].class))
                        .apply();
                // The summary is rebuilt from the store rather than from the dialog's array, so it
                // shows what was saved.
                setAlarmThresholdsSummary();
            }
        });
        show(dialogFragment);
    }

    protected void unit()
    {
        // Quantity and unit change together, since a unit index only has meaning within its
        // quantity's symbol array.
        show(DialogFragmentUnit.create(preferencesAnalysis.quantity().get(), preferencesAnalysis.unit().get(), new DialogFragmentUnit.ICallback()
        {
            @Override
            public void onPositive(int quantity, int unit)
            {
                Quantities m = Quantities.values()[quantity];
                // Uses the newly chosen quantity but the stored lower frequency to decide on the 0
                // Hz warning.
                if ((m == Quantities.displacement || m == Quantities.velocity) && preferencesAnalysis.frequencyLower().get() == 0)
                    Toast.makeText(getActivity(), R.string.sensor_offset_warning, Toast.LENGTH_LONG).show();
                preferencesAnalysis.edit()
                        .quantity().put(quantity)
                        .unit().put(unit)
                        .apply();
                setUnitSummary();
                // The threshold summary appends the unit symbol, so it must be rebuilt after a
                // unit change.
                setAlarmThresholdsSummary();
            }
        }));
    }

    /**
     * Opens the same unit dialog and applies the same steps as unit(); it serves the baseUnit
     * entry that replaces unit for ImVIBE channels without an m/s² base unit.
     */
    protected void baseUnit()
    {
        show(DialogFragmentUnit.create(preferencesAnalysis.quantity().get(), preferencesAnalysis.unit().get(), new DialogFragmentUnit.ICallback()
        {
            @Override
            public void onPositive(int quantity, int unit)
            {
                Quantities m = Quantities.values()[quantity];
                if ((m == Quantities.displacement || m == Quantities.velocity) && preferencesAnalysis.frequencyLower().get() == 0)
                    Toast.makeText(getActivity(), R.string.sensor_offset_warning, Toast.LENGTH_LONG).show();
                preferencesAnalysis.edit()
                        .quantity().put(quantity)
                        .unit().put(unit)
                        .apply();
                setUnitSummary();
                setAlarmThresholdsSummary();
            }
        }));
    }

    protected void analysis()
    {
        show(DialogFragmentAnalysis.create(preferencesAnalysis.analysis().get(), new DialogFragmentAnalysis.ICallback()
        {
            @Override
            public void onPositive(int analysis)
            {
                preferencesAnalysis.edit()
                        .analysis().put(analysis)
                        .apply();
                // Refreshes the summary from the store after the new index is applied.
                setAnalysisSummary();
            }
        }));
    }

    private void setDeviceSummary()
    {
        // Falls back to a prompt text when no device name is stored, either null or empty.
        String summary = preferencesDevice.device_name().get();
        if (summary == null || summary.isEmpty())
            summary = getString(R.string.selectMeasurementDevice);
        device.setSummary(summary);
        // The axis entry is removed for zero or one channel and shown only for multi-channel
        // devices.
        if (preferencesDevice.device_numberOfChannels().get() <= 1)
        {
            preferenceCategory_device.removePreference(device_axis);
        } else
        {
            preferenceCategory_device.addPreference(device_axis);
        }
        // The axis summary is refreshed even when the entry was just removed.
        setDeviceAxisSummary();
    }

    private void setDeviceAxisSummary()
    {
        // The label comes from the stored card type and channel, not from a connected device.
        String summary = DeviceAxisLabel.get(getActivity(), preferencesDevice.device_type().get(), preferencesDevice.device_selectedChannel().get());
        device_axis.setSummary(summary);
    }

    protected void device()
    {
        // The progress dialog stays up during detection and filtering.
        DialogFragment dialogFragmentProgress = DialogFragmentProgress.create(getString(R.string.searchingForDevices), getString(R.string.pleaseWait));
        show(dialogFragmentProgress);

        List<IDevice> devices = DevicesDetector.detect(getActivity());

        // Remove devices that can't be connected to.
        for (int i = devices.size() - 1; i >= 0; --i)
        {
            IDevice device = devices.get(i);
            if (!DeviceValidator.canConnect(device))
                devices.remove(i);
        }

        // Finds the stored device id in the filtered list; selectedIndex stays -1 when it is
        // absent, e.g. on first use or when that device was filtered out.
        int currentDeviceId = this.preferencesDevice.device_id().get();
        int selectedIndex = -1;
        for (int i = 0; i < devices.size(); ++i)
        {
            if (devices.get(i).getId() == currentDeviceId)
            {
                selectedIndex = i;
                break;
            }
        }
        // If the progress dialog is no longer attached, for example after the user dismissed it,
        // the device list is not shown.
        if (!dialogFragmentProgress.isAdded())
            return;
        dialogFragmentProgress.dismiss();

        show(DialogFragmentDevices.create(devices, selectedIndex, new DialogFragmentDevices.Callback()
        {

            @Override
            public void onSelection(IDevice selectedDevice)
            {
                // Wraps the detected device through the factory; the cast on the next line expects
                // an IMeasurementDevice.
                IDevice finalDevice = MVibeDeviceFactory.create(selectedDevice);

                configuration.setDevice((IMeasurementDevice) finalDevice);

                // The stored channel is kept only if the new device has it; e.g. channel 2 on a
                // two-sensor device fails 2 < 2 and resets to 0.
                preferencesDevice.edit()
                        .device_name().put(finalDevice.getName())
                        .device_id().put(finalDevice.getId())
                        .device_type().put(finalDevice.getParameters().getCardType())
                        .device_numberOfChannels().put(finalDevice.getParameters().getNumberOfSensors())
                        .device_selectedChannel().put(preferencesDevice.device_selectedChannel().get() < finalDevice.getParameters().getNumberOfSensors() ? preferencesDevice.device_selectedChannel().get() : 0)
                        .apply();

                // Reads the channel after apply(), so it sees the possibly reset value.
                adaptAnalysisPreferences(finalDevice, preferencesDevice.device_selectedChannel().get());

                // Summaries and unit visibility read the values written above and the frequencies
                // the validator may have adapted, so they come last.
                setDeviceSummary();
                setFrequencyRangeSummary();
                adaptChannelUnit(finalDevice);
                setUnitPreferenceVisibility(finalDevice);
                setmVibeOptionsVisibility();
            }
        }));
    }

    private void adaptAnalysisPreferences(IDevice device, int channel)
    {
        // A true result from the validator triggers a toast telling the user the analysis
        // parameters were adapted to the device.
        if (preferencesValidator.adaptAnalysisFrequencies(device, channel))
            Toast.makeText(getActivity(), R.string.analysisParametersWasAdaptedToCapabilitiesOfTheMeasurementDevice, Toast.LENGTH_LONG).show();
    }

    private void adaptChannelUnit(IDevice device)
    {
        // After the validator adapts the stored unit for the device, both unit-dependent summaries
        // are rebuilt.
        preferencesValidator.adaptChannelUnit(device);
        setAlarmThresholdsSummary();
        setUnitSummary();
    }

    protected void axis()
    {
        // The device is read once when the dialog opens, and the callback uses this reference.
        IDevice device = configuration.getDevice();
        show(DialogFragmentAxis.create(preferencesDevice.device_selectedChannel().get(), device, new DialogFragmentAxis.Callback()
        {

            @Override
            public void onSelection(int selectedChannel)
            {
                // The channel is stored first, so the adapting step and the summaries below read
                // the new channel.
                preferencesDevice.edit()
                        .device_selectedChannel().put(selectedChannel)
                        .apply();
                // Before the first connection no device is configured, so there is nothing to adapt to.
                if (device != null)
                    adaptAnalysisPreferences(device, selectedChannel);
                setUnitPreferenceVisibility(device);
                adaptChannelUnit(device);
                setDeviceAxisSummary();
                setFrequencyRangeSummary();
            }
        }));
    }

    protected void batteryStatus()
    {
        DialogFragment dialogFragment = DialogFragmentProgress.create(getString(R.string.connectingToDevice), getString(R.string.pleaseWait));
        // connectToDevice shows the progress dialog and, on failure, reports it and returns null.
        IMeasurementDevice device = connectToDevice(dialogFragment);
        if (device == null)
            return;
        device.readBatteryStatus(new IDevice.Listener()
        {
            @Override
            public void onDataReceived(IDevice device, Object... values)
            {
                // Layout of values: 0 is the status (Integer), and 1, 2, 4, 5, 7 and 9 are Floats.
                // Indexes 3, 6 and 8 are not read here. A different boxed type makes these casts
                // throw.
                float voltage = (float) values[1];
                float current = (float) values[2];
                float temperature = (float) values[4];
                float RAAC = (float) values[5];
                float RARC = (float) values[7];
                float fullCapacity = (float) values[9];
                int firmwareVersion = (int) values[0];
                // Card type 1539 reports the voltage scaled by 1000.
                if (device.getParameters().getCardType() == 1539)
                    voltage /= 1000;
                // The device is disconnected as soon as the values are read; the status dialog
                // only receives the extracted numbers.
                device.disconnect();

                showBatteryStatusOnUiThread(dialogFragment, voltage, current, temperature, RAAC, RARC, fullCapacity, firmwareVersion);
            }
        });
    }

    protected void showBatteryStatusOnUiThread(DialogFragment dialogFragment, float voltage, float current, float temperature, float RAAC, float RARC, float fullCapacity, int firmwareVersion)
    {
        // Returns early when the progress dialog is no longer attached, so no status dialog
        // appears after it was dismissed.
        if (!dialogFragment.isAdded())
            return;
        dialogFragment.dismiss();

        show(DialogFragmentDeviceBatteryStatus.create(voltage, current, temperature, RAAC,
                RARC, fullCapacity, firmwareVersion));
    }

    protected void deviceAccessPoint()
    {
        DialogFragment dialogFragment = DialogFragmentProgress.create(getString(R.string.connectingToDevice), getString(R.string.pleaseWait));
        // The cast expects the connected device to implement IAccessPointDevice.
        IAccessPointDevice finalDevice = (IAccessPointDevice) connectToDevice(dialogFragment);
        if (finalDevice == null)
            return;
        // The device stays connected while this dialog is open; both buttons end by disconnecting
        // on a separate thread.
        DialogFragment dialogFragmentDeviceAccessPoint = DialogFragmentDeviceAccessPoint.create(new DialogFragmentDeviceAccessPoint.ICallback()
        {
            @Override
            public void onPositive(String ssid, String password)
            {
                new Thread(() ->
                {
                    finalDevice.setAccessPoint(ssid, password);
                    finalDevice.disconnect();
                }).start();
            }

            @Override
            public void onNegative()
            {
                new Thread(finalDevice::disconnect).start();
            }
        });
        // The progress dialog is closed only after the connection succeeded.
        dialogFragment.dismiss();
        show(dialogFragmentDeviceAccessPoint);
    }

    protected void gainCalibration()
    {
        DialogFragment dialogFragment = DialogFragmentProgress.create(getString(R.string.connectingToDevice), getString(R.string.pleaseWait));
        ICorrectionSetDevice finalDevice = (ICorrectionSetDevice) connectToDevice(dialogFragment);
        if (finalDevice == null)
            return;

        // The progress dialog stays up until the gain and offset values arrive.
        finalDevice.readGainAndOffset(new IDevice.Listener()
        {
            @Override
            public void onDataReceived(IDevice device, Object... values)
            {
                dialogFragment.dismiss();

                // values[0] holds a float[][]; its row 0 is passed to the dialog as the gains to
                // edit, alongside the channel names.
                float[][] gainAndOffset = (float[][]) values[0];

                // Casting to ImVIBE for channel names expects the reporting device to be an
                // ImVIBE.
                show(DialogFragmentCalibrationSet.create(((ImVIBE) device).getChannelNames(), gainAndOffset[0], new DialogFragmentCalibrationSet.ICallback()
                {
                    @Override
                    public void onPositive(float[] gains)
                    {
                        new Thread(() ->
                        {
                            // The written offsets are all zero, one per gain.
                            float[] offset = new float[gains.length];
                            for (int i = 0; i < offset.length; i++)
                                offset[i] = 0f;
                            // Gains and offsets are sent as single-row matrices; the third
                            // argument is null.
                            finalDevice.setGainAndOffset(new float[][]{gains}, new float[][]{offset}, null);
                            finalDevice.disconnect();
                        }).start();
                    }

                    @Override
                    public void onNegative()
                    {
                        new Thread(finalDevice::disconnect).start();
                    }
                }));
            }
        });
    }

    private IMeasurementDevice connectToDevice(DialogFragment dialogFragment)
    {
        // Shows the given progress dialog before connecting and closes it on failure; on success
        // the caller is left to dismiss it.
        show(dialogFragment);
        IMeasurementDevice finalDevice = connectToDevice();
        if (finalDevice == null)
        {
            if (dialogFragment.isAdded())
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), R.string.connectionFailed, Toast.LENGTH_SHORT).show());
            dialogFragment.dismiss();
            return null;
        } else
            return finalDevice;
    }

    private IMeasurementDevice connectToDevice()
    {
        // Prefers the device in Configuration; otherwise detects devices and wraps the one whose
        // id matches the stored id, the last match winning if several share it.
        IMeasurementDevice finalDevice = configuration.getDevice();
        if (finalDevice == null)
        {
            List<IDevice> devices = DevicesDetector.detect(getActivity());
            for (IDevice iDevice : devices)
            {
                if (iDevice.getId() == preferencesDevice.device_id().get())
                {
                    finalDevice = (IMeasurementDevice) MVibeDeviceFactory.create(iDevice);
                }
            }
        }
        if (finalDevice == null)
        {
            return null;
        }
        // Clears any connection status listener before connecting.
        finalDevice.setOnConnectionStatusChangedListener(null);
        // A failed connect returns null just like a missing device, so callers cannot tell the two
        // apart.
        if (!finalDevice.connect()) return null;
        return finalDevice;
    }

    protected void accessPointEnabled()
    {
        // Opens the tethering settings when that screen is available; otherwise tells the user how
        // to turn on the access point in the device settings.
        if (WifiAp.isTetheringActivityAvailable(getActivity()))
        {
            WifiAp.openWiFiApSettings(getActivity());
        } else
            Toast.makeText(getActivity(), getResources().getString(R.string.turnOnWiFiAccessPointInDeviceSettingsInAccordanceWithTheInstruction), Toast.LENGTH_LONG).show();

    }

    // Card types that offer battery status, access point and calibration options.
    private boolean showOptions(int cardType)
    {
        return (cardType == 1539 ||
                cardType == 1540 ||
                cardType == 1541 ||
                cardType == 1542);
    }
}
