/*
 * Declares accessor pairs for a stored gadget item: id, gadgetId, updatedAt, title and type text,
 * and a list of linked RealmGadgetItem objects.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;

public interface RealmGadgetItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public RealmList<RealmGadgetItem> realmGet$items();
    public void realmSet$items(RealmList<RealmGadgetItem> value);
    /**
     * subGadgetIds keeps only ids, one long in each RealmLong, so the referenced gadgets are not
     * linked here and must be looked up separately.
     */
    public RealmList<RealmLong> realmGet$subGadgetIds();
    public void realmSet$subGadgetIds(RealmList<RealmLong> value);
}
