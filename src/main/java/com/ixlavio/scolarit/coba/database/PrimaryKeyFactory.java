package com.ixlavio.scolarit.coba.database;

import com.ixlavio.scolarit.coba.model.Notification;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Manage primary key with unique id
 *
 */
public class PrimaryKeyFactory {

    /**
     * Entities with primary key
     */
    private static Class[] model = new Class[] {
            Notification.class
    };

    /**
     * Unique ID
     */
    private static AtomicLong unique;


    /**
     * Initialize the Unique key
     *
     * @param realm the realm
     */
    public static void initialize(Realm realm) {
        // Runs once per process; later calls keep the counter as it is even if a different realm
        // is passed.
        if (unique == null) {

            unique = new AtomicLong(1);

            for (Class c : model) {
                // For each listed class, the highest stored id replaces the start value when
                // larger; with ids up to 41 the counter becomes 41 and the next key is 42.
                Number currentIdNum = realm.where(c).max("id");
                if (currentIdNum != null) {
                    AtomicLong currentId = new AtomicLong(currentIdNum.longValue());
                    if (currentId.longValue() > unique.longValue()) {
                        unique = currentId;
                    }
                }
            }
        }
    }

    /**
     * Get the next Unique ID for an object
     *
     * @return the unique ID
     */
    public static long nextKey() {
        // Requires initialize to have been called first; the counter is null before that.
        return unique.incrementAndGet();
    }
}
