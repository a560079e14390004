/*
 * Base for chart managers that show a window of at most limit samples from long x/y arrays and
 * move it with a seek bar. setData stores the arrays, finds the common length, clamps the window
 * start and sizes the slider, and then rebuilds the chart. redraw copies the current window into
 * fresh lists, asks the subclass to build library data from them, gives that to the chart and
 * invalidates it. The slider moves the window start in proportion to its progress, and findX moves
 * the slider to a searched x value. Subclasses provide the chart, the data sets, the redraw and
 * the index search.
 */
package pl.velterex.presenters.dataManagers.chart;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.SeekBar;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.lang.reflect.Array;
import java.util.ArrayList;

import pl.velterex.presenters.dataManagers.ADataManager;
import pl.velterex.presenters.dataManagers.interfaces.IChartDataManager;

abstract class AChartDataManager extends ADataManager implements IChartDataManager, SeekBar.OnSeekBarChangeListener {

    /**
     * Any array that java.lang.reflect.Array can read; its elements become x labels through the X
     * converter.
     */
    protected Object xValues;
    /**
     * One row per plot; all rows are read only up to numberOfValues.
     */
    protected float[][] yValues;
    protected String[] legend;
    protected int numberOfValues; //valuesArrayLength
    protected BarLineScatterCandleBubbleData data;
    protected int numberOfVisibleValues;
    /**
     * Index of the first sample in the visible window.
     */
    protected int index;
    protected AppCompatSeekBar slider;
    protected int[] colors;
    /**
     * The window start for which the current x labels were built; -1 forces them to be rebuilt.
     */
    private int visibleIndex = -1;
    /**
     * Window size in samples, 16384 by default; step is a fifth of it (3276), which is how far one
     * slider unit moves.
     */
    private int limit = 64 * 256;
    private boolean drawValuesEnabled;
    private int step = limit / 5;

