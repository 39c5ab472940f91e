package io.realm;

/**
 * Stand-in for Realm's base model class (see Realm): marks an object as stored and lets it be
 * deleted; a deleted object is no longer valid.
 */
public abstract class RealmObject {
    transient boolean mManaged;
    transient boolean mValid = true;

    public void deleteFromRealm() {
        Realm.getInstance(null).remove(this);
    }

    public boolean isValid() {
        return mValid;
    }
}
