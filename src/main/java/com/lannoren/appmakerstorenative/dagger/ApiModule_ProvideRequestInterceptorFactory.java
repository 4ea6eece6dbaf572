package com.lannoren.appmakerstorenative.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.RequestInterceptor;

/**
 * Factory with no dependencies; it delegates to the module for the request interceptor and
 * null-checks the result.
 */
public final class ApiModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final ApiModule module;

  public ApiModule_ProvideRequestInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    // A null interceptor fails here with NullPointerException rather than later where it is
    // injected.
    return Preconditions.checkNotNull(module.provideRequestInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No caching: each get on the returned factory calls provideRequestInterceptor again.
   */
  public static Factory<RequestInterceptor> create(ApiModule module) {
    return new ApiModule_ProvideRequestInterceptorFactory(module);
  }
}
