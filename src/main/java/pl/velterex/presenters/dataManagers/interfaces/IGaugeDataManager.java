/*
 * Contract for single-value gauges: bind a View, set the current value, the scale maximum, colored
 * limit thresholds and the animation time, plus label converters and a text label. It repeats the
 * converter accessors of IDataManager without extending it.
 */
package pl.velterex.presenters.dataManagers.interfaces;

import android.view.View;

import pl.velterex.presenters.ui.widgets.WidgetGauge;
import pl.velterex.presenters.utils.ILabelConverter;

public interface IGaugeDataManager {
    public void setView(View view);

    public void setValue(float value);

    public void setValueMax(float value);

    public void setLimits(float limits[], int limitColors[]);

    public void setAnimationDuration(int animationDuration);

    public ILabelConverter getLabelXConverter();

    public void setLabelXConverter(ILabelConverter labelXConverter);

    public ILabelConverter getLabelYConverter();

    public void setLabelYConverter(ILabelConverter labelYConverter);

    public void setLabelConverter(WidgetGauge.GaugeLabelConverter labelConverter);

    void setLabel(String label);
}
