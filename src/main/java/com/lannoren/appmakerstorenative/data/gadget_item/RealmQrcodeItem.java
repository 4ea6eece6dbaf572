/*
 * Holds one QR code entry that belongs to a gadget as a Realm object, and makes it Parcelable so a
 * copy can travel in a Parcel. Public getters read through the realmGet$ accessors. Inside this
 * class those accessors return the plain fields, and a managed Realm proxy subclass overrides them
 * to reach the database. writeToParcel and the Parcel constructor must keep the same field order.
 * deleteCascade removes the linked image Photo, and getListTitle supplies the name for list
 * display.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RealmQrcodeItemRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RealmQrcodeItem extends RealmObject implements RealmItem, RealmListItem, Parcelable,
        RealmQrcodeItemRealmProxyInterface {

    /**
     * Realm primary key, so two stored items cannot share an id.
     */
    @PrimaryKey
    private long id;
    /**
     * Ties the item to its owning gadget and is assigned through setGadgetId from the RealmItem
     * contract.
     */
    private long gadgetId;
    private String type;
    private String description;
    private Photo image;
    private String name;
    private String link;
    private String email;
    private String text;
    private String phone;
    /**
     * Gson reads this field from the JSON key sms_text, and smsPhone below from sms_phone.
     */
    @SerializedName("sms_text")
    private String smsText;
    @SerializedName("sms_phone")
    private String smsPhone;

    /**
     * Must equal the field name "name" so Realm queries built with this constant still resolve if
     * code elsewhere uses it; renaming the field without updating it breaks those queries.
     */
    public static final String FIELD_NAME = "name";

    /**
     * Getters go through realmGet$ rather than the field, because on a managed object the field
     * itself is not populated and only the proxy override returns stored data.
     */
    public String getType() {
        return realmGet$type();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public Photo getImage() {
        return realmGet$image();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getLink() {
        return realmGet$link();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public String getSmsText() {
        return realmGet$smsText();
    }

    public String getSmsPhone() {
        return realmGet$smsPhone();
    }

    @Override
    public long getId() {
        return realmGet$id();
    }

    public long getGadgetId() {
        return realmGet$gadgetId();
    }

    @Override
    public void setGadgetId(long gadgetId) {
        realmSet$gadgetId(gadgetId);
    }

    /**
     * Only the image is a linked Realm object; every other field is a string or number stored
     * inline, so nothing else needs removing. The image may be null, which is why it goes through
     * RealmUtils.deleteNotNull, and this object itself is left for the caller to delete.
     */
    @Override
    public void deleteCascade() {
        RealmUtils.deleteNotNull(getImage());
    }

    /**
     * Returns the name unchanged, so an item without a name gives a null title.
     */
    @Override
    public String getListTitle() {
        return getName();
    }

    /**
     * Realm creates managed instances as RealmObjectProxy subclasses, which need their object
     * context injected before use; a plain new RealmQrcodeItem() skips this branch.
     */
    public RealmQrcodeItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the Parcel layout: two longs, two strings, the image Parcelable, then
     * seven strings. The constructor below reads in exactly this order, so adding or moving a
     * field means changing both places. writeString and writeParcelable both accept null, which
     * comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$id());
        dest.writeLong(realmGet$gadgetId());
        dest.writeString(realmGet$type());
        dest.writeString(realmGet$description());
        dest.writeParcelable(realmGet$image(), flags);
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$link());
        dest.writeString(realmGet$email());
        dest.writeString(realmGet$text());
        dest.writeString(realmGet$phone());
        dest.writeString(realmGet$smsText());
        dest.writeString(realmGet$smsPhone());
    }

    /**
     * Rebuilds an unmanaged copy, because new on this class never yields a proxy. Values are set
     * through realmSet$ in the same order writeToParcel wrote them.
     */
    protected RealmQrcodeItem(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readLong());
        realmSet$gadgetId(in.readLong());
        realmSet$type(in.readString());
        realmSet$description(in.readString());
        // The Photo class loader lets readParcelable find Photo's own CREATOR, so Photo must
        // itself be Parcelable.
        realmSet$image((Photo) in.readParcelable(Photo.class.getClassLoader()));
        realmSet$name(in.readString());
        realmSet$link(in.readString());
        realmSet$email(in.readString());
        realmSet$text(in.readString());
        realmSet$phone(in.readString());
        realmSet$smsText(in.readString());
        realmSet$smsPhone(in.readString());
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the item and to build typed
     * arrays.
     */
    public static final Parcelable.Creator<RealmQrcodeItem> CREATOR = new Parcelable.Creator<RealmQrcodeItem>() {
        @Override
        public RealmQrcodeItem createFromParcel(Parcel source) {
            return new RealmQrcodeItem(source);
        }

        @Override
        public RealmQrcodeItem[] newArray(int size) {
            return new RealmQrcodeItem[size];
        }
    };

    /**
     * These accessors satisfy the Realm proxy interface by reading and writing the fields
     * directly, and they are the override points a managed proxy replaces.
     */
    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$email() {
        return email;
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
    public Photo realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$smsPhone() {
        return smsPhone;
    }

    @Override
    public String realmGet$smsText() {
        return smsText;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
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
    public void realmSet$image(Photo image) {
        this.image = image;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$smsPhone(String smsPhone) {
        this.smsPhone = smsPhone;
    }

    @Override
    public void realmSet$smsText(String smsText) {
        this.smsText = smsText;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
