/*
 * Dagger provider that wraps the CacheStore from its provider into the network module's
 * CacheBackedStore.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreBackedFactory implements Provider {
  public final Provider storeProvider;

  public StoreBackedFactory(Provider storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheBackedStore get() {
    // A wrong type from the provider fails at this cast, and a null from the module fails in
    // provide.
    return provide((CacheStore) storeProvider.get());
  }

  public static StoreBackedFactory create(Provider storeProvider) {
    return new StoreBackedFactory(storeProvider);
  }

  public static CacheBackedStore provide(CacheStore store) {
    return Preconditions.checkNotNull(ZendeskNetworkModule.provideCacheBackedStore(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
