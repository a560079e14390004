/*
 * Time-domain line chart with an optional X animation during setup and a statistics menu item that
 * opens a dialog over the first Y series.
 */
package pl.velterex.presenters.ui.fragments.charts;

import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import com.github.mikephil.charting.charts.Chart;

import pl.velterex.presenters.R;
import pl.velterex.presenters.ui.dialogs.DialogFragmentStatisticsTiming;

public class FragmentChartTime extends AFragmentChartLine {

    /**
     * Read in customizeChart during onCreate, so it must be set before the fragment is created.
     */
    private boolean animate = true;

    @Override
    protected void customizeChart(final Chart chart) {
        super.customizeChart(chart);
        if (!animate)
            return;
        // Same pattern as the spectrum chart: a 2000 ms X animation, then a posted call to
        // animateX(0).
        chart.animateX(2000);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                chart.animateX(0);
            }
        });
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The statistics item is shown only when a first Y series exists, which guards the [0]
        // access in onOptionsItemSelected.
        menu.findItem(R.id.menuItem_statistics).setVisible(dataManager.getValuesY() != null && dataManager.getValuesY()[0] != null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuItem_statistics) {
            // Passes the fragment title, the first Y series and the Y converter to the statistics
            // dialog.
            show(DialogFragmentStatisticsTiming.create(getTitle().toString(), dataManager.getValuesY()[0], dataManager.getLabelYConverter()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
