/*
 * Stand-in for com.github.mikephil.charting.utils.Transformer of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). Maps values of one axis to
 * pixels of the content rect, y downward.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin, xSpan = 1f, yMin, ySpan = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * Sets the value ranges shown; a zero span counts as 1.
     */
    public void setRanges(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xSpan = xMax - xMin == 0f ? 1f : xMax - xMin;
        this.yMin = yMin;
        this.ySpan = yMax - yMin == 0f ? 1f : yMax - yMin;
    }

    /**
     * Maps (x, y) value pairs in place to pixels.
     */
    public void pointValuesToPixel(float[] pts) {
        RectF r = viewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = r.left + (pts[i] - xMin) / xSpan * r.width();
            pts[i + 1] = r.bottom - (pts[i + 1] - yMin) / ySpan * r.height();
        }
    }

    /**
     * Maps (x, y) pixel pairs in place to values.
     */
    public void pixelsToValue(float[] pixels) {
        RectF r = viewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = xMin + (pixels[i] - r.left) / r.width() * xSpan;
            pixels[i + 1] = yMin + (r.bottom - pixels[i + 1]) / r.height() * ySpan;
        }
    }
}
