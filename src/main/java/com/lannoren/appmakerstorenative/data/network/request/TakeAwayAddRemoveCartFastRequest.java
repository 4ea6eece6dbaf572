/*
 * Adds or removes one take-away item in a widget's cart by item id, without sending item details.
 * The constructor stores the direction flag and the item. It also prepares an entity that holds
 * only the session token. loadDataFromNetwork picks the add or the remove service call from isAdd.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * быстрое добавление и удаление из корзины
 */
public class TakeAwayAddRemoveCartFastRequest extends RetrofitSpiceRequest<TakeAwayAddToCartResponse, LannorenApi> {
    private String apiVersion;
    private String appUid;

    private final long widgetId;

    private final TakeAwayAddToCartEntity request ;

    //true - добавляем в корзину, false - удаляем
    private boolean isAdd;

    // по какому item будем отправлять запрос
    private RealmTakeAwayItem item;

    public TakeAwayAddRemoveCartFastRequest(Context mContext, long widgetId, RealmTakeAwayItem item, boolean isAdd) {
        super(TakeAwayAddToCartResponse.class, LannorenApi.class);

        apiVersion = mContext.getString(R.string.api_version);
        appUid = mContext.getString(R.string.api_key);
        this.widgetId = widgetId;
        this.isAdd = isAdd;
        this.item = item;

        request = new TakeAwayAddToCartEntity();
        // No item payload is sent; the item is identified only by item.getId() in the service
        // call.
        request.item = null;

        // The token is captured at construction. The remove call sends it as a plain string taken
        // from this same entity.
        request.apiSessionToken = SessionToken.getSessionToken();
    }

    @Override
    public int getPriority() {
        // Overrides the request priority with 0 for these quick cart changes.
        return 0;
    }

    @Override
    public TakeAwayAddToCartResponse loadDataFromNetwork() throws Exception {
        //не перезапускаем при ошибке
        setRetryPolicy(null);

        // Add posts the whole entity as the body, while remove passes only the token. item.getId()
        // is read here, when the request runs, so item must be non-null by then.
        if(isAdd)
            return getService().takeAwayAddToCartFast(apiVersion, appUid, widgetId, item.getId(), request);
        else
            return getService().takeAwayRemoveFromCartFast(apiVersion, appUid, widgetId, item.getId(), request.apiSessionToken);
    }


}
