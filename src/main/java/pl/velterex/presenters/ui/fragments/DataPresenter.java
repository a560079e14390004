/*
 * Builds chart and gauge fragment presenters and packs each fragment's input into an argument
 * Bundle under fixed string keys, which the fragments read back when they set up their data
 * manager and limit lines. Each public factory creates the fragment, fills its arguments through
 * one of the prepare methods and returns it without attaching it. Every prepare method ends in
 * putArguments, so converters, limits and limit colours always sit under the same keys. Overloads
 * without limits pass null for both limits and colours, and the bar/line fragments only draw limit
 * lines when both arrays are present.
 */
package pl.velterex.presenters.ui.fragments;

import android.os.Bundle;

import java.util.Date;

import pl.velterex.presenters.ui.fragments.charts.FragmentChartSpectrum;
import pl.velterex.presenters.ui.fragments.charts.FragmentChartTime;
import pl.velterex.presenters.ui.fragments.charts.FragmentChartTrend;
import pl.velterex.presenters.ui.fragments.gauges.FragmentGaugeDial;
import pl.velterex.presenters.utils.ILabelConverter;

/**
 * Stateless holder of static factories; the key strings used below must match the ones the
 * fragments read, so renaming a key here means renaming it in the reader as well.
 */
public class DataPresenter {

    /**
     * Time chart without limit lines; valuesX and valuesY are stored as given, with no check that
     * their lengths match.
     */
    public static AFragmentPresenter chartTiming(float[] valuesX,
                                                 float[] valuesY,
                                                 ILabelConverter converter_X,
                                                 ILabelConverter converter_Y) {
        AFragmentPresenter fragment = new FragmentChartTime();
        fragment.setArguments(prepareChartArguments(valuesX, valuesY, converter_X, converter_Y, null, null));
        return fragment;
    }

    /**
     * Time chart with limit lines; limit i is drawn in limitsColors[i], and only the first
     * min(limits.length, limitsColors.length) pairs are used when the chart adds them.
     */
    public static AFragmentPresenter chartTiming(float[] valuesX,
                                                 float[] valuesY,
                                                 ILabelConverter converter_X,
                                                 ILabelConverter converter_Y,
                                                 float[] limits,
                                                 int[] limitsColors) {
        AFragmentPresenter fragment = new FragmentChartTime();
        fragment.setArguments(prepareChartArguments(valuesX, valuesY, converter_X, converter_Y, limits, limitsColors));
        return fragment;
    }

    /**
     * Spectrum chart without limit lines, built on the same float[] X and float[] Y bundle layout
     * as the time chart.
     */
    public static AFragmentPresenter chartSpectrum(float[] valuesX,
                                                   float[] valuesY,
                                                   ILabelConverter converter_X,
                                                   ILabelConverter converter_Y) {
        AFragmentPresenter fragment = new FragmentChartSpectrum();
        fragment.setArguments(prepareChartArguments(valuesX, valuesY, converter_X, converter_Y, null, null));
        return fragment;
    }

    /**
     * Spectrum chart with limit lines; the arrays go into the bundle unchanged and are only paired
     * up later on the chart's left axis.
     */
    public static AFragmentPresenter chartSpectrum(float[] valuesX,
                                                   float[] valuesY,
                                                   ILabelConverter converter_X,
                                                   ILabelConverter converter_Y,
                                                   float[] limits,
                                                   int[] limitsColors) {
        AFragmentPresenter fragment = new FragmentChartSpectrum();
        fragment.setArguments(prepareChartArguments(valuesX, valuesY, converter_X, converter_Y, limits, limitsColors));
        return fragment;
    }

    /**
     * Trend chart with several Y series over shared Date X values; valuesY[s] is one series,
     * stored whole as a serializable 2-D array.
     */
    public static AFragmentPresenter chartTrend(Date[] valuesX,
                                                float[][] valuesY,
                                                ILabelConverter converter_X,
                                                ILabelConverter converter_Y) {
        AFragmentPresenter fragment = new FragmentChartTrend();
        fragment.setArguments(prepareChartArguments(valuesX, valuesY, converter_X, converter_Y, null, null));
        return fragment;
    }

    public static AFragmentPresenter chartTrend(Date[] valuesX,
                                                float[][] valuesY,
                                                ILabelConverter converter_X,
                                                ILabelConverter converter_Y,
                                                float[] limits,
                                                int[] limitsColors) {
        AFragmentPresenter fragment = new FragmentChartTrend();
        fragment.setArguments(prepareChartArguments(valuesX, valuesY, converter_X, converter_Y, limits, limitsColors));
        return fragment;
    }

    /**
     * Trend chart with a single Y series; picks the float[] overload of prepareChartArguments, so
     * VALUES_Y is stored as a plain float array.
     */
    public static AFragmentPresenter chartTrend(Date[] valuesX,
                                                float[] valuesY,
                                                ILabelConverter converter_X,
                                                ILabelConverter converter_Y) {
        AFragmentPresenter fragment = new FragmentChartTrend();
        fragment.setArguments(prepareChartArguments(valuesX, valuesY, converter_X, converter_Y, null, null));
        return fragment;
    }

