/*
 * Realm model holding one gadget's settings as parsed from JSON, with each field's JSON key given
 * by @SerializedName. Numbers and flags are read through getters. Linked objects and RealmLists
 * hold nested settings such as drop-downs, delivery options, payment solutions and custom fields.
 * deleteCascade removes the rows these settings own before the settings row itself, so the object
 * must still be valid, and inside a write transaction, when it is called.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Per-gadget settings (booking hours, take-away cart and payment options, banner, required
 * fields); the field list is the one io.realm.GadgetSettingsRealmProxyInterface persists.
 */
public class GadgetSettings extends RealmObject {

    @SerializedName("user_id")
    private long userId;
    @SerializedName("added_widget_id")
    private long addedWidgetId;
    /**
     * Read through getDayStartHour and getDayEndHour. They are stored as sent, with no range
     * check.
     */
    @SerializedName("day_start_hour")
    private int dayStartHour;
    @SerializedName("day_end_hour")
    private int dayEndHour;
    @SerializedName("ahead_days")
    private int aheadDays;
    @SerializedName("urgent_days")
    private int urgentDays;
    @SerializedName("ahead_days_unavailable")
    private int aheadDaysUnavailable;
    @SerializedName("show_all_users")
    private boolean showAllUsers;
    @SerializedName("allow_purchase_with_zero_price")
    private boolean allowPurchaseWithZeroPrice;
    @SerializedName("is_filter_active")
    private boolean isFilterActive;
    @SerializedName("is_location_filter")
    private boolean isLocationFilter;
    @SerializedName("interval_resources")
    private int intervalResources;
    /**
     * Linked Realm object that deleteCascade leaves in place. getCurrency returns null when the
     * JSON had no currency.
     */
    private Currency currency;
    @SerializedName("take_away_drop_downs")
    private RealmList<TADropDown> takeAwayDropDowns;
    @SerializedName("is_approve")
    private boolean isApprove;
    @SerializedName("is_comments_enabled")
    private boolean isCommentsEnabled;
    @SerializedName("allow_unavailable")
    private boolean allowUnavailable;
    /**
     * Entries are RealmString wrappers, the type RealmListStringDeserializer builds from a JSON
     * array of strings.
     */
    @SerializedName("payment_solutions")
    private RealmList<RealmString> paymentSolutions;
    @SerializedName("approved_text")
    private String approvedText;
    @SerializedName("denied_text")
    private String deniedText;
    @SerializedName("allow_custom_prices")
    private boolean allowCustomPrices;
    @SerializedName("is_field_email")
    private boolean isFieldEmail;
    @SerializedName("is_field_name")
    private boolean isFieldName;
    @SerializedName("is_field_phone")
    private boolean isFieldPhone;
    @SerializedName("is_field_born")
    private boolean isFieldBorn;
    @SerializedName("is_field_text")
    private boolean isFieldText;
    @SerializedName("updated_cart_logic")
    private boolean updatedCartLogic;
    @SerializedName("is_protected_with_code")
    private boolean isProtectedWithCode;
    @SerializedName("request_notifier_on")
    private boolean requestNotifierOn;
    @SerializedName("hide_attend_button")
    private boolean hideAttendButton;
    @SerializedName("hide_go_button")
    private boolean hideGoButton;
    @SerializedName("interval_minutes")
    private int intervalMinutes;
    @SerializedName("interval_hours")
    private int intervalHours;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("points_reward")
    private int pointsReward;
    @SerializedName("amount_for_points")
    private int amountForPoints;
    /**
     * Owned by these settings and deleted along with them in deleteCascade.
     */
    @SerializedName("delivery_options")
    private RealmList<DeliveryOption> deliveryOptions;
    /**
     * Linked object that deleteCascade removes through RealmUtils.deleteNotNull.
     */
    private SettingsTexts texts;
    @SerializedName("show_subproducts")
    private boolean showSubproducts;
    @SerializedName("show_more")
    private boolean showMore;
    @SerializedName("reminder_days")
    private int reminderDays;
    @SerializedName("reminder_hours")
    private int reminderHours;
    /**
     * Also RealmString entries, and also deleted with the settings.
     */
    @SerializedName("location_obligatories")
    private RealmList<RealmString> locationObligatories;
    @SerializedName("hide_qty")
    private boolean hideQty;
    @SerializedName("banner_text")
    private String bannerText;
    @SerializedName("banner_url")
    private String bannerUrl;
    @SerializedName("banner_phone")
    private String bannerPhone;
    @SerializedName("banner_is_on_main")
    private boolean bannerIsOnMain;
    @SerializedName("banner_is_on_booking")
    private boolean bannerIsOnBooking;
    /**
     * Deleted with the settings in deleteCascade, unlike deliveryCustomFields just below.
     */
    @SerializedName("custom_order_fields")
    private RealmList<CustomOrderField> customOrderFields;
    @SerializedName("delivery_custom_fields")
    private RealmList<DeliveryCustomField> deliveryCustomFields;
    @SerializedName("privacy_policy_text")
    private String privacyPolicyText;
    @SerializedName("privacy_policy")
    private boolean privacyPolicy;
    @SerializedName("show_photo_on_category_details_page")
    private boolean showPhotoOnCategoryDetailsPage;
    @SerializedName("banner_updated_at")
    private long bannerUpdatedAt;
    @SerializedName("banner_file_name")
    private String bannerFileName;
    @SerializedName("banner_content_type")
    private String bannerContentType;
    @SerializedName("banner_file_size")
    private int bannerFileSize;
    @SerializedName("use_all_gadgets_history")
    private boolean useAllGadgetsHistory;
    @SerializedName("apply_ffg")
    private boolean applyFFG;
    /**
     * May be null. It has its own deleteCascade, which runs before these settings are removed.
     */
    @SerializedName("settings_obligatory_fields")
    private SettingsObligatoryFields settingsObligatoryFields;

