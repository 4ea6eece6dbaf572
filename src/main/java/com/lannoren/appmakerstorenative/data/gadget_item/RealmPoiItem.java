/*
 * Point-of-interest entry of a gadget, filled from JSON through Gson's SerializedName keys, stored
 * in Realm and passable in an Android Parcel. It holds contact data, six on/off feature flags, map
 * coordinates with a radius, and two linked Photo objects for a QR image and a logo. writeToParcel
 * and the Parcel constructor share one field order, and deleteCascade removes both photos, which
 * Realm would not delete with the item.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPoiItem extends RealmObject implements RealmItem, RealmListItem, Parcelable {
    /**
     * Equals the Java name of the name field, which Realm uses as its field name, so keep the two
     * in step when renaming.
     */
    public static final String FIELD_NAME = "name";
    /**
     * The JSON id becomes the Realm primary key, so two items with the same id cannot be stored
     * side by side.
     */
    @PrimaryKey
    private long id;
    @SerializedName("push_page")
    private String pushPage;
    /**
     * Each _isactive key maps to one flag, and the flags are stored apart from the values they
     * gate, so a flag can be true while its URL or phone is null.
     */
    @SerializedName("call_isactive")
    private boolean callIsActive;
    @SerializedName("youtube_isactive")
    private boolean youtubeIsActive;
    @SerializedName("qr_isactive")
    private boolean qrIsActive;
    @SerializedName("contact_isactive")
    private boolean contactIsActive;
    @SerializedName("sms_isactive")
    private boolean smsIsActive;
    @SerializedName("facebook_isactive")
    private boolean facebookIsActive;
    @SerializedName("youtube_url")
    private String youtubeUrl;
    @SerializedName("facebook_url")
    private String facebookUrl;
    @SerializedName("call_phone")
    private String callPhone;
    @SerializedName("sms_phone")
    private String smsPhone;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private String address;
    @SerializedName("description")
    private String description;
    @SerializedName("name")
    private String name;
    @SerializedName("notification")
    private String notification;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("radius")
    private float radius;
    /**
     * These are linked Photo records rather than strings, which is why deleteCascade must remove
     * them and why the Parcel code needs Photo to be Parcelable.
     */
    @SerializedName("qr_image")
    private Photo qrImage;
    @SerializedName("logo")
    private Photo logo;
    /**
     * No SerializedName here, so Gson only fills it from a gadgetId key; setGadgetId is the only
     * setter this class has.
     */
    private long gadgetId;

    public long getGadgetId() {
        return gadgetId;
    }

    public String getPushPage() {
        return pushPage;
    }

    public boolean isCallIsActive() {
        return callIsActive;
    }

    public boolean isYoutubeIsActive() {
        return youtubeIsActive;
    }

    public boolean isQrIsActive() {
        return qrIsActive;
    }

    public boolean isContactIsActive() {
        return contactIsActive;
    }

    public boolean isSmsIsActive() {
        return smsIsActive;
    }

    public boolean isFacebookIsActive() {
        return facebookIsActive;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public String getSmsPhone() {
        return smsPhone;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getNotification() {
        return notification;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getRadius() {
        return radius;
    }

    public Photo getQrImage() {
        return qrImage;
    }

    public Photo getLogo() {
        return logo;
    }

    /**
     * List screens show the POI by its name, which is null when the JSON omits it.
     */
    @Override
    public String getListTitle() {
        return name;
    }

    @Override
    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * Call this while the item is still valid: reading qrImage or logo from an already deleted
     * Realm object throws. Either photo may be missing.
     */
    @Override
    public void deleteCascade() {
        RealmUtils.deleteNotNull(qrImage);
        RealmUtils.deleteNotNull(logo);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a fixed sequence that the Parcel constructor mirrors value for value: two longs, a
     * string, six flag bytes, eleven strings, two doubles, a float, then the two photos.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.gadgetId);
        dest.writeString(this.pushPage);
        // Each flag is written as one byte, 1 for true and 0 for false; the reader turns any
        // non-zero byte back into true.
        dest.writeByte(this.callIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.youtubeIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.qrIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.contactIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.smsIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.facebookIsActive ? (byte) 1 : (byte) 0);
        dest.writeString(this.youtubeUrl);
        dest.writeString(this.facebookUrl);
        dest.writeString(this.callPhone);
        dest.writeString(this.smsPhone);
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeString(this.email);
        dest.writeString(this.address);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.notification);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeFloat(this.radius);
        // writeParcelable records the class name before the data and accepts null, so a missing
        // photo comes back as null.
        dest.writeParcelable(this.qrImage, flags);
        dest.writeParcelable(this.logo, flags);
    }

    public RealmPoiItem() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; one mismatch shifts every later
     * field, so swapping the first two reads would exchange id and gadgetId.
     */
    protected RealmPoiItem(Parcel in) {
        this.id = in.readLong();
        this.gadgetId = in.readLong();
        this.pushPage = in.readString();
        this.callIsActive = in.readByte() != 0;
        this.youtubeIsActive = in.readByte() != 0;
        this.qrIsActive = in.readByte() != 0;
        this.contactIsActive = in.readByte() != 0;
        this.smsIsActive = in.readByte() != 0;
        this.facebookIsActive = in.readByte() != 0;
        this.youtubeUrl = in.readString();
        this.facebookUrl = in.readString();
        this.callPhone = in.readString();
        this.smsPhone = in.readString();
        this.country = in.readString();
        this.city = in.readString();
        this.email = in.readString();
        this.address = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.notification = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.radius = in.readFloat();
        // Photo's class loader is passed so the Parcel can locate the Photo class when rebuilding
        // the object.
        this.qrImage = in.readParcelable(Photo.class.getClassLoader());
        this.logo = in.readParcelable(Photo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RealmPoiItem> CREATOR = new Parcelable.Creator<RealmPoiItem>() {
        @Override
        public RealmPoiItem createFromParcel(Parcel source) {
            return new RealmPoiItem(source);
        }

        @Override
        public RealmPoiItem[] newArray(int size) {
            return new RealmPoiItem[size];
        }
    };
}
