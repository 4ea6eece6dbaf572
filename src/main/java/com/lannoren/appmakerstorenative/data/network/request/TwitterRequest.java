/*
 * Fetches a user's timeline from the Twitter 1.1 user_timeline endpoint through the shared service
 * interface and returns the parsed list. Only the fixed path and the user name are sent, with no
 * API version, key or session token. Retries are disabled.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterResponse;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class TwitterRequest extends RetrofitSpiceRequest<TwitterResponse.TwitterResponseList, LannorenApi> {

    public static final String TWITTER_API_PATH = "1.1/statuses/user_timeline.json";

    private String userName;

    public TwitterRequest(Context context, String userName) {
        super(TwitterResponse.TwitterResponseList.class, LannorenApi.class);
        this.userName = userName;
    }

    @Override
    public TwitterResponse.TwitterResponseList loadDataFromNetwork() throws Exception {
        setRetryPolicy(null);
        return getService().getTwitterItemResponseList(TWITTER_API_PATH, userName);
    }
}
