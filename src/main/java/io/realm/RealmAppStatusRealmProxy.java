/*
 * Lets a RealmAppStatus model be read and written as one row of the RealmAppStatus table. Each
 * realmGet$ or realmSet$ accessor reads or writes one column of the row held in proxyState, using
 * column numbers that RealmAppStatusColumnInfo looks up by property name. Static helpers build or
 * refresh rows from a JSONObject, from a JsonReader stream, or from unmanaged objects (copy,
 * copyOrUpdate, update, insert, insertOrUpdate), and createDetachedCopy turns managed rows back
 * into unmanaged objects. All of them recurse into the proxies of the linked PoweredByInfo and
 * AppPublishData objects and of the three lists. A proxy over an existing row is made in three
 * steps: set the thread's BaseRealm.objectContext, construct the proxy, then clear the context;
 * realm$injectObjectContext reads that context. While a proxy is under construction its setters
 * obey the context's acceptDefaultValue and excludeFields settings; after that they write straight
 * to the row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lannoren.appmakerstorenative.data.realm.AppPublishData;
import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.EndUserField;
import com.lannoren.appmakerstorenative.data.realm.PoweredByInfo;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.realm.WidgetUpdates;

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
 * Managed view of a RealmAppStatus. It stores no property values itself, only the row reference,
 * the column numbers and the cached list wrappers, so every getter reads the table and every
 * setter writes to it. Two proxies over the same row therefore always see the same values.
 */
