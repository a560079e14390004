/*
 * Bar-chart base that supplies a bar chart widget and a BarChartDataManager bound to that chart
 * and the layout's slider. It adds a selection listener that writes the chosen X label and the
 * converted Y value into the coordinate fields, and clears them when nothing is selected.
 */
package pl.velterex.presenters.ui.fragments.charts;

import android.graphics.Color;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import pl.velterex.presenters.R;
import pl.velterex.presenters.dataManagers.chart.BarChartDataManager;
import pl.velterex.presenters.dataManagers.interfaces.IChartDataManager;
import pl.velterex.presenters.ui.widgets.WidgetBarChart;

abstract class AFragmentChartBar extends AFragmentChartBarLine {

    @Override
    protected IChartDataManager createDataManger(final View view) {
        // The slider id must exist in the layout, since the manager gets the looked-up view as it
        // is.
        return new BarChartDataManager(chart, (AppCompatSeekBar) view.findViewById(R.id.slider));
    }

    /**
     * Creates a view with chart.
     *
     * @return new instance of {@link WidgetBarChart}
     */
    @Override
    protected Chart createChart() {
        return new WidgetBarChart(getActivity());
    }

    /**
     * Customizes the chart and displays coordinates of the selected value.
     *
     * @param chart the chart to be customized
     */
    @Override
    protected void customizeChart(final Chart chart) {
        super.customizeChart(chart);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Ignores a selection whose highlight points at a different X index than the
                // entry, as well as null entries or highlights.
                if (e == null || h == null || e.getXIndex() != h.getXIndex())
                    return;
                // The X text is the chart's own X label at the entry's index, and the Y text is
                // the entry value run through the data manager's Y converter.
                displayCoordinates(chart.getXValue(e.getXIndex()), dataManager.getLabelYConverter().convert(e.getVal()), Color.WHITE);
            }

            @Override
            public void onNothingSelected() {
                displayCoordinates(null, null, Color.WHITE);
            }
        });
    }
}
