/*
 * Stand-in for com.github.mikephil.charting.charts.Chart of the chart library (MPAndroidChart,
 * v2.2.4-style API; not served by any registry here). Holds the data and the highlight, draws the
 * no-data text, description and legend, and highlights on a tap. No zoom or scrolling.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected DataRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Legend legend;
    protected Paint infoPaint;
    protected Paint descPaint;
    protected Paint legendPaint;

    private String noDataText = "";
    private String description = "";
    private Highlight lastTapped;
    private float touchDownX;
    private float touchDownY;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the animator, view port, legend and paints. Called by every constructor.
     */
    protected void init() {
        // a ViewGroup calls onDraw only with this
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mViewPortHandler = new ViewPortHandler(getResources().getDisplayMetrics().density);
        legend = new Legend();
        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint.setColor(Color.DKGRAY);
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(mViewPortHandler.convertDpToPixel(12f));
        descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(mViewPortHandler.convertDpToPixel(9f));
        legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Stores the data (highlights are kept), recomputes the ranges and redraws.
     */
    public void setData(T data) {
        mData = data;
        calcMinMax();
        postInvalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * @param text drawn centred while there is no data; "" draws nothing
     */
    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
    }

    /**
     * @param description drawn bottom right; "" draws nothing
     */
    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
        postInvalidate();
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
        postInvalidate();
    }

    /**
     * @return the x label at index, or null (no data, out of range)
     */
    public String getXValue(int index) {
        if (mData == null || index < 0 || index >= mData.getXValCount())
            return null;
        return mData.getXVals().get(index);
    }

    /**
     * @return true if there is a highlight to draw
     */
    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /**
     * Highlights an existing entry (a highlight without one, or null, clears it) and optionally
     * tells the listener.
     */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData == null ? null : mData.getEntryForHighlight(h);
            if (e == null || e.getXIndex() != h.getXIndex()) {
                mIndicesToHighlight = null;
                h = null;
            } else {
                mIndicesToHighlight = new Highlight[]{h};
            }
        }
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else
                mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
        }
        invalidate();
    }

    /**
     * @return the highlight under the touched pixel, or null
     */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /**
     * Recomputes the axis ranges from the data.
     */
    protected abstract void calcMinMax();

    /**
     * Draws axes, data, limit lines, highlights and values (only called with data).
     */
    protected abstract void drawChart(Canvas canvas);

    /**
     * A tap highlights the touched value; a tap on the same value, or on nothing, clears it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - touchDownX, event.getY() - touchDownY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h == null || h.equalTo(lastTapped)) {
                highlightValue(null, true);
                lastTapped = null;
            } else {
                highlightValue(h, true);
                lastTapped = h;
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!noDataText.isEmpty())
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        drawChart(canvas);
        float margin = mViewPortHandler.convertDpToPixel(4f);
        if (!description.isEmpty())
            canvas.drawText(description, getWidth() - margin, getHeight() - margin, descPaint);
        if (legend.isEnabled())
            drawLegend(canvas, margin);
    }

    /**
     * A colour square and the label of each set, at the bottom left of the content.
     */
    private void drawLegend(Canvas canvas, float margin) {
        RectF content = mViewPortHandler.getContentRect();
        float size = mViewPortHandler.convertDpToPixel(legend.getTextSize());
        float x = content.left + margin, baseline = content.bottom - margin;
        legendPaint.setTextSize(size);
        for (IDataSet<?> set : mData.getDataSets()) {
            legendPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size, x + size, baseline, legendPaint);
            x += size + margin;
            if (set.getLabel() != null) {
                legendPaint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, baseline, legendPaint);
                x += legendPaint.measureText(set.getLabel());
            }
            x += 2 * margin;
        }
    }
}