    public int getAheadDays() {
        return aheadDays;
    }

    public int getAheadDaysUnavailable() {
        return aheadDaysUnavailable;
    }

    public int getAmountForPoints() {
        return amountForPoints;
    }

    public String getBannerPhone() {
        return bannerPhone;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public Currency getCurrency() {
        return currency;
    }

    public RealmList<CustomOrderField> getCustomOrderFields() {
        return customOrderFields;
    }

    public int getDayEndHour() {
        return dayEndHour;
    }

    public int getDayStartHour() {
        return dayStartHour;
    }

    public RealmList<DeliveryCustomField> getDeliveryCustomFields() {
        return deliveryCustomFields;
    }

    public RealmList<DeliveryOption> getDeliveryOptions() {
        return deliveryOptions;
    }

    public RealmList<RealmString> getLocationObligatories() {
        return locationObligatories;
    }

    /**
     * On a managed object this is the live Realm list, so changing it writes to Realm and needs a
     * write transaction.
     */
    public RealmList<RealmString> getPaymentSolutions() {
        return paymentSolutions;
    }

    public int getPointsReward() {
        return pointsReward;
    }

    public String getPrivacyPolicyText() {
        return privacyPolicyText;
    }

    public SettingsObligatoryFields getSettingsObligatoryFields() {
        return settingsObligatoryFields;
    }

    public RealmList<TADropDown> getTakeAwayDropDowns() {
        return takeAwayDropDowns;
    }

    public SettingsTexts getTexts() {
        return texts;
    }

    public int getUrgentDays() {
        return urgentDays;
    }

    public boolean isAllowCustomPrices() {
        return allowCustomPrices;
    }

    public boolean isAllowPurchaseWithZeroPrice() {
        return allowPurchaseWithZeroPrice;
    }

    public boolean isAllowUnavailable() {
        return allowUnavailable;
    }

    public boolean isApplyFFG() {
        return applyFFG;
    }

    public boolean isBannerIsOnBooking() {
        return bannerIsOnBooking;
    }

    public boolean isBannerIsOnMain() {
        return bannerIsOnMain;
    }

    public boolean isFieldBorn() {
        return isFieldBorn;
    }

    public boolean isFieldPhone() {
        return isFieldPhone;
    }

    public boolean isFieldText() {
        return isFieldText;
    }

    public boolean isShowAllUsers() {
        return showAllUsers;
    }

    public boolean isHideAttendButton() {
        return hideAttendButton;
    }

    public boolean isHideGoButton() {
        return hideGoButton;
    }

    public boolean isPrivacyPolicy() {
        return privacyPolicy;
    }

    public boolean isShowPhotoOnCategoryDetailsPage() {
        return showPhotoOnCategoryDetailsPage;
    }

    public boolean isShowSubproducts() {
        return showSubproducts;
    }

    public boolean isUpdatedCartLogic() {
        return updatedCartLogic;
    }

    /**
     * Deletes the rows only these settings own (lists and linked objects without a primary key),
     * then the settings themselves. Rows with a primary key (currency, drop-downs, delivery custom
     * fields) may be shared with other settings and are merged on the next insert, so they stay.
     */
    public void deleteCascade() {
        // The owned lists go first because after deleteFromRealm this object is invalid and its
        // fields can no longer be read.
        paymentSolutions.deleteAllFromRealm();
        deliveryOptions.deleteAllFromRealm();
        locationObligatories.deleteAllFromRealm();
        customOrderFields.deleteAllFromRealm();
        // texts goes through RealmUtils.deleteNotNull, while settingsObligatoryFields is
        // null-checked here and then cascades through its own method.
        RealmUtils.deleteNotNull(texts);
        if (settingsObligatoryFields != null) {
            settingsObligatoryFields.deleteCascade();
        }
        // Must come last. After this call the object is invalid, and touching it again throws.
        deleteFromRealm();
    }
}
