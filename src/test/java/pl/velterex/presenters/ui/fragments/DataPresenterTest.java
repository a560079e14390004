/*
 * Builds fragments through the DataPresenter factory methods, pushes each into a freshly launched
 * main activity, and reads back the chart labels, y arrays, limit lines and gauge text they show.
 * Every push replaces the top fragment, drains the main looper and lays the window out at 480 by
 * 800. This gives views real sizes before they are queried or drawn. The LabelConverter constants
 * pair a format with a unit; the expected labels show the value filled into the first slot and the
 * unit into the second.
 */
package pl.velterex.presenters.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.Chart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.velterex.mvibe.AppTestSupport;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.ui.activities.ActivityMain_;
import pl.velterex.presenters.utils.LabelConverter;

/**
 * The DataPresenter library calls give fragments that show the arrays they are handed, with their converters and
 * label, once pushed into the main activity.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPresenterTest {

    /**
     * '%.3f %s' with unit s turns 0 into '0.000 s'; HERTZ keeps no decimals, so 1 becomes '1 Hz'.
     */
    private static final LabelConverter SECONDS = new LabelConverter("%.3f %s", "s");
    private static final LabelConverter HERTZ = new LabelConverter("%.0f %s", "Hz");
    private static final LabelConverter MM_S = new LabelConverter("%.1f %s", "mm/s");

    private ActivityMain_ main;

    @Before
    public void insideAppNamespace() throws Exception {
        AppTestSupport.freshAppInsideAppNamespace();
        main = AppTestSupport.launch().get();
    }

    @Test
    public void chartsShowTheirArraysWithTheirConverters() {
        // a time signal longer than one window (16384 points): prev/next move the window
        float[] x = new float[20000];
        float[] y = new float[x.length];
        for (int i = 0; i < x.length; i++) {
            // x advances by a thousandth, so the first window's first label is '0.000 s'; y cycles
            // from 0 to 6.
            x[i] = i / 1000f;
            y[i] = i % 7;
        }
        // One red limit line at 4 is passed, and the y array is expected back unchanged as series
        // 0.
        AFragmentPresenter timing = push(DataPresenter.chartTiming(x, y, SECONDS, MM_S, new float[]{4}, new int[]{Color.RED}));
        Chart<?> chart = chart(timing);
        assertEquals("0.000 s", chart.getXValue(0));
        assertArrayEquals(y, timing.getDataManager().getValuesY()[0], 0);
        // The cast is needed because the left axis holding the limit lines belongs to
        // BarLineChartBase, not to Chart.
        assertEquals(4, ((com.github.mikephil.charting.charts.BarLineChartBase<?>) chart).getAxisLeft().getLimitLines().get(0).getLimit(), 0);
        assertEquals("2.0 mm/s", timing.getDataManager().getLabelYConverter().convert(2f));
        View next = timing.getView().findViewById(R.id.imageButton_next);
        assertEquals(View.VISIBLE, ((View) next.getParent()).getVisibility());
        // Next must move the first label away from '0.000 s', and previous must bring it back, so
        // the window is shown to move both ways.
        next.performClick();
        String first = chart.getXValue(0);
        assertTrue(first, !first.equals("0.000 s"));
        timing.getView().findViewById(R.id.imageButton_previous).performClick();
        assertEquals("0.000 s", chart.getXValue(0));

        float[] f = {0, 1, 2, 3};
        AFragmentPresenter spectrum = push(DataPresenter.chartSpectrum(f, new float[]{0, 5, 1, 0}, HERTZ, MM_S));
        assertEquals("1 Hz", chart(spectrum).getXValue(1));
        assertArrayEquals(new float[]{0, 5, 1, 0}, spectrum.getDataManager().getValuesY()[0], 0);

        Date[] dates = {new Date(0), new Date(86400000L)};
        // '%2$s' picks the second format argument, the unit, so each date's label reads 'day d'
        // whatever the date is.
        LabelConverter days = new LabelConverter("day %2$s", "d");
        // Each inner array is one series over the two dates.
        AFragmentPresenter trend = push(DataPresenter.chartTrend(dates, new float[][]{{1, 2}, {3, 4}}, days, MM_S));
        assertEquals("day d", chart(trend).getXValue(1));
        // the series stack: the bar at the second date reaches the last series' value
        assertEquals(4, chart(trend).getData().getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0);
    }

    @Test
    public void theGaugeShowsItsValueWithItsConverterAndLabel() {
        AFragmentPresenter gauge = push(DataPresenter.gaugeDial(4.2f, 10, MM_S, new float[]{5, 8}, new int[]{Color.YELLOW, Color.RED}, "mm/s"));
        List<String> texts = new ArrayList<>();
        View view = gauge.getView().findViewById(R.id.view_gauge);
        // The Canvas subclass records each drawText string instead of painting it. createBitmap
        // rejects a zero width or height, so the view must already be laid out by push.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        // 4.2 through MM_S's '%.1f %s' gives '4.2 mm/s'; the separate 'mm/s' text is the label
        // argument passed to gaugeDial.
        assertTrue(texts.toString(), texts.contains("4.2 mm/s"));
        assertTrue(texts.toString(), texts.contains("mm/s"));
    }

    private AFragmentPresenter push(AFragmentPresenter fragment) {
        main.replaceFragment(fragment);
        // Idling the main looper for three seconds lets the fragment transaction and any posted
        // work run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // Confirms the replacement took effect, so the lookups that follow search the pushed
        // fragment's views.
        assertEquals(fragment, main.getTopFragment());
        return fragment;
    }

    private static Chart<?> chart(AFragmentPresenter fragment) {
        // The chart is expected as the first child of the chart frame layout.
        return (Chart<?>) ((ViewGroup) fragment.getView().findViewById(R.id.frameLayout_chart)).getChildAt(0);
    }
}
