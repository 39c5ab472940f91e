package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's query results (see Realm): a snapshot list of the stored objects that
 * matched, so its rows can be changed or deleted while it is iterated.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) {
            return false;
        }
        remove(0).deleteFromRealm();
        return true;
    }

    public boolean deleteAllFromRealm() {
        for (E row : this) {
            row.deleteFromRealm();
        }
        clear();
        return true;
    }
}
