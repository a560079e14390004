/*
 * Chart manager contract that adds a data check, an integer limit, a value-label toggle, binding
 * to an MPAndroidChart Chart with a seek bar, redrawing, and finding an x value's index.
 */
package pl.velterex.presenters.dataManagers.interfaces;

import android.support.v7.widget.AppCompatSeekBar;

import com.github.mikephil.charting.charts.Chart;

public interface IChartDataManager extends IDataManager {
    public boolean hasData();

    public void setLimit(int value);

    public int getLimit();

    public void setDrawValuesEnabled(boolean enabled);

    public boolean isDrawValuesEnabled();

    public void setView(Chart chart, AppCompatSeekBar seekBar);

    public void redraw();

    public int findX(String xValue);
}