    //region constructors

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        this.step = limit / 5;
    }

    protected AChartDataManager(Chart chart, AppCompatSeekBar slider) {
        super();
        // No data is set yet here, so the slider maximum comes out as 0 and the slider's parent is
        // hidden.
        setView(chart, slider);
    }

    //endregion

    //region properties

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValuesEnabled;
    }

    @Override
    public void setDrawValuesEnabled(boolean drawValuesEnabled) {
        this.drawValuesEnabled = drawValuesEnabled;
        setDrawSettings();
    }

    //endregion

    //region IChartDataManager pre-implemented methods

    protected void setDrawSettings() {
        // Before any data exists the flag is only stored; prepareBarLineScatterCandleData applies
        // it when it builds the data.
        if (data == null)
            return;
        for (int i = 0; i < data.getDataSetCount(); i++)
            setDrawSettings(data.getDataSetByIndex(i));
        invalidate();
    }

    protected void setDrawSettings(IDataSet dataSet) {
        dataSet.setDrawValues(drawValuesEnabled);
    }

    @Override
    public void setData(Object xValues, float[][] yValues, String[] legend, int[] colors) {
        // A call with null x or y values is ignored, and the previous data stays shown.
        if (yValues == null)
            return;
        if (xValues == null)
            return;

        this.xValues = xValues;
        this.yValues = yValues;
        this.legend = legend;
        this.colors = colors;

        // The usable length is the shortest of all plots and the x array; with 100 x values and
        // plots of 80 and 90 samples it is 80.
        numberOfValues = Integer.MAX_VALUE;
        for (float[] plot : yValues)
            numberOfValues = Math.min(numberOfValues, plot.length);

        numberOfValues = Math.min(Array.getLength(xValues), numberOfValues);
        // A window scrolled further than the new data reaches starts at its last full window,
        // and the new x values always get new labels.
        index = Math.max(0, Math.min(index, numberOfValues - limit));
        visibleIndex = -1;
        setSlider(slider);

        // Subclass hook that runs after the arrays and window are updated but before the chart is
        // rebuilt.
        onDataChanged();
        redraw();
    }

    @Override
    public void setData(Object xValues, float[] yValues, String[] legend) {
        setData(xValues, new float[][]{yValues}, legend, null);
    }

    @Override
    public void setData(Object xValues, float[] yValues) {
        setData(xValues, yValues, null);
    }

    @Override
    public void setData(Object xValues, float[][] yValues, int[] colors) {
        setData(xValues, yValues, null, colors);
    }

    @Override
    public boolean hasData() {
        return yValues != null && xValues != null;
    }

    @Override
    public float[][] getValuesY() {
        return yValues;
    }

    @Override
    public Object getValuesX() {
        return xValues;
    }

    @Override
    public void setView(Chart chart, AppCompatSeekBar slider) {
        this.setChart(chart);
        this.setSlider(slider);
    }

    @Override
    public void redraw() {
        // The order matters: the data is built from the current window, then handed to the chart,
        // then the chart is asked to draw.
        prepareBarLineScatterCandleData();
        setBarLineScatterCandleData();
        invalidate();
    }

    @Override
    public int findX(String xValue) {
        int result = findIndexX(xValue);
        // Moves the slider so the found sample lands about two steps into the window; with step
        // 3276 and result 10000 the progress is 1.
        slider.setProgress(result / step - 2);
        // index is read after setProgress, so the returned offset is relative to the window the
        // slider moved to.
        return result - index;
    }

    //endregion

    //region SeekBar.OnSeekBarChangeListener

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int max = seekBar.getMax();
        // With no scroll range the window is pinned to the start; newIndex is then also 0, so the
        // method returns without redrawing.
        if (max == 0)
            index = 0;
        // Maps progress onto window starts in proportion to the scroll range; with 20000 values
        // and limit 16384 the max is 2, so progress 1 gives 1808 and progress 2 gives 3616, the
        // last full window.
        int newIndex = max == 0 ? 0 : (int) ((float) (numberOfValues - limit) / max * seekBar.getProgress());
        if (index == newIndex)
            return;
        // Subclasses see the old and new start before index changes.
        onIndexChanging(index, newIndex);
        index = newIndex;
        redraw();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    //endregion

    //region private and protected helper methods

    protected void onDataChanged() {

    }

    protected void onIndexChanging(int oldValue, int newValue) {

    }

    protected abstract void invalidate();

    protected abstract void setChart(Chart chart);

    protected abstract BarLineScatterCandleBubbleData prepareBarLineScatterCandleData(ArrayList<String> xVals, ArrayList<float[]> yVals);

    protected abstract void setBarLineScatterCandleData();

    protected abstract int findIndexX(String xValue);

    private int calculateSliderMaxValue() {
        // The slider max is the number of steps needed to cover the values beyond one window,
        // rounded up; a negative count means everything fits and becomes 0.
        int max = (int) Math.ceil((float) (numberOfValues - limit) / step);
        if (max < 0)
            max = 0;
        // When the max is 0 the old max is left as it is, since setSlider hides the slider anyway.
        if (max > 0)
            slider.setMax(max);
        return max;
    }

    /**
     * Method prepares and set BarLineScatterData.
     * If visible range of values didn't change and data already exists, then the existing x labels are reused,
     * Else the x labels are calculated from beginning...
     */
    private void prepareBarLineScatterCandleData() {
        // X labels are rebuilt only when there is no data yet, the window moved or setData gave
        // new x values. Y values are copied every time.
        boolean recalculate = data == null || visibleIndex != index;

        int beginIndex = index;
        visibleIndex = index;
        // The window is shorter than limit only when the whole data set is shorter.
        numberOfVisibleValues = Math.min(limit, numberOfValues);

        ArrayList<float[]> preparedData = new ArrayList<>();
        // A reused label list is copied from the current data, so the new data object does not
        // share its list.
        ArrayList<String> xVals = recalculate ? new ArrayList<String>() : new ArrayList<>(data.getXVals());

        for (int i = 0; i < yValues.length; i++)
            preparedData.add(new float[numberOfVisibleValues]);

        // prepare data
        for (int x = 0; x < numberOfVisibleValues; x++) {
            if (recalculate)
                xVals.add(getLabelXConverter().convert(Array.get(xValues, beginIndex + x)));

            // Each plot's window slice is copied from beginIndex, so entries in the built data
            // sets are numbered from 0 within the window.
            for (int y = 0; y < yValues.length; y++)
                preparedData.get(y)[x] = yValues[y][beginIndex + x];

        }

        data = prepareBarLineScatterCandleData(xVals, preparedData);
        // The drawValues setting is reapplied on each rebuild, because the subclass builds fresh
        // data sets.
        data.setDrawValues(drawValuesEnabled);
    }

    private void setSlider(AppCompatSeekBar slider) {
        this.slider = slider;
        // The slider's parent view is hidden and the listener removed when there is nothing to
        // scroll, so progress changes then do not move the window.
        if (calculateSliderMaxValue() == 0) {
            ((View) slider.getParent()).setVisibility(View.GONE);
            slider.setOnSeekBarChangeListener(null);
        } else {
            ((View) slider.getParent()).setVisibility(View.VISIBLE);
            slider.setOnSeekBarChangeListener(this);
        }
    }

    //endregion

}
