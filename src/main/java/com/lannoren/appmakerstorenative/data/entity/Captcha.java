package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A captcha picture for the request-access form. The key travels back with the user's answer, so
 * the server knows which picture was answered.
 */
public class Captcha {
    /**
     * Sent back unchanged as captcha_key in RequestAccessModel.
     */
    @SerializedName("captcha_key")
    public String captchaKey;
    @SerializedName("captcha_url")
    public String captchaUrl;
}
