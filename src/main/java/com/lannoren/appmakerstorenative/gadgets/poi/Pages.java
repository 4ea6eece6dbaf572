/*
 * Maps a place's push-page text to one of seven destinations; the geofence service switches on the
 * result to choose what a notification opens.
 */
package com.lannoren.appmakerstorenative.gadgets.poi;

import android.text.TextUtils;

import java.util.Locale;

public enum Pages {

    DESCRIPTION("description"),
    CALL_PHONE("call_phone"),
    EMAIL("email"),
    QR_IMAGE("qr_image"),
    SMS_PHONE("sms_phone"),
    FACEBOOK_URL("facebook_url"),
    YOUTUBE_URL("youtube_url"),
    ;

    private final String name;


    public String getName() {
        return name;
    }

    /**
     * Empty or null text gives DESCRIPTION; other text, such as "qr_image", is upper-cased to
     * "QR_IMAGE", and valueOf throws IllegalArgumentException when no constant matches.
     */
    public static Pages getPageByText(String text) {
        return TextUtils.isEmpty(text) ? DESCRIPTION : valueOf(text.toUpperCase(Locale.ENGLISH));
    }

    Pages(String name) {
        this.name = name;
    }

}
