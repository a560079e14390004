package pl.velterex.presenters.ui.fragments.charts;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;

import java.io.Serializable;

import pl.velterex.presenters.R;
import pl.velterex.presenters.dataManagers.interfaces.IChartDataManager;
import pl.velterex.presenters.dataManagers.interfaces.IDataManager;
import pl.velterex.presenters.ui.fragments.AFragmentPresenter;
import pl.velterex.presenters.utils.ILabelConverter;

/**
 * Base for chart fragments. The chart view is created once in onCreate and outlives the fragment's
 * views. Each new layout re-attaches it and rebinds the data manager.
 */
abstract class AFragmentChart extends AFragmentPresenter {

    protected Chart chart;
    private EditText editText_coordinateX;
    private EditText editText_coordinateY;

    /**
     * Initializes and customizes the chart.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customizeChart runs here in onCreate, before any view exists. Subclasses therefore read
        // arguments and flags such as animate at this point.
        chart = createChart();
        customizeChart(chart);
    }

    /**
     * Initializes coordinates.
     *
     * @param view               The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @param savedInstanceState If non-null, this is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeCoordinates(view);
    }

    /**
     * Returns {@link IChartDataManager}.
     *
     * @return instance of {@link IChartDataManager}
     */
    protected IChartDataManager getChartDataManager() {
        // Throws ClassCastException if the manager is not an IChartDataManager.
        return (IChartDataManager) dataManager;
    }

    /**
     * Initializes the slider and its buttons.
     *
     * @param view A View returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
     * @return {@link AppCompatSeekBar} slider
     */
    private AppCompatSeekBar initializeSlider(View view) {
        final AppCompatSeekBar slider = (AppCompatSeekBar) view.findViewById(R.id.slider);
        view.findViewById(R.id.imageButton_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setProgress clamps to the seek bar's range, so pressing previous at 0 or next at
                // the maximum does nothing.
                slider.setProgress(slider.getProgress() - 1);
            }
        });
        view.findViewById(R.id.imageButton_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider.setProgress(slider.getProgress() + 1);
            }
        });
        return slider;
    }

    /**
     * Adds chart view to the contentPanel.
     *
     * @param view A View returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    private void addChartToView(View view) {
        // The same chart instance survives view recreation and may still sit in the old layout. A
        // view that has a parent cannot be added elsewhere, so it is detached first.
        ViewGroup parent = (ViewGroup) chart.getParent();
        if (parent != null)
            parent.removeView(chart);
        ViewGroup contentPanel = (ViewGroup) view.findViewById(R.id.frameLayout_chart);
        contentPanel.addView(chart);
    }

    /**
     * Customizes the chart.
     *
     * @param chart the chart to be customized
     */
    protected void customizeChart(Chart chart) {
        chart.setNoDataText(getString(R.string.noDataAvailable));
        chart.setDescription("");
        chart.setBackgroundColor(Color.BLACK);
    }

    /**
     * Initializes the data manager.
     *
     * @param view A View returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    protected void initializeDataManager(View view) {
        // The chart must be in the new layout before the manager is created or rebound to it.
        addChartToView(view);
        AppCompatSeekBar slider = initializeSlider(view);

        // A null manager means first setup: create it and fill it from the arguments. Otherwise
        // the kept manager, with its data, is pointed at the new chart and slider.
        if (dataManager == null) {
            dataManager = createDataManger(view);
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                dataManager.setLabelXConverter((ILabelConverter) bundle.getSerializable("CONVERTER_X"));
                dataManager.setLabelYConverter((ILabelConverter) bundle.getSerializable("CONVERTER_Y"));
                String[] legend = bundle.getStringArray("LEGEND");
                Serializable valuesX = bundle.getSerializable("VALUES_X");
                // getFloatArray returns null when VALUES_Y holds a float[][] or nothing, which
                // selects the multi-series path. LEGEND and VALUES_COLORS are null unless the
                // caller added them.
                if (bundle.getFloatArray("VALUES_Y") == null) {
                    float[][] valuesY = (float[][]) bundle.getSerializable("VALUES_Y");
                    int[] valuesColors = bundle.getIntArray("VALUES_COLORS");
                    dataManager.setData(valuesX, valuesY, legend, valuesColors);
                } else {
                    float[] valuesY = bundle.getFloatArray("VALUES_Y");
                    dataManager.setData(valuesX, valuesY, legend);
                }
            }
            // Runs only for a new manager, and runs even when there are no arguments.
            postInitializeChartDataManager();
        } else {
            IChartDataManager chartDataManager = getChartDataManager();
            chartDataManager.setView(chart, slider);
            // A rebound manager with no data is not redrawn.
            if (chartDataManager.hasData())
                chartDataManager.redraw();
        }
    }

    /**
     * (Optional)
     * Called after a new data manager has been created and filled with the arguments' data.
     */
    protected void postInitializeChartDataManager() {
    }

    /**
     * Returns instance of {@link IDataManager} appropriate for chart.
     *
     * @param view A View returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
     * @return new instance of {@link IDataManager}
     */
    protected abstract IDataManager createDataManger(View view);

    /**
     * Creates chart view.
     *
     * @return new instance of {@link Chart}
     */
    protected abstract Chart createChart();

    /**
     * Initializes coordinates editors.
     *
     * @param view A view returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    private void initializeCoordinates(View view) {
        editText_coordinateX = (EditText) view.findViewById(R.id.editText_coordinateX);
        editText_coordinateY = (EditText) view.findViewById(R.id.editText_coordinateY);
        // Only the X editor gets a listener. Returning false leaves the action unconsumed, so the
        // editor's default handling still runs.
        editText_coordinateX.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    onEditCoordinateX(v.getText().toString());
                return false;
            }
        });
    }

    /**
     * Displays coordinates of selected entry.
     *
     * @param x     X-axis coordinate of selected entry
     * @param y     Y-axis coordinate of selected entry
     * @param color text color
     */
    protected final void displayCoordinates(final String x, final String y, final int color) {
        ((Activity) chart.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so callers on any thread can use it. The chart's context
                // must be an Activity, which holds because the subclasses build the chart with
                // getActivity(). Nothing is shown until onViewCreated has found the editors. A
                // null x clears both fields. An empty x updates only Y and leaves the typed X
                // untouched. The color is applied in every case.
                if (editText_coordinateX != null && editText_coordinateY != null) {
                    if (x != null) {
                        if (x.isEmpty())
                            editText_coordinateY.setText(y);
                        else {
                            editText_coordinateX.setText(x);
                            editText_coordinateY.setText(y);
                        }
                    } else {
                        editText_coordinateX.setText(null);
                        editText_coordinateY.setText(null);
                    }
                    editText_coordinateX.setTextColor(color);
                    editText_coordinateY.setTextColor(color);
                }
            }
        });
    }

    /**
     * (Optional)
     * Highlights the entry for which the specified X-Axis value has been assigned.
     *
     * @param x the x-value
     */
    protected void onEditCoordinateX(String x) {
    }
}
