package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.network.BaseRetrofitSpiceRequest;

/**
 * Subscribes an e-mail address to the e-mail list gadget. The answer has no body; the request
 * itself is handed to the listener on success.
 */
public class CreateEmailListItemRequest extends BaseRetrofitSpiceRequest<CreateEmailListItemRequest> {

    private long gadgetId;
    private String email;

    public CreateEmailListItemRequest(Context context, long gadgetId, String email) {
        // The request's own class is the result type, since it hands itself back.
        super(context, CreateEmailListItemRequest.class);
        this.gadgetId = gadgetId;
        this.email = email;
    }

    @Override
    public CreateEmailListItemRequest loadDataFromNetwork() throws Exception {
        // No retry policy: a failed subscribe is not sent again.
        setRetryPolicy(null);
        getService().createEmailListItem(getApiVersion(), getAppUid(), gadgetId, email);
        // The call's own result is dropped; success is reported by returning this request.
        return this;
    }
}
