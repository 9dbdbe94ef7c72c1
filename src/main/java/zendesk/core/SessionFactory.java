/*
 * Derives an AccessProvider from a ProviderStore through ServiceModule.createAccessProvider,
 * fetching the store on every get.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SessionFactory implements Provider<AccessProvider> {
  public final Provider<ProviderStore> providerProvider;

  public SessionFactory(Provider<ProviderStore> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public AccessProvider get() {
    return provideSession(providerProvider.get());
  }

  public static SessionFactory create(Provider<ProviderStore> providerProvider) {
    return new SessionFactory(providerProvider);
  }

  /**
   * The store arrives as Object and is cast to ProviderStore, so another type fails with
   * ClassCastException; a null AccessProvider throws NullPointerException.
   */
  public static AccessProvider provideSession(Object providerStore) {
    return Preconditions.checkNotNull(ServiceModule.createAccessProvider((ProviderStore) providerStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
