/*
 * Maps the `Evaluation` model onto a Realm table and handles every way data moves in or out of
 * that table. Each proxy instance wraps one stored row: its accessors read and write columns
 * through the column indices held in `EvaluationColumnInfo`, and it keeps a cached wrapper around
 * the `categoryList` links. Static methods create or check the `class_Evaluation` table, build
 * rows from `JSONObject` input or a streaming `JsonReader`, and copy unmanaged objects in through
 * `copyOrUpdate`, `copy` and `update`. The `insert` and `insertOrUpdate` methods write straight to
 * the native table. `createDetachedCopy` goes the other way, producing plain objects. Each path
 * that reaches `EvaluationCategory` hands off to `EvaluationCategoryRealmProxy` and shares one
 * identity cache with it, so an object reached twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.ixlavio.scolarit.coba.model.Evaluation;
import com.ixlavio.scolarit.coba.model.EvaluationCategory;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationRealmProxy extends Evaluation
    implements RealmObjectProxy, EvaluationRealmProxyInterface {

    /**
     * Resolves each field's column index once per table, by column name. Accessors therefore keep
     * working even if the stored column order differs from the order in which `initTable` adds the
     * columns.
     */
    static final class EvaluationColumnInfo extends ColumnInfo {

        /**
         * Index of the primary-key column, which `initTable` makes nullable and gives a search
         * index.
         */
        public final long keyIndex;
        public final long sessionKeyIndex;
        public final long studentKeyIndex;
        public final long stepIndex;
        public final long skillKeyIndex;
        public final long pointsIndex;
        public final long maxPointsIndex;
        /**
         * Index of the link-list column whose entries point at rows of `class_EvaluationCategory`.
         */
        public final long categoryListIndex;

        EvaluationColumnInfo(String path, Table table) {
            // Sized for the eight fields. The same name-to-index pairs are handed to the base
            // class through `setIndicesMap`, so generic schema code can find columns by field
            // name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.keyIndex = getValidColumnIndex(path, table, "Evaluation", "key");
            indicesMap.put("key", this.keyIndex);
            this.sessionKeyIndex = getValidColumnIndex(path, table, "Evaluation", "sessionKey");
            indicesMap.put("sessionKey", this.sessionKeyIndex);
            this.studentKeyIndex = getValidColumnIndex(path, table, "Evaluation", "studentKey");
            indicesMap.put("studentKey", this.studentKeyIndex);
            this.stepIndex = getValidColumnIndex(path, table, "Evaluation", "step");
            indicesMap.put("step", this.stepIndex);
            this.skillKeyIndex = getValidColumnIndex(path, table, "Evaluation", "skillKey");
            indicesMap.put("skillKey", this.skillKeyIndex);
            this.pointsIndex = getValidColumnIndex(path, table, "Evaluation", "points");
            indicesMap.put("points", this.pointsIndex);
            this.maxPointsIndex = getValidColumnIndex(path, table, "Evaluation", "maxPoints");
            indicesMap.put("maxPoints", this.maxPointsIndex);
            this.categoryListIndex = getValidColumnIndex(path, table, "Evaluation", "categoryList");
            indicesMap.put("categoryList", this.categoryListIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column indices for this table, supplied by the schema when the proxy is built.
     */
    private final EvaluationColumnInfo columnInfo;
    /**
     * Holds the Realm instance and the row this proxy is bound to. Both are set after
     * construction, for example in `createOrUpdateUsingJsonObject` and `copyOrUpdate`, and every
     * accessor reads them on each call.
     */
    private final ProxyState proxyState;
    /**
     * Lazily built wrapper over the row's link list. It is reused by later `realmGet$categoryList`
     * calls so that callers keep getting the same list object.
     */
    private RealmList<EvaluationCategory> categoryListRealmList;

    /**
     * Field names in the same order as the columns `initTable` creates. The list is wrapped
     * unmodifiable so callers of `getFieldNames` cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("key");
        fieldNames.add("sessionKey");
        fieldNames.add("studentKey");
        fieldNames.add("step");
        fieldNames.add("skillKey");
        fieldNames.add("points");
        fieldNames.add("maxPoints");
        fieldNames.add("categoryList");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only wires up column indices and a `ProxyState`. The proxy is not usable until a Realm and a
     * row have been set on that state.
     */
    EvaluationRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (EvaluationColumnInfo) columnInfo;
        this.proxyState = new ProxyState<Evaluation>(Evaluation.class, this);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$key() {
        // Each accessor runs the Realm validity check first. The row is then read directly, so the
        // value always reflects the stored data rather than a Java field.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // The key column is created nullable, so a null key is written as a stored null rather
        // than rejected.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$sessionKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sessionKeyIndex);
    }

    @Override
    public void realmSet$sessionKey(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // The four plain string columns share the same rule: null clears the cell with `setNull`,
        // and any other value is stored as given.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sessionKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sessionKeyIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$studentKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.studentKeyIndex);
    }

    @Override
    public void realmSet$studentKey(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.studentKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.studentKeyIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$step() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stepIndex);
    }

    @Override
    public void realmSet$step(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stepIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stepIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$skillKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.skillKeyIndex);
    }

    @Override
    public void realmSet$skillKey(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.skillKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.skillKeyIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public double realmGet$points() {
        proxyState.getRealm$realm().checkIfValid();
        // `points` and `maxPoints` are non-nullable double columns, so unlike the string setters
        // there is no null branch.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pointsIndex);
    }

    @Override
    public void realmSet$points(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.pointsIndex, (double) value);
    }

    @SuppressWarnings("cast")
    @Override
    public double realmGet$maxPoints() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.maxPointsIndex);
    }

    @Override
    public void realmSet$maxPoints(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.maxPointsIndex, (double) value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<EvaluationCategory> realmGet$categoryList() {
        // After the validity check, the first call wraps the row's `LinkView` in a `RealmList`
        // bound to this Realm. The list reads and writes the links live, so caching it does not
        // make the data stale.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (categoryListRealmList != null) {
            return categoryListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.categoryListIndex);
            categoryListRealmList = new RealmList<EvaluationCategory>(EvaluationCategory.class, linkView, proxyState.getRealm$realm());
            return categoryListRealmList;
        }
    }

    @Override
    public void realmSet$categoryList(RealmList<EvaluationCategory> value) {
        proxyState.getRealm$realm().checkIfValid();
        // Existing links are cleared before the new value is checked. A null value therefore
        // leaves an empty list, and an element rejected partway through leaves only the links
        // added before it.
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.categoryListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            // Only managed objects can be linked, because the link stores a row index, and that
            // index must come from the same Realm instance as this row.
            if (!RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Builds the table only when it is absent; otherwise it returns the existing one unchanged.
     * The string columns are nullable, while the two doubles are not.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Evaluation")) {
            Table table = transaction.getTable("class_Evaluation");
            table.addColumn(RealmFieldType.STRING, "key", true);
            table.addColumn(RealmFieldType.STRING, "sessionKey", true);
            table.addColumn(RealmFieldType.STRING, "studentKey", true);
            table.addColumn(RealmFieldType.STRING, "step", true);
            table.addColumn(RealmFieldType.STRING, "skillKey", true);
            table.addColumn(RealmFieldType.DOUBLE, "points", false);
            table.addColumn(RealmFieldType.DOUBLE, "maxPoints", false);
            // The link column needs its target table to exist, so the category table is created
            // first when missing.
            if (!transaction.hasTable("class_EvaluationCategory")) {
                EvaluationCategoryRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "categoryList", transaction.getTable("class_EvaluationCategory"));
            // The primary key column gets a search index before `setPrimaryKey`. `validateTable`
            // later requires both the index and the key setting on this column.
            table.addSearchIndex(table.getColumnIndex("key"));
            table.setPrimaryKey("key");
            return table;
        }
        return transaction.getTable("class_Evaluation");
    }

    /**
     * Checks an existing file's table against this model: exactly eight columns, then for each
     * field its presence, its type and its nullability, and for the key column also its
     * primary-key and index settings. The first mismatch raises `RealmMigrationNeededException`
     * with the file path. If everything matches, it returns the column indices the proxies will
     * use.
     */
    public static EvaluationColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Evaluation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'Evaluation' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Evaluation");
        // The count check comes first. For example, a table with nine columns fails here with
        // "expected 8 but was 9" before any field is looked at.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects name-to-type pairs for columns 0 to 7, which the count check above guarantees
        // exist, so each later check is a map lookup.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final EvaluationColumnInfo columnInfo = new EvaluationColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        // The key column must accept null to match the nullable `String` field.
        if (!table.isColumnNullable(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'key' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'key' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("key"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'key' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("sessionKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sessionKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sessionKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'sessionKey' in existing Realm file.");
        }
        // The other string fields follow the same rule: a non-nullable stored column fails,
        // because the model field can hold null.
        if (!table.isColumnNullable(columnInfo.sessionKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sessionKey' is required. Either set @Required to field 'sessionKey' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("studentKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'studentKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studentKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'studentKey' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.studentKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'studentKey' is required. Either set @Required to field 'studentKey' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("step")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'step' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("step") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'step' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.stepIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'step' is required. Either set @Required to field 'step' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("skillKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'skillKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("skillKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'skillKey' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.skillKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'skillKey' is required. Either set @Required to field 'skillKey' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("points")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'points' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("points") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'points' in existing Realm file.");
        }
        // The reverse rule applies to doubles: a nullable stored column fails, because the
        // primitive field cannot hold null.
        if (table.isColumnNullable(columnInfo.pointsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'points' does support null values in the existing Realm file. Use corresponding boxed type for field 'points' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxPoints")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxPoints' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxPoints") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'maxPoints' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxPointsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxPoints' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxPoints' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("categoryList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'categoryList'");
        }
        if (columnTypes.get("categoryList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'EvaluationCategory' for field 'categoryList'");
        }
        // The link target must exist as a table and share the category table's schema, not merely
        // be present under some name.
        if (!transaction.hasTable("class_EvaluationCategory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_EvaluationCategory' for field 'categoryList'");
        }
        Table table_6 = transaction.getTable("class_EvaluationCategory");
        if (!table.getLinkTarget(columnInfo.categoryListIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'categoryList': '" + table.getLinkTarget(columnInfo.categoryListIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Evaluation";
    }

    /**
     * Returns the shared unmodifiable list, in the same order as the table's columns.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or refreshes one row from a `JSONObject`. With `update` set, it first looks for a row
     * whose key matches. Otherwise, or when no row matches, it creates a row keyed by the JSON
     * value. Fields then present in the JSON overwrite the row, and fields absent from the JSON
     * are left as they are.
     */
    @SuppressWarnings("cast")
    public static Evaluation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Evaluation obj = null;
        if (update) {
            Table table = realm.getTable(Evaluation.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // `JSONObject.isNull` is also true when "key" is missing. With no key, the update path
            // therefore looks for the row whose key is null.
            if (json.isNull("key")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("key"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // An existing row is wrapped in a new proxy by hand: the state gets its Realm and
                // row directly instead of going through `createObject`.
                obj = new EvaluationRealmProxy(realm.schema.getColumnInfo(Evaluation.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        if (obj == null) {
            // The object is created with its key when the JSON gives one, including an explicit
            // null. Without a "key" entry it is created without a primary-key value.
            if (json.has("key")) {
                if (json.isNull("key")) {
                    obj = (EvaluationRealmProxy) realm.createObject(Evaluation.class, null);
                } else {
                    obj = (EvaluationRealmProxy) realm.createObject(Evaluation.class, json.getString("key"));
                }
            } else {
                obj = (EvaluationRealmProxy) realm.createObject(Evaluation.class);
            }
        }
        // The key is written again here even though the row was created or found with that same
        // value.
        if (json.has("key")) {
            if (json.isNull("key")) {
                ((EvaluationRealmProxyInterface) obj).realmSet$key(null);
            } else {
                ((EvaluationRealmProxyInterface) obj).realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("sessionKey")) {
            if (json.isNull("sessionKey")) {
                ((EvaluationRealmProxyInterface) obj).realmSet$sessionKey(null);
            } else {
                ((EvaluationRealmProxyInterface) obj).realmSet$sessionKey((String) json.getString("sessionKey"));
            }
        }
        if (json.has("studentKey")) {
            if (json.isNull("studentKey")) {
                ((EvaluationRealmProxyInterface) obj).realmSet$studentKey(null);
            } else {
                ((EvaluationRealmProxyInterface) obj).realmSet$studentKey((String) json.getString("studentKey"));
            }
        }
        if (json.has("step")) {
            if (json.isNull("step")) {
                ((EvaluationRealmProxyInterface) obj).realmSet$step(null);
            } else {
                ((EvaluationRealmProxyInterface) obj).realmSet$step((String) json.getString("step"));
            }
        }
        if (json.has("skillKey")) {
            if (json.isNull("skillKey")) {
                ((EvaluationRealmProxyInterface) obj).realmSet$skillKey(null);
            } else {
                ((EvaluationRealmProxyInterface) obj).realmSet$skillKey((String) json.getString("skillKey"));
            }
        }
        if (json.has("points")) {
            // A JSON null for a primitive double field is rejected with
            // `IllegalArgumentException`. The fields handled before this point keep the values
            // already written.
            if (json.isNull("points")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'points' to null.");
            } else {
                ((EvaluationRealmProxyInterface) obj).realmSet$points((double) json.getDouble("points"));
            }
        }
        if (json.has("maxPoints")) {
            if (json.isNull("maxPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxPoints' to null.");
            } else {
                ((EvaluationRealmProxyInterface) obj).realmSet$maxPoints((double) json.getDouble("maxPoints"));
            }
        }
        // A null list clears the links. An array replaces them: the list is emptied, then each
        // element is created or updated with the same `update` flag and appended in array order.
        if (json.has("categoryList")) {
            if (json.isNull("categoryList")) {
                ((EvaluationRealmProxyInterface) obj).realmSet$categoryList(null);
            } else {
                ((EvaluationRealmProxyInterface) obj).realmGet$categoryList().clear();
                JSONArray array = json.getJSONArray("categoryList");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object. Elements are passed through the
                    // category proxy, so nested rows follow that class's own key rules.
                    EvaluationCategory item = EvaluationCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EvaluationRealmProxyInterface) obj).realmGet$categoryList().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token and fills a row created up front without a key. Fields
     * are applied in the order they appear in the stream. This path has no update-by-key lookup.
     */
    @SuppressWarnings("cast")
    public static Evaluation createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Evaluation obj = realm.createObject(Evaluation.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                // `peek` is checked before reading, because `nextString` would fail on a JSON
                // null. The null token is consumed with `skipValue` so the reader stays positioned
                // on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EvaluationRealmProxyInterface) obj).realmSet$key(null);
                } else {
                    ((EvaluationRealmProxyInterface) obj).realmSet$key((String) reader.nextString());
                }
            } else if (name.equals("sessionKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EvaluationRealmProxyInterface) obj).realmSet$sessionKey(null);
                } else {
                    ((EvaluationRealmProxyInterface) obj).realmSet$sessionKey((String) reader.nextString());
                }
            } else if (name.equals("studentKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EvaluationRealmProxyInterface) obj).realmSet$studentKey(null);
                } else {
                    ((EvaluationRealmProxyInterface) obj).realmSet$studentKey((String) reader.nextString());
                }
            } else if (name.equals("step")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EvaluationRealmProxyInterface) obj).realmSet$step(null);
                } else {
                    ((EvaluationRealmProxyInterface) obj).realmSet$step((String) reader.nextString());
                }
            } else if (name.equals("skillKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EvaluationRealmProxyInterface) obj).realmSet$skillKey(null);
                } else {
                    ((EvaluationRealmProxyInterface) obj).realmSet$skillKey((String) reader.nextString());
                }
            } else if (name.equals("points")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing. Fields read earlier in the
                    // stream stay written to the new row.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'points' to null.");
                } else {
                    ((EvaluationRealmProxyInterface) obj).realmSet$points((double) reader.nextDouble());
                }
            } else if (name.equals("maxPoints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxPoints' to null.");
                } else {
                    ((EvaluationRealmProxyInterface) obj).realmSet$maxPoints((double) reader.nextDouble());
                }
            } else if (name.equals("categoryList")) {
                // A null list clears the links. Otherwise the array is read element by element,
                // each element being parsed from the same reader by the category proxy, which
                // consumes exactly one object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EvaluationRealmProxyInterface) obj).realmSet$categoryList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EvaluationCategory item = EvaluationCategoryRealmProxy.createUsingJsonStream(realm, reader);
                        ((EvaluationRealmProxyInterface) obj).realmGet$categoryList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown field names are skipped together with their whole value, nested or not,
                // so extra JSON properties are ignored.
                reader.skipValue();
            }
        }
        // Closes the object so the caller's reader is left just past it, for example on the next
        // element of an enclosing array.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into `realm`. An object already managed by a Realm with the same path is
     * returned as it is. An object managed by a Realm on another thread is refused. An object
     * already in `cache` returns its earlier copy. Otherwise it updates the row with the same key
     * when `update` is true and such a row exists, or makes a new copy.
     */
    public static Evaluation copyOrUpdate(Realm realm, Evaluation object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to their managed counterparts. It keeps an object reached
        // several times through category links from being copied more than once.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Evaluation) cachedRealmObject;
        } else {
            Evaluation realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Evaluation.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((EvaluationRealmProxyInterface) object).realmGet$key();
                long rowIndex = Table.NO_MATCH;
                // A null key looks for the single row whose key is null, matching how `initTable`
                // allows a null primary key.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    realmObject = new EvaluationRealmProxy(realm.schema.getColumnInfo(Evaluation.class));
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // The found row is cached before `update` runs, so links that lead back to
                    // this object resolve to the same row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No matching row means there is nothing to update, so the method falls back
                    // to `copy` even though `update` was requested.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's key and copies every field into it. It returns the
     * cached result when the source was already copied.
     */
    public static Evaluation copy(Realm realm, Evaluation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Evaluation) cachedRealmObject;
        } else {
            Evaluation realmObject = realm.createObject(Evaluation.class, ((EvaluationRealmProxyInterface) newObject).realmGet$key());
            // Caching happens before links are followed, so a category list that refers back to
            // this evaluation reuses the new row instead of recursing forever.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((EvaluationRealmProxyInterface) realmObject).realmSet$key(((EvaluationRealmProxyInterface) newObject).realmGet$key());
            ((EvaluationRealmProxyInterface) realmObject).realmSet$sessionKey(((EvaluationRealmProxyInterface) newObject).realmGet$sessionKey());
            ((EvaluationRealmProxyInterface) realmObject).realmSet$studentKey(((EvaluationRealmProxyInterface) newObject).realmGet$studentKey());
            ((EvaluationRealmProxyInterface) realmObject).realmSet$step(((EvaluationRealmProxyInterface) newObject).realmGet$step());
            ((EvaluationRealmProxyInterface) realmObject).realmSet$skillKey(((EvaluationRealmProxyInterface) newObject).realmGet$skillKey());
            ((EvaluationRealmProxyInterface) realmObject).realmSet$points(((EvaluationRealmProxyInterface) newObject).realmGet$points());
            ((EvaluationRealmProxyInterface) realmObject).realmSet$maxPoints(((EvaluationRealmProxyInterface) newObject).realmGet$maxPoints());

            // Categories keep their order. Each one is taken from the cache when already copied;
            // otherwise it goes through `copyOrUpdate` with the caller's `update` flag.
            RealmList<EvaluationCategory> categoryListList = ((EvaluationRealmProxyInterface) newObject).realmGet$categoryList();
            if (categoryListList != null) {
                RealmList<EvaluationCategory> categoryListRealmList = ((EvaluationRealmProxyInterface) realmObject).realmGet$categoryList();
                for (int i = 0; i < categoryListList.size(); i++) {
                    EvaluationCategory categoryListItem = categoryListList.get(i);
                    EvaluationCategory cachecategoryList = (EvaluationCategory) cache.get(categoryListItem);
                    if (cachecategoryList != null) {
                        categoryListRealmList.add(cachecategoryList);
                    } else {
                        categoryListRealmList.add(EvaluationCategoryRealmProxy.copyOrUpdate(realm, categoryListList.get(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes one object through native table calls and returns its row index. Objects already
     * managed by this Realm's path just return their row. A new row is added when no row has the
     * object's key.
     */
    public static long insert(Realm realm, Evaluation object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Evaluation.class);
        long tableNativePtr = table.getNativeTablePointer();
        EvaluationColumnInfo columnInfo = (EvaluationColumnInfo) realm.schema.getColumnInfo(Evaluation.class);
        long rowIndex = Table.NO_MATCH;
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((EvaluationRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue == null) {
            // A null key is searched as a null cell, so a second object with a null key also
            // counts as a duplicate.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A fresh row gets its key set only when the key is non-null.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        } else {
            // An existing row with this key is not overwritten. The key is passed to
            // `throwDuplicatePrimaryKeyException`, which is what separates `insert` from
            // `insertOrUpdate`.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before categories are inserted, so a category linking back to
        // this evaluation finds it here.
        cache.put(object, rowIndex);
        String realmGet$sessionKey = ((EvaluationRealmProxyInterface) object).realmGet$sessionKey();
        // Null strings are simply not written, because the row was just created for this object.
        if (realmGet$sessionKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionKeyIndex, rowIndex, realmGet$sessionKey);
        }
        String realmGet$studentKey = ((EvaluationRealmProxyInterface) object).realmGet$studentKey();
        if (realmGet$studentKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studentKeyIndex, rowIndex, realmGet$studentKey);
        }
        String realmGet$step = ((EvaluationRealmProxyInterface) object).realmGet$step();
        if (realmGet$step != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stepIndex, rowIndex, realmGet$step);
        }
        String realmGet$skillKey = ((EvaluationRealmProxyInterface) object).realmGet$skillKey();
        if (realmGet$skillKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skillKeyIndex, rowIndex, realmGet$skillKey);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.pointsIndex, rowIndex, ((EvaluationRealmProxyInterface) object).realmGet$points());
        Table.nativeSetDouble(tableNativePtr, columnInfo.maxPointsIndex, rowIndex, ((EvaluationRealmProxyInterface) object).realmGet$maxPoints());

        RealmList<EvaluationCategory> categoryListList = ((EvaluationRealmProxyInterface) object).realmGet$categoryList();
        if (categoryListList != null) {
            // The native link view is opened only when there is a list to add, and closed after
            // the loop.
            long categoryListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.categoryListIndex, rowIndex);
            for (EvaluationCategory categoryListItem : categoryListList) {
                // Categories already written in this batch reuse their cached row index. Otherwise
                // `insert` on the category proxy writes them and returns the index.
                Long cacheItemIndexcategoryList = cache.get(categoryListItem);
                if (cacheItemIndexcategoryList == null) {
                    cacheItemIndexcategoryList = EvaluationCategoryRealmProxy.insert(realm, categoryListItem, cache);
                }
                LinkView.nativeAdd(categoryListNativeLinkViewPtr, cacheItemIndexcategoryList);
            }
            LinkView.nativeClose(categoryListNativeLinkViewPtr);
        }
        return rowIndex;
    }

    /**
     * Batch form of `insert`. It looks up the table, column indices and key column once, then
     * repeats the single-object steps for each element.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Evaluation.class);
        long tableNativePtr = table.getNativeTablePointer();
        EvaluationColumnInfo columnInfo = (EvaluationColumnInfo) realm.schema.getColumnInfo(Evaluation.class);
        long pkColumnIndex = table.getPrimaryKey();
        Evaluation object = null;
        while (objects.hasNext()) {
            object = (Evaluation) objects.next();
            // Elements already in the cache, for example those reached earlier through links, are
            // skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects already managed by this Realm are recorded with their existing row
                    // index and not written again.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((EvaluationRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                } else {
                    // As in the single-object `insert`, a key that already has a row goes to
                    // `throwDuplicatePrimaryKeyException`.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$sessionKey = ((EvaluationRealmProxyInterface) object).realmGet$sessionKey();
                if (realmGet$sessionKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionKeyIndex, rowIndex, realmGet$sessionKey);
                }
                String realmGet$studentKey = ((EvaluationRealmProxyInterface) object).realmGet$studentKey();
                if (realmGet$studentKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studentKeyIndex, rowIndex, realmGet$studentKey);
                }
                String realmGet$step = ((EvaluationRealmProxyInterface) object).realmGet$step();
                if (realmGet$step != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stepIndex, rowIndex, realmGet$step);
                }
                String realmGet$skillKey = ((EvaluationRealmProxyInterface) object).realmGet$skillKey();
                if (realmGet$skillKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.skillKeyIndex, rowIndex, realmGet$skillKey);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.pointsIndex, rowIndex, ((EvaluationRealmProxyInterface) object).realmGet$points());
                Table.nativeSetDouble(tableNativePtr, columnInfo.maxPointsIndex, rowIndex, ((EvaluationRealmProxyInterface) object).realmGet$maxPoints());

                RealmList<EvaluationCategory> categoryListList = ((EvaluationRealmProxyInterface) object).realmGet$categoryList();
                if (categoryListList != null) {
                    long categoryListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.categoryListIndex, rowIndex);
                    for (EvaluationCategory categoryListItem : categoryListList) {
                        Long cacheItemIndexcategoryList = cache.get(categoryListItem);
                        if (cacheItemIndexcategoryList == null) {
                            cacheItemIndexcategoryList = EvaluationCategoryRealmProxy.insert(realm, categoryListItem, cache);
                        }
                        LinkView.nativeAdd(categoryListNativeLinkViewPtr, cacheItemIndexcategoryList);
                    }
                    LinkView.nativeClose(categoryListNativeLinkViewPtr);
                }
            }
        }
    }

    /**
     * Like `insert`, but a row with the same key is reused and overwritten instead of treated as a
     * duplicate. The returned index is that row's, whether it was found or newly added.
     */
    public static long insertOrUpdate(Realm realm, Evaluation object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Evaluation.class);
        long tableNativePtr = table.getNativeTablePointer();
        EvaluationColumnInfo columnInfo = (EvaluationColumnInfo) realm.schema.getColumnInfo(Evaluation.class);
        long rowIndex = Table.NO_MATCH;
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((EvaluationRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // When a row already matches, its key cell already holds the same value, so only the
        // not-found branch writes the key.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        }
        cache.put(object, rowIndex);
        String realmGet$sessionKey = ((EvaluationRealmProxyInterface) object).realmGet$sessionKey();
        if (realmGet$sessionKey != null) {
            // Here a null string is written as an explicit null, because a reused row may still
            // hold an older value that must be replaced.
            Table.nativeSetString(tableNativePtr, columnInfo.sessionKeyIndex, rowIndex, realmGet$sessionKey);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sessionKeyIndex, rowIndex);
        }
        String realmGet$studentKey = ((EvaluationRealmProxyInterface) object).realmGet$studentKey();
        if (realmGet$studentKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studentKeyIndex, rowIndex, realmGet$studentKey);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.studentKeyIndex, rowIndex);
        }
        String realmGet$step = ((EvaluationRealmProxyInterface) object).realmGet$step();
        if (realmGet$step != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stepIndex, rowIndex, realmGet$step);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stepIndex, rowIndex);
        }
        String realmGet$skillKey = ((EvaluationRealmProxyInterface) object).realmGet$skillKey();
        if (realmGet$skillKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skillKeyIndex, rowIndex, realmGet$skillKey);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skillKeyIndex, rowIndex);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.pointsIndex, rowIndex, ((EvaluationRealmProxyInterface) object).realmGet$points());
        Table.nativeSetDouble(tableNativePtr, columnInfo.maxPointsIndex, rowIndex, ((EvaluationRealmProxyInterface) object).realmGet$maxPoints());

        // The link view is opened and cleared whatever the source list holds. A null or empty list
        // leaves the row with no links, and a non-empty list replaces the old links in its own
        // order.
        long categoryListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.categoryListIndex, rowIndex);
        LinkView.nativeClear(categoryListNativeLinkViewPtr);
        RealmList<EvaluationCategory> categoryListList = ((EvaluationRealmProxyInterface) object).realmGet$categoryList();
        if (categoryListList != null) {
            for (EvaluationCategory categoryListItem : categoryListList) {
                Long cacheItemIndexcategoryList = cache.get(categoryListItem);
                if (cacheItemIndexcategoryList == null) {
                    // Uncached categories are written with the category proxy's `insertOrUpdate`,
                    // so their existing rows are refreshed as well.
                    cacheItemIndexcategoryList = EvaluationCategoryRealmProxy.insertOrUpdate(realm, categoryListItem, cache);
                }
                LinkView.nativeAdd(categoryListNativeLinkViewPtr, cacheItemIndexcategoryList);
            }
        }
        // Closed after the loop, whether or not any links were added.
        LinkView.nativeClose(categoryListNativeLinkViewPtr);
        return rowIndex;
    }

    /**
     * Batch form of `insertOrUpdate`: shared lookups are done once, then each uncached element is
     * matched by key, written or overwritten, and given a rebuilt link list.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Evaluation.class);
        long tableNativePtr = table.getNativeTablePointer();
        EvaluationColumnInfo columnInfo = (EvaluationColumnInfo) realm.schema.getColumnInfo(Evaluation.class);
        long pkColumnIndex = table.getPrimaryKey();
        Evaluation object = null;
        while (objects.hasNext()) {
            object = (Evaluation) objects.next();
            // Skipping cached elements also stops an object that appears twice in the iterator
            // from being written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((EvaluationRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                }
                cache.put(object, rowIndex);
                String realmGet$sessionKey = ((EvaluationRealmProxyInterface) object).realmGet$sessionKey();
                if (realmGet$sessionKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionKeyIndex, rowIndex, realmGet$sessionKey);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sessionKeyIndex, rowIndex);
                }
                String realmGet$studentKey = ((EvaluationRealmProxyInterface) object).realmGet$studentKey();
                if (realmGet$studentKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studentKeyIndex, rowIndex, realmGet$studentKey);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.studentKeyIndex, rowIndex);
                }
                String realmGet$step = ((EvaluationRealmProxyInterface) object).realmGet$step();
                if (realmGet$step != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stepIndex, rowIndex, realmGet$step);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stepIndex, rowIndex);
                }
                String realmGet$skillKey = ((EvaluationRealmProxyInterface) object).realmGet$skillKey();
                if (realmGet$skillKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.skillKeyIndex, rowIndex, realmGet$skillKey);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.skillKeyIndex, rowIndex);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.pointsIndex, rowIndex, ((EvaluationRealmProxyInterface) object).realmGet$points());
                Table.nativeSetDouble(tableNativePtr, columnInfo.maxPointsIndex, rowIndex, ((EvaluationRealmProxyInterface) object).realmGet$maxPoints());

                // Each row's link view is opened, cleared, refilled and closed within its own loop
                // pass.
                long categoryListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.categoryListIndex, rowIndex);
                LinkView.nativeClear(categoryListNativeLinkViewPtr);
                RealmList<EvaluationCategory> categoryListList = ((EvaluationRealmProxyInterface) object).realmGet$categoryList();
                if (categoryListList != null) {
                    for (EvaluationCategory categoryListItem : categoryListList) {
                        Long cacheItemIndexcategoryList = cache.get(categoryListItem);
                        if (cacheItemIndexcategoryList == null) {
                            cacheItemIndexcategoryList = EvaluationCategoryRealmProxy.insertOrUpdate(realm, categoryListItem, cache);
                        }
                        LinkView.nativeAdd(categoryListNativeLinkViewPtr, cacheItemIndexcategoryList);
                    }
                }
                LinkView.nativeClose(categoryListNativeLinkViewPtr);
            }
        }
    }

    /**
     * Copies a managed object into a plain `Evaluation` down to `maxDepth` link levels. It returns
     * null past that depth or for a null input. For example, with `maxDepth` 0 the list is set to
     * null; with `maxDepth` 1 the categories are copied at depth 1 and their own links are cut
     * there.
     */
    public static Evaluation createDetachedCopy(Evaluation realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Evaluation unmanagedObject;
        // The cache keys managed objects to their copies and to the shallowest depth at which each
        // was copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a shallower depth already reaches at least as far, so
                // it is returned unchanged.
                return (Evaluation)cachedObject.object;
            } else {
                // The object was first copied deeper down, for example at depth 2, and is now
                // reached at depth 1. The same copy is refilled from this depth so that one more
                // level of links gets copied.
                unmanagedObject = (Evaluation)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new Evaluation();
            // The new copy is cached before its links are followed, so a category that leads back
            // here resolves to this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$key(((EvaluationRealmProxyInterface) realmObject).realmGet$key());
        ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$sessionKey(((EvaluationRealmProxyInterface) realmObject).realmGet$sessionKey());
        ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$studentKey(((EvaluationRealmProxyInterface) realmObject).realmGet$studentKey());
        ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$step(((EvaluationRealmProxyInterface) realmObject).realmGet$step());
        ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$skillKey(((EvaluationRealmProxyInterface) realmObject).realmGet$skillKey());
        ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$points(((EvaluationRealmProxyInterface) realmObject).realmGet$points());
        ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$maxPoints(((EvaluationRealmProxyInterface) realmObject).realmGet$maxPoints());
        // At the depth limit, links are not followed and the list is set to null rather than an
        // empty list.
        if (currentDepth == maxDepth) {
            ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$categoryList(null);
        } else {
            RealmList<EvaluationCategory> managedcategoryListList = ((EvaluationRealmProxyInterface) realmObject).realmGet$categoryList();
            // An unmanaged list is attached to the copy, then filled one element at a time. Each
            // category is copied one level deeper and shares the same cache.
            RealmList<EvaluationCategory> unmanagedcategoryListList = new RealmList<EvaluationCategory>();
            ((EvaluationRealmProxyInterface) unmanagedObject).realmSet$categoryList(unmanagedcategoryListList);
            int nextDepth = currentDepth + 1;
            int size = managedcategoryListList.size();
            for (int i = 0; i < size; i++) {
                EvaluationCategory item = EvaluationCategoryRealmProxy.createDetachedCopy(managedcategoryListList.get(i), nextDepth, maxDepth, cache);
                unmanagedcategoryListList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with the values of `newObject`. The key is not written,
     * because the row was found by that key.
     */
    static Evaluation update(Realm realm, Evaluation realmObject, Evaluation newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((EvaluationRealmProxyInterface) realmObject).realmSet$sessionKey(((EvaluationRealmProxyInterface) newObject).realmGet$sessionKey());
        ((EvaluationRealmProxyInterface) realmObject).realmSet$studentKey(((EvaluationRealmProxyInterface) newObject).realmGet$studentKey());
        ((EvaluationRealmProxyInterface) realmObject).realmSet$step(((EvaluationRealmProxyInterface) newObject).realmGet$step());
        ((EvaluationRealmProxyInterface) realmObject).realmSet$skillKey(((EvaluationRealmProxyInterface) newObject).realmGet$skillKey());
        ((EvaluationRealmProxyInterface) realmObject).realmSet$points(((EvaluationRealmProxyInterface) newObject).realmGet$points());
        ((EvaluationRealmProxyInterface) realmObject).realmSet$maxPoints(((EvaluationRealmProxyInterface) newObject).realmGet$maxPoints());
        RealmList<EvaluationCategory> categoryListList = ((EvaluationRealmProxyInterface) newObject).realmGet$categoryList();
        RealmList<EvaluationCategory> categoryListRealmList = ((EvaluationRealmProxyInterface) realmObject).realmGet$categoryList();
        // The target's links are cleared before the loop, so the result holds exactly the source's
        // categories in order. A null source list leaves no links.
        categoryListRealmList.clear();
        if (categoryListList != null) {
            for (int i = 0; i < categoryListList.size(); i++) {
                EvaluationCategory categoryListItem = categoryListList.get(i);
                EvaluationCategory cachecategoryList = (EvaluationCategory) cache.get(categoryListItem);
                if (cachecategoryList != null) {
                    categoryListRealmList.add(cachecategoryList);
                } else {
                    // Uncached categories are always passed with `update` set to true, so existing
                    // category rows with matching keys are refreshed.
                    categoryListRealmList.add(EvaluationCategoryRealmProxy.copyOrUpdate(realm, categoryListList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Exposes the Realm and row binding that other proxies read when checking ownership or getting
     * row indices.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is based on the Realm path, table name and row index, so two proxies for the same
     * stored row hash alike. The row index is folded to 32 bits: for example, index 4294967297
     * gives 4294967297 ^ 1 = 4294967296, which casts to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and multiplies by 31 before each part. A null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the same class, the same Realm path, the same table
     * name and the same row index. Their field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EvaluationRealmProxy aEvaluation = (EvaluationRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aEvaluation.proxyState.getRealm$realm().getPath();
        // A null path equals only another null path. The same check is made for table names below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEvaluation.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aEvaluation.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
