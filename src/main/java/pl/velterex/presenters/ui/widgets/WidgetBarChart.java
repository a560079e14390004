package pl.velterex.presenters.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The extended bar chart widget in out of the box MPChart component.
 */
public class WidgetBarChart extends BarChart {

    /**
     * Constructs instance of the widget.
     *
     * @param context context
     */
    public WidgetBarChart(Context context) {
        // Used when the widget is created from code.
        super(context);
    }

    /**
     * Constructs instance of the widget.
     *
     * @param context context
     * @param attrs attributes
     */
    public WidgetBarChart(Context context, AttributeSet attrs) {
        // Used when the widget is inflated from an XML layout.
        super(context, attrs);
    }

    /**
     * Constructs instance of the widget.
     *
     * @param context context
     * @param attrs attributes
     * @param defStyle style
     */
    public WidgetBarChart(Context context, AttributeSet attrs, int defStyle) {
        // Used for inflation with a default style attribute.
        super(context, attrs, defStyle);
    }

    /**
     * Gets current highlights.
     *
     * @return current highlights
     */
    public Highlight[] getHighlights() { return mIndicesToHighlight; }
}
