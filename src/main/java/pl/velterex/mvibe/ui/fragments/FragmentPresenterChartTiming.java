/*
 * Shows the time-domain analysis as a line chart and draws each configured threshold twice on the
 * left axis, once as given and once negated. While the fragment is started it observes the shared
 * Data object. On each change, and also during data manager setup, it asks PresenterData to start
 * the configured timing analysis into its data manager. Y labels use the configured unit and X
 * labels use seconds. The smoothing menu item is hidden, and CSV export uses the configuration's
 * header.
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
import pl.velterex.presenters.dataManagers.chart.LineChartDataManager;
import pl.velterex.presenters.dataManagers.interfaces.IChartDataManager;
import pl.velterex.presenters.ui.fragments.charts.FragmentChartTime;
import pl.velterex.presenters.utils.ILabelConverter;

public class FragmentPresenterChartTiming
        extends FragmentChartTime
        implements Observer
{

    protected PresenterData presenterData;
    protected Configuration configuration;
    protected Data data;

    public static Fragment create() {
        return new FragmentPresenterChartTiming_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationDrawerEnabled(true);
        setFragmentTitle(R.string.timing);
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
        float[] thresholds = configuration.getThresholds();
        // Doubling the length pads the copy with zeros, which the loop below replaces with the
        // negated thresholds.
        float[] limit = Arrays.copyOfRange(thresholds, 0, thresholds.length * 2);
        // Colors are copied to the same length; positions past the end of the configuration's
        // color array are padded with zero.
        int[]  colors = Arrays.copyOfRange(configuration.getThresholdsColors(), 0, limit.length);
        // For thresholds {1, 2, 3}, limit starts as {1, 2, 3, 0, 0, 0} and ends as {1, 2, 3, -1,
        // -2, -3}. Colors 3 to 5 are overwritten with colors 0 to 2, so each negated line shares
        // its positive line's color.
        for (int i = limit.length/2; i < limit.length; i++) {
            limit[i] = -limit[i - (limit.length/2)];
            colors[i] = colors[i - (colors.length/2)];
        }
        addLimits(((BarLineChartBase) chart).getAxisLeft(), limit, colors);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (data != null)
        {
           // The observer is registered only while the fragment is started and is removed in
           // onStop, so a stopped fragment gets no updates.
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
        // The unit symbol is read once here, so a later unit change appears only after the data
        // manager is initialized again.
        final String unitSymbol = configuration.getUnit().getSymbol();
        dataManager.setLabelYConverter(new ILabelConverter() {
            @Override
            public String convert(Object value) {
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
                // Time labels keep three decimals, so 0.1234 becomes "0.123 s", using the default
                // locale's decimal separator.
                return String.format(Locale.getDefault(), "%.3f %s", value, getUnitSymbol());
            }

            @Override
            public String getUnitSymbol() {
                return "s";
            }
        });
        setData();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The smoothing item from the measurement menu is hidden for this chart.
        menu.findItem(R.id.menuItem_smoothing).setVisible(false);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Each Data change restarts the timing analysis; the notification's arguments are not
        // used.
        setData();
    }

    protected void setData() {
        if (presenterData != null) {
            presenterData.start(configuration.getAnalysisTiming(), getDataManager());
        }
    }

    @Override
    protected String generateCsv(String measurementName) {

        // The measurement name is not used; the base CSV generation receives the configuration's
        // header instead.
        return super.generateCsv(configuration.getCsvHeader(getActivity()));

    }

    @Override
    protected IChartDataManager createDataManger(View view) {
        LineChartDataManager chartDataManager = new LineChartDataManager(chart, (AppCompatSeekBar) view.findViewById(R.id.slider));

        chartDataManager.setLimit(8192);
        return chartDataManager;
    }

}
