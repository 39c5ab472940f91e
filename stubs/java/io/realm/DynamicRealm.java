package io.realm;

/**
 * Stand-in for Realm's schema-level view used by migrations (see RealmMigration: never run).
 */
public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();
}
