/*
 * Dagger implementation of ApiComponent. Its Builder requires an ApiModule. initialize then wires
 * the module's factories into providers in dependency order, wrapping all but the URL in
 * DoubleCheck so each of those objects is created once per component. The accessors delegate to
 * these providers, except getUrl, which calls the module directly.
 */
package com.lannoren.appmakerstorenative.dagger;

import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.Converter;

public final class DaggerApiComponent implements ApiComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<GsonBuilder> provideGsonBuilderProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<String> provideServerUrlProvider;
  private Provider<RestAdapter.Builder> provideRestAdapterBuilderProvider;
  private Provider<LannorenApi> provideApiProvider;
  private ApiModule apiModule;

  private DaggerApiComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Order matters because each provider is passed to its dependents at creation. The GsonBuilder
    // must exist before the converter, and the client, interceptor, converter and URL before the
    // RestAdapter.Builder.
    this.provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(builder.apiModule));
    this.provideRequestInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideRequestInterceptorFactory.create(builder.apiModule));
    this.provideGsonBuilderProvider = DoubleCheck.provider(ApiModule_ProvideGsonBuilderFactory.create(builder.apiModule));
    this.provideConverterProvider = DoubleCheck.provider(ApiModule_ProvideConverterFactory.create(builder.apiModule, provideGsonBuilderProvider));
    // Left unwrapped, so each get() re-reads the URL. The singleton RestAdapter.Builder still
    // consumes only the first value.
    this.provideServerUrlProvider = ApiModule_ProvideServerUrlFactory.create(builder.apiModule);
    this.provideRestAdapterBuilderProvider = DoubleCheck.provider(ApiModule_ProvideRestAdapterBuilderFactory.create(builder.apiModule, provideOkHttpClientProvider, provideRequestInterceptorProvider, provideConverterProvider, provideServerUrlProvider));
    this.provideApiProvider = DoubleCheck.provider(ApiModule_ProvideApiFactory.create(builder.apiModule, provideRestAdapterBuilderProvider));
    this.apiModule = builder.apiModule;
  }

  @Override
  public LannorenApi getApi() {
    return provideApiProvider.get();
  }

  @Override
  public RestAdapter.Builder getRestAdapterBuilder() {
    return provideRestAdapterBuilderProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public Converter getConverter() {
    return provideConverterProvider.get();
  }

  @Override
  public String getUrl() {
    // Bypasses the provider and calls the module, so this reflects the system property at call
    // time, which may differ from the endpoint the API was built with.
    return Preconditions.checkNotNull(apiModule.provideServerUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {  
    }

    public ApiComponent build() {  
      // Building without a module fails immediately instead of producing a component with null
      // factories.
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApiComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {  
      // A null module is rejected here with a NullPointerException, before build() is reached.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
