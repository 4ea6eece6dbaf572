/*
 * Realm model of one gadget, keyed by id, with its title, icon, settings, nested items and
 * form-editor data, most of it filled from JSON by Gson through the SerializedName keys.
 * deleteCascade removes the linked objects before the gadget itself, recursing into each
 * RealmGadgetItem's own cascade. A few accessors supply fallbacks: getShowBottomBar turns a
 * missing flag into false, the icon getters return null without an icon, and getCurrencySymbol
 * falls back from symbol to currency code.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class RealmGadget extends RealmObject {
    public final static String PRIMARY_KEY = "id";
    public final static String FIELD_KEY = "key";
    public final static String FIELD_POSITION = "position";
    public final static String FIELD_IS_SUB = "isSub";
    public final static String FIELD_IS_FINISHED = "isFinished";

    @PrimaryKey
    private long id;
    private String key;
    private String title;
    private Photo icon;
    private Setting setting;
    private GadgetSettings settings;
    private RealmList<RealmGadgetItem> items;
    private int position;
    @SerializedName("is_sub")
    private boolean isSub;
    private long eventsCount;
    /**
     * Boxed so a missing JSON key stays null instead of reading as false; read it through
     * getShowBottomBar.
     */
    @SerializedName("show_bar")
    private Boolean showBottomBar;
    @SerializedName("rating_image")
    private String ratingImage;
    @SerializedName("sub_gadget_ids")
    private RealmList<RealmLong> subGadgetIds;
    // Form editor
    @SerializedName("booking_services")
    private RealmList<BookingService> bookingServices;
    private RealmList<Discount> discounts;
    @SerializedName("photo")
    private Photo formEditorPhoto;
    @SerializedName("info")
    private Info formEditorInfo;
    @SerializedName("conditional-logic")
    private ConditionalLogicContainer conditionalLogicContainer;

    @SerializedName("icon_is_dynamic_svg")
    private boolean isIconDynamicSVG;
    @SerializedName("updated_at")
    private long updatedAt;

    @SerializedName("blocked")
    private boolean blocked;

    @Ignore
    private RealmList<RealmObject> contentItems;
    private boolean isFinished;

    public RealmGadget() {
    }

    /**
     * Children are deleted before deleteFromRealm because a deleted Realm object's fields can no
     * longer be read; each item's deleteCascade runs first so its nested lists go before the item
     * rows. Must run inside a write transaction.
     */
    public void deleteCascade() {
        for(RealmGadgetItem item : items) {
            item.deleteCascade();
        }
        // Removes the item rows only after their cascades have run, so the loop never reads a
        // deleted item.
        items.deleteAllFromRealm();

        if (settings != null) {
            settings.deleteCascade();
        }

        RealmUtils.deleteNotNull(icon);
        RealmUtils.deleteNotNull(setting);
        RealmUtils.deleteNotNull(formEditorPhoto);
        RealmUtils.deleteNotNull(formEditorInfo);

        discounts.deleteAllFromRealm();
        subGadgetIds.deleteAllFromRealm();
        bookingServices.deleteAllFromRealm();
        if(conditionalLogicContainer != null) {
            conditionalLogicContainer.getConditionalLogicFormEditorArrayList().deleteAllFromRealm();
        }

        deleteFromRealm();
    }

    public boolean isBlocked() {
        return blocked;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public RealmList<RealmObject> getContentItems() {
        return contentItems;
    }

    public void setContentItems(RealmList<RealmObject> contentItems) {
        this.contentItems = contentItems;
    }

    public ConditionalLogicContainer getConditionalLogicContainer() {
        return conditionalLogicContainer;
    }

    public RealmList<Discount> getDiscounts() {
        return discounts;
    }

    public RealmList<BookingService> getBookingServices() {
        return bookingServices;
    }

    public Info getFormEditorInfo() {
        return formEditorInfo;
    }

    public Photo getFormEditorPhoto() {
        return formEditorPhoto;
    }

    public RealmList<RealmGadgetItem> getItems() {
        return items;
    }

    public long getId() {
        return id;
    }

    public GadgetSettings getSettings() {
        return settings;
    }

    public Setting getSetting() {
        return setting;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSub() {
        return isSub;
    }

    public Boolean getShowBottomBar() {
        // A null flag, as when the JSON omits show_bar, reads as false.
        return showBottomBar == null ? Boolean.valueOf(false) : showBottomBar;
    }

    public String getRatingImage() {
        return ratingImage;
    }

    public RealmList<RealmLong> getSubGadgetIds() {
        return subGadgetIds;
    }

    public long getEventsCount() {
        return eventsCount;
    }

    public void setEventsCount(long eventsCount) {
        this.eventsCount = eventsCount;
    }

    public boolean isIconDynamicSVG() {
        return isIconDynamicSVG;
    }

    public String getOriginalIcon() {
        // Null when the gadget has no icon, instead of throwing.
        return null != icon ? icon.getOriginal() : null;
    }

    public String getLargeIcon() {
        return null != icon ? icon.getLarge() : null;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Returns null when settings is null; otherwise the currency symbol, or the currency code when
     * the symbol is null, e.g. a currency with no symbol and code USD yields USD.
     */
    public String getCurrencySymbol() {
        String currencySymbol = null;
        if (null != settings) {
            Currency currency = getSettings().getCurrency();
            currencySymbol = currency.getSymbol() == null ? currency.getCode() : currency.getSymbol();
        }
        return currencySymbol;
    }

}
