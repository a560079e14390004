/*
 * Spectrum line chart with both Y axes starting at zero, a fill under the line turned on for a
 * newly created data manager, and a markers dialog labelled with the number of harmonics. It can
 * run an optional Y animation while it sets up the chart.
 */
package pl.velterex.presenters.ui.fragments.charts;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Handler;

import com.github.mikephil.charting.charts.Chart;

import pl.velterex.presenters.R;
import pl.velterex.presenters.dataManagers.interfaces.ILineChartDataManager;
import pl.velterex.presenters.ui.dialogs.DialogFragmentSettingsMarkers;
import pl.velterex.presenters.ui.widgets.WidgetLineChart;

public class FragmentChartSpectrum extends AFragmentChartLine {

    /**
     * Read inside customizeChart, which runs from onCreate, so setAnimate only has an effect if it
     * is called before the fragment is created.
     */
    private boolean animate = true;

    /**
     * Customizes the chart - i.e.: sets min starting axis values.
     *
     * @param chart the chart to be customized
     * @see AxisBase#setAxisMinValue(float)
     */
    @Override
    protected void customizeChart(final Chart chart) {
        super.customizeChart(chart);
        WidgetLineChart lineChart = (WidgetLineChart) chart;
        // Both axes are pinned to 0 so that spectrum values are drawn from a zero baseline.
        lineChart.getAxisLeft().setAxisMinValue(0f);
        lineChart.getAxisRight().setAxisMinValue(0f);
        if (!animate)
            return;
        // Starts a 2000 ms Y animation, then posts a Runnable on the current thread's looper that
        // calls animateY(0) when the queue reaches it.
        chart.animateY(2000);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                chart.animateY(0);
            }
        });
    }

    @Override
    protected void postInitializeChartDataManager() {
        ((ILineChartDataManager) dataManager).setDrawFilledEnabled(true);
    }

    @Override
    protected DialogFragment createDialogFragmentMarkerSettings() {
        return DialogFragmentSettingsMarkers.create(
                ((WidgetLineChart) chart).getMarkersManager(),
                true,
                R.string.label_numberOfHarmonics,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        chart.invalidate();
                    }
                });
    }

    /**
     * @param animate if true - the chart's Y axis is animated when the chart is customized
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

}
