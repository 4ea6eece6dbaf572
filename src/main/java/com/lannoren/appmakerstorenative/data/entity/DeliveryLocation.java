/*
 * Gson fills the private fields of a delivery address from JSON. Callers read the address through
 * getters, and only the custom field list can be replaced afterwards. writeToParcel writes the id,
 * eight strings and the custom field list, and the Parcel constructor reads them back in the same
 * order. compareTo lets lists of addresses be sorted alphabetically.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.realm.DeliveryCustomField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's saved delivery address; id 0 means not saved on the server yet. Custom fields are
 * (de)serialized by DeliveryLocationSerializerDeserializer. Addresses sort by title.
 */
public class DeliveryLocation implements Comparable<DeliveryLocation>, Parcelable {

    /**
     * The list the server returns for the user's saved addresses.
     */
    public static class DeliveryLocationList extends ArrayList<DeliveryLocation> {
    }

    private int id;
    private String title;
    private String address;
    private String city;
    private String region;
    private String country;
    private String zipcode;
    private String phone;
    @SerializedName("company_number")
    private String companyNumber;
    @SerializedName("custom_fields")
    private List<DeliveryCustomField> customFields;

    /**
     * Leaves every field at its default, including id 0.
     */
    public DeliveryLocation() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyNumber() {
        return companyNumber;
    }

    public List<DeliveryCustomField> getCustomFields() {
        return customFields;
    }

    /**
     * The only setter, so the custom field list is the one part of an address that callers can
     * replace after it is built.
     */
    public void setCustomFields(List<DeliveryCustomField> customFields) {
        this.customFields = customFields;
    }

    @Override
    public int compareTo(DeliveryLocation another) {
        // A null title counts as empty, so it sorts first. Example: null against "Home" compares
        // "" with "Home", which gives a negative result.
        String thisTitle = title != null ? title : "";
        String anotherTitle = another.title != null ? another.title : "";
        // Case is ignored, so "home" and "Home" compare as 0 even though they are different
        // objects.
        return thisTitle.compareToIgnoreCase(anotherTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.region);
        dest.writeString(this.country);
        dest.writeString(this.zipcode);
        dest.writeString(this.phone);
        dest.writeString(this.companyNumber);
        // A null list is written with a marker, and createTypedArrayList below turns that marker
        // back into null, so a missing custom field list stays null.
        dest.writeTypedList(this.customFields);
    }

    protected DeliveryLocation(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.region = in.readString();
        this.country = in.readString();
        this.zipcode = in.readString();
        this.phone = in.readString();
        this.companyNumber = in.readString();
        // Every field is read in the order writeToParcel wrote it: id, the eight strings, then the
        // typed list.
        this.customFields = in.createTypedArrayList(DeliveryCustomField.CREATOR);
    }

    public static final Creator<DeliveryLocation> CREATOR = new Creator<DeliveryLocation>() {
        @Override
        public DeliveryLocation createFromParcel(Parcel source) {
            return new DeliveryLocation(source);
        }

        @Override
        public DeliveryLocation[] newArray(int size) {
            return new DeliveryLocation[size];
        }
    };
}
