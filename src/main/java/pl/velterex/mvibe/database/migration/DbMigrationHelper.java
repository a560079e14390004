/*
 * Upgrades the Realm schema for AnalysisTemplate objects. Only a migration starting from version 0
 * changes anything, whatever the target version.
 */
package pl.velterex.mvibe.database.migration;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DbMigrationHelper implements RealmMigration {


    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        if(oldVersion==0){
            migrateTo220401(realm);
        }
    }

    private void migrateTo220401(DynamicRealm realm){
        RealmSchema schema = realm.getSchema();
        RealmObjectSchema templateSchema = schema.get("AnalysisTemplate");
        // The flag is a required field, so stored templates never hold null for it.
        templateSchema.addField("_wrongDeviceChannelBefore220401", Boolean.class, FieldAttribute.REQUIRED);
        // Resets out-of-range channel values and marks the affected templates
        templateSchema.transform(obj -> {
            // Any deviceChannel above 1536 is reset to 0 and its template is flagged; e.g. 2048
            // becomes 0 with the flag true.
            if(obj.getInt("deviceChannel") > 1536){
                obj.set("deviceChannel", 0);
                obj.set("_wrongDeviceChannelBefore220401", true);
            }
        });
    }
}
