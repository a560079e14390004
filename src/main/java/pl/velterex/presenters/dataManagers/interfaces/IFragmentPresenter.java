/*
 * Exposes the IDataManager behind a presenter so callers can push data to it.
 */
package pl.velterex.presenters.dataManagers.interfaces;

public interface IFragmentPresenter {
    IDataManager getDataManager();
}
