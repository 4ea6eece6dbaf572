/*
 * Fetches a weather forecast for a latitude and longitude given as strings, passing the device's
 * language so the reply can be localised. Unlike the other requests here, it sends no app key,
 * only the API version.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.gadgets.forecast.model.ForecastItem;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.util.Locale;

public class ForecastRequest extends RetrofitSpiceRequest<ForecastItem, LannorenApi> {

    private String apiVersion;
    private String latitude;
    private String longitude;
    private String locale;


    public ForecastRequest(Context context, String latitude, String longitude) {
        super(ForecastItem.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);

        this.latitude = latitude;
        this.longitude = longitude;
        // The language code, such as "en", is read once at construction, so a later locale change
        // does not affect this request.
        this.locale = Locale.getDefault().getLanguage();
    }

    @Override
    public ForecastItem loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);

        return getService().getForecastItem(apiVersion, latitude, longitude, locale);
    }
}
