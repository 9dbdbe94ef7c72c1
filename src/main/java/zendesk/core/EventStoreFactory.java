package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the EventStore.
 */
public final class EventStoreFactory implements Provider<EventStore> {
  /**
   * The EventStore is built from an ExpiringCache, a CacheStore, the SdkConfig and an
   * AuthProvider, taken from these providers in that order.
   */
  public final Provider<ExpiringCache> expiringCacheProvider;

  public final Provider<CacheStore> cacheStoreProvider;

  public final Provider<SdkConfig> configProvider;

  public final Provider<AuthProvider> authProviderProvider;

  /**
   * The constructor takes the providers in the same order that get() passes their values to
   * provideEventStore.
   */
  public EventStoreFactory(Provider<ExpiringCache> expiringCacheProvider,
      Provider<CacheStore> cacheStoreProvider, Provider<SdkConfig> configProvider,
      Provider<AuthProvider> authProviderProvider) {
    this.expiringCacheProvider = expiringCacheProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.configProvider = configProvider;
    this.authProviderProvider = authProviderProvider;
  }

  @Override
  public EventStore get() {
    // The order must match provideEventStore, whose first parameter is Object and is cast.
    return provideEventStore(expiringCacheProvider.get(), cacheStoreProvider.get(), configProvider.get(), authProviderProvider.get());
  }

  public static EventStoreFactory create(Provider<ExpiringCache> expiringCacheProvider,
      Provider<CacheStore> cacheStoreProvider, Provider<SdkConfig> configProvider,
      Provider<AuthProvider> authProviderProvider) {
    // create must keep the constructor's order. All four parameters are distinct generic types, so
    // a swap fails to compile.
    return new EventStoreFactory(expiringCacheProvider, cacheStoreProvider, configProvider, authProviderProvider);
  }

  /**
   * If sessionStore is not an ExpiringCache, the cast below throws ClassCastException.
   */
  public static EventStore provideEventStore(Object sessionStore,
      CacheStore envStore, SdkConfig config, AuthProvider auth) {
    // envStore, config and auth are passed on without a check. Only the returned EventStore is
    // checked for null.
    return Preconditions.checkNotNull(StorageModule.createEventStore((ExpiringCache) sessionStore, envStore, config, auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
