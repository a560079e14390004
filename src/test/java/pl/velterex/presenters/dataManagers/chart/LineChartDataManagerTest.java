/*
 * Drives a LineChartDataManager with a window limit of 10 on a WidgetLineChart and a seek bar. It
 * checks which slice of the arrays reaches the chart's LineData and x labels as the bar moves and
 * as new arrays arrive. A second test round-trips the chart's MarkersManager through Java
 * serialization. The seek bar sits inside its own LinearLayout because the visibility assertions
 * read that parent row, not the bar itself.
 */
package pl.velterex.presenters.dataManagers.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import pl.velterex.presenters.markers.MarkersManager;
import pl.velterex.presenters.ui.widgets.WidgetLineChart;

/**
 * The chart shows a window of the arrays it is handed, moved by the slider.
 */
@RunWith(RobolectricTestRunner.class)
public class LineChartDataManagerTest {

    @Test
    public void chartShowsAWindowOfTheDataThatTheSliderMoves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetLineChart chart = new WidgetLineChart(activity);
        LinearLayout sliderRow = new LinearLayout(activity);
        AppCompatSeekBar slider = new AppCompatSeekBar(activity);
        sliderRow.addView(slider);
        LineChartDataManager manager = new LineChartDataManager(chart, slider);
        // A limit of 10 against the 25 points set below needs more than one window, so the slider
        // row is expected to turn visible.
        manager.setLimit(10);

        float[] x = new float[25];
        float[] y = new float[25];
        for (int i = 0; i < x.length; i++) {
            // x steps by a half and y is 100 plus the index, so any shown entry names its source
            // index: y 115 is index 15, and its label is 15 / 2 = 7.5.
            x[i] = i / 2f;
            y[i] = 100 + i;
        }
        manager.setData(x, y);
        LineData data = (LineData) chart.getData();
        assertEquals(10, data.getXValCount());
        assertEquals(100, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
        assertEquals(View.VISIBLE, sliderRow.getVisibility());
        // The test expects a maximum of 8 for 25 points shown in windows of 10.
        assertEquals(8, slider.getMax());

        // Progress 8 is the far end: the window then covers indexes 15 to 24, the last ten, so y
        // runs from 115 to 124. setProgress alone must refresh the chart, with no touch event.
        slider.setProgress(8);
        data = (LineData) chart.getData();
        assertEquals(115, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
        assertEquals(124, data.getDataSetByIndex(0).getEntryForIndex(9).getVal(), 0);
        assertEquals(String.valueOf(7.5f), chart.getXValue(0));

        // shorter data after scrolling to the last window: shown from its own start
        manager.setData(new float[]{0, 1, 2}, new float[]{5, 6, 7});
        // Three points fit in one window, so the row hides, and the earlier progress of 8 must not
        // offset the new data.
        assertEquals(View.GONE, sliderRow.getVisibility());
        data = (LineData) chart.getData();
        assertEquals(5, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
        assertEquals(3, data.getDataSetByIndex(0).getEntryCount());

        // new x values, and y shorter than them: the labels are the new ones, the y values all there are
        manager.setData(new float[]{4, 5, 6, 7}, new float[]{1, 2});
        data = (LineData) chart.getData();
        assertEquals(String.valueOf(4f), chart.getXValue(0));
        assertEquals(2, data.getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void markersSurviveSerialization() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetLineChart chart = new WidgetLineChart(activity);
        // Highlight(3, 0) places the marker at x index 3 of data set 0. It is set before the
        // active index changes, and the copy reads it back as marker 0.
        chart.getMarkersManager().getMarker().set(new Highlight(3, 0), "3 Hz", 1.5f);
        chart.getMarkersManager().setActiveMarkerIndex(2);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // MarkersManager and everything it holds must be Serializable, or writeObject throws
        // NotSerializableException and the test fails.
        new ObjectOutputStream(bytes).writeObject(chart.getMarkersManager());
        MarkersManager copy = (MarkersManager) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(3, copy.getMarker(0).getHighlight().getXIndex());
        assertEquals("3 Hz", copy.getMarker(0).getValueX());
        assertEquals(2, copy.getActiveMarkerIndex());
        // a marker never set stays cleared
        assertEquals(0, copy.getMarker().getDataSetIndex());
    }
}
