package io.realm;

import android.content.Context;

/**
 * Stand-in for Realm's configuration (see Realm). The stand-in keeps one in-memory store per
 * process and no file, so the settings are accepted and not needed.
 */
public class RealmConfiguration {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
