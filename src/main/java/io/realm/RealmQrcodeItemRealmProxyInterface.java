/*
 * Declares the Realm getter and setter pairs for a QR code item: the long id and gadgetId, nine
 * String properties and one linked Photo image. Each property has exactly one realmGet$/realmSet$
 * pair with matching types, so any proxy implementing this interface has to supply both halves of
 * every pair.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;

public interface RealmQrcodeItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$link();
    public void realmSet$link(String value);
    public String realmGet$smsText();
    public void realmSet$smsText(String value);
    public String realmGet$smsPhone();
    public void realmSet$smsPhone(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * The image is a link to a Photo object rather than a String path, and like other Realm object
     * links it can hold null.
     */
    public com.lannoren.appmakerstorenative.data.realm.Photo realmGet$image();
    public void realmSet$image(com.lannoren.appmakerstorenative.data.realm.Photo value);
}
