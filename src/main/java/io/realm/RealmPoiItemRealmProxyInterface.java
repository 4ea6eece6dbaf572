/*
 * Declares accessor pairs for a stored point of interest: identity and address text, coordinates
 * with a radius, push page and notification text, and switches for QR, YouTube, Facebook, contact,
 * call and SMS. Each switch is a boolean stored beside its own data field (qrImage, youtubeUrl,
 * facebookUrl, email, callPhone, smsPhone).
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;

public interface RealmPoiItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * logo and qrImage are two separate Photo links, and either may be null.
     */
    public Photo realmGet$logo();
    public void realmSet$logo(Photo value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * These coordinates are primitive double, unlike the Double fields elsewhere, so they cannot
     * be null and an unset position reads as 0.0, 0.0.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    /**
     * radius is a float; nothing here fixes its unit or keeps it non-negative.
     */
    public float realmGet$radius();
    public void realmSet$radius(float value);
    public String realmGet$pushPage();
    public void realmSet$pushPage(String value);
    public String realmGet$notification();
    public void realmSet$notification(String value);
    /**
     * Turning a switch off does not clear its paired field, and a switch can be on while its field
     * is empty or null.
     */
    public boolean realmGet$qrIsActive();
    public void realmSet$qrIsActive(boolean value);
    public Photo realmGet$qrImage();
    public void realmSet$qrImage(Photo value);
    public boolean realmGet$youtubeIsActive();
    public void realmSet$youtubeIsActive(boolean value);
    public String realmGet$youtubeUrl();
    public void realmSet$youtubeUrl(String value);
    public boolean realmGet$facebookIsActive();
    public void realmSet$facebookIsActive(boolean value);
    public String realmGet$facebookUrl();
    public void realmSet$facebookUrl(String value);
    public boolean realmGet$contactIsActive();
    public void realmSet$contactIsActive(boolean value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public boolean realmGet$callIsActive();
    public void realmSet$callIsActive(boolean value);
    public String realmGet$callPhone();
    public void realmSet$callPhone(String value);
    public boolean realmGet$smsIsActive();
    public void realmSet$smsIsActive(boolean value);
    public String realmGet$smsPhone();
    public void realmSet$smsPhone(String value);
}
