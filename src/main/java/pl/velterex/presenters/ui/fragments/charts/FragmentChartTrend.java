/*
 * Shows a bar chart whose X labels are timestamps in day.month.year hour:minute:second form, built
 * on the shared bar chart base. onViewCreated runs the base setup and then makes the X coordinate
 * field read-only. createDataManger ties a SingleBarChartDataManager to the chart and the slider,
 * with a date formatter as its X label converter. customizeChart pins both Y axes at zero and adds
 * a selection listener that reports the picked bar's X label and its stacked Y total through
 * displayCoordinates.
 */
package pl.velterex.presenters.ui.fragments.charts;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.velterex.presenters.R;
import pl.velterex.presenters.dataManagers.chart.SingleBarChartDataManager;
import pl.velterex.presenters.dataManagers.interfaces.IChartDataManager;
import pl.velterex.presenters.utils.ILabelConverter;

/**
 * Trend chart
 */
public class FragmentChartTrend extends AFragmentChartBar {

    private static final SimpleDateFormat DateFormat = new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault());

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The X coordinate is only displayed and never typed, so the field is both disabled and
        // made unfocusable.
        view.findViewById(R.id.editText_coordinateX).setEnabled(false);
        view.findViewById(R.id.editText_coordinateX).setFocusable(false);
    }

    @Override
    protected IChartDataManager createDataManger(View view) {
        final IChartDataManager dataManager = new SingleBarChartDataManager(chart, (AppCompatSeekBar)view.findViewById(R.id.slider));
        dataManager.setLabelXConverter(new ILabelConverter() {
            @Override
            public String convert(Object value) {
                // SimpleDateFormat.format(Object) accepts a Date, or a Number read as epoch
                // milliseconds, and throws IllegalArgumentException for any other type.
                return DateFormat.format(value);
            }

            @Override
            public String getUnitSymbol() {
                return null;
            }
        });
        return  dataManager;
    }

    @Override
    protected void customizeChart(final Chart chart) {
        super.customizeChart(chart);
        final BarChart barChart = (BarChart)chart;
        barChart.setDrawBarShadow(false);
        barChart.getAxisLeft().setAxisMinValue(0);
        barChart.getAxisRight().setAxisMinValue(0);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
                if (entry == null || highlight == null)
                    return;
                // A highlight that points at a different X index than the selected entry is
                // ignored.
                if (entry.getXIndex() != highlight.getXIndex())
                    return;

                final BarEntry barEntry = (BarEntry)entry;
                float yValue = 0;
                // A negative stack index means no stack segment was hit, so the first value is
                // used.
                int stackIndex = highlight.getStackIndex() < 0 ? 0 : highlight.getStackIndex();
                // Segments are summed from the bottom up to the selected one, so the reported Y is
                // the top of that segment; for values {2, 3, 5} and stack index 1 the result is 5.
                for (int i = 0; i <= stackIndex; i++)
                    yValue += barEntry.getVals()[i];
                displayCoordinates(chart.getXValue(entry.getXIndex()), dataManager.getLabelYConverter().convert(yValue), -1);
            }

            @Override
            public void onNothingSelected() {
                displayCoordinates(null, null, -1);
            }
        });
    }
}
