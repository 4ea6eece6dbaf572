/*
 * Maps the TakeAwayTabsGadgetItems model onto a Realm table that has a long primary key id, a
 * required long updatedAt and three link lists of RealmTakeAwayItem rows. A managed instance reads
 * and writes its own row through proxyState and columnInfo, which realm$injectObjectContext fills
 * from the object context the caller prepared. The static methods build the expected schema and
 * column indexes, and move objects between unmanaged and managed form. They do this from JSON,
 * through copyOrUpdate, copy and update with an identity cache, and through insert or
 * insertOrUpdate straight onto native rows; createDetachedCopy turns them back into unmanaged
 * objects. Each path hands child items to RealmTakeAwayItemRealmProxy and passes along the same
 * cache, so an item reached more than once resolves to a single row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed subclass of the model whose accessors bypass the inherited fields and go to the
 * backing row instead. Two instances are equal, and hash alike, when they share a Realm file path,
 * a table name and a row index; their contents are never compared.
 */
public class TakeAwayTabsGadgetItemsRealmProxy extends com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems
    implements RealmObjectProxy, TakeAwayTabsGadgetItemsRealmProxyInterface {

    /**
     * Holds the column index of each of the five properties. Each index is looked up by name in
     * the schema, so the indexes follow the stored table's layout rather than the order in which
     * the fields are declared.
     */
    static final class TakeAwayTabsGadgetItemsColumnInfo extends ColumnInfo {
        /**
         * Every accessor reads and writes through these indexes. They are set either by the schema
         * constructor or by copy(ColumnInfo, ColumnInfo), and a new column must be added in both
         * places.
         */
        long idIndex;
        long updatedAtIndex;
        long newestItemsIndex;
        long hotItemsIndex;
        long discountedItemsIndex;

        TakeAwayTabsGadgetItemsColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 5 handed to the base class must equal the number of addColumnDetails
            // calls below.
            super(5);
            // The table name string must match the name passed to the builder in
            // createExpectedObjectSchemaInfo and the value returned by getSimpleClassName. If they
            // differ, the lookup targets a different object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TakeAwayTabsGadgetItems");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.updatedAtIndex = addColumnDetails("updatedAt", objectSchemaInfo);
            this.newestItemsIndex = addColumnDetails("newestItems", objectSchemaInfo);
            this.hotItemsIndex = addColumnDetails("hotItems", objectSchemaInfo);
            this.discountedItemsIndex = addColumnDetails("discountedItems", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base class copies its own state along with the mutable flag, and
         * then copy(src, this) transfers the five indexes.
         */
        TakeAwayTabsGadgetItemsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh holder with the same indexes. The mutable flag is passed through to
            // the base class.
            return new TakeAwayTabsGadgetItemsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts require this exact subclass. Any other ColumnInfo passed in throws a
            // ClassCastException before a single index is copied.
            final TakeAwayTabsGadgetItemsColumnInfo src = (TakeAwayTabsGadgetItemsColumnInfo) rawSrc;
            final TakeAwayTabsGadgetItemsColumnInfo dst = (TakeAwayTabsGadgetItemsColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
            dst.newestItemsIndex = src.newestItemsIndex;
            dst.hotItemsIndex = src.hotItemsIndex;
            dst.discountedItemsIndex = src.discountedItemsIndex;
        }
    }

    /**
     * Built once when the class loads and shared from then on; getExpectedObjectSchemaInfo hands
     * out this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // The names are listed in schema order. The list is wrapped as unmodifiable, so a caller
        // of getFieldNames cannot change the shared list.
        List<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("id");
        fieldNames.add("updatedAt");
        fieldNames.add("newestItems");
        fieldNames.add("hotItems");
        fieldNames.add("discountedItems");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor dereferences them
     * without a check, so calling one earlier fails with a NullPointerException.
     */
    private TakeAwayTabsGadgetItemsColumnInfo columnInfo;
    private ProxyState<com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems> proxyState;
    /**
     * Lazily built wrappers over the row's native link lists, one for each list field. After the
     * first getter call, each later call returns the same wrapper instead of building another.
     */
    private RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsRealmList;
    private RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsRealmList;
    private RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsRealmList;

    /**
     * proxyState must already be non-null when this line runs. That means
     * realm$injectObjectContext has to have filled it from the prepared object context before the
     * constructor body runs; otherwise this call throws.
     */
    TakeAwayTabsGadgetItemsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return means a second call never overwrites the realm, row or flags of an
        // instance that is already attached.
        if (this.proxyState != null) {
            return;
        }

        // The context has to be loaded beforehand, the way copyOrUpdate and
        // createOrUpdateUsingJsonObject call objectContext.set just before constructing. They
        // clear it only after the constructor returns, so the values are still there when read
        // here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TakeAwayTabsGadgetItemsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems>(this);
        // The realm and row pick the backing record. acceptDefaultValue and excludeFields decide
        // what the setters do while proxyState still reports that the object is under
        // construction.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Runs before every read, so a closed or otherwise unusable Realm raises an error here
        // instead of the code reading the row.
        proxyState.getRealm$realm().checkIfValid();
        // The id column is INTEGER and required in the schema, so the value comes back as a
        // primitive long and is never null.
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * During construction the call is silently ignored, because the key is already fixed when
     * createObjectInternal creates the row with its id. At any other time the method always
     * throws, so a stored id can never be changed through the proxy.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check runs before the exception, so an unusable Realm is reported ahead of
        // the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public long realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updatedAtIndex);
    }

    /**
     * Outside construction this writes straight to the row. During construction it writes only
     * when the context accepts default values; copy and the update lookups pass false there, so a
     * default set by the model's own initialisation is dropped in those cases.
     */
    public void realmSet$updatedAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writing through the table with a trailing true marks the value as a default, unlike
            // the plain row setter used after construction.
            row.getTable().setLong(columnInfo.updatedAtIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updatedAtIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> realmGet$newestItems() {
        // The first call wraps the row's native list for this column and stores the wrapper in
        // newestItemsRealmList. Every later call returns that cached wrapper after the validity
        // check.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (newestItemsRealmList != null) {
            return newestItemsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.newestItemsIndex);
            newestItemsRealmList = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>(com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem.class, osList, proxyState.getRealm$realm());
            return newestItemsRealmList;
        }
    }

    /**
     * Replaces the stored newestItems links with the given list. During construction the call does
     * nothing if defaults are rejected or if the field is in excludeFields. The JSON path puts
     * every list present in the input into excludeFields, so the JSON contents take precedence
     * over any default.
     */
    public void realmSet$newestItems(RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("newestItems")) {
                return;
            }
            // An unmanaged list cannot be linked as it stands. It is rebuilt so that managed and
            // null elements are kept unchanged and each unmanaged element is replaced by the
            // result of copyToRealm.
            if (value != null && !value.isManaged()) {
                // The cast assumes the owning instance is a Realm. A proxy attached to any other
                // BaseRealm subtype throws a ClassCastException here.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> original = value;
                value = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>();
                for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the constructing path and the normal path end here. The value may be null, an
        // existing managed list, or the list just rebuilt above.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.newestItemsIndex);
        // Equal sizes overwrite the links position by position; otherwise the list is emptied and
        // refilled. For example, three stored links and three new elements mean three setRow
        // calls, while three stored links and two new elements mean removeAll followed by two
        // addRow calls.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem linkedObject = value.get(i);
                // Each element is vetted before its row index is read. If the check throws midway,
                // the positions already written stay changed.
                proxyState.checkValidObject(linkedObject);
                // Only a managed proxy can supply a row index, so the cast requires every element
                // to be one.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            // A null value leaves the link list emptied, because removeAll has already run.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> realmGet$hotItems() {
        // Same lazy wrapping as the newestItems getter, but over the hotItems column and cached in
        // hotItemsRealmList.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (hotItemsRealmList != null) {
            return hotItemsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hotItemsIndex);
            hotItemsRealmList = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>(com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem.class, osList, proxyState.getRealm$realm());
            return hotItemsRealmList;
        }
    }

    /**
     * Replaces the hotItems links. It follows the same construction rules as realmSet$newestItems,
     * keyed on the excludeFields entry "hotItems".
     */
    public void realmSet$hotItems(RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("hotItems")) {
                return;
            }
            // During construction, unmanaged items in an unmanaged list are copied into the Realm
            // first, so that each one has a row to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> original = value;
                value = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>();
                for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Validity is checked before the native list for the hotItems column is fetched and
        // compared by size with the new value.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hotItemsIndex);
        // With equal sizes the links are rewritten in place. Clearing first could empty the source
        // if the value is this same managed list.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem linkedObject = value.get(i);
                // An element that fails the check stops the loop, and the links set before it are
                // left in place.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // For unequal sizes or a null value, all links are removed first; a null value then
            // returns with the list left empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Each element is appended by its row index in the RealmTakeAwayItem table, so the
                // stored order matches the order of the value.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> realmGet$discountedItems() {
        // Same lazy wrapping over the discountedItems column, cached in discountedItemsRealmList.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (discountedItemsRealmList != null) {
            return discountedItemsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.discountedItemsIndex);
            discountedItemsRealmList = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>(com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem.class, osList, proxyState.getRealm$realm());
            return discountedItemsRealmList;
        }
    }

    /**
     * Replaces the discountedItems links. During construction it returns early when defaults are
     * rejected or "discountedItems" is excluded.
     */
    public void realmSet$discountedItems(RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("discountedItems")) {
                return;
            }
            // Unmanaged input is rebuilt with copyToRealm applied to each unmanaged item. Null
            // items and managed items are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> original = value;
                value = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>();
                for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here the method runs the same size-based overwrite-or-rebuild step as the other two
        // list setters.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.discountedItemsIndex);
        // Equal sizes take the in-place path, which keeps the list correct when the input and
        // target are the same list.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem linkedObject = value.get(i);
                // Validation happens per element, so a failure partway leaves the earlier
                // positions already rewritten.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // This is the rebuild path: all links are removed, and a null value stops here with
            // the list left empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends the element's row index, keeping the order of the given list.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares five persisted properties and no computed ones. The three boolean flags are the
     * primary-key, indexed and required settings: id is INTEGER with all three set, updatedAt is
     * INTEGER and only required, and the three lists link to the RealmTakeAwayItem table.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 5 and 0 must match the number of persisted and computed properties added
        // below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TakeAwayTabsGadgetItems", 5, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("newestItems", RealmFieldType.LIST, "RealmTakeAwayItem");
        builder.addPersistedLinkProperty("hotItems", RealmFieldType.LIST, "RealmTakeAwayItem");
        builder.addPersistedLinkProperty("discountedItems", RealmFieldType.LIST, "RealmTakeAwayItem");
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, not a fresh schema on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new holder that resolves the column indexes against the given schema.
     */
    public static TakeAwayTabsGadgetItemsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TakeAwayTabsGadgetItemsColumnInfo(schemaInfo);
    }

    /**
     * This string is also the table name used by the column lookup and by the schema builder.
     */
    public static String getSimpleClassName() {
        return "TakeAwayTabsGadgetItems";
    }

    /**
     * Returns the shared unmodifiable list, in the same order as the schema.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed object from a JSONObject. With update set, an existing row whose
     * id matches is reused; otherwise a new row is created, and a missing id key is rejected.
     * Fields absent from the JSON are left untouched, while present list fields are replaced
     * completely. Nested items go through the item proxy's JSON method with the same update flag.
     */
    @SuppressWarnings("cast")
    public static com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields present in the JSON. createObjectInternal then skips their
        // defaults, since this method overwrites them anyway. The capacity of 3 covers the three
        // list fields.
        final List<String> excludeFields = new ArrayList<String>(3);
        com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems obj = null;
        // Lookup by primary key only happens in update mode. Without update, a new row is always
        // requested.
        if (update) {
            Table table = realm.getTable(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
            TakeAwayTabsGadgetItemsColumnInfo columnInfo = (TakeAwayTabsGadgetItemsColumnInfo) realm.getSchema().getColumnInfo(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // isNull is true both for an explicit JSON null and for a missing key. In either case
            // rowIndex stays NO_MATCH and the code falls through to object creation, where a
            // missing key throws.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is loaded with acceptDefaultValue set to false and no excluded
                    // fields, and then the proxy constructor reads it. The finally block clears it
                    // even if construction fails, so no stale row is left for the next proxy built
                    // on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class), false, Collections.<String> emptyList());
                    obj = new io.realm.TakeAwayTabsGadgetItemsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row had the given id.
        if (obj == null) {
            if (json.has("newestItems")) {
                excludeFields.add("newestItems");
            }
            if (json.has("hotItems")) {
                excludeFields.add("hotItems");
            }
            if (json.has("discountedItems")) {
                excludeFields.add("discountedItems");
            }
            if (json.has("id")) {
                // A JSON null key is passed on as a null primary key rather than being rejected
                // here.
                if (json.isNull("id")) {
                    obj = (io.realm.TakeAwayTabsGadgetItemsRealmProxy) realm.createObjectInternal(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.TakeAwayTabsGadgetItemsRealmProxy) realm.createObjectInternal(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Without an id key no row can be created, so the whole call fails before any
                // field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // Both branches yield a proxy, so the setters below write straight into the Realm row.
        final TakeAwayTabsGadgetItemsRealmProxyInterface objProxy = (TakeAwayTabsGadgetItemsRealmProxyInterface) obj;
        // updatedAt is written only when its key is present, and an explicit null is refused
        // because the column is required. An absent key keeps the existing value on update, or the
        // default on creation.
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                objProxy.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        // For example, "newestItems": null empties the stored list through the setter. An array of
        // two objects clears the list and then appends the two items, each created or updated by
        // the item proxy.
        if (json.has("newestItems")) {
            if (json.isNull("newestItems")) {
                objProxy.realmSet$newestItems(null);
            } else {
                // Repeated realmGet$newestItems calls return the same cached wrapper, so clearing
                // it and then adding to it act on one list.
                objProxy.realmGet$newestItems().clear();
                JSONArray array = json.getJSONArray("newestItems");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws a JSONException if an element of the array is not an
                    // object, which aborts the whole call.
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$newestItems().add(item);
                }
            }
        }
        // Same replace-or-null handling for hotItems, reading the "hotItems" array.
        if (json.has("hotItems")) {
            if (json.isNull("hotItems")) {
                objProxy.realmSet$hotItems(null);
            } else {
                // Clearing first means the JSON array becomes the entire new content of the list,
                // not an addition to it.
                objProxy.realmGet$hotItems().clear();
                JSONArray array = json.getJSONArray("hotItems");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is resolved by the item proxy with the caller's update flag, so
                    // existing items may be updated in place.
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$hotItems().add(item);
                }
            }
        }
        // Same replace-or-null handling for discountedItems.
        if (json.has("discountedItems")) {
            if (json.isNull("discountedItems")) {
                objProxy.realmSet$discountedItems(null);
            } else {
                // The stored list is cleared before the elements of the "discountedItems" array
                // are appended.
                objProxy.realmGet$discountedItems().clear();
                JSONArray array = json.getJSONArray("discountedItems");
                for (int i = 0; i < array.length(); i++) {
                    // The items are appended in array order, one per element.
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$discountedItems().add(item);
                }
            }
        }
        // The return value is always a managed proxy from one of the two branches above.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain unmanaged model and then copies it into the
     * Realm. The target API annotation reflects that android.util.JsonReader needs API level 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether an id key was seen, since the key can appear anywhere in the object.
        boolean jsonHasPrimaryKey = false;
        // obj is a plain model instance, so the realmSet$ calls below fill it in memory. Nothing
        // touches the Realm until copyToRealm at the end.
        final com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems obj = new com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems();
        final TakeAwayTabsGadgetItemsRealmProxyInterface objProxy = (TakeAwayTabsGadgetItemsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before the exception is thrown, so the reader stays
                // positioned past the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                // The flag is set only after nextLong succeeds. A non-numeric token makes nextLong
                // throw first.
                jsonHasPrimaryKey = true;
            } else if (name.equals("updatedAt")) {
                // updatedAt is required, so an explicit null is consumed and then rejected in the
                // same way as the key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
                } else {
                    objProxy.realmSet$updatedAt((long) reader.nextLong());
                }
            } else if (name.equals("newestItems")) {
                // For a null list the token is consumed and the list field is set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$newestItems(null);
                } else {
                    // A fresh empty list is installed first. The elements are then appended to it
                    // through the getter.
                    objProxy.realmSet$newestItems(new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each call reads one whole object for the item from the same reader,
                        // leaving it at the next array element or at the end of the array.
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$newestItems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("hotItems")) {
                // Same null handling for hotItems.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$hotItems(null);
                } else {
                    // A new list is installed before the hotItems array is read element by
                    // element.
                    objProxy.realmSet$hotItems(new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$hotItems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("discountedItems")) {
                // Same null handling for discountedItems.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$discountedItems(null);
                } else {
                    // A new list is installed before the discountedItems array is read.
                    objProxy.realmSet$discountedItems(new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$discountedItems().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys and their values are skipped, so extra JSON members are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object has been consumed, so a missing key leaves the
        // reader past the object when the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The in-memory object, including its lists, is copied into the Realm, and the managed
        // result is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed counterpart of object. An object already managed by a Realm at the same
     * path is returned as it is, and an object managed on another thread is rejected. A source
     * seen earlier in this operation returns its cached result. Otherwise, with update set and an
     * existing row whose id matches, that row is overwritten by update; in every other case copy
     * creates a new row.
     */
    public static com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems copyOrUpdate(Realm realm, com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A non-null realm in the proxy state means the object is already managed by some Realm
        // instance.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so a managed object from another
            // thread fails even if it is in the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // If the object is managed in the same file, no copy is made. A managed object from a
            // different file on the same thread falls through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy already produced in this operation, so a
        // source reached twice is written only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems) cachedRealmObject;
        } else {
            com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
                TakeAwayTabsGadgetItemsColumnInfo columnInfo = (TakeAwayTabsGadgetItemsColumnInfo) realm.getSchema().getColumnInfo(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
                long pkColumnIndex = columnInfo.idIndex;
                // The lookup uses the source's id. When no row matches, canUpdate drops to false
                // and the object is created by copy instead.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is loaded with defaults rejected, the proxy is built on the
                        // found row, and the context is cleared in finally whether or not
                        // construction succeeds.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.TakeAwayTabsGadgetItemsRealmProxy();
                        // The proxy is cached before update runs, so nested items that reach this
                        // source again resolve to the same proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update overwrites the row that was found. copy creates a new row and still passes
            // the original update flag on to the child items.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's id and copies updatedAt and the three lists onto it.
     * Each list item comes from the cache or from the item proxy's copyOrUpdate with the given
     * update flag. A cached source returns its earlier result without creating anything.
     */
    public static com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems copy(Realm realm, com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems realmObject = realm.createObjectInternal(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class, ((TakeAwayTabsGadgetItemsRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // The new proxy is cached before any child is processed, so a child that leads back to
            // this source reuses the row instead of creating a second one.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            TakeAwayTabsGadgetItemsRealmProxyInterface realmObjectSource = (TakeAwayTabsGadgetItemsRealmProxyInterface) newObject;
            TakeAwayTabsGadgetItemsRealmProxyInterface realmObjectCopy = (TakeAwayTabsGadgetItemsRealmProxyInterface) realmObject;
            // Only updatedAt is copied here, because the id was already fixed when the row was
            // created.
            realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
            {
                // A null source list leaves the new row's list untouched. A non-null one is copied
                // element by element in order.
                RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsList = realmObjectSource.realmGet$newestItems();
                if (newestItemsList != null) {
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsRealmList = realmObjectCopy.realmGet$newestItems();
                    // The target is cleared before appending, so the result holds exactly the
                    // elements of the source list.
                    newestItemsRealmList.clear();
                    for (int i = 0; i < newestItemsList.size(); i++) {
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem = newestItemsList.get(i);
                        // A cached item is reused; otherwise the item is copied or updated, which
                        // also records it in the cache.
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachenewestItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(newestItemsItem);
                        if (cachenewestItems != null) {
                            newestItemsRealmList.add(cachenewestItems);
                        } else {
                            newestItemsRealmList.add(RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, newestItemsItem, update, cache));
                        }
                    }
                }
            }
            {
                // Same element-by-element copy for hotItems.
                RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsList = realmObjectSource.realmGet$hotItems();
                if (hotItemsList != null) {
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsRealmList = realmObjectCopy.realmGet$hotItems();
                    hotItemsRealmList.clear();
                    for (int i = 0; i < hotItemsList.size(); i++) {
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem = hotItemsList.get(i);
                        // Items already converted in this operation are reused instead of being
                        // copied again.
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachehotItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(hotItemsItem);
                        if (cachehotItems != null) {
                            hotItemsRealmList.add(cachehotItems);
                        } else {
                            hotItemsRealmList.add(RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, hotItemsItem, update, cache));
                        }
                    }
                }
            }
            {
                // Same element-by-element copy for discountedItems.
                RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsList = realmObjectSource.realmGet$discountedItems();
                if (discountedItemsList != null) {
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsRealmList = realmObjectCopy.realmGet$discountedItems();
                    discountedItemsRealmList.clear();
                    for (int i = 0; i < discountedItemsList.size(); i++) {
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem = discountedItemsList.get(i);
                        // A cache hit skips the recursive copyOrUpdate for that item.
                        com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachediscountedItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(discountedItemsItem);
                        if (cachediscountedItems != null) {
                            discountedItemsRealmList.add(cachediscountedItems);
                        } else {
                            discountedItemsRealmList.add(RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, discountedItemsItem, update, cache));
                        }
                    }
                }
            }
            // Returns the new managed proxy, which is also the value stored in the cache for
            // newObject.
            return realmObject;
        }
    }

    /**
     * Writes one object straight to the native table without building proxies, and returns its row
     * index. An object already managed in the same file returns its own index and is neither
     * written nor cached. A row that already holds the same key is passed to
     * Table.throwDuplicatePrimaryKeyException instead of being reused, which is the difference
     * from insertOrUpdate. List items are inserted through the item proxy and linked by row index.
     */
    public static long insert(Realm realm, com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
        long tableNativePtr = table.getNativePtr();
        TakeAwayTabsGadgetItemsColumnInfo columnInfo = (TakeAwayTabsGadgetItemsColumnInfo) realm.getSchema().getColumnInfo(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // realmGet$id returns a primitive long, which is boxed here so the key can be passed on as
        // a value.
        Long primaryKeyValue = ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey creates the row with its key already set, and its index
            // becomes the return value.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is recorded before the lists are processed, so a nested item that reaches it
        // again finds its row index.
        cache.put(object, rowIndex);
        // The final false marks updatedAt as a real value rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$updatedAt(), false);
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$newestItems();
        if (newestItemsList != null) {
            // A null source list is skipped entirely. Otherwise the row's native list for the
            // column is opened and its links are appended.
            OsList newestItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newestItemsIndex);
            for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem : newestItemsList) {
                // A cached item reuses its row index; otherwise the item is inserted recursively
                // with the same cache, which records it.
                Long cacheItemIndexnewestItems = cache.get(newestItemsItem);
                if (cacheItemIndexnewestItems == null) {
                    cacheItemIndexnewestItems = RealmTakeAwayItemRealmProxy.insert(realm, newestItemsItem, cache);
                }
                newestItemsOsList.addRow(cacheItemIndexnewestItems);
            }
        }
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$hotItems();
        if (hotItemsList != null) {
            // Same append of links for hotItems, in source order.
            OsList hotItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hotItemsIndex);
            for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem : hotItemsList) {
                // Items already inserted in this call are linked by their cached row index, not
                // inserted again.
                Long cacheItemIndexhotItems = cache.get(hotItemsItem);
                if (cacheItemIndexhotItems == null) {
                    cacheItemIndexhotItems = RealmTakeAwayItemRealmProxy.insert(realm, hotItemsItem, cache);
                }
                hotItemsOsList.addRow(cacheItemIndexhotItems);
            }
        }
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$discountedItems();
        if (discountedItemsList != null) {
            // Same append of links for discountedItems.
            OsList discountedItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountedItemsIndex);
            for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem : discountedItemsList) {
                // An item is inserted only if it has no cached row index yet.
                Long cacheItemIndexdiscountedItems = cache.get(discountedItemsItem);
                if (cacheItemIndexdiscountedItems == null) {
                    cacheItemIndexdiscountedItems = RealmTakeAwayItemRealmProxy.insert(realm, discountedItemsItem, cache);
                }
                discountedItemsOsList.addRow(cacheItemIndexdiscountedItems);
            }
        }
        // Returns the new row's index, the same value stored in the cache for object.
        return rowIndex;
    }

    /**
     * Applies the per-object insert steps to every element of the iterator. The table, native
     * pointer and column indexes are looked up once, outside the loop. Each element must be a
     * TakeAwayTabsGadgetItems, otherwise the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
        long tableNativePtr = table.getNativePtr();
        TakeAwayTabsGadgetItemsColumnInfo columnInfo = (TakeAwayTabsGadgetItemsColumnInfo) realm.getSchema().getColumnInfo(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems object = null;
        while (objects.hasNext()) {
            object = (com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems) objects.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator, or
            // one inserted earlier as a nested item, is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object in the same file is only recorded with its existing row
                    // index; nothing is written for it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    Long primaryKeyValue = ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id();
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
                    } else {
                        // A duplicate key stops the whole batch; rows written for earlier elements
                        // stay written.
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    // The object is cached before its lists are processed, as in the single-object
                    // insert.
                    cache.put(object, rowIndex);
                    // updatedAt is written as a real value, not as a default.
                    Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$updatedAt(), false);
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$newestItems();
                    if (newestItemsList != null) {
                        // Links for newestItems are appended to the fresh row, reusing cached item
                        // rows.
                        OsList newestItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newestItemsIndex);
                        for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem : newestItemsList) {
                            Long cacheItemIndexnewestItems = cache.get(newestItemsItem);
                            if (cacheItemIndexnewestItems == null) {
                                cacheItemIndexnewestItems = RealmTakeAwayItemRealmProxy.insert(realm, newestItemsItem, cache);
                            }
                            newestItemsOsList.addRow(cacheItemIndexnewestItems);
                        }
                    }
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$hotItems();
                    if (hotItemsList != null) {
                        // Links for hotItems are appended the same way.
                        OsList hotItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hotItemsIndex);
                        for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem : hotItemsList) {
                            Long cacheItemIndexhotItems = cache.get(hotItemsItem);
                            if (cacheItemIndexhotItems == null) {
                                cacheItemIndexhotItems = RealmTakeAwayItemRealmProxy.insert(realm, hotItemsItem, cache);
                            }
                            hotItemsOsList.addRow(cacheItemIndexhotItems);
                        }
                    }
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$discountedItems();
                    if (discountedItemsList != null) {
                        // Links for discountedItems are appended the same way.
                        OsList discountedItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountedItemsIndex);
                        for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem : discountedItemsList) {
                            Long cacheItemIndexdiscountedItems = cache.get(discountedItemsItem);
                            if (cacheItemIndexdiscountedItems == null) {
                                cacheItemIndexdiscountedItems = RealmTakeAwayItemRealmProxy.insert(realm, discountedItemsItem, cache);
                            }
                            discountedItemsOsList.addRow(cacheItemIndexdiscountedItems);
                        }
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a row that already holds the same key is reused and overwritten instead of
     * being rejected. updatedAt is always rewritten, and each list is fully replaced: a null
     * source list leaves the stored list empty. Nested items go through the item proxy's
     * insertOrUpdate with the same cache.
     */
    public static long insertOrUpdate(Realm realm, com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
        long tableNativePtr = table.getNativePtr();
        TakeAwayTabsGadgetItemsColumnInfo columnInfo = (TakeAwayTabsGadgetItemsColumnInfo) realm.getSchema().getColumnInfo(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
        }
        // There is no else branch here: an existing row with this key is simply reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$updatedAt(), false);
        // The native list is opened whatever the source value, because its size decides how the
        // replacement is done.
        OsList newestItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newestItemsIndex);
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$newestItems();
        // For example, a stored list of 4 links and a source of 4 items means four setRow calls. A
        // source of 6 items means removeAll and six addRow calls, and a null source means
        // removeAll alone.
        if (newestItemsList != null && newestItemsList.size() == newestItemsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver OsList can be wrong if the input and target OsList are the same.
            int objects = newestItemsList.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem = newestItemsList.get(i);
                Long cacheItemIndexnewestItems = cache.get(newestItemsItem);
                if (cacheItemIndexnewestItems == null) {
                    // Uncached items are inserted or updated recursively, and the result is
                    // recorded in the cache.
                    cacheItemIndexnewestItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, newestItemsItem, cache);
                }
                newestItemsOsList.setRow(i, cacheItemIndexnewestItems);
            }
        } else {
            // Runs for unequal sizes and for a null source; with a null source the stored list is
            // left empty.
            newestItemsOsList.removeAll();
            if (newestItemsList != null) {
                for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem : newestItemsList) {
                    Long cacheItemIndexnewestItems = cache.get(newestItemsItem);
                    if (cacheItemIndexnewestItems == null) {
                        cacheItemIndexnewestItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, newestItemsItem, cache);
                    }
                    newestItemsOsList.addRow(cacheItemIndexnewestItems);
                }
            }
        }
        // The same replacement for hotItems, starting from the row's current native list.
        OsList hotItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hotItemsIndex);
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$hotItems();
        // Equal sizes overwrite links by position; any other case rebuilds the list.
        if (hotItemsList != null && hotItemsList.size() == hotItemsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver OsList can be wrong if the input and target OsList are the same.
            int objects = hotItemsList.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem = hotItemsList.get(i);
                Long cacheItemIndexhotItems = cache.get(hotItemsItem);
                if (cacheItemIndexhotItems == null) {
                    cacheItemIndexhotItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, hotItemsItem, cache);
                }
                hotItemsOsList.setRow(i, cacheItemIndexhotItems);
            }
        } else {
            // The list is cleared first, so it ends up holding exactly the source elements, or
            // none at all when the source is null.
            hotItemsOsList.removeAll();
            if (hotItemsList != null) {
                for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem : hotItemsList) {
                    Long cacheItemIndexhotItems = cache.get(hotItemsItem);
                    if (cacheItemIndexhotItems == null) {
                        cacheItemIndexhotItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, hotItemsItem, cache);
                    }
                    hotItemsOsList.addRow(cacheItemIndexhotItems);
                }
            }
        }
        // The same replacement for discountedItems.
        OsList discountedItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountedItemsIndex);
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$discountedItems();
        // Equal sizes are rewritten in place, the same rule used for the other two lists.
        if (discountedItemsList != null && discountedItemsList.size() == discountedItemsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver OsList can be wrong if the input and target OsList are the same.
            int objects = discountedItemsList.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem = discountedItemsList.get(i);
                Long cacheItemIndexdiscountedItems = cache.get(discountedItemsItem);
                if (cacheItemIndexdiscountedItems == null) {
                    cacheItemIndexdiscountedItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, discountedItemsItem, cache);
                }
                discountedItemsOsList.setRow(i, cacheItemIndexdiscountedItems);
            }
        } else {
            // The rebuild path: all links are removed, then the non-null source elements are
            // appended.
            discountedItemsOsList.removeAll();
            if (discountedItemsList != null) {
                for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem : discountedItemsList) {
                    Long cacheItemIndexdiscountedItems = cache.get(discountedItemsItem);
                    if (cacheItemIndexdiscountedItems == null) {
                        cacheItemIndexdiscountedItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, discountedItemsItem, cache);
                    }
                    discountedItemsOsList.addRow(cacheItemIndexdiscountedItems);
                }
            }
        }
        // Returns the row index, which is either the reused row or the one just created.
        return rowIndex;
    }

    /**
     * Applies the insertOrUpdate steps to every element of the iterator. The lookups are hoisted
     * out of the loop, and elements already in the cache are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
        long tableNativePtr = table.getNativePtr();
        TakeAwayTabsGadgetItemsColumnInfo columnInfo = (TakeAwayTabsGadgetItemsColumnInfo) realm.getSchema().getColumnInfo(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems object = null;
        while (objects.hasNext()) {
            object = (com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object in the same file is only recorded with its row index; its
                    // contents are not rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    Long primaryKeyValue = ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id();
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        // A row is created only when no row holds this key; otherwise the found
                        // row is overwritten.
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$id());
                    }
                    // Caching before the lists are handled lets nested items that lead back here
                    // resolve to this row.
                    cache.put(object, rowIndex);
                    Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((TakeAwayTabsGadgetItemsRealmProxyInterface) object).realmGet$updatedAt(), false);
                    // The current native list is needed to compare its size with the source list.
                    OsList newestItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newestItemsIndex);
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$newestItems();
                    // Equal sizes take the positional rewrite; unequal sizes or a null source take
                    // the clear-and-append path.
                    if (newestItemsList != null && newestItemsList.size() == newestItemsOsList.size()) {
                        // For lists of equal lengths, we need to set each element directly as clearing the receiver OsList can be wrong if the input and target OsList are the same.
                        int objectCount = newestItemsList.size();
                        for (int i = 0; i < objectCount; i++) {
                            com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem = newestItemsList.get(i);
                            Long cacheItemIndexnewestItems = cache.get(newestItemsItem);
                            if (cacheItemIndexnewestItems == null) {
                                cacheItemIndexnewestItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, newestItemsItem, cache);
                            }
                            newestItemsOsList.setRow(i, cacheItemIndexnewestItems);
                        }
                    } else {
                        // The list is emptied, then refilled when the source is non-null.
                        newestItemsOsList.removeAll();
                        if (newestItemsList != null) {
                            for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem : newestItemsList) {
                                Long cacheItemIndexnewestItems = cache.get(newestItemsItem);
                                if (cacheItemIndexnewestItems == null) {
                                    cacheItemIndexnewestItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, newestItemsItem, cache);
                                }
                                newestItemsOsList.addRow(cacheItemIndexnewestItems);
                            }
                        }
                    }
                    // The same replacement for hotItems on the found or created row.
                    OsList hotItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hotItemsIndex);
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$hotItems();
                    if (hotItemsList != null && hotItemsList.size() == hotItemsOsList.size()) {
                        // For lists of equal lengths, we need to set each element directly as clearing the receiver OsList can be wrong if the input and target OsList are the same.
                        int objectCount = hotItemsList.size();
                        for (int i = 0; i < objectCount; i++) {
                            com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem = hotItemsList.get(i);
                            Long cacheItemIndexhotItems = cache.get(hotItemsItem);
                            if (cacheItemIndexhotItems == null) {
                                cacheItemIndexhotItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, hotItemsItem, cache);
                            }
                            hotItemsOsList.setRow(i, cacheItemIndexhotItems);
                        }
                    } else {
                        // The rebuild path for hotItems; a null source leaves it empty.
                        hotItemsOsList.removeAll();
                        if (hotItemsList != null) {
                            for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem : hotItemsList) {
                                Long cacheItemIndexhotItems = cache.get(hotItemsItem);
                                if (cacheItemIndexhotItems == null) {
                                    cacheItemIndexhotItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, hotItemsItem, cache);
                                }
                                hotItemsOsList.addRow(cacheItemIndexhotItems);
                            }
                        }
                    }
                    // The same replacement for discountedItems.
                    OsList discountedItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountedItemsIndex);
                    RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsList = ((TakeAwayTabsGadgetItemsRealmProxyInterface)object).realmGet$discountedItems();
                    if (discountedItemsList != null && discountedItemsList.size() == discountedItemsOsList.size()) {
                        // For lists of equal lengths, we need to set each element directly as clearing the receiver OsList can be wrong if the input and target OsList are the same.
                        int objectCount = discountedItemsList.size();
                        for (int i = 0; i < objectCount; i++) {
                            com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem = discountedItemsList.get(i);
                            Long cacheItemIndexdiscountedItems = cache.get(discountedItemsItem);
                            if (cacheItemIndexdiscountedItems == null) {
                                cacheItemIndexdiscountedItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, discountedItemsItem, cache);
                            }
                            discountedItemsOsList.setRow(i, cacheItemIndexdiscountedItems);
                        }
                    } else {
                        // The rebuild path for discountedItems; a null source leaves it empty.
                        discountedItemsOsList.removeAll();
                        if (discountedItemsList != null) {
                            for (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem : discountedItemsList) {
                                Long cacheItemIndexdiscountedItems = cache.get(discountedItemsItem);
                                if (cacheItemIndexdiscountedItems == null) {
                                    cacheItemIndexdiscountedItems = RealmTakeAwayItemRealmProxy.insertOrUpdate(realm, discountedItemsItem, cache);
                                }
                                discountedItemsOsList.addRow(cacheItemIndexdiscountedItems);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following lists only down to maxDepth. The
     * cache maps each managed object to its copy and the shallowest depth it was filled at. A hit
     * at the same or a deeper depth reuses the copy as it is. A hit reached at a shallower depth
     * refills the same instance so it gets the extra levels. For example, with maxDepth 2, an
     * object first met at depth 2 gets null lists; met again at depth 1, it is refilled and its
     * lists are populated.
     */
    public static com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems createDetachedCopy(com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source or a depth past the limit yields null, which ends the recursion.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems();
            // A new copy is cached before its lists are filled, so any item that leads back to
            // this object returns the same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The cached copy already holds at least as many levels as this call would produce, so
            // it is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems)cachedObject.object;
            }
            unmanagedObject = (com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems)cachedObject.object;
            // The depth is lowered before refilling, so later hits at this depth or deeper reuse
            // the copy.
            cachedObject.minDepth = currentDepth;
        }
        TakeAwayTabsGadgetItemsRealmProxyInterface unmanagedCopy = (TakeAwayTabsGadgetItemsRealmProxyInterface) unmanagedObject;
        TakeAwayTabsGadgetItemsRealmProxyInterface realmSource = (TakeAwayTabsGadgetItemsRealmProxyInterface) realmObject;
        // The scalar fields are copied onto the unmanaged instance.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());

        // Deep copy of newestItems
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$newestItems(null);
        } else {
            RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> managednewestItemsList = realmSource.realmGet$newestItems();
            RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> unmanagednewestItemsList = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>();
            // The list is attached to the copy first and filled afterwards.
            unmanagedCopy.realmSet$newestItems(unmanagednewestItemsList);
            int nextDepth = currentDepth + 1;
            int size = managednewestItemsList.size();
            for (int i = 0; i < size; i++) {
                // Children are copied one level deeper. Because currentDepth is below maxDepth
                // here, nextDepth never exceeds the limit.
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createDetachedCopy(managednewestItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagednewestItemsList.add(item);
            }
        }

        // Deep copy of hotItems
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$hotItems(null);
        } else {
            RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> managedhotItemsList = realmSource.realmGet$hotItems();
            RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> unmanagedhotItemsList = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>();
            unmanagedCopy.realmSet$hotItems(unmanagedhotItemsList);
            int nextDepth = currentDepth + 1;
            int size = managedhotItemsList.size();
            for (int i = 0; i < size; i++) {
                // Each hotItems element is detached one level deeper, sharing the same cache.
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createDetachedCopy(managedhotItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedhotItemsList.add(item);
            }
        }

        // Deep copy of discountedItems
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$discountedItems(null);
        } else {
            RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> manageddiscountedItemsList = realmSource.realmGet$discountedItems();
            RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> unmanageddiscountedItemsList = new RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem>();
            unmanagedCopy.realmSet$discountedItems(unmanageddiscountedItemsList);
            int nextDepth = currentDepth + 1;
            int size = manageddiscountedItemsList.size();
            for (int i = 0; i < size; i++) {
                // Each discountedItems element is detached one level deeper, sharing the same
                // cache.
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem item = RealmTakeAwayItemRealmProxy.createDetachedCopy(manageddiscountedItemsList.get(i), nextDepth, maxDepth, cache);
                unmanageddiscountedItemsList.add(item);
            }
        }

        // Returns the copy, which is also the instance stored in the cache for realmObject.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with newObject's updatedAt and lists; the id is not
     * touched because both already share it. Each list is replaced either position by position or
     * by clear-and-append. Items come from the cache or from the item proxy's copyOrUpdate, always
     * with update set to true, and a null source list empties the target.
     */
    static com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems update(Realm realm, com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems realmObject, com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems newObject, Map<RealmModel, RealmObjectProxy> cache) {
        TakeAwayTabsGadgetItemsRealmProxyInterface realmObjectTarget = (TakeAwayTabsGadgetItemsRealmProxyInterface) realmObject;
        TakeAwayTabsGadgetItemsRealmProxyInterface realmObjectSource = (TakeAwayTabsGadgetItemsRealmProxyInterface) newObject;
        // updatedAt is copied unconditionally; the row is no longer under construction, so the
        // setter writes directly.
        realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsList = realmObjectSource.realmGet$newestItems();
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> newestItemsRealmList = realmObjectTarget.realmGet$newestItems();
        // For example, a source and a target of 2 items each mean two set calls. A source of 3
        // items against a target of 2 means clear and then three add calls.
        if (newestItemsList != null && newestItemsList.size() == newestItemsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = newestItemsList.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem = newestItemsList.get(i);
                // An item already converted in this operation is reused instead of being copied
                // again.
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachenewestItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(newestItemsItem);
                if (cachenewestItems != null) {
                    newestItemsRealmList.set(i, cachenewestItems);
                } else {
                    // Uncached items are always copied with update set to true here, whatever flag
                    // the caller of copyOrUpdate used.
                    newestItemsRealmList.set(i, RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, newestItemsItem, true, cache));
                }
            }
        } else {
            // Runs for unequal sizes and for a null source; with a null source the target is left
            // empty.
            newestItemsRealmList.clear();
            if (newestItemsList != null) {
                for (int i = 0; i < newestItemsList.size(); i++) {
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem newestItemsItem = newestItemsList.get(i);
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachenewestItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(newestItemsItem);
                    if (cachenewestItems != null) {
                        newestItemsRealmList.add(cachenewestItems);
                    } else {
                        newestItemsRealmList.add(RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, newestItemsItem, true, cache));
                    }
                }
            }
        }
        // The same replacement for hotItems, reading the source list and the target's cached
        // wrapper.
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsList = realmObjectSource.realmGet$hotItems();
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> hotItemsRealmList = realmObjectTarget.realmGet$hotItems();
        // Equal sizes take the in-place rewrite, which also works when both lists are the same
        // managed list.
        if (hotItemsList != null && hotItemsList.size() == hotItemsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = hotItemsList.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem = hotItemsList.get(i);
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachehotItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(hotItemsItem);
                if (cachehotItems != null) {
                    hotItemsRealmList.set(i, cachehotItems);
                } else {
                    // Uncached hotItems entries are copied or updated with update set to true.
                    hotItemsRealmList.set(i, RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, hotItemsItem, true, cache));
                }
            }
        } else {
            // The target is cleared and refilled only from a non-null source.
            hotItemsRealmList.clear();
            if (hotItemsList != null) {
                for (int i = 0; i < hotItemsList.size(); i++) {
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem hotItemsItem = hotItemsList.get(i);
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachehotItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(hotItemsItem);
                    if (cachehotItems != null) {
                        hotItemsRealmList.add(cachehotItems);
                    } else {
                        hotItemsRealmList.add(RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, hotItemsItem, true, cache));
                    }
                }
            }
        }
        // The same replacement for discountedItems.
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsList = realmObjectSource.realmGet$discountedItems();
        RealmList<com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem> discountedItemsRealmList = realmObjectTarget.realmGet$discountedItems();
        // Equal sizes rewrite each position; anything else clears and refills.
        if (discountedItemsList != null && discountedItemsList.size() == discountedItemsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = discountedItemsList.size();
            for (int i = 0; i < objects; i++) {
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem = discountedItemsList.get(i);
                com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachediscountedItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(discountedItemsItem);
                if (cachediscountedItems != null) {
                    discountedItemsRealmList.set(i, cachediscountedItems);
                } else {
                    // Uncached discountedItems entries are copied or updated with update set to
                    // true.
                    discountedItemsRealmList.set(i, RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, discountedItemsItem, true, cache));
                }
            }
        } else {
            // The target is cleared, then refilled in source order when the source is non-null.
            discountedItemsRealmList.clear();
            if (discountedItemsList != null) {
                for (int i = 0; i < discountedItemsList.size(); i++) {
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem discountedItemsItem = discountedItemsList.get(i);
                    com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem cachediscountedItems = (com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem) cache.get(discountedItemsItem);
                    if (cachediscountedItems != null) {
                        discountedItemsRealmList.add(cachediscountedItems);
                    } else {
                        discountedItemsRealmList.add(RealmTakeAwayItemRealmProxy.copyOrUpdate(realm, discountedItemsItem, true, cache));
                    }
                }
            }
        }
        // Returns the target proxy that was passed in, now holding the new values.
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text without touching its row, so the getters below
        // never run on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, id 7, updatedAt 100 and lists of 2, 0 and 1 items print as
        // TakeAwayTabsGadgetItems =
        // proxy[{id:7},{updatedAt:100},{newestItems:RealmList<RealmTakeAwayItem>[2]},{hotItems:RealmList<RealmTakeAwayItem>[0]},{discountedItems:RealmList<RealmTakeAwayItem>[1]}].
        // Lists are shown only by their sizes.
        StringBuilder stringBuilder = new StringBuilder("TakeAwayTabsGadgetItems = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{newestItems:");
        stringBuilder.append("RealmList<RealmTakeAwayItem>[").append(realmGet$newestItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotItems:");
        stringBuilder.append("RealmList<RealmTakeAwayItem>[").append(realmGet$hotItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountedItems:");
        stringBuilder.append("RealmList<RealmTakeAwayItem>[").append(realmGet$discountedItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null until realm$injectObjectContext has run. The static methods read it to tell
        // whether an object is managed.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses the same three values that equals compares, so equal proxies always hash
        // alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and multiplies by 31 at each step. The row index is folded to an int by
        // XORing its high 32 bits into its low bits, so index 5 contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same proxy class; a plain model instance is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        TakeAwayTabsGadgetItemsRealmProxy aTakeAwayTabsGadgetItems = (TakeAwayTabsGadgetItemsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTakeAwayTabsGadgetItems.proxyState.getRealm$realm().getPath();
        // Null-safe comparison of the Realm file paths: two nulls match, and one null with one
        // non-null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTakeAwayTabsGadgetItems.proxyState.getRow$realm().getTable().getName();
        // Table names are compared the same null-safe way.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally, both proxies must point at the same row index. Field values are never compared,
        // so two rows with identical contents are unequal.
        if (proxyState.getRow$realm().getIndex() != aTakeAwayTabsGadgetItems.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
