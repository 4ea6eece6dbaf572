/*
 * RoboSpice request for a text search over the app. The query is passed to the search endpoint
 * exactly as given, along with the API version and key read from string resources, and the parsed
 * result is returned.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.SearchItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Searches the app's content for the query; the answer is grouped by gadget.
 */
public class SearchRequest extends RetrofitSpiceRequest<SearchItem.SearchItemsList, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private String query;

    public SearchRequest(Context context, String query) {
        super(SearchItem.SearchItemsList.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.query = query;
    }

    @Override
    public SearchItem.SearchItemsList loadDataFromNetwork() throws Exception {
        // Not retried, so a failed search reaches the listener at once.
        setRetryPolicy(null);
        return getService().search(apiVersion, appUid, query);
    }
}
