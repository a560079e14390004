/*
 * Builds the settings screen from the preferences XML, binds each analysis and device preference
 * to a field, wires its click or change listener to a method of FragmentPreferences, and then
 * calls initPrefs. Before the superclass onCreate runs, init_ fills in the preference stores, the
 * configuration and the validator, so they are set by the time the XML is loaded. Device, battery,
 * access point and gain calibration actions are handed to BackgroundExecutor. Battery results come
 * back to the main thread through UiThreadExecutor. The inflated root view is kept between
 * onCreateView and onDestroyView for view lookups.
 */
package pl.velterex.mvibe.ui.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration_;
import pl.velterex.mvibe.beans.PreferencesValidator_;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;

public final class FragmentPreferences_
        extends FragmentPreferences
        implements HasViews
{

    /**
     * Listeners that need this fragment's views register with this notifier while onCreate has it
     * installed as the current one; onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by the superclass onCreateView; it is null before the view is created and
     * again after onDestroyView.
     */
    private View contentView_;

    /**
     * Returns a new builder whose build gives a FragmentPreferences_ carrying the builder's
     * argument bundle.
     */
    public static FragmentPreferences_.FragmentBuilder_ builder() {
        return new FragmentPreferences_.FragmentBuilder_();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one only while creation runs; the previous
        // one is put back at the end, so later creations do not keep pointing at this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before super.onCreate, so the superclass and the preference binding
        // below already have them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, which loads the XML and then binds the fields, the
        // listeners and initPrefs.
        addPreferencesFromResource(R.xml.preferences);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentPreferences_.FragmentBuilder_, FragmentPreferences>
    {


        @Override
        public FragmentPreferences build() {
            FragmentPreferences_ fragment_ = new FragmentPreferences_();
            // args is the bundle collected by FragmentBuilder; it becomes the fragment's
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void addPreferencesFromResource(int resourceID) {
        // The XML must be inflated first. Each findPreference below looks up a key held in a
        // string resource and returns null if the XML has no preference with that key.
        super.addPreferencesFromResource(resourceID);
        preferenceCategory = ((PreferenceCategory) findPreference(getString(R.string.preferenceCategory_analysis)));
        frequencyRange = findPreference(getString(R.string.preference_analysis_frequencyRange));
        alarmThresholds = findPreference(getString(R.string.preference_analysis_alarmThresholds));
        findDominantFrequency = findPreference(getString(R.string.preference_analysis_findDominantFrequency));
        numberOfSidebands = findPreference(getString(R.string.preference_analysis_numberOfSidebands));
        unit = findPreference(getString(R.string.preference_analysis_unit));
        analysis = findPreference(getString(R.string.preference_analysis));
        baseUnit = findPreference(getString(R.string.preference_analysis_base_unit));
        preferenceCategory_device = ((PreferenceCategory) findPreference(getString(R.string.preferenceCategory_device)));
        device = findPreference(getString(R.string.preference_device));
        device_axis = findPreference(getString(R.string.preference_device_axis));
        device_battery = findPreference(getString(R.string.preference_device_battery));
        device_accessPoint = findPreference(getString(R.string.preference_device_accessPoint));
        device_calibration = findPreference(getString(R.string.preference_device_gainCalibration));
        // Each listener is attached only when its preference exists, so a key missing from the XML
        // just leaves that action unbound.
        if (numberOfSidebands!= null) {
            numberOfSidebands.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The new value arrives as a String and is parsed here, so "3" reaches the
                    // handler as 3; a non-numeric string throws NumberFormatException. Returning
                    // true lets the new value be saved.
                    FragmentPreferences_.this.numberOfSidebandsChanged(Integer.valueOf(((String) newValue)));
                    return true;
                }

            });
        }
        if (findDominantFrequency!= null) {
            findDominantFrequency.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The value is cast to Boolean, so this key must belong to a preference
                    // holding boolean values; any other type throws ClassCastException.
                    FragmentPreferences_.this.findDominantFrequencyChanged(((Boolean) newValue));
                    return true;
                }

            });
        }
        if (frequencyRange!= null) {
            frequencyRange.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Returning true marks the click as handled, so the preference's own click
                    // handling, such as a configured intent, does not run.
                    FragmentPreferences_.this.frequencyRange();
                    return true;
                }

            });
        }
        if (alarmThresholds!= null) {
            alarmThresholds.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.alarmThresholds();
                    return true;
                }

            });
        }
        if (unit!= null) {
            unit.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.unit();
                    return true;
                }

            });
        }
        if (baseUnit!= null) {
            baseUnit.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.baseUnit();
                    return true;
                }

            });
        }
        if (analysis!= null) {
            analysis.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.analysis();
                    return true;
                }

            });
        }
        if (device!= null) {
            device.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // device() is overridden below to run on a background thread, so this click
                    // returns at once while the work continues. The battery, access point and
                    // calibration clicks behave the same way.
                    FragmentPreferences_.this.device();
                    return true;
                }

            });
        }
        if (device_axis!= null) {
            device_axis.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.axis();
                    return true;
                }

            });
        }
        if (device_battery!= null) {
            device_battery.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.batteryStatus();
                    return true;
                }

            });
        }
        if (device_accessPoint!= null) {
            device_accessPoint.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.deviceAccessPoint();
                    return true;
                }

            });
        }
        if (device_calibration!= null) {
            device_calibration.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.gainCalibration();
                    return true;
                }

            });
        }
        // This preference is only needed for its listener, so it stays a local instead of becoming
        // a field.
        Preference preference_accessPoint_settings_ = findPreference(getString(R.string.preference_accessPoint_settings));
        if (preference_accessPoint_settings_!= null) {
            preference_accessPoint_settings_.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentPreferences_.this.accessPointEnabled();
                    return true;
                }

            });
        }
        // initPrefs is called only after every field above has been assigned; each field may be
        // null when its key is not in the XML.
        initPrefs();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the superclass's view so that internalFindViewById can search it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be collected and makes later
        // lookups return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        preferencesDevice = new PreferencesDevice_(getActivity());
        configuration = Configuration_.getInstance_(getActivity());
        preferencesValidator = PreferencesValidator_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells the listeners gathered during onCreate that views can now be looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    protected void showBatteryStatusOnUiThread(final DialogFragment progressDialog, final float batteryVoltage, final float batteryCurrent, final float batteryTemperature, final float RAAC, final float RARC, final float fullCapacity, final int firmwareVersion) {
        // Posts the superclass method, with the same readings and dialog, to the main thread; this
        // call returns before that task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentPreferences_.super.showBatteryStatusOnUiThread(progressDialog, batteryVoltage, batteryCurrent, batteryTemperature, RAAC, RARC, fullCapacity, firmwareVersion);
            }

        }, 0);
    }

    @Override
    protected void device() {
        // Runs the superclass device() on a BackgroundExecutor thread, so the click listener above
        // returns without waiting.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentPreferences_.super.device();
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught exception handler together
                    // with the background thread it happened on.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void batteryStatus() {
        // Same background dispatch as device(), here for the battery status request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentPreferences_.super.batteryStatus();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void deviceAccessPoint() {
        // Same background dispatch as device(), here for the device access point action.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentPreferences_.super.deviceAccessPoint();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void gainCalibration() {
        // Same background dispatch as device(), here for gain calibration.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentPreferences_.super.gainCalibration();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
