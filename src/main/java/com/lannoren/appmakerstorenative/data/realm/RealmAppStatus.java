/*
 * Realm model of the app's current status, filled from JSON by Gson names: registration options,
 * end-user field lists, widget updates, publishing data and policy text. A static cache hands
 * callers one detached copy. getInstance loads the first stored record on first use, and update
 * swaps the cached copy directly. cascadeDelete removes the owned lists and child objects before
 * the record itself.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Class for storing current app status.
 */

@SuppressWarnings("PMD.TooManyFields")
public class RealmAppStatus extends RealmObject {

    @PrimaryKey
    private long id;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("updated_at")
    private long updatedAt;

    @SerializedName("can_register")
    private boolean canRegister;

    @SerializedName("is_cy_domain")
    private boolean isCyDomain;

    private String name;

    private String viewuid;

    @SerializedName("paypal_client_id")
    private String paypalClientId;

    @SerializedName("end_user_fields")
    private RealmList<EndUserField> endUserFields;

    @SerializedName("custom_end_user_fields")
    private RealmList<EndUserCustomField> customFieldsList;

    @SerializedName("powered_by_info")
    private PoweredByInfo poweredByInfo;

    @SerializedName("search_in_app_available")
    private boolean isSearchInAppAvailable;

    @SerializedName("powered_by_ams")
    private boolean poweredByAms;

    @SerializedName("added_widgets")
    private RealmList<WidgetUpdates> widgetUpdates;

    @SerializedName("renew_password_by_sms")
    private boolean renewPasswordBySms;

    private AppPublishData appPublishData;

    @SerializedName("privacy_policy_text")
    private String privacyPolicyText;

    private boolean protection;

    /**
     * Process-wide cache. It stays null until a stored status is found or update is called, and
     * later Realm writes do not refresh it.
     */
    private static RealmAppStatus sAppStatus;

    /**
     * Opens the default Realm and copies the first status record out so the copy stays usable
     * after the Realm closes. Returns null while no record is stored, and looks again on each call
     * until one is found.
     */
    public static RealmAppStatus getInstance() {
        if (sAppStatus == null) {
            Realm realm = Realm.getDefaultInstance();
            RealmAppStatus realmAppStatus = realm.where(RealmAppStatus.class).findFirst();
            if (realmAppStatus != null) {
                sAppStatus = realm.copyFromRealm(realmAppStatus);
            }
            realm.close();
        }
        return sAppStatus;
    }

    /**
     * Replaces the cache without touching Realm. Passing null makes the next getInstance reload
     * from storage.
     */
    public static void update(RealmAppStatus realmAppStatus) {
        sAppStatus = realmAppStatus;
    }

    /**
     * Null when no powered-by info is set, otherwise that info's logo URL.
     */
    public String getPoweredByUrl() {
        return poweredByInfo != null ? poweredByInfo.logoUrl : null;
    }

    /**
     * Lists and child objects are deleted before this record, because its fields cannot be read
     * once it is removed. Needs a managed object inside a write transaction and non-null lists.
     * The copy cached by getInstance is not cleared.
     */
    public void cascadeDelete() {
        widgetUpdates.deleteAllFromRealm();
        RealmUtils.deleteNotNull(poweredByInfo);
        RealmUtils.deleteNotNull(appPublishData);
        customFieldsList.deleteAllFromRealm();
        endUserFields.deleteAllFromRealm();
        deleteFromRealm();
    }

    public void setAppPublishData(AppPublishData appPublishData) {
        this.appPublishData = appPublishData;
    }

    public RealmList<WidgetUpdates> getWidgetUpdates() {
        return widgetUpdates;
    }

    public long getId() {
        return id;
    }

    public String getViewuid() {
        return viewuid;
    }

    public long getUserId() {
        return userId;
    }

    public String getPrivacyPolicyText() {
        return privacyPolicyText;
    }

    public String getName() {
        return name;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isProtection() {
        return protection;
    }

    public boolean getCanRegister() {
        return canRegister;
    }

    public boolean isCyDomain() {
        return isCyDomain;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public RealmList<EndUserCustomField> getCustomFields() {
        return customFieldsList;
    }

    public RealmList<EndUserField> getEndUserFields() {
        return endUserFields;
    }

    public boolean isSearchInAppAvailable() {
        return isSearchInAppAvailable;
    }

    public boolean isPoweredByAms() {
        return poweredByAms;
    }

    public PoweredByInfo getPoweredByInfo() {
        return poweredByInfo;
    }

    public AppPublishData getAppPublishData() {
        return appPublishData;
    }

    public boolean isRenewPasswordBySms() {
        return renewPasswordBySms;
    }

    /**
     * Reads the text from the publish data and gives null when there is none.
     */
    public String getSharingText() {
        return appPublishData != null ? appPublishData.getSharingText() : null;
    }

}
