/*
 * Backs a RealmGadget with one row of the RealmGadget table: each realmGet$/realmSet$ pair reads
 * or writes one column through the row held in proxyState, using column indices resolved once by
 * name in RealmGadgetColumnInfo. The static methods bring data into the Realm from a JSONObject,
 * from a streaming JsonReader, from unmanaged objects (copyOrUpdate, copy, update) or straight
 * into tables (insert, insertOrUpdate). Each of them recurses into the proxies of the linked
 * classes and shares one identity cache, so an object reached twice maps to one row.
 * createDetachedCopy goes the other way and builds unmanaged objects down to a depth limit. A
 * proxy can only be used after realm$injectObjectContext has copied the Realm, row and column info
 * out of the thread's object context, so every construction site here fills that context just
 * before `new` and clears it in a finally block.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lannoren.appmakerstorenative.data.realm.BookingService;
import com.lannoren.appmakerstorenative.data.realm.ConditionalLogicContainer;
import com.lannoren.appmakerstorenative.data.realm.Discount;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.Info;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.lannoren.appmakerstorenative.data.realm.Setting;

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
 * Subclass used for managed RealmGadget objects. It overrides field access so that every read and
 * write goes to the underlying row instead of to Java fields. Identity, in equals and hashCode, is
 * the Realm path, the table name and the row index, not the field values.
 */
