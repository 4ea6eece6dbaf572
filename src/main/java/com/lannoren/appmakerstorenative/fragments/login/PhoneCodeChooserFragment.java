/*
 * Shows the stored countries as a list that a search field filters, and returns the tapped
 * country's phone code to the activity that started this screen. showCountries rebuilds the list
 * from the Realm store in three cases: when the view is first created, after each edit of the
 * search text, and when the countries request succeeds. A tap puts that row's code into the result
 * intent and finishes the activity. The static getDeviceCountryIso is used by other screens to
 * pick a default country code.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.BaseGadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.request.CountriesListRequest;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Country list, searchable by name or code, for picking a phone code. It runs alone in a
 * GadgetActivity started for a result: the chosen code goes back as ARG_PHONE_CODE with
 * RESULT_OK.
 */
public class PhoneCodeChooserFragment extends BaseAppFragment implements AdapterView.OnItemClickListener {

    /**
     * Key of the result extra. Its value is the chosen country's phone code as a String, which is
     * null when that country has no code.
     */
    public static final String ARG_PHONE_CODE = "arg_phone_code";

    private EditText etSearch;
    private ListView lvCountries;
    /**
     * showCountries replaces the adapter's data wholesale, and onItemClick reads rows by position,
     * so a position always points into the filtered list, not into the full table.
     */
    private CountriesAdapter mAdapter;

    /**
     * The menu of the hosting GadgetActivity is left out; the screen only picks a code.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(BaseGadgetActivity.NOT_SHOW_MENU_EXTRA, true);
        PhoneCodeChooserFragment fragment = new PhoneCodeChooserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The country of the SIM, else of the mobile network, else of the device locale; "" when none
     * is known. Case is as the system gives it, so callers compare ignoring case.
     */
    public static String getDeviceCountryIso(Context context) {
        String iso = null;
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                iso = telephonyManager.getSimCountryIso();
                // isEmpty treats null and "" alike, so a missing SIM country and a blank one both
                // fall through to the network country.
                if (TextUtils.isEmpty(iso)) {
                    iso = telephonyManager.getNetworkCountryIso();
                }
            }
        }
        // This branch is also reached when context is null. The locale's country can itself be
        // empty, which gives the "" result.
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_code_chooser, container, false);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        lvCountries = (ListView) view.findViewById(R.id.lvCountries);

        // The adapter starts empty here and is first filled by the showCountries call in
        // onViewCreated, which needs etSearch to exist already.
        mAdapter = new CountriesAdapter();
        lvCountries.setAdapter(mAdapter);
        lvCountries.setOnItemClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each keystroke refilters by reading the whole country table again.
            @Override
            public void afterTextChanged(Editable s) {
                showCountries();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored countries show at once; the list is refreshed when the server answers.
        showCountries();
        // A failed request is ignored, and the list keeps what the store already held.
        getSpiceManager().execute(new CountriesListRequest(getActivity()), new RequestListener<Country.CountryList>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
            }

            @Override
            public void onRequestSuccess(Country.CountryList countries) {
                // The answer can arrive after the fragment has left its activity, and then the
                // refresh is skipped because the views it reads may be gone.
                if (isAdded()) {
                    showCountries();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarUtils.setTitle(getActivity(), getString(R.string.phone_code_chooser_title));
    }

    /**
     * Countries sorted by name whose name or phone code contains the search text, ignoring case.
     */
    private void showCountries() {
        // The query and the names are both lower-cased with the default locale, so name matching
        // ignores case, while codes are compared as stored. For example, " GER" becomes "ger" and
        // matches "Germany", and "49" matches a code "+49".
        String query = etSearch.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<Country> countries = new ArrayList<>();
        // findAllSorted keeps name order, and the filter below keeps that order.
        for (Country country : getRealm().where(Country.class).findAllSorted(Country.FIELD_NAME)) {
            // A null name or code becomes "", which matches only the empty query, and that query
            // admits every country anyway.
            String name = country.getName() != null ? country.getName().toLowerCase(Locale.getDefault()) : "";
            String code = country.getPhoneCode() != null ? country.getPhoneCode() : "";
            if (query.isEmpty() || name.contains(query) || code.contains(query)) {
                countries.add(country);
            }
        }
        mAdapter.setData(countries);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Country country = mAdapter.getItem(position);
        Intent data = new Intent();
        // The code may be null for a country stored without one.
        data.putExtra(ARG_PHONE_CODE, country.getPhoneCode());
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * One row a country: its name and its phone code.
     */
    private static class CountriesAdapter extends BaseAdapter {

        private List<Country> mData = new ArrayList<>();

        void setData(List<Country> data) {
            // The list is taken as given, not copied, and showCountries builds a new one on each
            // call.
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Country getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView's recycled row is reused when it offers one. Otherwise
            // simple_list_item_1 is inflated, and its root is a TextView, which is why the cast
            // holds.
            TextView textView = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            Country country = getItem(position);
            String code = country.getPhoneCode();
            // Two spaces separate name and code, as in "France  +33". A country without a code
            // shows its name alone.
            textView.setText(TextUtils.isEmpty(code) ? country.getName() : country.getName() + "  " + code);
            return textView;
        }
    }
}
