/*
 * Maps the RealmPromoContent model onto one row of a Realm table with six columns: an integer
 * primary key commonId, four lists of links to PromoGadget rows (newest, hot, discounted, promo)
 * and an integer updatedAt. An instance is bound to its realm, row and column indices by
 * realm$injectObjectContext, which reads a per-thread context that callers set just before
 * constructing the proxy and clear right after; the accessors then read and write that row
 * directly. The static methods move data into the table from JSON objects, JSON streams and
 * unmanaged objects, and build unmanaged copies back out. Each of them threads a cache map keyed
 * by the source object so shared or cyclic references end up as one row or one copy. List elements
 * are always handed to the matching PromoGadgetRealmProxy method, which receives the same cache.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lannoren.appmakerstorenative.data.realm.PromoGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmPromoContent;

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

@SuppressWarnings("all")
public class RealmPromoContentRealmProxy extends RealmPromoContent
    implements RealmObjectProxy, RealmPromoContentRealmProxyInterface {

    /**
     * Holds the column index of each of the six fields, resolved by column name from the schema of
     * the opened Realm, so accessors and the static insert paths never rely on fixed column
     * positions.
     */
    static final class RealmPromoContentColumnInfo extends ColumnInfo {
        /**
         * Each index field holds the value addColumnDetails returned for the column of the same
         * name; getters, setters and every static insert path read them to address cells in the
         * row.
         */
        long commonIdIndex;
        long newestIndex;
        long hotIndex;
        long discountedIndex;
        long promoIndex;
        long updatedAtIndex;

        RealmPromoContentColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 6 matches the six addColumnDetails calls below; a new persisted
            // field needs another call here, another index field and another line in
            // copy(ColumnInfo, ColumnInfo).
            super(6);
            // The lookup name has to match the class name used by the schema builder and by
            // getSimpleClassName, otherwise no column details are found for this model.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmPromoContent");
            this.commonIdIndex = addColumnDetails("commonId", objectSchemaInfo);
            this.newestIndex = addColumnDetails("newest", objectSchemaInfo);
            this.hotIndex = addColumnDetails("hot", objectSchemaInfo);
            this.discountedIndex = addColumnDetails("discounted", objectSchemaInfo);
            this.promoIndex = addColumnDetails("promo", objectSchemaInfo);
            this.updatedAtIndex = addColumnDetails("updatedAt", objectSchemaInfo);
        }

        /**
         * Builds a snapshot of another column info: the base constructor copies the shared state
         * with the requested mutability and copy(src, this) then carries over the six indices.
         */
        RealmPromoContentColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmPromoContentColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmPromoContentColumnInfo src = (RealmPromoContentColumnInfo) rawSrc;
            final RealmPromoContentColumnInfo dst = (RealmPromoContentColumnInfo) rawDst;
            dst.commonIdIndex = src.commonIdIndex;
            dst.newestIndex = src.newestIndex;
            dst.hotIndex = src.hotIndex;
            dst.discountedIndex = src.discountedIndex;
            dst.promoIndex = src.promoIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
        }
    }

    /**
     * Set once by realm$injectObjectContext from the per-thread context; every accessor reads its
     * column indices from here.
     */
    private RealmPromoContentColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries the realm, the row, the
     * construction flag and the default-value and exclusion settings the setters consult.
     */
    private ProxyState<RealmPromoContent> proxyState;
    /**
     * Wrapper lists are built lazily by the matching getter on first use and then reused, so
     * repeated calls hand back the same RealmList instance backed by the row's native link list.
     */
    private RealmList<PromoGadget> newestRealmList;
    private RealmList<PromoGadget> hotRealmList;
    private RealmList<PromoGadget> discountedRealmList;
    private RealmList<PromoGadget> promoRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run for
     * this instance; marking construction finished ends the phase in which setters ignore
     * primary-key writes and honour the default-value and exclusion settings.
     */
    RealmPromoContentRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so a proxy that is already bound keeps its realm, row and
        // column info.
        if (this.proxyState != null) {
            return;
        }

        // Callers such as createOrUpdateUsingJsonObject and copyOrUpdate fill this per-thread
        // context immediately before constructing the proxy and clear it in a finally block, so
        // the values read here belong to the row being wrapped.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmPromoContentColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmPromoContent>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two settings only matter while the proxy is under construction; the list setters
        // and realmSet$updatedAt check them before writing a default value.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$commonId() {
        // Validates the owning Realm before touching the row, then reads the primary key straight
        // from the commonId column.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.commonIdIndex);
    }

    /**
     * During construction the call is ignored because the key is already written when the row is
     * created by createObjectInternal or createRowWithPrimaryKey; after construction it throws, so
     * commonId can only be given at creation time.
     */
    public void realmSet$commonId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key field, but since this object originates from Realm no changes is allowed.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'commonId' cannot be changed after object was created.");
    }

    /**
     * Builds the wrapper on the first call from the row's native link list at the newest column
     * and caches it in newestRealmList; later calls skip the native lookup.
     */
    public RealmList<PromoGadget> realmGet$newest() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (newestRealmList != null) {
            return newestRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.newestIndex);
            newestRealmList = new RealmList<PromoGadget>(PromoGadget.class, osList, proxyState.getRealm$realm());
            return newestRealmList;
        }
    }

    /**
     * Works in two phases: while under construction it returns without writing when default values
     * are not accepted or "newest" is in the exclude list, and converts an unmanaged input list
     * into one whose items all live in this Realm; it then writes the links into the row.
     */
    public void realmSet$newest(RealmList<PromoGadget> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("newest")) {
                return;
            }
            // Builds a replacement list: null or already managed items are kept, each unmanaged
            // item is replaced by its copyToRealm result; for [a unmanaged, b managed] the list
            // written is [copyToRealm(a), b].
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PromoGadget> original = value;
                value = new RealmList<PromoGadget>();
                for (PromoGadget item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.newestIndex);
        // With three links stored and three given, indices 0 to 2 are overwritten in place with
        // setRow; with three stored and two given, or with null, the else branch empties the list
        // and appends.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget linkedObject = value.get(i);
                // Each element is checked before its row index is read, so an element that cannot
                // be linked from this Realm fails here rather than producing a bad link.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Emptying first makes a null value clear the field; a non-null list is then appended
            // element by element in its own order.
            osList.removeAll();

            // Otherwise, the input list is managed but is a standalone list (not the one associated to this field)
            // and the elements are already in the Realm so we are safe.
            if (value != null) {
                int objects = value.size();
                for (int i = 0; i < objects; i++) {
                    PromoGadget linkedObject = value.get(i);
                    proxyState.checkValidObject(linkedObject);
                    osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$newest, built from the hot column and kept in
     * hotRealmList.
     */
    public RealmList<PromoGadget> realmGet$hot() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (hotRealmList != null) {
            return hotRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hotIndex);
            hotRealmList = new RealmList<PromoGadget>(PromoGadget.class, osList, proxyState.getRealm$realm());
            return hotRealmList;
        }
    }

    /**
     * Same two-phase logic as realmSet$newest, but the exclusion check uses the name "hot" and the
     * links are written to the hot column.
     */
    public void realmSet$hot(RealmList<PromoGadget> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("hot")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PromoGadget> original = value;
                value = new RealmList<PromoGadget>();
                for (PromoGadget item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hotIndex);
        // Equal sizes overwrite each position in place; any other size, or null, empties the hot
        // list before appending the new elements.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();

            // Otherwise, the input list is managed but is a standalone list (not the one associated to this field)
            // and the elements are already in the Realm so we are safe.
            if (value != null) {
                int objects = value.size();
                for (int i = 0; i < objects; i++) {
                    PromoGadget linkedObject = value.get(i);
                    proxyState.checkValidObject(linkedObject);
                    osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$newest, built from the discounted column and kept in
     * discountedRealmList.
     */
    public RealmList<PromoGadget> realmGet$discounted() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (discountedRealmList != null) {
            return discountedRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.discountedIndex);
            discountedRealmList = new RealmList<PromoGadget>(PromoGadget.class, osList, proxyState.getRealm$realm());
            return discountedRealmList;
        }
    }

    /**
     * Same two-phase logic as realmSet$newest, but the exclusion check uses the name "discounted"
     * and the links go to the discounted column.
     */
    public void realmSet$discounted(RealmList<PromoGadget> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("discounted")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PromoGadget> original = value;
                value = new RealmList<PromoGadget>();
                for (PromoGadget item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.discountedIndex);
        // Equal sizes overwrite each position in place; any other size, or null, empties the
        // discounted list before appending.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();

            // Otherwise, the input list is managed but is a standalone list (not the one associated to this field)
            // and the elements are already in the Realm so we are safe.
            if (value != null) {
                int objects = value.size();
                for (int i = 0; i < objects; i++) {
                    PromoGadget linkedObject = value.get(i);
                    proxyState.checkValidObject(linkedObject);
                    osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    /**
     * Same lazy, cached wrapper as realmGet$newest, built from the promo column and kept in
     * promoRealmList.
     */
    public RealmList<PromoGadget> realmGet$promo() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (promoRealmList != null) {
            return promoRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.promoIndex);
            promoRealmList = new RealmList<PromoGadget>(PromoGadget.class, osList, proxyState.getRealm$realm());
            return promoRealmList;
        }
    }

    /**
     * Same two-phase logic as realmSet$newest, but the exclusion check uses the name "promo" and
     * the links go to the promo column.
     */
    public void realmSet$promo(RealmList<PromoGadget> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("promo")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PromoGadget> original = value;
                value = new RealmList<PromoGadget>();
                for (PromoGadget item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.promoIndex);
        // Equal sizes overwrite each position in place; any other size, or null, empties the promo
        // list before appending.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();

            // Otherwise, the input list is managed but is a standalone list (not the one associated to this field)
            // and the elements are already in the Realm so we are safe.
            if (value != null) {
                int objects = value.size();
                for (int i = 0; i < objects; i++) {
                    PromoGadget linkedObject = value.get(i);
                    proxyState.checkValidObject(linkedObject);
                    osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                }
            }
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updatedAtIndex);
    }

    /**
     * Unlike the list setters there is no exclusion check here: during construction the value is
     * written whenever default values are accepted and dropped otherwise; after construction the
     * Realm is validated and the cell is set on the row.
     */
    public void realmSet$updatedAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes through the table with the last argument true, marking this as a default
            // value set while the object is being created.
            row.getTable().setLong(columnInfo.updatedAtIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updatedAtIndex, value);
    }

    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares a schema named RealmPromoContent with room for six persisted properties and no
        // computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmPromoContent", 6, 0);
        // The flags mark commonId as primary key, indexed and required; updatedAt below is
        // required but neither key nor indexed.
        builder.addPersistedProperty("commonId", RealmFieldType.INTEGER, true, true, true);
        // Each list property links to rows of the PromoGadget class, which is why every list path
        // in this class delegates its elements to PromoGadgetRealmProxy.
        builder.addPersistedLinkProperty("newest", RealmFieldType.LIST, "PromoGadget");
        builder.addPersistedLinkProperty("hot", RealmFieldType.LIST, "PromoGadget");
        builder.addPersistedLinkProperty("discounted", RealmFieldType.LIST, "PromoGadget");
        builder.addPersistedLinkProperty("promo", RealmFieldType.LIST, "PromoGadget");
        builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indices for this model from the schema of an opened Realm, which must
     * contain a RealmPromoContent class.
     */
    public static RealmPromoContentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmPromoContentColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RealmPromoContent";
    }

    /**
     * Returns the unmodifiable list built in the static block, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    private static final List<String> FIELD_NAMES;
    static {
        // Names are added in the same order as the columns are declared in
        // createExpectedObjectSchemaInfo.
        List<String> fieldNames = new ArrayList<String>(6);
        fieldNames.add("commonId");
        fieldNames.add("newest");
        fieldNames.add("hot");
        fieldNames.add("discounted");
        fieldNames.add("promo");
        fieldNames.add("updatedAt");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    @SuppressWarnings("cast")
    public static RealmPromoContent createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields that the JSON provides, so the new row skips their default
        // values before they are filled from the JSON further down.
        final List<String> excludeFields = new ArrayList<String>(4);
        RealmPromoContent obj = null;
        // In update mode the method first looks for an existing row with the JSON commonId and,
        // when one is found, wraps that row instead of creating a new one.
        if (update) {
            Table table = realm.getTable(RealmPromoContent.class);
            RealmPromoContentColumnInfo columnInfo = (RealmPromoContentColumnInfo) realm.getSchema().getColumnInfo(RealmPromoContent.class);
            long pkColumnIndex = columnInfo.commonIdIndex;
            long rowIndex = Table.NO_MATCH;
            // A null or absent commonId leaves rowIndex at NO_MATCH, so the method falls through
            // to the create path below.
            if (!json.isNull("commonId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("commonId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set right before the proxy is constructed so
                    // realm$injectObjectContext binds it to the found row with default values
                    // rejected; the finally block clears it so later constructions on this thread
                    // do not pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmPromoContent.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RealmPromoContentRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a row is then created, which needs the
        // commonId key to be present in the JSON.
        if (obj == null) {
            if (json.has("newest")) {
                excludeFields.add("newest");
            }
            if (json.has("hot")) {
                excludeFields.add("hot");
            }
            if (json.has("discounted")) {
                excludeFields.add("discounted");
            }
            if (json.has("promo")) {
                excludeFields.add("promo");
            }
            if (json.has("commonId")) {
                if (json.isNull("commonId")) {
                    // A JSON null key is passed on to createObjectInternal as null and a number as
                    // its long value; a JSON object without the commonId key at all is rejected
                    // below.
                    obj = (io.realm.RealmPromoContentRealmProxy) realm.createObjectInternal(RealmPromoContent.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.RealmPromoContentRealmProxy) realm.createObjectInternal(RealmPromoContent.class, json.getLong("commonId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'commonId'.");
            }
        }
        final RealmPromoContentRealmProxyInterface objProxy = (RealmPromoContentRealmProxyInterface) obj;
        // A null list field empties the stored list; an array replaces the contents, each element
        // being created or updated by PromoGadgetRealmProxy with the same update flag; a missing
        // key leaves the stored list untouched. For "newest":[{...},{...}] the field ends with two
        // links.
        if (json.has("newest")) {
            if (json.isNull("newest")) {
                objProxy.realmSet$newest(null);
            } else {
                // The getter returns the cached wrapper on each call, so clearing it and then
                // adding through repeated getter calls all act on the same list.
                objProxy.realmGet$newest().clear();
                JSONArray array = json.getJSONArray("newest");
                for (int i = 0; i < array.length(); i++) {
                    PromoGadget item = PromoGadgetRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$newest().add(item);
                }
            }
        }
        // Handled exactly like newest, but for the hot field.
        if (json.has("hot")) {
            if (json.isNull("hot")) {
                objProxy.realmSet$hot(null);
            } else {
                objProxy.realmGet$hot().clear();
                JSONArray array = json.getJSONArray("hot");
                for (int i = 0; i < array.length(); i++) {
                    PromoGadget item = PromoGadgetRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$hot().add(item);
                }
            }
        }
        // Handled exactly like newest, but for the discounted field.
        if (json.has("discounted")) {
            if (json.isNull("discounted")) {
                objProxy.realmSet$discounted(null);
            } else {
                objProxy.realmGet$discounted().clear();
                JSONArray array = json.getJSONArray("discounted");
                for (int i = 0; i < array.length(); i++) {
                    PromoGadget item = PromoGadgetRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$discounted().add(item);
                }
            }
        }
        // Handled exactly like newest, but for the promo field.
        if (json.has("promo")) {
            if (json.isNull("promo")) {
                objProxy.realmSet$promo(null);
            } else {
                objProxy.realmGet$promo().clear();
                JSONArray array = json.getJSONArray("promo");
                for (int i = 0; i < array.length(); i++) {
                    PromoGadget item = PromoGadgetRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$promo().add(item);
                }
            }
        }
        // A missing updatedAt keeps the value the row already has; an explicit null is rejected
        // because the column is required.
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                objProxy.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static RealmPromoContent createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are first collected on a plain, unmanaged RealmPromoContent and only written to
        // the Realm at the end through copyToRealm.
        RealmPromoContent obj = new RealmPromoContent();
        final RealmPromoContentRealmProxyInterface objProxy = (RealmPromoContentRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("commonId")) {
                // The null token is consumed before throwing so the reader is not left pointing at
                // the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'commonId' to null.");
                } else {
                    objProxy.realmSet$commonId((long) reader.nextLong());
                }
                // Only records that the key was seen; the check happens after the whole object has
                // been read.
                jsonHasPrimaryKey = true;
            } else if (name.equals("newest")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$newest(null);
                } else {
                    // A fresh list is installed first, then each array element is read by
                    // PromoGadgetRealmProxy.createUsingJsonStream, which consumes one element per
                    // call until hasNext reports the end of the array.
                    objProxy.realmSet$newest(new RealmList<PromoGadget>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PromoGadget item = PromoGadgetRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$newest().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("hot")) {
                // Same streaming treatment as newest, for the hot array.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$hot(null);
                } else {
                    objProxy.realmSet$hot(new RealmList<PromoGadget>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PromoGadget item = PromoGadgetRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$hot().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("discounted")) {
                // Same streaming treatment as newest, for the discounted array.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$discounted(null);
                } else {
                    objProxy.realmSet$discounted(new RealmList<PromoGadget>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PromoGadget item = PromoGadgetRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$discounted().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("promo")) {
                // Same streaming treatment as newest, for the promo array.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$promo(null);
                } else {
                    objProxy.realmSet$promo(new RealmList<PromoGadget>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PromoGadget item = PromoGadgetRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$promo().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
                } else {
                    objProxy.realmSet$updatedAt((long) reader.nextLong());
                }
            } else {
                // Names that are not fields of this model are skipped along with their values, so
                // extra JSON members are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Raised only after endObject, so the reader has consumed the whole object even when the
        // key is missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'commonId'.");
        }
        // Copies the collected object, including the PromoGadget items read into its lists, into
        // the Realm and returns the managed result.
        return realm.copyToRealm(obj);
    }

    public static RealmPromoContent copyOrUpdate(Realm realm, RealmPromoContent object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned unchanged; one
        // managed on another thread is rejected; unmanaged objects, and managed ones from a Realm
        // with another path, carry on to be copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object was already copied in the current operation, so the
        // earlier result is reused and shared or cyclic references map to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmPromoContent) cachedRealmObject;
        } else {
            RealmPromoContent realmObject = null;
            boolean canUpdate = update;
            // In update mode the row with the same commonId is looked up; a match is wrapped in a
            // proxy and passed to update, no match switches to copy, which creates the row.
            if (canUpdate) {
                Table table = realm.getTable(RealmPromoContent.class);
                RealmPromoContentColumnInfo columnInfo = (RealmPromoContentColumnInfo) realm.getSchema().getColumnInfo(RealmPromoContent.class);
                long pkColumnIndex = columnInfo.commonIdIndex;
                long rowIndex = table.findFirstLong(pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmPromoContent.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.RealmPromoContentRealmProxy();
                        // The proxy is cached before update runs, so nested PromoGadget data that
                        // refers back to this source object resolves to this proxy instead of
                        // copying it again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's commonId with default values rejected, then fills
     * the lists and updatedAt from the source object.
     */
    public static RealmPromoContent copy(Realm realm, RealmPromoContent newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmPromoContent) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            RealmPromoContent realmObject = realm.createObjectInternal(RealmPromoContent.class, ((RealmPromoContentRealmProxyInterface) newObject).realmGet$commonId(), false, Collections.<String>emptyList());
            // Caching the new row before the lists are copied lets any path through PromoGadget
            // that leads back to this source object find the copy instead of recursing again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            RealmPromoContentRealmProxyInterface realmObjectSource = (RealmPromoContentRealmProxyInterface) newObject;
            RealmPromoContentRealmProxyInterface realmObjectCopy = (RealmPromoContentRealmProxyInterface) realmObject;

            RealmList<PromoGadget> newestList = realmObjectSource.realmGet$newest();
            // A null source list leaves the new row's list as created; otherwise the target list
            // is emptied and filled in source order.
            if (newestList != null) {
                RealmList<PromoGadget> newestRealmList = realmObjectCopy.realmGet$newest();
                newestRealmList.clear();
                for (int i = 0; i < newestList.size(); i++) {
                    PromoGadget newestItem = newestList.get(i);
                    // Items already copied in this operation are reused from the cache; the rest
                    // go through PromoGadgetRealmProxy.copyOrUpdate with the same update flag.
                    PromoGadget cachenewest = (PromoGadget) cache.get(newestItem);
                    if (cachenewest != null) {
                        newestRealmList.add(cachenewest);
                    } else {
                        newestRealmList.add(PromoGadgetRealmProxy.copyOrUpdate(realm, newestItem, update, cache));
                    }
                }
            }

            // Same copying steps as the newest list, for hot.
            RealmList<PromoGadget> hotList = realmObjectSource.realmGet$hot();
            if (hotList != null) {
                RealmList<PromoGadget> hotRealmList = realmObjectCopy.realmGet$hot();
                hotRealmList.clear();
                for (int i = 0; i < hotList.size(); i++) {
                    PromoGadget hotItem = hotList.get(i);
                    PromoGadget cachehot = (PromoGadget) cache.get(hotItem);
                    if (cachehot != null) {
                        hotRealmList.add(cachehot);
                    } else {
                        hotRealmList.add(PromoGadgetRealmProxy.copyOrUpdate(realm, hotItem, update, cache));
                    }
                }
            }

            // Same copying steps as the newest list, for discounted.
            RealmList<PromoGadget> discountedList = realmObjectSource.realmGet$discounted();
            if (discountedList != null) {
                RealmList<PromoGadget> discountedRealmList = realmObjectCopy.realmGet$discounted();
                discountedRealmList.clear();
                for (int i = 0; i < discountedList.size(); i++) {
                    PromoGadget discountedItem = discountedList.get(i);
                    PromoGadget cachediscounted = (PromoGadget) cache.get(discountedItem);
                    if (cachediscounted != null) {
                        discountedRealmList.add(cachediscounted);
                    } else {
                        discountedRealmList.add(PromoGadgetRealmProxy.copyOrUpdate(realm, discountedItem, update, cache));
                    }
                }
            }

            // Same copying steps as the newest list, for promo.
            RealmList<PromoGadget> promoList = realmObjectSource.realmGet$promo();
            if (promoList != null) {
                RealmList<PromoGadget> promoRealmList = realmObjectCopy.realmGet$promo();
                promoRealmList.clear();
                for (int i = 0; i < promoList.size(); i++) {
                    PromoGadget promoItem = promoList.get(i);
                    PromoGadget cachepromo = (PromoGadget) cache.get(promoItem);
                    if (cachepromo != null) {
                        promoRealmList.add(cachepromo);
                    } else {
                        promoRealmList.add(PromoGadgetRealmProxy.copyOrUpdate(realm, promoItem, update, cache));
                    }
                }
            }

            // The plain value is copied last, after all links are in place.
            realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
            return realmObject;
        }
    }

    /**
     * Writes one object through low-level table calls, returning its row index; unlike
     * insertOrUpdate it never reuses an existing row with the same commonId.
     */
    public static long insert(Realm realm, RealmPromoContent object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm with the same path is not written again; its
        // existing row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmPromoContent.class);
        long tableNativePtr = table.getNativePtr();
        RealmPromoContentColumnInfo columnInfo = (RealmPromoContentColumnInfo) realm.getSchema().getColumnInfo(RealmPromoContent.class);
        long pkColumnIndex = columnInfo.commonIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId();
        if (primaryKeyValue != null) {
            // Looks for an existing row holding the same commonId.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
        }
        // With no match a new row is created with the key set; a match is passed to
        // Table.throwDuplicatePrimaryKeyException instead of being reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the links are written, so repeated or cyclic references
        // to this object inside the lists reuse this row.
        cache.put(object, rowIndex);
        RealmList<PromoGadget> newestList = ((RealmPromoContentRealmProxyInterface) object).realmGet$newest();
        if (newestList != null) {
            // Links are appended to the new row's native list; each item's row index comes from
            // the cache or from PromoGadgetRealmProxy.insert. A null source list leaves the column
            // as created.
            OsList newestOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newestIndex);
            for (PromoGadget newestItem : newestList) {
                Long cacheItemIndexnewest = cache.get(newestItem);
                if (cacheItemIndexnewest == null) {
                    cacheItemIndexnewest = PromoGadgetRealmProxy.insert(realm, newestItem, cache);
                }
                newestOsList.addRow(cacheItemIndexnewest);
            }
        }

        // Same linking steps as the newest list, for hot.
        RealmList<PromoGadget> hotList = ((RealmPromoContentRealmProxyInterface) object).realmGet$hot();
        if (hotList != null) {
            OsList hotOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hotIndex);
            for (PromoGadget hotItem : hotList) {
                Long cacheItemIndexhot = cache.get(hotItem);
                if (cacheItemIndexhot == null) {
                    cacheItemIndexhot = PromoGadgetRealmProxy.insert(realm, hotItem, cache);
                }
                hotOsList.addRow(cacheItemIndexhot);
            }
        }

        // Same linking steps as the newest list, for discounted.
        RealmList<PromoGadget> discountedList = ((RealmPromoContentRealmProxyInterface) object).realmGet$discounted();
        if (discountedList != null) {
            OsList discountedOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountedIndex);
            for (PromoGadget discountedItem : discountedList) {
                Long cacheItemIndexdiscounted = cache.get(discountedItem);
                if (cacheItemIndexdiscounted == null) {
                    cacheItemIndexdiscounted = PromoGadgetRealmProxy.insert(realm, discountedItem, cache);
                }
                discountedOsList.addRow(cacheItemIndexdiscounted);
            }
        }

        // Same linking steps as the newest list, for promo.
        RealmList<PromoGadget> promoList = ((RealmPromoContentRealmProxyInterface) object).realmGet$promo();
        if (promoList != null) {
            OsList promoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.promoIndex);
            for (PromoGadget promoItem : promoList) {
                Long cacheItemIndexpromo = cache.get(promoItem);
                if (cacheItemIndexpromo == null) {
                    cacheItemIndexpromo = PromoGadgetRealmProxy.insert(realm, promoItem, cache);
                }
                promoOsList.addRow(cacheItemIndexpromo);
            }
        }

        // The last argument false records updatedAt as an explicit value rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmPromoContentRealmProxyInterface)object).realmGet$updatedAt(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its native pointer and the column indices are resolved once
     * and reused for every object the iterator yields, each of which is cast to RealmPromoContent.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmPromoContent.class);
        long tableNativePtr = table.getNativePtr();
        RealmPromoContentColumnInfo columnInfo = (RealmPromoContentColumnInfo) realm.getSchema().getColumnInfo(RealmPromoContent.class);
        long pkColumnIndex = columnInfo.commonIdIndex;
        RealmPromoContent object = null;
        while (objects.hasNext()) {
            object = (RealmPromoContent) objects.next();
            // Objects already in the cache were written earlier in this operation and are skipped;
            // managed objects of this Realm only get their row index recorded.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
                }
                // Same duplicate handling as the single-object insert: a new row is made only when
                // no row holds this commonId.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // The four lists are linked exactly as in the single-object insert, with
                // PromoGadget items inserted on a cache miss.
                RealmList<PromoGadget> newestList = ((RealmPromoContentRealmProxyInterface) object).realmGet$newest();
                if (newestList != null) {
                    OsList newestOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newestIndex);
                    for (PromoGadget newestItem : newestList) {
                        Long cacheItemIndexnewest = cache.get(newestItem);
                        if (cacheItemIndexnewest == null) {
                            cacheItemIndexnewest = PromoGadgetRealmProxy.insert(realm, newestItem, cache);
                        }
                        newestOsList.addRow(cacheItemIndexnewest);
                    }
                }

                RealmList<PromoGadget> hotList = ((RealmPromoContentRealmProxyInterface) object).realmGet$hot();
                if (hotList != null) {
                    OsList hotOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hotIndex);
                    for (PromoGadget hotItem : hotList) {
                        Long cacheItemIndexhot = cache.get(hotItem);
                        if (cacheItemIndexhot == null) {
                            cacheItemIndexhot = PromoGadgetRealmProxy.insert(realm, hotItem, cache);
                        }
                        hotOsList.addRow(cacheItemIndexhot);
                    }
                }

                RealmList<PromoGadget> discountedList = ((RealmPromoContentRealmProxyInterface) object).realmGet$discounted();
                if (discountedList != null) {
                    OsList discountedOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountedIndex);
                    for (PromoGadget discountedItem : discountedList) {
                        Long cacheItemIndexdiscounted = cache.get(discountedItem);
                        if (cacheItemIndexdiscounted == null) {
                            cacheItemIndexdiscounted = PromoGadgetRealmProxy.insert(realm, discountedItem, cache);
                        }
                        discountedOsList.addRow(cacheItemIndexdiscounted);
                    }
                }

                RealmList<PromoGadget> promoList = ((RealmPromoContentRealmProxyInterface) object).realmGet$promo();
                if (promoList != null) {
                    OsList promoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.promoIndex);
                    for (PromoGadget promoItem : promoList) {
                        Long cacheItemIndexpromo = cache.get(promoItem);
                        if (cacheItemIndexpromo == null) {
                            cacheItemIndexpromo = PromoGadgetRealmProxy.insert(realm, promoItem, cache);
                        }
                        promoOsList.addRow(cacheItemIndexpromo);
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmPromoContentRealmProxyInterface)object).realmGet$updatedAt(), false);
            }
        }
    }

    /**
     * Writes one object, reusing the row with the same commonId when there is one instead of
     * treating it as a duplicate, and returns the row index.
     */
    public static long insertOrUpdate(Realm realm, RealmPromoContent object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmPromoContent.class);
        long tableNativePtr = table.getNativePtr();
        RealmPromoContentColumnInfo columnInfo = (RealmPromoContentColumnInfo) realm.getSchema().getColumnInfo(RealmPromoContent.class);
        long pkColumnIndex = columnInfo.commonIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
        }
        // Only a missing row is created; an existing row is kept and its lists and updatedAt are
        // overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
        }
        // Cached before the lists are written so references back to this object reuse this row.
        cache.put(object, rowIndex);
        // Unlike insert, the list is reconciled even when the source list is null: the else branch
        // then only empties it. With two stored links and three given, the list is emptied and
        // three are appended.
        OsList newestOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newestIndex);
        RealmList<PromoGadget> newestList = ((RealmPromoContentRealmProxyInterface) object).realmGet$newest();
        if (newestList != null && newestList.size() == newestOsList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = newestList.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget newestItem = newestList.get(i);
                Long cacheItemIndexnewest = cache.get(newestItem);
                if (cacheItemIndexnewest == null) {
                    // Items are written with PromoGadgetRealmProxy.insertOrUpdate, so existing
                    // PromoGadget rows are updated too.
                    cacheItemIndexnewest = PromoGadgetRealmProxy.insertOrUpdate(realm, newestItem, cache);
                }
                newestOsList.setRow(i, cacheItemIndexnewest);
            }
        } else {
            newestOsList.removeAll();
            if (newestList != null) {
                for (PromoGadget newestItem : newestList) {
                    Long cacheItemIndexnewest = cache.get(newestItem);
                    if (cacheItemIndexnewest == null) {
                        cacheItemIndexnewest = PromoGadgetRealmProxy.insertOrUpdate(realm, newestItem, cache);
                    }
                    newestOsList.addRow(cacheItemIndexnewest);
                }
            }
        }

        // Same reconciliation as the newest list, for hot.
        OsList hotOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hotIndex);
        RealmList<PromoGadget> hotList = ((RealmPromoContentRealmProxyInterface) object).realmGet$hot();
        if (hotList != null && hotList.size() == hotOsList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = hotList.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget hotItem = hotList.get(i);
                Long cacheItemIndexhot = cache.get(hotItem);
                if (cacheItemIndexhot == null) {
                    cacheItemIndexhot = PromoGadgetRealmProxy.insertOrUpdate(realm, hotItem, cache);
                }
                hotOsList.setRow(i, cacheItemIndexhot);
            }
        } else {
            hotOsList.removeAll();
            if (hotList != null) {
                for (PromoGadget hotItem : hotList) {
                    Long cacheItemIndexhot = cache.get(hotItem);
                    if (cacheItemIndexhot == null) {
                        cacheItemIndexhot = PromoGadgetRealmProxy.insertOrUpdate(realm, hotItem, cache);
                    }
                    hotOsList.addRow(cacheItemIndexhot);
                }
            }
        }

        // Same reconciliation as the newest list, for discounted.
        OsList discountedOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountedIndex);
        RealmList<PromoGadget> discountedList = ((RealmPromoContentRealmProxyInterface) object).realmGet$discounted();
        if (discountedList != null && discountedList.size() == discountedOsList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = discountedList.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget discountedItem = discountedList.get(i);
                Long cacheItemIndexdiscounted = cache.get(discountedItem);
                if (cacheItemIndexdiscounted == null) {
                    cacheItemIndexdiscounted = PromoGadgetRealmProxy.insertOrUpdate(realm, discountedItem, cache);
                }
                discountedOsList.setRow(i, cacheItemIndexdiscounted);
            }
        } else {
            discountedOsList.removeAll();
            if (discountedList != null) {
                for (PromoGadget discountedItem : discountedList) {
                    Long cacheItemIndexdiscounted = cache.get(discountedItem);
                    if (cacheItemIndexdiscounted == null) {
                        cacheItemIndexdiscounted = PromoGadgetRealmProxy.insertOrUpdate(realm, discountedItem, cache);
                    }
                    discountedOsList.addRow(cacheItemIndexdiscounted);
                }
            }
        }

        // Same reconciliation as the newest list, for promo.
        OsList promoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.promoIndex);
        RealmList<PromoGadget> promoList = ((RealmPromoContentRealmProxyInterface) object).realmGet$promo();
        if (promoList != null && promoList.size() == promoOsList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = promoList.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget promoItem = promoList.get(i);
                Long cacheItemIndexpromo = cache.get(promoItem);
                if (cacheItemIndexpromo == null) {
                    cacheItemIndexpromo = PromoGadgetRealmProxy.insertOrUpdate(realm, promoItem, cache);
                }
                promoOsList.setRow(i, cacheItemIndexpromo);
            }
        } else {
            promoOsList.removeAll();
            if (promoList != null) {
                for (PromoGadget promoItem : promoList) {
                    Long cacheItemIndexpromo = cache.get(promoItem);
                    if (cacheItemIndexpromo == null) {
                        cacheItemIndexpromo = PromoGadgetRealmProxy.insertOrUpdate(realm, promoItem, cache);
                    }
                    promoOsList.addRow(cacheItemIndexpromo);
                }
            }
        }

        // Explicit value written last, overwriting any stored updatedAt.
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmPromoContentRealmProxyInterface)object).realmGet$updatedAt(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, resolving the table, pointer and column indices once for every
     * object in the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmPromoContent.class);
        long tableNativePtr = table.getNativePtr();
        RealmPromoContentColumnInfo columnInfo = (RealmPromoContentColumnInfo) realm.getSchema().getColumnInfo(RealmPromoContent.class);
        long pkColumnIndex = columnInfo.commonIdIndex;
        RealmPromoContent object = null;
        while (objects.hasNext()) {
            object = (RealmPromoContent) objects.next();
            // Objects already in the cache are skipped and managed ones of this Realm only
            // recorded, as in the batch insert.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
                }
                // An existing row with the same commonId is reused; only a missing one is created.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmPromoContentRealmProxyInterface) object).realmGet$commonId());
                }
                cache.put(object, rowIndex);
            // Each list is reconciled with the same equal-size and clear-then-append rules as in
            // the single-object insertOrUpdate.
            OsList newestOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newestIndex);
                RealmList<PromoGadget> newestList = ((RealmPromoContentRealmProxyInterface) object).realmGet$newest();
                if (newestList != null && newestList.size() == newestOsList.size()) {
                    // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
                    // list is a filtered view of the same list.
                    int objectCount = newestList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PromoGadget newestItem = newestList.get(i);
                        Long cacheItemIndexnewest = cache.get(newestItem);
                        if (cacheItemIndexnewest == null) {
                            cacheItemIndexnewest = PromoGadgetRealmProxy.insertOrUpdate(realm, newestItem, cache);
                        }
                        newestOsList.setRow(i, cacheItemIndexnewest);
                    }
                } else {
                    newestOsList.removeAll();
                    if (newestList != null) {
                        for (PromoGadget newestItem : newestList) {
                            Long cacheItemIndexnewest = cache.get(newestItem);
                            if (cacheItemIndexnewest == null) {
                                cacheItemIndexnewest = PromoGadgetRealmProxy.insertOrUpdate(realm, newestItem, cache);
                            }
                            newestOsList.addRow(cacheItemIndexnewest);
                        }
                    }
                }

            OsList hotOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hotIndex);
                RealmList<PromoGadget> hotList = ((RealmPromoContentRealmProxyInterface) object).realmGet$hot();
                if (hotList != null && hotList.size() == hotOsList.size()) {
                    // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
                    // list is a filtered view of the same list.
                    int objectCount = hotList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PromoGadget hotItem = hotList.get(i);
                        Long cacheItemIndexhot = cache.get(hotItem);
                        if (cacheItemIndexhot == null) {
                            cacheItemIndexhot = PromoGadgetRealmProxy.insertOrUpdate(realm, hotItem, cache);
                        }
                        hotOsList.setRow(i, cacheItemIndexhot);
                    }
                } else {
                    hotOsList.removeAll();
                    if (hotList != null) {
                        for (PromoGadget hotItem : hotList) {
                            Long cacheItemIndexhot = cache.get(hotItem);
                            if (cacheItemIndexhot == null) {
                                cacheItemIndexhot = PromoGadgetRealmProxy.insertOrUpdate(realm, hotItem, cache);
                            }
                            hotOsList.addRow(cacheItemIndexhot);
                        }
                    }
                }

            OsList discountedOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountedIndex);
                RealmList<PromoGadget> discountedList = ((RealmPromoContentRealmProxyInterface) object).realmGet$discounted();
                if (discountedList != null && discountedList.size() == discountedOsList.size()) {
                    // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
                    // list is a filtered view of the same list.
                    int objectCount = discountedList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PromoGadget discountedItem = discountedList.get(i);
                        Long cacheItemIndexdiscounted = cache.get(discountedItem);
                        if (cacheItemIndexdiscounted == null) {
                            cacheItemIndexdiscounted = PromoGadgetRealmProxy.insertOrUpdate(realm, discountedItem, cache);
                        }
                        discountedOsList.setRow(i, cacheItemIndexdiscounted);
                    }
                } else {
                    discountedOsList.removeAll();
                    if (discountedList != null) {
                        for (PromoGadget discountedItem : discountedList) {
                            Long cacheItemIndexdiscounted = cache.get(discountedItem);
                            if (cacheItemIndexdiscounted == null) {
                                cacheItemIndexdiscounted = PromoGadgetRealmProxy.insertOrUpdate(realm, discountedItem, cache);
                            }
                            discountedOsList.addRow(cacheItemIndexdiscounted);
                        }
                    }
                }

            OsList promoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.promoIndex);
                RealmList<PromoGadget> promoList = ((RealmPromoContentRealmProxyInterface) object).realmGet$promo();
                if (promoList != null && promoList.size() == promoOsList.size()) {
                    // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
                    // list is a filtered view of the same list.
                    int objectCount = promoList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PromoGadget promoItem = promoList.get(i);
                        Long cacheItemIndexpromo = cache.get(promoItem);
                        if (cacheItemIndexpromo == null) {
                            cacheItemIndexpromo = PromoGadgetRealmProxy.insertOrUpdate(realm, promoItem, cache);
                        }
                        promoOsList.setRow(i, cacheItemIndexpromo);
                    }
                } else {
                    promoOsList.removeAll();
                    if (promoList != null) {
                        for (PromoGadget promoItem : promoList) {
                            Long cacheItemIndexpromo = cache.get(promoItem);
                            if (cacheItemIndexpromo == null) {
                                cacheItemIndexpromo = PromoGadgetRealmProxy.insertOrUpdate(realm, promoItem, cache);
                            }
                            promoOsList.addRow(cacheItemIndexpromo);
                        }
                    }
                }

                // The updatedAt cell is written for every object that was not skipped.
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmPromoContentRealmProxyInterface)object).realmGet$updatedAt(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following list links down to maxDepth; returns
     * null when the depth is already past the limit or the source is null.
     */
    public static RealmPromoContent createDetachedCopy(RealmPromoContent realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the shallowest depth at which each source was copied; a later visit at
        // that depth or deeper returns the existing copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmPromoContent unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmPromoContent();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmPromoContent)cachedObject.object;
            }
            // Seen before only at a greater depth, so the same copy is refilled from this
            // shallower depth and may follow links further than before.
            unmanagedObject = (RealmPromoContent) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        RealmPromoContentRealmProxyInterface unmanagedCopy = (RealmPromoContentRealmProxyInterface) unmanagedObject;
        RealmPromoContentRealmProxyInterface realmSource = (RealmPromoContentRealmProxyInterface) realmObject;
        // The copy is unmanaged, so the primary key can be set here.
        unmanagedCopy.realmSet$commonId(realmSource.realmGet$commonId());

        // Deep copy of newest
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$newest(null);
        } else {
            // Each element is copied by PromoGadgetRealmProxy.createDetachedCopy one level deeper
            // with the shared cache; elements past the limit come back as null.
            RealmList<PromoGadget> managednewestList = realmSource.realmGet$newest();
            RealmList<PromoGadget> unmanagednewestList = new RealmList<PromoGadget>();
            unmanagedCopy.realmSet$newest(unmanagednewestList);
            int nextDepth = currentDepth + 1;
            int size = managednewestList.size();
            for (int i = 0; i < size; i++) {
                PromoGadget item = PromoGadgetRealmProxy.createDetachedCopy(managednewestList.get(i), nextDepth, maxDepth, cache);
                unmanagednewestList.add(item);
            }
        }

        // Deep copy of hot
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$hot(null);
        } else {
            RealmList<PromoGadget> managedhotList = realmSource.realmGet$hot();
            RealmList<PromoGadget> unmanagedhotList = new RealmList<PromoGadget>();
            unmanagedCopy.realmSet$hot(unmanagedhotList);
            int nextDepth = currentDepth + 1;
            int size = managedhotList.size();
            for (int i = 0; i < size; i++) {
                PromoGadget item = PromoGadgetRealmProxy.createDetachedCopy(managedhotList.get(i), nextDepth, maxDepth, cache);
                unmanagedhotList.add(item);
            }
        }

        // Deep copy of discounted
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$discounted(null);
        } else {
            RealmList<PromoGadget> manageddiscountedList = realmSource.realmGet$discounted();
            RealmList<PromoGadget> unmanageddiscountedList = new RealmList<PromoGadget>();
            unmanagedCopy.realmSet$discounted(unmanageddiscountedList);
            int nextDepth = currentDepth + 1;
            int size = manageddiscountedList.size();
            for (int i = 0; i < size; i++) {
                PromoGadget item = PromoGadgetRealmProxy.createDetachedCopy(manageddiscountedList.get(i), nextDepth, maxDepth, cache);
                unmanageddiscountedList.add(item);
            }
        }

        // Deep copy of promo
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$promo(null);
        } else {
            RealmList<PromoGadget> managedpromoList = realmSource.realmGet$promo();
            RealmList<PromoGadget> unmanagedpromoList = new RealmList<PromoGadget>();
            unmanagedCopy.realmSet$promo(unmanagedpromoList);
            int nextDepth = currentDepth + 1;
            int size = managedpromoList.size();
            for (int i = 0; i < size; i++) {
                PromoGadget item = PromoGadgetRealmProxy.createDetachedCopy(managedpromoList.get(i), nextDepth, maxDepth, cache);
                unmanagedpromoList.add(item);
            }
        }

        // The plain value is copied whatever the depth, since it follows no link.
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with the source's lists and updatedAt; commonId is not
     * touched because the row was found by that key.
     */
    static RealmPromoContent update(Realm realm, RealmPromoContent realmObject, RealmPromoContent newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmPromoContentRealmProxyInterface realmObjectTarget = (RealmPromoContentRealmProxyInterface) realmObject;
        RealmPromoContentRealmProxyInterface realmObjectSource = (RealmPromoContentRealmProxyInterface) newObject;

        RealmList<PromoGadget> newestList = realmObjectSource.realmGet$newest();
        RealmList<PromoGadget> newestRealmList = realmObjectTarget.realmGet$newest();
        // Equal sizes overwrite each position with set; otherwise the list is cleared and rebuilt,
        // so a null source list leaves it empty. Items not in the cache go through
        // PromoGadgetRealmProxy.copyOrUpdate in update mode.
        if (newestList != null && newestList.size() == newestRealmList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = newestList.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget newestItem = newestList.get(i);
                PromoGadget cachenewest = (PromoGadget) cache.get(newestItem);
                if (cachenewest != null) {
                    newestRealmList.set(i, cachenewest);
                } else {
                    newestRealmList.set(i, PromoGadgetRealmProxy.copyOrUpdate(realm, newestItem, true, cache));
                }
            }
        } else {
            newestRealmList.clear();
            if (newestList != null) {
                for (int i = 0; i < newestList.size(); i++) {
                    PromoGadget newestItem = newestList.get(i);
                    PromoGadget cachenewest = (PromoGadget) cache.get(newestItem);
                    if (cachenewest != null) {
                        newestRealmList.add(cachenewest);
                    } else {
                        newestRealmList.add(PromoGadgetRealmProxy.copyOrUpdate(realm, newestItem, true, cache));
                    }
                }
            }
        }

        // Same reconciliation as newest, for hot.
        RealmList<PromoGadget> hotList = realmObjectSource.realmGet$hot();
        RealmList<PromoGadget> hotRealmList = realmObjectTarget.realmGet$hot();
        if (hotList != null && hotList.size() == hotRealmList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = hotList.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget hotItem = hotList.get(i);
                PromoGadget cachehot = (PromoGadget) cache.get(hotItem);
                if (cachehot != null) {
                    hotRealmList.set(i, cachehot);
                } else {
                    hotRealmList.set(i, PromoGadgetRealmProxy.copyOrUpdate(realm, hotItem, true, cache));
                }
            }
        } else {
            hotRealmList.clear();
            if (hotList != null) {
                for (int i = 0; i < hotList.size(); i++) {
                    PromoGadget hotItem = hotList.get(i);
                    PromoGadget cachehot = (PromoGadget) cache.get(hotItem);
                    if (cachehot != null) {
                        hotRealmList.add(cachehot);
                    } else {
                        hotRealmList.add(PromoGadgetRealmProxy.copyOrUpdate(realm, hotItem, true, cache));
                    }
                }
            }
        }

        // Same reconciliation as newest, for discounted.
        RealmList<PromoGadget> discountedList = realmObjectSource.realmGet$discounted();
        RealmList<PromoGadget> discountedRealmList = realmObjectTarget.realmGet$discounted();
        if (discountedList != null && discountedList.size() == discountedRealmList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = discountedList.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget discountedItem = discountedList.get(i);
                PromoGadget cachediscounted = (PromoGadget) cache.get(discountedItem);
                if (cachediscounted != null) {
                    discountedRealmList.set(i, cachediscounted);
                } else {
                    discountedRealmList.set(i, PromoGadgetRealmProxy.copyOrUpdate(realm, discountedItem, true, cache));
                }
            }
        } else {
            discountedRealmList.clear();
            if (discountedList != null) {
                for (int i = 0; i < discountedList.size(); i++) {
                    PromoGadget discountedItem = discountedList.get(i);
                    PromoGadget cachediscounted = (PromoGadget) cache.get(discountedItem);
                    if (cachediscounted != null) {
                        discountedRealmList.add(cachediscounted);
                    } else {
                        discountedRealmList.add(PromoGadgetRealmProxy.copyOrUpdate(realm, discountedItem, true, cache));
                    }
                }
            }
        }

        // Same reconciliation as newest, for promo.
        RealmList<PromoGadget> promoList = realmObjectSource.realmGet$promo();
        RealmList<PromoGadget> promoRealmList = realmObjectTarget.realmGet$promo();
        if (promoList != null && promoList.size() == promoRealmList.size()) {
            // For lists of equal lengths we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = promoList.size();
            for (int i = 0; i < objects; i++) {
                PromoGadget promoItem = promoList.get(i);
                PromoGadget cachepromo = (PromoGadget) cache.get(promoItem);
                if (cachepromo != null) {
                    promoRealmList.set(i, cachepromo);
                } else {
                    promoRealmList.set(i, PromoGadgetRealmProxy.copyOrUpdate(realm, promoItem, true, cache));
                }
            }
        } else {
            promoRealmList.clear();
            if (promoList != null) {
                for (int i = 0; i < promoList.size(); i++) {
                    PromoGadget promoItem = promoList.get(i);
                    PromoGadget cachepromo = (PromoGadget) cache.get(promoItem);
                    if (cachepromo != null) {
                        promoRealmList.add(cachepromo);
                    } else {
                        promoRealmList.add(PromoGadgetRealmProxy.copyOrUpdate(realm, promoItem, true, cache));
                    }
                }
            }
        }

        // Plain value copied last and returned through the same managed target.
        realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first, so a proxy whose object is no longer valid prints a fixed text instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmPromoContent = proxy[");
        stringBuilder.append("{commonId:");
        stringBuilder.append(realmGet$commonId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{newest:");
        // Lists are shown only by size, giving output such as RealmPromoContent =
        // proxy[{commonId:5},{newest:RealmList<PromoGadget>[2]},...,{updatedAt:0}].
        stringBuilder.append("RealmList<PromoGadget>[").append(realmGet$newest().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hot:");
        stringBuilder.append("RealmList<PromoGadget>[").append(realmGet$hot().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discounted:");
        stringBuilder.append("RealmList<PromoGadget>[").append(realmGet$discounted().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promo:");
        stringBuilder.append("RealmList<PromoGadget>[").append(realmGet$promo().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null before realm$injectObjectContext has bound this proxy.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash depends on where the object is stored, namely realm path, table name and row
        // index, not on field values, so two proxies of the same row hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by xoring its high half into its low half before
        // the cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; an unmanaged RealmPromoContent
        // never is.
        if (o == null || getClass() != o.getClass()) return false;
        RealmPromoContentRealmProxy aRealmPromoContent = (RealmPromoContentRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmPromoContent.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmPromoContent.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when path, table name and row index all match, the same three values hashCode
        // combines, which keeps equals and hashCode consistent.
        if (proxyState.getRow$realm().getIndex() != aRealmPromoContent.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
