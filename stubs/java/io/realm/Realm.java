package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java 1.x (io.realm.Realm), whose native core does not run on a desktop JVM.
 * One in-memory store per process: queries hand out the stored (managed) objects, so setters on
 * them change the data; copyToRealmOrUpdate upserts by @PrimaryKey, updating a stored object in
 * place, and stores linked objects and lists too. Transactions only mark where writes happen.
 */
public class Realm {
    private static final Realm INSTANCE = new Realm();
    private static final Map<String, Field> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();

    public static Realm getInstance(RealmConfiguration configuration) {
        return INSTANCE;
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (INSTANCE) {
            for (Class<?> clazz : new ArrayList<>(INSTANCE.mTables.keySet())) {
                INSTANCE.delete(clazz);
            }
        }
        return true;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores the object and what it links to. A row with the same primary key is updated in
     * place; an object that is already managed is kept as it is.
     */
    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object.mManaged) {
            return object;
        }
        Class<?> clazz = object.getClass();
        List<RealmObject> table = table(clazz);
        E stored = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = get(field, object);
                for (RealmObject row : table) {
                    if (Objects.equals(get(field, row), key)) {
                        stored = (E) row;
                        break;
                    }
                }
            }
        }
        if (stored == null) {
            try {
                stored = (E) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            stored.mManaged = true;
            table.add(stored);
        }
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = copyToRealmOrUpdate((RealmObject) value);
            } else if (value instanceof RealmList || field.getType() == RealmList.class) {
                // A managed object's list is never null.
                RealmList<Object> list = new RealmList<>();
                for (Object item : value == null ? new RealmList<>() : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? copyToRealmOrUpdate((RealmObject) item) : item);
                }
                value = list;
            }
            set(field, stored, value);
        }
        return stored;
    }

    public synchronized void delete(Class<?> clazz) {
        for (RealmObject row : table(clazz)) {
            row.mValid = false;
        }
        mTables.remove(clazz);
    }

    synchronized void remove(RealmObject object) {
        object.mValid = false;
        table(object.getClass()).removeIf(row -> row == object);
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> RealmResults<E> select(Class<E> clazz, List<Predicate<Object>> conditions) {
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject row : table(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(row))) {
                results.add((E) row);
            }
        }
        return results;
    }

    private List<RealmObject> table(Class<?> clazz) {
        return mTables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /**
     * Value of a field or of a link path such as "inboxFolder.id". A deleted link reads as null,
     * as Realm clears links to deleted rows.
     */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null || (object instanceof RealmObject && !((RealmObject) object).isValid())) {
                return null;
            }
            Class<?> clazz = object.getClass();
            Field field = FIELDS.computeIfAbsent(clazz.getName() + "." + name, k -> {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
                }
            });
            object = get(field, object);
        }
        return object;
    }

    private static Object get(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.setAccessible(true);
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
