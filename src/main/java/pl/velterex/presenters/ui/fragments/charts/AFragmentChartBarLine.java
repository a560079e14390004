package pl.velterex.presenters.ui.fragments.charts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import pl.velterex.presenters.R;

abstract class AFragmentChartBarLine extends AFragmentChart {

    /**
     * @return layout id (compatible with {@link #createChart()})
     */
    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_chart;
    }

    /**
     * Customizes axes: displays limits, resets min values, disables double tap zoom.
     *
     * @param chart the chart to be customized
     * @see #addLimits(YAxis)
     */
    @Override
    protected void customizeChart(Chart chart) {
        super.customizeChart(chart);

        // Subclasses must create a BarLineChartBase, or this cast fails.
        BarLineChartBase barLineChart = (BarLineChartBase) chart;
        barLineChart.setDrawGridBackground(false);

        // Lets both axes take their minimum from the data. A subclass that needs a fixed floor
        // sets it after calling super; the spectrum chart sets 0.
        barLineChart.getAxisRight().resetAxisMinValue();
        barLineChart.getAxisLeft().resetAxisMinValue();

        barLineChart.setDoubleTapToZoomEnabled(false);

        barLineChart.getXAxis().setTextColor(Color.WHITE);
        barLineChart.getAxisLeft().setTextColor(Color.WHITE);
        barLineChart.getAxisRight().setTextColor(Color.WHITE);

        // Runs during onCreate, so LIMITS and LIMITS_COLORS must be in the arguments before the
        // fragment is created.
        addLimits(barLineChart.getAxisLeft());
    }

    /**
     * Fits view to default size.
     *
     * @param view               The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @param savedInstanceState If non-null, this is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // fitScreen after super resets any zoom, so each new view starts unzoomed.
        super.onViewCreated(view, savedInstanceState);
        ((BarLineChartBase) chart).fitScreen();
    }

    /**
     * Adds limits to the left axis (vertical axis).
     *
     * @param leftAxis in the case of your data is placed in the left axis
     */
    private void addLimits(YAxis leftAxis) {
        Bundle bundle = this.getArguments();
        if (bundle == null)
            return;
        float[] limits = bundle.getFloatArray("LIMITS");
        int[] limitsColors = bundle.getIntArray("LIMITS_COLORS");
        // Both arrays are required. If either is missing, no limit lines are drawn.
        if (limits != null && limitsColors != null)
            addLimits(leftAxis, limits, limitsColors);
    }

    /**
     * Adds limits to the axis.
     *
     * @param leftAxis     axis
     * @param limits       values of limits
     * @param colors       colors of limits
     */
    protected void addLimits(YAxis leftAxis, float[] limits, int[] colors) {
        // Extra values in the longer array are ignored. For example, 4 limits with 2 colors draw
        // only the first 2 lines.
        int limitsCount = Math.min(limits.length, colors.length);
        for (int iLimit = 0; iLimit < limitsCount; iLimit++) {
            LimitLine limitLine = new LimitLine(limits[iLimit]);
            limitLine.setLineColor(colors[iLimit]);
            limitLine.setLineWidth(2f);
            // Dashes of 10 and gaps of 10, starting at phase 0.
            limitLine.enableDashedLine(10f, 10f, 0f);
            leftAxis.addLimitLine(limitLine);
        }
    }
}
