/*
 * Stand-in for com.github.mikephil.charting.charts.BarLineChartBase of the chart library
 * (MPAndroidChart, v2.2.4-style API; not served by any registry here). Two Y axes and an X axis
 * with simple labels and limit lines; no grid, zoom or scrolling.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

/**
 * Unlike the library chart, which also zooms and drags by touch and draws grid lines, this stub
 * has no zoom, dragging or grid, and labels each Y axis with only three values.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    // No field initializers here: init() runs from the Chart constructor, before them.
    protected YAxis axisLeft;
    protected YAxis axisRight;
    protected XAxis xAxis;
    protected Transformer leftAxisTransformer;
    protected Transformer rightAxisTransformer;
    protected Paint axisLabelPaint;
    protected Paint limitLinePaint;
    private boolean drawGridBackground;
    private boolean doubleTapToZoomEnabled;
    private float xChartMin, xChartMax, leftMin, leftMax, rightMin, rightMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        xAxis = new XAxis();
        leftAxisTransformer = new Transformer(mViewPortHandler);
        rightAxisTransformer = new Transformer(mViewPortHandler);
        axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        limitLinePaint.setStyle(Paint.Style.STROKE);
        drawGridBackground = true;
        doubleTapToZoomEnabled = true;
        calcMinMax();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * Only stored: no grid background is drawn.
     */
    public void setDrawGridBackground(boolean enabled) {
        // The library fills the content area behind the data when this is on.
        drawGridBackground = enabled;
    }

    /**
     * Only stored: there is no zoom.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // The library zooms in on a double tap while this is on.
        doubleTapToZoomEnabled = enabled;
    }

    /**
     * Does nothing: there is no zoom.
     */
    public void fitScreen() {
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? rightAxisTransformer : leftAxisTransformer;
    }

    /**
     * @return the last x shown (n - 1 for lines)
     */
    public float getXChartMax() {
        return xChartMax;
    }

    public float getYChartMax() {
        return Math.max(leftMax, rightMax);
    }

    public float getYChartMin() {
        return Math.min(leftMin, rightMin);
    }

    /**
     * @return how far the x range reaches beyond the first and last index (0 for lines)
     */
    protected float xSlotOffset() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        int n = mData == null ? 0 : mData.getXValCount();
        xChartMin = -xSlotOffset();
        xChartMax = n - 1 + xSlotOffset();
        float[] left = axisRange(axisLeft, YAxis.AxisDependency.RIGHT);
        float[] right = axisRange(axisRight, YAxis.AxisDependency.LEFT);
        leftMin = left[0];
        leftMax = left[1];
        rightMin = right[0];
        rightMax = right[1];
        leftAxisTransformer.setRanges(xChartMin, xChartMax, leftMin, leftMax);
        rightAxisTransformer.setRanges(xChartMin, xChartMax, rightMin, rightMax);
    }

    /**
     * The range of the sets on the axis (else of the other axis), with the fixed minimum, equal
     * ends widened by 1 and 10 % headroom at the top.
     */
    private float[] axisRange(YAxis axis, YAxis.AxisDependency other) {
        float min = Float.NaN, max = Float.NaN;
        if (mData != null) {
            min = mData.getYMin(axis.getAxisDependency());
            max = mData.getYMax(axis.getAxisDependency());
            if (Float.isNaN(min)) {
                min = mData.getYMin(other);
                max = mData.getYMax(other);
            }
        }
        if (Float.isNaN(min)) {
            min = 0f;
            max = 0f;
        }
        if (axis.isAxisMinCustom())
            min = axis.getAxisMinValue();
        if (max <= min) {
            max = min + 1f;
            if (!axis.isAxisMinCustom())
                min -= 1f;
        } else {
            max += (max - min) * 0.1f;
        }
        return new float[]{min, max};
    }

    /**
     * Lines: the set whose value at the nearest x index is nearest to y in pixels.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        int xIndex = touchedXIndex(x, y);
        if (xIndex < 0)
            return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            float[] pt = new float[]{xIndex, set.getYValForXIndex(xIndex) * mAnimator.getPhaseY()};
            if (!set.isVisible() || Float.isNaN(pt[1]))
                continue;
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            if (Math.abs(pt[1] - y) < bestDistance) {
                bestDistance = Math.abs(pt[1] - y);
                best = new Highlight(xIndex, i);
            }
        }
        return best;
    }

    /**
     * @return the nearest x index (clamped to 0..n-1), or -1 without data or outside the content
     */
    protected int touchedXIndex(float x, float y) {
        if (mData == null || mData.getXValCount() == 0 || !mViewPortHandler.getContentRect().contains(x, y))
            return -1;
        float[] pt = new float[]{x, y};
        leftAxisTransformer.pixelsToValue(pt);
        return Math.max(0, Math.min(mData.getXValCount() - 1, Math.round(pt[0])));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        drawAxisLabels(canvas);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        drawLimitLines(canvas);
        // also without highlights: the extended line renderer draws its markers here
        mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawValues(canvas);
        canvas.restore();
    }

    /**
     * Y min/mid/max on each enabled side, and the x labels thinned so they do not overlap.
     */
    private void drawAxisLabels(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        float gap = mViewPortHandler.convertDpToPixel(2f);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled())
                continue;
            boolean left = axis == axisLeft;
            float min = left ? leftMin : rightMin, max = left ? leftMax : rightMax;
            setLabelPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            // The library spreads a configurable number of rounded labels over the axis. Here
            // there are only these three, so a range of 0 to 11 gives the labels 0, 5.5 and 11.
            for (float value : new float[]{min, (min + max) / 2f, max}) {
                float[] pt = new float[]{0f, value};
                getTransformer(axis.getAxisDependency()).pointValuesToPixel(pt);
                canvas.drawText(format(value), left ? content.left - gap : content.right + gap,
                        pt[1] + axisLabelPaint.getTextSize() / 3f, axisLabelPaint);
            }
        }
        int n = mData.getXValCount();
        if (!xAxis.isEnabled() || n == 0)
            return;
        setLabelPaint(xAxis, Paint.Align.CENTER);
        List<String> labels = mData.getXVals();
        float labelWidth = Math.max(width(labels.get(0)), Math.max(width(labels.get(n / 2)), width(labels.get(n - 1))));
        float slotWidth = content.width() / Math.max(1f, xChartMax - xChartMin);
        int step = Math.max(1, (int) Math.ceil((labelWidth + 4 * gap) / slotWidth));
        for (int i = 0; i < n; i += step) {
            if (labels.get(i) == null)
                continue;
            float[] pt = new float[]{i, 0f};
            leftAxisTransformer.pointValuesToPixel(pt);
            // The labels are always drawn under the content. The library's x axis sits at the top
            // by default.
            canvas.drawText(labels.get(i), pt[0], content.bottom + gap + axisLabelPaint.getTextSize(), axisLabelPaint);
        }
    }

    private void setLabelPaint(AxisBase axis, Paint.Align align) {
        axisLabelPaint.setColor(axis.getTextColor());
        axisLabelPaint.setTextSize(mViewPortHandler.convertDpToPixel(axis.getTextSize()));
        axisLabelPaint.setTextAlign(align);
    }

    private float width(String label) {
        return label == null ? 0f : axisLabelPaint.measureText(label);
    }

    /**
     * Each limit line across the content at its value (clipped, it does not widen the range).
     */
    private void drawLimitLines(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        Path path = new Path();
        for (AxisBase axis : new AxisBase[]{xAxis, axisLeft, axisRight}) {
            for (LimitLine line : axis.getLimitLines()) {
                path.reset();
                if (axis == xAxis) {
                    float[] pt = new float[]{line.getLimit(), 0f};
                    leftAxisTransformer.pointValuesToPixel(pt);
                    path.moveTo(pt[0], content.top);
                    path.lineTo(pt[0], content.bottom);
                } else {
                    float[] pt = new float[]{0f, line.getLimit()};
                    getTransformer(((YAxis) axis).getAxisDependency()).pointValuesToPixel(pt);
                    path.moveTo(content.left, pt[1]);
                    path.lineTo(content.right, pt[1]);
                }
                limitLinePaint.setColor(line.getLineColor());
                limitLinePaint.setStrokeWidth(mViewPortHandler.convertDpToPixel(line.getLineWidth()));
                limitLinePaint.setPathEffect(line.getDashPathEffect());
                canvas.drawPath(path, limitLinePaint);
            }
        }
    }

    /**
     * @return the value with 4 significant digits, without a locale
     */
    private static String format(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value))
            return String.valueOf(value);
        return new BigDecimal(value).round(new MathContext(4)).stripTrailingZeros().toPlainString();
    }
}