    public static AFragmentPresenter chartTrend(Date[] valuesX,
                                                float[] valuesY,
                                                ILabelConverter converter_X,
                                                ILabelConverter converter_Y,
                                                float[] limits,
                                                int[] limitsColors) {
        AFragmentPresenter fragment = new FragmentChartTrend();
        fragment.setArguments(prepareChartArguments(valuesX, valuesY, converter_X, converter_Y, limits, limitsColors));
        return fragment;
    }

    /**
     * Dial gauge showing value against valueMax, with units shown as its label; it has no X axis,
     * so no X converter is stored.
     */
    public static AFragmentPresenter gaugeDial(float value,
                                               float valueMax,
                                               ILabelConverter converter_Y,
                                               float[] limits,
                                               int[] limitsColors,
                                               String units) {
        AFragmentPresenter fragment = new FragmentGaugeDial();
        fragment.setArguments(prepareGaugeArguments(value, valueMax, converter_Y, limits, limitsColors, units));
        return fragment;
    }

    /**
     * Gauge arguments: LIMITS is written here and again by putArguments with the same array, so
     * the stored value is limits either way; CONVERTER_X ends up holding null.
     */
    public static Bundle prepareGaugeArguments(float value,
                                               float valueMax,
                                               ILabelConverter converter_Y,
                                               float[] limits,
                                               int[] limitsColors,
                                               String units) {
        Bundle bundle = new Bundle();
        bundle.putFloat("VALUE", value);
        bundle.putFloat("VALUE_MAX", valueMax);
        bundle.putFloatArray("LIMITS", limits);
        bundle.putString("LABEL", units);
        putArguments(null, converter_Y, limits, limitsColors, bundle);
        return bundle;
    }

    /**
     * Arguments for the time and spectrum charts; VALUES_Y is a float array here, and the fragment
     * treats a non-null getFloatArray("VALUES_Y") as a single series.
     */
    public static Bundle prepareChartArguments(float[] valuesX,
                                               float[] valuesY,
                                               ILabelConverter converter_X,
                                               ILabelConverter converter_Y,
                                               float[] limits,
                                               int[] limitsColors) {
        Bundle bundle = new Bundle();
        // The float[] X values go in through putSerializable rather than putFloatArray because the
        // fragment reads VALUES_X only with getSerializable, for float[] and Date[] alike.
        bundle.putSerializable("VALUES_X", valuesX);
        bundle.putFloatArray("VALUES_Y", valuesY);
        putArguments(converter_X, converter_Y, limits, limitsColors, bundle);
        return bundle;
    }

    /**
     * Multi-series layout: VALUES_Y holds a float[][], so getFloatArray on that key returns null
     * and the fragment falls back to reading it as a serializable 2-D array.
     */
    public static Bundle prepareChartArguments(Date[] valuesX,
                                               float[][] valuesY,
                                               ILabelConverter converter_X,
                                               ILabelConverter converter_Y,
                                               float[] limits,
                                               int[] limitsColors) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VALUES_X", valuesX);
        // The 2-D array has no typed Bundle setter, so it is stored as Serializable; bundles built
        // here carry no VALUES_COLORS or LEGEND entries, so those lookups in the fragment yield
        // null.
        bundle.putSerializable("VALUES_Y", valuesY);
        putArguments(converter_X, converter_Y, limits, limitsColors, bundle);
        return bundle;
    }

    /**
     * Single-series trend layout: Date[] X values with a float[] Y series, read back by the same
     * float-array branch as the time and spectrum charts.
     */
    public static Bundle prepareChartArguments(Date[] valuesX,
                                               float[] valuesY,
                                               ILabelConverter converter_X,
                                               ILabelConverter converter_Y,
                                               float[] limits,
                                               int[] limitsColors) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VALUES_X", valuesX);
        bundle.putFloatArray("VALUES_Y", valuesY);
        putArguments(converter_X, converter_Y, limits, limitsColors, bundle);
        return bundle;
    }

    /**
     * Shared tail of every prepare method; writes the two converters, the limits and their
     * colours, and keeps null values as null entries.
     */
    public static void putArguments(ILabelConverter converter_X,
                                    ILabelConverter converter_Y,
                                    float[] limits,
                                    int[] limitsColors,
                                    Bundle bundle) {
        // putSerializable accepts the converters only because ILabelConverter is Serializable, so
        // any converter implementation must survive serialization with the bundle.
        bundle.putSerializable("CONVERTER_X", converter_X);
        bundle.putSerializable("CONVERTER_Y", converter_Y);
        bundle.putFloatArray("LIMITS", limits);
        bundle.putIntArray("LIMITS_COLORS", limitsColors);
    }
}
