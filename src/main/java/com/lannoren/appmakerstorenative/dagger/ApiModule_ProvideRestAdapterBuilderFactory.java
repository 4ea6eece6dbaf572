/*
 * Dagger factory that assembles the RestAdapter.Builder. It pulls the OkHttp client, request
 * interceptor, converter and URL from four providers and passes them to
 * ApiModule.provideRestAdapterBuilder.
 */
package com.lannoren.appmakerstorenative.dagger;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.Converter;

public final class ApiModule_ProvideRestAdapterBuilderFactory implements Factory<RestAdapter.Builder> {
  private final ApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<RequestInterceptor> requestInterceptorProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<String> urlProvider;

  public ApiModule_ProvideRestAdapterBuilderFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<Converter> converterProvider, Provider<String> urlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.converterProvider = converterProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public RestAdapter.Builder get() {
    // The arguments must stay in the order of provideRestAdapterBuilder's parameters. Each
    // provider is asked on every get(), so whether the client, interceptor and converter are
    // shared depends on the providers the component passed in. The URL provider is unscoped and
    // yields a fresh read each time.
    return Preconditions.checkNotNull(module.provideRestAdapterBuilder(okHttpClientProvider.get(), requestInterceptorProvider.get(), converterProvider.get(), urlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestAdapter.Builder> create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<Converter> converterProvider, Provider<String> urlProvider) {
    return new ApiModule_ProvideRestAdapterBuilderFactory(module, okHttpClientProvider, requestInterceptorProvider, converterProvider, urlProvider);
  }
}
