/*
 * Derives SessionStorage from the ProviderStore fetched on every get, through
 * ServiceModule.createSessionStorage.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SessionStorageFactory implements Provider<SessionStorage> {
  public final Provider<ProviderStore> providerProvider;

  public SessionStorageFactory(Provider<ProviderStore> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public SessionStorage get() {
    return provideSessionStorage(providerProvider.get());
  }

  public static SessionStorageFactory create(Provider<ProviderStore> providerProvider) {
    return new SessionStorageFactory(providerProvider);
  }

  /**
   * The Object parameter is cast to ProviderStore before the module call, so a wrong type fails
   * with ClassCastException. A null SessionStorage from the module throws NullPointerException.
   */
  public static SessionStorage provideSessionStorage(Object providerStore) {
    return Preconditions.checkNotNull(ServiceModule.createSessionStorage((ProviderStore) providerStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
