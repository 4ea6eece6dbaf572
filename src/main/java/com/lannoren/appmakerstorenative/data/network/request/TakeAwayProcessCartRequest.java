/*
 * Submits the take-away order for one widget. It sends the chosen payment string and the session
 * token captured at construction, followed by the delivery address fields, and it yields no
 * result.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayProcessCartRequest extends RetrofitSpiceRequest<Void, LannorenApi> {
    public static final String CACHE_KEY =TakeAwayProcessCartRequest.class.getCanonicalName();

    private String apiVersion;
    private String appUid;

    private final long widgetId;

    /**
     * Passed to the server unchanged; nothing here checks its value.
     */
    private String payment;

    private String apiSessionToken;

    //адрес доставки
    private String mAddressStreet;
    private String mAddressCity;
    private String mAddressCountry;
    private String mAddressLatitude;
    private String mAddressLongitude;

    public TakeAwayProcessCartRequest(Context mContext, long widgetId, String payment) {
        super(Void.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);

        this.widgetId = widgetId;

        this.payment = payment;

        // Captured once here, so the order goes out under the token that was current at
        // construction.
        apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {

        // Argument order matters: payment comes before the token, and the address goes street,
        // city, country, latitude, longitude.
        getService().takeAwayProcessOrder(apiVersion, appUid, widgetId, payment, apiSessionToken,
                mAddressStreet, mAddressCity, mAddressCountry, mAddressLatitude, mAddressLongitude);

        return null;
    }
}
