/*
 * Dagger factory that calls ApiModule.provideGsonBuilder on every get().
 */
package com.lannoren.appmakerstorenative.dagger;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideGsonBuilderFactory implements Factory<GsonBuilder> {
  private final ApiModule module;

  public ApiModule_ProvideGsonBuilderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public GsonBuilder get() {
    // A null builder from the module fails here with a NullPointerException instead of surfacing
    // later in the converter.
    return Preconditions.checkNotNull(module.provideGsonBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonBuilder> create(ApiModule module) {
    return new ApiModule_ProvideGsonBuilderFactory(module);
  }
}
