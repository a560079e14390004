package pl.velterex.presenters.dataManagers.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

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
        manager.setLimit(10);

        float[] x = new float[25];
        float[] y = new float[25];
        for (int i = 0; i < x.length; i++) {
            x[i] = i / 2f;
            y[i] = 100 + i;
        }
        manager.setData(x, y);
        LineData data = (LineData) chart.getData();
        assertEquals(10, data.getXValCount());
        assertEquals(100, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
        assertEquals(View.VISIBLE, sliderRow.getVisibility());
        assertEquals(8, slider.getMax());

        slider.setProgress(8);
        data = (LineData) chart.getData();
        assertEquals(115, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
        assertEquals(124, data.getDataSetByIndex(0).getEntryForIndex(9).getVal(), 0);
        assertEquals(String.valueOf(7.5f), chart.getXValue(0));

        slider.setProgress(0);
        manager.setData(new float[]{0, 1, 2}, new float[]{5, 6, 7});
        assertEquals(View.GONE, sliderRow.getVisibility());
    }
}
