/*
 * Stores one stamp entry of a gadget as a Realm object. It holds a point with radius, an address,
 * a quantity, a minute interval with an accuracy string, photos, and two linked lists: locations
 * and issuances. Two derived times come from this data: getIntervalMillis converts the stored
 * minutes, and getLastUpdateSec/Millis take the newest updatedAt among the issuances.
 * deleteCascade removes every linked object, running each issuance's own cascade before the
 * issuance list is deleted.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmIssuance;
import com.lannoren.appmakerstorenative.data.realm.RealmStampLocation;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmStampItemRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RealmStampItem extends RealmObject implements RealmItem, RealmStampItemRealmProxyInterface {

    @PrimaryKey
    private long id;
    private long gadgetId;
    private String title;
    private int radius;
    /**
     * Boxed Double, so latitude and longitude can be null, and toString then prints "null".
     */
    private Double latitude;
    private Double longitude;
    private String address;
    @SerializedName("issued_message")
    private String issuedMessage;
    private String code;
    private Photo photo;
    private int quantity;
    /**
     * Linked list of RealmStampLocation objects; deleteCascade deletes its members from Realm.
     */
    private RealmList<RealmStampLocation> locations;
    private String description;
    @SerializedName("interval_minutes")
    private int intervalMinutes;
    @SerializedName("is_unlimited")
    private boolean isUnlimited;
    @SerializedName("time_interval_accuracy")
    private String timeIntervalAccuracy;
    @SerializedName("last_photo")
    private Photo lastPhoto;
    /**
     * Issuance records; getLastUpdateSec scans them and deleteCascade removes them after cascading
     * each one.
     */
    private RealmList<RealmIssuance> issuances;

    /**
     * Query path strings: FIELD_ID matches the primary key, and FIELD_ISSUANCE_ID is a Realm link
     * path that matches stamps through the id of any issuance in their list.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_ISSUANCE_ID = "issuances.id";
    public static final String DAYS = "days";
    public static final String MINUTES = "minutes";

    @Override
    public long getId() {
        return realmGet$id();
    }

    public RealmList<RealmStampLocation> getLocations() {
        return realmGet$locations();
    }

    public boolean isUnlimited() {
        return realmGet$isUnlimited();
    }

    public long getGadgetId() {
        return realmGet$gadgetId();
    }

    public RealmList<RealmIssuance> getIssuances() {
        return realmGet$issuances();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public int getQuantity() {
        return realmGet$quantity();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getCode() {
        return realmGet$code();
    }

    public int getRadius() {
        return realmGet$radius();
    }

    public Double getLatitude() {
        return realmGet$latitude();
    }

    public Double getLongitude() {
        return realmGet$longitude();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getIssuedMessage() {
        return realmGet$issuedMessage();
    }

    public int getIntervalMinutes() {
        return realmGet$intervalMinutes();
    }

    /**
     * The (long) cast makes the whole product long before intervalMinutes is multiplied in. For
     * 40000 minutes the product is 2,400,000,000, which is past the int maximum of 2,147,483,647
     * and would wrap in int arithmetic.
     */
    public long getIntervalMillis() {
        return (long) 60 * 1000 * realmGet$intervalMinutes();
    }

    public String getAccuracy() {
        return realmGet$timeIntervalAccuracy();
    }

    public Photo getPhoto() {
        return realmGet$photo();
    }

    public Photo getLastPhoto() {
        return realmGet$lastPhoto();
    }

    @Override
    public void setGadgetId(long gadgetId) {
        realmSet$gadgetId(gadgetId);
    }

    /**
     * Returns the largest updatedAt, in seconds, starting from 0, so an empty list gives 0 and
     * values at or below 0 never win. For updatedAt values 100, 250 and 180 the result is 250. The
     * issuances list must not be null.
     */
    public long getLastUpdateSec() {
        long lastUpdate = 0;
        for (RealmIssuance issuance : getIssuances()) {
            if (issuance.getUpdatedAt() > lastUpdate) {
                lastUpdate = issuance.getUpdatedAt();
            }
        }
        return lastUpdate;
    }

    public long getLastUpdateMillis() {
        // Seconds to milliseconds, so 250 becomes 250000 and the 0 fallback stays 0.
        return getLastUpdateSec() * 1000;
    }

    /**
     * Runs before this stamp is deleted, and leaves deleting the stamp itself to the caller. The
     * photos may be null and go through deleteNotNull, while the locations are deleted directly.
     */
    @Override
    public void deleteCascade() {
        RealmUtils.deleteNotNull(getPhoto());
        RealmUtils.deleteNotNull(getLastPhoto());
        getLocations().deleteAllFromRealm();
        // Each issuance cascades first, while it is still valid, because deleteAllFromRealm below
        // invalidates the list's objects and their links could no longer be reached.
        for (RealmIssuance issuance : getIssuances()) {
            issuance.deleteCascade();
        }
        getIssuances().deleteAllFromRealm();
    }

    @Override
    public String toString() {
        // Lists only identity, title, position and interval fields; photos, lists and text fields
        // are left out.
        return "RealmStampItem{" +
                "id=" + realmGet$id() +
                ", title='" + realmGet$title() + '\'' +
                ", radius=" + realmGet$radius() +
                ", latitude='" + realmGet$latitude() + '\'' +
                ", longitude='" + realmGet$longitude() + '\'' +
                ", intervalMinutes=" + realmGet$intervalMinutes() +
                '}';
    }

    /**
     * Injects the Realm object context only for a managed RealmObjectProxy subclass, not for a
     * plain new instance.
     */
    public RealmStampItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Field accessors for the proxy interface; the two list accessors use the raw RealmList type
     * that the interface declares.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public long realmGet$gadgetId() {
        return gadgetId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$intervalMinutes() {
        return intervalMinutes;
    }

    @Override
    public boolean realmGet$isUnlimited() {
        return isUnlimited;
    }

    @Override
    public RealmList realmGet$issuances() {
        return issuances;
    }

    @Override
    public String realmGet$issuedMessage() {
        return issuedMessage;
    }

    @Override
    public Photo realmGet$lastPhoto() {
        return lastPhoto;
    }

    @Override
    public Double realmGet$latitude() {
        return latitude;
    }

    @Override
    public RealmList realmGet$locations() {
        return locations;
    }

    @Override
    public Double realmGet$longitude() {
        return longitude;
    }

    @Override
    public Photo realmGet$photo() {
        return photo;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    @Override
    public int realmGet$radius() {
        return radius;
    }

    @Override
    public String realmGet$timeIntervalAccuracy() {
        return timeIntervalAccuracy;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$gadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$intervalMinutes(int intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    @Override
    public void realmSet$isUnlimited(boolean isUnlimited) {
        this.isUnlimited = isUnlimited;
    }

    @Override
    public void realmSet$issuances(RealmList issuances) {
        this.issuances = issuances;
    }

    @Override
    public void realmSet$issuedMessage(String issuedMessage) {
        this.issuedMessage = issuedMessage;
    }

    @Override
    public void realmSet$lastPhoto(Photo lastPhoto) {
        this.lastPhoto = lastPhoto;
    }

    @Override
    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$locations(RealmList locations) {
        this.locations = locations;
    }

    @Override
    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$photo(Photo photo) {
        this.photo = photo;
    }

    @Override
    public void realmSet$quantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$radius(int radius) {
        this.radius = radius;
    }

    @Override
    public void realmSet$timeIntervalAccuracy(String timeIntervalAccuracy) {
        this.timeIntervalAccuracy = timeIntervalAccuracy;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
