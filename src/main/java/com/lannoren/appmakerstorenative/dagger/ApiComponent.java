/*
 * Dagger component listing what callers can pull from the ApiModule graph: the Retrofit builder
 * and API, the OkHttp client, the Gson converter, and the server URL.
 */
package com.lannoren.appmakerstorenative.dagger;

import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.Component;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.converter.Converter;

@Singleton
@Component(modules = ApiModule.class)
public interface ApiComponent {

    RestAdapter.Builder getRestAdapterBuilder();

    LannorenApi getApi();

    OkHttpClient getOkHttpClient();

    Converter getConverter();

    String getUrl();
}
