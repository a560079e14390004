/*
 * Shows the live signal level of the configured channel on a dial gauge. Once views exist, labels
 * and the gauge scale are taken from the shared Configuration. The shared Data is observed only
 * between onStart and onStop. The first data manager setup and every change notification both call
 * setData, which passes the signal-level analysis and the current data manager to
 * PresenterData.start. FragmentPresenterGaugeSignalLevel_ fills the service fields before onCreate
 * runs and the view fields before afterViews.
 */
package pl.velterex.mvibe.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration;
import pl.velterex.mvibe.beans.Data;
import pl.velterex.mvibe.beans.PresenterData;
import pl.velterex.mvibe.devices.DeviceAxisLabel;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.presenters.dataManagers.interfaces.IGaugeDataManager;
import pl.velterex.presenters.ui.fragments.gauges.FragmentGaugeDial;
import pl.velterex.presenters.utils.LabelConverter;

public class FragmentPresenterGaugeSignalLevel extends FragmentGaugeDial implements Observer {
    protected PreferencesAnalysis_ preferences;

    PresenterData presenterData;

    protected Configuration configuration;
    protected Data data;

    protected TextView textView_channel;

    /**
     * Runs only after the four text views are bound. R.array.levelQuantity is indexed by the
     * quantity's enum ordinal, so its entries must follow the enum order. R.array.levelType needs
     * an entry for every analysis type value.
     */
    protected void afterViews() {
        textView_channel.setText(DeviceAxisLabel.get(getActivity(),
                configuration.getDevice().getParameters().getCardType(), configuration.getChannel()));
        textView_levelQuantity.setText(getResources().getTextArray(R.array.levelQuantity)[configuration.getQuantity().ordinal()]);
        textView_levelType.setText(getResources().getTextArray(R.array.levelType)[configuration.getAnalysisType()]);
        // Puts the first two frequency range entries, the lower and upper bound, into one
        // localized text.
        frequencyRange.setText(String.format(Locale.getDefault(),
                getString(R.string._s_Hz_s_Hz), configuration.getFrequencyRange()[0], configuration.getFrequencyRange()[1]));
    }

    public static Fragment create() {
        return new FragmentPresenterGaugeSignalLevel_();
    }

    protected TextView textView_levelQuantity;
    protected TextView textView_levelType;

    protected TextView frequencyRange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationDrawerEnabled(true);
        setFragmentTitle(R.string.signalLevel);
        // The subtitle is left unchanged when there is no device or the device has no name.
        if (configuration.getDevice() != null && configuration.getDevice().getName() != null) {
            setSubtitle(configuration.getDevice().getName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.measurement, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IGaugeDataManager gaugeDataManager = getGaugeDataManager();
        float[] limits = configuration.getThresholds();
        // Animation length falls as resolution rises: 0.75 / resolution times 1000, so 1.5 gives
        // 500 and 3 gives 250. A resolution of 0 yields Infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        int timePeriod = (int) (0.75f / configuration.getResolution() * 1000f);
        gaugeDataManager.setAnimationDuration(timePeriod);
        // The dial top sits 15 percent past the last threshold, so a last threshold of 10 gives
        // 11.5. An empty thresholds array makes this index throw.
        gaugeDataManager.setValueMax(limits[limits.length - 1] * 1.15f);
        gaugeDataManager.setLimits(limits, configuration.getThresholdsColors());
        gaugeDataManager.setLabel(configuration.getUnit().getSymbol());
        gaugeDataManager.setLabelYConverter(new LabelConverter("%.2f", configuration.getUnit().getSymbol()));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (data != null) {
            data.addObserver(this);
        }
        presenterData.setBeepEnabled(true);
    }

    @Override
    public void onStop() {
        if (data != null) {
            data.deleteObserver(this);
        }
        // Beeping is disabled together with the observer removal, so it stays on only while the
        // fragment is started.
        presenterData.setBeepEnabled(false);
        super.onStop();
    }

    @Override
    public void update(Observable observable, Object o) {
        setData();
    }

    @Override
    protected void initializeDataManager(View view) {
        super.initializeDataManager(view);
        setData();
    }

    /**
     * Does nothing when presenterData is absent. Otherwise it hands the current data manager over
     * again on every call.
     */
    void setData() {
        if (presenterData != null) {
            presenterData.start(configuration.getAnalysisSignalLevel(), getDataManager());
        }
    }

    @Override
    protected String generateCsv(String measurementName) {
        // Uses the configuration's CSV header in place of the given measurement name.
        return super.generateCsv(configuration.getCsvHeader(getActivity()));
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_signallevel;
    }
}
