/*
 * Bar chart manager that turns each windowed plot into a bar data set, named from the legend array
 * and coloured from the colors array. It shrinks the window to 1024 samples, so one slider step is
 * 204 samples. When the window scrolls it moves the chart's first highlight by the same amount in
 * the other direction, so the highlight stays on the same sample. That move is posted to a Handler
 * so it runs after the redraw that follows the index change.
 */
package pl.velterex.presenters.dataManagers.chart;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.AppCompatSeekBar;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

import pl.velterex.presenters.dataManagers.interfaces.IBarChartDataManager;
import pl.velterex.presenters.ui.widgets.WidgetBarChart;

public class BarChartDataManager extends ABarLineChartDataManager implements IBarChartDataManager {

    public BarChartDataManager(Chart chart, AppCompatSeekBar slider) {
        super(chart, slider);
        // Called after the base constructor has sized the slider with the default limit; the
        // slider is sized again with 1024 on the next setData.
        setLimit(1024);
    }

    @Override
    protected BarLineScatterCandleBubbleData prepareBarLineScatterCandleData(ArrayList<String> xVals, ArrayList<float[]> yVals) {
        BarData data = new BarData(xVals);
        for (int i = 0; i < yVals.size(); i++)
            data.addDataSet(prepareDataSet(yVals.get(i), i));
        return data;
    }

    private BarDataSet prepareDataSet(float[] plotData, final int plotIndex) {
        ArrayList<BarEntry> valsOfDataSet = new ArrayList<>();
        for (int x = 0; x < numberOfVisibleValues; x++)
            valsOfDataSet.add(new BarEntry(plotData[x], x));

        // When no name is given for a plot, its index is used as the name, so the second unnamed
        // plot is called "1".
        String sensorName = (legend != null && plotIndex < legend.length ? legend[plotIndex] : String.valueOf(plotIndex));
        BarDataSet dataSet = new BarDataSet(valsOfDataSet, sensorName);

        // When colors is not null it needs an entry for each plot index.
        int color = colors == null ? Color.WHITE : colors[plotIndex];
        dataSet.setColor(color);
        dataSet.setValueTextColor(color);
        return dataSet;
    }

    //region AChartDataManager overriden methods

    @Override
    protected void onIndexChanging(int oldValue, final int newValue) {
        super.onIndexChanging(oldValue, newValue);
        final WidgetBarChart chartBar = (WidgetBarChart) chart;
        // Nothing to move when the chart has no highlights.
        if (chartBar.getHighlights() == null || chartBar.getHighlights().length == 0)
            return;
        final Highlight h = chartBar.getHighlights()[0];
        // Handler() binds to the looper of the calling thread, and the post runs after
        // onProgressChanged has finished its redraw with the new data.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The x index shifts by the window move: a highlight at 300 when the start goes
                // from 0 to 204 moves to 96, which is the same sample.
                chartBar.highlightValue(new Highlight(h.getXIndex() - newValue + oldValue, h.getDataSetIndex(), h.getStackIndex()), true);
            }
        });
    }

    //endregion

}
