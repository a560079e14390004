/*
 * Line-chart base used by the time and spectrum charts, built on a WidgetLineChart whose markers
 * manager holds the active marker. Selections, the X coordinate field and the options menu all act
 * on the chart or on the line data manager: menu toggles turn fill, points, smoothing and value
 * labels on or off, and the markers dialog edits the markers. The coordinate fields always show
 * the active marker's X, its converted Y and its colour.
 */
package pl.velterex.presenters.ui.fragments.charts;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import pl.velterex.presenters.R;
import pl.velterex.presenters.dataManagers.chart.LineChartDataManager;
import pl.velterex.presenters.dataManagers.interfaces.IChartDataManager;
import pl.velterex.presenters.dataManagers.interfaces.ILineChartDataManager;
import pl.velterex.presenters.markers.Marker;
import pl.velterex.presenters.ui.dialogs.DialogFragmentSettingsMarkers;
import pl.velterex.presenters.ui.widgets.WidgetLineChart;

public abstract class AFragmentChartLine extends AFragmentChartBarLine {

    /**
     * Displays the coordinates of the current marker.
     *
     * @param view               The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @param savedInstanceState If non-null, this is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This cast holds because createChart here returns a WidgetLineChart.
        WidgetLineChart widgetLineChart = (WidgetLineChart) chart;
        Marker marker = widgetLineChart.getMarkersManager().getMarker();
        // Runs after super.onViewCreated has found the coordinate fields, so the first display is
        // not dropped; it needs dataManager to be set already for the Y converter.
        displayCoordinates(marker.getValueX(), dataManager.getLabelYConverter().convert(marker.getValueY()), marker.getColor());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chart, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The cast holds because createDataManger here builds a LineChartDataManager; the check
        // marks mirror its current drawing flags.
        ILineChartDataManager lineChartDataManager = (ILineChartDataManager) dataManager;
        menu.findItem(R.id.menuItem_filled).setChecked(lineChartDataManager.isDrawFilledEnabled());
        menu.findItem(R.id.menuItem_points).setChecked(lineChartDataManager.isDrawCirclesEnabled());
        menu.findItem(R.id.menuItem_smoothing).setChecked(lineChartDataManager.isDrawCubicEnabled());
        menu.findItem(R.id.menuItem_values).setChecked(lineChartDataManager.isDrawValuesEnabled());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checkable items are flipped first, so each setter below receives the new state, not the
        // old one.
        if (item.isCheckable())
            item.setChecked(!item.isChecked());
        if (item.getItemId() == R.id.menuItem_markersSettings) {
            show(createDialogFragmentMarkerSettings());
            return true;
        } else if (item.getItemId() == R.id.menuItem_filled) {
            ((ILineChartDataManager) dataManager).setDrawFilledEnabled(item.isChecked());
            return true;
        } else if (item.getItemId() == R.id.menuItem_points) {
            ((ILineChartDataManager) dataManager).setDrawCirclesEnabled(item.isChecked());
            return true;
        } else if (item.getItemId() == R.id.menuItem_smoothing) {
            ((ILineChartDataManager) dataManager).setDrawCubicEnabled(item.isChecked());
            return true;
        } else if (item.getItemId() == R.id.menuItem_markersSettings) {
            show(createDialogFragmentMarkerSettings());
            return true;
        } else if (item.getItemId() == R.id.menuItem_values) {
            getChartDataManager().setDrawValuesEnabled(item.isChecked());
            return true;
        }
        // Items not handled here fall through to the parent, which lets subclasses such as the
        // time chart add their own items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a view with chart.
     *
     * @return new instance of {@link WidgetLineChart}
     */
    @Override
    protected Chart createChart() {
        return new WidgetLineChart(getActivity());
    }

    /**
     * Displays the coordinates of the active marker when a value is selected or deselected.
     *
     * @param chart the chart to be customized
     */
    @Override
    protected void customizeChart(final Chart chart) {
        super.customizeChart(chart);
        final WidgetLineChart widgetLineChart = (WidgetLineChart) chart;
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                Marker marker = widgetLineChart.getMarkersManager().getMarker();
                // A null entry passes an empty X, and displayCoordinates then updates only the Y
                // field and colour while the X field keeps its text.
                displayCoordinates(e == null ? "" : marker.getValueX(), dataManager.getLabelYConverter().convert(marker.getValueY()), marker.getColor());
            }

            @Override
            public void onNothingSelected() {
                // Clears both fields but still colours them with the active marker's colour.
                displayCoordinates(null, null, widgetLineChart.getMarkersManager().getMarker().getColor());
            }
        });
    }

    /**
     * Highlights the entry for which the specified X-Axis value has been assigned.
     *
     * @param x the x-value
     */
    @Override
    protected void onEditCoordinateX(String x) {
        // An empty or null X clears the highlight instead of looking up a value.
        if (x == null || x.isEmpty()) {
            chart.highlightValue(null, true);
            return;
        }
        // The data manager maps the typed X label to an X index.
        int selectedX = getChartDataManager().findX(x);
        // The highlight goes on the active marker's data set, so typing an X moves that marker's
        // selection.
        chart.highlightValue(new Highlight(selectedX, ((WidgetLineChart) chart).getMarkersManager().getMarker().getDataSetIndex()), true);
    }

    /**
     * Creates dialog fragment with markers settings.
     *
     * @return dialog fragment
     */
    protected DialogFragment createDialogFragmentMarkerSettings() {
        return DialogFragmentSettingsMarkers.create(
                ((WidgetLineChart) chart).getMarkersManager(),
                false,
                R.string.label_numberOfRepetitions,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Redraws the chart once the dialog closes, so marker changes made in it
                        // become visible.
                        chart.invalidate();
                    }
                });
    }

    /**
     * Returns instance of {@link LineChartDataManager}.
     *
     * @param view A View returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
     * @return new instance of {@link LineChartDataManager}
     */
    @Override
    protected IChartDataManager createDataManger(final View view) {
        // Uses the same slider id as the bar base; the manager draws into the chart built by
        // createChart.
        return new LineChartDataManager(chart, (AppCompatSeekBar) view.findViewById(R.id.slider));
    }
}
