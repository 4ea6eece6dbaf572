/*
 * One line of an order, read by Gson from server JSON and made Parcelable so it can be passed
 * between Android components. Identity rests on itemId alone: equals and hashCode both use it, so
 * two lines with the same id match in sets and maps whatever their other fields hold. getQuantity
 * scales the ordered count by the product's pack size. subProducts nests more OrderItem lines,
 * which are parcelled recursively through the same CREATOR.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.realm.TakeAwayPrice;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class OrderItem implements Parcelable{
    public RealmTakeAwayItem product;
    @SerializedName("subproduct")
    public TakeAwayPrice subProduct;
    public float price;
    @SerializedName("item_id")
    public long itemId;
    public int quantity;
    public float discount;
    @SerializedName("initial_price")
    public float initialPrice;
    @SerializedName("subproducts")
    public List<OrderItem> subProducts;
    public TakeAwayPrice size;
    @SerializedName("item_type")
    public String itemType;
    
    public boolean available;

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the id, so ids that differ only above that share
        // a hash code while equals still compares the full long.
        return (int) itemId;
    }

    @Override
    public boolean equals(Object o) {
        // An argument that is not an OrderItem is compared by hash code only.
        return o instanceof OrderItem ? itemId == ((OrderItem)o).itemId : hashCode() == o.hashCode();
    }

    public int getQuantity() {
        // Example: quantity 3 with 6 per pack gives 18. With no product, or a pack size of 0 or
        // less, quantity is returned unchanged.
        return product != null && product.getQuantityInPack() > 0 ? quantity * product.getQuantityInPack() : quantity;
    }

    public String getFormattedPrice() {
        // Locale.US keeps a period as the decimal mark whatever the device locale, so 4.5 formats
        // as "4.50".
        return String.format(Locale.US, "%.2f", price);
    }

    @Override
    public String toString() {
        return product.toString();
    }

    public OrderItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must follow the reads in OrderItem(Parcel) field for field, because
        // reordering either side shifts every later field.
        dest.writeParcelable(this.product, flags);
        dest.writeParcelable(this.subProduct, flags);
        dest.writeFloat(this.price);
        dest.writeLong(this.itemId);
        dest.writeInt(this.quantity);
        dest.writeFloat(this.discount);
        dest.writeFloat(this.initialPrice);
        dest.writeTypedList(this.subProducts);
        dest.writeParcelable(this.size, flags);
        dest.writeString(this.itemType);
        // The boolean is stored as one byte, 1 for true, and read back as true for any nonzero
        // value.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
    }

    protected OrderItem(Parcel in) {
        this.product = in.readParcelable(RealmTakeAwayItem.class.getClassLoader());
        this.subProduct = in.readParcelable(TakeAwayPrice.class.getClassLoader());
        this.price = in.readFloat();
        this.itemId = in.readLong();
        this.quantity = in.readInt();
        this.discount = in.readFloat();
        this.initialPrice = in.readFloat();
        // Rebuilds the nested lines through this class's own CREATOR; a null list that was written
        // reads back as null.
        this.subProducts = in.createTypedArrayList(OrderItem.CREATOR);
        this.size = in.readParcelable(TakeAwayPrice.class.getClassLoader());
        this.itemType = in.readString();
        this.available = in.readByte() != 0;
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
