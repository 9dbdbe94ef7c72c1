package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the EventStore.
 */
public final class EventStoreFactory implements Provider<EventStore> {
  /**
   * Field names do not match their types. For example, serviceCreatorProvider gives an
   * ExpiringCache and storeProvider gives an AuthProvider.
   */
  public final Provider<ExpiringCache> serviceCreatorProvider;

  public final Provider<CacheStore> signerProvider;

  public final Provider<SdkConfig> configProvider;

  public final Provider<AuthProvider> storeProvider;

  public EventStoreFactory(Provider<ExpiringCache> serviceCreatorProvider,
      Provider<CacheStore> signerProvider, Provider<SdkConfig> configProvider,
      Provider<AuthProvider> storeProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
    this.signerProvider = signerProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public EventStore get() {
    // The order must match provideEventStore, whose first parameter is Object and is cast.
    return provideEventStore(serviceCreatorProvider.get(), signerProvider.get(), configProvider.get(), storeProvider.get());
  }

  public static EventStoreFactory create(Provider<ExpiringCache> serviceCreatorProvider,
      Provider<CacheStore> signerProvider, Provider<SdkConfig> configProvider,
      Provider<AuthProvider> storeProvider) {
    return new EventStoreFactory(serviceCreatorProvider, signerProvider, configProvider, storeProvider);
  }

  /**
   * If sessionStore is not an ExpiringCache, the cast below throws ClassCastException.
   */
  public static EventStore provideEventStore(Object sessionStore,
      CacheStore envStore, SdkConfig config, AuthProvider auth) {
    return Preconditions.checkNotNull(StorageModule.createEventStore((ExpiringCache) sessionStore, envStore, config, auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
