// Stand-in for Google Play services' Geofence and Geofence.Builder: a circular region with the
// transitions it reports.
package com.google.android.gms.location;

import android.os.SystemClock;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {

        private String mRequestId;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private boolean mHasRegion;
        private long mExpirationDuration = 0;
        private boolean mHasExpiration;
        private int mTransitionTypes;
        private int mLoiteringDelay;

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            mHasRegion = true;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            mExpirationDuration = durationMillis;
            mHasExpiration = true;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            mLoiteringDelay = loiteringDelayMs;
            return this;
        }

        public Geofence build() {
            if (mRequestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (!mHasRegion || mRadius <= 0) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            if (!mHasExpiration) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            // Unlike the real builder, a DWELL transition needs no loitering delay here: the delay
            // defaults to 0 and is never checked.
            if (mTransitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            long expiresAt = mExpirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + mExpirationDuration;
            return new CircularGeofence(mRequestId, mLatitude, mLongitude, mRadius, expiresAt,
                    mTransitionTypes, mLoiteringDelay);
        }
    }
}
