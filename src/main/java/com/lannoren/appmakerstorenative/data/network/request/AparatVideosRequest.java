/*
 * Loads the video list for one channel of an added widget. It uses the API version and app key
 * taken from resources at construction time. The server's wrapper is returned as is, with nothing
 * stored locally.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmAparatItem;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class AparatVideosRequest extends RetrofitSpiceRequest<RealmAparatItem.RealmAparatItemsWrapper, LannorenApi> {
    private String apiVersion;
    private String appUid;
    private long addedWidgetId;
    private long channelId;

    /**
     * The channel id comes before the widget id in this constructor, but the service call takes
     * them in the other order.
     */
    public AparatVideosRequest(Context context, long channelId, long addedWidgetId) {
        super(RealmAparatItem.RealmAparatItemsWrapper.class, LannorenApi.class);
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.addedWidgetId = addedWidgetId;
        this.channelId = channelId;
    }

    @Override
    public RealmAparatItem.RealmAparatItemsWrapper loadDataFromNetwork() throws Exception {
        // With no retry policy, a single network failure ends the request.
        setRetryPolicy(null);
        // The widget id is passed ahead of the channel id, matching the order of the service
        // method's parameters.
        RealmAparatItem.RealmAparatItemsWrapper realmAparatItemsWrapper = getService().getAparatVideos(apiVersion, appUid, addedWidgetId, channelId);
        return realmAparatItemsWrapper;
    }
}
