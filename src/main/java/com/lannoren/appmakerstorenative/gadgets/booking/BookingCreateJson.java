/*
 * Holds the fields Gson writes for a new booking. The slot fields sit at the top level, a Request
 * carries the device id, and WidgetBookingData carries what the client entered. Callers build it
 * with the constructor and then set the two nested objects. bookingServices travels in
 * WidgetBookingData only so that later code can read it back, since it is left out of the JSON.
 */
package com.lannoren.appmakerstorenative.gadgets.booking;

import com.lannoren.appmakerstorenative.data.realm.BookingService;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a new booking: the slot (day, month 1-12, year, hour, minutes), the device asking, and
 * the client's details. The chosen services are not sent as they are: BookingCreateRequest turns
 * them into service_assignments_attributes.
 */
public class BookingCreateJson {
    private int day;
    private int month;
    private int year;
    private int minutes;
    private int hour;
    private Request request;
    @SerializedName("widget_booking_data")
    private WidgetBookingData widgetBookingData;

    /**
     * The parameters come in the order day, month, year, minutes, hour, with minutes before hour.
     * A slot at 14:30 is therefore passed as (..., 30, 14). Swapping the two gives no error but
     * sends the wrong time.
     */
    public BookingCreateJson(int day, int month, int year, int minutes, int hour) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.minutes = minutes;
        this.hour = hour;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public WidgetBookingData getWidgetBookingData() {
        return widgetBookingData;
    }

    public void setWidgetBookingData(WidgetBookingData widgetBookingData) {
        this.widgetBookingData = widgetBookingData;
    }

    public static class Request {
        @SerializedName("device_udid")
        private String deviceUdid;

        public void setDeviceUdid(String deviceUdid) {
            this.deviceUdid = deviceUdid;
        }
    }

    public static class WidgetBookingData {
        /**
         * is_urgent is sent as a number, not a boolean. An instance whose setter was never called
         * sends 0.
         */
        @SerializedName("is_urgent")
        private int isUrgent;
        @SerializedName("client_name")
        private String clientName;
        @SerializedName("client_email")
        private String clientEmail;
        @SerializedName("client_phone")
        private String clientPhone;
        /**
         * The birth date goes as three separate strings rather than as one date value.
         */
        @SerializedName("client_born_day")
        private String clientBornDay;
        @SerializedName("client_born_month")
        private String clientBornMonth;
        @SerializedName("client_born_year")
        private String clientBornYear;
        @SerializedName("client_text")
        private String clientText;
        /**
         * transient keeps Gson from writing or reading this list, so it exists only in memory
         * while the request is built.
         */
        private transient List<BookingService> bookingServices;

        public void setIsUrgent(int isUrgent) {
            this.isUrgent = isUrgent;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public void setClientEmail(String clientEmail) {
            this.clientEmail = clientEmail;
        }

        public void setClientPhone(String clientPhone) {
            this.clientPhone = clientPhone;
        }

        public void setClientBornDay(String clientBornDay) {
            this.clientBornDay = clientBornDay;
        }

        public void setClientBornMonth(String clientBornMonth) {
            this.clientBornMonth = clientBornMonth;
        }

        public void setClientBornYear(String clientBornYear) {
            this.clientBornYear = clientBornYear;
        }

        public void setClientText(String clientText) {
            this.clientText = clientText;
        }

        public List<BookingService> getBookingServices() {
            return bookingServices;
        }

        public void setBookingServices(List<BookingService> bookingServices) {
            this.bookingServices = bookingServices;
        }
    }
}
