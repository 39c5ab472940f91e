/*
 * Upgrades the stored Realm schema according to the old version. A version of 0 or below adds the
 * Student type and Agenda's fullDayOrder field. Versions up to 8 add FollowUp's teacher field. The
 * checks are not exclusive, so a version-0 database runs both steps in order.
 */
package com.ixlavio.scolarit.coba.database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Migration script for app
 *
 */
public class AppRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // CREATE : Students
        if (oldVersion <= 0) {
            schema.create("Student")
                    .addField("key", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("firstname", String.class)
                    .addField("lastname", String.class)
                    .addField("period", String.class)
                    .addField("normalizedName", String.class)
                    .addField("id", String.class)
                    .addField("informationsHTML", String.class);

            // UPDATE : Agendas
            schema.get("Agenda")
                    .addField("fullDayOrder", String.class);
        }

        if (oldVersion <= 8) {
            RealmObjectSchema objectSchema = schema.get("FollowUp");
            // If the FollowUp type is absent from the schema, this step is skipped silently.
            if (objectSchema != null) {
                objectSchema.addField("teacher", String.class);
            }
        }

    }

    @Override
    public int hashCode() {
        return AppRealmMigration.class.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        // Every instance is equal to every other, matching the class-based hashCode, so two
        // configurations using this migration compare as equal.
        return object instanceof AppRealmMigration;
    }
}
