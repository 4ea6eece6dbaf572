/*
 * Removes one item from a widget's take-away cart through the API and returns no result. The
 * constructor reads the API version, key and session token. loadDataFromNetwork then turns the
 * singular item type into the plural form the service call takes and sends it with the item id.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TakeAwayRemoveItemFromCartRequest extends RetrofitSpiceRequest<Void, LannorenApi> {

    public static final String CACHE_KEY = TakeAwayRemoveItemFromCartRequest.class.getCanonicalName();

    private String apiVersion;
    private String appUid;
    private String itemType;
    private final long itemId;
    private final long widgetId;
    private String apiSessionToken;

    public TakeAwayRemoveItemFromCartRequest(Context context, long widgetId, String itemType, long itemId) {
        super(Void.class, LannorenApi.class);
        this.apiVersion = context.getString(R.string.api_version);
        this.appUid = context.getString(R.string.api_key);
        this.widgetId = widgetId;
        this.itemType = itemType;
        this.itemId = itemId;
        this.apiSessionToken = SessionToken.getSessionToken();
    }

    /**
     * RoboSpice runs lower values first, so 0 queues this removal ahead of the cart listing, which
     * returns 100.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Void loadDataFromNetwork() throws Exception {
        getService().takeAwayRemoveItemFromCart(apiVersion, appUid, widgetId, convertIteTypeToParam(itemType), itemId, apiSessionToken);
        return null;
    }

    /**
     * "subproduct" gives "subproducts", "product" gives "products" and "size" gives "sizes". Any
     * other value also gives "products". A null itemType throws NullPointerException from the
     * string switch.
     */
    private static String convertIteTypeToParam(String itemType) {
        String returnType;
        switch (itemType) {
            case "subproduct":
                returnType = "subproducts";
                break;
            case "product":
                returnType = "products";
                break;
            case "size":
                returnType = "sizes";
                break;
            default:
                returnType = "products";
                break;
        }
        return returnType;
    }
}
