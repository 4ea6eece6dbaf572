/*
 * SpiceManager that accepts an ErrorRequestListener in place of a RoboSpice RequestListener. Each
 * execute overload wraps the listener in a ProxyRequestListener and passes the request to the
 * matching base method, so cache keys and expiry behave as in SpiceManager. The proxy sorts
 * failures into three cases: no network, HTTP errors with a status code and a parsed
 * ErrorResponse, and any other error, which is reported with status 0 and the exception message.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import retrofit.RetrofitError;

public class AppSpiceManager extends SpiceManager {

    public AppSpiceManager(Class<? extends SpiceService> spiceServiceClass) {
        super(spiceServiceClass);
    }

    public <T> void execute(SpiceRequest<T> request,
                            ErrorRequestListener<T> requestListener) {
        super.execute(request, new ProxyRequestListener<>(requestListener));
    }

    public <T> void execute(SpiceRequest<T> request,
                            Object requestCacheKey,
                            long cacheExpiryDuration,
                            ErrorRequestListener<T> requestListener) {
        super.execute(request, requestCacheKey, cacheExpiryDuration, new ProxyRequestListener<>(requestListener));
    }

    public <T> void execute(CachedSpiceRequest<T> cachedSpiceRequest,
                             ErrorRequestListener<T> requestListener) {
        super.execute(cachedSpiceRequest, new ProxyRequestListener<>(requestListener));
    }

    /**
     * Outcome callback for a request; statusCode is 0 when no HTTP status is available.
     */
    public interface ErrorRequestListener<T> {
        void onRequestFailure(int statusCode, ErrorResponse error);
        void onNoNetwork();
        void onRequestSuccess(T result);
    }

    private static class ProxyRequestListener<T> implements RequestListener<T> {

        private ErrorRequestListener<T> mListener;

        private ProxyRequestListener(ErrorRequestListener<T> listener) {
            mListener = listener;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // With a null listener, every outcome is dropped.
            if (mListener != null) {
                try {

                    // Checked first so that offline failures reach onNoNetwork rather than the
                    // generic error path.
                    if (spiceException instanceof NoNetworkException) {
                        mListener.onNoNetwork();
                        return;
                    }

                    // A RetrofitError cause carries the HTTP response, so its status code and the
                    // error body parsed by ErrorResponse are passed on.
                    if (spiceException.getCause() instanceof RetrofitError) {
                        RetrofitError realError = (RetrofitError) spiceException.getCause();
                        ErrorResponse errorResponse = ErrorResponse.getFromRetrofitError(realError);

                        mListener.onRequestFailure(realError.getResponse().getStatus(), errorResponse);
                    } else {
                        mListener.onRequestFailure(0, new ErrorResponse(spiceException.getLocalizedMessage()));
                    }

                } catch (NullPointerException e) {
                    // Reached when a step above meets a null, such as a RetrofitError that has no
                    // response. The caller then gets status 0 and the message, the same as for
                    // other errors.
                    mListener.onRequestFailure(0, new ErrorResponse(spiceException.getLocalizedMessage()));
                }
            }
        }

        @Override
        public void onRequestSuccess(T t) {
            if (mListener != null) {
                mListener.onRequestSuccess(t);
            }
        }
    }
}
