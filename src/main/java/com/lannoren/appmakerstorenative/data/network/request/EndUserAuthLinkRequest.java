package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.login.SocialModel;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Links a social account (provider, user id and token) to the signed-in user, or unlinks the
 * provider; the server answers with the account linked or removed.
 */
public class EndUserAuthLinkRequest extends RetrofitSpiceRequest<SocialModel, LannorenApi> {

    private String apiVersion;
    private String appUid;
    private SocialModel socialModel;
    private boolean link;

    /**
     * @param link true links the account, false unlinks the model's provider (its id and token
     *             are not needed then)
     */
    public EndUserAuthLinkRequest(Context context, SocialModel socialModel, boolean link) {
        super(SocialModel.class, LannorenApi.class);
        // The version and key strings are read once here, so the request holds no Context.
        apiVersion = context.getString(R.string.api_version);
        appUid = context.getString(R.string.api_key);
        this.socialModel = socialModel;
        this.link = link;
    }

    @Override
    public SocialModel loadDataFromNetwork() throws Exception {
        // No retry policy: a failed link or unlink is not sent again.
        setRetryPolicy(null);
        if (link) {
            // Linking sends the whole model: provider, user id and token.
            return getService().linkSocialAccount(apiVersion, appUid, socialModel);
        } else {
            // Unlinking sends only the provider, but socialModel must still not be null.
            return getService().unlinkSocialAccount(apiVersion, appUid, socialModel.provider);
        }
    }
}
