/*
 * Feeds a select field's spinner. setData rebuilds the list with the placeholder at position 0, so
 * the option at index i of the given list appears at position i + 1, and the spinner reads each
 * row's id from getItemId.
 */
package com.lannoren.appmakerstorenative.gadgets.program;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.program.SelectOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a select field, after a first "not chosen" entry whose id is -1.
 */
public class ProgramSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<SelectOption> mData = new ArrayList<>();

    public ProgramSpinnerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SelectOption> options) {
        SelectOption nothing = new SelectOption();
        nothing.id = -1;
        nothing.title = mContext.getString(R.string.program_select_nothing);
        // A new list is built on each call, so repeated setData calls never stack placeholders.
        mData = new ArrayList<>();
        mData.add(nothing);
        if (options != null) {
            mData.addAll(options);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SelectOption getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Negative positions, such as AdapterView's invalid position -1, give the placeholder's id
        // -1 instead of reading the list.
        return position < 0 ? -1 : getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the root of the spinner item layout is the
        // TextView cast below, and BaseAdapter's drop-down rows also come from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).title);
        return convertView;
    }
}
