/*
 * Draws a dial gauge as a custom View. The setters store scale, ticks, ranges, converters and
 * label, and each one calls invalidate. onDraw then recomputes all geometry from the current size
 * and padding. setValue stores the target value at once and animates a separate displayedValue
 * toward it. The needle follows displayedValue, while the centre text always shows the target.
 */
package pl.velterex.presenters.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.velterex.presenters.utils.ILabelConverter;

/**
 * Dial gauge: a 270 degree arc with the gap at the bottom, colored ranges, major and minor ticks
 * with labels, and a needle moved by an animation. The value and unit are written in the centre.
 */
public class WidgetGauge extends View {

    /**
     * Canvas angles run clockwise from the positive x axis. 135 is lower-left, and 135 + 270 = 405
     * (that is, 45) is lower-right, leaving a 90 degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    /**
     * Formats the labels of the major ticks.
     */
    public interface GaugeLabelConverter {
        /**
         * Receives the tick's value in scale units, from 0 up to valueMax.
         */
        String convert(float tickValue);
    }

    /**
     * from and to are in scale units. angleOf turns them into angles at draw time, so a later
     * setValueMax moves the ranges with the scale.
     */
    private static class ColoredRange {
        final float from;
        final float to;
        final int color;

        ColoredRange(float from, float to, int color) {
            this.from = from;
            this.to = to;
            this.color = color;
        }
    }

    /**
     * Drawn in insertion order, so a later range paints over an earlier one where they overlap.
     */
    private final List<ColoredRange> coloredRanges = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float valueMax = 1f;
    /**
     * Defaults to 0, so no ticks are drawn until a positive step is set.
     */
    private float majorTickStep;
    /**
     * Ticks between two majors. 0 draws majors only.
     */
    private int minorTicks;
    /**
     * The target value; the needle is drawn at displayedValue, which the animation moves.
     */
    private float value;
    /**
     * Starts at 0, so the first animated setValue sweeps the needle up from 0.
     */
    private float displayedValue;
    private String label;
    private ValueAnimator animator;

    /**
     * When null, the centre text is plain String.valueOf(value).
     */
    private ILabelConverter valueConverter;
    private GaugeLabelConverter labelConverter = new GaugeLabelConverter() {
        @Override
        public String convert(float tickValue) {
            // "%.1f" without a trailing ".0": 5.5 gives "5.5" and 5 gives "5".
            String text = String.format("%.1f", tickValue);
            // The "%.0f" branch also catches rounded values. For example, 2.04 formats as "2.0"
            // and then shows "2". Both formats use the default locale.
            return text.endsWith("0") ? String.format("%.0f", tickValue) : text;
        }
    };

    public WidgetGauge(Context context) {
        super(context);
        init();
    }

    public WidgetGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only settings that don't depend on size are made here. Stroke widths and text sizes are set
     * in onDraw from the current size.
     */
    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        needlePaint.setColor(Color.RED);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMinorTicks(int minorTicks) {
        this.minorTicks = minorTicks;
        invalidate();
    }

    public float getValueMax() {
        return valueMax;
    }

    /**
     * A value of 0 or less is not rejected, but angleOf and the tick loop scale against 1 instead.
     */
    public void setValueMax(float valueMax) {
        this.valueMax = valueMax;
        invalidate();
    }

    /**
     * @param majorTickStep distance between major ticks; 0 or less draws no ticks
     */
    public void setMajorTickStep(float majorTickStep) {
        this.majorTickStep = majorTickStep;
        invalidate();
    }

