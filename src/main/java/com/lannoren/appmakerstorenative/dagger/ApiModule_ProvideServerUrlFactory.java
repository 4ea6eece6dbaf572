/*
 * Dagger factory that returns the module's server URL on each get and throws a
 * NullPointerException if the module returns null. The static create builds it around a module.
 */
package com.lannoren.appmakerstorenative.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the unscoped server URL; each get asks the module again.
 */
public final class ApiModule_ProvideServerUrlFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_ProvideServerUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(module.provideServerUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApiModule module) {
    return new ApiModule_ProvideServerUrlFactory(module);
  }
}
