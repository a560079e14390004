/*
 * Base for managers that show a single gauge reading rather than series. Every setData overload
 * funnels into setData(Object, float[]), which passes the first value, or 0 for a null array, to
 * setValue; x values, labels and colors are dropped. It keeps the current value, configured
 * maximum, limit thresholds with their colors and the animation duration for subclasses, and
 * setLimits derives the maximum from the last threshold.
 */
package pl.velterex.presenters.dataManagers.gauge;

import android.view.View;

import pl.velterex.presenters.dataManagers.ADataManager;
import pl.velterex.presenters.dataManagers.interfaces.IGaugeDataManager;

abstract class AGaugeDataManager extends ADataManager implements IGaugeDataManager {
    protected float value;
    protected float valueMax;
    protected float limits[];
    protected int limitColors[];
    protected int animationDuration;

    protected AGaugeDataManager(View view) {
        // setView runs inside this constructor, so a subclass override executes before the
        // subclass constructor body.
        setView(view);
    }

    @Override
    public void setData(Object valuesX, float[][] valuesY, int diffYColors[]) {
        // Only the first series is used; valuesY must have at least one row.
        setData(null, valuesY[0]);
    }

    @Override
    public void setData(Object valuesX, float[] valuesY) {
        // A non-null array must hold at least one element.
        setValue(valuesY == null ? 0 : valuesY[0]);
    }

    @Override
    public void setData(Object valuesX, float[][] valuesY, String labelsY[], int diffYColors[]) {
        setData(null, valuesY[0], labelsY);
    }

    @Override
    public void setData(Object valuesX, float[] valuesY, String labelsY[]) {
        setData(null, valuesY);
    }

    @Override
    public Object getValuesX() {
        return null;
    }

    @Override
    public float[][] getValuesY() {
        // Wraps the single value in the series shape used by the data manager interface.
        return new float[][]{new float[]{value}};
    }

    @Override
    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    @Override
    public void setValueMax(float valueMax) {
        this.valueMax = valueMax;
    }

    @Override
    public void setLimits(float limits[], int limitColors[]) {
        this.limits = limits;
        this.limitColors = limitColors;

        if (limits != null && limits.length > 0) {
            // The scale ends 10% past the last threshold, e.g. limits 40, 80, 100 give a maximum
            // of 110; this goes through setValueMax, so subclass overrides apply. Null or empty
            // limits leave the maximum unchanged.
            setValueMax(limits[limits.length - 1] * 1.1f);
        }
    }
}
