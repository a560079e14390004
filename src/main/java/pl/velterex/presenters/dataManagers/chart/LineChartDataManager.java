/*
 * Line chart manager that turns each windowed plot into a line data set with a fixed 1-pixel width
 * and one colour for line, fill, circles and value text. It keeps three flags for fill, circles
 * and cubic curves; each setter applies them right away to the existing data sets through
 * setDrawSettings and invalidates the chart. New data sets get the same flags when they are built.
 * When setData brings new values, onDataChanged sets each marker's Y value from the new arrays at
 * the marker's absolute sample index. It then notifies the chart's value-selected listener, and
 * both steps need the chart to be a WidgetLineChart.
 */
package pl.velterex.presenters.dataManagers.chart;

import android.graphics.Color;
import android.support.v7.widget.AppCompatSeekBar;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

import pl.velterex.presenters.dataManagers.interfaces.ILineChartDataManager;
import pl.velterex.presenters.markers.Marker;
import pl.velterex.presenters.markers.MarkersManager;
import pl.velterex.presenters.ui.widgets.WidgetLineChart;

public class LineChartDataManager extends ABarLineChartDataManager implements ILineChartDataManager {

    /**
     * These three flags apply only to line data sets and are read each time setDrawSettings runs
     * on one.
     */
    private boolean drawFilledEnabled;
    private boolean drawCirclesEnabled;
    private boolean drawCubicEnabled;

    //region constructors

    public LineChartDataManager(Chart chart, AppCompatSeekBar slider) {
        super(chart, slider);
    }

    //endregion

    //region AChartDataManager overriden methods

    @Override
    protected BarLineScatterCandleBubbleData prepareBarLineScatterCandleData(ArrayList<String> xVals, ArrayList<float[]> yVals) {
        LineData data = new LineData(xVals);
        for (int i = 0; i < yVals.size(); i++)
            data.addDataSet(prepareDataSet(yVals.get(i), i));
        return data;
    }

    private LineDataSet prepareDataSet(float[] plotData, final int plotIndex) {
        ArrayList<Entry> valsOfDataSet = new ArrayList<>();
        for (int x = 0; x < numberOfVisibleValues; x++)
            valsOfDataSet.add(new Entry(plotData[x], x));

        String sensorName = (legend != null && plotIndex < legend.length ? legend[plotIndex] : String.valueOf(plotIndex));
        LineDataSet dataSet = new LineDataSet(valsOfDataSet, sensorName);
        // The current drawValues, cubic, fill and circles flags are applied to each newly built
        // data set.
        setDrawSettings(dataSet);
        dataSet.setLineWidth(1f);
        int color = colors == null ? Color.WHITE : colors[plotIndex];
        dataSet.setColor(color);
        dataSet.setFillColor(color);
        dataSet.setCircleColor(color);
        dataSet.setValueTextColor(color);
        return dataSet;
    }

    @Override
    protected void onDataChanged() {
        if (yValues == null)
            return;
        MarkersManager manager = ((WidgetLineChart) chart).getMarkersManager();
        for (Marker marker : manager.getMarkers()) {
            Highlight highlight = marker.getHighlight();
            // Markers on plots the new data does not have are left with their old Y value.
            int plotIndex = highlight.getDataSetIndex();
            if (plotIndex >= yValues.length)
                continue;
            // The marker's absolute sample is its window-relative x plus the window start saved
            // with it; x 10 saved at start 2048 reads sample 2058.
            int sampleIndex = highlight.getXIndex() + marker.getSeekIndex();
            // Samples past the new common length are skipped, which keeps the array read in range.
            if (sampleIndex >= numberOfValues)
                continue;
            marker.setValueY(yValues[plotIndex][sampleIndex]);
        }
        OnChartValueSelectedListener listener = ((WidgetLineChart) chart).getOnChartValueSelectedListener();
        if (listener != null)
            listener.onValueSelected(null, manager.getMarker().getHighlight().getDataSetIndex(), null);
    }

    //endregion

    //region ILineChartDataManager implemented methods

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilledEnabled;
    }

    @Override
    public void setDrawFilledEnabled(boolean drawFilledEnabled) {
        this.drawFilledEnabled = drawFilledEnabled;
        setDrawSettings();
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCirclesEnabled;
    }

    @Override
    public void setDrawCirclesEnabled(boolean drawCirclesEnabled) {
        this.drawCirclesEnabled = drawCirclesEnabled;
        setDrawSettings();
    }

    @Override
    public boolean isDrawCubicEnabled() {
        return drawCubicEnabled;
    }

    @Override
    public void setDrawCubicEnabled(boolean drawCubicEnabled) {
        this.drawCubicEnabled = drawCubicEnabled;
        setDrawSettings();
    }

    @Override
    protected void setDrawSettings(IDataSet dataSet) {
        // The base call applies drawValues; the three line flags follow, and the casts need every
        // data set to be a LineDataSet.
        super.setDrawSettings(dataSet);
        ((LineDataSet) dataSet).setDrawCubic(drawCubicEnabled);
        ((LineDataSet) dataSet).setDrawFilled(drawFilledEnabled);
        ((LineDataSet) dataSet).setDrawCircles(drawCirclesEnabled);
    }

    //endregion

}
