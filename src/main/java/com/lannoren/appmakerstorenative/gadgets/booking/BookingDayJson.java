package com.lannoren.appmakerstorenative.gadgets.booking;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmBookingItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of a booking gadget: the bookings made that day and how the day is laid out.
 */
public class BookingDayJson {
    /**
     * Gson leaves any key missing from the answer at its default, so this list and the hash lists
     * may be null.
     */
    private List<RealmBookingItem> items;
    private Day day;

    public List<RealmBookingItem> getItems() {
        return items;
    }

    public Day getDay() {
        return day;
    }

    /**
     * The day ("yyyy-MM-dd") with its slot length; blocksHash and availsHash list the slot
     * starts ("yyyy-MM-dd HH:mm") the owner blocked or opened.
     */
    public static class Day {
        @SerializedName("apply_day")
        private String applyDay;
        /**
         * Zero when the key is missing.
         */
        @SerializedName("interval_minutes")
        private int intervalMinutes;
        @SerializedName("blocks_hash")
        private List<String> blocksHash;
        @SerializedName("avails_hash")
        private List<String> availsHash;
        private Settings settings;

        public String getApplyDay() {
            return applyDay;
        }

        public int getIntervalMinutes() {
            return intervalMinutes;
        }

        public List<String> getBlocksHash() {
            return blocksHash;
        }

        public List<String> getAvailsHash() {
            return availsHash;
        }

        public Settings getSettings() {
            return settings;
        }
    }

    /**
     * Whether the whole day is blocked.
     */
    public static class Settings {
        /**
         * False when "settings" or "block" is missing.
         */
        private boolean block;

        public boolean isBlock() {
            return block;
        }
    }
}
