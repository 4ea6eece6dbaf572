/*
 * Dagger factory that serves the Retrofit Converter by handing the GsonBuilder from its provider
 * to ApiModule.provideConverter.
 */
package com.lannoren.appmakerstorenative.dagger;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.converter.Converter;

public final class ApiModule_ProvideConverterFactory implements Factory<Converter> {
  private final ApiModule module;
  private final Provider<GsonBuilder> gsonBuilderProvider;

  public ApiModule_ProvideConverterFactory(ApiModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    this.module = module;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  @Override
  public Converter get() {
    // Each call asks the provider again. Sharing comes from the DoubleCheck wrapping set up in the
    // component. A null result fails with a NullPointerException.
    return Preconditions.checkNotNull(module.provideConverter(gsonBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter> create(ApiModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    return new ApiModule_ProvideConverterFactory(module, gsonBuilderProvider);
  }
}
