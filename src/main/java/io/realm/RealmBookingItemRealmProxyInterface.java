/*
 * Declares accessor pairs for a stored booking: its id and gadgetId, createdAt, startAt and endAt,
 * an isUrgent flag, status and orderNum as ints, client details as free text, and a list of
 * BookingService links.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.BookingService;

public interface RealmBookingItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$startAt();
    public void realmSet$startAt(long value);
    public long realmGet$endAt();
    public void realmSet$endAt(long value);
    public boolean realmGet$isUrgent();
    public void realmSet$isUrgent(boolean value);
    /**
     * status is a plain int, so any int can be stored; nothing in these accessors limits it to a
     * fixed set.
     */
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$clientName();
    public void realmSet$clientName(String value);
    public String realmGet$clientEmail();
    public void realmSet$clientEmail(String value);
    public String realmGet$clientPhone();
    public void realmSet$clientPhone(String value);
    public String realmGet$clientBorn();
    public void realmSet$clientBorn(String value);
    public String realmGet$clientText();
    public void realmSet$clientText(String value);
    /**
     * Services are linked, not copied, so a BookingService in this list can also appear in a
     * gadget's bookingServices list.
     */
    public RealmList<BookingService> realmGet$services();
    public void realmSet$services(RealmList<BookingService> value);
    public int realmGet$orderNum();
    public void realmSet$orderNum(int value);
}
