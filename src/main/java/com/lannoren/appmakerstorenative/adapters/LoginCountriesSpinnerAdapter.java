package com.lannoren.appmakerstorenative.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.data.realm.Country;

import java.util.List;

/**
 * Country spinner of the sign-up and profile forms, one name per row. The list is read live, so
 * a Realm result that fills in later only needs notifyDataSetChanged.
 */
public class LoginCountriesSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Held by reference, not copied; null gives an empty spinner.
     */
    private final List<Country> mCountries;

    public LoginCountriesSpinnerAdapter(Context context, List<Country> countries) {
        mInflater = LayoutInflater.from(context);
        mCountries = countries;
    }

    @Override
    public int getCount() {
        return mCountries == null ? 0 : mCountries.size();
    }

    @Override
    public Country getItem(int position) {
        return mCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The country's own id, so a selection listener receives it as the id argument.
        return getItem(position).getId();
    }

    /**
     * The selected row is a plain TextView, so the forms can mark it with an error.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Both spinner layouts have a TextView as their root, so the root is cast directly instead of
     * looking up text1. A recycled view must therefore be a TextView too.
     */
    private View bind(int position, View convertView, ViewGroup parent, int layoutRes) {
        TextView textView = (TextView) (convertView != null ? convertView
                : mInflater.inflate(layoutRes, parent, false));
        textView.setText(getItem(position).getName());
        return textView;
    }
}
