/*
 * Stand-in for com.github.mikephil.charting.renderer.LineChartRenderer of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). Draws lines (plain, cubic,
 * filled), circles, values and cross-hair highlights.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer that draws cubic curves with both control points at the horizontal midpoint,
 * without the library's cubic intensity. Filled areas always reach down to the y chart minimum.
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    private final Path path = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getLineData() == null)
            return;
        for (ILineDataSet set : mChart.getLineData().getDataSets())
            if (set.isVisible())
                drawDataSet(c, set);
    }

    private void drawDataSet(Canvas c, ILineDataSet set) {
        float[] pts = shownPoints(set);
        int count = pts.length / 2;
        if (count == 0)
            return;
        renderPaint.setPathEffect(null);
        if (set.isDrawCubicEnabled() || set.isDrawFilledEnabled()) {
            path.reset();
            path.moveTo(pts[0], pts[1]);
            for (int i = 1; i < count; i++) {
                if (set.isDrawCubicEnabled()) {
                    // smooth step: both control points halfway between the two points
                    float midX = (pts[2 * (i - 1)] + pts[2 * i]) / 2f;
                    path.cubicTo(midX, pts[2 * (i - 1) + 1], midX, pts[2 * i + 1], pts[2 * i], pts[2 * i + 1]);
                } else {
                    path.lineTo(pts[2 * i], pts[2 * i + 1]);
                }
            }
        }
        if (set.isDrawFilledEnabled()) {
            // down to the axis minimum
            float[] base = new float[]{0f, mChart.getYChartMin()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(base);
            Path fill = new Path(path);
            fill.lineTo(pts[2 * (count - 1)], base[1]);
            fill.lineTo(pts[0], base[1]);
            fill.close();
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(set.getFillColor());
            renderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, renderPaint);
        }
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setStrokeWidth(mViewPortHandler.convertDpToPixel(set.getLineWidth()));
        renderPaint.setColor(set.getColor());
        if (set.isDrawCubicEnabled()) {
            c.drawPath(path, renderPaint);
        } else if (count > 1) {
            // one batch of segments
            float[] lines = new float[(count - 1) * 4];
            for (int i = 0; i < count - 1; i++)
                System.arraycopy(pts, 2 * i, lines, 4 * i, 4);
            c.drawLines(lines, renderPaint);
        }
        if (set.isDrawCirclesEnabled()) {
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(set.getCircleColor());
            // Circles are fixed 3 dp solid dots, while the library uses the set's circle radius
            // and draws a hole by default.
            float radius = mViewPortHandler.convertDpToPixel(3f);
            for (int i = 0; i < count; i++)
                c.drawCircle(pts[2 * i], pts[2 * i + 1], radius, renderPaint);
        }
    }

    /**
     * @return pixel (x, y) pairs of the first round(n * phaseX) entries, y scaled by phaseY
     */
    private float[] shownPoints(ILineDataSet set) {
        int count = Math.round(set.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pts[2 * i] = set.getEntryForIndex(i).getXIndex();
            pts[2 * i + 1] = set.getEntryForIndex(i).getVal() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawValues(Canvas c) {
        if (mChart.getLineData() == null)
            return;
        float offset = mViewPortHandler.convertDpToPixel(4f);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled())
                continue;
            float[] pts = shownPoints(set);
            // This is the same fixed 100-entry cut-off as in the bar renderer, used in place of
            // the chart's max visible count times the zoom.
            if (pts.length / 2 >= 100)
                continue;
            valuePaint.setColor(set.getValueTextColor());
            for (int i = 0; i < pts.length / 2; i++)
                c.drawText(format(set.getEntryForIndex(i).getVal()), pts[2 * i], pts[2 * i + 1] - offset, valuePaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Draws a vertical line through the content and a horizontal line at the value for each
     * highlight of an existing set with a value at its x index.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (indices == null || mChart.getLineData() == null)
            return;
        RectF content = mViewPortHandler.getContentRect();
        for (Highlight h : indices) {
            ILineDataSet set = h == null ? null : mChart.getLineData().getDataSetByIndex(h.getDataSetIndex());
            if (set == null || Float.isNaN(set.getYValForXIndex(h.getXIndex())))
                continue;
            float[] pt = new float[]{h.getXIndex(), set.getYValForXIndex(h.getXIndex()) * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            mHighlightPaint.setPathEffect(null);
            mHighlightPaint.setStrokeWidth(mViewPortHandler.convertDpToPixel(1f));
            mHighlightPaint.setColor(set.getHighLightColor());
            c.drawLine(pt[0], content.top, pt[0], content.bottom, mHighlightPaint);
            c.drawLine(content.left, pt[1], content.right, pt[1], mHighlightPaint);
        }
    }
}
