package com.lannoren.appmakerstorenative.gadgets.booking;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmBookingItem;

/**
 * One time slot of a booking day: its start (hour, minutes), the booking that takes it, and
 * whether the owner blocked or opened that start.
 */
public class BookingTimeListItem {
    private int hour;
    private int minutes;
    /**
     * Stays null until setBookingItem is called.
     */
    private RealmBookingItem bookingItem;
    /**
     * Both flags start false; only their setters change them.
     */
    private boolean blocksHash;
    private boolean availsHash;

    /**
     * Stored as given; nothing here checks that hour is 0-23 or minutes 0-59.
     */
    public BookingTimeListItem(int hour, int minutes) {
        this.hour = hour;
        this.minutes = minutes;
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public RealmBookingItem getBookingItem() {
        return bookingItem;
    }

    public void setBookingItem(RealmBookingItem bookingItem) {
        this.bookingItem = bookingItem;
    }

    public boolean isBlocksHash() {
        return blocksHash;
    }

    public void setBlocksHash(boolean blocksHash) {
        this.blocksHash = blocksHash;
    }

    public boolean isAvailsHash() {
        return availsHash;
    }

    public void setAvailsHash(boolean availsHash) {
        this.availsHash = availsHash;
    }
}
