/*
 * Fetches one page of take-away gadget items from the backend through the Retrofit-backed API,
 * optionally filtered by a search query. The constructor reads the API version and app key from
 * string resources and stores the page number and query. RoboSpice later calls
 * loadDataFromNetwork, which forwards these values to a single service call.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class AllTakeAwayGadgetItemsRequest extends RetrofitSpiceRequest<RealmTakeAwayItem.TakeAwayGadgetItemWrapper, LannorenApi> {
    /**
     * Fixed page size sent with every call, so page 3 asks the server for items 21 to 30 when
     * pages start at 1.
     */
    private static final int ITEMS_PER_PAGE = 10;
    private String apiVersion;
    private String appUid;
    private int page;
    private String searchQuery;

    public AllTakeAwayGadgetItemsRequest(Context context, int page, String searchQuery) {
        super(RealmTakeAwayItem.TakeAwayGadgetItemWrapper.class, LannorenApi.class);
        // Resources are read once here, so the request carries plain strings and needs no context
        // when it runs.
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.page =page;
        this.searchQuery = searchQuery;
    }

    @Override
    public RealmTakeAwayItem.TakeAwayGadgetItemWrapper loadDataFromNetwork() throws Exception {
        // A null retry policy turns off RoboSpice's automatic retries, so a failed call goes
        // straight to the listener.
        setRetryPolicy(null);
        // The page number and search query are passed through unchanged, and the wrapper is
        // returned without further processing.
        RealmTakeAwayItem.TakeAwayGadgetItemWrapper takeAwayGadgetItemWrapper = getService().getTakeAwayGadgetItems(apiVersion, appUid, page, ITEMS_PER_PAGE, searchQuery);
        return takeAwayGadgetItemWrapper;
    }
}
