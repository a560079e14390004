/*
 * Line chart renderer that replaces the usual highlight drawing with lines for each marker in its
 * MarkersManager. For each marker whose data set is found, drawHighlighted uses the marker's color
 * and a 4 px stroke. It draws full-height vertical lines at the fixed highlights, with the first
 * solid and the rest long-dashed, and short-dashed lines from the Y maximum down to the data value
 * at the side highlights. It also draws a solid horizontal line at the marker's Y value. The
 * Highlight array passed in is not read.
 */
package pl.velterex.presenters.ui.widgets;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import pl.velterex.presenters.markers.Marker;
import pl.velterex.presenters.markers.MarkersManager;

/**
 * The line chart renderer extend with highlights for markers.
 */
class ExtendedLineChartRenderer extends LineChartRenderer {

    // multiple highlights for markers
    private static final DashPathEffect multipleHighlightsEffect = new DashPathEffect(new float[]{15f, 15f}, 0f);
    // side highlights for markers
    private static final DashPathEffect sideHighlightsEffect = new DashPathEffect(new float[]{5f, 5f}, 0f);
    // markers manager
    private MarkersManager markersManager = new MarkersManager();

    /**
     * Constructs instance of this renderer.
     *
     * @param chart chart
     * @param animator animator
     * @param viewPortHandler view port handler
     */
    public ExtendedLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Marker marker : markersManager.getMarkers()) {
            // The data set gives the axis whose transformer maps values to pixels.
            ILineDataSet dataSet = mChart.getLineData().getDataSetByIndex(marker.get().getDataSetIndex());
            if (dataSet == null)
                continue;
            mHighlightPaint.setColor(marker.getColor());
            mHighlightPaint.setStrokeWidth(4f);
            //
            // Highlight all fixed markers
            //
            Highlight[] highlights = marker.getHighlights();
            for (int i = 0; i < highlights.length; i++) {
                final float x = highlights[i].getXIndex();
                // Lines past the animated X range are skipped, so they appear as the animation
                // reveals them; with X max 100 and phase 0.5, index 60 is not drawn.
                if (x > mChart.getXChartMax() * mAnimator.getPhaseX())
                    continue;
                mHighlightPaint.setPathEffect(i == 0 ? null : multipleHighlightsEffect);
                // The segment runs from the top to the bottom of the Y range in value space and is
                // converted in place to pixels.
                float[] pts = new float[]{x, mChart.getYChartMax(), x, mChart.getYChartMin()};
                mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
                c.drawLines(pts, mHighlightPaint);
            }
            //
            // Highlight current value
            //
            highlights = marker.getSideHighlights();
            mHighlightPaint.setPathEffect(sideHighlightsEffect);
            for (Highlight highlight : highlights) {
                final float x = highlight.getXIndex();
                if (x > mChart.getXChartMax() * mAnimator.getPhaseX())
                    continue;
                // Scaling by phase Y keeps the line's end on the animated data point.
                float y = dataSet.getYValForXIndex(highlight.getXIndex()) * mAnimator.getPhaseY();
                float[] pts = new float[]{x, mChart.getYChartMax(), x, y};
                mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
                c.drawLines(pts, mHighlightPaint);
            }
            //
            // Draw highlight horizontal line
            //
            float[] pts = new float[]{0, marker.getValueY(), mChart.getXChartMax(), marker.getValueY()};
            mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
            // The previous loop left a dashed effect on the paint, so it is cleared here to draw
            // this line solid.
            mHighlightPaint.setPathEffect(null);
            c.drawLines(pts, mHighlightPaint);
        }
    }

    /**
     * Gets markers' manager.
     *
     * @return markers manager
     */
    public MarkersManager getMarkersManager() { return markersManager; }
}
