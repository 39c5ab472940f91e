/*
 * Maps FollowUpTemplate objects onto rows of the "class_FollowUpTemplate" table of a Realm
 * database, one proxy object per managed row. The field accessors read and write that row through
 * column indices that the nested column-info class resolves once; validateTable builds that column
 * info after checking the stored schema, and initTable creates the schema, including the three
 * linked tables, when it is absent. Static helpers bring data in from JSON objects, JSON streams,
 * plain objects (copyOrUpdate, copy, update) or raw native inserts, and most of them find rows by
 * the nullable string primary key "key". Each of these calls shares a per-call cache so that one
 * source object maps to one row. createDetachedCopy goes the other way and builds unmanaged copies
 * down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.ixlavio.scolarit.coba.model.FollowUpTemplate;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateComment;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateConsequence;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateGrouping;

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

/**
 * Extends the model class so a proxy can be handed out wherever a FollowUpTemplate is expected;
 * every realmGet$/realmSet$ override below goes to the database row held in proxyState rather than
 * to in-memory state, so a proxy is only usable once its realm and row have been set.
 */
@SuppressWarnings("all")
public class FollowUpTemplateRealmProxy extends FollowUpTemplate
    implements RealmObjectProxy, FollowUpTemplateRealmProxyInterface {

    /**
     * Resolves the column index of each of the eight persisted fields once per table, so accessors
     * index the row directly instead of looking columns up by name on every read or write.
     */
    static final class FollowUpTemplateColumnInfo extends ColumnInfo {
        public final long keyIndex;
        public final long schoolIndex;
        public final long groupingListIndex;
        public final long commentListIndex;
        public final long consequenceListIndex;
        public final long consequenceDisplayedIndex;
        public final long minPointsIndex;
        public final long maxPointsIndex;

        FollowUpTemplateColumnInfo(String path, Table table) {
            // The map is sized for the eight fields and is filled with the same indices kept in
            // the final fields, so the base class can answer lookups by field name while the
            // accessors use the fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.keyIndex = getValidColumnIndex(path, table, "FollowUpTemplate", "key");
            indicesMap.put("key", this.keyIndex);
            this.schoolIndex = getValidColumnIndex(path, table, "FollowUpTemplate", "school");
            indicesMap.put("school", this.schoolIndex);
            this.groupingListIndex = getValidColumnIndex(path, table, "FollowUpTemplate", "groupingList");
            indicesMap.put("groupingList", this.groupingListIndex);
            this.commentListIndex = getValidColumnIndex(path, table, "FollowUpTemplate", "commentList");
            indicesMap.put("commentList", this.commentListIndex);
            this.consequenceListIndex = getValidColumnIndex(path, table, "FollowUpTemplate", "consequenceList");
            indicesMap.put("consequenceList", this.consequenceListIndex);
            this.consequenceDisplayedIndex = getValidColumnIndex(path, table, "FollowUpTemplate", "consequenceDisplayed");
            indicesMap.put("consequenceDisplayed", this.consequenceDisplayedIndex);
            this.minPointsIndex = getValidColumnIndex(path, table, "FollowUpTemplate", "minPoints");
            indicesMap.put("minPoints", this.minPointsIndex);
            this.maxPointsIndex = getValidColumnIndex(path, table, "FollowUpTemplate", "maxPoints");
            indicesMap.put("maxPoints", this.maxPointsIndex);

            // Called only after all eight indices have been resolved, so the base class never sees
            // a partially filled map.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Supplied by whoever constructs the proxy (the schema's column info for FollowUpTemplate) and
     * shared across proxies of the same table; the accessors index the row with it.
     */
    private final FollowUpTemplateColumnInfo columnInfo;
    /**
     * Holds the Realm instance and the row this proxy is bound to; both are set after
     * construction, and every field accessor dereferences them, so accessors fail if called before
     * they are set.
     */
    private final ProxyState proxyState;
    /**
     * Lazily created wrappers around the row's three link lists; each getter builds its wrapper on
     * first call and then returns the same instance on every later call.
     */
    private RealmList<FollowUpTemplateGrouping> groupingListRealmList;
    private RealmList<FollowUpTemplateComment> commentListRealmList;
    private RealmList<FollowUpTemplateConsequence> consequenceListRealmList;
    /**
     * Field names in the same order in which initTable adds the columns; wrapped as unmodifiable
     * because getFieldNames hands out this very list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("key");
        fieldNames.add("school");
        fieldNames.add("groupingList");
        fieldNames.add("commentList");
        fieldNames.add("consequenceList");
        fieldNames.add("consequenceDisplayed");
        fieldNames.add("minPoints");
        fieldNames.add("maxPoints");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast fails with a ClassCastException if the column info belongs to another class; the
     * realm and row are not known yet and must be set on proxyState before any accessor is used.
     */
    FollowUpTemplateRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FollowUpTemplateColumnInfo) columnInfo;
        this.proxyState = new ProxyState<FollowUpTemplate>(FollowUpTemplate.class, this);
    }

    /**
     * The key column is created nullable, so this can return null for a row whose key was stored
     * as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Null has to go through setNull because the column is nullable and setString is only given
     * non-null values here.
     */
    public void realmSet$key(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
    }

    /**
     * Integers are stored as 64-bit values and narrowed to int here; a stored value outside the
     * int range would be truncated by the cast.
     */
    @SuppressWarnings("cast")
    public int realmGet$school() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.schoolIndex);
    }

    /**
     * The int is widened to long for storage, so every int value round-trips unchanged through the
     * getter.
     */
    public void realmSet$school(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.schoolIndex, (long) value);
    }

    /**
     * The first call wraps the row's link list for this column in a RealmList bound to the same
     * Realm; later calls return that cached wrapper.
     */
    public RealmList<FollowUpTemplateGrouping> realmGet$groupingList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (groupingListRealmList != null) {
            return groupingListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.groupingListIndex);
            groupingListRealmList = new RealmList<FollowUpTemplateGrouping>(FollowUpTemplateGrouping.class, linkView, proxyState.getRealm$realm());
            return groupingListRealmList;
        }
    }

    /**
     * Replaces the row's links with the given list: the old links are cleared first, so passing
     * null leaves the list empty. Elements are checked one by one while being appended, so if one
     * fails, the links appended before it stay and the old ones are already gone.
     */
    public void realmSet$groupingList(RealmList<FollowUpTemplateGrouping> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.groupingListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Elements must be managed proxies, which is why they can be cast to RealmObjectProxy to
        // reach their row; an unmanaged or deleted object fails the validity check just below.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realms are compared by reference, so an element managed by a different Realm
            // instance is rejected even if that instance opened the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link list stores row indices of the target table, so only the element's row index
            // is recorded, not the object itself.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Works like the groupingList getter: one wrapper over the comment link list, created on the
     * first call and reused afterwards.
     */
    public RealmList<FollowUpTemplateComment> realmGet$commentList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (commentListRealmList != null) {
            return commentListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.commentListIndex);
            commentListRealmList = new RealmList<FollowUpTemplateComment>(FollowUpTemplateComment.class, linkView, proxyState.getRealm$realm());
            return commentListRealmList;
        }
    }

    /**
     * Same contract as the groupingList setter: clear first, null leaves the list empty, and each
     * element must be a valid managed object from this same Realm instance.
     */
    public void realmSet$commentList(RealmList<FollowUpTemplateComment> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.commentListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Works like the other list getters: one cached wrapper over the consequence link list.
     */
    public RealmList<FollowUpTemplateConsequence> realmGet$consequenceList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (consequenceListRealmList != null) {
            return consequenceListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.consequenceListIndex);
            consequenceListRealmList = new RealmList<FollowUpTemplateConsequence>(FollowUpTemplateConsequence.class, linkView, proxyState.getRealm$realm());
            return consequenceListRealmList;
        }
    }

    /**
     * Same contract as the groupingList setter, applied to the consequence link column.
     */
    public void realmSet$consequenceList(RealmList<FollowUpTemplateConsequence> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.consequenceListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * The column is created non-nullable, so a stored row always has a boolean here.
     */
    public boolean realmGet$consequenceDisplayed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.consequenceDisplayedIndex);
    }

    public void realmSet$consequenceDisplayed(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.consequenceDisplayedIndex, value);
    }

    /**
     * Narrowed from the stored long like school; values set through realmSet$minPoints always fit.
     */
    @SuppressWarnings("cast")
    public int realmGet$minPoints() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.minPointsIndex);
    }

    public void realmSet$minPoints(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.minPointsIndex, (long) value);
    }

    /**
     * Narrowed from the stored long like school; the table keeps no link between minPoints and
     * maxPoints, so neither value limits the other here.
     */
    @SuppressWarnings("cast")
    public int realmGet$maxPoints() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxPointsIndex);
    }

    public void realmSet$maxPoints(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxPointsIndex, (long) value);
    }

    /**
     * Creates the FollowUpTemplate table and its columns only when the table does not exist yet;
     * an existing table is returned as it is, and checking its shape is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FollowUpTemplate")) {
            Table table = transaction.getTable("class_FollowUpTemplate");
            // Only key is nullable; all scalar columns added after it are created non-nullable,
            // matching the int and boolean fields that have no null state.
            table.addColumn(RealmFieldType.STRING, "key", true);
            table.addColumn(RealmFieldType.INTEGER, "school", false);
            // A link column needs its target table to exist, so each missing target table is
            // initialised through its own proxy before the link column to it is added.
            if (!transaction.hasTable("class_FollowUpTemplateGrouping")) {
                FollowUpTemplateGroupingRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "groupingList", transaction.getTable("class_FollowUpTemplateGrouping"));
            if (!transaction.hasTable("class_FollowUpTemplateComment")) {
                FollowUpTemplateCommentRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "commentList", transaction.getTable("class_FollowUpTemplateComment"));
            if (!transaction.hasTable("class_FollowUpTemplateConsequence")) {
                FollowUpTemplateConsequenceRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "consequenceList", transaction.getTable("class_FollowUpTemplateConsequence"));
            table.addColumn(RealmFieldType.BOOLEAN, "consequenceDisplayed", false);
            table.addColumn(RealmFieldType.INTEGER, "minPoints", false);
            table.addColumn(RealmFieldType.INTEGER, "maxPoints", false);
            // The key column is given a search index and then made the primary key; validateTable
            // later requires both, and the key lookups in the insert and update paths search this
            // column.
            table.addSearchIndex(table.getColumnIndex("key"));
            table.setPrimaryKey("key");
            return table;
        }
        return transaction.getTable("class_FollowUpTemplate");
    }

    /**
     * Checks an existing table against what this proxy expects and returns the resolved column
     * info. Checks run in a fixed order: the table exists, it has exactly eight columns, and then,
     * field by field, the name, type and nullability; key must also be the indexed primary key,
     * and each list must link to a table with the expected schema. The first mismatch throws
     * RealmMigrationNeededException naming the file path.
     */
    public static FollowUpTemplateColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FollowUpTemplate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'FollowUpTemplate' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FollowUpTemplate");
        final long columnCount = table.getColumnCount();
        // The count check comes first, so a table with a ninth extra column fails here even when
        // all eight expected columns are present and correct.
        if (columnCount != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collecting name-to-type pairs lets the checks below look fields up by name, independent
        // of the order in which the columns are stored.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built here because the nullability and link checks below need the resolved indices of
        // each column.
        final FollowUpTemplateColumnInfo columnInfo = new FollowUpTemplateColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        // The key column must allow null because the Java field is a String that may be null; a
        // non-nullable key column in the file is reported as a migration need.
        if (!table.isColumnNullable(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'key' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // getPrimaryKey returns a column index, so it is compared with the index of the column
        // named "key".
        if (table.getPrimaryKey() != table.getColumnIndex("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'key' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("key"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'key' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("school")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'school' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("school") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'school' in existing Realm file.");
        }
        // An int field cannot hold null, so a nullable school column would not match the model and
        // is rejected.
        if (table.isColumnNullable(columnInfo.schoolIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'school' does support null values in the existing Realm file. Use corresponding boxed type for field 'school' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("groupingList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'groupingList'");
        }
        if (columnTypes.get("groupingList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'FollowUpTemplateGrouping' for field 'groupingList'");
        }
        // The link target class must exist as a table before its schema can be compared.
        if (!transaction.hasTable("class_FollowUpTemplateGrouping")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_FollowUpTemplateGrouping' for field 'groupingList'");
        }
        Table table_3 = transaction.getTable("class_FollowUpTemplateGrouping");
        // Compares the schema of the table the column actually links to with the table expected
        // for this field, so a list pointing at a differently shaped table is caught.
        if (!table.getLinkTarget(columnInfo.groupingListIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'groupingList': '" + table.getLinkTarget(columnInfo.groupingListIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("commentList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'commentList'");
        }
        if (columnTypes.get("commentList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'FollowUpTemplateComment' for field 'commentList'");
        }
        // Same order of checks as groupingList: the field exists, it is a LIST, and its target
        // table exists with the expected schema.
        if (!transaction.hasTable("class_FollowUpTemplateComment")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_FollowUpTemplateComment' for field 'commentList'");
        }
        Table table_4 = transaction.getTable("class_FollowUpTemplateComment");
        if (!table.getLinkTarget(columnInfo.commentListIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'commentList': '" + table.getLinkTarget(columnInfo.commentListIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("consequenceList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'consequenceList'");
        }
        if (columnTypes.get("consequenceList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'FollowUpTemplateConsequence' for field 'consequenceList'");
        }
        // Same order of checks as for the other two list fields, applied to the consequence list.
        if (!transaction.hasTable("class_FollowUpTemplateConsequence")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_FollowUpTemplateConsequence' for field 'consequenceList'");
        }
        Table table_5 = transaction.getTable("class_FollowUpTemplateConsequence");
        if (!table.getLinkTarget(columnInfo.consequenceListIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'consequenceList': '" + table.getLinkTarget(columnInfo.consequenceListIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("consequenceDisplayed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'consequenceDisplayed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("consequenceDisplayed") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'consequenceDisplayed' in existing Realm file.");
        }
        // Like school, a boolean field without a boxed type cannot accept a nullable column.
        if (table.isColumnNullable(columnInfo.consequenceDisplayedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'consequenceDisplayed' does support null values in the existing Realm file. Use corresponding boxed type for field 'consequenceDisplayed' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("minPoints")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'minPoints' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("minPoints") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'minPoints' in existing Realm file.");
        }
        // Both point fields are ints and get the same non-null rule as school.
        if (table.isColumnNullable(columnInfo.minPointsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'minPoints' does support null values in the existing Realm file. Use corresponding boxed type for field 'minPoints' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxPoints")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxPoints' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxPoints") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxPoints' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxPointsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxPoints' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxPoints' or migrate using RealmObjectSchema.setNullable().");
        }
        // Returned only after every check passed, so callers can rely on all eight indices being
        // valid for this table.
        return columnInfo;
    }

    /**
     * The stored table name is the class name with the "class_" prefix used throughout initTable
     * and validateTable.
     */
    public static String getTableName() {
        return "class_FollowUpTemplate";
    }

    /**
     * Returns the shared unmodifiable list; callers see the same instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates one row from a JSONObject. With update set, an existing row with the same
     * key is reused; otherwise a new row is created with the key from the JSON, or without one if
     * the JSON has none. After that, only fields present in the JSON are written, so absent fields
     * keep their current values on an updated row. A null on a non-nullable field throws
     * IllegalArgumentException after the earlier fields have already been written.
     */
    @SuppressWarnings("cast")
    public static FollowUpTemplate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        FollowUpTemplate obj = null;
        if (update) {
            Table table = realm.getTable(FollowUpTemplate.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            // JSONObject.isNull is also true when "key" is missing, so an update with no key in
            // the JSON looks for the first row whose key is null. Example: {"school":3} with
            // update=true targets the null-key row if one exists.
            if (json.isNull("key")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("key"));
            }
            // -1 is the not-found result of the lookup; in that case obj stays null and a new row
            // is created below.
            if (rowIndex != -1L) {
                // The proxy is built by hand, and its realm and row are set right after, before
                // any accessor is called, because every accessor reads both from proxyState.
                obj = new FollowUpTemplateRealmProxy(realm.schema.getColumnInfo(FollowUpTemplate.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is off or no matching row was found; the key is passed to
        // createObject whenever the JSON has one, null included, so the row is created with its
        // primary key.
        if (obj == null) {
            if (json.has("key")) {
                if (json.isNull("key")) {
                    obj = (FollowUpTemplateRealmProxy) realm.createObject(FollowUpTemplate.class, null);
                } else {
                    obj = (FollowUpTemplateRealmProxy) realm.createObject(FollowUpTemplate.class, json.getString("key"));
                }
            } else {
                obj = (FollowUpTemplateRealmProxy) realm.createObject(FollowUpTemplate.class);
            }
        }
        // The key is written again even though it already selected or created the row; the value
        // is the same one, so it does not move the object to another key.
        if (json.has("key")) {
            if (json.isNull("key")) {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$key(null);
            } else {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$key((String) json.getString("key"));
            }
        }
        // Absent fields are left untouched, but an explicit null for an int field throws, because
        // the column cannot hold null.
        if (json.has("school")) {
            if (json.isNull("school")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'school' to null.");
            } else {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$school((int) json.getInt("school"));
            }
        }
        // A JSON null clears the list through the setter; an array replaces the contents: the list
        // is cleared, then each element is created or updated with the same update flag and
        // appended in array order.
        if (json.has("groupingList")) {
            if (json.isNull("groupingList")) {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$groupingList(null);
            } else {
                ((FollowUpTemplateRealmProxyInterface) obj).realmGet$groupingList().clear();
                // getJSONArray throws JSONException when the value is not an array, so a malformed
                // list aborts the whole call after the earlier fields were written.
                JSONArray array = json.getJSONArray("groupingList");
                for (int i = 0; i < array.length(); i++) {
                    // The nested proxy applies its own primary-key rules, so with update on, an
                    // element matching an existing grouping row links to that row instead of
                    // adding a new one.
                    FollowUpTemplateGrouping item = FollowUpTemplateGroupingRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((FollowUpTemplateRealmProxyInterface) obj).realmGet$groupingList().add(item);
                }
            }
        }
        // Same handling as groupingList: null empties the list, an array replaces it element by
        // element.
        if (json.has("commentList")) {
            if (json.isNull("commentList")) {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$commentList(null);
            } else {
                ((FollowUpTemplateRealmProxyInterface) obj).realmGet$commentList().clear();
                JSONArray array = json.getJSONArray("commentList");
                for (int i = 0; i < array.length(); i++) {
                    FollowUpTemplateComment item = FollowUpTemplateCommentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((FollowUpTemplateRealmProxyInterface) obj).realmGet$commentList().add(item);
                }
            }
        }
        // Same handling as the other two lists, with elements created by the consequence proxy.
        if (json.has("consequenceList")) {
            if (json.isNull("consequenceList")) {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$consequenceList(null);
            } else {
                ((FollowUpTemplateRealmProxyInterface) obj).realmGet$consequenceList().clear();
                JSONArray array = json.getJSONArray("consequenceList");
                for (int i = 0; i < array.length(); i++) {
                    FollowUpTemplateConsequence item = FollowUpTemplateConsequenceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((FollowUpTemplateRealmProxyInterface) obj).realmGet$consequenceList().add(item);
                }
            }
        }
        // An explicit null is rejected for the boolean field as for the int fields; absence leaves
        // the stored value as it is.
        if (json.has("consequenceDisplayed")) {
            if (json.isNull("consequenceDisplayed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'consequenceDisplayed' to null.");
            } else {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$consequenceDisplayed((boolean) json.getBoolean("consequenceDisplayed"));
            }
        }
        // minPoints and maxPoints are written independently; nothing here compares them.
        if (json.has("minPoints")) {
            if (json.isNull("minPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minPoints' to null.");
            } else {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$minPoints((int) json.getInt("minPoints"));
            }
        }
        if (json.has("maxPoints")) {
            if (json.isNull("maxPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxPoints' to null.");
            } else {
                ((FollowUpTemplateRealmProxyInterface) obj).realmSet$maxPoints((int) json.getInt("maxPoints"));
            }
        }
        // Returns the proxy for the created or updated row.
        return obj;
    }

    /**
     * Builds a new object from a streamed JSON object; unlike the JSONObject path there is no
     * update lookup, and the object is always created first, without a key. Fields are applied in
     * the order they appear in the stream; unknown names are skipped, and a null on a non-nullable
     * field throws after the value is consumed. Example: {"key":"a","x":1} creates a row, sets key
     * to "a", and skips x.
     */
    @SuppressWarnings("cast")
    public static FollowUpTemplate createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before anything is read, so the key is only written once its name is
        // reached in the stream.
        FollowUpTemplate obj = realm.createObject(FollowUpTemplate.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                // Peeking lets a JSON null be told apart from a string; skipValue consumes the
                // null token, so the reader stays in step with the stream before the field is set.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$key(null);
                } else {
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$key((String) reader.nextString());
                }
            } else if (name.equals("school")) {
                // The null token is consumed before throwing, so the reader sits after the value
                // when the exception propagates.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'school' to null.");
                } else {
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$school((int) reader.nextInt());
                }
            } else if (name.equals("groupingList")) {
                // A null list goes through the setter, which leaves the link list empty.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$groupingList(null);
                } else {
                    // Each array element is read by the nested proxy's stream reader, which
                    // consumes exactly one object, so the loop ends at the closing bracket and
                    // endArray matches it.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        FollowUpTemplateGrouping item = FollowUpTemplateGroupingRealmProxy.createUsingJsonStream(realm, reader);
                        ((FollowUpTemplateRealmProxyInterface) obj).realmGet$groupingList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("commentList")) {
                // Same as groupingList: a null empties the list, an array appends each parsed
                // comment in order.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$commentList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        FollowUpTemplateComment item = FollowUpTemplateCommentRealmProxy.createUsingJsonStream(realm, reader);
                        ((FollowUpTemplateRealmProxyInterface) obj).realmGet$commentList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("consequenceList")) {
                // Same as the other two list fields, with the consequence proxy parsing each
                // element.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$consequenceList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        FollowUpTemplateConsequence item = FollowUpTemplateConsequenceRealmProxy.createUsingJsonStream(realm, reader);
                        ((FollowUpTemplateRealmProxyInterface) obj).realmGet$consequenceList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("consequenceDisplayed")) {
                // Consumes the null and throws, as for the int fields.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'consequenceDisplayed' to null.");
                } else {
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$consequenceDisplayed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("minPoints")) {
                // Read as int through nextInt, which fails on non-integer numbers.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minPoints' to null.");
                } else {
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$minPoints((int) reader.nextInt());
                }
            } else if (name.equals("maxPoints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxPoints' to null.");
                } else {
                    ((FollowUpTemplateRealmProxyInterface) obj).realmSet$maxPoints((int) reader.nextInt());
                }
            } else {
                // Unknown fields are skipped whole, nested objects or arrays included, so the next
                // nextName call lands on a name again.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Brings a FollowUpTemplate into this Realm. Checks run in order: an object from a Realm on
     * another thread throws, an object already in this Realm file is returned as it is, and a
     * source already handled in this call returns its cached result. Then, with update set, a row
     * with the same key is updated in place; otherwise, or when no such row exists, copy creates a
     * new row.
     */
    public static FollowUpTemplate copyOrUpdate(Realm realm, FollowUpTemplate object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // threadId is compared, so a managed object of the same file opened on another thread is
        // still rejected.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Comparing by path treats any object from a Realm of the same file as already present and
        // returns it without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to the proxies made for them in this call, so an object
        // reached twice through lists maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FollowUpTemplate) cachedRealmObject;
        }
        FollowUpTemplate realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FollowUpTemplate.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            String primaryKeyValue = ((FollowUpTemplateRealmProxyInterface) object).realmGet$key();
            // A null key searches for the first row whose key is null, matching the nullable
            // primary-key column.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex != -1L) {
                realmObject = new FollowUpTemplateRealmProxy(realm.schema.getColumnInfo(FollowUpTemplate.class));
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // The cache entry is added before update runs, so lists that lead back to this
                // object resolve to this existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No existing row has this key, so the update path is dropped and copy creates a
                // new row; the caller's update flag is still passed on to nested elements.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's key and copies every field into it. The new proxy is
     * cached right after creation, before the lists are copied, so a list that leads back to the
     * same source gets this row instead of a second one. List elements are reused from the cache
     * or brought in through the element proxy's copyOrUpdate with the same update flag.
     */
    public static FollowUpTemplate copy(Realm realm, FollowUpTemplate newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FollowUpTemplate) cachedRealmObject;
        } else {
            // The key is passed at creation because it is the primary key; it is then set again
            // from the same source value.
            FollowUpTemplate realmObject = realm.createObject(FollowUpTemplate.class, ((FollowUpTemplateRealmProxyInterface) newObject).realmGet$key());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$key(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$key());
            ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$school(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$school());

            // A null source list is skipped, and the new row's list stays empty; a non-null one is
            // appended element by element in source order.
            RealmList<FollowUpTemplateGrouping> groupingListList = ((FollowUpTemplateRealmProxyInterface) newObject).realmGet$groupingList();
            if (groupingListList != null) {
                RealmList<FollowUpTemplateGrouping> groupingListRealmList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$groupingList();
                for (int i = 0; i < groupingListList.size(); i++) {
                    FollowUpTemplateGrouping groupingListItem = groupingListList.get(i);
                    // Elements already brought in during this call come from the cache, so a
                    // grouping shared by two lists links to one row.
                    FollowUpTemplateGrouping cachegroupingList = (FollowUpTemplateGrouping) cache.get(groupingListItem);
                    if(cachegroupingList != null) {
                        groupingListRealmList.add(cachegroupingList);
                    } else {
                        groupingListRealmList.add(FollowUpTemplateGroupingRealmProxy.copyOrUpdate(realm, groupingListList.get(i), update, cache));
                    }
                }
            }

            // Same pattern as groupingList, applied to comments.
            RealmList<FollowUpTemplateComment> commentListList = ((FollowUpTemplateRealmProxyInterface) newObject).realmGet$commentList();
            if (commentListList != null) {
                RealmList<FollowUpTemplateComment> commentListRealmList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$commentList();
                for (int i = 0; i < commentListList.size(); i++) {
                    FollowUpTemplateComment commentListItem = commentListList.get(i);
                    FollowUpTemplateComment cachecommentList = (FollowUpTemplateComment) cache.get(commentListItem);
                    if(cachecommentList != null) {
                        commentListRealmList.add(cachecommentList);
                    } else {
                        commentListRealmList.add(FollowUpTemplateCommentRealmProxy.copyOrUpdate(realm, commentListList.get(i), update, cache));
                    }
                }
            }

            // Same pattern as groupingList, applied to consequences.
            RealmList<FollowUpTemplateConsequence> consequenceListList = ((FollowUpTemplateRealmProxyInterface) newObject).realmGet$consequenceList();
            if (consequenceListList != null) {
                RealmList<FollowUpTemplateConsequence> consequenceListRealmList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$consequenceList();
                for (int i = 0; i < consequenceListList.size(); i++) {
                    FollowUpTemplateConsequence consequenceListItem = consequenceListList.get(i);
                    FollowUpTemplateConsequence cacheconsequenceList = (FollowUpTemplateConsequence) cache.get(consequenceListItem);
                    if(cacheconsequenceList != null) {
                        consequenceListRealmList.add(cacheconsequenceList);
                    } else {
                        consequenceListRealmList.add(FollowUpTemplateConsequenceRealmProxy.copyOrUpdate(realm, consequenceListList.get(i), update, cache));
                    }
                }
            }
            ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$consequenceDisplayed(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$consequenceDisplayed());
            ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$minPoints(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$minPoints());
            ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$maxPoints(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$maxPoints());
            // The scalar fields after the lists are copied last; each field is written once, so
            // the order does not change the result.
            return realmObject;
        }
    }

    /**
     * Inserts one object through native table calls, without creating proxies, and returns its row
     * index. An object already in this file returns its current row index. Otherwise the key is
     * looked up: no match adds a new row, while a match is passed to
     * throwDuplicatePrimaryKeyException instead of being overwritten. Lists are written only when
     * non-null, inserting any element not yet in the cache.
     */
    public static long insert(Realm realm, FollowUpTemplate object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FollowUpTemplate.class);
        long tableNativePtr = table.getNativeTablePointer();
        FollowUpTemplateColumnInfo columnInfo = (FollowUpTemplateColumnInfo) realm.schema.getColumnInfo(FollowUpTemplate.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex;
        String primaryKeyValue = ((FollowUpTemplateRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue == null) {
            // The lookup works on the raw table pointer; a null key matches the first row whose
            // key is null.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // One empty row is added at the returned index; a null key is not written, so that
            // cell keeps the new row's default.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        } else {
            // Reaching this branch means a row with this key already exists, which insert does not
            // overwrite.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is recorded before the lists are walked, so nested inserts that reach this
        // object again find its row index in the cache.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.schoolIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$school());

        RealmList<FollowUpTemplateGrouping> groupingListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$groupingList();
        if (groupingListList != null) {
            // A native link-view handle for this row's list column; it is closed after the loop.
            long groupingListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.groupingListIndex, rowIndex);
            for (FollowUpTemplateGrouping groupingListItem : groupingListList) {
                Long cacheItemIndexgroupingList = cache.get(groupingListItem);
                if (cacheItemIndexgroupingList == null) {
                    cacheItemIndexgroupingList = FollowUpTemplateGroupingRealmProxy.insert(realm, groupingListItem, cache);
                }
                // The element's row index comes from the cache or from inserting it now, and it is
                // appended to the link view.
                LinkView.nativeAdd(groupingListNativeLinkViewPtr, cacheItemIndexgroupingList);
            }
            LinkView.nativeClose(groupingListNativeLinkViewPtr);
        }

        // Same as groupingList, for comments.
        RealmList<FollowUpTemplateComment> commentListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$commentList();
        if (commentListList != null) {
            long commentListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.commentListIndex, rowIndex);
            for (FollowUpTemplateComment commentListItem : commentListList) {
                Long cacheItemIndexcommentList = cache.get(commentListItem);
                if (cacheItemIndexcommentList == null) {
                    cacheItemIndexcommentList = FollowUpTemplateCommentRealmProxy.insert(realm, commentListItem, cache);
                }
                LinkView.nativeAdd(commentListNativeLinkViewPtr, cacheItemIndexcommentList);
            }
            LinkView.nativeClose(commentListNativeLinkViewPtr);
        }

        // Same as groupingList, for consequences.
        RealmList<FollowUpTemplateConsequence> consequenceListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$consequenceList();
        if (consequenceListList != null) {
            long consequenceListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.consequenceListIndex, rowIndex);
            for (FollowUpTemplateConsequence consequenceListItem : consequenceListList) {
                Long cacheItemIndexconsequenceList = cache.get(consequenceListItem);
                if (cacheItemIndexconsequenceList == null) {
                    cacheItemIndexconsequenceList = FollowUpTemplateConsequenceRealmProxy.insert(realm, consequenceListItem, cache);
                }
                LinkView.nativeAdd(consequenceListNativeLinkViewPtr, cacheItemIndexconsequenceList);
            }
            LinkView.nativeClose(consequenceListNativeLinkViewPtr);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.consequenceDisplayedIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$consequenceDisplayed());
        Table.nativeSetLong(tableNativePtr, columnInfo.minPointsIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$minPoints());
        Table.nativeSetLong(tableNativePtr, columnInfo.maxPointsIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$maxPoints());
        // The row index is what the cache stores and what callers use to link to this row.
        return rowIndex;
    }

    /**
     * Bulk version of insert: the table, its native pointer, the column info and the key column
     * are fetched once before the loop. Objects already in the cache, for example ones inserted
     * earlier as list elements, are skipped, and objects already managed in this file are only
     * recorded with their row index. Every other object follows the single-object insert steps,
     * including the duplicate-key rule.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FollowUpTemplate.class);
        long tableNativePtr = table.getNativeTablePointer();
        FollowUpTemplateColumnInfo columnInfo = (FollowUpTemplateColumnInfo) realm.schema.getColumnInfo(FollowUpTemplate.class);
        long pkColumnIndex = table.getPrimaryKey();
        FollowUpTemplate object;
        while (objects.hasNext()) {
            // The cast assumes the iterator yields only FollowUpTemplate instances; any other type
            // throws ClassCastException.
            object = (FollowUpTemplate) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object of the same file is not written again; its row index is cached
                // so later list links can use it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex;
                String primaryKeyValue = ((FollowUpTemplateRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in the single insert, a missing key adds a row and an existing one goes to
                // the duplicate-key branch.
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the lists so a back-reference found while inserting elements
                // reuses this row.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.schoolIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$school());

                RealmList<FollowUpTemplateGrouping> groupingListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$groupingList();
                if (groupingListList != null) {
                    // Each non-null list gets its own link-view handle, closed after its elements
                    // are appended.
                    long groupingListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.groupingListIndex, rowIndex);
                    for (FollowUpTemplateGrouping groupingListItem : groupingListList) {
                        Long cacheItemIndexgroupingList = cache.get(groupingListItem);
                        if (cacheItemIndexgroupingList == null) {
                            cacheItemIndexgroupingList = FollowUpTemplateGroupingRealmProxy.insert(realm, groupingListItem, cache);
                        }
                        LinkView.nativeAdd(groupingListNativeLinkViewPtr, cacheItemIndexgroupingList);
                    }
                    LinkView.nativeClose(groupingListNativeLinkViewPtr);
                }

                RealmList<FollowUpTemplateComment> commentListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$commentList();
                if (commentListList != null) {
                    long commentListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.commentListIndex, rowIndex);
                    for (FollowUpTemplateComment commentListItem : commentListList) {
                        Long cacheItemIndexcommentList = cache.get(commentListItem);
                        if (cacheItemIndexcommentList == null) {
                            cacheItemIndexcommentList = FollowUpTemplateCommentRealmProxy.insert(realm, commentListItem, cache);
                        }
                        LinkView.nativeAdd(commentListNativeLinkViewPtr, cacheItemIndexcommentList);
                    }
                    LinkView.nativeClose(commentListNativeLinkViewPtr);
                }

                RealmList<FollowUpTemplateConsequence> consequenceListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$consequenceList();
                if (consequenceListList != null) {
                    long consequenceListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.consequenceListIndex, rowIndex);
                    for (FollowUpTemplateConsequence consequenceListItem : consequenceListList) {
                        Long cacheItemIndexconsequenceList = cache.get(consequenceListItem);
                        if (cacheItemIndexconsequenceList == null) {
                            cacheItemIndexconsequenceList = FollowUpTemplateConsequenceRealmProxy.insert(realm, consequenceListItem, cache);
                        }
                        LinkView.nativeAdd(consequenceListNativeLinkViewPtr, cacheItemIndexconsequenceList);
                    }
                    LinkView.nativeClose(consequenceListNativeLinkViewPtr);
                }
                // The scalar fields after the lists are written with the same native setters as in
                // the single insert.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.consequenceDisplayedIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$consequenceDisplayed());
                Table.nativeSetLong(tableNativePtr, columnInfo.minPointsIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$minPoints());
                Table.nativeSetLong(tableNativePtr, columnInfo.maxPointsIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$maxPoints());
            }
        }
    }

    /**
     * Like insert, but a row with the same key is reused and overwritten rather than treated as a
     * duplicate. Each of the three link lists is cleared and rebuilt even when the source list is
     * null, so a null source leaves the stored list empty. Elements not yet in the cache go
     * through the element proxy's insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, FollowUpTemplate object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FollowUpTemplate.class);
        long tableNativePtr = table.getNativeTablePointer();
        FollowUpTemplateColumnInfo columnInfo = (FollowUpTemplateColumnInfo) realm.schema.getColumnInfo(FollowUpTemplate.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex;
        String primaryKeyValue = ((FollowUpTemplateRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key adds a row; an existing row with this key falls through and gets
        // every field overwritten below.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        }
        // Cached before the lists, so cycles through list elements end at this row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.schoolIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$school());
        long groupingListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.groupingListIndex, rowIndex);
        // The list is cleared before refilling. Example: a row with three stored groupings and a
        // source list of two ends with exactly those two links.
        LinkView.nativeClear(groupingListNativeLinkViewPtr);
        RealmList<FollowUpTemplateGrouping> groupingListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$groupingList();
        if (groupingListList != null) {
            for (FollowUpTemplateGrouping groupingListItem : groupingListList) {
                Long cacheItemIndexgroupingList = cache.get(groupingListItem);
                if (cacheItemIndexgroupingList == null) {
                    cacheItemIndexgroupingList = FollowUpTemplateGroupingRealmProxy.insertOrUpdate(realm, groupingListItem, cache);
                }
                LinkView.nativeAdd(groupingListNativeLinkViewPtr, cacheItemIndexgroupingList);
            }
        }
        // Closed outside the null check because the handle was opened in every case.
        LinkView.nativeClose(groupingListNativeLinkViewPtr);
        long commentListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.commentListIndex, rowIndex);
        // Same clear-then-refill as groupingList, for comments.
        LinkView.nativeClear(commentListNativeLinkViewPtr);
        RealmList<FollowUpTemplateComment> commentListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$commentList();
        if (commentListList != null) {
            for (FollowUpTemplateComment commentListItem : commentListList) {
                Long cacheItemIndexcommentList = cache.get(commentListItem);
                if (cacheItemIndexcommentList == null) {
                    cacheItemIndexcommentList = FollowUpTemplateCommentRealmProxy.insertOrUpdate(realm, commentListItem, cache);
                }
                LinkView.nativeAdd(commentListNativeLinkViewPtr, cacheItemIndexcommentList);
            }
        }
        LinkView.nativeClose(commentListNativeLinkViewPtr);
        long consequenceListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.consequenceListIndex, rowIndex);
        // Same clear-then-refill for consequences.
        LinkView.nativeClear(consequenceListNativeLinkViewPtr);
        RealmList<FollowUpTemplateConsequence> consequenceListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$consequenceList();
        if (consequenceListList != null) {
            for (FollowUpTemplateConsequence consequenceListItem : consequenceListList) {
                Long cacheItemIndexconsequenceList = cache.get(consequenceListItem);
                if (cacheItemIndexconsequenceList == null) {
                    cacheItemIndexconsequenceList = FollowUpTemplateConsequenceRealmProxy.insertOrUpdate(realm, consequenceListItem, cache);
                }
                LinkView.nativeAdd(consequenceListNativeLinkViewPtr, cacheItemIndexconsequenceList);
            }
        }
        LinkView.nativeClose(consequenceListNativeLinkViewPtr);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.consequenceDisplayedIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$consequenceDisplayed());
        Table.nativeSetLong(tableNativePtr, columnInfo.minPointsIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$minPoints());
        Table.nativeSetLong(tableNativePtr, columnInfo.maxPointsIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$maxPoints());
        // Returns the row index, whether the row was found or newly added.
        return rowIndex;
    }

    /**
     * Bulk version of insertOrUpdate, with the same per-object steps and the same skipping of
     * cached or already-managed objects; fetching the table, pointer and column info once serves
     * the whole iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FollowUpTemplate.class);
        long tableNativePtr = table.getNativeTablePointer();
        FollowUpTemplateColumnInfo columnInfo = (FollowUpTemplateColumnInfo) realm.schema.getColumnInfo(FollowUpTemplate.class);
        long pkColumnIndex = table.getPrimaryKey();
        FollowUpTemplate object;
        while (objects.hasNext()) {
            object = (FollowUpTemplate) objects.next();
            // An object reached earlier, directly or as a list element, is not written a second
            // time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex;
                String primaryKeyValue = ((FollowUpTemplateRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in the single version, a found row is overwritten and only a missing key adds
                // one.
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.schoolIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$school());
                long groupingListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.groupingListIndex, rowIndex);
                // Each list is cleared whether or not the source list is null, so stale links
                // never survive an update.
                LinkView.nativeClear(groupingListNativeLinkViewPtr);
                RealmList<FollowUpTemplateGrouping> groupingListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$groupingList();
                if (groupingListList != null) {
                    for (FollowUpTemplateGrouping groupingListItem : groupingListList) {
                        Long cacheItemIndexgroupingList = cache.get(groupingListItem);
                        if (cacheItemIndexgroupingList == null) {
                            cacheItemIndexgroupingList = FollowUpTemplateGroupingRealmProxy.insertOrUpdate(realm, groupingListItem, cache);
                        }
                        LinkView.nativeAdd(groupingListNativeLinkViewPtr, cacheItemIndexgroupingList);
                    }
                }
                // Each handle is closed before the next list column is opened.
                LinkView.nativeClose(groupingListNativeLinkViewPtr);
                long commentListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.commentListIndex, rowIndex);
                LinkView.nativeClear(commentListNativeLinkViewPtr);
                RealmList<FollowUpTemplateComment> commentListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$commentList();
                if (commentListList != null) {
                    for (FollowUpTemplateComment commentListItem : commentListList) {
                        Long cacheItemIndexcommentList = cache.get(commentListItem);
                        if (cacheItemIndexcommentList == null) {
                            cacheItemIndexcommentList = FollowUpTemplateCommentRealmProxy.insertOrUpdate(realm, commentListItem, cache);
                        }
                        LinkView.nativeAdd(commentListNativeLinkViewPtr, cacheItemIndexcommentList);
                    }
                }
                LinkView.nativeClose(commentListNativeLinkViewPtr);
                long consequenceListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.consequenceListIndex, rowIndex);
                LinkView.nativeClear(consequenceListNativeLinkViewPtr);
                RealmList<FollowUpTemplateConsequence> consequenceListList = ((FollowUpTemplateRealmProxyInterface) object).realmGet$consequenceList();
                if (consequenceListList != null) {
                    for (FollowUpTemplateConsequence consequenceListItem : consequenceListList) {
                        Long cacheItemIndexconsequenceList = cache.get(consequenceListItem);
                        if (cacheItemIndexconsequenceList == null) {
                            cacheItemIndexconsequenceList = FollowUpTemplateConsequenceRealmProxy.insertOrUpdate(realm, consequenceListItem, cache);
                        }
                        LinkView.nativeAdd(consequenceListNativeLinkViewPtr, cacheItemIndexconsequenceList);
                    }
                }
                LinkView.nativeClose(consequenceListNativeLinkViewPtr);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.consequenceDisplayedIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$consequenceDisplayed());
                Table.nativeSetLong(tableNativePtr, columnInfo.minPointsIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$minPoints());
                Table.nativeSetLong(tableNativePtr, columnInfo.maxPointsIndex, rowIndex, ((FollowUpTemplateRealmProxyInterface) object).realmGet$maxPoints());
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth. It returns
     * null past maxDepth or for null input. Scalars are always copied; at exactly maxDepth the
     * three lists are set to null, not empty. Example: maxDepth 0 gives key, school and the other
     * scalars with null lists; maxDepth 1 fills the lists with children whose own lists are null.
     */
    public static FollowUpTemplate createDetachedCopy(FollowUpTemplate realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache remembers the copy made for each managed object and the smallest depth at
        // which it was reached.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FollowUpTemplate unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (FollowUpTemplate)cachedObject.object;
            }
            // Seen before only at a greater depth: the same copy is refilled from this shallower
            // depth so more of its lists get copied, and anything already pointing to it sees the
            // result.
            unmanagedObject = (FollowUpTemplate)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new FollowUpTemplate();
            // Cached before the lists are walked, so a cycle back to this object returns this copy
            // instead of recursing endlessly.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$key(((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$key());
        ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$school(((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$school());
        // At the depth limit the list is set to null rather than copied, which marks it as not
        // loaded.
        if (currentDepth == maxDepth) {
            ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$groupingList(null);
        } else {
            RealmList<FollowUpTemplateGrouping> managedgroupingListList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$groupingList();
            // The new list is attached to the copy first and then filled in managed order, one
            // child per element at the next depth.
            RealmList<FollowUpTemplateGrouping> unmanagedgroupingListList = new RealmList<FollowUpTemplateGrouping>();
            ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$groupingList(unmanagedgroupingListList);
            int nextDepth = currentDepth + 1;
            int size = managedgroupingListList.size();
            for (int i = 0; i < size; i++) {
                FollowUpTemplateGrouping item = FollowUpTemplateGroupingRealmProxy.createDetachedCopy(managedgroupingListList.get(i), nextDepth, maxDepth, cache);
                unmanagedgroupingListList.add(item);
            }
        }
        // Same depth rule as groupingList, for comments.
        if (currentDepth == maxDepth) {
            ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$commentList(null);
        } else {
            RealmList<FollowUpTemplateComment> managedcommentListList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$commentList();
            RealmList<FollowUpTemplateComment> unmanagedcommentListList = new RealmList<FollowUpTemplateComment>();
            ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$commentList(unmanagedcommentListList);
            int nextDepth = currentDepth + 1;
            int size = managedcommentListList.size();
            for (int i = 0; i < size; i++) {
                FollowUpTemplateComment item = FollowUpTemplateCommentRealmProxy.createDetachedCopy(managedcommentListList.get(i), nextDepth, maxDepth, cache);
                unmanagedcommentListList.add(item);
            }
        }
        // Same depth rule as groupingList, for consequences.
        if (currentDepth == maxDepth) {
            ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$consequenceList(null);
        } else {
            RealmList<FollowUpTemplateConsequence> managedconsequenceListList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$consequenceList();
            RealmList<FollowUpTemplateConsequence> unmanagedconsequenceListList = new RealmList<FollowUpTemplateConsequence>();
            ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$consequenceList(unmanagedconsequenceListList);
            int nextDepth = currentDepth + 1;
            int size = managedconsequenceListList.size();
            for (int i = 0; i < size; i++) {
                FollowUpTemplateConsequence item = FollowUpTemplateConsequenceRealmProxy.createDetachedCopy(managedconsequenceListList.get(i), nextDepth, maxDepth, cache);
                unmanagedconsequenceListList.add(item);
            }
        }
        ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$consequenceDisplayed(((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$consequenceDisplayed());
        ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$minPoints(((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$minPoints());
        ((FollowUpTemplateRealmProxyInterface) unmanagedObject).realmSet$maxPoints(((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$maxPoints());
        // Returns the new copy or the refilled cached one.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row from a source object; the key is not written because the
     * row was found by that key. Each list is cleared and then refilled, elements taken from the
     * cache or brought in through copyOrUpdate with update forced to true. A null source list
     * leaves the stored list empty.
     */
    static FollowUpTemplate update(Realm realm, FollowUpTemplate realmObject, FollowUpTemplate newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$school(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$school());
        RealmList<FollowUpTemplateGrouping> groupingListList = ((FollowUpTemplateRealmProxyInterface) newObject).realmGet$groupingList();
        RealmList<FollowUpTemplateGrouping> groupingListRealmList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$groupingList();
        // Cleared before the null check, so a null source list still removes the old links.
        groupingListRealmList.clear();
        if (groupingListList != null) {
            for (int i = 0; i < groupingListList.size(); i++) {
                FollowUpTemplateGrouping groupingListItem = groupingListList.get(i);
                FollowUpTemplateGrouping cachegroupingList = (FollowUpTemplateGrouping) cache.get(groupingListItem);
                if(cachegroupingList != null) {
                    groupingListRealmList.add(cachegroupingList);
                } else {
                    // Nested elements are always updated by key here, whatever flag the outer call
                    // started with.
                    groupingListRealmList.add(FollowUpTemplateGroupingRealmProxy.copyOrUpdate(realm, groupingListList.get(i), true, cache));
                }
            }
        }

        RealmList<FollowUpTemplateComment> commentListList = ((FollowUpTemplateRealmProxyInterface) newObject).realmGet$commentList();
        RealmList<FollowUpTemplateComment> commentListRealmList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$commentList();
        // Same clear-then-refill for comments.
        commentListRealmList.clear();
        if (commentListList != null) {
            for (int i = 0; i < commentListList.size(); i++) {
                FollowUpTemplateComment commentListItem = commentListList.get(i);
                FollowUpTemplateComment cachecommentList = (FollowUpTemplateComment) cache.get(commentListItem);
                if(cachecommentList != null) {
                    commentListRealmList.add(cachecommentList);
                } else {
                    commentListRealmList.add(FollowUpTemplateCommentRealmProxy.copyOrUpdate(realm, commentListList.get(i), true, cache));
                }
            }
        }

        RealmList<FollowUpTemplateConsequence> consequenceListList = ((FollowUpTemplateRealmProxyInterface) newObject).realmGet$consequenceList();
        RealmList<FollowUpTemplateConsequence> consequenceListRealmList = ((FollowUpTemplateRealmProxyInterface) realmObject).realmGet$consequenceList();
        // Same clear-then-refill for consequences.
        consequenceListRealmList.clear();
        if (consequenceListList != null) {
            for (int i = 0; i < consequenceListList.size(); i++) {
                FollowUpTemplateConsequence consequenceListItem = consequenceListList.get(i);
                FollowUpTemplateConsequence cacheconsequenceList = (FollowUpTemplateConsequence) cache.get(consequenceListItem);
                if(cacheconsequenceList != null) {
                    consequenceListRealmList.add(cacheconsequenceList);
                } else {
                    consequenceListRealmList.add(FollowUpTemplateConsequenceRealmProxy.copyOrUpdate(realm, consequenceListList.get(i), true, cache));
                }
            }
        }
        ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$consequenceDisplayed(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$consequenceDisplayed());
        ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$minPoints(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$minPoints());
        ((FollowUpTemplateRealmProxyInterface) realmObject).realmSet$maxPoints(((FollowUpTemplateRealmProxyInterface) newObject).realmGet$maxPoints());
        // Returns the same proxy it was given, now holding the new values.
        return realmObject;
    }

    /**
     * Returns the shared state without the validity check that the field accessors make.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash covers the row's identity (file path, table name, row index), not its field values,
     * which keeps it consistent with equals. Example: 17, then 31 times that plus the path's hash,
     * then again with the table name, then the row index folded to 32 bits; for row 5 the fold
     * gives 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low halves folds the 64-bit row index into an int, so both halves
        // contribute to the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same file,
     * even if they are different Java objects or come from different Realm instances of that file.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a plain unmanaged FollowUpTemplate never equals a proxy,
        // even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        FollowUpTemplateRealmProxy aFollowUpTemplate = (FollowUpTemplateRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFollowUpTemplate.proxyState.getRealm$realm().getPath();
        // Null paths compare equal to each other; otherwise the strings must match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFollowUpTemplate.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Only after path and table match does the row index decide equality.
        if (proxyState.getRow$realm().getIndex() != aFollowUpTemplate.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
