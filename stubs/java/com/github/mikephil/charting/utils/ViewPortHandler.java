/*
 * Stand-in for com.github.mikephil.charting.utils.ViewPortHandler of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). The chart size and its
 * content area; no zoom.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final float density;
    private final RectF contentRect = new RectF();

    /**
     * @param density display density (pixels per dp)
     */
    public ViewPortHandler(float density) {
        this.density = density;
    }

    /**
     * Sets the chart size; the content is the view minus 40 dp left and right, 10 dp top and
     * 20 dp bottom.
     */
    public void setChartDimens(float width, float height) {
        contentRect.set(convertDpToPixel(40f), convertDpToPixel(10f), width - convertDpToPixel(40f), height - convertDpToPixel(20f));
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float convertDpToPixel(float dp) {
        return dp * density;
    }
}
