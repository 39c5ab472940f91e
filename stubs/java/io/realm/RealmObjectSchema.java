package io.realm;

/**
 * Stand-in for Realm's class schema used by migrations (see RealmMigration: never run).
 */
public abstract class RealmObjectSchema {
    public abstract RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);
}
