// Stand-in for the Facebook SDK's AccessToken: there is no Facebook sign-in here, so the current
// token stays null (not signed in) unless set with setCurrentAccessToken, which tells the
// tracking AccessTokenTrackers.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class AccessToken {

    private static AccessToken sCurrent;
    static final List<AccessTokenTracker> sTrackers = new ArrayList<>();

    private final String mToken;
    private final String mUserId;

    public AccessToken(String accessToken, String applicationId, String userId) {
        mToken = accessToken;
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    /**
     * Unlike the SDK, not cached across restarts; trackers are called synchronously.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = sCurrent;
        sCurrent = accessToken;
        if (old != accessToken) {
            for (AccessTokenTracker tracker : new ArrayList<>(sTrackers)) {
                tracker.onCurrentAccessTokenChanged(old, accessToken);
            }
        }
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + (mToken == null ? "null" : "ACCESS_TOKEN_REMOVED") + " userId:" + mUserId + "}";
    }
}
