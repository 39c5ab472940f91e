package io.realm;

/**
 * Stand-in for Realm's schema used by migrations (see RealmMigration: never run).
 */
public abstract class RealmSchema {
    public abstract RealmObjectSchema create(String className);

    public abstract RealmObjectSchema get(String className);
}
