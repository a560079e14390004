/*
 * Stand-in for com.github.mikephil.charting.charts.BarChart of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> {

    // no initializer: init() runs before it would
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /**
     * Bars fill the slot from index - 0.5 to index + 0.5.
     */
    @Override
    protected float xSlotOffset() {
        return 0.5f;
    }

    /**
     * Set 0 at the nearest x index; the stack index is the segment holding the touched value
     * (first or last beyond the ends), -1 for plain bars.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        int xIndex = touchedXIndex(x, y);
        BarDataSet set = xIndex < 0 ? null : mData.getDataSetByIndex(0);
        if (set == null)
            return null;
        BarEntry e = set.getEntryForXIndex(xIndex);
        if (e == null || e.getVals() == null || e.getVals().length == 0)
            return new Highlight(xIndex, 0);
        float[] pt = new float[]{x, y};
        getTransformer(set.getAxisDependency()).pixelsToValue(pt);
        float[] vals = e.getVals();
        float start = 0f;
        for (int i = 0; i < vals.length; i++) {
            float end = start + vals[i];
            if (pt[1] >= Math.min(start, end) && pt[1] <= Math.max(start, end))
                return new Highlight(xIndex, 0, i);
            start = end;
        }
        return new Highlight(xIndex, 0, Math.abs(pt[1]) <= Math.abs(pt[1] - start) ? 0 : vals.length - 1);
    }
}
