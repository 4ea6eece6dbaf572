// Stand-in for the Facebook SDK's AccessTokenTracker: tracks from construction until
// stopTracking, and is told of each change of the current access token.
package com.facebook;

public abstract class AccessTokenTracker {

    private boolean mTracking;

    /**
     * Unlike the SDK, needs no sdkInitialize.
     */
    public AccessTokenTracker() {
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!mTracking) {
            mTracking = true;
            AccessToken.sTrackers.add(this);
        }
    }

    public void stopTracking() {
        if (mTracking) {
            mTracking = false;
            AccessToken.sTrackers.remove(this);
        }
    }
}
