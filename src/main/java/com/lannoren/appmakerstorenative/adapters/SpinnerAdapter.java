/*
 * Adapter over SpinnerItem id-title pairs. setData swaps the list and notifies. getItemId returns
 * each entry's own id instead of its position. bindTitle binds both the closed spinner and its
 * drop-down rows, each with its matching platform layout. SpinnerItem is Parcelable: it writes its
 * id and then its title, and the Parcel constructor reads them back in that order.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner of titled entries; an entry's id is the adapter's item id, so a selection listener
 * gets it directly.
 */
public class SpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private List<SpinnerItem> mData;

    public SpinnerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SpinnerItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setData is called, which keeps getItem off a null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public SpinnerItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Example: with entries (7, "A") and (3, "B"), selecting position 1 yields item id 3, not
        // 1.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindTitle(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindTitle(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Shared by getView and getDropDownView. layoutId matters only when there is no recycled view
     * to reuse.
     */
    private View bindTitle(int position, View convertView, ViewGroup parent, int layoutId) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).title);
        return view;
    }

    /**
     * One entry; parcelable so that a list of them can travel in fragment arguments.
     */
    public static class SpinnerItem implements Parcelable {
        public long id;
        public String title;

        public SpinnerItem(long id, String title) {
            this.id = id;
            this.title = title;
        }

        /**
         * The read order must match writeToParcel: the long first, then the String. Swapping them
         * would corrupt both fields.
         */
        protected SpinnerItem(Parcel in) {
            this.id = in.readLong();
            this.title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.title);
        }

        /**
         * Android finds this field by the name CREATOR when it rebuilds SpinnerItem objects,
         * including lists of them in fragment arguments.
         */
        public static final Creator<SpinnerItem> CREATOR = new Creator<SpinnerItem>() {
            @Override
            public SpinnerItem createFromParcel(Parcel source) {
                return new SpinnerItem(source);
            }

            @Override
            public SpinnerItem[] newArray(int size) {
                return new SpinnerItem[size];
            }
        };
    }
}
