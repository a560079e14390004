/*
 * Stand-in for io.realm.RealmConfiguration of the Realm database (its runtime is native Android code, not served here).
 * Holds the schema version, the migration and the store's file, <filesDir>/default.realm.json.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final long schemaVersion;
    final RealmMigration migration;
    final File file;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        file = builder.file;
    }

    public static class Builder {

        private long schemaVersion;
        private RealmMigration migration;
        private final File file;

        /** @throws IllegalStateException before Realm.init(Context) */
        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            file = new File(Realm.applicationContext.getFilesDir(), "default.realm.json");
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
