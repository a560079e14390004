/*
 * Shared base for bar and line chart managers over a BarLineChartBase. It keeps the typed chart
 * reference and runs chart redraws on the UI thread. It finds a sample index for a text x value by
 * binary search, and it passes the built data to the chart together with the window start the
 * markers use. The subclasses supply the concrete data sets.
 */
package pl.velterex.presenters.dataManagers.chart;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatSeekBar;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Legend;

import java.lang.reflect.Array;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.velterex.presenters.markers.Marker;

abstract class ABarLineChartDataManager extends AChartDataManager {

    /**
     * Set by setChart while the base constructor runs; the field has no initializer, so that value
     * is still there after this class's fields are set up.
     */
    protected BarLineChartBase chart;

    //region constructors

    protected ABarLineChartDataManager(Chart chart, AppCompatSeekBar slider) {
        super(chart, slider);
    }

    //endregion

    //region methods

    @Override
    protected void invalidate() {
        ((Activity) chart.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chart.invalidate();
            }
        });
    }

    @Override
    public void setChart(Chart chart) {
        this.chart = (BarLineChartBase) chart;
    }

    // binary search over the sorted x values; returns the last probed index when there is no exact match
    @Override
    protected int findIndexX(String xValue) {
        // A string with no number in it maps to index 0.
        Float value = getFloatFromString(xValue);
        if (value == null) {
            return 0;
        }

        // xValues must be a sorted primitive numeric array that Array.getFloat can read; with
        // xValues {1, 2, 4, 8} and "5 Hz" the probes are 2, 4 and 8, and index 3 is returned.
        int dataLength = Array.getLength(xValues);
        int mid = 0;

        int low = 0;
        int high = dataLength - 1;
        boolean found = false;
        while (low <= high && !found) {
            mid = (low + high) / 2;

            if (Array.getFloat(xValues, mid) == value) {
                found = true;
                break;
            } else if (Array.getFloat(xValues, mid) > value) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        return mid;
    }

    private Float getFloatFromString(String xValue) {
        // Takes the first unsigned decimal in the text, so "at 12.5 Hz" yields 12.5 and "-3"
        // yields 3.
        Pattern pattern = Pattern.compile("\\d*\\.?\\d+");
        Matcher matcher = pattern.matcher(xValue);
        if (matcher.find()) {
            return Float.valueOf(matcher.group());
        } else {
            return null;
        }
    }

    //endregion

    //region protected methods

    @Override
    protected void setBarLineScatterCandleData() {
        // Markers learn the start index of the window the new data shows.
        Marker.setCurrentSeekIndex(index);

        chart.setData(data);

        Legend legend = chart.getLegend();
        // this.legend is the array of plot names passed to setData, and the local legend is the
        // chart's legend component; with no names the chart legend is turned off.
        if (this.legend == null) {
            legend.setEnabled(false);
        } else {
            legend.setTextColor(Color.WHITE);
        }

    }

    //endregion

}
