/*
 * Shows the spectrum analysis as a line chart and draws the configured alarm thresholds as limit
 * lines on the left axis. While the fragment is started it observes the shared Data object. Each
 * notification, and also the initial data manager setup, asks PresenterData to start the
 * configured spectrum analysis into this chart's data manager. Y labels use the configured unit
 * and X labels use Hz, and CSV export uses the configuration's header.
 */
package pl.velterex.mvibe.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;

import java.util.Arrays;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration;
import pl.velterex.mvibe.beans.Data;
import pl.velterex.mvibe.beans.PresenterData;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.presenters.dataManagers.chart.LineChartDataManager;
import pl.velterex.presenters.dataManagers.interfaces.IChartDataManager;
import pl.velterex.presenters.ui.fragments.charts.FragmentChartSpectrum;
import pl.velterex.presenters.utils.ILabelConverter;

public class FragmentPresenterChartSpectrum
        extends FragmentChartSpectrum
        implements Observer
{

    protected PresenterData presenterData;
    protected Configuration configuration;
    protected Data data;
    protected PreferencesAnalysis_ preferences;

    /**
     * Returns the FragmentPresenterChartSpectrum_ subclass, which fills in the bean fields during
     * onCreate.
     */
    public static Fragment create() {
        return new FragmentPresenterChartSpectrum_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationDrawerEnabled(true);
        setFragmentTitle(getString(R.string.spectrum));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.measurement, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void customizeChart(Chart chart) {
        setAnimate(false);
        super.customizeChart(chart);
        chart.setNoDataText("");
        // Only the first three threshold colors are passed; Arrays.copyOfRange pads the result
        // with zeros if the configuration has fewer than three.
        addLimits(((BarLineChartBase) chart).getAxisLeft(), configuration.getThresholds(), Arrays.copyOfRange(configuration.getThresholdsColors(), 0, 3));
    }

    /**
     * Overrides the base hook with an empty body, so nothing extra runs after the data manager is
     * set up.
     */
    @Override
    protected void postInitializeChartDataManager() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (data != null)
        {
            // The observer is registered only while the fragment is started and is removed in
            // onStop, so a stopped fragment gets no updates and is not held by Data.
            data.addObserver(this);
        }
    }

    @Override
    public void onStop() {
        if (data != null)
        {
            data.deleteObserver(this);

        }
        super.onStop();
    }

    @Override
    protected void initializeDataManager(View view) {
        super.initializeDataManager(view);
        // The unit symbol is read once here, so a later unit change shows only after the data
        // manager is initialized again.
        final String unitSymbol = configuration.getUnit().getSymbol();
        dataManager.setLabelYConverter(new ILabelConverter() {
            @Override
            public String convert(Object value) {
                // A value of 1.234 gives "1.23" followed by the unit symbol; the decimal separator
                // follows the default locale.
                return String.format(Locale.getDefault(), "%.2f %s", value, getUnitSymbol());
            }

            @Override
            public String getUnitSymbol() {
                return unitSymbol;
            }
        });
        dataManager.setLabelXConverter(new ILabelConverter() {
            @Override
            public String convert(Object value) {
                // The boxed value is unboxed as a float and truncated to an int, so 49.9 becomes
                // "49 Hz"; a value that is not a Float throws ClassCastException.
                return String.format(Locale.getDefault(), "%d %s", ((int) (float) value), getUnitSymbol());
            }

            @Override
            public String getUnitSymbol() {
                return "Hz";
            }
        });
        // Starts the first analysis as soon as the data manager exists, without waiting for a Data
        // notification.
        setData();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Each Data change restarts the spectrum analysis; the notification's arguments are not
        // used.
        setData();
    }


    protected void setData() {
        // Skips the request when no PresenterData has been set.
        if (presenterData != null) {
            presenterData.start(configuration.getAnalysisSpectrum(), getDataManager());
        }
    }

    @Override
    protected IChartDataManager createDataManger(View view) {
        LineChartDataManager chartDataManager = new LineChartDataManager(chart, (AppCompatSeekBar) view.findViewById(R.id.slider));

        chartDataManager.setLimit(8192);
        return chartDataManager;
    }

    @Override
    protected String generateCsv(String measurementName) {

        // The measurement name is not used; the base CSV generation gets the configuration's
        // header for the current activity instead.
        return super.generateCsv(configuration.getCsvHeader(getActivity()));

    }
}
