package pl.velterex.presenters.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import pl.velterex.presenters.markers.MarkersManager;

/**
 * The extended line chart widget: its renderer draws the markers, and each highlight sets or
 * clears the active marker.
 */
public class WidgetLineChart extends LineChart {

    public WidgetLineChart(Context context) {
        super(context);
    }

    public WidgetLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new ExtendedLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * Gets markers' manager.
     *
     * @return markers manager
     */
    public MarkersManager getMarkersManager() {
        return ((ExtendedLineChartRenderer) mRenderer).getMarkersManager();
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return mSelectionListener;
    }

    /**
     * Sets the active marker to an existing entry, or clears it for a null highlight, before the
     * chart notifies the listener, which reads the marker.
     */
    @Override
    public void highlightValue(Highlight h, boolean callListener) {
        if (h == null) {
            getMarkersManager().getMarker().clear();
        } else if (mData != null) {
            Entry e = mData.getEntryForHighlight(h);
            if (e != null && e.getXIndex() == h.getXIndex())
                getMarkersManager().getMarker().set(h, getXValue(h.getXIndex()), e.getVal());
        }
        super.highlightValue(h, callListener);
    }
}
