/*
 * Adds a take-away item to one widget's cart, described by a TakeAwayAddToCartEntity that the
 * caller builds. The current session token is attached to it. Items that carry sub-products are
 * flagged as new before the call.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayAddToCartRequest extends RetrofitSpiceRequest<TakeAwayAddToCartResponse, LannorenApi> {
    public static final String CACHE_KEY =TakeAwayAddToCartRequest.class.getCanonicalName();

    private String apiVersion;
    private String appUid;

    private final long widgetId;

    private final TakeAwayAddToCartEntity request ;

    public TakeAwayAddToCartRequest(Context mContext, long widgetId, TakeAwayAddToCartEntity request) {
        super(TakeAwayAddToCartResponse.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);
        this.widgetId = widgetId;
        this.request = request;

        // This writes into the entity the caller passed in, so the caller's object also holds the
        // token afterwards.
        this.request.apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public TakeAwayAddToCartResponse loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);

        // request.item must be set. Its subProductIds decide whether isNew is forced to true; with
        // no sub-products, isNew keeps whatever the caller set.
        boolean haveSubproducts = !ListUtils.isEmpty(request.item.subProductIds);

        //если добавляется товар с сабпродуктами
        if(haveSubproducts)
            request.item.isNew = true;

        // The entity is sent as the body, including any change to isNew.
        return getService().takeAwayAddToCart(apiVersion, appUid, widgetId, request);
    }
}
