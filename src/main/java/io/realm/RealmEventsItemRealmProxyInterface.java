/*
 * Declares accessor pairs for a stored event: its ids, name, description and address, startAt, an
 * optional Photo, and the isNew and autoApprove flags.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.gadgets.events.GroupStatus;

public interface RealmEventsItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Photo realmGet$photo();
    public void realmSet$photo(Photo value);
    public long realmGet$startAt();
    public void realmSet$startAt(long value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public boolean realmGet$isNew();
    public void realmSet$isNew(boolean value);
    /**
     * participantsCount and attendsCount are independent ints; these accessors neither tie one to
     * the other nor keep either one non-negative.
     */
    public int realmGet$participantsCount();
    public void realmSet$participantsCount(int value);
    public int realmGet$attendsCount();
    public void realmSet$attendsCount(int value);
    public boolean realmGet$autoApprove();
    public void realmSet$autoApprove(boolean value);
    /**
     * GroupStatus comes from the events package rather than data.realm, but because it is held in
     * a RealmList it must itself be a Realm model class.
     */
    public RealmList<GroupStatus> realmGet$groupStatuses();
    public void realmSet$groupStatuses(RealmList<GroupStatus> value);
}
