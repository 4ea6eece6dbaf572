/*
 * Constant string keys, one per gadget type, kept in an interface so callers can write
 * GadgetKey.NEWS and so on. Most values are the lowercase form of the constant's name, but some
 * differ, such as FB_LIKE as fblike and GO_TO_WEB as gotoweb. Always compare against the
 * constant's value rather than a string built from its name.
 */
package com.lannoren.appmakerstorenative;

public interface GadgetKey {

    String ABOUT_US = "about_us";
    String ADMOB = "admob";
    String APARAT = "aparat";
    String BLOG = "blog";
    String BOOKING = "booking";
    String EMAIL = "email";
    String EMPLOYEES = "employees";
    String EVENTS = "events";
    String FACEBOOK = "facebook";
    String FB_LIKE = "fblike";
    String FLICKR = "flickr";
    String FORECAST = "forecast";
    String FORM_EDITOR = "form_editor";
    String GOODS = "goods";
    String GO_TO_WEB = "gotoweb";
    String INFORMATION = "information";
    String INSTAGRAM = "instagram";
    String LINKS = "links";
    String NEWS = "news";
    String PHOTO = "photo";
    String PODCASTS = "podcasts";
    String POI = "poi";
    String PROMO = "promo";
    String QRCODE = "qrcode";
    String RADIO = "radio";
    String SHARE = "share";
    String STAMP = "stamp";
    String TAKE_AWAY = "take_away";
    String TELEGRAM = "telegram";
    String TWITTER = "twitter";
    String YOU_TUBE = "you_tube";

}