public class RealmGadgetRealmProxy extends RealmGadget
    implements RealmObjectProxy, RealmGadgetRealmProxyInterface {

    /**
     * Maps each of the 22 persisted fields to its column index in the opened schema. Indices are
     * looked up by property name, so the Java declaration order does not need to match the table's
     * column order. A new persisted field needs its own index field here, plus a line in the
     * schema constructor and a line in copy(src, dst), or it would keep a zero index after
     * copying.
     */
    static final class RealmGadgetColumnInfo extends ColumnInfo {
        /**
         * Each *Index field holds a column index in the RealmGadget table and is passed as the
         * column argument to the Row and Table getters and setters. Only the two constructors and
         * copy(src, dst) assign them.
         */
        long idIndex;
        long settingsIndex;
        long settingIndex;
        long keyIndex;
        long titleIndex;
        long isSubIndex;
        long isFinishedIndex;
        long isIconDynamicSVGIndex;
        long iconIndex;
        long subGadgetIdsIndex;
        long itemsIndex;
        long updatedAtIndex;
        long eventsCountIndex;
        long blockedIndex;
        long positionIndex;
        long ratingImageIndex;
        long discountsIndex;
        long showBottomBarIndex;
        long formEditorPhotoIndex;
        long formEditorInfoIndex;
        long conditionalLogicContainerIndex;
        long bookingServicesIndex;

        /**
         * super(22) receives the number of columns registered below. It must stay equal to the
         * count of addColumnDetails calls, the 22 given to the schema builder and the size of
         * FIELD_NAMES.
         */
        RealmGadgetColumnInfo(OsSchemaInfo schemaInfo) {
            super(22);
            // All lookups go through the object schema named "RealmGadget", the same name returned
            // by getSimpleClassName and used by the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmGadget");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.settingsIndex = addColumnDetails("settings", objectSchemaInfo);
            this.settingIndex = addColumnDetails("setting", objectSchemaInfo);
            this.keyIndex = addColumnDetails("key", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.isSubIndex = addColumnDetails("isSub", objectSchemaInfo);
            this.isFinishedIndex = addColumnDetails("isFinished", objectSchemaInfo);
            this.isIconDynamicSVGIndex = addColumnDetails("isIconDynamicSVG", objectSchemaInfo);
            this.iconIndex = addColumnDetails("icon", objectSchemaInfo);
            this.subGadgetIdsIndex = addColumnDetails("subGadgetIds", objectSchemaInfo);
            this.itemsIndex = addColumnDetails("items", objectSchemaInfo);
            this.updatedAtIndex = addColumnDetails("updatedAt", objectSchemaInfo);
            this.eventsCountIndex = addColumnDetails("eventsCount", objectSchemaInfo);
            this.blockedIndex = addColumnDetails("blocked", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", objectSchemaInfo);
            this.ratingImageIndex = addColumnDetails("ratingImage", objectSchemaInfo);
            this.discountsIndex = addColumnDetails("discounts", objectSchemaInfo);
            this.showBottomBarIndex = addColumnDetails("showBottomBar", objectSchemaInfo);
            this.formEditorPhotoIndex = addColumnDetails("formEditorPhoto", objectSchemaInfo);
            this.formEditorInfoIndex = addColumnDetails("formEditorInfo", objectSchemaInfo);
            this.conditionalLogicContainerIndex = addColumnDetails("conditionalLogicContainer", objectSchemaInfo);
            this.bookingServicesIndex = addColumnDetails("bookingServices", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor receives the mutable flag,
         * then copy(src, this) carries over all 22 indices, so the new instance starts identical
         * to src.
         */
        RealmGadgetColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmGadgetColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmGadgetColumnInfo src = (RealmGadgetColumnInfo) rawSrc;
            final RealmGadgetColumnInfo dst = (RealmGadgetColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.settingsIndex = src.settingsIndex;
            dst.settingIndex = src.settingIndex;
            dst.keyIndex = src.keyIndex;
            dst.titleIndex = src.titleIndex;
            dst.isSubIndex = src.isSubIndex;
            dst.isFinishedIndex = src.isFinishedIndex;
            dst.isIconDynamicSVGIndex = src.isIconDynamicSVGIndex;
            dst.iconIndex = src.iconIndex;
            dst.subGadgetIdsIndex = src.subGadgetIdsIndex;
            dst.itemsIndex = src.itemsIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
            dst.eventsCountIndex = src.eventsCountIndex;
            dst.blockedIndex = src.blockedIndex;
            dst.positionIndex = src.positionIndex;
            dst.ratingImageIndex = src.ratingImageIndex;
            dst.discountsIndex = src.discountsIndex;
            dst.showBottomBarIndex = src.showBottomBarIndex;
            dst.formEditorPhotoIndex = src.formEditorPhotoIndex;
            dst.formEditorInfoIndex = src.formEditorInfoIndex;
            dst.conditionalLogicContainerIndex = src.conditionalLogicContainerIndex;
            dst.bookingServicesIndex = src.bookingServicesIndex;
        }
    }

    /**
     * Column indices for the Realm this proxy belongs to, taken from the object context during
     * realm$injectObjectContext. They are null until then, and every accessor dereferences them.
     */
    private RealmGadgetColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction-time flags (accept defaults, excluded fields).
     * Every accessor goes through it, so it must be set before any getter or setter runs.
     */
    private ProxyState<RealmGadget> proxyState;
    /**
     * Wrapper built on the first realmGet$subGadgetIds call and returned on every later call. The
     * items, discounts and bookingServices fields below follow the same rule. None of them is ever
     * reset, so each stays bound to the row this proxy had on first access.
     */
    private RealmList<RealmLong> subGadgetIdsRealmList;
    private RealmList<RealmGadgetItem> itemsRealmList;
    private RealmList<Discount> discountsRealmList;
    private RealmList<BookingService> bookingServicesRealmList;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have filled it
     * before this body runs. Each `new RealmGadgetRealmProxy()` in this class sets the thread's
     * object context first for that reason. After this call isUnderConstruction turns false, and
     * setters switch from the default-value branch to the normal write branch.
     */
    RealmGadgetRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // objectContext is per thread, so the values read here are the ones the creating code just
        // stored on this same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmGadgetColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmGadget>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields matter only while isUnderConstruction is true. The
        // setters read them in their construction branch and ignore them afterwards.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is a 64-bit integer, so the value is returned without narrowing.
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * During construction the call is ignored because the row already got its primary key from
     * createObjectInternal. After construction any call throws RealmException, even one that
     * passes the current value. A different id therefore means creating a new object.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }

        // The primary key cannot be changed once the object exists
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public GadgetSettings realmGet$settings() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.settingsIndex)) {
            return null;
        }
        // acceptDefaultValue false and an empty exclude list mean that wrapping the linked row
        // writes nothing to it.
        return proxyState.getRealm$realm().get(GadgetSettings.class, proxyState.getRow$realm().getLink(columnInfo.settingsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two paths. While under construction, a write happens only if defaults are accepted and
     * "settings" is not in the exclude list, the list holding fields a JSON import will set
     * itself; the method then returns. After construction, null clears the link and any other
     * value must be a valid managed object of this same Realm, which checkValidObject enforces.
     * Unmanaged values are not copied on that second path, so callers must copy them into the
     * Realm first.
     */
    public void realmSet$settings(GadgetSettings value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                if (!proxyState.getExcludeFields$realm().contains("settings")) {
                    // copyToRealm gives an unmanaged default value its own row; without it there
                    // would be no row index to link to.
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                    }
                    Row row = proxyState.getRow$realm();
                    if (value == null) {
                        row.nullifyLink(columnInfo.settingsIndex);
                    } else {
                        proxyState.checkValidObject(value);
                        // Writes through the Table using this row's index, with a trailing true
                        // that marks the link as a default value rather than an explicit change.
                        row.getTable().setLink(columnInfo.settingsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                    }
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null clears the link only; the previously linked GadgetSettings row is left in the
        // Realm.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.settingsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Only the linked object's row index is stored. Later edits to that object show through
        // this link because both refer to the same row.
        proxyState.getRow$realm().setLink(columnInfo.settingsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public Setting realmGet$setting() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.settingIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Setting.class, proxyState.getRow$realm().getLink(columnInfo.settingIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path write as realmSet$settings, keyed on "setting" in the exclude list. settings
     * and setting are distinct columns that link to different classes.
     */
    public void realmSet$setting(Setting value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                if (!proxyState.getExcludeFields$realm().contains("setting")) {
                    if (value != null && !RealmObject.isManaged(value)) {
                        // An unmanaged value is copied in first, as in realmSet$settings, so the
                        // link has a row to point at.
                        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                    }
                    Row row = proxyState.getRow$realm();
                    if (value == null) {
                        row.nullifyLink(columnInfo.settingIndex);
                    } else {
                        proxyState.checkValidObject(value);
                        row.getTable().setLink(columnInfo.settingIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                    }
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.settingIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.settingIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Scalar setters differ from link setters during construction: they check acceptDefaultValue
     * but not the exclude list, and they write and return. After construction they go through the
     * Row after checkIfValid.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The column is nullable, so null is written with setNull instead of being passed to
            // setString; the trailing true marks the write as a default.
            if (value == null) {
                row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // setNull on a nullable column stores null; the getter then returns null.
            proxyState.getRow$realm().setNull(columnInfo.keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    /**
     * Same rules as realmSet$key: construction writes are flagged as defaults, and null maps to
     * setNull in both branches.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titleIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isSub() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSubIndex);
    }

    /**
     * Construction writes use Table.setBoolean with the default flag; later writes go through the
     * Row after checkIfValid.
     */
    public void realmSet$isSub(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSubIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSubIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isFinished() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFinishedIndex);
    }

    /**
     * Same two-branch write as realmSet$isSub, for the isFinished column.
     */
    public void realmSet$isFinished(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isFinishedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFinishedIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isIconDynamicSVG() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isIconDynamicSVGIndex);
    }

    /**
     * Same two-branch write as realmSet$isSub, for the isIconDynamicSVG column.
     */
    public void realmSet$isIconDynamicSVG(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isIconDynamicSVGIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isIconDynamicSVGIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public Photo realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.iconIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Photo.class, proxyState.getRow$realm().getLink(columnInfo.iconIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$settings, keyed on "icon" in the exclude list.
     * formEditorPhoto is a second, independent link to the same Photo class.
     */
    public void realmSet$icon(Photo value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                if (!proxyState.getExcludeFields$realm().contains("icon")) {
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                    }
                    Row row = proxyState.getRow$realm();
                    if (value == null) {
                        row.nullifyLink(columnInfo.iconIndex);
                    } else {
                        proxyState.checkValidObject(value);
                        row.getTable().setLink(columnInfo.iconIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                    }
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.iconIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.iconIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * After the first call, returns the same RealmList, built over the row's OsList for this
     * column. It wraps the stored list, so adding or removing through it changes the database
     * directly, which has to happen inside a write transaction.
     */
    public RealmList<RealmLong> realmGet$subGadgetIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (subGadgetIdsRealmList != null) {
            return subGadgetIdsRealmList;
        } else {
            // getModelList opens the list column of this row. The stored list exists even when
            // empty, so this never yields null.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subGadgetIdsIndex);
            subGadgetIdsRealmList = new RealmList<RealmLong>(RealmLong.class, osList, proxyState.getRealm$realm());
            return subGadgetIdsRealmList;
        }
    }

    /**
     * During construction, an unmanaged list is rebuilt as a new list in which each unmanaged
     * element is copied into the Realm, while null or already managed elements are kept as they
     * are. Unlike the link setters there is no return after that, so control falls through to the
     * common write below. If defaults are not accepted or the field is excluded, the call does
     * nothing.
     */
    public void realmSet$subGadgetIds(RealmList<RealmLong> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("subGadgetIds")) {
                // A managed value is used as is; only an unmanaged list needs its elements turned
                // into rows.
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<RealmLong> original = value;
                    value = new RealmList<RealmLong>();
                    for (RealmLong item : original) {
                        // Elements are handled one by one, so a mixed list keeps its managed
                        // members and copies only the others, preserving the original order.
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealm(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        // Common write path for construction and normal calls: the new contents replace the stored
        // list, element by element when the sizes match, or by clearing and appending otherwise.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subGadgetIdsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are
        // the same.
        if (value != null && value.size() == osList.size()) {
            // Example: stored [A,B,C] and value [C,A,B], both of size 3, give setRow(0,C),
            // setRow(1,A) and setRow(2,B). The stored list is never empty in between.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmLong linkedObject = value.get(i);
                // Each element must be a valid managed object of this Realm; its row index is what
                // the list actually stores.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Sizes differ or value is null: removeAll empties the stored list. A null value
            // leaves it empty; otherwise elements are appended in order. Example: stored [A,B,C]
            // and value [D] end as [D].
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmLong linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached list wrapper over the items column. It follows the same rules as
     * realmGet$subGadgetIds and is bound to the RealmGadgetItem class.
     */
    public RealmList<RealmGadgetItem> realmGet$items() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (itemsRealmList != null) {
            return itemsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.itemsIndex);
            itemsRealmList = new RealmList<RealmGadgetItem>(RealmGadgetItem.class, osList, proxyState.getRealm$realm());
            return itemsRealmList;
        }
    }

    /**
     * Same construction-time rebuild and common write as realmSet$subGadgetIds, keyed on "items"
     * in the exclude list.
     */
    public void realmSet$items(RealmList<RealmGadgetItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("items")) {
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<RealmGadgetItem> original = value;
                    value = new RealmList<RealmGadgetItem>();
                    for (RealmGadgetItem item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealm(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.itemsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are
        // the same.
        if (value != null && value.size() == osList.size()) {
            // Equal sizes, for example 2 stored and 2 given: each position is overwritten, so a
            // list assigned to itself keeps its contents.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmGadgetItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Unequal sizes or null: clear, then append. An empty value list leaves the column
            // empty, the same as null.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmGadgetItem linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updatedAtIndex);
    }

    /**
     * Construction writes go to Table.setLong with the default flag; later writes go through
     * Row.setLong after checkIfValid.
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
        proxyState.getRow$realm().setLong(columnInfo.updatedAtIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$eventsCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.eventsCountIndex);
    }

    /**
     * Same two-branch write as realmSet$updatedAt, for eventsCount.
     */
    public void realmSet$eventsCount(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.eventsCountIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.eventsCountIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$blocked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.blockedIndex);
    }

    /**
     * Same two-branch write as realmSet$isSub, for the blocked column.
     */
    public void realmSet$blocked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.blockedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.blockedIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionIndex);
    }

    /**
     * An int widens to long without loss, so any value written through this setter reads back
     * unchanged.
     */
    public void realmSet$position(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int value is passed where a long is expected and widened implicitly.
            row.getTable().setLong(columnInfo.positionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.positionIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$ratingImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ratingImageIndex);
    }

    /**
     * Same rules as realmSet$key, for ratingImage: null maps to setNull in both branches.
     */
    public void realmSet$ratingImage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ratingImageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ratingImageIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ratingImageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ratingImageIndex, (String) value);
    }

    /**
     * Cached list wrapper over the discounts column, following the rules of realmGet$subGadgetIds
     * for the Discount class.
     */
    public RealmList<Discount> realmGet$discounts() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (discountsRealmList != null) {
            return discountsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.discountsIndex);
            discountsRealmList = new RealmList<Discount>(Discount.class, osList, proxyState.getRealm$realm());
            return discountsRealmList;
        }
    }

    /**
     * Same rebuild and common write as realmSet$subGadgetIds, keyed on "discounts" in the exclude
     * list.
     */
    public void realmSet$discounts(RealmList<Discount> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("discounts")) {
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<Discount> original = value;
                    value = new RealmList<Discount>();
                    for (Discount item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealm(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.discountsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are
        // the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Discount linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Discount linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$showBottomBar() {
        proxyState.getRealm$realm().checkIfValid();
        // isNull is checked first, so an unset value returns null; getBoolean alone could not tell
        // null from false.
        if (proxyState.getRow$realm().isNull(columnInfo.showBottomBarIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showBottomBarIndex);
    }

    /**
     * Accepts null and maps it to setNull in both branches; a non-null Boolean is unboxed for
     * setBoolean.
     */
    public void realmSet$showBottomBar(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.showBottomBarIndex, row.getIndex(), true);
            } else {
                // value is unboxed here; it cannot be null on this branch because null was handled
                // just above.
                row.getTable().setBoolean(columnInfo.showBottomBarIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.showBottomBarIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.showBottomBarIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public Photo realmGet$formEditorPhoto() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.formEditorPhotoIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Photo.class, proxyState.getRow$realm().getLink(columnInfo.formEditorPhotoIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$settings, keyed on "formEditorPhoto" in the exclude
     * list.
     */
    public void realmSet$formEditorPhoto(Photo value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                if (!proxyState.getExcludeFields$realm().contains("formEditorPhoto")) {
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                    }
                    Row row = proxyState.getRow$realm();
                    if (value == null) {
                        row.nullifyLink(columnInfo.formEditorPhotoIndex);
                    } else {
                        proxyState.checkValidObject(value);
                        row.getTable().setLink(columnInfo.formEditorPhotoIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                    }
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.formEditorPhotoIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.formEditorPhotoIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public Info realmGet$formEditorInfo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.formEditorInfoIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Info.class, proxyState.getRow$realm().getLink(columnInfo.formEditorInfoIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$settings, keyed on "formEditorInfo" in the exclude
     * list.
     */
    public void realmSet$formEditorInfo(Info value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                if (!proxyState.getExcludeFields$realm().contains("formEditorInfo")) {
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                    }
                    Row row = proxyState.getRow$realm();
                    if (value == null) {
                        row.nullifyLink(columnInfo.formEditorInfoIndex);
                    } else {
                        proxyState.checkValidObject(value);
                        row.getTable().setLink(columnInfo.formEditorInfoIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                    }
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.formEditorInfoIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.formEditorInfoIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public ConditionalLogicContainer realmGet$conditionalLogicContainer() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.conditionalLogicContainerIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ConditionalLogicContainer.class, proxyState.getRow$realm().getLink(columnInfo.conditionalLogicContainerIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path link write as realmSet$settings, keyed on "conditionalLogicContainer" in the
     * exclude list.
     */
    public void realmSet$conditionalLogicContainer(ConditionalLogicContainer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                if (!proxyState.getExcludeFields$realm().contains("conditionalLogicContainer")) {
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                    }
                    Row row = proxyState.getRow$realm();
                    if (value == null) {
                        row.nullifyLink(columnInfo.conditionalLogicContainerIndex);
                    } else {
                        proxyState.checkValidObject(value);
                        row.getTable().setLink(columnInfo.conditionalLogicContainerIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                    }
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.conditionalLogicContainerIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.conditionalLogicContainerIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Cached list wrapper over the bookingServices column, following the rules of
     * realmGet$subGadgetIds for the BookingService class.
     */
    public RealmList<BookingService> realmGet$bookingServices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (bookingServicesRealmList != null) {
            return bookingServicesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.bookingServicesIndex);
            bookingServicesRealmList = new RealmList<BookingService>(BookingService.class, osList, proxyState.getRealm$realm());
            return bookingServicesRealmList;
        }
    }

    /**
     * Same rebuild and common write as realmSet$subGadgetIds, keyed on "bookingServices" in the
     * exclude list.
     */
    public void realmSet$bookingServices(RealmList<BookingService> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("bookingServices")) {
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<BookingService> original = value;
                    value = new RealmList<BookingService>();
                    for (BookingService item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealm(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.bookingServicesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are
        // the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                BookingService linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                BookingService linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the RealmGadget table as this class expects it: 22 persisted properties and no
        // computed ones. The names must agree with RealmGadgetColumnInfo and FIELD_NAMES, because
        // indices are resolved by name.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmGadget", 22, 0);
        // For addPersistedProperty the three booleans are primary key, indexed and required. id is
        // all three, so lookups by id use an index and the key can never be null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedLinkProperty("settings", RealmFieldType.OBJECT, "GadgetSettings");
        builder.addPersistedLinkProperty("setting", RealmFieldType.OBJECT, "Setting");
        // key is none of the three, so it is a nullable, unindexed string; title and ratingImage
        // are declared the same way.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        // Boolean and integer scalars such as isSub, updatedAt and position are required, which is
        // why their setters take primitives and why a JSON null for them throws.
        builder.addPersistedProperty("isSub", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isFinished", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isIconDynamicSVG", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("icon", RealmFieldType.OBJECT, "Photo");
        // Link properties name their target class: OBJECT for a single link, LIST for an ordered
        // list of links. Four fields are lists, and six are single links.
        builder.addPersistedLinkProperty("subGadgetIds", RealmFieldType.LIST, "RealmLong");
        builder.addPersistedLinkProperty("items", RealmFieldType.LIST, "RealmGadgetItem");
        builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("eventsCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("blocked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("ratingImage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("discounts", RealmFieldType.LIST, "Discount");
        // showBottomBar is the only scalar that is nullable but not a string, which matches its
        // Boolean getter and setter.
        builder.addPersistedProperty("showBottomBar", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedLinkProperty("formEditorPhoto", RealmFieldType.OBJECT, "Photo");
        builder.addPersistedLinkProperty("formEditorInfo", RealmFieldType.OBJECT, "Info");
        builder.addPersistedLinkProperty("conditionalLogicContainer", RealmFieldType.OBJECT, "ConditionalLogicContainer");
        builder.addPersistedLinkProperty("bookingServices", RealmFieldType.LIST, "BookingService");
        return builder.build();
    }

    /**
     * Built once when the class loads and shared; getExpectedObjectSchemaInfo hands out this same
     * instance each time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new RealmGadgetColumnInfo whose indices come from the given schema, not from
     * expectedObjectSchemaInfo.
     */
    public static RealmGadgetColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmGadgetColumnInfo(schemaInfo);
    }

    /**
     * The class name used for schema lookups; it must match the name given to the schema builder
     * and to getObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "RealmGadget";
    }

    /**
     * The 22 field names in schema order, wrapped as unmodifiable so callers of getFieldNames
     * cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity 22 matches the number of names added below.
        List<String> field_names = new ArrayList<String>(22);
        field_names.add("id");
        field_names.add("settings");
        field_names.add("setting");
        field_names.add("key");
        field_names.add("title");
        field_names.add("isSub");
        field_names.add("isFinished");
        field_names.add("isIconDynamicSVG");
        field_names.add("icon");
        field_names.add("subGadgetIds");
        field_names.add("items");
        field_names.add("updatedAt");
        field_names.add("eventsCount");
        field_names.add("blocked");
        field_names.add("position");
        field_names.add("ratingImage");
        field_names.add("discounts");
        field_names.add("showBottomBar");
        field_names.add("formEditorPhoto");
        field_names.add("formEditorInfo");
        field_names.add("conditionalLogicContainer");
        field_names.add("bookingServices");
        // Assigned exactly once, in this static block, before any caller can reach getFieldNames.
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed RealmGadget from a JSONObject and must run inside a write
     * transaction. With update true and a non-null id matching a row, that row is wrapped and only
     * keys present in the JSON are written; otherwise a new row is created with the JSON id.
     * Absent keys leave columns untouched, null clears nullable fields, and null for a required
     * scalar throws IllegalArgumentException. Linked objects and list elements are passed to the
     * matching proxy with the same update flag.
     */
    @SuppressWarnings("cast")
    public static RealmGadget createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link and list fields that the JSON supplies. They go to
        // createObjectInternal, so those fields skip their construction-time defaults and are set
        // only from the JSON below. The capacity of 10 equals the number of link and list fields
        // checked.
        final List<String> excludeFields = new ArrayList<String>(10);
        RealmGadget obj = null;
        // Only with update true is an existing row looked for; with false a new object is always
        // created, and an id already in use is left to createObjectInternal.
        if (update) {
            Table table = realm.getTable(RealmGadget.class);
            RealmGadgetColumnInfo columnInfo = (RealmGadgetColumnInfo) realm.getSchema().getColumnInfo(RealmGadget.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup and leaves NO_MATCH, so creation takes over below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // A match means an object with this id already exists; the proxy is then built over
            // that row instead of creating one.
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled only around `new`, so that realm$injectObjectContext picks
                // up the found row. finally clears it even if construction throws, so a later
                // proxy on this thread cannot inherit this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so construction writes nothing and the
                    // existing row keeps every column the JSON does not name.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmGadget.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RealmGadgetRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the id.
        if (obj == null) {
            // Each present link or list key is listed so that construction does not write a
            // default that the JSON would immediately replace.
            if (json.has("settings")) {
                excludeFields.add("settings");
            }
            if (json.has("setting")) {
                excludeFields.add("setting");
            }
            if (json.has("icon")) {
                excludeFields.add("icon");
            }
            if (json.has("subGadgetIds")) {
                excludeFields.add("subGadgetIds");
            }
            if (json.has("items")) {
                excludeFields.add("items");
            }
            if (json.has("discounts")) {
                excludeFields.add("discounts");
            }
            if (json.has("formEditorPhoto")) {
                excludeFields.add("formEditorPhoto");
            }
            if (json.has("formEditorInfo")) {
                excludeFields.add("formEditorInfo");
            }
            if (json.has("conditionalLogicContainer")) {
                excludeFields.add("conditionalLogicContainer");
            }
            if (json.has("bookingServices")) {
                excludeFields.add("bookingServices");
            }
            // The key must be present. A JSON null passes a null primary key and any other value
            // is read with getLong, while a missing key throws before any row is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // true lets construction write default values, except for fields in
                    // excludeFields. The result is cast to this proxy class, the type
                    // createObjectInternal returns for RealmGadget.
                    obj = (io.realm.RealmGadgetRealmProxy) realm.createObjectInternal(RealmGadget.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.RealmGadgetRealmProxy) realm.createObjectInternal(RealmGadget.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Raised only on the create path; on the update path a match already required a
                // non-null id.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on, the same setters serve both the wrapped existing row and the new row; each
        // block runs only when its key is present.
        final RealmGadgetRealmProxyInterface objProxy = (RealmGadgetRealmProxyInterface) obj;
        // JSON null clears the link; a JSON object is imported recursively under its own
        // create-or-update rules and then linked.
        if (json.has("settings")) {
            if (json.isNull("settings")) {
                objProxy.realmSet$settings(null);
            } else {
                // The nested import returns a managed object, which the link setter's
                // checkValidObject requires.
                GadgetSettings settingsObj = GadgetSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("settings"), update);
                objProxy.realmSet$settings(settingsObj);
            }
        }
        if (json.has("setting")) {
            if (json.isNull("setting")) {
                objProxy.realmSet$setting(null);
            } else {
                Setting settingObj = SettingRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("setting"), update);
                objProxy.realmSet$setting(settingObj);
            }
        }
        // A nullable string: JSON null stores null, and any other value is read with getString.
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        // Required column: an explicit null is rejected rather than mapped to false, and the
        // object may already be partly written when this throws.
        if (json.has("isSub")) {
            if (json.isNull("isSub")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSub' to null.");
            } else {
                objProxy.realmSet$isSub((boolean) json.getBoolean("isSub"));
            }
        }
        if (json.has("isFinished")) {
            if (json.isNull("isFinished")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFinished' to null.");
            } else {
                objProxy.realmSet$isFinished((boolean) json.getBoolean("isFinished"));
            }
        }
        if (json.has("isIconDynamicSVG")) {
            if (json.isNull("isIconDynamicSVG")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isIconDynamicSVG' to null.");
            } else {
                objProxy.realmSet$isIconDynamicSVG((boolean) json.getBoolean("isIconDynamicSVG"));
            }
        }
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                objProxy.realmSet$icon(null);
            } else {
                Photo iconObj = PhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("icon"), update);
                objProxy.realmSet$icon(iconObj);
            }
        }
        // JSON null empties the stored list through the setter's removeAll path.
        if (json.has("subGadgetIds")) {
            if (json.isNull("subGadgetIds")) {
                objProxy.realmSet$subGadgetIds(null);
            } else {
                // The list is cleared first, so the JSON array replaces it rather than extending
                // it. Example: stored [A,B] and a JSON array with one object leave one element.
                // The getter is called for each add but returns the cached wrapper.
                objProxy.realmGet$subGadgetIds().clear();
                JSONArray array = json.getJSONArray("subGadgetIds");
                // Each array element must be a JSON object; getJSONObject throws JSONException for
                // any other kind of element.
                for (int i = 0; i < array.length(); i++) {
                    RealmLong item = RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$subGadgetIds().add(item);
                }
            }
        }
        if (json.has("items")) {
            if (json.isNull("items")) {
                objProxy.realmSet$items(null);
            } else {
                objProxy.realmGet$items().clear();
                JSONArray array = json.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    RealmGadgetItem item = RealmGadgetItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$items().add(item);
                }
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                objProxy.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        if (json.has("eventsCount")) {
            if (json.isNull("eventsCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventsCount' to null.");
            } else {
                objProxy.realmSet$eventsCount((long) json.getLong("eventsCount"));
            }
        }
        if (json.has("blocked")) {
            if (json.isNull("blocked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'blocked' to null.");
            } else {
                objProxy.realmSet$blocked((boolean) json.getBoolean("blocked"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            } else {
                // position is read with getInt to match the int field, and it is rejected on null
                // like the other required scalars.
                objProxy.realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("ratingImage")) {
            if (json.isNull("ratingImage")) {
                objProxy.realmSet$ratingImage(null);
            } else {
                objProxy.realmSet$ratingImage((String) json.getString("ratingImage"));
            }
        }
        if (json.has("discounts")) {
            if (json.isNull("discounts")) {
                objProxy.realmSet$discounts(null);
            } else {
                objProxy.realmGet$discounts().clear();
                JSONArray array = json.getJSONArray("discounts");
                for (int i = 0; i < array.length(); i++) {
                    Discount item = DiscountRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$discounts().add(item);
                }
            }
        }
        // Nullable here, unlike the other booleans: JSON null stores null.
        if (json.has("showBottomBar")) {
            if (json.isNull("showBottomBar")) {
                objProxy.realmSet$showBottomBar(null);
            } else {
                objProxy.realmSet$showBottomBar((boolean) json.getBoolean("showBottomBar"));
            }
        }
        // Imported the same way as icon, through the Photo proxy, but written to its own column.
        if (json.has("formEditorPhoto")) {
            if (json.isNull("formEditorPhoto")) {
                objProxy.realmSet$formEditorPhoto(null);
            } else {
                Photo formEditorPhotoObj = PhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("formEditorPhoto"), update);
                objProxy.realmSet$formEditorPhoto(formEditorPhotoObj);
            }
        }
        if (json.has("formEditorInfo")) {
            if (json.isNull("formEditorInfo")) {
                objProxy.realmSet$formEditorInfo(null);
            } else {
                Info formEditorInfoObj = InfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("formEditorInfo"), update);
                objProxy.realmSet$formEditorInfo(formEditorInfoObj);
            }
        }
        if (json.has("conditionalLogicContainer")) {
            if (json.isNull("conditionalLogicContainer")) {
                objProxy.realmSet$conditionalLogicContainer(null);
            } else {
                ConditionalLogicContainer conditionalLogicContainerObj = ConditionalLogicContainerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("conditionalLogicContainer"), update);
                objProxy.realmSet$conditionalLogicContainer(conditionalLogicContainerObj);
            }
        }
        // Handled like items: null empties the list, and an array clears it and appends each
        // imported element.
        if (json.has("bookingServices")) {
            if (json.isNull("bookingServices")) {
                objProxy.realmSet$bookingServices(null);
            } else {
                objProxy.realmGet$bookingServices().clear();
                JSONArray array = json.getJSONArray("bookingServices");
                for (int i = 0; i < array.length(); i++) {
                    BookingService item = BookingServiceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$bookingServices().add(item);
                }
            }
        }
        // Returns either the wrapped existing row or the newly created object; both are managed by
        // realm.
        return obj;
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static RealmGadget createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set only when a non-null id is read; checked once the object has been fully read.
        boolean jsonHasPrimaryKey = false;
        // An unmanaged RealmGadget collects the parsed values; it becomes managed only through
        // copyToRealm at the end.
        final RealmGadget obj = new RealmGadget();
        final RealmGadgetRealmProxyInterface objProxy = (RealmGadgetRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; the loop then visits each
        // name/value pair in document order.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // skipValue consumes the null before the throw, so the reader is past the value if
                // the caller handles the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // The id setter is called on the unmanaged object, not on a proxy, so the
                    // primary key rule of realmSet$id does not apply here.
                    objProxy.realmSet$id((long) reader.nextLong());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("settings")) {
                // Links use peek to tell null from an object; a non-null value is passed to the
                // linked proxy, which reads the whole nested object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$settings(null);
                } else {
                    // The nested reader call consumes the entire "settings" object, leaving the
                    // reader at the next name.
                    GadgetSettings settingsObj = GadgetSettingsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$settings(settingsObj);
                }
            } else if (name.equals("setting")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$setting(null);
                } else {
                    Setting settingObj = SettingRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$setting(settingObj);
                }
            } else if (name.equals("key")) {
                // Nullable strings test for non-null first; both branches consume exactly one
                // token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("isSub")) {
                // Required boolean: null is consumed, then rejected with IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSub' to null.");
                } else {
                    objProxy.realmSet$isSub((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isFinished")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFinished' to null.");
                } else {
                    objProxy.realmSet$isFinished((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isIconDynamicSVG")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isIconDynamicSVG' to null.");
                } else {
                    objProxy.realmSet$isIconDynamicSVG((boolean) reader.nextBoolean());
                }
            } else if (name.equals("icon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$icon(null);
                } else {
                    Photo iconObj = PhotoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$icon(iconObj);
                }
            } else if (name.equals("subGadgetIds")) {
                // JSON null sets the list to null on the unmanaged object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subGadgetIds(null);
                } else {
                    // A new list is installed before the array is read and each element is
                    // appended through the getter, so an empty JSON array still gives an empty,
                    // non-null list.
                    objProxy.realmSet$subGadgetIds(new RealmList<RealmLong>());
                    // beginArray and endArray bracket the elements; each element is read in full
                    // by the RealmLong proxy.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmLong item = RealmLongRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$subGadgetIds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("items")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$items(null);
                } else {
                    objProxy.realmSet$items(new RealmList<RealmGadgetItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmGadgetItem item = RealmGadgetItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$items().add(item);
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
            } else if (name.equals("eventsCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'eventsCount' to null.");
                } else {
                    objProxy.realmSet$eventsCount((long) reader.nextLong());
                }
            } else if (name.equals("blocked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'blocked' to null.");
                } else {
                    objProxy.realmSet$blocked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                } else {
                    // nextInt matches the int field; the value is rejected on null like the other
                    // required scalars.
                    objProxy.realmSet$position((int) reader.nextInt());
                }
            } else if (name.equals("ratingImage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ratingImage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ratingImage(null);
                }
            } else if (name.equals("discounts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$discounts(null);
                } else {
                    objProxy.realmSet$discounts(new RealmList<Discount>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Discount item = DiscountRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$discounts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("showBottomBar")) {
                // The only boolean that accepts null, matching the nullable showBottomBar column.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$showBottomBar((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$showBottomBar(null);
                }
            } else if (name.equals("formEditorPhoto")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$formEditorPhoto(null);
                } else {
                    Photo formEditorPhotoObj = PhotoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$formEditorPhoto(formEditorPhotoObj);
                }
            } else if (name.equals("formEditorInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$formEditorInfo(null);
                } else {
                    Info formEditorInfoObj = InfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$formEditorInfo(formEditorInfoObj);
                }
            } else if (name.equals("conditionalLogicContainer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$conditionalLogicContainer(null);
                } else {
                    ConditionalLogicContainer conditionalLogicContainerObj = ConditionalLogicContainerRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$conditionalLogicContainer(conditionalLogicContainerObj);
                }
            } else if (name.equals("bookingServices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bookingServices(null);
                } else {
                    objProxy.realmSet$bookingServices(new RealmList<BookingService>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BookingService item = BookingServiceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$bookingServices().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped whole, including nested objects or arrays, so extra
                // keys in the input are harmless.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits after this object.
        reader.endObject();
        // Checked after endObject, so the id may appear at any position; an object without it is
        // rejected only after being read completely.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed result of copyToRealm, not obj; the unmanaged obj is not kept.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies a possibly unmanaged RealmGadget into realm. Checks run in this order: an object
     * bound to a Realm on another thread is refused, one managed by a Realm at the same path is
     * returned unchanged, and one already handled in this operation comes from the cache.
     * Otherwise, if update is true and a row with the same id exists, that row is wrapped and
     * overwritten by update(); in every other case copy() creates a new row.
     */
    public static RealmGadget copyOrUpdate(Realm realm, RealmGadget object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes first, so an object from another thread's Realm is rejected even
        // if it points at the same file.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same path means the same Realm file, so no copy is needed; this returns before the
        // cache is consulted.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Fetched here for use in the update branch, where the context wraps the found row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for the whole operation, so
        // shared or cyclic references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmGadget) cachedRealmObject;
        } else {
            RealmGadget realmObject = null;
            boolean canUpdate = update;
            // canUpdate starts as update and drops to false if no row has this id.
            if (canUpdate) {
                Table table = realm.getTable(RealmGadget.class);
                RealmGadgetColumnInfo columnInfo = (RealmGadgetColumnInfo) realm.getSchema().getColumnInfo(RealmGadget.class);
                long pkColumnIndex = columnInfo.idIndex;
                // findFirstLong searches the indexed primary key column for the source's id.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    // No existing row: copy() will create one. The update flag itself is still
                    // passed on, so linked objects may be updated.
                    canUpdate = false;
                } else {
                    try {
                        // acceptDefaultValue is false, so wrapping the existing row writes
                        // nothing; update() then sets the fields.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmGadget.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.RealmGadgetRealmProxy();
                        // Cached before update() runs, so links back to this object met during the
                        // update resolve to this proxy instead of recursing.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update() overwrites the wrapped row; copy() creates a new row with the source's id.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with the source's id and fills every other field from the source, through
     * the managed setters.
     */
    public static RealmGadget copy(Realm realm, RealmGadget newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Repeated here because copy may be reached directly, not only through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmGadget) cachedRealmObject;
        } else {
            // acceptDefaultValue is false, so construction writes nothing and every field is set
            // explicitly below.
            RealmGadget realmObject = realm.createObjectInternal(RealmGadget.class, ((RealmGadgetRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String> emptyList());
            // Cached before any link is followed, so a cycle back to this object finds this copy
            // instead of creating a second row with the same id.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            RealmGadgetRealmProxyInterface realmObjectSource = (RealmGadgetRealmProxyInterface) newObject;
            RealmGadgetRealmProxyInterface realmObjectCopy = (RealmGadgetRealmProxyInterface) realmObject;
            // A null link stays null; a non-null one is resolved through the cache first and then
            // through the linked class's copyOrUpdate with the same update flag.
            GadgetSettings settingsObj = realmObjectSource.realmGet$settings();
            if (settingsObj == null) {
                realmObjectCopy.realmSet$settings(null);
            } else {
                // A hit means that object was already copied in this operation, so its managed
                // copy is linked directly.
                GadgetSettings cachesettings = (GadgetSettings) cache.get(settingsObj);
                if (cachesettings != null) {
                    realmObjectCopy.realmSet$settings(cachesettings);
                } else {
                    // Recursion into the linked class; it shares the cache, so objects it copies
                    // are visible to later fields here.
                    realmObjectCopy.realmSet$settings(GadgetSettingsRealmProxy.copyOrUpdate(realm, settingsObj, update, cache));
                }
            }
            Setting settingObj = realmObjectSource.realmGet$setting();
            if (settingObj == null) {
                realmObjectCopy.realmSet$setting(null);
            } else {
                Setting cachesetting = (Setting) cache.get(settingObj);
                if (cachesetting != null) {
                    realmObjectCopy.realmSet$setting(cachesetting);
                } else {
                    realmObjectCopy.realmSet$setting(SettingRealmProxy.copyOrUpdate(realm, settingObj, update, cache));
                }
            }
            // Scalars and strings are copied as they are, including null for the nullable key and
            // title columns.
            realmObjectCopy.realmSet$key(realmObjectSource.realmGet$key());
            realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
            realmObjectCopy.realmSet$isSub(realmObjectSource.realmGet$isSub());
            realmObjectCopy.realmSet$isFinished(realmObjectSource.realmGet$isFinished());
            realmObjectCopy.realmSet$isIconDynamicSVG(realmObjectSource.realmGet$isIconDynamicSVG());
            Photo iconObj = realmObjectSource.realmGet$icon();
            if (iconObj == null) {
                realmObjectCopy.realmSet$icon(null);
            } else {
                Photo cacheicon = (Photo) cache.get(iconObj);
                if (cacheicon != null) {
                    realmObjectCopy.realmSet$icon(cacheicon);
                } else {
                    realmObjectCopy.realmSet$icon(PhotoRealmProxy.copyOrUpdate(realm, iconObj, update, cache));
                }
            }
            // A null source list leaves the new managed list empty; otherwise it is cleared and
            // refilled in source order.
            RealmList<RealmLong> subGadgetIdsList = realmObjectSource.realmGet$subGadgetIds();
            if (subGadgetIdsList != null) {
                RealmList<RealmLong> subGadgetIdsRealmList = realmObjectCopy.realmGet$subGadgetIds();
                // The row is new, so its list should already be empty; clear makes the refill
                // start from nothing either way.
                subGadgetIdsRealmList.clear();
                // Each element goes through the cache, then RealmLong's copyOrUpdate, so repeated
                // elements map to the same managed row.
                for (int i = 0; i < subGadgetIdsList.size(); i++) {
                    RealmLong subGadgetIdsItem = subGadgetIdsList.get(i);
                    RealmLong cachesubGadgetIds = (RealmLong) cache.get(subGadgetIdsItem);
                    if (cachesubGadgetIds != null) {
                        subGadgetIdsRealmList.add(cachesubGadgetIds);
                    } else {
                        subGadgetIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, subGadgetIdsItem, update, cache));
                    }
                }
            }
            RealmList<RealmGadgetItem> itemsList = realmObjectSource.realmGet$items();
            if (itemsList != null) {
                RealmList<RealmGadgetItem> itemsRealmList = realmObjectCopy.realmGet$items();
                itemsRealmList.clear();
                for (int i = 0; i < itemsList.size(); i++) {
                    RealmGadgetItem itemsItem = itemsList.get(i);
                    RealmGadgetItem cacheitems = (RealmGadgetItem) cache.get(itemsItem);
                    if (cacheitems != null) {
                        itemsRealmList.add(cacheitems);
                    } else {
                        itemsRealmList.add(RealmGadgetItemRealmProxy.copyOrUpdate(realm, itemsItem, update, cache));
                    }
                }
            }
            // Required scalars are copied directly; the int position widens to the long column
            // through realmSet$position.
            realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
            realmObjectCopy.realmSet$eventsCount(realmObjectSource.realmGet$eventsCount());
            realmObjectCopy.realmSet$blocked(realmObjectSource.realmGet$blocked());
            realmObjectCopy.realmSet$position(realmObjectSource.realmGet$position());
            realmObjectCopy.realmSet$ratingImage(realmObjectSource.realmGet$ratingImage());
            RealmList<Discount> discountsList = realmObjectSource.realmGet$discounts();
            if (discountsList != null) {
                RealmList<Discount> discountsRealmList = realmObjectCopy.realmGet$discounts();
                discountsRealmList.clear();
                for (int i = 0; i < discountsList.size(); i++) {
                    Discount discountsItem = discountsList.get(i);
                    Discount cachediscounts = (Discount) cache.get(discountsItem);
                    if (cachediscounts != null) {
                        discountsRealmList.add(cachediscounts);
                    } else {
                        discountsRealmList.add(DiscountRealmProxy.copyOrUpdate(realm, discountsItem, update, cache));
                    }
                }
            }
            // A Boolean that may be null, copied as is and stored as null when the source holds
            // null.
            realmObjectCopy.realmSet$showBottomBar(realmObjectSource.realmGet$showBottomBar());
            Photo formEditorPhotoObj = realmObjectSource.realmGet$formEditorPhoto();
            if (formEditorPhotoObj == null) {
                realmObjectCopy.realmSet$formEditorPhoto(null);
            } else {
                Photo cacheformEditorPhoto = (Photo) cache.get(formEditorPhotoObj);
                if (cacheformEditorPhoto != null) {
                    realmObjectCopy.realmSet$formEditorPhoto(cacheformEditorPhoto);
                } else {
                    realmObjectCopy.realmSet$formEditorPhoto(PhotoRealmProxy.copyOrUpdate(realm, formEditorPhotoObj, update, cache));
                }
            }
            Info formEditorInfoObj = realmObjectSource.realmGet$formEditorInfo();
            if (formEditorInfoObj == null) {
                realmObjectCopy.realmSet$formEditorInfo(null);
            } else {
                Info cacheformEditorInfo = (Info) cache.get(formEditorInfoObj);
                if (cacheformEditorInfo != null) {
                    realmObjectCopy.realmSet$formEditorInfo(cacheformEditorInfo);
                } else {
                    realmObjectCopy.realmSet$formEditorInfo(InfoRealmProxy.copyOrUpdate(realm, formEditorInfoObj, update, cache));
                }
            }
            ConditionalLogicContainer conditionalLogicContainerObj = realmObjectSource.realmGet$conditionalLogicContainer();
            if (conditionalLogicContainerObj == null) {
                realmObjectCopy.realmSet$conditionalLogicContainer(null);
            } else {
                ConditionalLogicContainer cacheconditionalLogicContainer = (ConditionalLogicContainer) cache.get(conditionalLogicContainerObj);
                if (cacheconditionalLogicContainer != null) {
                    realmObjectCopy.realmSet$conditionalLogicContainer(cacheconditionalLogicContainer);
                } else {
                    realmObjectCopy.realmSet$conditionalLogicContainer(ConditionalLogicContainerRealmProxy.copyOrUpdate(realm, conditionalLogicContainerObj, update, cache));
                }
            }
            RealmList<BookingService> bookingServicesList = realmObjectSource.realmGet$bookingServices();
            if (bookingServicesList != null) {
                RealmList<BookingService> bookingServicesRealmList = realmObjectCopy.realmGet$bookingServices();
                bookingServicesRealmList.clear();
                for (int i = 0; i < bookingServicesList.size(); i++) {
                    BookingService bookingServicesItem = bookingServicesList.get(i);
                    BookingService cachebookingServices = (BookingService) cache.get(bookingServicesItem);
                    if (cachebookingServices != null) {
                        bookingServicesRealmList.add(cachebookingServices);
                    } else {
                        bookingServicesRealmList.add(BookingServiceRealmProxy.copyOrUpdate(realm, bookingServicesItem, update, cache));
                    }
                }
            }
            // Returns the new managed proxy, the same object that was put in the cache.
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table without creating proxies and returns its row
     * index. A new row is created for the id, and an existing one raises a duplicate-key error
     * instead of being updated. Null links, strings and Boolean are skipped, so the new row keeps
     * its initial values there. Linked objects and list elements are inserted recursively unless
     * the cache already holds their row index.
     */
    public static long insert(Realm realm, RealmGadget object, Map<RealmModel, Long> cache) {
        // A managed object of the same Realm already has a row, so its index is returned and
        // nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmGadget.class);
        // The native table pointer lets the static Table.native* setters be called directly with
        // column and row indices.
        long tableNativePtr = table.getNativePtr();
        RealmGadgetColumnInfo columnInfo = (RealmGadgetColumnInfo) realm.getSchema().getColumnInfo(RealmGadget.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RealmGadgetRealmProxyInterface) object).realmGet$id();
        // The id comes back boxed, so the lookup by primary key runs on the indexed column.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
        }
        // No row has this id: a row is created with the id already set.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
        } else {
            // Duplicate ids are an error in insert; insertOrUpdate reuses the row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links are followed, so a cycle back to this object links to rowIndex
        // instead of inserting it again, which would hit the duplicate check.
        cache.put(object, rowIndex);
        GadgetSettings settingsObj = ((RealmGadgetRealmProxyInterface) object).realmGet$settings();
        // A link is written only if the linked object is non-null; it is inserted first if the
        // cache has no row for it, and its row index is then linked.
        if (settingsObj != null) {
            Long cachesettings = cache.get(settingsObj);
            if (cachesettings == null) {
                cachesettings = GadgetSettingsRealmProxy.insert(realm, settingsObj, cache);
            }
            // false marks the link as an explicit value, not a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.settingsIndex, rowIndex, cachesettings, false);
        }
        Setting settingObj = ((RealmGadgetRealmProxyInterface) object).realmGet$setting();
        if (settingObj != null) {
            Long cachesetting = cache.get(settingObj);
            if (cachesetting == null) {
                cachesetting = SettingRealmProxy.insert(realm, settingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.settingIndex, rowIndex, cachesetting, false);
        }
        // Null strings are skipped instead of written, so a new row keeps the column's initial
        // value.
        String realmGet$key = ((RealmGadgetRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$title = ((RealmGadgetRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        // Required booleans are always written, since there is no null to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSubIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isSub(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFinishedIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isFinished(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isIconDynamicSVGIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isIconDynamicSVG(), false);
        Photo iconObj = ((RealmGadgetRealmProxyInterface) object).realmGet$icon();
        if (iconObj != null) {
            Long cacheicon = cache.get(iconObj);
            if (cacheicon == null) {
                cacheicon = PhotoRealmProxy.insert(realm, iconObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheicon, false);
        }
        RealmList<RealmLong> subGadgetIdsList = ((RealmGadgetRealmProxyInterface) object).realmGet$subGadgetIds();
        if (subGadgetIdsList != null) {
            // The OsList is opened on the new row and elements are appended; the row is new, so
            // nothing needs clearing.
            OsList subGadgetIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subGadgetIdsIndex);
            for (RealmLong subGadgetIdsItem : subGadgetIdsList) {
                Long cacheItemIndexsubGadgetIds = cache.get(subGadgetIdsItem);
                if (cacheItemIndexsubGadgetIds == null) {
                    cacheItemIndexsubGadgetIds = RealmLongRealmProxy.insert(realm, subGadgetIdsItem, cache);
                }
                // Appends the element's row index, found in the cache or produced by RealmLong's
                // insert.
                subGadgetIdsOsList.addRow(cacheItemIndexsubGadgetIds);
            }
        }
        RealmList<RealmGadgetItem> itemsList = ((RealmGadgetRealmProxyInterface) object).realmGet$items();
        if (itemsList != null) {
            OsList itemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemsIndex);
            for (RealmGadgetItem itemsItem : itemsList) {
                Long cacheItemIndexitems = cache.get(itemsItem);
                if (cacheItemIndexitems == null) {
                    cacheItemIndexitems = RealmGadgetItemRealmProxy.insert(realm, itemsItem, cache);
                }
                itemsOsList.addRow(cacheItemIndexitems);
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventsCountIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$eventsCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.blockedIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$blocked(), false);
        // The int position is widened to long for the column.
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$position(), false);
        String realmGet$ratingImage = ((RealmGadgetRealmProxyInterface) object).realmGet$ratingImage();
        if (realmGet$ratingImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ratingImageIndex, rowIndex, realmGet$ratingImage, false);
        }
        RealmList<Discount> discountsList = ((RealmGadgetRealmProxyInterface) object).realmGet$discounts();
        if (discountsList != null) {
            OsList discountsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountsIndex);
            for (Discount discountsItem : discountsList) {
                Long cacheItemIndexdiscounts = cache.get(discountsItem);
                if (cacheItemIndexdiscounts == null) {
                    cacheItemIndexdiscounts = DiscountRealmProxy.insert(realm, discountsItem, cache);
                }
                discountsOsList.addRow(cacheItemIndexdiscounts);
            }
        }
        // The nullable Boolean is written only when set; the native setter receives it unboxed.
        Boolean realmGet$showBottomBar = ((RealmGadgetRealmProxyInterface) object).realmGet$showBottomBar();
        if (realmGet$showBottomBar != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showBottomBarIndex, rowIndex, realmGet$showBottomBar, false);
        }
        Photo formEditorPhotoObj = ((RealmGadgetRealmProxyInterface) object).realmGet$formEditorPhoto();
        if (formEditorPhotoObj != null) {
            Long cacheformEditorPhoto = cache.get(formEditorPhotoObj);
            if (cacheformEditorPhoto == null) {
                cacheformEditorPhoto = PhotoRealmProxy.insert(realm, formEditorPhotoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.formEditorPhotoIndex, rowIndex, cacheformEditorPhoto, false);
        }
        Info formEditorInfoObj = ((RealmGadgetRealmProxyInterface) object).realmGet$formEditorInfo();
        if (formEditorInfoObj != null) {
            Long cacheformEditorInfo = cache.get(formEditorInfoObj);
            if (cacheformEditorInfo == null) {
                cacheformEditorInfo = InfoRealmProxy.insert(realm, formEditorInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.formEditorInfoIndex, rowIndex, cacheformEditorInfo, false);
        }
        ConditionalLogicContainer conditionalLogicContainerObj = ((RealmGadgetRealmProxyInterface) object).realmGet$conditionalLogicContainer();
        if (conditionalLogicContainerObj != null) {
            Long cacheconditionalLogicContainer = cache.get(conditionalLogicContainerObj);
            if (cacheconditionalLogicContainer == null) {
                cacheconditionalLogicContainer = ConditionalLogicContainerRealmProxy.insert(realm, conditionalLogicContainerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.conditionalLogicContainerIndex, rowIndex, cacheconditionalLogicContainer, false);
        }
        RealmList<BookingService> bookingServicesList = ((RealmGadgetRealmProxyInterface) object).realmGet$bookingServices();
        if (bookingServicesList != null) {
            OsList bookingServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bookingServicesIndex);
            for (BookingService bookingServicesItem : bookingServicesList) {
                Long cacheItemIndexbookingServices = cache.get(bookingServicesItem);
                if (cacheItemIndexbookingServices == null) {
                    cacheItemIndexbookingServices = BookingServiceRealmProxy.insert(realm, bookingServicesItem, cache);
                }
                bookingServicesOsList.addRow(cacheItemIndexbookingServices);
            }
        }
        // The index of the row just created; callers such as list inserts in other proxies link to
        // it.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are fetched once for the
     * whole batch. Per object, the logic matches insert(Realm, RealmGadget, Map), including the
     * duplicate-id error.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmGadget.class);
        long tableNativePtr = table.getNativePtr();
        RealmGadgetColumnInfo columnInfo = (RealmGadgetColumnInfo) realm.getSchema().getColumnInfo(RealmGadget.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmGadget object = null;
        // The iterator is consumed fully; each element must be a RealmGadget or the cast fails.
        while (objects.hasNext()) {
            object = (RealmGadget) objects.next();
            // Objects already in the cache are skipped, so an object listed twice, or already
            // inserted through a link, is written once.
            if(!cache.containsKey(object)) {
                // A managed object of this Realm only has its row index recorded, which lets later
                // links to it resolve without writing.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each object's id is looked up afresh, so an id repeated within the batch hits
                // the duplicate check on its second occurrence.
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RealmGadgetRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
                } else {
                    // Thrown in the middle of the batch; objects handled before it have already
                    // been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the links, for the same cycle reason as in the single-object
                // insert.
                cache.put(object, rowIndex);
                GadgetSettings settingsObj = ((RealmGadgetRealmProxyInterface) object).realmGet$settings();
                if (settingsObj != null) {
                    Long cachesettings = cache.get(settingsObj);
                    if (cachesettings == null) {
                        cachesettings = GadgetSettingsRealmProxy.insert(realm, settingsObj, cache);
                    }
                    // Uses the Table instance method rather than the native static call; the
                    // arguments are the same column, row, target index and default flag.
                    table.setLink(columnInfo.settingsIndex, rowIndex, cachesettings, false);
                }
                Setting settingObj = ((RealmGadgetRealmProxyInterface) object).realmGet$setting();
                if (settingObj != null) {
                    Long cachesetting = cache.get(settingObj);
                    if (cachesetting == null) {
                        cachesetting = SettingRealmProxy.insert(realm, settingObj, cache);
                    }
                    table.setLink(columnInfo.settingIndex, rowIndex, cachesetting, false);
                }
                String realmGet$key = ((RealmGadgetRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
                String realmGet$title = ((RealmGadgetRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSubIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isSub(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFinishedIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isFinished(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isIconDynamicSVGIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isIconDynamicSVG(), false);
                Photo iconObj = ((RealmGadgetRealmProxyInterface) object).realmGet$icon();
                if (iconObj != null) {
                    Long cacheicon = cache.get(iconObj);
                    if (cacheicon == null) {
                        cacheicon = PhotoRealmProxy.insert(realm, iconObj, cache);
                    }
                    table.setLink(columnInfo.iconIndex, rowIndex, cacheicon, false);
                }
                RealmList<RealmLong> subGadgetIdsList = ((RealmGadgetRealmProxyInterface) object).realmGet$subGadgetIds();
                if (subGadgetIdsList != null) {
                    OsList subGadgetIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subGadgetIdsIndex);
                    for (RealmLong subGadgetIdsItem : subGadgetIdsList) {
                        Long cacheItemIndexsubGadgetIds = cache.get(subGadgetIdsItem);
                        if (cacheItemIndexsubGadgetIds == null) {
                            cacheItemIndexsubGadgetIds = RealmLongRealmProxy.insert(realm, subGadgetIdsItem, cache);
                        }
                        subGadgetIdsOsList.addRow(cacheItemIndexsubGadgetIds);
                    }
                }
                RealmList<RealmGadgetItem> itemsList = ((RealmGadgetRealmProxyInterface) object).realmGet$items();
                if (itemsList != null) {
                    OsList itemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemsIndex);
                    for (RealmGadgetItem itemsItem : itemsList) {
                        Long cacheItemIndexitems = cache.get(itemsItem);
                        if (cacheItemIndexitems == null) {
                            cacheItemIndexitems = RealmGadgetItemRealmProxy.insert(realm, itemsItem, cache);
                        }
                        itemsOsList.addRow(cacheItemIndexitems);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$updatedAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventsCountIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$eventsCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.blockedIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$blocked(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$position(), false);
                String realmGet$ratingImage = ((RealmGadgetRealmProxyInterface) object).realmGet$ratingImage();
                if (realmGet$ratingImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ratingImageIndex, rowIndex, realmGet$ratingImage, false);
                }
                RealmList<Discount> discountsList = ((RealmGadgetRealmProxyInterface) object).realmGet$discounts();
                if (discountsList != null) {
                    OsList discountsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountsIndex);
                    for (Discount discountsItem : discountsList) {
                        Long cacheItemIndexdiscounts = cache.get(discountsItem);
                        if (cacheItemIndexdiscounts == null) {
                            cacheItemIndexdiscounts = DiscountRealmProxy.insert(realm, discountsItem, cache);
                        }
                        discountsOsList.addRow(cacheItemIndexdiscounts);
                    }
                }
                Boolean realmGet$showBottomBar = ((RealmGadgetRealmProxyInterface) object).realmGet$showBottomBar();
                if (realmGet$showBottomBar != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.showBottomBarIndex, rowIndex, realmGet$showBottomBar, false);
                }
                Photo formEditorPhotoObj = ((RealmGadgetRealmProxyInterface) object).realmGet$formEditorPhoto();
                if (formEditorPhotoObj != null) {
                    Long cacheformEditorPhoto = cache.get(formEditorPhotoObj);
                    if (cacheformEditorPhoto == null) {
                        cacheformEditorPhoto = PhotoRealmProxy.insert(realm, formEditorPhotoObj, cache);
                    }
                    table.setLink(columnInfo.formEditorPhotoIndex, rowIndex, cacheformEditorPhoto, false);
                }
                Info formEditorInfoObj = ((RealmGadgetRealmProxyInterface) object).realmGet$formEditorInfo();
                if (formEditorInfoObj != null) {
                    Long cacheformEditorInfo = cache.get(formEditorInfoObj);
                    if (cacheformEditorInfo == null) {
                        cacheformEditorInfo = InfoRealmProxy.insert(realm, formEditorInfoObj, cache);
                    }
                    table.setLink(columnInfo.formEditorInfoIndex, rowIndex, cacheformEditorInfo, false);
                }
                ConditionalLogicContainer conditionalLogicContainerObj = ((RealmGadgetRealmProxyInterface) object).realmGet$conditionalLogicContainer();
                if (conditionalLogicContainerObj != null) {
                    Long cacheconditionalLogicContainer = cache.get(conditionalLogicContainerObj);
                    if (cacheconditionalLogicContainer == null) {
                        cacheconditionalLogicContainer = ConditionalLogicContainerRealmProxy.insert(realm, conditionalLogicContainerObj, cache);
                    }
                    table.setLink(columnInfo.conditionalLogicContainerIndex, rowIndex, cacheconditionalLogicContainer, false);
                }
                RealmList<BookingService> bookingServicesList = ((RealmGadgetRealmProxyInterface) object).realmGet$bookingServices();
                if (bookingServicesList != null) {
                    OsList bookingServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bookingServicesIndex);
                    for (BookingService bookingServicesItem : bookingServicesList) {
                        Long cacheItemIndexbookingServices = cache.get(bookingServicesItem);
                        if (cacheItemIndexbookingServices == null) {
                            cacheItemIndexbookingServices = BookingServiceRealmProxy.insert(realm, bookingServicesItem, cache);
                        }
                        bookingServicesOsList.addRow(cacheItemIndexbookingServices);
                    }
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused and overwritten. That
     * row may hold older values, so every null is written explicitly: null links are nullified and
     * null strings or Boolean are set to null, where insert just skips them. Lists are replaced
     * using the same equal-size overwrite or clear-and-append rule as the setters. Returns the row
     * index.
     */
    public static long insertOrUpdate(Realm realm, RealmGadget object, Map<RealmModel, Long> cache) {
        // A managed object of the same Realm is taken as already up to date, and its row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmGadget.class);
        long tableNativePtr = table.getNativePtr();
        RealmGadgetColumnInfo columnInfo = (RealmGadgetColumnInfo) realm.getSchema().getColumnInfo(RealmGadget.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((RealmGadgetRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
        }
        // A row is created only when the id is unused; otherwise rowIndex is the existing row and
        // every field below overwrites it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
        }
        // Cached before links for the cycle reason given in insert; the cache then holds this row
        // for any later reference.
        cache.put(object, rowIndex);
        GadgetSettings settingsObj = ((RealmGadgetRealmProxyInterface) object).realmGet$settings();
        if (settingsObj != null) {
            Long cachesettings = cache.get(settingsObj);
            if (cachesettings == null) {
                cachesettings = GadgetSettingsRealmProxy.insertOrUpdate(realm, settingsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.settingsIndex, rowIndex, cachesettings, false);
        } else {
            // Clears any link a reused row had before, so the row ends up matching the object
            // exactly.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.settingsIndex, rowIndex);
        }
        Setting settingObj = ((RealmGadgetRealmProxyInterface) object).realmGet$setting();
        if (settingObj != null) {
            Long cachesetting = cache.get(settingObj);
            if (cachesetting == null) {
                cachesetting = SettingRealmProxy.insertOrUpdate(realm, settingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.settingIndex, rowIndex, cachesetting, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.settingIndex, rowIndex);
        }
        String realmGet$key = ((RealmGadgetRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            // Writes null over an older string, where insert would skip it.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        String realmGet$title = ((RealmGadgetRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSubIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isSub(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFinishedIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isFinished(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isIconDynamicSVGIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isIconDynamicSVG(), false);
        Photo iconObj = ((RealmGadgetRealmProxyInterface) object).realmGet$icon();
        if (iconObj != null) {
            Long cacheicon = cache.get(iconObj);
            if (cacheicon == null) {
                cacheicon = PhotoRealmProxy.insertOrUpdate(realm, iconObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheicon, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.iconIndex, rowIndex);
        }
        // Opened on a row that may already hold a list. Example: 2 stored entries and 2 in the
        // object overwrite positions 0 and 1; 3 in the object, or null, empty the stored list, and
        // 3 then refill it.
        OsList subGadgetIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subGadgetIdsIndex);
        RealmList<RealmLong> subGadgetIdsList = ((RealmGadgetRealmProxyInterface) object).realmGet$subGadgetIds();
        // The size comparison picks between in-place overwrite and clear-and-append, the same rule
        // used by realmSet$subGadgetIds.
        if (subGadgetIdsList != null && subGadgetIdsList.size() == subGadgetIdsOsList.size()) {
            int objects = subGadgetIdsList.size();
            for (int i = 0; i < objects; i++) {
                RealmLong subGadgetIdsItem = subGadgetIdsList.get(i);
                Long cacheItemIndexsubGadgetIds = cache.get(subGadgetIdsItem);
                if (cacheItemIndexsubGadgetIds == null) {
                    cacheItemIndexsubGadgetIds = RealmLongRealmProxy.insertOrUpdate(realm, subGadgetIdsItem, cache);
                }
                subGadgetIdsOsList.setRow(i, cacheItemIndexsubGadgetIds);
            }
        } else {
            // A null source list leaves the stored list empty instead of keeping old entries.
            subGadgetIdsOsList.removeAll();
            if (subGadgetIdsList != null) {
                for (RealmLong subGadgetIdsItem : subGadgetIdsList) {
                    Long cacheItemIndexsubGadgetIds = cache.get(subGadgetIdsItem);
                    if (cacheItemIndexsubGadgetIds == null) {
                        cacheItemIndexsubGadgetIds = RealmLongRealmProxy.insertOrUpdate(realm, subGadgetIdsItem, cache);
                    }
                    subGadgetIdsOsList.addRow(cacheItemIndexsubGadgetIds);
                }
            }
        }
        OsList itemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemsIndex);
        RealmList<RealmGadgetItem> itemsList = ((RealmGadgetRealmProxyInterface) object).realmGet$items();
        if (itemsList != null && itemsList.size() == itemsOsList.size()) {
            int objects = itemsList.size();
            for (int i = 0; i < objects; i++) {
                RealmGadgetItem itemsItem = itemsList.get(i);
                Long cacheItemIndexitems = cache.get(itemsItem);
                if (cacheItemIndexitems == null) {
                    cacheItemIndexitems = RealmGadgetItemRealmProxy.insertOrUpdate(realm, itemsItem, cache);
                }
                itemsOsList.setRow(i, cacheItemIndexitems);
            }
        } else {
            itemsOsList.removeAll();
            if (itemsList != null) {
                for (RealmGadgetItem itemsItem : itemsList) {
                    Long cacheItemIndexitems = cache.get(itemsItem);
                    if (cacheItemIndexitems == null) {
                        cacheItemIndexitems = RealmGadgetItemRealmProxy.insertOrUpdate(realm, itemsItem, cache);
                    }
                    itemsOsList.addRow(cacheItemIndexitems);
                }
            }
        }
        // Required scalars are always overwritten, since they have no null state.
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.eventsCountIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$eventsCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.blockedIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$blocked(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$position(), false);
        String realmGet$ratingImage = ((RealmGadgetRealmProxyInterface) object).realmGet$ratingImage();
        if (realmGet$ratingImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ratingImageIndex, rowIndex, realmGet$ratingImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ratingImageIndex, rowIndex, false);
        }
        OsList discountsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountsIndex);
        RealmList<Discount> discountsList = ((RealmGadgetRealmProxyInterface) object).realmGet$discounts();
        if (discountsList != null && discountsList.size() == discountsOsList.size()) {
            int objects = discountsList.size();
            for (int i = 0; i < objects; i++) {
                Discount discountsItem = discountsList.get(i);
                Long cacheItemIndexdiscounts = cache.get(discountsItem);
                if (cacheItemIndexdiscounts == null) {
                    cacheItemIndexdiscounts = DiscountRealmProxy.insertOrUpdate(realm, discountsItem, cache);
                }
                discountsOsList.setRow(i, cacheItemIndexdiscounts);
            }
        } else {
            discountsOsList.removeAll();
            if (discountsList != null) {
                for (Discount discountsItem : discountsList) {
                    Long cacheItemIndexdiscounts = cache.get(discountsItem);
                    if (cacheItemIndexdiscounts == null) {
                        cacheItemIndexdiscounts = DiscountRealmProxy.insertOrUpdate(realm, discountsItem, cache);
                    }
                    discountsOsList.addRow(cacheItemIndexdiscounts);
                }
            }
        }
        Boolean realmGet$showBottomBar = ((RealmGadgetRealmProxyInterface) object).realmGet$showBottomBar();
        if (realmGet$showBottomBar != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showBottomBarIndex, rowIndex, realmGet$showBottomBar, false);
        } else {
            // Writes null over an older showBottomBar value when the object holds null.
            Table.nativeSetNull(tableNativePtr, columnInfo.showBottomBarIndex, rowIndex, false);
        }
        Photo formEditorPhotoObj = ((RealmGadgetRealmProxyInterface) object).realmGet$formEditorPhoto();
        if (formEditorPhotoObj != null) {
            Long cacheformEditorPhoto = cache.get(formEditorPhotoObj);
            if (cacheformEditorPhoto == null) {
                cacheformEditorPhoto = PhotoRealmProxy.insertOrUpdate(realm, formEditorPhotoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.formEditorPhotoIndex, rowIndex, cacheformEditorPhoto, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.formEditorPhotoIndex, rowIndex);
        }
        Info formEditorInfoObj = ((RealmGadgetRealmProxyInterface) object).realmGet$formEditorInfo();
        if (formEditorInfoObj != null) {
            Long cacheformEditorInfo = cache.get(formEditorInfoObj);
            if (cacheformEditorInfo == null) {
                cacheformEditorInfo = InfoRealmProxy.insertOrUpdate(realm, formEditorInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.formEditorInfoIndex, rowIndex, cacheformEditorInfo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.formEditorInfoIndex, rowIndex);
        }
        ConditionalLogicContainer conditionalLogicContainerObj = ((RealmGadgetRealmProxyInterface) object).realmGet$conditionalLogicContainer();
        if (conditionalLogicContainerObj != null) {
            Long cacheconditionalLogicContainer = cache.get(conditionalLogicContainerObj);
            if (cacheconditionalLogicContainer == null) {
                cacheconditionalLogicContainer = ConditionalLogicContainerRealmProxy.insertOrUpdate(realm, conditionalLogicContainerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.conditionalLogicContainerIndex, rowIndex, cacheconditionalLogicContainer, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.conditionalLogicContainerIndex, rowIndex);
        }
        OsList bookingServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bookingServicesIndex);
        RealmList<BookingService> bookingServicesList = ((RealmGadgetRealmProxyInterface) object).realmGet$bookingServices();
        if (bookingServicesList != null && bookingServicesList.size() == bookingServicesOsList.size()) {
            int objects = bookingServicesList.size();
            for (int i = 0; i < objects; i++) {
                BookingService bookingServicesItem = bookingServicesList.get(i);
                Long cacheItemIndexbookingServices = cache.get(bookingServicesItem);
                if (cacheItemIndexbookingServices == null) {
                    cacheItemIndexbookingServices = BookingServiceRealmProxy.insertOrUpdate(realm, bookingServicesItem, cache);
                }
                bookingServicesOsList.setRow(i, cacheItemIndexbookingServices);
            }
        } else {
            bookingServicesOsList.removeAll();
            if (bookingServicesList != null) {
                for (BookingService bookingServicesItem : bookingServicesList) {
                    Long cacheItemIndexbookingServices = cache.get(bookingServicesItem);
                    if (cacheItemIndexbookingServices == null) {
                        cacheItemIndexbookingServices = BookingServiceRealmProxy.insertOrUpdate(realm, bookingServicesItem, cache);
                    }
                    bookingServicesOsList.addRow(cacheItemIndexbookingServices);
                }
            }
        }
        // The index of the created or reused row.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the table, pointer and column info are fetched once, and each
     * object is handled as in the single-object version, with existing ids reused rather than
     * rejected.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmGadget.class);
        long tableNativePtr = table.getNativePtr();
        RealmGadgetColumnInfo columnInfo = (RealmGadgetColumnInfo) realm.getSchema().getColumnInfo(RealmGadget.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmGadget object = null;
        while (objects.hasNext()) {
            object = (RealmGadget) objects.next();
            // Objects already in the cache are skipped, so an object reached twice, directly or
            // through a link, is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((RealmGadgetRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
                }
                // With no duplicate check, a repeated id in the batch makes the later object
                // overwrite the earlier one's row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$id());
                }
                // Cached before the links, as in the single-object insertOrUpdate.
                cache.put(object, rowIndex);
                GadgetSettings settingsObj = ((RealmGadgetRealmProxyInterface) object).realmGet$settings();
                if (settingsObj != null) {
                    Long cachesettings = cache.get(settingsObj);
                    if (cachesettings == null) {
                        cachesettings = GadgetSettingsRealmProxy.insertOrUpdate(realm, settingsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.settingsIndex, rowIndex, cachesettings, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.settingsIndex, rowIndex);
                }
                Setting settingObj = ((RealmGadgetRealmProxyInterface) object).realmGet$setting();
                if (settingObj != null) {
                    Long cachesetting = cache.get(settingObj);
                    if (cachesetting == null) {
                        cachesetting = SettingRealmProxy.insertOrUpdate(realm, settingObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.settingIndex, rowIndex, cachesetting, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.settingIndex, rowIndex);
                }
                String realmGet$key = ((RealmGadgetRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
                String realmGet$title = ((RealmGadgetRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSubIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isSub(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFinishedIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isFinished(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isIconDynamicSVGIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$isIconDynamicSVG(), false);
                Photo iconObj = ((RealmGadgetRealmProxyInterface) object).realmGet$icon();
                if (iconObj != null) {
                    Long cacheicon = cache.get(iconObj);
                    if (cacheicon == null) {
                        cacheicon = PhotoRealmProxy.insertOrUpdate(realm, iconObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheicon, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.iconIndex, rowIndex);
                }
                OsList subGadgetIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subGadgetIdsIndex);
                RealmList<RealmLong> subGadgetIdsList = ((RealmGadgetRealmProxyInterface) object).realmGet$subGadgetIds();
                if (subGadgetIdsList != null && subGadgetIdsList.size() == subGadgetIdsOsList.size()) {
                    int objectCount = subGadgetIdsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        RealmLong subGadgetIdsItem = subGadgetIdsList.get(i);
                        Long cacheItemIndexsubGadgetIds = cache.get(subGadgetIdsItem);
                        if (cacheItemIndexsubGadgetIds == null) {
                            cacheItemIndexsubGadgetIds = RealmLongRealmProxy.insertOrUpdate(realm, subGadgetIdsItem, cache);
                        }
                        subGadgetIdsOsList.setRow(i, cacheItemIndexsubGadgetIds);
                    }
                } else {
                    subGadgetIdsOsList.removeAll();
                    if (subGadgetIdsList != null) {
                        for (RealmLong subGadgetIdsItem : subGadgetIdsList) {
                            Long cacheItemIndexsubGadgetIds = cache.get(subGadgetIdsItem);
                            if (cacheItemIndexsubGadgetIds == null) {
                                cacheItemIndexsubGadgetIds = RealmLongRealmProxy.insertOrUpdate(realm, subGadgetIdsItem, cache);
                            }
                            subGadgetIdsOsList.addRow(cacheItemIndexsubGadgetIds);
                        }
                    }
                }
                OsList itemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemsIndex);
                RealmList<RealmGadgetItem> itemsList = ((RealmGadgetRealmProxyInterface) object).realmGet$items();
                if (itemsList != null && itemsList.size() == itemsOsList.size()) {
                    int objectCount = itemsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        RealmGadgetItem itemsItem = itemsList.get(i);
                        Long cacheItemIndexitems = cache.get(itemsItem);
                        if (cacheItemIndexitems == null) {
                            cacheItemIndexitems = RealmGadgetItemRealmProxy.insertOrUpdate(realm, itemsItem, cache);
                        }
                        itemsOsList.setRow(i, cacheItemIndexitems);
                    }
                } else {
                    itemsOsList.removeAll();
                    if (itemsList != null) {
                        for (RealmGadgetItem itemsItem : itemsList) {
                            Long cacheItemIndexitems = cache.get(itemsItem);
                            if (cacheItemIndexitems == null) {
                                cacheItemIndexitems = RealmGadgetItemRealmProxy.insertOrUpdate(realm, itemsItem, cache);
                            }
                            itemsOsList.addRow(cacheItemIndexitems);
                        }
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$updatedAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.eventsCountIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$eventsCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.blockedIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$blocked(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((RealmGadgetRealmProxyInterface) object).realmGet$position(), false);
                String realmGet$ratingImage = ((RealmGadgetRealmProxyInterface) object).realmGet$ratingImage();
                if (realmGet$ratingImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ratingImageIndex, rowIndex, realmGet$ratingImage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ratingImageIndex, rowIndex, false);
                }
                OsList discountsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.discountsIndex);
                RealmList<Discount> discountsList = ((RealmGadgetRealmProxyInterface) object).realmGet$discounts();
                if (discountsList != null && discountsList.size() == discountsOsList.size()) {
                    int objectCount = discountsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Discount discountsItem = discountsList.get(i);
                        Long cacheItemIndexdiscounts = cache.get(discountsItem);
                        if (cacheItemIndexdiscounts == null) {
                            cacheItemIndexdiscounts = DiscountRealmProxy.insertOrUpdate(realm, discountsItem, cache);
                        }
                        discountsOsList.setRow(i, cacheItemIndexdiscounts);
                    }
                } else {
                    discountsOsList.removeAll();
                    if (discountsList != null) {
                        for (Discount discountsItem : discountsList) {
                            Long cacheItemIndexdiscounts = cache.get(discountsItem);
                            if (cacheItemIndexdiscounts == null) {
                                cacheItemIndexdiscounts = DiscountRealmProxy.insertOrUpdate(realm, discountsItem, cache);
                            }
                            discountsOsList.addRow(cacheItemIndexdiscounts);
                        }
                    }
                }
                Boolean realmGet$showBottomBar = ((RealmGadgetRealmProxyInterface) object).realmGet$showBottomBar();
                if (realmGet$showBottomBar != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.showBottomBarIndex, rowIndex, realmGet$showBottomBar, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.showBottomBarIndex, rowIndex, false);
                }
                Photo formEditorPhotoObj = ((RealmGadgetRealmProxyInterface) object).realmGet$formEditorPhoto();
                if (formEditorPhotoObj != null) {
                    Long cacheformEditorPhoto = cache.get(formEditorPhotoObj);
                    if (cacheformEditorPhoto == null) {
                        cacheformEditorPhoto = PhotoRealmProxy.insertOrUpdate(realm, formEditorPhotoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.formEditorPhotoIndex, rowIndex, cacheformEditorPhoto, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.formEditorPhotoIndex, rowIndex);
                }
                Info formEditorInfoObj = ((RealmGadgetRealmProxyInterface) object).realmGet$formEditorInfo();
                if (formEditorInfoObj != null) {
                    Long cacheformEditorInfo = cache.get(formEditorInfoObj);
                    if (cacheformEditorInfo == null) {
                        cacheformEditorInfo = InfoRealmProxy.insertOrUpdate(realm, formEditorInfoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.formEditorInfoIndex, rowIndex, cacheformEditorInfo, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.formEditorInfoIndex, rowIndex);
                }
                ConditionalLogicContainer conditionalLogicContainerObj = ((RealmGadgetRealmProxyInterface) object).realmGet$conditionalLogicContainer();
                if (conditionalLogicContainerObj != null) {
                    Long cacheconditionalLogicContainer = cache.get(conditionalLogicContainerObj);
                    if (cacheconditionalLogicContainer == null) {
                        cacheconditionalLogicContainer = ConditionalLogicContainerRealmProxy.insertOrUpdate(realm, conditionalLogicContainerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.conditionalLogicContainerIndex, rowIndex, cacheconditionalLogicContainer, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.conditionalLogicContainerIndex, rowIndex);
                }
                OsList bookingServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bookingServicesIndex);
                RealmList<BookingService> bookingServicesList = ((RealmGadgetRealmProxyInterface) object).realmGet$bookingServices();
                if (bookingServicesList != null && bookingServicesList.size() == bookingServicesOsList.size()) {
                    int objectCount = bookingServicesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        BookingService bookingServicesItem = bookingServicesList.get(i);
                        Long cacheItemIndexbookingServices = cache.get(bookingServicesItem);
                        if (cacheItemIndexbookingServices == null) {
                            cacheItemIndexbookingServices = BookingServiceRealmProxy.insertOrUpdate(realm, bookingServicesItem, cache);
                        }
                        bookingServicesOsList.setRow(i, cacheItemIndexbookingServices);
                    }
                } else {
                    bookingServicesOsList.removeAll();
                    if (bookingServicesList != null) {
                        for (BookingService bookingServicesItem : bookingServicesList) {
                            Long cacheItemIndexbookingServices = cache.get(bookingServicesItem);
                            if (cacheItemIndexbookingServices == null) {
                                cacheItemIndexbookingServices = BookingServiceRealmProxy.insertOrUpdate(realm, bookingServicesItem, cache);
                            }
                            bookingServicesOsList.addRow(cacheItemIndexbookingServices);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged RealmGadget graph from a managed one, at most maxDepth links deep. For
     * null input, or beyond maxDepth, it returns null, so links past the limit end up null. The
     * cache keeps each copy with the smallest depth at which it was reached.
     */
    public static RealmGadget createDetachedCopy(RealmGadget realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the root is copied at depth 0, settings at depth 1 with its own
        // links null (depth 2 > 1), and the root's lists are filled with copies made at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The key is the managed source object; the value pairs its unmanaged copy with the depth
        // at which it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmGadget unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmGadget();
            // Cached before the fields are copied, so a cycle back to this object returns the copy
            // being built instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A visit at the same or a greater depth would see no more of the graph, so the
            // existing copy is reused as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmGadget) cachedObject.object;
            }
            // Reached from a shallower depth: the same copy is refilled, so earlier references to
            // it also gain the deeper links.
            unmanagedObject = (RealmGadget) cachedObject.object;
            // Example: a gadget first reached at depth 2 and again at depth 1 gives 1 < 2, so it
            // is refilled and minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        }
        // The copy is written and the source read through the proxy interface; both sides use
        // realmSet$/realmGet$ methods.
        RealmGadgetRealmProxyInterface unmanagedCopy = (RealmGadgetRealmProxyInterface) unmanagedObject;
        RealmGadgetRealmProxyInterface realmSource = (RealmGadgetRealmProxyInterface) realmObject;
        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of settings
        unmanagedCopy.realmSet$settings(GadgetSettingsRealmProxy.createDetachedCopy(realmSource.realmGet$settings(), currentDepth + 1, maxDepth, cache));

        // Deep copy of setting
        unmanagedCopy.realmSet$setting(SettingRealmProxy.createDetachedCopy(realmSource.realmGet$setting(), currentDepth + 1, maxDepth, cache));

        // Deep copy of key
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        // Deep copy of title
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        // Deep copy of isSub
        unmanagedCopy.realmSet$isSub(realmSource.realmGet$isSub());
        // Deep copy of isFinished
        unmanagedCopy.realmSet$isFinished(realmSource.realmGet$isFinished());
        // Deep copy of isIconDynamicSVG
        unmanagedCopy.realmSet$isIconDynamicSVG(realmSource.realmGet$isIconDynamicSVG());

        // Deep copy of icon
        unmanagedCopy.realmSet$icon(PhotoRealmProxy.createDetachedCopy(realmSource.realmGet$icon(), currentDepth + 1, maxDepth, cache));

        // Deep copy of subGadgetIds
        if (currentDepth == maxDepth) {
            // At the last allowed depth every element would come back null, since elements are
            // copied one level deeper, so the list itself is set to null.
            unmanagedCopy.realmSet$subGadgetIds(null);
        } else {
            // Read from the managed source; its elements are detached one by one below.
            RealmList<RealmLong> managedsubGadgetIdsList = realmSource.realmGet$subGadgetIds();
            RealmList<RealmLong> unmanagedsubGadgetIdsList = new RealmList<RealmLong>();
            unmanagedCopy.realmSet$subGadgetIds(unmanagedsubGadgetIdsList);
            // Elements sit one link below this object, so they are copied at currentDepth + 1 and
            // share the cache with the rest of the graph.
            int nextDepth = currentDepth + 1;
            int size = managedsubGadgetIdsList.size();
            for (int i = 0; i < size; i++) {
                // An element already copied at this depth or a shallower one comes back from the
                // cache, so shared elements stay shared in the detached graph.
                RealmLong item = RealmLongRealmProxy.createDetachedCopy(managedsubGadgetIdsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsubGadgetIdsList.add(item);
            }
        }

        // Deep copy of items
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$items(null);
        } else {
            RealmList<RealmGadgetItem> manageditemsList = realmSource.realmGet$items();
            RealmList<RealmGadgetItem> unmanageditemsList = new RealmList<RealmGadgetItem>();
            unmanagedCopy.realmSet$items(unmanageditemsList);
            int nextDepth = currentDepth + 1;
            int size = manageditemsList.size();
            for (int i = 0; i < size; i++) {
                RealmGadgetItem item = RealmGadgetItemRealmProxy.createDetachedCopy(manageditemsList.get(i), nextDepth, maxDepth, cache);
                unmanageditemsList.add(item);
            }
        }

        // Deep copy of updatedAt
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        // Deep copy of eventsCount
        unmanagedCopy.realmSet$eventsCount(realmSource.realmGet$eventsCount());
        // Deep copy of blocked
        unmanagedCopy.realmSet$blocked(realmSource.realmGet$blocked());
        // Deep copy of position
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        // Deep copy of ratingImage
        unmanagedCopy.realmSet$ratingImage(realmSource.realmGet$ratingImage());

        // Deep copy of discounts
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$discounts(null);
        } else {
            RealmList<Discount> manageddiscountsList = realmSource.realmGet$discounts();
            RealmList<Discount> unmanageddiscountsList = new RealmList<Discount>();
            unmanagedCopy.realmSet$discounts(unmanageddiscountsList);
            int nextDepth = currentDepth + 1;
            int size = manageddiscountsList.size();
            for (int i = 0; i < size; i++) {
                Discount item = DiscountRealmProxy.createDetachedCopy(manageddiscountsList.get(i), nextDepth, maxDepth, cache);
                unmanageddiscountsList.add(item);
            }
        }

        // Deep copy of showBottomBar
        unmanagedCopy.realmSet$showBottomBar(realmSource.realmGet$showBottomBar());

        // Deep copy of formEditorPhoto
        unmanagedCopy.realmSet$formEditorPhoto(PhotoRealmProxy.createDetachedCopy(realmSource.realmGet$formEditorPhoto(), currentDepth + 1, maxDepth, cache));

        // Deep copy of formEditorInfo
        unmanagedCopy.realmSet$formEditorInfo(InfoRealmProxy.createDetachedCopy(realmSource.realmGet$formEditorInfo(), currentDepth + 1, maxDepth, cache));

        // Deep copy of conditionalLogicContainer
        unmanagedCopy.realmSet$conditionalLogicContainer(ConditionalLogicContainerRealmProxy.createDetachedCopy(realmSource.realmGet$conditionalLogicContainer(), currentDepth + 1, maxDepth, cache));

        // Deep copy of bookingServices
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$bookingServices(null);
        } else {
            RealmList<BookingService> managedbookingServicesList = realmSource.realmGet$bookingServices();
            RealmList<BookingService> unmanagedbookingServicesList = new RealmList<BookingService>();
            unmanagedCopy.realmSet$bookingServices(unmanagedbookingServicesList);
            int nextDepth = currentDepth + 1;
            int size = managedbookingServicesList.size();
            for (int i = 0; i < size; i++) {
                BookingService item = BookingServiceRealmProxy.createDetachedCopy(managedbookingServicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedbookingServicesList.add(item);
            }
        }

        // Returns the copy; when refilled from a shallower depth it is the same object that
        // earlier references already hold.
        return unmanagedObject;
    }

    /**
     * Overwrites a managed RealmGadget, realmObject, field by field from newObject, except the
     * primary key, which already matches. Links and list elements resolve through the cache first
     * and then the linked class's copyOrUpdate with update forced to true. Lists are overwritten
     * in place with set() when the sizes match, or cleared and refilled otherwise. Returns the
     * same target object.
     */
    static RealmGadget update(Realm realm, RealmGadget realmObject, RealmGadget newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmGadgetRealmProxyInterface realmObjectTarget = (RealmGadgetRealmProxyInterface) realmObject;
        RealmGadgetRealmProxyInterface realmObjectSource = (RealmGadgetRealmProxyInterface) newObject;
        // A null source link clears the target link; it does not keep the old one.
        GadgetSettings settingsObj = realmObjectSource.realmGet$settings();
        if (settingsObj == null) {
            realmObjectTarget.realmSet$settings(null);
        } else {
            GadgetSettings cachesettings = (GadgetSettings) cache.get(settingsObj);
            if (cachesettings != null) {
                realmObjectTarget.realmSet$settings(cachesettings);
            } else {
                // true here, whatever the caller's flag, so linked objects with existing ids are
                // updated too, not duplicated.
                realmObjectTarget.realmSet$settings(GadgetSettingsRealmProxy.copyOrUpdate(realm, settingsObj, true, cache));
            }
        }
        Setting settingObj = realmObjectSource.realmGet$setting();
        if (settingObj == null) {
            realmObjectTarget.realmSet$setting(null);
        } else {
            Setting cachesetting = (Setting) cache.get(settingObj);
            if (cachesetting != null) {
                realmObjectTarget.realmSet$setting(cachesetting);
            } else {
                realmObjectTarget.realmSet$setting(SettingRealmProxy.copyOrUpdate(realm, settingObj, true, cache));
            }
        }
        // Strings are copied including null, so a null in the source clears the stored value.
        realmObjectTarget.realmSet$key(realmObjectSource.realmGet$key());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$isSub(realmObjectSource.realmGet$isSub());
        realmObjectTarget.realmSet$isFinished(realmObjectSource.realmGet$isFinished());
        realmObjectTarget.realmSet$isIconDynamicSVG(realmObjectSource.realmGet$isIconDynamicSVG());
        Photo iconObj = realmObjectSource.realmGet$icon();
        if (iconObj == null) {
            realmObjectTarget.realmSet$icon(null);
        } else {
            Photo cacheicon = (Photo) cache.get(iconObj);
            if (cacheicon != null) {
                realmObjectTarget.realmSet$icon(cacheicon);
            } else {
                realmObjectTarget.realmSet$icon(PhotoRealmProxy.copyOrUpdate(realm, iconObj, true, cache));
            }
        }
        // Source and target lists are both read before comparing; the target getter returns this
        // proxy's cached wrapper.
        RealmList<RealmLong> subGadgetIdsList = realmObjectSource.realmGet$subGadgetIds();
        RealmList<RealmLong> subGadgetIdsRealmList = realmObjectTarget.realmGet$subGadgetIds();
        // Example: source [X,Y] and target [A,B] give set(0,X) and set(1,Y); a source of [X]
        // instead clears the target and appends X.
        if (subGadgetIdsList != null && subGadgetIdsList.size() == subGadgetIdsRealmList.size()) {
            int objects = subGadgetIdsList.size();
            for (int i = 0; i < objects; i++) {
                RealmLong subGadgetIdsItem = subGadgetIdsList.get(i);
                RealmLong cachesubGadgetIds = (RealmLong) cache.get(subGadgetIdsItem);
                if (cachesubGadgetIds != null) {
                    // A cache hit reuses the managed object already produced in this operation for
                    // that source element.
                    subGadgetIdsRealmList.set(i, cachesubGadgetIds);
                } else {
                    subGadgetIdsRealmList.set(i, RealmLongRealmProxy.copyOrUpdate(realm, subGadgetIdsItem, true, cache));
                }
            }
        } else {
            // A null source list empties the target list.
            subGadgetIdsRealmList.clear();
            if (subGadgetIdsList != null) {
                for (int i = 0; i < subGadgetIdsList.size(); i++) {
                    RealmLong subGadgetIdsItem = subGadgetIdsList.get(i);
                    RealmLong cachesubGadgetIds = (RealmLong) cache.get(subGadgetIdsItem);
                    if (cachesubGadgetIds != null) {
                        subGadgetIdsRealmList.add(cachesubGadgetIds);
                    } else {
                        subGadgetIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, subGadgetIdsItem, true, cache));
                    }
                }
            }
        }
        RealmList<RealmGadgetItem> itemsList = realmObjectSource.realmGet$items();
        RealmList<RealmGadgetItem> itemsRealmList = realmObjectTarget.realmGet$items();
        if (itemsList != null && itemsList.size() == itemsRealmList.size()) {
            int objects = itemsList.size();
            for (int i = 0; i < objects; i++) {
                RealmGadgetItem itemsItem = itemsList.get(i);
                RealmGadgetItem cacheitems = (RealmGadgetItem) cache.get(itemsItem);
                if (cacheitems != null) {
                    itemsRealmList.set(i, cacheitems);
                } else {
                    itemsRealmList.set(i, RealmGadgetItemRealmProxy.copyOrUpdate(realm, itemsItem, true, cache));
                }
            }
        } else {
            itemsRealmList.clear();
            if (itemsList != null) {
                for (int i = 0; i < itemsList.size(); i++) {
                    RealmGadgetItem itemsItem = itemsList.get(i);
                    RealmGadgetItem cacheitems = (RealmGadgetItem) cache.get(itemsItem);
                    if (cacheitems != null) {
                        itemsRealmList.add(cacheitems);
                    } else {
                        itemsRealmList.add(RealmGadgetItemRealmProxy.copyOrUpdate(realm, itemsItem, true, cache));
                    }
                }
            }
        }
        // Required scalars are overwritten unconditionally.
        realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        realmObjectTarget.realmSet$eventsCount(realmObjectSource.realmGet$eventsCount());
        realmObjectTarget.realmSet$blocked(realmObjectSource.realmGet$blocked());
        realmObjectTarget.realmSet$position(realmObjectSource.realmGet$position());
        realmObjectTarget.realmSet$ratingImage(realmObjectSource.realmGet$ratingImage());
        RealmList<Discount> discountsList = realmObjectSource.realmGet$discounts();
        RealmList<Discount> discountsRealmList = realmObjectTarget.realmGet$discounts();
        if (discountsList != null && discountsList.size() == discountsRealmList.size()) {
            int objects = discountsList.size();
            for (int i = 0; i < objects; i++) {
                Discount discountsItem = discountsList.get(i);
                Discount cachediscounts = (Discount) cache.get(discountsItem);
                if (cachediscounts != null) {
                    discountsRealmList.set(i, cachediscounts);
                } else {
                    discountsRealmList.set(i, DiscountRealmProxy.copyOrUpdate(realm, discountsItem, true, cache));
                }
            }
        } else {
            discountsRealmList.clear();
            if (discountsList != null) {
                for (int i = 0; i < discountsList.size(); i++) {
                    Discount discountsItem = discountsList.get(i);
                    Discount cachediscounts = (Discount) cache.get(discountsItem);
                    if (cachediscounts != null) {
                        discountsRealmList.add(cachediscounts);
                    } else {
                        discountsRealmList.add(DiscountRealmProxy.copyOrUpdate(realm, discountsItem, true, cache));
                    }
                }
            }
        }
        // The nullable Boolean is copied as is, so a null source stores null.
        realmObjectTarget.realmSet$showBottomBar(realmObjectSource.realmGet$showBottomBar());
        Photo formEditorPhotoObj = realmObjectSource.realmGet$formEditorPhoto();
        if (formEditorPhotoObj == null) {
            realmObjectTarget.realmSet$formEditorPhoto(null);
        } else {
            Photo cacheformEditorPhoto = (Photo) cache.get(formEditorPhotoObj);
            if (cacheformEditorPhoto != null) {
                realmObjectTarget.realmSet$formEditorPhoto(cacheformEditorPhoto);
            } else {
                realmObjectTarget.realmSet$formEditorPhoto(PhotoRealmProxy.copyOrUpdate(realm, formEditorPhotoObj, true, cache));
            }
        }
        Info formEditorInfoObj = realmObjectSource.realmGet$formEditorInfo();
        if (formEditorInfoObj == null) {
            realmObjectTarget.realmSet$formEditorInfo(null);
        } else {
            Info cacheformEditorInfo = (Info) cache.get(formEditorInfoObj);
            if (cacheformEditorInfo != null) {
                realmObjectTarget.realmSet$formEditorInfo(cacheformEditorInfo);
            } else {
                realmObjectTarget.realmSet$formEditorInfo(InfoRealmProxy.copyOrUpdate(realm, formEditorInfoObj, true, cache));
            }
        }
        ConditionalLogicContainer conditionalLogicContainerObj = realmObjectSource.realmGet$conditionalLogicContainer();
        if (conditionalLogicContainerObj == null) {
            realmObjectTarget.realmSet$conditionalLogicContainer(null);
        } else {
            ConditionalLogicContainer cacheconditionalLogicContainer = (ConditionalLogicContainer) cache.get(conditionalLogicContainerObj);
            if (cacheconditionalLogicContainer != null) {
                realmObjectTarget.realmSet$conditionalLogicContainer(cacheconditionalLogicContainer);
            } else {
                realmObjectTarget.realmSet$conditionalLogicContainer(ConditionalLogicContainerRealmProxy.copyOrUpdate(realm, conditionalLogicContainerObj, true, cache));
            }
        }
        RealmList<BookingService> bookingServicesList = realmObjectSource.realmGet$bookingServices();
        RealmList<BookingService> bookingServicesRealmList = realmObjectTarget.realmGet$bookingServices();
        if (bookingServicesList != null && bookingServicesList.size() == bookingServicesRealmList.size()) {
            int objects = bookingServicesList.size();
            for (int i = 0; i < objects; i++) {
                BookingService bookingServicesItem = bookingServicesList.get(i);
                BookingService cachebookingServices = (BookingService) cache.get(bookingServicesItem);
                if (cachebookingServices != null) {
                    bookingServicesRealmList.set(i, cachebookingServices);
                } else {
                    bookingServicesRealmList.set(i, BookingServiceRealmProxy.copyOrUpdate(realm, bookingServicesItem, true, cache));
                }
            }
        } else {
            bookingServicesRealmList.clear();
            if (bookingServicesList != null) {
                for (int i = 0; i < bookingServicesList.size(); i++) {
                    BookingService bookingServicesItem = bookingServicesList.get(i);
                    BookingService cachebookingServices = (BookingService) cache.get(bookingServicesItem);
                    if (cachebookingServices != null) {
                        bookingServicesRealmList.add(cachebookingServices);
                    } else {
                        bookingServicesRealmList.add(BookingServiceRealmProxy.copyOrUpdate(realm, bookingServicesItem, true, cache));
                    }
                }
            }
        }
        // Returns the same target object, now holding the source's values.
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted object, or one whose Realm is closed, gives "Invalid object" instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Wraps the fields in "RealmGadget = proxy[" ... "]", each as {name:value} separated by
        // commas.
        StringBuilder stringBuilder = new StringBuilder("RealmGadget = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{settings:");
        // Only whether the link is set is shown; the linked object's own fields are not read.
        stringBuilder.append(realmGet$settings() != null ? "GadgetSettings" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setting:");
        stringBuilder.append(realmGet$setting() != null ? "Setting" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSub:");
        stringBuilder.append(realmGet$isSub());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFinished:");
        stringBuilder.append(realmGet$isFinished());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isIconDynamicSVG:");
        stringBuilder.append(realmGet$isIconDynamicSVG());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        stringBuilder.append(realmGet$icon() != null ? "Photo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subGadgetIds:");
        // Calling the getter here also builds and caches the list wrapper if this is the first
        // access.
        stringBuilder.append("RealmList<RealmLong>[").append(realmGet$subGadgetIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{items:");
        stringBuilder.append("RealmList<RealmGadgetItem>[").append(realmGet$items().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventsCount:");
        stringBuilder.append(realmGet$eventsCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{blocked:");
        stringBuilder.append(realmGet$blocked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ratingImage:");
        stringBuilder.append(realmGet$ratingImage() != null ? realmGet$ratingImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discounts:");
        stringBuilder.append("RealmList<Discount>[").append(realmGet$discounts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showBottomBar:");
        // Shows true, false or null, the three states of the nullable showBottomBar column.
        stringBuilder.append(realmGet$showBottomBar() != null ? realmGet$showBottomBar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formEditorPhoto:");
        stringBuilder.append(realmGet$formEditorPhoto() != null ? "Photo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formEditorInfo:");
        stringBuilder.append(realmGet$formEditorInfo() != null ? "Info" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{conditionalLogicContainer:");
        stringBuilder.append(realmGet$conditionalLogicContainer() != null ? "ConditionalLogicContainer" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookingServices:");
        stringBuilder.append("RealmList<BookingService>[").append(realmGet$bookingServices().size()).append("]");
        stringBuilder.append("}");
        // Closes the bracket opened at the start; the last field has no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Read from the row, not from field values, so the hash stays stable while the row's
        // contents change.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. Example: rowIndex 5 gives 5 ^ 0 = 5, and rowIndex
        // 4294967299 (2^32 + 3) gives (2^32 + 3) ^ 1 = 2^32 + 2, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain unmanaged RealmGadget is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        RealmGadgetRealmProxy aRealmGadget = (RealmGadgetRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmGadget.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, and one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmGadget.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index decides last; two proxies for the same row are equal even though they are
        // separate instances.
        if (proxyState.getRow$realm().getIndex() != aRealmGadget.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
