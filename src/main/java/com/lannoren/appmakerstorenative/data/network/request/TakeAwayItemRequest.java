/*
 * Fetches a single take-away item by id within a widget. The constructor resolves the API version
 * and app key from resources and fixes both ids. loadDataFromNetwork returns the server's
 * RealmTakeAwayItem unchanged.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Загружаем трэйз по id item
 */
public class TakeAwayItemRequest extends RetrofitSpiceRequest<RealmTakeAwayItem, LannorenApi> {
    private String apiVersion;
    private String appUid;

    private final long widgetId;
    private final long itemId;

    /**
     * Both ids are final, so one instance always asks for the same item.
     */
    public TakeAwayItemRequest(Context mContext, long widgetId, long itemId) {
        super(RealmTakeAwayItem.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);

        this.widgetId = widgetId;
        this.itemId = itemId;
    }


    @Override
    public RealmTakeAwayItem loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);

        // The result is passed back without being written to Realm or adjusted here.
        return getService().getTakeAwayGadgetItem(apiVersion, appUid, widgetId, itemId);
    }
}
