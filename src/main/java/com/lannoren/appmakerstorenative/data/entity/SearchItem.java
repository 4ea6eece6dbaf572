/*
 * Search results grouped by gadget, each group readable from JSON through Gson names and passable
 * as a Parcelable. A SearchItem holds its gadget's fields and a list of DataItem entries.
 * SearchItemsList is an ArrayList of SearchItem that parcels itself as a typed list, so the whole
 * result can go into one bundle. Each class reads its fields in the same order it writes them, and
 * its CREATOR calls the Parcel constructor.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One gadget's group of search results: its title, the server's widget type, the added gadget's
 * id, and the items or categories found in it.
 */
public class SearchItem implements Parcelable {
    public String title;
    @SerializedName("widget_type")
    public String widgetType;
    @SerializedName("added_widget_id")
    public long addWidgetId;
    public List<DataItem> datas = new ArrayList<>();

    /**
     * The read order must match writeToParcel: title, widgetType, the id and then the typed list.
     */
    protected SearchItem(Parcel in) {
        title = in.readString();
        widgetType = in.readString();
        addWidgetId = in.readLong();
        // createTypedArrayList returns null when a null list was written, so datas can come back
        // null.
        datas = in.createTypedArrayList(DataItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(widgetType);
        dest.writeLong(addWidgetId);
        dest.writeTypedList(datas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel source) {
            return new SearchItem(source);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    /**
     * A found item or category ("item" / "category") of the gadget.
     */
    public static class DataItem implements Parcelable {
        public long id;
        public String type;
        public String name;
        public String text;

        /**
         * Reads id, type, name and text, the order that writeToParcel writes them.
         */
        protected DataItem(Parcel in) {
            id = in.readLong();
            type = in.readString();
            name = in.readString();
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(text);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
            @Override
            public DataItem createFromParcel(Parcel source) {
                return new DataItem(source);
            }

            @Override
            public DataItem[] newArray(int size) {
                return new DataItem[size];
            }
        };
    }

    /**
     * Extends ArrayList so that Gson can read a JSON array straight into it, while adding
     * Parcelable for bundles.
     */
    public static class SearchItemsList extends ArrayList<SearchItem> implements Parcelable {
        public SearchItemsList() {
        }

        protected SearchItemsList(Parcel in) {
            // Fills this new, empty list with the SearchItem entries, each rebuilt by
            // SearchItem.CREATOR.
            in.readTypedList(this, SearchItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list writes itself, so it is never null here, and the reader always finds a
            // count.
            dest.writeTypedList(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SearchItemsList> CREATOR = new Creator<SearchItemsList>() {
            @Override
            public SearchItemsList createFromParcel(Parcel source) {
                return new SearchItemsList(source);
            }

            @Override
            public SearchItemsList[] newArray(int size) {
                return new SearchItemsList[size];
            }
        };
    }
}
