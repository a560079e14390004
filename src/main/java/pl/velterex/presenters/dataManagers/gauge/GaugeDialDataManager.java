/*
 * Drives a WidgetGauge dial from the values kept by AGaugeDataManager. The dial's maximum follows
 * the reading: setValue raises it when the value exceeds the dial's current maximum and returns it
 * to the configured valueMax when the value drops below that. Each maximum change goes through
 * setMax, which also sets the major tick step and redraws the colored limit ranges, since the last
 * range ends at the dial maximum.
 */
package pl.velterex.presenters.dataManagers.gauge;

import android.graphics.Color;
import android.view.View;

import pl.velterex.presenters.ui.widgets.WidgetGauge;
import pl.velterex.presenters.utils.ILabelConverter;

public class GaugeDialDataManager extends AGaugeDataManager {
    private WidgetGauge gauge;

    public GaugeDialDataManager(View view) {
        super(view);
    }

    @Override
    public void setView(View view) {
        // The view must be a WidgetGauge, or the cast throws ClassCastException.
        gauge = (WidgetGauge) view;
        gauge.setMinorTicks(4);
    }

    @Override
    public void setValue(float value) {
        super.setValue(value);

        // Compares with the dial's current maximum, not valueMax. With valueMax 100: 150 lifts the
        // dial to 150, a later 120 keeps 150, and 50 restores 100.
        if (value > gauge.getValueMax()) {
            setMax(value);
        } else if (value < valueMax) {
            setMax(valueMax);
        }

        gauge.setValue(value, animationDuration, 0);
    }

    @Override
    public void setValueMax(float valueMax) {
        super.setValueMax(valueMax);
        setMax(valueMax);
    }

    private void setMax(float valueMax) {
        gauge.setValueMax(valueMax);
        // Ten major steps across the scale, e.g. a maximum of 150 gives a step of 15.
        gauge.setMajorTickStep(valueMax / 10);

        reloadLimits();
    }

    @Override
    public void setLimits(float limits[], int limitColors[]) {
        super.setLimits(limits, limitColors);

        // super.setLimits must run first so the new arrays are stored; when it sets a maximum that
        // path already redraws, and this call covers null or empty limits, which end with cleared
        // ranges.
        reloadLimits();
    }

    @Override
    public void setLabel(String label) {
        gauge.setLabel(label);
    }

    @Override
    public void setLabelYConverter(ILabelConverter converter) {
        super.setLabelYConverter(converter);

        // A null converter is still stored by the superclass but leaves the dial's current one in
        // place.
        if (converter != null) {
            gauge.setValueConverter(converter);
        }
    }

    @Override
    public void setLabelConverter(WidgetGauge.GaugeLabelConverter converter) {
        if (converter != null) {
            gauge.setLabelConverter(converter);
        }
    }

    protected void reloadLimits() {
        gauge.clearColoredRanges();
        if (limitColors == null || limits == null || limitColors.length == 0 || limits.length == 0) {
            return;
        }

        int lastIndex = limits.length - 1;

        // Green runs from 0 to the first threshold; limitColors[i] colors the range starting at
        // limits[i], so limitColors needs as many entries as limits. With limits 40, 80, colors Y,
        // R and maximum 88: green 0 to 40, Y 40 to 80, R 80 to 88.
        gauge.addColoredRange(0, limits[0], Color.rgb(31, 182, 31));
        for (int i = 0; i < lastIndex; i++) {
            gauge.addColoredRange(limits[i], limits[i + 1], limitColors[i]);
        }
        gauge.addColoredRange(limits[lastIndex], gauge.getValueMax(), limitColors[lastIndex]);
    }
}
