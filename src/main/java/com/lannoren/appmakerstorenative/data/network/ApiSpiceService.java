/*
 * RoboSpice service that runs Retrofit requests with Gson on three worker threads. Its converter,
 * HTTP client, RestAdapter builder and server URL all come from the application's ApiComponent.
 * That component is fetched on first use and then reused, so this service shares the app's network
 * setup.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.AMSApplication;
import com.lannoren.appmakerstorenative.dagger.ApiComponent;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.converter.Converter;

public class ApiSpiceService extends RetrofitGsonSpiceService {

    private ApiComponent mApiComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the API interface so that requests typed to it can run on this service.
        addRetrofitInterface(LannorenApi.class);
    }

    public ApiComponent getApiComponent() {
        if (mApiComponent == null) {
            mApiComponent = AMSApplication.Companion.get(this).getApiComponent();
        }

        return mApiComponent;
    }

    @Override
    public int getThreadCount() {
        return 3;
    }

    @Override
    protected Converter createConverter() {
        return getApiComponent().getConverter();
    }

    protected OkHttpClient getOkHttpClient() {
        return getApiComponent().getOkHttpClient();
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        return getApiComponent().getRestAdapterBuilder();
    }

    @Override
    protected String getServerUrl() {
        return getApiComponent().getUrl();
    }
}
