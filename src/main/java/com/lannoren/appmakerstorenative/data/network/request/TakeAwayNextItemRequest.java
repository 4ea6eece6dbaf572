/*
 * Fetches the item before or after a given item in a widget. The boolean direction becomes the
 * "next" or "prev" string from TakeAwayNextCategoryRequest, and the server's item is returned
 * unchanged.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * получаем next item
 */
public class TakeAwayNextItemRequest extends  RetrofitSpiceRequest<RealmTakeAwayItem, LannorenApi> {
    private String apiVersion;
    private String appUid;

    private final long widgetId;
    private final long itemId;

    //next или prev
    private String sequenceType;

    public TakeAwayNextItemRequest(Context mContext, long widgetId, long itemId, boolean isNext) {
        super(RealmTakeAwayItem.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);

        this.widgetId = widgetId;
        this.itemId = itemId;

        // Uses the category request's direction constants, so both requests send the same strings.
        this.sequenceType = isNext ? TakeAwayNextCategoryRequest.SEQUENCE_TYPE_NEXT : TakeAwayNextCategoryRequest.SEQUENCE_TYPE_PREV;
    }

    @Override
    public RealmTakeAwayItem loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);

        // Unlike the category variant, no page count is set on the result.
        return getService().getTakeAwayNextItem(apiVersion, appUid, widgetId, itemId, sequenceType);
    }
}
