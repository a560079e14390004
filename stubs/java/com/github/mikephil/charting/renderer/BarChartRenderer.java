/*
 * Stand-in for com.github.mikephil.charting.renderer.BarChartRenderer of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). One bar per x index, 85 %
 * of the slot, stacked segments in turn.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each bar set at its entries' own x index, so several sets overlap in one slot instead of
 * standing side by side as in the library's BarChart. Stacked segments are piled onto a running
 * sum, so a negative segment continues from the top of the positive ones.
 */
public class BarChartRenderer extends DataRenderer {

    private static final float HALF_BAR = 0.85f / 2f;

    protected BarChart mChart;
    private final float[] buffer = new float[4];

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getData() == null)
            return;
        RectF content = mViewPortHandler.getContentRect();
        renderPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mChart.getData().getDataSets()) {
            if (!set.isVisible())
                continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            int count = Math.round(set.getEntryCount() * mAnimator.getPhaseX());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (mChart.isDrawBarShadowEnabled()) {
                    buffer[0] = e.getXIndex() - 0.5f;
                    buffer[2] = e.getXIndex() + 0.5f;
                    t.pointValuesToPixel(buffer);
                    renderPaint.setColor(set.getBarShadowColor());
                    c.drawRect(buffer[0], content.top, buffer[2], content.bottom, renderPaint);
                }
                if (e.getVals() == null) {
                    renderPaint.setColor(set.getColor());
                    drawBar(c, t, e.getXIndex(), 0f, e.getVal());
                } else {
                    float start = 0f;
                    for (int k = 0; k < e.getVals().length; k++) {
                        renderPaint.setColor(set.getColor(k));
                        drawBar(c, t, e.getXIndex(), start, start + e.getVals()[k]);
                        start += e.getVals()[k];
                    }
                }
            }
        }
    }

    /**
     * Fills the bar from value y1 to y2 (scaled by phaseY) with renderPaint.
     */
    private void drawBar(Canvas c, Transformer t, int x, float y1, float y2) {
        buffer[0] = x - HALF_BAR;
        buffer[1] = y1 * mAnimator.getPhaseY();
        buffer[2] = x + HALF_BAR;
        buffer[3] = y2 * mAnimator.getPhaseY();
        t.pointValuesToPixel(buffer);
        c.drawRect(Math.min(buffer[0], buffer[2]), Math.min(buffer[1], buffer[3]),
                Math.max(buffer[0], buffer[2]), Math.max(buffer[1], buffer[3]), renderPaint);
    }

    @Override
    public void drawValues(Canvas c) {
        if (mChart.getData() == null)
            return;
        float offset = mViewPortHandler.convertDpToPixel(4f);
        for (BarDataSet set : mChart.getData().getDataSets()) {
            int count = Math.round(set.getEntryCount() * mAnimator.getPhaseX());
            // Values are skipped once a set shows 100 or more entries, a fixed limit, while the
            // library compares the count with the chart's max visible count scaled by the zoom.
            if (!set.isVisible() || !set.isDrawValuesEnabled() || count >= 100)
                continue;
            valuePaint.setColor(set.getValueTextColor());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] pt = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                c.drawText(format(e.getVal()), pt[0], pt[1] - offset, valuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Fills the highlighted bar, or its stack segment, in the highlight colour at alpha 120.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (indices == null || mChart.getData() == null)
            return;
        renderPaint.setStyle(Paint.Style.FILL);
        for (Highlight h : indices) {
            BarDataSet set = h == null ? null : mChart.getData().getDataSetByIndex(h.getDataSetIndex());
            BarEntry e = set == null ? null : set.getEntryForXIndex(h.getXIndex());
            if (e == null)
                continue;
            renderPaint.setColor(set.getHighLightColor());
            renderPaint.setAlpha(120);
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float[] vals = e.getVals();
            if (vals != null && h.getStackIndex() >= 0 && h.getStackIndex() < vals.length) {
                float start = 0f;
                for (int k = 0; k < h.getStackIndex(); k++)
                    start += vals[k];
                drawBar(c, t, e.getXIndex(), start, start + vals[h.getStackIndex()]);
            } else {
                drawBar(c, t, e.getXIndex(), 0f, e.getVal());
            }
        }
    }
}
