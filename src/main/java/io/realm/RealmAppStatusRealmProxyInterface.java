/*
 * Declares a realmGet$/realmSet$ pair for each stored field of an app-status record, so Realm's
 * proxy can route reads and writes to the stored row once the object is managed. Scalars such as
 * ids, flags, text and updatedAt sit beside to-one links to AppPublishData and PoweredByInfo and
 * three to-many lists. On a managed object, each setter must run inside an open write transaction,
 * or Realm throws IllegalStateException.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.AppPublishData;
import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.EndUserField;
import com.lannoren.appmakerstorenative.data.realm.PoweredByInfo;
import com.lannoren.appmakerstorenative.data.realm.WidgetUpdates;

public interface RealmAppStatusRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$viewuid();
    public void realmSet$viewuid(String value);
    public String realmGet$privacyPolicyText();
    public void realmSet$privacyPolicyText(String value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public boolean realmGet$protection();
    public void realmSet$protection(boolean value);
    public boolean realmGet$poweredByAms();
    public void realmSet$poweredByAms(boolean value);
    public boolean realmGet$isCyDomain();
    public void realmSet$isCyDomain(boolean value);
    public boolean realmGet$renewPasswordBySms();
    public void realmSet$renewPasswordBySms(boolean value);
    public boolean realmGet$isSearchInAppAvailable();
    public void realmSet$isSearchInAppAvailable(boolean value);
    public boolean realmGet$canRegister();
    public void realmSet$canRegister(boolean value);
    public String realmGet$paypalClientId();
    public void realmSet$paypalClientId(String value);
    /**
     * This is a single-object link, so the getter returns null when nothing is linked, and setting
     * null removes the link without deleting the linked object.
     */
    public AppPublishData realmGet$appPublishData();
    public void realmSet$appPublishData(AppPublishData value);
    public PoweredByInfo realmGet$poweredByInfo();
    public void realmSet$poweredByInfo(PoweredByInfo value);
    /**
     * RealmList fields hold links, so the same WidgetUpdates, EndUserField or EndUserCustomField
     * object can be referenced from more than one list, and removing it from a list does not
     * delete it.
     */
    public RealmList<WidgetUpdates> realmGet$widgetUpdates();
    public void realmSet$widgetUpdates(RealmList<WidgetUpdates> value);
    public RealmList<EndUserField> realmGet$endUserFields();
    public void realmSet$endUserFields(RealmList<EndUserField> value);
    public RealmList<EndUserCustomField> realmGet$customFieldsList();
    public void realmSet$customFieldsList(RealmList<EndUserCustomField> value);
}
