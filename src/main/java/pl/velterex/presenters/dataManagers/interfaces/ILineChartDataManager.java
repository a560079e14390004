/*
 * Line chart managers add three switches with matching getters: circles at data points, cubic
 * lines and filled area.
 */
package pl.velterex.presenters.dataManagers.interfaces;

public interface ILineChartDataManager extends IChartDataManager {
    public void setDrawCirclesEnabled(boolean enabled);

    public boolean isDrawCirclesEnabled();

    public void setDrawCubicEnabled(boolean enabled);

    public boolean isDrawCubicEnabled();

    public void setDrawFilledEnabled(boolean enabled);

    public boolean isDrawFilledEnabled();
}
