package zendesk.core;

/**
 * Wraps a Storage provider to produce an ExpiringCache on each call.
 */
public final class ExpiringCacheFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 storeProvider;

  public ExpiringCacheFactory(camp.jaxi.a_2 storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ExpiringCache get() {
    return provide((Storage) storeProvider.get());
  }

  public static ExpiringCacheFactory create(camp.jaxi.a_2 storeProvider) {
    return new ExpiringCacheFactory(storeProvider);
  }

  public static ExpiringCache provide(Storage store) {
    // A null ExpiringCache is rejected with this message.
    return (ExpiringCache) a.a.b_2.b(ZendeskStorageModule.provideExpiringCache(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
