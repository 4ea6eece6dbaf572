/*
 * Feeds a spinner from a pair of string-array resources. setData loads the values and their
 * titles, getView shows the titles, and getPositionBySecondsValue maps a stored value back to a
 * position for preselection. The adapter is empty until setData has run.
 */
package com.lannoren.appmakerstorenative.gadgets.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices of a reminder's time span: an array of seconds ("..._values") and, beside it, the array
 * of their titles ("..._titles").
 */
public class CalendarSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<Item> mData = new ArrayList<>();

    public CalendarSpinnerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The titles array is found by name, so a values array named, say, reminder_values is matched
     * to reminder_titles in the app's own package. That titles array must exist and have at least
     * as many entries as the values array, or this throws.
     */
    public void setData(int valuesArrayResId) {
        Resources resources = mContext.getResources();
        String titlesName = resources.getResourceEntryName(valuesArrayResId).replace("_values", "_titles");
        String[] values = resources.getStringArray(valuesArrayResId);
        String[] titles = resources.getStringArray(resources.getIdentifier(titlesName, "array", mContext.getPackageName()));
        // A new list replaces the old one, so calling setData again drops the earlier choices
        // rather than adding to them.
        mData = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            mData.add(new Item(titles[i], values[i]));
        }
        notifyDataSetChanged();
    }

    /**
     * The position of the choice with these seconds; the first one when none has them.
     */
    public int getPositionBySecondsValue(String seconds) {
        // The match is by exact string, so "60" and "60.0" differ. A null argument matches nothing
        // and gives 0.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).seconds.equals(seconds)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Item getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_spinner_item is a TextView, which is why the cast below works for
            // both new and reused views.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).title);
        return convertView;
    }

    public static class Item {
        public final String title;
        public final String seconds;

        Item(String title, String seconds) {
            this.title = title;
            this.seconds = seconds;
        }
    }
}