    /**
     * Moves the needle from the currently drawn value to the given one.
     *
     * @param value      target value
     * @param durationMs animation length; 0 or less moves at once
     * @param delayMs    delay before the animation starts
     */
    public void setValue(float value, long durationMs, long delayMs) {
        // Stored before the animation so the centre text shows the new value at once, while the
        // needle still moves.
        this.value = value;
        // Cancelling stops the old animation where it is. The new one starts from that
        // displayedValue, so the needle does not jump.
        if (animator != null)
            animator.cancel();
        // Without animation, the needle is placed at the target right away, and the invalidate
        // below redraws it.
        if (durationMs <= 0) {
            animator = null;
            displayedValue = value;
        } else {
            animator = ValueAnimator.ofFloat(displayedValue, value);
            animator.setDuration(durationMs);
            animator.setStartDelay(delayMs);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animator was built with ofFloat, so the animated value is a boxed Float.
                    displayedValue = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setValueConverter(ILabelConverter valueConverter) {
        this.valueConverter = valueConverter;
        invalidate();
    }

    public void setLabelConverter(GaugeLabelConverter labelConverter) {
        this.labelConverter = labelConverter;
        invalidate();
    }

    public void clearColoredRanges() {
        coloredRanges.clear();
        invalidate();
    }

    /**
     * No order or range check is done here. At draw time angleOf clamps both ends to 0..max, so
     * parts beyond the scale are cut at the arc ends.
     */
    public void addColoredRange(float from, float to, int color) {
        coloredRanges.add(new ColoredRange(from, to, color));
        invalidate();
    }

    /**
     * Maps a value to its angle on the arc, clamped to the scale 0..max (a max of 0 or less counts
     * as 1).
     */
    private float angleOf(float v) {
        // For example, with max 100, v = 50 gives 135 + 270 × 0.5 = 270 (straight up). v = 150
        // clamps to 405, and v = -5 clamps to 135.
        float max = valueMax > 0 ? valueMax : 1f;
        float fraction = Math.max(0f, Math.min(1f, v / max));
        return START_ANGLE + SWEEP_ANGLE * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing uses the smaller side of the padded area so the dial stays circular. If it is 0
        // or less, nothing is drawn.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0)
            return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Stroke width and all other sizes scale with size. The radius is reduced by one stroke so
        // the arc stays inside the view.
        float stroke = size * 0.04f;
        float radius = size / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Scale arc and colored ranges.
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        for (ColoredRange range : coloredRanges) {
            float from = angleOf(range.from);
            arcPaint.setColor(range.color);
            canvas.drawArc(oval, from, angleOf(range.to) - from, false, arcPaint);
        }

        // Ticks and labels of the major ticks.
        textPaint.setTextSize(size * 0.05f);
        if (majorTickStep > 0) {
            float max = valueMax > 0 ? valueMax : 1f;
            // For example, a step of 10 with 4 minor ticks gives minorStep 2. Since i % 5 == 0
            // marks a major, majors fall on 0, 10, 20 and so on.
            float minorStep = majorTickStep / (minorTicks + 1);
            float inner = radius - stroke / 2f;
            // The 1.0001 factor absorbs float rounding. For example, with max 1 and minorStep
            // 0.1f, 10 × 0.1f can land just above 1, and the last tick would be dropped without
            // it.
            for (int i = 0; i * minorStep <= max * 1.0001f; i++) {
                boolean major = i % (minorTicks + 1) == 0;
                float tickValue = i * minorStep;
                double angle = Math.toRadians(angleOf(tickValue));
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);
                float length = major ? size * 0.07f : size * 0.035f;
                tickPaint.setStrokeWidth(major ? size * 0.008f : size * 0.004f);
                canvas.drawLine(cx + cos * inner, cy + sin * inner,
                        cx + cos * (inner - length), cy + sin * (inner - length), tickPaint);
                if (major) {
                    // Labels sit inside the ticks. Subtracting the mean of ascent (negative) and
                    // descent centres each label vertically on its point.
                    float labelRadius = inner - size * 0.13f;
                    canvas.drawText(labelConverter.convert(tickValue),
                            cx + cos * labelRadius, cy + sin * labelRadius - (textPaint.ascent() + textPaint.descent()) / 2f,
                            textPaint);
                }
            }
        }

        // Needle at the animated value.
        double angle = Math.toRadians(angleOf(displayedValue));
        float needleLength = radius * 0.8f;
        needlePaint.setStrokeWidth(size * 0.015f);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * needleLength, cy + (float) Math.sin(angle) * needleLength, needlePaint);
        canvas.drawCircle(cx, cy, size * 0.03f, needlePaint);

        // Value and unit in the centre, below the hub.
        textPaint.setTextSize(size * 0.09f);
        // The text uses value, not displayedValue, so it shows the target while the needle is
        // still moving.
        String valueText = valueConverter != null ? valueConverter.convert(value) : String.valueOf(value);
        canvas.drawText(valueText, cx, cy + size * 0.2f, textPaint);
        // Without a label, only the value line is drawn.
        if (label != null) {
            textPaint.setTextSize(size * 0.06f);
            canvas.drawText(label, cx, cy + size * 0.3f, textPaint);
        }
    }
}
