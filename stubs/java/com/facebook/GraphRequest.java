// Stand-in for the Facebook SDK's GraphRequest: Facebook's Graph API can't be reached from here,
// so a request answers, through the main looper, with an error (code 190, "not signed in", when
// there is no access token).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters != null ? parameters : new Bundle();
    }

    /**
     * Returns void here; the SDK returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        final FacebookRequestError error = mAccessToken == null
                ? new FacebookRequestError(190, "An active access token must be used to query information about the current user.")
                : new FacebookRequestError(-1, "The Facebook Graph API is not available.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onCompleted(null, new GraphResponse(error));
                }
            }
        });
    }
}
