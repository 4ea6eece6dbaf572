/*
 * Feeds a list of Discount objects to a list-backed view: one simple_list_item_1 row per entry
 * shows the entry's toString, and the discount's own id serves as the item id. Without an override
 * of getDropDownView, BaseAdapter's default builds the drop-down rows with getView as well.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.data.realm.Discount;

import java.util.List;

/**
 * Rows of the discounts an order can use, each shown by its name.
 */
public class DiscountSpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private List<Discount> mData;

    public DiscountSpinnerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Discount> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setData is called, so getItem is never reached on a null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Discount getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is rebound.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).toString());
        return view;
    }
}
