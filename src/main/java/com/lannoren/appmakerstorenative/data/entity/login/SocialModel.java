/*
 * Holds a provider name, user id and token as public fields that travel both in JSON request
 * bodies and inside Android Parcels between components. writeToParcel and the Parcel constructor,
 * which the CREATOR calls, must handle the three strings in the same order.
 */
package com.lannoren.appmakerstorenative.data.entity.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A social sign-in account (provider "facebook") with its user id and access token; null id and
 * token unlink the provider.
 */
public class SocialModel implements Parcelable {
    public String provider;
    public String uid;
    public String token;

    public SocialModel(String provider, String uid, String token) {
        this.provider = provider;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unlink entry with a null uid and token survives the
        // round trip as null.
        dest.writeString(this.provider);
        dest.writeString(this.uid);
        dest.writeString(this.token);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: provider, uid, token; swapping any two would
     * silently exchange their values.
     */
    protected SocialModel(Parcel in) {
        this.provider = in.readString();
        this.uid = in.readString();
        this.token = in.readString();
    }

    public static final Creator<SocialModel> CREATOR = new Creator<SocialModel>() {
        @Override
        public SocialModel createFromParcel(Parcel source) {
            return new SocialModel(source);
        }

        @Override
        public SocialModel[] newArray(int size) {
            return new SocialModel[size];
        }
    };
}
