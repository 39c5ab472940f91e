package io.realm.exceptions;

/**
 * Stand-in for Realm's exception for a stored schema older than the code. The in-memory store
 * never has one, so it is never thrown.
 */
public class RealmMigrationNeededException extends RuntimeException {
}
