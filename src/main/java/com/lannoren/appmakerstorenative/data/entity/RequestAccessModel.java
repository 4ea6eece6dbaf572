package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a request for access to a protected app: the email to be invited, the captcha answer
 * and the key of the captcha picture that was answered.
 */
public class RequestAccessModel {
    /**
     * No getters; Gson reads these fields only when it serializes the request body.
     */
    private String email;
    private String captcha;
    /**
     * Must be the key of the Captcha whose picture the user answered.
     */
    @SerializedName("captcha_key")
    private String captchaKey;

    public RequestAccessModel(String email, String captcha, String captchaKey) {
        this.email = email;
        this.captcha = captcha;
        this.captchaKey = captchaKey;
    }
}
