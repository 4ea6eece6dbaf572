package com.lannoren.appmakerstorenative.data.entity.login;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-in body: a login (name, e-mail or phone) with a password, or a social account.
 */
public class LoginModel {
    private String login;
    private String password;
    private SocialModel social;
    @SerializedName("android_device")
    private AndroidDevice androidDevice;

    /**
     * Password sign-in: social stays null.
     */
    public LoginModel(String login, String password) {
        this.login = login;
        this.password = password;
    }

    /**
     * Social sign-in: login and password stay null.
     */
    public LoginModel(SocialModel social) {
        this.social = social;
    }

    /**
     * Works for either sign-in path; if never called, androidDevice stays null.
     */
    public void setAndroidDevice(AndroidDevice androidDevice) {
        this.androidDevice = androidDevice;
    }
}
