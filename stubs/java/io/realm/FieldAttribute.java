package io.realm;

/**
 * Stand-in for Realm's field attributes used by migrations (see RealmMigration).
 */
public enum FieldAttribute {
    PRIMARY_KEY
}
