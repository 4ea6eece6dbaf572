package com.lannoren.appmakerstorenative.data.entity.login;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up and profile-update body: the user's fields and, on sign-up, the device.
 */
public class SignUpModel {
    /**
     * The user's fields go nested under end_user, not at the top level.
     */
    @SerializedName("end_user")
    private LoginUser endUser;
    @SerializedName("android_device")
    private AndroidDevice androidDevice;

    public SignUpModel() {
    }

    public void setEndUser(LoginUser endUser) {
        this.endUser = endUser;
    }

    /**
     * Left unset on profile update, so the device stays null there.
     */
    public void setAndroidDevice(AndroidDevice androidDevice) {
        this.androidDevice = androidDevice;
    }
}
