/*
 * Bar chart managers share the chart manager contract; no methods are added.
 */
package pl.velterex.presenters.dataManagers.interfaces;

public interface IBarChartDataManager extends IChartDataManager {
}
