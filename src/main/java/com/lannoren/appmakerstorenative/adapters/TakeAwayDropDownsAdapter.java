/*
 * Feeds a spinner with take-away drop-down options and puts a "choose" placeholder row before
 * them. Positions above 0 map to mData index position - 1. Each option row shows the option name,
 * its price to two decimals and the currency given to the constructor.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.TADropDownOption;

import java.util.List;
import java.util.Locale;

public class TakeAwayDropDownsAdapter extends BaseAdapter {

    public static final long INIT_ITEM_POSITION = 0;

    private List<TADropDownOption> mData;
    private Context mContext;
    private String mCurrency;

    public TakeAwayDropDownsAdapter(Context context, String currency) {
        mContext = context;
        mCurrency = currency;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy. The notify call makes the spinner
     * ask for its count and rows again.
     */
    public void setData(List<TADropDownOption> data) {
        mData = data;
        notifyDataSetChanged();
    }

    // First row is the "choose" placeholder
    @Override
    public int getCount() {
        // With no data set yet, the count is 1, so the spinner shows only the placeholder.
        return mData == null ? 1 : mData.size() + 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public TADropDownOption getItem(int position) {
        // The int position is widened to compare with the long constant. Position 0 gives null,
        // and position 2 gives mData.get(1).
        return position == INIT_ITEM_POSITION ? null : mData.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The placeholder gets id 0, and every other row uses its option's own id.
        return position == INIT_ITEM_POSITION ? INIT_ITEM_POSITION : getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView tv = ((TextView) view.findViewById(android.R.id.text1));
        if (position == INIT_ITEM_POSITION) {
            tv.setText(mContext.getString(R.string.spinner_choose));
        } else {
            TADropDownOption data = getItem(position);
            // Locale.US keeps a dot as the decimal mark. For example, option "Large" with price
            // 2.5 and currency "EUR" gives "Large (2.50 EUR)".
            String text = String.format(Locale.US, "%1$s (%2$.2f %3$s)", data.getOption(), data.getPrice(), mCurrency);
            tv.setText(text);
        }
        return view;
    }
}
