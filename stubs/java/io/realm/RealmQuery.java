package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's query builder (see Realm): conditions on a field or link path, matched
 * against the stored objects when the query runs. Null sorts first in an ascending sort.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Predicate<Object>> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    /**
     * Unlike Realm, which checks the field name when a condition is added and throws
     * IllegalArgumentException for an unknown field, this stub looks up the name only when the
     * query runs, and only if a stored row reaches that step of the path.
     */
    public RealmQuery<E> equalTo(String field, Object value) {
        mConditions.add(o -> {
            Object v = Realm.value(o, field);
            return v instanceof Number && value instanceof Number ? compare(v, value) == 0 : Objects.equals(v, value);
        });
        return this;
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Object value) {
        return range(field, value, 0, 1);
    }

    public RealmQuery<E> lessThan(String field, Object value) {
        return range(field, value, -1, -1);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Object value) {
        return range(field, value, -1, 0);
    }

    private RealmQuery<E> range(String field, Object value, int min, int max) {
        mConditions.add(o -> {
            Object v = Realm.value(o, field);
            if (v == null) {
                return false;
            }
            int c = Integer.signum(compare(v, value));
            return c >= min && c <= max;
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return mRealm.select(mClass, mConditions);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String field, Sort sort) {
        RealmResults<E> results = findAll();
        results.sort(comparator(field, sort));
        return results;
    }

    public RealmResults<E> findAllSorted(String field1, Sort sort1, String field2, Sort sort2) {
        RealmResults<E> results = findAll();
        results.sort(comparator(field1, sort1).thenComparing(comparator(field2, sort2)));
        return results;
    }

    public long count() {
        return findAll().size();
    }

    public Number max(String field) {
        Number max = null;
        for (E row : findAll()) {
            Number v = (Number) Realm.value(row, field);
            if (v != null && (max == null || compare(v, max) > 0)) {
                max = v;
            }
        }
        return max;
    }

    private Comparator<E> comparator(String field, Sort sort) {
        Comparator<E> comparator = (a, b) -> {
            Object x = Realm.value(a, field);
            Object y = Realm.value(b, field);
            return x == null ? (y == null ? 0 : -1) : (y == null ? 1 : compare(x, y));
        };
        return sort == Sort.ASCENDING ? comparator : comparator.reversed();
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
