package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's list of linked objects (see Realm): a plain list, whose items are stored
 * with the object that holds it.
 */
public class RealmList<E> extends ArrayList<E> {
}
