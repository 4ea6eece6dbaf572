/*
 * Default ErrorRequestListener that shows failures as error toasts on an Activity and reports each
 * outcome to the onRequestFinished hook, passing true only on success. The Activity is held
 * through a WeakReference so that a pending request does not keep it alive. Once the Activity is
 * gone, toasts are skipped.
 */
package com.lannoren.appmakerstorenative.data.network;

import android.app.Activity;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.utils.Toaster;

import java.lang.ref.WeakReference;

public abstract class BaseErrorRequestListener<T> implements AppSpiceManager.ErrorRequestListener<T> {
    private WeakReference<Activity> mActivityRef;

    public BaseErrorRequestListener(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
        onRequestFinished(false);
        Activity activity = mActivityRef.get();
        if (activity != null) {
            Toaster.showError(activity, errorResponse.error.message);
        }
    }

    /**
     * Empty hook for subclasses. It runs before any toast, and success is false on both failure
     * paths.
     */
    public void onRequestFinished(boolean success) {

    }

    @Override
    public void onNoNetwork() {
        onRequestFinished(false);
        Activity activity = mActivityRef.get();
        if (activity != null) {
            Toaster.showError(activity, R.string.error_no_connection);
        }
    }

    @Override
    public void onRequestSuccess(T result) {
        onRequestFinished(true);
    }

    protected Activity getActivity() {
        return mActivityRef.get();
    }
}
