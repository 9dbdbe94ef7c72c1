/*
 * Produces a ProviderClient from the ApiService supplied by a Provider, via
 * ServiceHelper.createProviderClient; a null result throws NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProviderFactory implements Provider {
  /**
   * Filled from the constructor's apiServiceProvider; its value must be an ApiService or
   * provideProviderClient throws ClassCastException.
   */
  public final Provider sourceProvider;

  public ProviderFactory(Provider apiServiceProvider) {
    this.sourceProvider = apiServiceProvider;
  }

  @Override
  public ProviderClient get() {
    return provideProviderClient(sourceProvider.get());
  }

  public static ProviderFactory create(Provider apiServiceProvider) {
    return new ProviderFactory(apiServiceProvider);
  }

  public static ProviderClient provideProviderClient(Object apiService) {
    return Preconditions.checkNotNull(ServiceHelper.createProviderClient((ApiService) apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
