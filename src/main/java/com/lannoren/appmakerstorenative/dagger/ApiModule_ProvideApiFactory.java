/*
 * Dagger factory that serves LannorenApi by passing the current RestAdapter.Builder from its
 * provider to ApiModule.provideApi.
 */
package com.lannoren.appmakerstorenative.dagger;

import com.lannoren.appmakerstorenative.data.network.LannorenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ApiModule_ProvideApiFactory implements Factory<LannorenApi> {
  private final ApiModule module;
  private final Provider<RestAdapter.Builder> adapterBuilderProvider;

  public ApiModule_ProvideApiFactory(ApiModule module, Provider<RestAdapter.Builder> adapterBuilderProvider) {
    this.module = module;
    this.adapterBuilderProvider = adapterBuilderProvider;
  }

  @Override
  public LannorenApi get() {
    // Caching is not done here, since the component wraps this factory in a DoubleCheck. A null
    // result is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideApi(adapterBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LannorenApi> create(ApiModule module, Provider<RestAdapter.Builder> adapterBuilderProvider) {
    return new ApiModule_ProvideApiFactory(module, adapterBuilderProvider);
  }
}
