package com.lannoren.appmakerstorenative.data.entity.login;

import com.google.gson.annotations.SerializedName;

/**
 * The device signing in: its push registration id and its device id, so the user's pushes reach it.
 */
public class AndroidDevice {
    /**
     * Written only: the class has no getters.
     */
    @SerializedName("registration_id")
    private String registrationId;
    @SerializedName("device_id")
    private String deviceId;

    /**
     * Either id may be null.
     */
    public AndroidDevice(String registrationId, String deviceId) {
        this.registrationId = registrationId;
        this.deviceId = deviceId;
    }
}
