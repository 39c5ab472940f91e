package io.realm;

/**
 * Stand-in for Realm's migration callback (see Realm). The in-memory store starts empty on each
 * run, so it never has an old schema to migrate and never calls this.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
