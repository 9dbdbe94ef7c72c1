/*
 * Dagger provider that wraps the Storage from its single provider into the storage module's
 * ExpiringCache.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExpiringCacheFactory implements Provider {
  public final Provider storeProvider;

  public ExpiringCacheFactory(Provider storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ExpiringCache get() {
    // Each get queries the storage provider and the module afresh; provide rejects a null result
    // by throwing.
    return provide((Storage) storeProvider.get());
  }

  public static ExpiringCacheFactory create(Provider storeProvider) {
    return new ExpiringCacheFactory(storeProvider);
  }

  public static ExpiringCache provide(Storage store) {
    return Preconditions.checkNotNull(ZendeskStorageModule.provideExpiringCache(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