public class RealmAppStatusRealmProxy extends RealmAppStatus
    implements RealmObjectProxy, RealmAppStatusRealmProxyInterface {

    /**
     * Holds the column number of each of the 18 persisted properties, so accessors can address
     * cells by number instead of by name. The set of fields here must match the builder in
     * createExpectedObjectSchemaInfo and the copy method below; a field left out of copy would
     * stay at 0 in every copied instance.
     */
    static final class RealmAppStatusColumnInfo extends ColumnInfo {
        long idIndex;
        long viewuidIndex;
        long userIdIndex;
        long privacyPolicyTextIndex;
        long nameIndex;
        long updatedAtIndex;
        long protectionIndex;
        long canRegisterIndex;
        long isCyDomainIndex;
        long paypalClientIdIndex;
        long customFieldsListIndex;
        long endUserFieldsIndex;
        long isSearchInAppAvailableIndex;
        long poweredByAmsIndex;
        long poweredByInfoIndex;
        long appPublishDataIndex;
        long widgetUpdatesIndex;
        long renewPasswordBySmsIndex;

        RealmAppStatusColumnInfo(OsSchemaInfo schemaInfo) {
            // 18 is the number of columns this class registers, one for each addColumnDetails call
            // that follows. If a property is added or removed, this count, the builder's count and
            // FIELD_NAMES must all change together.
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmAppStatus");
            // addColumnDetails looks up the named property in the RealmAppStatus object schema and
            // returns its column number. It also records the details with the base class, which is
            // why every property goes through it rather than being looked up some other way.
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.viewuidIndex = addColumnDetails("viewuid", objectSchemaInfo);
            this.userIdIndex = addColumnDetails("userId", objectSchemaInfo);
            this.privacyPolicyTextIndex = addColumnDetails("privacyPolicyText", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.updatedAtIndex = addColumnDetails("updatedAt", objectSchemaInfo);
            this.protectionIndex = addColumnDetails("protection", objectSchemaInfo);
            this.canRegisterIndex = addColumnDetails("canRegister", objectSchemaInfo);
            this.isCyDomainIndex = addColumnDetails("isCyDomain", objectSchemaInfo);
            this.paypalClientIdIndex = addColumnDetails("paypalClientId", objectSchemaInfo);
            this.customFieldsListIndex = addColumnDetails("customFieldsList", objectSchemaInfo);
            this.endUserFieldsIndex = addColumnDetails("endUserFields", objectSchemaInfo);
            this.isSearchInAppAvailableIndex = addColumnDetails("isSearchInAppAvailable", objectSchemaInfo);
            this.poweredByAmsIndex = addColumnDetails("poweredByAms", objectSchemaInfo);
            this.poweredByInfoIndex = addColumnDetails("poweredByInfo", objectSchemaInfo);
            this.appPublishDataIndex = addColumnDetails("appPublishData", objectSchemaInfo);
            this.widgetUpdatesIndex = addColumnDetails("widgetUpdates", objectSchemaInfo);
            this.renewPasswordBySmsIndex = addColumnDetails("renewPasswordBySms", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base class receives the mutable flag, then copy(src, this) moves
         * all 18 column numbers across, so the new instance addresses exactly the same columns as
         * src.
         */
        RealmAppStatusColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance that carries the same column numbers; the requested
            // mutability goes to the base class through the copy constructor above.
            return new RealmAppStatusColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is some other ColumnInfo
            // subclass. Only fields assigned below are carried over, so a field missing from this
            // list keeps the Java default of 0 in the destination.
            final RealmAppStatusColumnInfo src = (RealmAppStatusColumnInfo) rawSrc;
            final RealmAppStatusColumnInfo dst = (RealmAppStatusColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.viewuidIndex = src.viewuidIndex;
            dst.userIdIndex = src.userIdIndex;
            dst.privacyPolicyTextIndex = src.privacyPolicyTextIndex;
            dst.nameIndex = src.nameIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
            dst.protectionIndex = src.protectionIndex;
            dst.canRegisterIndex = src.canRegisterIndex;
            dst.isCyDomainIndex = src.isCyDomainIndex;
            dst.paypalClientIdIndex = src.paypalClientIdIndex;
            dst.customFieldsListIndex = src.customFieldsListIndex;
            dst.endUserFieldsIndex = src.endUserFieldsIndex;
            dst.isSearchInAppAvailableIndex = src.isSearchInAppAvailableIndex;
            dst.poweredByAmsIndex = src.poweredByAmsIndex;
            dst.poweredByInfoIndex = src.poweredByInfoIndex;
            dst.appPublishDataIndex = src.appPublishDataIndex;
            dst.widgetUpdatesIndex = src.widgetUpdatesIndex;
            dst.renewPasswordBySmsIndex = src.renewPasswordBySmsIndex;
        }
    }

    /**
     * Column numbers that every accessor uses to reach cells of this proxy's row; assigned once in
     * realm$injectObjectContext from the thread's object context.
     */
    private RealmAppStatusColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, and the construction flags acceptDefaultValue and excludeFields.
     * It is null until realm$injectObjectContext runs, and the accessors dereference it without a
     * null check, so no accessor may be called before that.
     */
    private ProxyState<RealmAppStatus> proxyState;
    /**
     * Wrapper over the customFieldsList link column, built on the first realmGet$customFieldsList
     * and then reused for the life of the proxy, so repeated calls return the same RealmList
     * instance.
     */
    private RealmList<EndUserCustomField> customFieldsListRealmList;
    /**
     * Cached wrapper for the endUserFields link column, filled on first read in the same way as
     * customFieldsListRealmList.
     */
    private RealmList<EndUserField> endUserFieldsRealmList;
    /**
     * Cached wrapper for the widgetUpdates link column, filled on first read in the same way as
     * customFieldsListRealmList.
     */
    private RealmList<WidgetUpdates> widgetUpdatesRealmList;
    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance on
     * every call instead of building a new one.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Property names in the same order as the column info constructor and the schema builder. The
     * list is wrapped unmodifiable, so callers of getFieldNames share it but cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(18);
        fieldNames.add("id");
        fieldNames.add("viewuid");
        fieldNames.add("userId");
        fieldNames.add("privacyPolicyText");
        fieldNames.add("name");
        fieldNames.add("updatedAt");
        fieldNames.add("protection");
        fieldNames.add("canRegister");
        fieldNames.add("isCyDomain");
        fieldNames.add("paypalClientId");
        fieldNames.add("customFieldsList");
        fieldNames.add("endUserFields");
        fieldNames.add("isSearchInAppAvailable");
        fieldNames.add("poweredByAms");
        fieldNames.add("poweredByInfo");
        fieldNames.add("appPublishData");
        fieldNames.add("widgetUpdates");
        fieldNames.add("renewPasswordBySms");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as done. From then on every setter skips its under-construction branch
     * and writes straight to the row. proxyState must already be set when this runs;
     * realm$injectObjectContext sets it from the object context that the callers establish just
     * before calling new and clear right after.
     */
    RealmAppStatusRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy. A second call returns here, so the Realm, row and flags
        // taken the first time are kept even if the thread's context now describes another object.
        if (this.proxyState != null) {
            return;
        }

        // The thread-local context is filled by objectContext.set in copyOrUpdate and
        // createOrUpdateUsingJsonObject just before a proxy is constructed. It supplies the Realm,
        // the row, the column info, whether default values are accepted, and which fields are
        // excluded.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set up with RealmAppStatus column info. Any other
        // ColumnInfo subclass throws ClassCastException here, before proxyState is created.
        this.columnInfo = (RealmAppStatusColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmAppStatus>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        // checkIfValid throws if the Realm is closed or used from the wrong thread, so a stale
        // proxy fails before touching native row data. Every accessor below starts with the same
        // check.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key cannot change once the row exists. During construction the call is ignored.
     * Otherwise it always throws RealmException, but checks Realm validity first, so a closed
     * Realm reports that problem instead.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$viewuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.viewuidIndex);
    }

    public void realmSet$viewuid(String value) {
        // Setters have two modes. While the proxy is under construction, the value comes from the
        // model's own field initialisation. It is dropped unless the context accepts default
        // values; otherwise it is written through the table, and the trailing true marks it as a
        // default. After construction, the value goes straight to the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null string is stored as a real null in this nullable column; it is never
                // turned into an empty string.
                row.getTable().setNull(columnInfo.viewuidIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.viewuidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Same null handling as the construction branch, but written through the Row object, which
        // targets this proxy's own row.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.viewuidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.viewuidIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.userIdIndex);
    }

    /**
     * A primitive long cannot be null, so unlike the string setters there is no null branch; JSON
     * input that tries to null this column is rejected before this is reached.
     */
    public void realmSet$userId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.userIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.userIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$privacyPolicyText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.privacyPolicyTextIndex);
    }

    /**
     * Follows the same two-mode rule and the same null handling as realmSet$viewuid.
     */
    public void realmSet$privacyPolicyText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.privacyPolicyTextIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.privacyPolicyTextIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.privacyPolicyTextIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.privacyPolicyTextIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Same two-mode rule and null handling as the other string setters; nothing here trims or
     * checks the text.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updatedAtIndex);
    }

    /**
     * Writes the raw long; no check is made that the new value is larger than the old one.
     */
    public void realmSet$updatedAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updatedAtIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updatedAtIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$protection() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.protectionIndex);
    }

    /**
     * Same two-mode pattern as the integer setters: ignored during construction unless defaults
     * are accepted, then written to the row.
     */
    public void realmSet$protection(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.protectionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.protectionIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$canRegister() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canRegisterIndex);
    }

    /**
     * Same two-mode boolean write as realmSet$protection, against the canRegister column.
     */
    public void realmSet$canRegister(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.canRegisterIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canRegisterIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isCyDomain() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCyDomainIndex);
    }

    /**
     * Same two-mode boolean write, against the isCyDomain column.
     */
    public void realmSet$isCyDomain(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCyDomainIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCyDomainIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$paypalClientId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.paypalClientIdIndex);
    }

    /**
     * Nullable string column written with the same two-mode rule; the value is stored exactly as
     * passed, without any format check.
     */
    public void realmSet$paypalClientId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paypalClientIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.paypalClientIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.paypalClientIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.paypalClientIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<EndUserCustomField> realmGet$customFieldsList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customFieldsListRealmList != null) {
            return customFieldsListRealmList;
        } else {
            // getModelList returns the native link list for this row's column. The RealmList built
            // on it is a managed list, so adds and removes made through the returned object change
            // the Realm directly; they need a write transaction.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customFieldsListIndex);
            customFieldsListRealmList = new RealmList<EndUserCustomField>(EndUserCustomField.class, osList, proxyState.getRealm$realm());
            return customFieldsListRealmList;
        }
    }

    /**
     * Replaces the row's customFieldsList links with the elements of value. Every element must end
     * up as a valid managed object of this Realm, because its row index is what gets stored.
     */
    public void realmSet$customFieldsList(RealmList<EndUserCustomField> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in excludeFields are skipped during construction.
            // createOrUpdateUsingJsonObject adds this name when the JSON carries the key, so the
            // model's initial list is never copied into the Realm only to be replaced by the JSON
            // contents.
            if (proxyState.getExcludeFields$realm().contains("customFieldsList")) {
                return;
            }
            // An unmanaged list may hold unmanaged objects that have no row yet. Each of those is
            // copied into this Realm with copyToRealm, while null and already-managed items are
            // kept as they are. The construction branch does not return after this: it falls
            // through to the write below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<EndUserCustomField> original = value;
                value = new RealmList<EndUserCustomField>();
                for (EndUserCustomField item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customFieldsListIndex);
        // A null list counts as zero elements. Example: the row links 3 objects. A new list of 3
        // overwrites positions 0 to 2 in place; a new list of 2, or null, first clears all links.
        // For null the method stops after clearing; for 2 it appends the two new links.
        int objects = (value == null) ? 0 : value.size();
        if (objects == osList.size()) {
            // Update entire list.
            for (int i = 0; i < objects; i++) {
                EndUserCustomField linkedObject = value.get(i);
                // checkValidObject rejects an element that is not a valid managed object belonging
                // to this proxy's Realm, before its row index is read through the RealmObjectProxy
                // cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Remove all links and add new ones instead.
            osList.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                EndUserCustomField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<EndUserField> realmGet$endUserFields() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (endUserFieldsRealmList != null) {
            return endUserFieldsRealmList;
        } else {
            // Same lazy wrapping as the customFieldsList getter; once built, the endUserFields
            // wrapper is returned on every later call.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.endUserFieldsIndex);
            endUserFieldsRealmList = new RealmList<EndUserField>(EndUserField.class, osList, proxyState.getRealm$realm());
            return endUserFieldsRealmList;
        }
    }

    /**
     * Follows the same rules as realmSet$customFieldsList, applied to the endUserFields column and
     * its exclusion key. Unmanaged elements are copied in during construction; afterwards elements
     * must already be managed.
     */
    public void realmSet$endUserFields(RealmList<EndUserField> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("endUserFields")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<EndUserField> original = value;
                value = new RealmList<EndUserField>();
                for (EndUserField item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.endUserFieldsIndex);
        // Same length check as the customFieldsList setter: an equal count rewrites each position,
        // and any other count, including null, clears the list first.
        int objects = (value == null) ? 0 : value.size();
        if (objects == osList.size()) {
            // Update entire list.
            for (int i = 0; i < objects; i++) {
                EndUserField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Remove all links and add new ones instead.
            osList.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                EndUserField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isSearchInAppAvailable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSearchInAppAvailableIndex);
    }

    /**
     * Two-mode boolean write for isSearchInAppAvailable, identical in form to the other required
     * boolean columns.
     */
    public void realmSet$isSearchInAppAvailable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSearchInAppAvailableIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSearchInAppAvailableIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$poweredByAms() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.poweredByAmsIndex);
    }

    /**
     * Two-mode boolean write for poweredByAms; it is unrelated to the poweredByInfo link, and
     * neither setter reads or changes the other.
     */
    public void realmSet$poweredByAms(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.poweredByAmsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.poweredByAmsIndex, value);
    }

    @SuppressWarnings("cast")
    public PoweredByInfo realmGet$poweredByInfo() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link gives null. Otherwise the stored row index is turned into a managed
        // PoweredByInfo. Nothing is cached for single links, so each call asks the Realm for the
        // object again.
        if (proxyState.getRow$realm().isNullLink(columnInfo.poweredByInfoIndex)) {
            return null;
        }
        // The false and the empty list ask for a proxy that takes no default values and excludes
        // no fields, because it wraps a row that already exists.
        return proxyState.getRealm$realm().get(PoweredByInfo.class, proxyState.getRow$realm().getLink(columnInfo.poweredByInfoIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$poweredByInfo(PoweredByInfo value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("poweredByInfo")) {
                return;
            }
            // An unmanaged object is first copied into this Realm so that it has a row to link to.
            // From here on, value is either null or managed, and checkValidObject below only has
            // managed objects left to verify.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.poweredByInfoIndex);
            } else {
                proxyState.checkValidObject(value);
                // During construction the link is written through the table with the default flag
                // set, matching how the plain columns handle defaults.
                row.getTable().setLink(columnInfo.poweredByInfoIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Setting null clears the link. The PoweredByInfo row it pointed to is not deleted;
            // only the reference is removed.
            proxyState.getRow$realm().nullifyLink(columnInfo.poweredByInfoIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.poweredByInfoIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public AppPublishData realmGet$appPublishData() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-link handling as realmGet$poweredByInfo, resolving the appPublishData link
        // column to an AppPublishData instead.
        if (proxyState.getRow$realm().isNullLink(columnInfo.appPublishDataIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AppPublishData.class, proxyState.getRow$realm().getLink(columnInfo.appPublishDataIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$poweredByInfo: an excluded or refused default is skipped, an
     * unmanaged value is copied in first, and null clears the link without deleting the target
     * row.
     */
    public void realmSet$appPublishData(AppPublishData value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("appPublishData")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.appPublishDataIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.appPublishDataIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.appPublishDataIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.appPublishDataIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public RealmList<WidgetUpdates> realmGet$widgetUpdates() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (widgetUpdatesRealmList != null) {
            return widgetUpdatesRealmList;
        } else {
            // Lazy wrapper for the widgetUpdates list, built and cached in the same way as the
            // other two list getters.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.widgetUpdatesIndex);
            widgetUpdatesRealmList = new RealmList<WidgetUpdates>(WidgetUpdates.class, osList, proxyState.getRealm$realm());
            return widgetUpdatesRealmList;
        }
    }

    /**
     * Same rules as realmSet$customFieldsList, applied to the widgetUpdates column and its
     * exclusion key.
     */
    public void realmSet$widgetUpdates(RealmList<WidgetUpdates> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("widgetUpdates")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<WidgetUpdates> original = value;
                value = new RealmList<WidgetUpdates>();
                for (WidgetUpdates item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.widgetUpdatesIndex);
        // Same length rule: an equal count overwrites each position, otherwise all links are
        // removed and, unless value is null, rebuilt in order.
        int objects = (value == null) ? 0 : value.size();
        if (objects == osList.size()) {
            // Update entire list.
            for (int i = 0; i < objects; i++) {
                WidgetUpdates linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Remove all links and add new ones instead.
            osList.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                WidgetUpdates linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$renewPasswordBySms() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.renewPasswordBySmsIndex);
    }

    /**
     * Last of the required booleans; same two-mode write as the others.
     */
    public void realmSet$renewPasswordBySms(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.renewPasswordBySmsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.renewPasswordBySmsIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 18 persisted properties and 0 computed ones. addPersistedProperty takes the flags
        // primary key, indexed and required. id sets all three. Strings are not required, so they
        // may hold null. Integers and booleans are required, which is why both JSON readers throw
        // when these get a JSON null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmAppStatus", 18, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("viewuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("userId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("privacyPolicyText", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("protection", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("canRegister", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isCyDomain", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("paypalClientId", RealmFieldType.STRING, false, false, false);
        // Link properties carry the target class's schema name instead of flags. LIST columns hold
        // an ordered list of row references, and OBJECT columns hold one reference or none.
        builder.addPersistedLinkProperty("customFieldsList", RealmFieldType.LIST, "EndUserCustomField");
        builder.addPersistedLinkProperty("endUserFields", RealmFieldType.LIST, "EndUserField");
        builder.addPersistedProperty("isSearchInAppAvailable", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("poweredByAms", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("poweredByInfo", RealmFieldType.OBJECT, "PoweredByInfo");
        builder.addPersistedLinkProperty("appPublishData", RealmFieldType.OBJECT, "AppPublishData");
        builder.addPersistedLinkProperty("widgetUpdates", RealmFieldType.LIST, "WidgetUpdates");
        builder.addPersistedProperty("renewPasswordBySms", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built at class load, so every caller shares one schema description.
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info bound to the given schema. The column numbers come from that schema, not
     * from the expected schema above.
     */
    public static RealmAppStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmAppStatusColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // The class name used in the schema and as the table's class name; it must match the name
        // passed to getObjectSchemaInfo and to the schema builder.
        return "RealmAppStatus";
    }

    public static List<String> getFieldNames() {
        // The shared unmodifiable list; attempts to change it throw UnsupportedOperationException.
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static RealmAppStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 matches the five link properties that can be excluded from default values
        // below.
        final List<String> excludeFields = new ArrayList<String>(5);
        RealmAppStatus obj = null;
        // In update mode an existing row with the same id is reused. The id is looked up only if
        // the key is present and non-null. A match wraps that row in a new proxy through the
        // thread's object context, which the finally block clears so it cannot leak into the next
        // construction.
        if (update) {
            Table table = realm.getTable(RealmAppStatus.class);
            RealmAppStatusColumnInfo columnInfo = (RealmAppStatusColumnInfo) realm.getSchema().getColumnInfo(RealmAppStatus.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false means the reused row takes no default values, so the model's field
                    // initialisers cannot overwrite values already stored while the proxy is
                    // constructed.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmAppStatus.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RealmAppStatusRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // No existing row was found, or update is false. Each link property present in the JSON is
        // excluded from defaults because the JSON will set it anyway, and a new row is created
        // with default values accepted.
        if (obj == null) {
            if (json.has("customFieldsList")) {
                excludeFields.add("customFieldsList");
            }
            if (json.has("endUserFields")) {
                excludeFields.add("endUserFields");
            }
            if (json.has("poweredByInfo")) {
                excludeFields.add("poweredByInfo");
            }
            if (json.has("appPublishData")) {
                excludeFields.add("appPublishData");
            }
            if (json.has("widgetUpdates")) {
                excludeFields.add("widgetUpdates");
            }
            // The id key is required for creation. A present but null id is passed on as a null
            // primary key, while a missing key throws IllegalArgumentException before any row
            // exists.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.RealmAppStatusRealmProxy) realm.createObjectInternal(RealmAppStatus.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.RealmAppStatusRealmProxy) realm.createObjectInternal(RealmAppStatus.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Construction is finished here, so each setter below writes straight to the row. A key
        // absent from the JSON leaves its column alone, which in update mode keeps the stored
        // value.
        final RealmAppStatusRealmProxyInterface objProxy = (RealmAppStatusRealmProxyInterface) obj;
        if (json.has("viewuid")) {
            if (json.isNull("viewuid")) {
                objProxy.realmSet$viewuid(null);
            } else {
                objProxy.realmSet$viewuid((String) json.getString("viewuid"));
            }
        }
        // Integer and boolean columns are required, so an explicit JSON null throws instead of
        // being stored. Fields handled before the throw have already been written, because the
        // method has no rollback of its own.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            } else {
                objProxy.realmSet$userId((long) json.getLong("userId"));
            }
        }
        if (json.has("privacyPolicyText")) {
            if (json.isNull("privacyPolicyText")) {
                objProxy.realmSet$privacyPolicyText(null);
            } else {
                objProxy.realmSet$privacyPolicyText((String) json.getString("privacyPolicyText"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                objProxy.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        if (json.has("protection")) {
            if (json.isNull("protection")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'protection' to null.");
            } else {
                objProxy.realmSet$protection((boolean) json.getBoolean("protection"));
            }
        }
        if (json.has("canRegister")) {
            if (json.isNull("canRegister")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canRegister' to null.");
            } else {
                objProxy.realmSet$canRegister((boolean) json.getBoolean("canRegister"));
            }
        }
        if (json.has("isCyDomain")) {
            if (json.isNull("isCyDomain")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCyDomain' to null.");
            } else {
                objProxy.realmSet$isCyDomain((boolean) json.getBoolean("isCyDomain"));
            }
        }
        if (json.has("paypalClientId")) {
            if (json.isNull("paypalClientId")) {
                objProxy.realmSet$paypalClientId(null);
            } else {
                objProxy.realmSet$paypalClientId((String) json.getString("paypalClientId"));
            }
        }
        // A JSON array replaces the whole list. The managed list is cleared, then each element is
        // created or updated by EndUserCustomFieldRealmProxy with the same update flag and
        // appended, so the order follows the array. Example: an array of two objects leaves
        // exactly two links, whatever the list held before.
        if (json.has("customFieldsList")) {
            if (json.isNull("customFieldsList")) {
                objProxy.realmSet$customFieldsList(null);
            } else {
                objProxy.realmGet$customFieldsList().clear();
                JSONArray array = json.getJSONArray("customFieldsList");
                for (int i = 0; i < array.length(); i++) {
                    EndUserCustomField item = io.realm.EndUserCustomFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$customFieldsList().add(item);
                }
            }
        }
        // Same clear-then-append handling as customFieldsList, with each element built by
        // EndUserFieldRealmProxy; a JSON null empties the list through
        // realmSet$endUserFields(null).
        if (json.has("endUserFields")) {
            if (json.isNull("endUserFields")) {
                objProxy.realmSet$endUserFields(null);
            } else {
                objProxy.realmGet$endUserFields().clear();
                JSONArray array = json.getJSONArray("endUserFields");
                for (int i = 0; i < array.length(); i++) {
                    EndUserField item = io.realm.EndUserFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$endUserFields().add(item);
                }
            }
        }
        if (json.has("isSearchInAppAvailable")) {
            if (json.isNull("isSearchInAppAvailable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSearchInAppAvailable' to null.");
            } else {
                objProxy.realmSet$isSearchInAppAvailable((boolean) json.getBoolean("isSearchInAppAvailable"));
            }
        }
        if (json.has("poweredByAms")) {
            if (json.isNull("poweredByAms")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'poweredByAms' to null.");
            } else {
                objProxy.realmSet$poweredByAms((boolean) json.getBoolean("poweredByAms"));
            }
        }
        // A nested JSON object is created or updated by its own proxy and then linked; JSON null
        // clears the link.
        if (json.has("poweredByInfo")) {
            if (json.isNull("poweredByInfo")) {
                objProxy.realmSet$poweredByInfo(null);
            } else {
                PoweredByInfo poweredByInfoObj = io.realm.PoweredByInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("poweredByInfo"), update);
                objProxy.realmSet$poweredByInfo(poweredByInfoObj);
            }
        }
        if (json.has("appPublishData")) {
            if (json.isNull("appPublishData")) {
                objProxy.realmSet$appPublishData(null);
            } else {
                AppPublishData appPublishDataObj = io.realm.AppPublishDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("appPublishData"), update);
                objProxy.realmSet$appPublishData(appPublishDataObj);
            }
        }
        // Same clear-then-append handling for widgetUpdates, with each element built by
        // WidgetUpdatesRealmProxy and the update flag passed on.
        if (json.has("widgetUpdates")) {
            if (json.isNull("widgetUpdates")) {
                objProxy.realmSet$widgetUpdates(null);
            } else {
                objProxy.realmGet$widgetUpdates().clear();
                JSONArray array = json.getJSONArray("widgetUpdates");
                for (int i = 0; i < array.length(); i++) {
                    WidgetUpdates item = io.realm.WidgetUpdatesRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$widgetUpdates().add(item);
                }
            }
        }
        if (json.has("renewPasswordBySms")) {
            if (json.isNull("renewPasswordBySms")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'renewPasswordBySms' to null.");
            } else {
                objProxy.realmSet$renewPasswordBySms((boolean) json.getBoolean("renewPasswordBySms"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static RealmAppStatus createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values are gathered on a plain unmanaged RealmAppStatus and copied into the Realm only
        // at the end. If the stream throws partway, this call has created no RealmAppStatus row.
        boolean jsonHasPrimaryKey = false;
        final RealmAppStatus obj = new RealmAppStatus();
        final RealmAppStatusRealmProxyInterface objProxy = (RealmAppStatusRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // id accepts no null. jsonHasPrimaryKey is set only after a number was read,
                // because the null branch throws before reaching that line.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("viewuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$viewuid(null);
                } else {
                    objProxy.realmSet$viewuid((String) reader.nextString());
                }
            } else if (name.equals("userId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
                } else {
                    objProxy.realmSet$userId((long) reader.nextLong());
                }
            } else if (name.equals("privacyPolicyText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$privacyPolicyText(null);
                } else {
                    objProxy.realmSet$privacyPolicyText((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
                } else {
                    objProxy.realmSet$updatedAt((long) reader.nextLong());
                }
            } else if (name.equals("protection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'protection' to null.");
                } else {
                    objProxy.realmSet$protection((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canRegister")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canRegister' to null.");
                } else {
                    objProxy.realmSet$canRegister((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isCyDomain")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCyDomain' to null.");
                } else {
                    objProxy.realmSet$isCyDomain((boolean) reader.nextBoolean());
                }
            } else if (name.equals("paypalClientId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$paypalClientId(null);
                } else {
                    objProxy.realmSet$paypalClientId((String) reader.nextString());
                }
            } else if (name.equals("customFieldsList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customFieldsList(null);
                } else {
                    // An empty unmanaged list is put in place first. Each array element is then
                    // parsed into an EndUserCustomField by its proxy and appended in stream order.
                    // A second customFieldsList key in the same object starts again with a new
                    // empty list.
                    objProxy.realmSet$customFieldsList(new RealmList<EndUserCustomField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EndUserCustomField item = io.realm.EndUserCustomFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customFieldsList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("endUserFields")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endUserFields(null);
                } else {
                    // Same empty-list-then-append handling for endUserFields, with each element
                    // parsed by EndUserFieldRealmProxy.
                    objProxy.realmSet$endUserFields(new RealmList<EndUserField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EndUserField item = io.realm.EndUserFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$endUserFields().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isSearchInAppAvailable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSearchInAppAvailable' to null.");
                } else {
                    objProxy.realmSet$isSearchInAppAvailable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("poweredByAms")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'poweredByAms' to null.");
                } else {
                    objProxy.realmSet$poweredByAms((boolean) reader.nextBoolean());
                }
            } else if (name.equals("poweredByInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$poweredByInfo(null);
                } else {
                    // The nested object is read in place from the stream by its own proxy and then
                    // set on the unmanaged object; the reader is left positioned after that
                    // object.
                    PoweredByInfo poweredByInfoObj = io.realm.PoweredByInfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$poweredByInfo(poweredByInfoObj);
                }
            } else if (name.equals("appPublishData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$appPublishData(null);
                } else {
                    AppPublishData appPublishDataObj = io.realm.AppPublishDataRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$appPublishData(appPublishDataObj);
                }
            } else if (name.equals("widgetUpdates")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$widgetUpdates(null);
                } else {
                    // Same empty-list-then-append handling for widgetUpdates, with each element
                    // parsed by WidgetUpdatesRealmProxy.
                    objProxy.realmSet$widgetUpdates(new RealmList<WidgetUpdates>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        WidgetUpdates item = io.realm.WidgetUpdatesRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$widgetUpdates().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("renewPasswordBySms")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'renewPasswordBySms' to null.");
                } else {
                    objProxy.realmSet$renewPasswordBySms((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // and arrays, so extra JSON properties are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The id key may appear anywhere in the object, so its presence can only be checked once
        // the whole object has been read; without it nothing is copied into the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm creates the managed row and returns its proxy. The caller gets the managed
        // object, not the unmanaged one built above.
        return realm.copyToRealm(obj);
    }

    public static RealmAppStatus copyOrUpdate(Realm realm, RealmAppStatus object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Handles an object that is already managed. One from a Realm on another thread throws.
        // One from the same Realm file is returned unchanged. One from a different file on the
        // same thread falls through and is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects already handled in this operation to their managed
        // results, so an object reached twice, or through a cycle, maps to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmAppStatus) cachedRealmObject;
        } else {
            RealmAppStatus realmObject = null;
            boolean canUpdate = update;
            // With update set, an existing row with the same id is wrapped in a proxy and cached
            // before its fields are overwritten. If no row has that id, canUpdate becomes false
            // and the object is copied as new instead.
            if (canUpdate) {
                Table table = realm.getTable(RealmAppStatus.class);
                RealmAppStatusColumnInfo columnInfo = (RealmAppStatusColumnInfo) realm.getSchema().getColumnInfo(RealmAppStatus.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = table.findFirstLong(pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmAppStatus.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.RealmAppStatusRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Example: update true and id 7 already stored goes to update(). Update true with id 7
            // absent, or update false, goes to copy(), which passes the original update flag on to
            // linked objects.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row from an unmanaged source and copies every property into it. Linked
     * objects are resolved through the cache, or else copied or updated recursively.
     */
    public static RealmAppStatus copy(Realm realm, RealmAppStatus newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmAppStatus) cachedRealmObject;
        } else {
            // default values are rejected here
            RealmAppStatus realmObject = realm.createObjectInternal(RealmAppStatus.class, ((RealmAppStatusRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before the children are copied, so a child that links back to this source
            // resolves to this new object instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            RealmAppStatusRealmProxyInterface realmObjectSource = (RealmAppStatusRealmProxyInterface) newObject;
            RealmAppStatusRealmProxyInterface realmObjectCopy = (RealmAppStatusRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$viewuid(realmObjectSource.realmGet$viewuid());
            realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
            realmObjectCopy.realmSet$privacyPolicyText(realmObjectSource.realmGet$privacyPolicyText());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
            realmObjectCopy.realmSet$protection(realmObjectSource.realmGet$protection());
            realmObjectCopy.realmSet$canRegister(realmObjectSource.realmGet$canRegister());
            realmObjectCopy.realmSet$isCyDomain(realmObjectSource.realmGet$isCyDomain());
            realmObjectCopy.realmSet$paypalClientId(realmObjectSource.realmGet$paypalClientId());

            RealmList<EndUserCustomField> customFieldsListList = realmObjectSource.realmGet$customFieldsList();
            // A null source list leaves the new row's list as created. Otherwise the target list
            // is cleared and each element is taken from the cache, or copied through
            // EndUserCustomFieldRealmProxy.copyOrUpdate with the same update flag, keeping the
            // source order.
            if (customFieldsListList != null) {
                RealmList<EndUserCustomField> customFieldsListRealmList = realmObjectCopy.realmGet$customFieldsList();
                customFieldsListRealmList.clear();
                for (int i = 0; i < customFieldsListList.size(); i++) {
                    EndUserCustomField customFieldsListItem = customFieldsListList.get(i);
                    EndUserCustomField cachecustomFieldsList = (EndUserCustomField) cache.get(customFieldsListItem);
                    if (cachecustomFieldsList != null) {
                        customFieldsListRealmList.add(cachecustomFieldsList);
                    } else {
                        customFieldsListRealmList.add(io.realm.EndUserCustomFieldRealmProxy.copyOrUpdate(realm, customFieldsListItem, update, cache));
                    }
                }
            }

            RealmList<EndUserField> endUserFieldsList = realmObjectSource.realmGet$endUserFields();
            // Same cache-or-copy loop for endUserFields, delegating to
            // EndUserFieldRealmProxy.copyOrUpdate.
            if (endUserFieldsList != null) {
                RealmList<EndUserField> endUserFieldsRealmList = realmObjectCopy.realmGet$endUserFields();
                endUserFieldsRealmList.clear();
                for (int i = 0; i < endUserFieldsList.size(); i++) {
                    EndUserField endUserFieldsItem = endUserFieldsList.get(i);
                    EndUserField cacheendUserFields = (EndUserField) cache.get(endUserFieldsItem);
                    if (cacheendUserFields != null) {
                        endUserFieldsRealmList.add(cacheendUserFields);
                    } else {
                        endUserFieldsRealmList.add(io.realm.EndUserFieldRealmProxy.copyOrUpdate(realm, endUserFieldsItem, update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$isSearchInAppAvailable(realmObjectSource.realmGet$isSearchInAppAvailable());
            realmObjectCopy.realmSet$poweredByAms(realmObjectSource.realmGet$poweredByAms());

            PoweredByInfo poweredByInfoObj = realmObjectSource.realmGet$poweredByInfo();
            // A linked object is likewise reused from the cache or copied; a null source link is
            // written as null.
            if (poweredByInfoObj != null) {
                PoweredByInfo cachepoweredByInfo = (PoweredByInfo) cache.get(poweredByInfoObj);
                if (cachepoweredByInfo != null) {
                    realmObjectCopy.realmSet$poweredByInfo(cachepoweredByInfo);
                } else {
                    realmObjectCopy.realmSet$poweredByInfo(io.realm.PoweredByInfoRealmProxy.copyOrUpdate(realm, poweredByInfoObj, update, cache));
                }
            } else {
                realmObjectCopy.realmSet$poweredByInfo(null);
            }

            AppPublishData appPublishDataObj = realmObjectSource.realmGet$appPublishData();
            if (appPublishDataObj != null) {
                AppPublishData cacheappPublishData = (AppPublishData) cache.get(appPublishDataObj);
                if (cacheappPublishData != null) {
                    realmObjectCopy.realmSet$appPublishData(cacheappPublishData);
                } else {
                    realmObjectCopy.realmSet$appPublishData(io.realm.AppPublishDataRealmProxy.copyOrUpdate(realm, appPublishDataObj, update, cache));
                }
            } else {
                realmObjectCopy.realmSet$appPublishData(null);
            }

            RealmList<WidgetUpdates> widgetUpdatesList = realmObjectSource.realmGet$widgetUpdates();
            // Same cache-or-copy loop for widgetUpdates, delegating to
            // WidgetUpdatesRealmProxy.copyOrUpdate.
            if (widgetUpdatesList != null) {
                RealmList<WidgetUpdates> widgetUpdatesRealmList = realmObjectCopy.realmGet$widgetUpdates();
                widgetUpdatesRealmList.clear();
                for (int i = 0; i < widgetUpdatesList.size(); i++) {
                    WidgetUpdates widgetUpdatesItem = widgetUpdatesList.get(i);
                    WidgetUpdates cachewidgetUpdates = (WidgetUpdates) cache.get(widgetUpdatesItem);
                    if (cachewidgetUpdates != null) {
                        widgetUpdatesRealmList.add(cachewidgetUpdates);
                    } else {
                        widgetUpdatesRealmList.add(io.realm.WidgetUpdatesRealmProxy.copyOrUpdate(realm, widgetUpdatesItem, update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$renewPasswordBySms(realmObjectSource.realmGet$renewPasswordBySms());
            return realmObject;
        }
    }

    /**
     * Writes one object into the table through the native setters without building a proxy, and
     * returns its row index. The cache maps each handled object to its row index, so shared or
     * cyclic links are inserted once.
     */
    public static long insert(Realm realm, RealmAppStatus object, Map<RealmModel,Long> cache) {
        // An object already managed by this same Realm file is not written again; its current row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmAppStatus.class);
        long tableNativePtr = table.getNativePtr();
        RealmAppStatusColumnInfo columnInfo = (RealmAppStatusColumnInfo) realm.getSchema().getColumnInfo(RealmAppStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((RealmAppStatusRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            // The primary key is looked up before a row is created. A match means another row
            // already has this id, and insert reports a duplicate through
            // throwDuplicatePrimaryKeyException rather than overwriting that row.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links are written, so a linked object that refers back to this one finds
        // its row index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$viewuid = ((RealmAppStatusRealmProxyInterface) object).realmGet$viewuid();
        // A null string is simply not written; the new row's cell keeps the value it had when the
        // row was created.
        if (realmGet$viewuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewuidIndex, rowIndex, realmGet$viewuid, false);
        }
        // The native setters take the raw table pointer and a false default flag, bypassing the
        // proxy accessors and their validity checks.
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$userId(), false);
        String realmGet$privacyPolicyText = ((RealmAppStatusRealmProxyInterface) object).realmGet$privacyPolicyText();
        if (realmGet$privacyPolicyText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyTextIndex, rowIndex, realmGet$privacyPolicyText, false);
        }
        String realmGet$name = ((RealmAppStatusRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$updatedAt(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.protectionIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$protection(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canRegisterIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$canRegister(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCyDomainIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$isCyDomain(), false);
        String realmGet$paypalClientId = ((RealmAppStatusRealmProxyInterface) object).realmGet$paypalClientId();
        if (realmGet$paypalClientId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paypalClientIdIndex, rowIndex, realmGet$paypalClientId, false);
        }

        RealmList<EndUserCustomField> customFieldsListList = ((RealmAppStatusRealmProxyInterface) object).realmGet$customFieldsList();
        if (customFieldsListList != null) {
            // Each element is inserted through its own proxy unless the cache already holds its
            // row index, then appended. The row is new, so its list starts empty and only addRow
            // is needed.
            OsList customFieldsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFieldsListIndex);
            for (EndUserCustomField customFieldsListItem : customFieldsListList) {
                Long cacheItemIndexcustomFieldsList = cache.get(customFieldsListItem);
                if (cacheItemIndexcustomFieldsList == null) {
                    cacheItemIndexcustomFieldsList = io.realm.EndUserCustomFieldRealmProxy.insert(realm, customFieldsListItem, cache);
                }
                customFieldsListOsList.addRow(cacheItemIndexcustomFieldsList);
            }
        }

        RealmList<EndUserField> endUserFieldsList = ((RealmAppStatusRealmProxyInterface) object).realmGet$endUserFields();
        if (endUserFieldsList != null) {
            OsList endUserFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.endUserFieldsIndex);
            for (EndUserField endUserFieldsItem : endUserFieldsList) {
                Long cacheItemIndexendUserFields = cache.get(endUserFieldsItem);
                if (cacheItemIndexendUserFields == null) {
                    cacheItemIndexendUserFields = io.realm.EndUserFieldRealmProxy.insert(realm, endUserFieldsItem, cache);
                }
                endUserFieldsOsList.addRow(cacheItemIndexendUserFields);
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSearchInAppAvailableIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$isSearchInAppAvailable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.poweredByAmsIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$poweredByAms(), false);

        PoweredByInfo poweredByInfoObj = ((RealmAppStatusRealmProxyInterface) object).realmGet$poweredByInfo();
        // A linked object's row index comes from the cache or from inserting it; a null link is
        // left unset on the new row.
        if (poweredByInfoObj != null) {
            Long cachepoweredByInfo = cache.get(poweredByInfoObj);
            if (cachepoweredByInfo == null) {
                cachepoweredByInfo = io.realm.PoweredByInfoRealmProxy.insert(realm, poweredByInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.poweredByInfoIndex, rowIndex, cachepoweredByInfo, false);
        }

        AppPublishData appPublishDataObj = ((RealmAppStatusRealmProxyInterface) object).realmGet$appPublishData();
        if (appPublishDataObj != null) {
            Long cacheappPublishData = cache.get(appPublishDataObj);
            if (cacheappPublishData == null) {
                cacheappPublishData = io.realm.AppPublishDataRealmProxy.insert(realm, appPublishDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.appPublishDataIndex, rowIndex, cacheappPublishData, false);
        }

        RealmList<WidgetUpdates> widgetUpdatesList = ((RealmAppStatusRealmProxyInterface) object).realmGet$widgetUpdates();
        if (widgetUpdatesList != null) {
            OsList widgetUpdatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.widgetUpdatesIndex);
            for (WidgetUpdates widgetUpdatesItem : widgetUpdatesList) {
                Long cacheItemIndexwidgetUpdates = cache.get(widgetUpdatesItem);
                if (cacheItemIndexwidgetUpdates == null) {
                    cacheItemIndexwidgetUpdates = io.realm.WidgetUpdatesRealmProxy.insert(realm, widgetUpdatesItem, cache);
                }
                widgetUpdatesOsList.addRow(cacheItemIndexwidgetUpdates);
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.renewPasswordBySmsIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$renewPasswordBySms(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer and column info are fetched once for all objects,
     * and objects already in the cache are skipped entirely, so an object listed twice is written
     * once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmAppStatus.class);
        long tableNativePtr = table.getNativePtr();
        RealmAppStatusColumnInfo columnInfo = (RealmAppStatusColumnInfo) realm.getSchema().getColumnInfo(RealmAppStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmAppStatus object = null;
        while (objects.hasNext()) {
            object = (RealmAppStatus) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object of this same Realm file is recorded in the cache with its
                // existing row and is not written again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((RealmAppStatusRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in the single-object insert, a second object with an id already in the
                    // table throws, and objects earlier in the iterator stay written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$viewuid = ((RealmAppStatusRealmProxyInterface) object).realmGet$viewuid();
                if (realmGet$viewuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewuidIndex, rowIndex, realmGet$viewuid, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$userId(), false);
                String realmGet$privacyPolicyText = ((RealmAppStatusRealmProxyInterface) object).realmGet$privacyPolicyText();
                if (realmGet$privacyPolicyText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyTextIndex, rowIndex, realmGet$privacyPolicyText, false);
                }
                String realmGet$name = ((RealmAppStatusRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$updatedAt(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.protectionIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$protection(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canRegisterIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$canRegister(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCyDomainIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$isCyDomain(), false);
                String realmGet$paypalClientId = ((RealmAppStatusRealmProxyInterface) object).realmGet$paypalClientId();
                if (realmGet$paypalClientId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.paypalClientIdIndex, rowIndex, realmGet$paypalClientId, false);
                }

                RealmList<EndUserCustomField> customFieldsListList = ((RealmAppStatusRealmProxyInterface) object).realmGet$customFieldsList();
                if (customFieldsListList != null) {
                    OsList customFieldsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFieldsListIndex);
                    for (EndUserCustomField customFieldsListItem : customFieldsListList) {
                        Long cacheItemIndexcustomFieldsList = cache.get(customFieldsListItem);
                        if (cacheItemIndexcustomFieldsList == null) {
                            cacheItemIndexcustomFieldsList = io.realm.EndUserCustomFieldRealmProxy.insert(realm, customFieldsListItem, cache);
                        }
                        customFieldsListOsList.addRow(cacheItemIndexcustomFieldsList);
                    }
                }

                RealmList<EndUserField> endUserFieldsList = ((RealmAppStatusRealmProxyInterface) object).realmGet$endUserFields();
                if (endUserFieldsList != null) {
                    OsList endUserFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.endUserFieldsIndex);
                    for (EndUserField endUserFieldsItem : endUserFieldsList) {
                        Long cacheItemIndexendUserFields = cache.get(endUserFieldsItem);
                        if (cacheItemIndexendUserFields == null) {
                            cacheItemIndexendUserFields = io.realm.EndUserFieldRealmProxy.insert(realm, endUserFieldsItem, cache);
                        }
                        endUserFieldsOsList.addRow(cacheItemIndexendUserFields);
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSearchInAppAvailableIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$isSearchInAppAvailable(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.poweredByAmsIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$poweredByAms(), false);

                PoweredByInfo poweredByInfoObj = ((RealmAppStatusRealmProxyInterface) object).realmGet$poweredByInfo();
                if (poweredByInfoObj != null) {
                    Long cachepoweredByInfo = cache.get(poweredByInfoObj);
                    if (cachepoweredByInfo == null) {
                        cachepoweredByInfo = io.realm.PoweredByInfoRealmProxy.insert(realm, poweredByInfoObj, cache);
                    }
                    // This form writes the link through table.setLink on the Table object; the
                    // single-object form writes the same link through the raw pointer.
                    table.setLink(columnInfo.poweredByInfoIndex, rowIndex, cachepoweredByInfo, false);
                }

                AppPublishData appPublishDataObj = ((RealmAppStatusRealmProxyInterface) object).realmGet$appPublishData();
                if (appPublishDataObj != null) {
                    Long cacheappPublishData = cache.get(appPublishDataObj);
                    if (cacheappPublishData == null) {
                        cacheappPublishData = io.realm.AppPublishDataRealmProxy.insert(realm, appPublishDataObj, cache);
                    }
                    table.setLink(columnInfo.appPublishDataIndex, rowIndex, cacheappPublishData, false);
                }

                RealmList<WidgetUpdates> widgetUpdatesList = ((RealmAppStatusRealmProxyInterface) object).realmGet$widgetUpdates();
                if (widgetUpdatesList != null) {
                    OsList widgetUpdatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.widgetUpdatesIndex);
                    for (WidgetUpdates widgetUpdatesItem : widgetUpdatesList) {
                        Long cacheItemIndexwidgetUpdates = cache.get(widgetUpdatesItem);
                        if (cacheItemIndexwidgetUpdates == null) {
                            cacheItemIndexwidgetUpdates = io.realm.WidgetUpdatesRealmProxy.insert(realm, widgetUpdatesItem, cache);
                        }
                        widgetUpdatesOsList.addRow(cacheItemIndexwidgetUpdates);
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.renewPasswordBySmsIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$renewPasswordBySms(), false);
            }
        }
    }

    /**
     * Like insert, but a row that already has the id is reused and overwritten instead of raising
     * a duplicate error. A new row is created only when no row matches.
     */
    public static long insertOrUpdate(Realm realm, RealmAppStatus object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmAppStatus.class);
        long tableNativePtr = table.getNativePtr();
        RealmAppStatusColumnInfo columnInfo = (RealmAppStatusColumnInfo) realm.getSchema().getColumnInfo(RealmAppStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((RealmAppStatusRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        // Unlike insert, null strings are written as explicit nulls, because a reused row may
        // still hold an older value that has to be cleared.
        String realmGet$viewuid = ((RealmAppStatusRealmProxyInterface) object).realmGet$viewuid();
        if (realmGet$viewuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewuidIndex, rowIndex, realmGet$viewuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.viewuidIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$userId(), false);
        String realmGet$privacyPolicyText = ((RealmAppStatusRealmProxyInterface) object).realmGet$privacyPolicyText();
        if (realmGet$privacyPolicyText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyTextIndex, rowIndex, realmGet$privacyPolicyText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.privacyPolicyTextIndex, rowIndex, false);
        }
        String realmGet$name = ((RealmAppStatusRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$updatedAt(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.protectionIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$protection(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canRegisterIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$canRegister(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCyDomainIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$isCyDomain(), false);
        String realmGet$paypalClientId = ((RealmAppStatusRealmProxyInterface) object).realmGet$paypalClientId();
        if (realmGet$paypalClientId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paypalClientIdIndex, rowIndex, realmGet$paypalClientId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paypalClientIdIndex, rowIndex, false);
        }

        // The list is matched against the row's existing links. An equal length overwrites each
        // position with setRow; any other length, or a null source, clears the list and appends.
        // Example: 4 stored links and a source of 4 give four setRow calls; a source of 2 gives
        // removeAll plus two addRow calls.
        OsList customFieldsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFieldsListIndex);
        RealmList<EndUserCustomField> customFieldsListList = ((RealmAppStatusRealmProxyInterface) object).realmGet$customFieldsList();
        if (customFieldsListList != null && customFieldsListList.size() == customFieldsListOsList.size()) {
            // Replace all items in the link list
            int objects = customFieldsListList.size();
            for (int i = 0; i < objects; i++) {
                EndUserCustomField customFieldsListItem = customFieldsListList.get(i);
                Long cacheItemIndexcustomFieldsList = cache.get(customFieldsListItem);
                if (cacheItemIndexcustomFieldsList == null) {
                    // Elements are written with insertOrUpdate too, so linked objects follow the
                    // same reuse-or-create rules in their own proxies.
                    cacheItemIndexcustomFieldsList = io.realm.EndUserCustomFieldRealmProxy.insertOrUpdate(realm, customFieldsListItem, cache);
                }
                customFieldsListOsList.setRow(i, cacheItemIndexcustomFieldsList);
            }
        } else {
            customFieldsListOsList.removeAll();
            if (customFieldsListList != null) {
                for (EndUserCustomField customFieldsListItem : customFieldsListList) {
                    Long cacheItemIndexcustomFieldsList = cache.get(customFieldsListItem);
                    if (cacheItemIndexcustomFieldsList == null) {
                        cacheItemIndexcustomFieldsList = io.realm.EndUserCustomFieldRealmProxy.insertOrUpdate(realm, customFieldsListItem, cache);
                    }
                    customFieldsListOsList.addRow(cacheItemIndexcustomFieldsList);
                }
            }
        }

        // Same length-matched rewrite for endUserFields, delegating elements to
        // EndUserFieldRealmProxy.insertOrUpdate.
        OsList endUserFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.endUserFieldsIndex);
        RealmList<EndUserField> endUserFieldsList = ((RealmAppStatusRealmProxyInterface) object).realmGet$endUserFields();
        if (endUserFieldsList != null && endUserFieldsList.size() == endUserFieldsOsList.size()) {
            // Replace all items in the link list
            int objects = endUserFieldsList.size();
            for (int i = 0; i < objects; i++) {
                EndUserField endUserFieldsItem = endUserFieldsList.get(i);
                Long cacheItemIndexendUserFields = cache.get(endUserFieldsItem);
                if (cacheItemIndexendUserFields == null) {
                    cacheItemIndexendUserFields = io.realm.EndUserFieldRealmProxy.insertOrUpdate(realm, endUserFieldsItem, cache);
                }
                endUserFieldsOsList.setRow(i, cacheItemIndexendUserFields);
            }
        } else {
            endUserFieldsOsList.removeAll();
            if (endUserFieldsList != null) {
                for (EndUserField endUserFieldsItem : endUserFieldsList) {
                    Long cacheItemIndexendUserFields = cache.get(endUserFieldsItem);
                    if (cacheItemIndexendUserFields == null) {
                        cacheItemIndexendUserFields = io.realm.EndUserFieldRealmProxy.insertOrUpdate(realm, endUserFieldsItem, cache);
                    }
                    endUserFieldsOsList.addRow(cacheItemIndexendUserFields);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSearchInAppAvailableIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$isSearchInAppAvailable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.poweredByAmsIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$poweredByAms(), false);

        PoweredByInfo poweredByInfoObj = ((RealmAppStatusRealmProxyInterface) object).realmGet$poweredByInfo();
        if (poweredByInfoObj != null) {
            Long cachepoweredByInfo = cache.get(poweredByInfoObj);
            if (cachepoweredByInfo == null) {
                cachepoweredByInfo = io.realm.PoweredByInfoRealmProxy.insertOrUpdate(realm, poweredByInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.poweredByInfoIndex, rowIndex, cachepoweredByInfo, false);
        } else {
            // A null link is cleared explicitly, since a reused row may still point at an earlier
            // object.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.poweredByInfoIndex, rowIndex);
        }

        AppPublishData appPublishDataObj = ((RealmAppStatusRealmProxyInterface) object).realmGet$appPublishData();
        if (appPublishDataObj != null) {
            Long cacheappPublishData = cache.get(appPublishDataObj);
            if (cacheappPublishData == null) {
                cacheappPublishData = io.realm.AppPublishDataRealmProxy.insertOrUpdate(realm, appPublishDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.appPublishDataIndex, rowIndex, cacheappPublishData, false);
        } else {
            // Same explicit clearing for appPublishData when the source has no linked object.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.appPublishDataIndex, rowIndex);
        }

        // Same length-matched rewrite for widgetUpdates, delegating elements to
        // WidgetUpdatesRealmProxy.insertOrUpdate.
        OsList widgetUpdatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.widgetUpdatesIndex);
        RealmList<WidgetUpdates> widgetUpdatesList = ((RealmAppStatusRealmProxyInterface) object).realmGet$widgetUpdates();
        if (widgetUpdatesList != null && widgetUpdatesList.size() == widgetUpdatesOsList.size()) {
            // Replace all items in the link list
            int objects = widgetUpdatesList.size();
            for (int i = 0; i < objects; i++) {
                WidgetUpdates widgetUpdatesItem = widgetUpdatesList.get(i);
                Long cacheItemIndexwidgetUpdates = cache.get(widgetUpdatesItem);
                if (cacheItemIndexwidgetUpdates == null) {
                    cacheItemIndexwidgetUpdates = io.realm.WidgetUpdatesRealmProxy.insertOrUpdate(realm, widgetUpdatesItem, cache);
                }
                widgetUpdatesOsList.setRow(i, cacheItemIndexwidgetUpdates);
            }
        } else {
            widgetUpdatesOsList.removeAll();
            if (widgetUpdatesList != null) {
                for (WidgetUpdates widgetUpdatesItem : widgetUpdatesList) {
                    Long cacheItemIndexwidgetUpdates = cache.get(widgetUpdatesItem);
                    if (cacheItemIndexwidgetUpdates == null) {
                        cacheItemIndexwidgetUpdates = io.realm.WidgetUpdatesRealmProxy.insertOrUpdate(realm, widgetUpdatesItem, cache);
                    }
                    widgetUpdatesOsList.addRow(cacheItemIndexwidgetUpdates);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.renewPasswordBySmsIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$renewPasswordBySms(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same rules for each object. The cache check skips
     * objects already written in this run, including objects written while following links from
     * earlier objects.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmAppStatus.class);
        long tableNativePtr = table.getNativePtr();
        RealmAppStatusColumnInfo columnInfo = (RealmAppStatusColumnInfo) realm.getSchema().getColumnInfo(RealmAppStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmAppStatus object = null;
        while (objects.hasNext()) {
            object = (RealmAppStatus) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((RealmAppStatusRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Only a missing id creates a row; an existing id means the matched row is
                    // overwritten below, never rejected.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$viewuid = ((RealmAppStatusRealmProxyInterface) object).realmGet$viewuid();
                if (realmGet$viewuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewuidIndex, rowIndex, realmGet$viewuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.viewuidIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$userId(), false);
                String realmGet$privacyPolicyText = ((RealmAppStatusRealmProxyInterface) object).realmGet$privacyPolicyText();
                if (realmGet$privacyPolicyText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyTextIndex, rowIndex, realmGet$privacyPolicyText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.privacyPolicyTextIndex, rowIndex, false);
                }
                String realmGet$name = ((RealmAppStatusRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$updatedAt(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.protectionIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$protection(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canRegisterIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$canRegister(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCyDomainIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$isCyDomain(), false);
                String realmGet$paypalClientId = ((RealmAppStatusRealmProxyInterface) object).realmGet$paypalClientId();
                if (realmGet$paypalClientId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.paypalClientIdIndex, rowIndex, realmGet$paypalClientId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.paypalClientIdIndex, rowIndex, false);
                }

                OsList customFieldsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFieldsListIndex);
                RealmList<EndUserCustomField> customFieldsListList = ((RealmAppStatusRealmProxyInterface) object).realmGet$customFieldsList();
                if (customFieldsListList != null && customFieldsListList.size() == customFieldsListOsList.size()) {
                    // Replace all items in the link list
                    int objectCount = customFieldsListList.size();
                    for (int i = 0; i < objectCount; i++) {
                        EndUserCustomField customFieldsListItem = customFieldsListList.get(i);
                        Long cacheItemIndexcustomFieldsList = cache.get(customFieldsListItem);
                        if (cacheItemIndexcustomFieldsList == null) {
                            cacheItemIndexcustomFieldsList = io.realm.EndUserCustomFieldRealmProxy.insertOrUpdate(realm, customFieldsListItem, cache);
                        }
                        customFieldsListOsList.setRow(i, cacheItemIndexcustomFieldsList);
                    }
                } else {
                    customFieldsListOsList.removeAll();
                    if (customFieldsListList != null) {
                        for (EndUserCustomField customFieldsListItem : customFieldsListList) {
                            Long cacheItemIndexcustomFieldsList = cache.get(customFieldsListItem);
                            if (cacheItemIndexcustomFieldsList == null) {
                                cacheItemIndexcustomFieldsList = io.realm.EndUserCustomFieldRealmProxy.insertOrUpdate(realm, customFieldsListItem, cache);
                            }
                            customFieldsListOsList.addRow(cacheItemIndexcustomFieldsList);
                        }
                    }
                }

                OsList endUserFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.endUserFieldsIndex);
                RealmList<EndUserField> endUserFieldsList = ((RealmAppStatusRealmProxyInterface) object).realmGet$endUserFields();
                if (endUserFieldsList != null && endUserFieldsList.size() == endUserFieldsOsList.size()) {
                    // Replace all items in the link list
                    int objectCount = endUserFieldsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        EndUserField endUserFieldsItem = endUserFieldsList.get(i);
                        Long cacheItemIndexendUserFields = cache.get(endUserFieldsItem);
                        if (cacheItemIndexendUserFields == null) {
                            cacheItemIndexendUserFields = io.realm.EndUserFieldRealmProxy.insertOrUpdate(realm, endUserFieldsItem, cache);
                        }
                        endUserFieldsOsList.setRow(i, cacheItemIndexendUserFields);
                    }
                } else {
                    endUserFieldsOsList.removeAll();
                    if (endUserFieldsList != null) {
                        for (EndUserField endUserFieldsItem : endUserFieldsList) {
                            Long cacheItemIndexendUserFields = cache.get(endUserFieldsItem);
                            if (cacheItemIndexendUserFields == null) {
                                cacheItemIndexendUserFields = io.realm.EndUserFieldRealmProxy.insertOrUpdate(realm, endUserFieldsItem, cache);
                            }
                            endUserFieldsOsList.addRow(cacheItemIndexendUserFields);
                        }
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSearchInAppAvailableIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$isSearchInAppAvailable(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.poweredByAmsIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$poweredByAms(), false);

                PoweredByInfo poweredByInfoObj = ((RealmAppStatusRealmProxyInterface) object).realmGet$poweredByInfo();
                if (poweredByInfoObj != null) {
                    Long cachepoweredByInfo = cache.get(poweredByInfoObj);
                    if (cachepoweredByInfo == null) {
                        cachepoweredByInfo = io.realm.PoweredByInfoRealmProxy.insertOrUpdate(realm, poweredByInfoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.poweredByInfoIndex, rowIndex, cachepoweredByInfo, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.poweredByInfoIndex, rowIndex);
                }

                AppPublishData appPublishDataObj = ((RealmAppStatusRealmProxyInterface) object).realmGet$appPublishData();
                if (appPublishDataObj != null) {
                    Long cacheappPublishData = cache.get(appPublishDataObj);
                    if (cacheappPublishData == null) {
                        cacheappPublishData = io.realm.AppPublishDataRealmProxy.insertOrUpdate(realm, appPublishDataObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.appPublishDataIndex, rowIndex, cacheappPublishData, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.appPublishDataIndex, rowIndex);
                }

                OsList widgetUpdatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.widgetUpdatesIndex);
                RealmList<WidgetUpdates> widgetUpdatesList = ((RealmAppStatusRealmProxyInterface) object).realmGet$widgetUpdates();
                if (widgetUpdatesList != null && widgetUpdatesList.size() == widgetUpdatesOsList.size()) {
                    // Replace all items in the link list
                    int objectCount = widgetUpdatesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        WidgetUpdates widgetUpdatesItem = widgetUpdatesList.get(i);
                        Long cacheItemIndexwidgetUpdates = cache.get(widgetUpdatesItem);
                        if (cacheItemIndexwidgetUpdates == null) {
                            cacheItemIndexwidgetUpdates = io.realm.WidgetUpdatesRealmProxy.insertOrUpdate(realm, widgetUpdatesItem, cache);
                        }
                        widgetUpdatesOsList.setRow(i, cacheItemIndexwidgetUpdates);
                    }
                } else {
                    widgetUpdatesOsList.removeAll();
                    if (widgetUpdatesList != null) {
                        for (WidgetUpdates widgetUpdatesItem : widgetUpdatesList) {
                            Long cacheItemIndexwidgetUpdates = cache.get(widgetUpdatesItem);
                            if (cacheItemIndexwidgetUpdates == null) {
                                cacheItemIndexwidgetUpdates = io.realm.WidgetUpdatesRealmProxy.insertOrUpdate(realm, widgetUpdatesItem, cache);
                            }
                            widgetUpdatesOsList.addRow(cacheItemIndexwidgetUpdates);
                        }
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.renewPasswordBySmsIndex, rowIndex, ((RealmAppStatusRealmProxyInterface) object).realmGet$renewPasswordBySms(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth levels. A
     * null object, or one reached beyond maxDepth, gives null.
     */
    public static RealmAppStatus createDetachedCopy(RealmAppStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its unmanaged copy and the shallowest depth at
        // which it was copied. A new copy is registered before its fields are filled, so cycles
        // resolve to the same copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmAppStatus unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmAppStatus();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example with maxDepth 2: an object first copied at depth 2 had its lists set to
                // null. Met again at depth 1, it is refilled with minDepth lowered to 1, so its
                // lists get one more level. Met again at depth 2, the existing copy is returned as
                // it is.
                return (RealmAppStatus)cachedObject.object;
            }
            unmanagedObject = (RealmAppStatus) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        RealmAppStatusRealmProxyInterface unmanagedCopy = (RealmAppStatusRealmProxyInterface) unmanagedObject;
        RealmAppStatusRealmProxyInterface realmSource = (RealmAppStatusRealmProxyInterface) realmObject;
        // The copy is a plain RealmAppStatus, so setting id here is allowed, unlike on a managed
        // proxy where realmSet$id throws.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$viewuid(realmSource.realmGet$viewuid());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$privacyPolicyText(realmSource.realmGet$privacyPolicyText());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        unmanagedCopy.realmSet$protection(realmSource.realmGet$protection());
        unmanagedCopy.realmSet$canRegister(realmSource.realmGet$canRegister());
        unmanagedCopy.realmSet$isCyDomain(realmSource.realmGet$isCyDomain());
        unmanagedCopy.realmSet$paypalClientId(realmSource.realmGet$paypalClientId());

        // Deep copy of customFieldsList
        if (currentDepth == maxDepth) {
            // At the depth limit the list becomes null, not an empty list. Example: maxDepth 0
            // gives a copy whose three lists and two single links are all null.
            unmanagedCopy.realmSet$customFieldsList(null);
        } else {
            RealmList<EndUserCustomField> managedcustomFieldsListList = realmSource.realmGet$customFieldsList();
            RealmList<EndUserCustomField> unmanagedcustomFieldsListList = new RealmList<EndUserCustomField>();
            // The new list is attached before it is filled. Each element is copied at currentDepth
            // + 1, which never passes maxDepth here, because this branch runs only when
            // currentDepth is below it.
            unmanagedCopy.realmSet$customFieldsList(unmanagedcustomFieldsListList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomFieldsListList.size();
            for (int i = 0; i < size; i++) {
                EndUserCustomField item = EndUserCustomFieldRealmProxy.createDetachedCopy(managedcustomFieldsListList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomFieldsListList.add(item);
            }
        }

        // Deep copy of endUserFields
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$endUserFields(null);
        } else {
            RealmList<EndUserField> managedendUserFieldsList = realmSource.realmGet$endUserFields();
            RealmList<EndUserField> unmanagedendUserFieldsList = new RealmList<EndUserField>();
            // Same depth-limited copy for endUserFields, element by element through
            // EndUserFieldRealmProxy.createDetachedCopy.
            unmanagedCopy.realmSet$endUserFields(unmanagedendUserFieldsList);
            int nextDepth = currentDepth + 1;
            int size = managedendUserFieldsList.size();
            for (int i = 0; i < size; i++) {
                EndUserField item = EndUserFieldRealmProxy.createDetachedCopy(managedendUserFieldsList.get(i), nextDepth, maxDepth, cache);
                unmanagedendUserFieldsList.add(item);
            }
        }
        // The two single links copied after these booleans need no depth check of their own. At
        // the limit, currentDepth + 1 exceeds maxDepth and the nested createDetachedCopy returns
        // null, which also happens for a null source link.
        unmanagedCopy.realmSet$isSearchInAppAvailable(realmSource.realmGet$isSearchInAppAvailable());
        unmanagedCopy.realmSet$poweredByAms(realmSource.realmGet$poweredByAms());

        // Deep copy of poweredByInfo
        unmanagedCopy.realmSet$poweredByInfo(PoweredByInfoRealmProxy.createDetachedCopy(realmSource.realmGet$poweredByInfo(), currentDepth + 1, maxDepth, cache));

        // Deep copy of appPublishData
        unmanagedCopy.realmSet$appPublishData(AppPublishDataRealmProxy.createDetachedCopy(realmSource.realmGet$appPublishData(), currentDepth + 1, maxDepth, cache));

        // Deep copy of widgetUpdates
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$widgetUpdates(null);
        } else {
            RealmList<WidgetUpdates> managedwidgetUpdatesList = realmSource.realmGet$widgetUpdates();
            RealmList<WidgetUpdates> unmanagedwidgetUpdatesList = new RealmList<WidgetUpdates>();
            // Same depth-limited copy for widgetUpdates through
            // WidgetUpdatesRealmProxy.createDetachedCopy.
            unmanagedCopy.realmSet$widgetUpdates(unmanagedwidgetUpdatesList);
            int nextDepth = currentDepth + 1;
            int size = managedwidgetUpdatesList.size();
            for (int i = 0; i < size; i++) {
                WidgetUpdates item = WidgetUpdatesRealmProxy.createDetachedCopy(managedwidgetUpdatesList.get(i), nextDepth, maxDepth, cache);
                unmanagedwidgetUpdatesList.add(item);
            }
        }
        unmanagedCopy.realmSet$renewPasswordBySms(realmSource.realmGet$renewPasswordBySms());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the managed realmObject except id with the values of newObject.
     * Lists are matched by length, as in insertOrUpdate, and every linked object goes through
     * copyOrUpdate with update forced to true.
     */
    static RealmAppStatus update(Realm realm, RealmAppStatus realmObject, RealmAppStatus newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmAppStatusRealmProxyInterface realmObjectTarget = (RealmAppStatusRealmProxyInterface) realmObject;
        RealmAppStatusRealmProxyInterface realmObjectSource = (RealmAppStatusRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$viewuid(realmObjectSource.realmGet$viewuid());
        realmObjectTarget.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectTarget.realmSet$privacyPolicyText(realmObjectSource.realmGet$privacyPolicyText());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        realmObjectTarget.realmSet$protection(realmObjectSource.realmGet$protection());
        realmObjectTarget.realmSet$canRegister(realmObjectSource.realmGet$canRegister());
        realmObjectTarget.realmSet$isCyDomain(realmObjectSource.realmGet$isCyDomain());
        realmObjectTarget.realmSet$paypalClientId(realmObjectSource.realmGet$paypalClientId());
        RealmList<EndUserCustomField> customFieldsListList = realmObjectSource.realmGet$customFieldsList();
        RealmList<EndUserCustomField> customFieldsListRealmList = realmObjectTarget.realmGet$customFieldsList();
        if (customFieldsListList != null && customFieldsListList.size() == customFieldsListRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = customFieldsListList.size();
            for (int i = 0; i < objects; i++) {
                EndUserCustomField customFieldsListItem = customFieldsListList.get(i);
                EndUserCustomField cachecustomFieldsList = (EndUserCustomField) cache.get(customFieldsListItem);
                if (cachecustomFieldsList != null) {
                    customFieldsListRealmList.set(i, cachecustomFieldsList);
                } else {
                    // A source element not yet in the cache is copied or updated first; its
                    // managed result is placed at position i.
                    customFieldsListRealmList.set(i, io.realm.EndUserCustomFieldRealmProxy.copyOrUpdate(realm, customFieldsListItem, true, cache));
                }
            }
        } else {
            // A different length, or a null source, clears and rebuilds the list. Example: the
            // target holds 3 and the source holds 5, so all 3 links are removed and then 5 are
            // appended; a null source leaves the list empty.
            customFieldsListRealmList.clear();
            if (customFieldsListList != null) {
                for (int i = 0; i < customFieldsListList.size(); i++) {
                    EndUserCustomField customFieldsListItem = customFieldsListList.get(i);
                    EndUserCustomField cachecustomFieldsList = (EndUserCustomField) cache.get(customFieldsListItem);
                    if(cachecustomFieldsList != null) {
                        customFieldsListRealmList.add(cachecustomFieldsList);
                    } else {
                        customFieldsListRealmList.add(io.realm.EndUserCustomFieldRealmProxy.copyOrUpdate(realm, customFieldsListItem, true, cache));
                    }
                }
            }
        }
        RealmList<EndUserField> endUserFieldsList = realmObjectSource.realmGet$endUserFields();
        RealmList<EndUserField> endUserFieldsRealmList = realmObjectTarget.realmGet$endUserFields();
        // Same length-matched update for endUserFields, resolving elements through the cache or
        // EndUserFieldRealmProxy.copyOrUpdate.
        if (endUserFieldsList != null && endUserFieldsList.size() == endUserFieldsRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = endUserFieldsList.size();
            for (int i = 0; i < objects; i++) {
                EndUserField endUserFieldsItem = endUserFieldsList.get(i);
                EndUserField cacheendUserFields = (EndUserField) cache.get(endUserFieldsItem);
                if (cacheendUserFields != null) {
                    endUserFieldsRealmList.set(i, cacheendUserFields);
                } else {
                    endUserFieldsRealmList.set(i, io.realm.EndUserFieldRealmProxy.copyOrUpdate(realm, endUserFieldsItem, true, cache));
                }
            }
        } else {
            endUserFieldsRealmList.clear();
            if (endUserFieldsList != null) {
                for (int i = 0; i < endUserFieldsList.size(); i++) {
                    EndUserField endUserFieldsItem = endUserFieldsList.get(i);
                    EndUserField cacheendUserFields = (EndUserField) cache.get(endUserFieldsItem);
                    if(cacheendUserFields != null) {
                        endUserFieldsRealmList.add(cacheendUserFields);
                    } else {
                        endUserFieldsRealmList.add(io.realm.EndUserFieldRealmProxy.copyOrUpdate(realm, endUserFieldsItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$isSearchInAppAvailable(realmObjectSource.realmGet$isSearchInAppAvailable());
        realmObjectTarget.realmSet$poweredByAms(realmObjectSource.realmGet$poweredByAms());

        PoweredByInfo poweredByInfoObj = realmObjectSource.realmGet$poweredByInfo();
        if (poweredByInfoObj != null) {
            PoweredByInfo cachepoweredByInfo = (PoweredByInfo) cache.get(poweredByInfoObj);
            if (cachepoweredByInfo != null) {
                realmObjectTarget.realmSet$poweredByInfo(cachepoweredByInfo);
            } else {
                realmObjectTarget.realmSet$poweredByInfo(io.realm.PoweredByInfoRealmProxy.copyOrUpdate(realm, poweredByInfoObj, true, cache));
            }
        } else {
            // A null source link clears the stored link instead of keeping the old one.
            realmObjectTarget.realmSet$poweredByInfo(null);
        }

        AppPublishData appPublishDataObj = realmObjectSource.realmGet$appPublishData();
        if (appPublishDataObj != null) {
            AppPublishData cacheappPublishData = (AppPublishData) cache.get(appPublishDataObj);
            if (cacheappPublishData != null) {
                realmObjectTarget.realmSet$appPublishData(cacheappPublishData);
            } else {
                realmObjectTarget.realmSet$appPublishData(io.realm.AppPublishDataRealmProxy.copyOrUpdate(realm, appPublishDataObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$appPublishData(null);
        }

        RealmList<WidgetUpdates> widgetUpdatesList = realmObjectSource.realmGet$widgetUpdates();
        RealmList<WidgetUpdates> widgetUpdatesRealmList = realmObjectTarget.realmGet$widgetUpdates();
        // Same length-matched update for widgetUpdates, resolving elements through the cache or
        // WidgetUpdatesRealmProxy.copyOrUpdate.
        if (widgetUpdatesList != null && widgetUpdatesList.size() == widgetUpdatesRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = widgetUpdatesList.size();
            for (int i = 0; i < objects; i++) {
                WidgetUpdates widgetUpdatesItem = widgetUpdatesList.get(i);
                WidgetUpdates cachewidgetUpdates = (WidgetUpdates) cache.get(widgetUpdatesItem);
                if (cachewidgetUpdates != null) {
                    widgetUpdatesRealmList.set(i, cachewidgetUpdates);
                } else {
                    widgetUpdatesRealmList.set(i, io.realm.WidgetUpdatesRealmProxy.copyOrUpdate(realm, widgetUpdatesItem, true, cache));
                }
            }
        } else {
            widgetUpdatesRealmList.clear();
            if (widgetUpdatesList != null) {
                for (int i = 0; i < widgetUpdatesList.size(); i++) {
                    WidgetUpdates widgetUpdatesItem = widgetUpdatesList.get(i);
                    WidgetUpdates cachewidgetUpdates = (WidgetUpdates) cache.get(widgetUpdatesItem);
                    if(cachewidgetUpdates != null) {
                        widgetUpdatesRealmList.add(cachewidgetUpdates);
                    } else {
                        widgetUpdatesRealmList.add(io.realm.WidgetUpdatesRealmProxy.copyOrUpdate(realm, widgetUpdatesItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$renewPasswordBySms(realmObjectSource.realmGet$renewPasswordBySms());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy gets fixed text, because the getters below would throw when they check
        // the Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links print only their type name and lists only their size, so the output never recurses
        // into related objects. Example output begins RealmAppStatus =
        // proxy[{id:5},{viewuid:null},... and ends with ].
        StringBuilder stringBuilder = new StringBuilder("RealmAppStatus = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewuid:");
        stringBuilder.append(realmGet$viewuid() != null ? realmGet$viewuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{privacyPolicyText:");
        stringBuilder.append(realmGet$privacyPolicyText() != null ? realmGet$privacyPolicyText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{protection:");
        stringBuilder.append(realmGet$protection());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canRegister:");
        stringBuilder.append(realmGet$canRegister());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCyDomain:");
        stringBuilder.append(realmGet$isCyDomain());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paypalClientId:");
        stringBuilder.append(realmGet$paypalClientId() != null ? realmGet$paypalClientId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customFieldsList:");
        stringBuilder.append("RealmList<EndUserCustomField>[").append(realmGet$customFieldsList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endUserFields:");
        stringBuilder.append("RealmList<EndUserField>[").append(realmGet$endUserFields().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSearchInAppAvailable:");
        stringBuilder.append(realmGet$isSearchInAppAvailable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{poweredByAms:");
        stringBuilder.append(realmGet$poweredByAms());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{poweredByInfo:");
        stringBuilder.append(realmGet$poweredByInfo() != null ? "PoweredByInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appPublishData:");
        stringBuilder.append(realmGet$appPublishData() != null ? "AppPublishData" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{widgetUpdates:");
        stringBuilder.append("RealmList<WidgetUpdates>[").append(realmGet$widgetUpdates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{renewPasswordBySms:");
        stringBuilder.append(realmGet$renewPasswordBySms());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives the static helpers access to the row and Realm; they read
        // getRow$realm().getIndex() from proxies to store links.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm file path, the table name and the row index, the same
        // three values equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR-ing its high and low halves. Example:
        // row 5 gives 5 ^ 0 = 5, which the 17/31 scheme mixes in after the path and table name.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another RealmAppStatusRealmProxy can be equal. An unmanaged RealmAppStatus with the
        // same values is not, because getClass differs.
        if (o == null || getClass() != o.getClass()) return false;

        RealmAppStatusRealmProxy aRealmAppStatus = (RealmAppStatusRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmAppStatus.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely; both being null counts as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmAppStatus.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file, the same table and the same row index mean both proxies view the same
        // stored object.
        if (proxyState.getRow$realm().getIndex() != aRealmAppStatus.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
