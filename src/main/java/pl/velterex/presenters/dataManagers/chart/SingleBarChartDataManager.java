/*
 * Turns several cumulative series into stacked bar segments and builds one stacked BarData for an
 * MPAndroidChart bar chart. setData copies the series, replaces each series from the second on
 * with its difference from the previous one, and hands the result to BarChartDataManager.
 * prepareBarLineScatterCandleData wraps a single data set built by prepareDataSet, in which each
 * visible x index becomes one stacked BarEntry holding one value from each series.
 */
package pl.velterex.presenters.dataManagers.chart;

import android.graphics.Color;
import android.support.v7.widget.AppCompatSeekBar;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;

import java.util.ArrayList;
import java.util.Arrays;

public class SingleBarChartDataManager extends BarChartDataManager {
    /**
     * Default stack colors used when no colors array is set: both entries for multi-series data,
     * only the first for a single series.
     */
    private static final int COLORS[] = new int[]{
            Color.WHITE,
            Color.GRAY
    };

    public SingleBarChartDataManager(Chart chart, AppCompatSeekBar seekBar) {
        super(chart, seekBar);
    }

    @Override
    protected BarLineScatterCandleBubbleData prepareBarLineScatterCandleData(ArrayList<String> labelsX, ArrayList<float[]> valuesY) {
        BarData data = new BarData(labelsX);
        // Always a single data set with plot index 0; the stacking inside each entry carries the
        // separate series.
        data.addDataSet(prepareDataSet(valuesY, 0));
        return data;
    }

    @Override
    public void setData(Object valuesX, float[][] valuesY, String[] labelsY, int diffYColors[]) {
        // skopiuj valuesY
        int numYValues = valuesY.length;
        // The copy keeps the caller's arrays unchanged by the subtraction below.
        float tmpY[][] = new float[numYValues][];
        for (int i = 0; i < numYValues; i++) {
            tmpY[i] = Arrays.copyOf(valuesY[i], valuesY[i].length);
        }

        // gdy numYValues > 1 "zminimalizuj" przedstawiane wartości, np X1 1x, X2 = 0x i X3 = 0x, wówczas po "zminimalizowaniu" wielkośc słupka będzie wynikała z odległości X3 i X1 a nie X3 i X2
        for (int i = 0; i < numYValues - 1; i++) {
            // Row i is already reduced when it is subtracted, so the net effect is consecutive
            // differences: series values 3, 5, 9 at one index become 3, 2, 4, and the stacked
            // segments add back up to 9. Every later row must be at least as long as row i.
            for (int j = i + 1; j < numYValues; j++) {
                for (int k = 0; k < tmpY[i].length; k++) {
                    tmpY[j][k] -= tmpY[i][k];
                }
            }
        }

        super.setData(valuesX, tmpY, labelsY, diffYColors);
    }

    private BarDataSet prepareDataSet(ArrayList<float[]> valuesY, int plotIndex) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        // Each series must hold at least numberOfVisibleValues entries, or get(j)[i] throws.
        for (int i = 0; i < numberOfVisibleValues; i++) {
            int numYValues = valuesY.size();
            float tmpY[] = new float[numYValues];

            for (int j = 0; j < numYValues; j++) {
                tmpY[j] = valuesY.get(j)[i];
            }

            // One stacked entry per x index, with one segment per series in series order.
            entries.add(new BarEntry(tmpY, i));
        }

        BarDataSet dataSet = new BarDataSet(entries, String.valueOf(plotIndex));

        dataSet.setBarShadowColor(Color.TRANSPARENT);
        dataSet.setHighLightColor(Color.RED);

        // A non-null colors array takes priority; otherwise the length of yValues chooses between
        // the two defaults.
        if (colors == null) {
            if (yValues.length > 1) {
                dataSet.setColors(COLORS);
            } else {
                dataSet.setColor(COLORS[0]);
            }
        } else {
            dataSet.setColors(colors);
        }

        return dataSet;
    }
}
