package zendesk.core;

/**
 * Wraps a CacheStore provider to produce a CacheBackedStore on each call.
 */
public final class StoreBackedFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 storeProvider;

  public StoreBackedFactory(camp.jaxi.a_2 storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public CacheBackedStore get() {
    return provide((CacheStore) storeProvider.get());
  }

  public static StoreBackedFactory create(camp.jaxi.a_2 storeProvider) {
    return new StoreBackedFactory(storeProvider);
  }

  public static CacheBackedStore provide(CacheStore store) {
    // A null CacheBackedStore is rejected with this message.
    return (CacheBackedStore) a.a.b_2.b(ZendeskNetworkModule.provideCacheBackedStore(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
