/*
 * Dagger module that wires a Retrofit REST client. It builds a GsonBuilder with custom type
 * adapters and wraps it in a converter. It also sets OkHttp timeouts and a request interceptor
 * that adds headers and the locale. These are combined with the endpoint URL into a
 * RestAdapter.Builder, from which the LannorenApi interface is created. All providers except the
 * URL are singletons, so each is made once per component.
 */
package com.lannoren.appmakerstorenative.dagger;

import android.content.Context;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.data.network.CountryDeserializer;
import com.lannoren.appmakerstorenative.data.network.DeliveryLocationSerializerDeserializer;
import com.lannoren.appmakerstorenative.data.network.ErrorDetailsDeserializer;
import com.lannoren.appmakerstorenative.data.network.FormValueDeserializer;
import com.lannoren.appmakerstorenative.data.network.GadgetDeserializer;
import com.lannoren.appmakerstorenative.data.network.RealmListLongDeserializer;
import com.lannoren.appmakerstorenative.data.network.RealmListStringDeserializer;
import com.lannoren.appmakerstorenative.data.network.RealmUserDeserializer;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import io.realm.RealmList;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

@Module
public class ApiModule {

    private Context mContext;

    public ApiModule(Context context) {
        // The application context is kept so that the long-lived module does not hold an Activity.
        mContext = context.getApplicationContext();
    }

    @Provides
    @Singleton
    public LannorenApi provideApi(RestAdapter.Builder adapterBuilder) {
        // Building happens once per component, because both this provider and the builder provider
        // are singletons.
        RestAdapter adapter = adapterBuilder.build();

        return adapter.create(LannorenApi.class);
    }

    @Provides
    @Singleton
    public GsonBuilder provideGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Each registered adapter replaces Gson's reflective handling for its type.
        builder
                .registerTypeAdapter(FormValue.class, new FormValueDeserializer())
                .registerTypeAdapter(ErrorResponse.Details.class, new ErrorDetailsDeserializer())
                .registerTypeAdapter(RealmGadget.class, new GadgetDeserializer())
                .registerTypeAdapter(Country.class, new CountryDeserializer())
                .registerTypeAdapter(DeliveryLocation.class, new DeliveryLocationSerializerDeserializer())
                .registerTypeAdapter(RealmUser.class, new RealmUserDeserializer())
                .registerTypeAdapter(new TypeToken<RealmList<RealmLong>>() {}.getType(), new RealmListLongDeserializer())
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {}.getType(), new RealmListStringDeserializer());
        // Returns the builder rather than a Gson instance. provideConverter calls create() on it.
        return builder;
    }

    @Provides
    @Singleton
    public RestAdapter.Builder provideRestAdapterBuilder(OkHttpClient okHttpClient,
                                                  RequestInterceptor requestInterceptor,
                                                  Converter converter,
                                                  String url) {
        RestAdapter.Builder adapterBuilder = new RestAdapter.Builder();
        adapterBuilder.
                setEndpoint(url)
                .setConverter(converter)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(requestInterceptor);

        return adapterBuilder;
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // The interceptor runs on every request. The token and locale are therefore read at
        // request time, and a token stored later applies to later calls without rebuilding the
        // adapter.
        RequestInterceptor requestInterceptor = (request -> {
            request.addHeader("User-Agent", "DemoBuilderTemplate");

            final String token = UserToken.getStaticToken();
            if (token != null) {
                // Sent as "Token token=<value>". The header is omitted while no token is stored.
                request.addHeader("Authorization", "Token token=" + token);
            }

            // For a locale of de_DE, the language is "de", which adds the query parameter
            // force_locale=de. An empty language adds nothing.
            final String language = mContext.getResources().getConfiguration().locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                request.addQueryParam("force_locale", language);
            }

        });
        return requestInterceptor;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();

        // In OkHttp a read timeout of 0 means none, so reads wait indefinitely. Connects give up
        // after 90 s and writes after 60 s.
        okHttpClient.setReadTimeout(0L, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(90, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);

        return okHttpClient;
    }

    @Provides
    @Singleton
    public Converter provideConverter(GsonBuilder gsonBuilder) {
        return new GsonConverter(gsonBuilder.create());
    }

    @Provides
    public String provideServerUrl() {
        // The system property overrides the default endpoint. It is not scoped, but the singleton
        // RestAdapter.Builder reads it only once.
        return System.getProperty("ams.api.url", "https://apps.builder.example");
    }
}
