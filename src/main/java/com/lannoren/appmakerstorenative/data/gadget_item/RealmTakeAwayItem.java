/*
 * Realm-stored, Gson-mapped and Parcelable model of one take-away catalog entry, which is either a
 * category or an item depending on its type string. JSON keys reach the fields through
 * @SerializedName, and the realmGet$/realmSet$ methods read and write those same plain fields.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order. The
 * transient nextItem, prevItem and rootItem links are kept out of Realm. getMaxAvailableQuantity
 * combines the per-order cap with the remaining-stock flags, and deleteCascade removes the Realm
 * objects this entry owns.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.lannoren.appmakerstorenative.data.realm.SubProduct;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayPrice;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayStatus;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmTakeAwayItemRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;
import java.util.Locale;

/**
 * Implements the Realm proxy interface by hand, so every persisted field needs a matching
 * realmGet$/realmSet$ pair further down.
 */
public class RealmTakeAwayItem extends RealmObject implements RealmItem, Parcelable,
        RealmTakeAwayItemRealmProxyInterface {
    /**
     * Names of persisted fields, spelled exactly as the Java field names, so they must be edited
     * together with any field rename to keep name-based lookups matching.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_BARCODE1 = "barcode1";
    public static final String FIELD_BARCODE2 = "barcode2";
    public static final String FIELD_SUBTITLE = "subtitle";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_IS_PROMO = "isPromo";

    /**
     * Values of the type field; only an exact match of TYPE_CATEGORY makes isCategory true, so
     * null, TYPE_ITEM or any unknown string all count as non-categories.
     */
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_ITEM = "item";

    //using for converting object to string
    @Override
    public String toString() {
        // Returns the name directly, so an entry without a name converts to null rather than the
        // default object text.
        return getName();
    }

    /**
     * Returns the field itself, not a copy, so changes to the returned list act on this entry's
     * own subproduct list.
     */
    public List<SubProduct> getSubproducts() {
        return subproducts;
    }

    public boolean isShowPriceIfZero() {
        return showPriceIfZero;
    }

    public Long getParentId() {
        // A category reports gadgetParentId as its parent, while an item reports categoryId.
        // Either may be null, so callers must handle a null parent.
        return isCategory() ? gadgetParentId : categoryId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Boxed, so null means the value was absent rather than zero.
     */
    public Integer getBaseQty() {
        return baseQty;
    }

    public boolean isCategory() {
        // Calling equals on the constant keeps this null-safe when type was never set.
        return TYPE_CATEGORY.equals(type);
    }

    @Override
    public void setGadgetId(long gadgetId) {
        // intentionally no-op
    }

    @Override
    public void deleteCascade() {
        // Deletes the owned photo and status and then every subproduct. The entry itself is not
        // deleted here, so the caller removes it separately. deleteAllFromRealm on a managed list
        // must run inside a Realm write transaction.
        RealmUtils.deleteNotNull(photo);
        RealmUtils.deleteNotNull(getStatus());
        subproducts.deleteAllFromRealm();
    }

    /**
     * Shape of a paged list response: the entries plus the total page count read from the same
     * JSON key that the per-entry totalPagesCount field uses.
     */
    public static class TakeAwayGadgetItemWrapper {
        public List<RealmTakeAwayItem> items;
        @SerializedName("total_pages_count")
        public int totalPagesCount;
    }

    /**
     * Nullable override kept apart from price; getPrice and getFormattedPrice never consult it, so
     * callers choose between the two themselves.
     */
    public Float getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(Float customPrice) {
        this.customPrice = customPrice;
    }

    /**
     * Realm primary key, so storing another entry with the same id targets the same stored object.
     */
    @PrimaryKey
    private long id;

    @SerializedName("updated_at")
    private long updatedAt;

    public void setTotalPagesCount(int totalPagesCount) {
        this.totalPagesCount = totalPagesCount;
    }

    public int getTotalPagesCount() {
        return totalPagesCount;
    }

    /**
     * Filled from the same JSON key as the wrapper's count. It is not written to the Parcel, so
     * after a Parcel round trip it is back to zero.
     */
    @SerializedName("total_pages_count")
    private int totalPagesCount;

    /**
     * Persisted and parceled, but reachable only through realmGet$position and realmSet$position.
     */
    private int position;
    private String type;
    private String name;
    private String description;
    private String subtitle;
    private String vendor;
    private float price;

    public void setInitialPrice(float initialPrice) {
        this.initialPrice = initialPrice;
    }

    @SerializedName("initial_price")
    private float initialPrice;

    @SerializedName("base_qty")
    private Integer baseQty;

    public List<RealmLong> getSubGadgetIds() {
        return subGadgetIds;
    }

    @SerializedName("sub_gadget_ids")
    private RealmList<RealmLong> subGadgetIds;

    /**
     * Value used for limit arithmetic. getMaxAvailableQuantity reads this number, while the
     * nullable maxQuantityPerOrder only decides whether a cap applies.
     */
    public int getMaxQuantityPerOrderForCalc() {
        return maxQuantityPerOrderForCalc;
    }

    @SerializedName("max_qty_per_order_for_calculations")
    private int maxQuantityPerOrderForCalc;

    public Integer getMaxQuantityPerOrder() {
        return maxQuantityPerOrder;
    }

    /**
     * Null means no per-order cap; any non-null value switches the cap on in
     * getMaxAvailableQuantity.
     */
    @SerializedName("max_qty_per_order")
    private Integer maxQuantityPerOrder;

    public boolean isQuantityNotLimited() {
        // True only when there is no per-order cap and stock is flagged as unlimited; either limit
        // on its own makes this false.
        return maxQuantityPerOrder == null && remainingQuantityNotLimited;
    }

    /**
     * Starts from Integer.MAX_VALUE and lowers it by each limit that applies. For example, with
     * stock limited and remainingQuantityForCalculations 3, plus a non-null maxQuantityPerOrder
     * and maxQuantityPerOrderForCalc 5, the result is min(5, 3) = 3. With unlimited stock and the
     * same cap it is min(5, MAX_VALUE) = 5. With no cap and unlimited stock it stays MAX_VALUE.
     */
    public int getMaxAvailableQuantity() {
        //считаем, что ограничений на количество нет
        int itemMaxQuantity = Integer.MAX_VALUE;
        if (!isQuantityNotLimited()) {
            // Stock caps the result only when it is not flagged as unlimited. The calculation
            // count is used here, not remainingQuantity.
            if (!remainingQuantityNotLimited) {
                itemMaxQuantity = remainingQuantityForCalculations;
            }
            // The null check on maxQuantityPerOrder only gates the cap; the number applied comes
            // from maxQuantityPerOrderForCalc.
            if (maxQuantityPerOrder != null) {
                int parentMax = getMaxQuantityPerOrderForCalc();
                itemMaxQuantity = Math.min(parentMax, itemMaxQuantity);
            }
        }
        return itemMaxQuantity;
    }

    public boolean isShowPacksForOne() {
        return showPacksForOne;
    }

    @SerializedName("show_packs_for_one")
    private boolean showPacksForOne;

    @SerializedName("show_price_if_zero")
    private boolean showPriceIfZero;

    public boolean isDisabledInvoiceDiscount() {
        return disabledInvoiceDiscount;
    }

    @SerializedName("disable_invoice_discount")
    private boolean disabledInvoiceDiscount;

    @Ignore
    private RealmTakeAwayItem nextItem;

    /**
     * Like nextItem, this link is left out of writeToParcel, so it does not survive a Parcel round
     * trip.
     */
    @Ignore
    private RealmTakeAwayItem prevItem;

    /**
     * Unlike the sibling links, this one is written to the Parcel, which recursively writes the
     * root entry and that entry's own root.
     */
    @Ignore
    private RealmTakeAwayItem rootItem;

    private Photo photo;

    /**
     * Parent used by getParentId for non-category entries.
     */
    @SerializedName("category_id")
    private Long categoryId;

    /**
     * Parent used by getParentId when this entry is a category.
     */
    @SerializedName("parent_id")
    private Long gadgetParentId;

    @SerializedName("added_widget_id")
    private Long addedWidgetId;

    public RealmTakeAwayItem getNextItem() {
        return nextItem;
    }

    public void setNextItem(RealmTakeAwayItem nextItem) {
        this.nextItem = nextItem;
    }

    public RealmTakeAwayItem getPrevItem() {
        return prevItem;
    }

    public void setPrevItem(RealmTakeAwayItem prevItem) {
        this.prevItem = prevItem;
    }

    public int getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    /**
     * Separate from itemsCount; each is filled from its own JSON key and has its own getter.
     */
    @SerializedName("products_count")
    private int productsCount;

    public RealmTakeAwayItem getRootItem() {
        return rootItem;
    }

    public void setRootItem(RealmTakeAwayItem rootItem) {
        this.rootItem = rootItem;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setGadgetParentId(Long gadgetParentId) {
        this.gadgetParentId = gadgetParentId;
    }

    public Long getAddedWidgetId() {
        return addedWidgetId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @SerializedName("category_name")
    private String categoryName;

    public int getItemsCount() {
        return itemsCount;
    }

    @SerializedName("items_count")
    private int itemsCount;

    /**
     * Raw stored price, with neither customPrice nor discount applied.
     */
    public float getPrice() {
        return price;
    }

    public String getFormattedPrice() {
        // Locale.US fixes the dot as decimal separator and two decimals, so 3.5 becomes "3.50" on
        // every device locale.
        return String.format(Locale.US, "%.2f", price);
    }

    public float getInitialPrice() {
        return initialPrice;
    }

    public String getFormattedInitialPrice() {
        // Same fixed two-decimal format as getFormattedPrice, applied to the initial price.
        return String.format(Locale.US, "%.2f", initialPrice);
    }

    public String getBarcode1() {
        return barcode1;
    }

    public String getBarcode2() {
        return barcode2;
    }

    public float getDiscount() {
        return discount;
    }

    public String getFormattedDiscount() {
        // Whole values print without decimals and others with one decimal, so 10.0 gives "10",
        // 12.5 gives "12.5" and 12.34 gives "12.3".
        return discount == (int) discount ? String.valueOf((int) discount)
                : String.format(Locale.US, "%.1f", discount);
    }

    /**
     * Stock figure for display; getMaxAvailableQuantity uses remainingQuantityForCalculations
     * instead.
     */
    @SerializedName("remaining_qty")
    private int remainingQuantity;

    public int getRemainingQuantity() {
        return remainingQuantity;
    }

    public int getRemainingQuantityAlert() {
        return remainingQuantityAlert;
    }

    @SerializedName("remaining_qty_alert")
    private int remainingQuantityAlert;

    public boolean isRemainingQuantityNotLimited() {
        return remainingQuantityNotLimited;
    }

    /**
     * When true, the remaining-stock counts are not applied as a cap; see getMaxAvailableQuantity
     * and isQuantityNotLimited.
     */
    @SerializedName("remaining_qty_not_limited")
    private boolean remainingQuantityNotLimited;

    public int getQuantityInPack() {
        return quantityInPack;
    }

    @SerializedName("pieces_in_pack")
    private int quantityInPack;

    public String getType() {
        return type;
    }

    public String getVendor() {
        return vendor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Photo getPhoto() {
        return photo;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOriginalPhoto() {
        // Each photo accessor returns null when the entry has no photo instead of throwing.
        return getPhoto() != null ? getPhoto().getOriginal() : null;
    }

    public String getLargePhoto() {
        return getPhoto() != null ? getPhoto().getLarge() : null;
    }

    public String getSmallPhoto() {
        return getPhoto() != null ? getPhoto().getSmall() : null;
    }

    private String barcode1;

    private String barcode2;

    @SerializedName("deleted_at")
    private String deletedAt;

    public String getDeletedAt() {
        return deletedAt;
    }

    public List<TakeAwayPrice> getPricedSizes() {
        return pricedSizes;
    }

    public TakeAwayStatus getStatus() {
        return status;
    }

    /**
     * Priced sizes, status and subproducts are rebuilt from the Parcel through the CREATOR of
     * their own types.
     */
    @SerializedName("priced_sizes")
    private RealmList<TakeAwayPrice> pricedSizes;

    @SerializedName("status")
    private TakeAwayStatus status;

    @SerializedName("subproducts")
    private RealmList<SubProduct> subproducts;

    @SerializedName("remaining_qty_for_calculations")
    private int remainingQuantityForCalculations;

    public int getRemainingQuantityForCalculations() {
        return remainingQuantityForCalculations;
    }

    private Float customPrice;
    private float discount;

    /**
     * Realm builds proxy subclasses of this class; the instanceof check lets the same constructor
     * serve both plain instances and proxies, injecting the Realm object context only for the
     * latter.
     */
    public RealmTakeAwayItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    @Override
    public int describeContents() {
        // Zero declares that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding, removing or
        // moving a line on one side without the other shifts every later field.
        dest.writeLong(this.updatedAt);
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.subtitle);
        dest.writeParcelable(this.photo, flags);
        dest.writeString(this.vendor);
        dest.writeFloat(this.price);
        // writeValue records a type marker, so a null boxed value survives the round trip, unlike
        // writeFloat, which needs a primitive.
        dest.writeValue(this.customPrice);
        dest.writeString(this.barcode1);
        dest.writeString(this.barcode2);
        dest.writeString(this.deletedAt);
        // Booleans travel as one byte, 1 for true and 0 for false, and are read back as "not
        // zero".
        dest.writeByte(this.disabledInvoiceDiscount ? (byte) 1 : (byte) 0);
        // The Parcel constructor reads typed lists back into new lists, so only the list contents
        // carry over.
        dest.writeTypedList(this.pricedSizes);
        dest.writeParcelable(this.status, flags);
        dest.writeTypedList(this.subproducts);
        dest.writeInt(this.remainingQuantityForCalculations);
        dest.writeInt(this.remainingQuantity);
        dest.writeInt(this.remainingQuantityAlert);
        dest.writeByte(this.remainingQuantityNotLimited ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quantityInPack);
        dest.writeFloat(this.initialPrice);
        dest.writeFloat(this.discount);
        dest.writeInt(this.itemsCount);
        dest.writeInt(this.productsCount);
        dest.writeString(this.categoryName);
        dest.writeValue(this.addedWidgetId);
        dest.writeValue(this.gadgetParentId);
        dest.writeValue(this.categoryId);
        // Writes the root entry with its full contents, so deep root chains make the Parcel
        // larger.
        dest.writeParcelable(this.rootItem, flags);
        dest.writeByte(this.showPacksForOne ? (byte) 1 : (byte) 0);
        dest.writeValue(this.maxQuantityPerOrder);
        dest.writeInt(this.maxQuantityPerOrderForCalc);
        dest.writeInt(this.position);
        dest.writeTypedList(this.subGadgetIds);
        // showPriceIfZero, totalPagesCount, nextItem and prevItem are not written, so they return
        // to defaults after unparceling.
        dest.writeValue(this.baseQty);
    }

    protected RealmTakeAwayItem(Parcel in) {
        // Same proxy context injection as the no-argument constructor, done before any field is
        // assigned.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.updatedAt = in.readLong();
        this.id = in.readLong();
        this.type = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.subtitle = in.readString();
        this.photo = in.readParcelable(Photo.class.getClassLoader());
        this.vendor = in.readString();
        this.price = in.readFloat();
        this.customPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.barcode1 = in.readString();
        this.barcode2 = in.readString();
        this.deletedAt = in.readString();
        this.disabledInvoiceDiscount = in.readByte() != 0;
        // A RealmList created without a Realm is unmanaged, so the items read here are held in
        // memory until the object is copied into Realm.
        this.pricedSizes = new RealmList<TakeAwayPrice>();
        in.readTypedList(this.pricedSizes, TakeAwayPrice.CREATOR);
        this.status = in.readParcelable(TakeAwayStatus.class.getClassLoader());
        this.subproducts = new RealmList<SubProduct>();
        in.readTypedList(this.subproducts, SubProduct.CREATOR);
        this.remainingQuantityForCalculations = in.readInt();
        this.remainingQuantity = in.readInt();
        this.remainingQuantityAlert = in.readInt();
        this.remainingQuantityNotLimited = in.readByte() != 0;
        this.quantityInPack = in.readInt();
        this.initialPrice = in.readFloat();
        this.discount = in.readFloat();
        this.itemsCount = in.readInt();
        this.productsCount = in.readInt();
        this.categoryName = in.readString();
        this.addedWidgetId = (Long) in.readValue(Long.class.getClassLoader());
        this.gadgetParentId = (Long) in.readValue(Long.class.getClassLoader());
        this.categoryId = (Long) in.readValue(Long.class.getClassLoader());
        // Recursively rebuilds the root entry with this same constructor.
        this.rootItem = in.readParcelable(RealmTakeAwayItem.class.getClassLoader());
        this.showPacksForOne = in.readByte() != 0;
        this.maxQuantityPerOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxQuantityPerOrderForCalc = in.readInt();
        this.position = in.readInt();
        this.subGadgetIds = new RealmList<RealmLong>();
        in.readTypedList(this.subGadgetIds, RealmLong.CREATOR);
        // Last field read, matching the last write in writeToParcel.
        this.baseQty = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android requires this static CREATOR to rebuild entries from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<RealmTakeAwayItem> CREATOR = new Parcelable.Creator<RealmTakeAwayItem>() {
        @Override
        public RealmTakeAwayItem createFromParcel(Parcel source) {
            return new RealmTakeAwayItem(source);
        }

        @Override
        public RealmTakeAwayItem[] newArray(int size) {
            // Returns an array of nulls that the Parcel framework fills.
            return new RealmTakeAwayItem[size];
        }
    };

    @Override
    public Long realmGet$addedWidgetId() {
        return addedWidgetId;
    }

    @Override
    public String realmGet$barcode1() {
        return barcode1;
    }

    @Override
    public String realmGet$barcode2() {
        return barcode2;
    }

    @Override
    public Integer realmGet$baseQty() {
        return baseQty;
    }

    @Override
    public Long realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public String realmGet$categoryName() {
        return categoryName;
    }

    @Override
    public Float realmGet$customPrice() {
        return customPrice;
    }

    @Override
    public String realmGet$deletedAt() {
        return deletedAt;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public boolean realmGet$disabledInvoiceDiscount() {
        return disabledInvoiceDiscount;
    }

    @Override
    public float realmGet$discount() {
        return discount;
    }

    @Override
    public Long realmGet$gadgetParentId() {
        return gadgetParentId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public float realmGet$initialPrice() {
        return initialPrice;
    }

    @Override
    public int realmGet$itemsCount() {
        return itemsCount;
    }

    @Override
    public Integer realmGet$maxQuantityPerOrder() {
        return maxQuantityPerOrder;
    }

    @Override
    public int realmGet$maxQuantityPerOrderForCalc() {
        return maxQuantityPerOrderForCalc;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Photo realmGet$photo() {
        return photo;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public float realmGet$price() {
        return price;
    }

    @Override
    public RealmList realmGet$pricedSizes() {
        return pricedSizes;
    }

    @Override
    public int realmGet$productsCount() {
        return productsCount;
    }

    @Override
    public int realmGet$quantityInPack() {
        return quantityInPack;
    }

    @Override
    public int realmGet$remainingQuantity() {
        return remainingQuantity;
    }

    @Override
    public int realmGet$remainingQuantityAlert() {
        return remainingQuantityAlert;
    }

    @Override
    public int realmGet$remainingQuantityForCalculations() {
        return remainingQuantityForCalculations;
    }

    @Override
    public boolean realmGet$remainingQuantityNotLimited() {
        return remainingQuantityNotLimited;
    }

    @Override
    public boolean realmGet$showPacksForOne() {
        return showPacksForOne;
    }

    @Override
    public boolean realmGet$showPriceIfZero() {
        return showPriceIfZero;
    }

    @Override
    public TakeAwayStatus realmGet$status() {
        return status;
    }

    @Override
    public RealmList realmGet$subGadgetIds() {
        return subGadgetIds;
    }

    @Override
    public RealmList realmGet$subproducts() {
        return subproducts;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public int realmGet$totalPagesCount() {
        return totalPagesCount;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$vendor() {
        return vendor;
    }

    @Override
    public void realmSet$addedWidgetId(Long value) {
        this.addedWidgetId = value;
    }

    @Override
    public void realmSet$barcode1(String value) {
        this.barcode1 = value;
    }

    @Override
    public void realmSet$barcode2(String value) {
        this.barcode2 = value;
    }

    @Override
    public void realmSet$baseQty(Integer value) {
        this.baseQty = value;
    }

    @Override
    public void realmSet$categoryId(Long value) {
        this.categoryId = value;
    }

    @Override
    public void realmSet$categoryName(String value) {
        this.categoryName = value;
    }

    @Override
    public void realmSet$customPrice(Float value) {
        this.customPrice = value;
    }

    @Override
    public void realmSet$deletedAt(String value) {
        this.deletedAt = value;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public void realmSet$disabledInvoiceDiscount(boolean value) {
        this.disabledInvoiceDiscount = value;
    }

    @Override
    public void realmSet$discount(float value) {
        this.discount = value;
    }

    @Override
    public void realmSet$gadgetParentId(Long value) {
        this.gadgetParentId = value;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public void realmSet$initialPrice(float value) {
        this.initialPrice = value;
    }

    @Override
    public void realmSet$itemsCount(int value) {
        this.itemsCount = value;
    }

    @Override
    public void realmSet$maxQuantityPerOrder(Integer value) {
        this.maxQuantityPerOrder = value;
    }

    @Override
    public void realmSet$maxQuantityPerOrderForCalc(int value) {
        this.maxQuantityPerOrderForCalc = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$photo(Photo value) {
        this.photo = value;
    }

    @Override
    public void realmSet$position(int value) {
        this.position = value;
    }

    @Override
    public void realmSet$price(float value) {
        this.price = value;
    }

    @Override
    public void realmSet$pricedSizes(RealmList value) {
        this.pricedSizes = value;
    }

    @Override
    public void realmSet$productsCount(int value) {
        this.productsCount = value;
    }

    @Override
    public void realmSet$quantityInPack(int value) {
        this.quantityInPack = value;
    }

    @Override
    public void realmSet$remainingQuantity(int value) {
        this.remainingQuantity = value;
    }

    @Override
    public void realmSet$remainingQuantityAlert(int value) {
        this.remainingQuantityAlert = value;
    }

    @Override
    public void realmSet$remainingQuantityForCalculations(int value) {
        this.remainingQuantityForCalculations = value;
    }

    @Override
    public void realmSet$remainingQuantityNotLimited(boolean value) {
        this.remainingQuantityNotLimited = value;
    }

    @Override
    public void realmSet$showPacksForOne(boolean value) {
        this.showPacksForOne = value;
    }

    @Override
    public void realmSet$showPriceIfZero(boolean value) {
        this.showPriceIfZero = value;
    }

    @Override
    public void realmSet$status(TakeAwayStatus value) {
        this.status = value;
    }

    @Override
    public void realmSet$subGadgetIds(RealmList value) {
        this.subGadgetIds = value;
    }

    @Override
    public void realmSet$subproducts(RealmList value) {
        this.subproducts = value;
    }

    @Override
    public void realmSet$subtitle(String value) {
        this.subtitle = value;
    }

    @Override
    public void realmSet$totalPagesCount(int value) {
        this.totalPagesCount = value;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public void realmSet$updatedAt(long value) {
        this.updatedAt = value;
    }

    @Override
    public void realmSet$vendor(String value) {
        this.vendor = value;
    }
}
