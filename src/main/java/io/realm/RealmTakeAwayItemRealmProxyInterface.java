/*
 * Declares the Realm accessor pairs for a take-away item, the widest interface in this package. It
 * holds price and quantity values, category and parent ids, a Photo link, a TakeAwayStatus link,
 * and three RealmList relations to SubProduct, RealmLong and TakeAwayPrice objects. A proxy has to
 * implement every pair with the exact types listed, and whether a type is primitive or boxed
 * decides which properties can be absent.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.lannoren.appmakerstorenative.data.realm.SubProduct;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayPrice;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayStatus;

public interface RealmTakeAwayItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    /**
     * deletedAt is a String while updatedAt is a long, so any code that compares the two has to
     * convert one of them first.
     */
    public String realmGet$deletedAt();
    public void realmSet$deletedAt(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$subtitle();
    public void realmSet$subtitle(String value);
    /**
     * price, initialPrice and discount are primitive floats that read 0 when unset, whereas
     * customPrice further down is a boxed Float and can be null.
     */
    public float realmGet$price();
    public void realmSet$price(float value);
    public float realmGet$initialPrice();
    public void realmSet$initialPrice(float value);
    public float realmGet$discount();
    public void realmSet$discount(float value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$vendor();
    public void realmSet$vendor(String value);
    public int realmGet$productsCount();
    public void realmSet$productsCount(int value);
    public int realmGet$itemsCount();
    public void realmSet$itemsCount(int value);
    /**
     * maxQuantityPerOrder and baseQty are boxed Integer and may be null, while the ForCalculations
     * and ForCalc int properties below are primitives and always hold a number.
     */
    public Integer realmGet$maxQuantityPerOrder();
    public void realmSet$maxQuantityPerOrder(Integer value);
    public Integer realmGet$baseQty();
    public void realmSet$baseQty(Integer value);
    public int realmGet$quantityInPack();
    public void realmSet$quantityInPack(int value);
    public boolean realmGet$remainingQuantityNotLimited();
    public void realmSet$remainingQuantityNotLimited(boolean value);
    public int realmGet$remainingQuantity();
    public void realmSet$remainingQuantity(int value);
    public int realmGet$remainingQuantityForCalculations();
    public void realmSet$remainingQuantityForCalculations(int value);
    public int realmGet$maxQuantityPerOrderForCalc();
    public void realmSet$maxQuantityPerOrderForCalc(int value);
    public int realmGet$remainingQuantityAlert();
    public void realmSet$remainingQuantityAlert(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * categoryId, addedWidgetId and gadgetParentId are boxed Long, so each can be null, while id
     * above is a primitive long.
     */
    public Long realmGet$categoryId();
    public void realmSet$categoryId(Long value);
    public String realmGet$categoryName();
    public void realmSet$categoryName(String value);
    public boolean realmGet$disabledInvoiceDiscount();
    public void realmSet$disabledInvoiceDiscount(boolean value);
    public Long realmGet$addedWidgetId();
    public void realmSet$addedWidgetId(Long value);
    public Long realmGet$gadgetParentId();
    public void realmSet$gadgetParentId(Long value);
    /**
     * subproducts, subGadgetIds and pricedSizes are RealmList relations; on a managed object each
     * list is live, so edits made to it in a write transaction are persisted with the item.
     */
    public RealmList<SubProduct> realmGet$subproducts();
    public void realmSet$subproducts(RealmList<SubProduct> value);
    /**
     * status is a to-one link to a TakeAwayStatus object, not a String or enum value, and like
     * other Realm links it can be null.
     */
    public com.lannoren.appmakerstorenative.data.realm.TakeAwayStatus realmGet$status();
    public void realmSet$status(com.lannoren.appmakerstorenative.data.realm.TakeAwayStatus value);
    public Float realmGet$customPrice();
    public void realmSet$customPrice(Float value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public Photo realmGet$photo();
    public void realmSet$photo(Photo value);
    public int realmGet$totalPagesCount();
    public void realmSet$totalPagesCount(int value);
    public RealmList<RealmLong> realmGet$subGadgetIds();
    public void realmSet$subGadgetIds(RealmList<RealmLong> subGadgetIds);
    public String realmGet$barcode1();
    public void realmSet$barcode1(String barcode1);
    public String realmGet$barcode2();
    public void realmSet$barcode2(String barcode2);
    public boolean realmGet$showPriceIfZero();
    public void realmSet$showPriceIfZero(boolean showPriceIfZero);
    public boolean realmGet$showPacksForOne();
    public void realmSet$showPacksForOne(boolean showPacksForOne);
    public RealmList<TakeAwayPrice> realmGet$pricedSizes();
    public void realmSet$pricedSizes(RealmList<TakeAwayPrice> pricedSizes);
}
