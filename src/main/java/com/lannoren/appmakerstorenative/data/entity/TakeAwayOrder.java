/*
 * A placed take-away order as returned by the server: totals, tax and delivery settings, status,
 * creation time, and nested lists of OrderItem lines, custom fields and custom options. Orders
 * sort newest first by parsing createdAt as an RFC 3339 timestamp, so every order being sorted
 * needs a valid createdAt. Parcelling writes each field and nested list in a fixed sequence that
 * the Parcel constructor reads back in the same sequence. The nested lists are handed to the
 * CREATORs of OrderItem, EndUserCustomField and TACustomOption. toString gives a comma-separated
 * summary of the item lines.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.google.api.client.util.DateTime;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayOrder implements Comparable<TakeAwayOrder>, Parcelable {

    /**
     * String constants to compare against deliveryType.
     */
    public static final String DELIVERY_TYPE_DELIVERY = "delivery";
    public static final String DELIVERY_TYPE_PICK_UP = "pick_up";

    public List<Long> widgets;
    private long uniqueId;
    public long id;
    @SerializedName("tax_percent")
    public float taxPercent;
    @SerializedName("delivery_price")
    public float deliveryPrice;
    public String status;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("total_price")
    public float totalPrice;
    @SerializedName("tax_is_included")
    public boolean taxIsIncluded;
    @SerializedName("tax_title")
    public String taxTitle;
    @SerializedName("delivery_type")
    public String deliveryType;
    @SerializedName("payment_solution")
    public String paymentSolution;
    @SerializedName("text")
    public String text;

    @SerializedName("items")
    public List<OrderItem> items;
    @SerializedName("custom_fields")
    public List<EndUserCustomField> customFields;

    @SerializedName("custom_options")
    public List<TACustomOption> customOptions;

    @Override
    public String toString() {
        // Used only when items is null; an empty list gives an empty string instead.
        String result = "No items in cart";
        if (items != null) {
            StringBuilder sb = new StringBuilder();
            int size = items.size();
            for (OrderItem item : items) {
                sb.append(item.toString());
                // size counts down the items still to come, so no separator follows the last one;
                // three items give "A, B, C".
                if (--size != 0) {
                    sb.append(", ");
                }
            }
            result = sb.toString();
        }

        return result;
    }

    // Newest orders first
    @Override
    public int compareTo(TakeAwayOrder another) {
        // An unparseable createdAt in either order makes the comparison throw instead of
        // returning.
        Long currentDate = DateTime.parseRfc3339(createdAt).getValue();
        Long anotherDate = DateTime.parseRfc3339(another.createdAt).getValue();
        // The operands are swapped so the later timestamp sorts first: an order made at 12:00
        // comes before one made at 10:00.
        return anotherDate.compareTo(currentDate);
    }

    public TakeAwayOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with a type tag; a null widgets list is written as null
        // but reads back as an empty list.
        dest.writeList(this.widgets);
        dest.writeLong(this.uniqueId);
        dest.writeLong(this.id);
        dest.writeFloat(this.taxPercent);
        dest.writeFloat(this.deliveryPrice);
        dest.writeString(this.status);
        dest.writeString(this.createdAt);
        dest.writeFloat(this.totalPrice);
        dest.writeByte(this.taxIsIncluded ? (byte) 1 : (byte) 0);
        dest.writeString(this.taxTitle);
        dest.writeString(this.deliveryType);
        dest.writeString(this.paymentSolution);
        dest.writeString(this.text);
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.customFields);
        dest.writeTypedList(this.customOptions);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go in at
     * the same position in both methods.
     */
    protected TakeAwayOrder(Parcel in) {
        // The list is created before reading because readList fills an existing list instead of
        // returning one.
        this.widgets = new ArrayList<Long>();
        in.readList(this.widgets, Long.class.getClassLoader());
        this.uniqueId = in.readLong();
        this.id = in.readLong();
        this.taxPercent = in.readFloat();
        this.deliveryPrice = in.readFloat();
        this.status = in.readString();
        this.createdAt = in.readString();
        this.totalPrice = in.readFloat();
        this.taxIsIncluded = in.readByte() != 0;
        this.taxTitle = in.readString();
        this.deliveryType = in.readString();
        this.paymentSolution = in.readString();
        this.text = in.readString();
        this.items = in.createTypedArrayList(OrderItem.CREATOR);
        this.customFields = in.createTypedArrayList(EndUserCustomField.CREATOR);
        this.customOptions = in.createTypedArrayList(TACustomOption.CREATOR);
    }

    public static final Parcelable.Creator<TakeAwayOrder> CREATOR = new Parcelable.Creator<TakeAwayOrder>() {
        @Override
        public TakeAwayOrder createFromParcel(Parcel source) {
            return new TakeAwayOrder(source);
        }

        @Override
        public TakeAwayOrder[] newArray(int size) {
            return new TakeAwayOrder[size];
        }
    };
}
