/*
 * Realm record of a country with a unique id, a display name, a separate search name, an ISO2 code
 * and a phone code. It is also Parcelable, so it can move between Android components. The
 * field-name constants let Realm queries name fields without raw strings. The parcel constructor
 * reads the fields in the same order that writeToParcel writes them.
 */
package com.lannoren.appmakerstorenative.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class Country extends RealmObject implements Parcelable {

    /**
     * Each string must match the Java field name it refers to, because Realm queries look fields
     * up by name; renaming a field without updating its constant breaks those queries.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_NAME_SEARCH = "nameSearch";
    public static final String FIELD_ISO2 = "iso2";
    public static final String FIELD_PHONE_CODE = "phoneCode";

    @PrimaryKey
    private long id;
    private String name;
    private String nameSearch;
    private String iso2;
    @SerializedName("phone_code")
    private String phoneCode;

    public void setIso2(String iso2) {
        this.iso2 = iso2;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameSearch(String nameSearch) {
        this.nameSearch = nameSearch;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIso2() {
        return iso2;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public Country() {
    }

    /**
     * Sets only the id and leaves name, nameSearch, iso2 and phoneCode null.
     */
    public Country(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nameSearch);
        dest.writeString(this.iso2);
        dest.writeString(this.phoneCode);
    }

    protected Country(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.nameSearch = in.readString();
        this.iso2 = in.readString();
        this.phoneCode = in.readString();
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public static class CountryList extends ArrayList<Country> {

    }
}
