/*
 * Downloads the country list, replaces each country's name with a name taken from the device
 * locale where one can be derived, and caches the whole list in Realm before returning it.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

import java.util.Locale;

public class CountriesListRequest extends RetrofitSpiceRequest<Country.CountryList, LannorenApi> {
    private Context context;
    private String apiVersion;

    public CountriesListRequest(Context context) {
        super(Country.CountryList.class, LannorenApi.class);
        this.context = context;
        // Only the API version is read. The country call takes no app key.
        apiVersion = context.getString(R.string.api_version);
    }

    @Override
    public Country.CountryList loadDataFromNetwork() throws Exception {

        setRetryPolicy(null);
        Country.CountryList countryResponseList = getService().getCountryItems(apiVersion);
        for (Country countryItem : countryResponseList) {
            String iso2 = countryItem.getIso2();
            // Empty codes and the "--" placeholder keep the name sent by the server.
            if (!TextUtils.isEmpty(iso2) && !iso2.equals("--")) {
                // A Locale with an empty language and the ISO2 code gives a country name in the
                // device's display language. For example, "DE" on an English device gives
                // "Germany" and a search name of "GERMANY".
                Locale l = new Locale("", iso2);
                String name = l.getDisplayCountry();
                if (!TextUtils.isEmpty(name)) {
                    countryItem.setName(name);
                    countryItem.setNameSearch(name.toUpperCase());
                }
            }
        }
        Realm realm = Realm.getDefaultInstance();
        // Every country is written, including those that kept the server name, in a single
        // transaction before the Realm is closed.
        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(countryResponseList));
        realm.close();

        return countryResponseList;
    }
}
