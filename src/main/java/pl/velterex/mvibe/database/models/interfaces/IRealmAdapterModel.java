/*
 * Requires a Realm model to expose a string key, a name and a description, as AnalysisTemplate
 * does.
 */
package pl.velterex.mvibe.database.models.interfaces;

import io.realm.RealmModel;

public interface IRealmAdapterModel extends RealmModel {
    public String getKey();
    public String getName();
    public String getDescription();
}
