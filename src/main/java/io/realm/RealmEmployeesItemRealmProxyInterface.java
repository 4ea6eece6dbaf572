/*
 * Declares accessor pairs for a stored employee: id, gadgetId, name, employeePosition and
 * description text, an isOwner flag, and contacts held as a list of RealmContact links.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmContact;

public interface RealmEmployeesItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$employeePosition();
    public void realmSet$employeePosition(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Photo realmGet$photo();
    public void realmSet$photo(Photo value);
    public RealmList<RealmContact> realmGet$contacts();
    public void realmSet$contacts(RealmList<RealmContact> value);
    public boolean realmGet$isOwner();
    public void realmSet$isOwner(boolean value);
    /**
     * qrCode reuses the Photo type as a second, independent link beside photo, and either one may
     * be null.
     */
    public Photo realmGet$qrCode();
    public void realmSet$qrCode(Photo value);
}
